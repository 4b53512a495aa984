/*
 * Closes the soft keyboard without needing a focused view. It adds a throwaway view to the content
 * layout, uses that view's window token for hideSoftInputFromWindow, then removes it.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers for soft-keyboard handling.
 */
public class KeyboardUtils {
    static public void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // a throwaway view added to the content layout supplies the window token
            View view = new View(activity);
            // Expects the decor view's first child to be a ViewGroup. Because the temporary view
            // is removed right after the hide request, the layout is left as it was.
            ViewGroup rootLayout = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup contentLayout = (ViewGroup) rootLayout.getChildAt(0);
            contentLayout.addView(view);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            contentLayout.removeView(view);
        }
    }

}
