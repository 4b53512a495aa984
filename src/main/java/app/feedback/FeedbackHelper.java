package app.feedback;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for screens with text input.
 */
public class FeedbackHelper {

    /**
     * True while the window still resizes or pans for the soft keyboard.
     */
    public static boolean isSoftInputAdjustable(Activity activity) {
        int mode = activity.getWindow().getAttributes().softInputMode;
        // The mask removes the other state bits. ADJUST_UNSPECIFIED (0) also counts as adjustable
        // here.
        return (mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }
}
