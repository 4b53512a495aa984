/*
 * Checks a permission through PermissionHelper and requests it when it is missing; the result is
 * true only if the permission was already granted, so callers must try again after the request
 * finishes.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

import app.feedback.PermissionHelper;

public class PermissionActivity extends Activity {
    
    public static boolean checkPermission(Context context) {
        if (PermissionHelper.hasPermission(context)) {
            return true;
        }
        PermissionHelper.requestPermission(context);
        return false;
    }
}
