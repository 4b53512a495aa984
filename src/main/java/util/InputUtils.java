/*
 * Turns an EditText into a password field with a tap target drawn at its end that switches between
 * hidden and visible text.
 */
package util;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class InputUtils {

    /**
     * Hides the typed password, with a round toggle at the field's end that shows it: grey while
     * hidden, blue while shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addPasswordToggle(final EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final GradientDrawable toggle = new GradientDrawable();
        toggle.setShape(GradientDrawable.OVAL);
        toggle.setColor(0xFF9E9E9E);
        // 20 dp in pixels, so at density 3.0 the circle is 60 by 60 px; setBounds is needed
        // because setCompoundDrawables draws with the drawable's own bounds.
        int size = (int) (20 * editText.getResources().getDisplayMetrics().density);
        toggle.setBounds(0, 0, size, size);
        editText.setCompoundDrawables(null, null, toggle, null);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lifted inside the right padding, where the toggle sits, counts;
                // any other touch returns false so normal cursor handling goes on.
                if (event.getAction() != MotionEvent.ACTION_UP || event.getX() < editText.getWidth() - editText.getTotalPaddingRight()) {
                    return false;
                }
                boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                editText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
                toggle.setColor(hidden ? 0xFF2D6CDF : 0xFF9E9E9E);
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text.
                editText.setSelection(editText.length());
                return true;
            }
        });
    }
}
