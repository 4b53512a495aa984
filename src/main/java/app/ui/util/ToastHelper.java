/*
 * Shows short toasts through one shared static Toast. It cancels the previous toast before making
 * a new one, so a new message replaces the old one rather than queuing behind it.
 */
package app.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static Toast toast;

    public static void show(Context context, String string) {

        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

}
