/*
 * Assigns CreateWorkFragment's ten color text views and its keyword input from the inflated
 * layout, and clears them in unbind. Every lookup is required, so a layout missing any of these
 * ids fails at construction instead of leaving a null field. The target reference is kept only
 * until unbind, which may run once.
 */
package cn.valleria.color.components;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class CreateWorkFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the fragment's fields. It is null after unbind.
     */
    private CreateWorkFragment target;

    @UiThread
    public CreateWorkFragment_ViewBinding(CreateWorkFragment target, View source) {
        this.target = target;

        // colorText1..colorText5 and color1..color5 are bound as plain TextView. Each casted
        // lookup checks the view type against the class passed in, so a mismatch fails here
        // instead of at first use.
        target.colorText1 = Utils.findRequiredViewAsType(source, R.id.color_text1, "field 'colorText1'", TextView.class);
        target.colorText2 = Utils.findRequiredViewAsType(source, R.id.color_text2, "field 'colorText2'", TextView.class);
        target.colorText3 = Utils.findRequiredViewAsType(source, R.id.color_text3, "field 'colorText3'", TextView.class);
        target.colorText4 = Utils.findRequiredViewAsType(source, R.id.color_text4, "field 'colorText4'", TextView.class);
        target.colorText5 = Utils.findRequiredViewAsType(source, R.id.color_text5, "field 'colorText5'", TextView.class);
        target.color1 = Utils.findRequiredViewAsType(source, R.id.color1, "field 'color1'", TextView.class);
        target.color2 = Utils.findRequiredViewAsType(source, R.id.color2, "field 'color2'", TextView.class);
        target.color3 = Utils.findRequiredViewAsType(source, R.id.color3, "field 'color3'", TextView.class);
        target.color4 = Utils.findRequiredViewAsType(source, R.id.color4, "field 'color4'", TextView.class);
        target.color5 = Utils.findRequiredViewAsType(source, R.id.color5, "field 'color5'", TextView.class);
        // keyword is the one editable input; the others are TextView.
        target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateWorkFragment target = this.target;
        // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorText1 = null;
        target.colorText2 = null;
        target.colorText3 = null;
        target.colorText4 = null;
        target.colorText5 = null;
        target.color1 = null;
        target.color2 = null;
        target.color3 = null;
        target.color4 = null;
        target.color5 = null;
        target.keyword = null;
    }
}
