package app.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission the app needs to save and read its images.
 */
public class PermissionHelper {

    /**
     * The permission is checked and requested through this one constant, so the two always name
     * the same permission.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user when the context is an activity; the answer comes to its
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Context context) {
        if (context instanceof Activity) {
            // Request code 1 is the value onRequestPermissionsResult receives. With a non-activity
            // context nothing is asked.
            ActivityCompat.requestPermissions((Activity) context, new String[]{PERMISSION}, 1);
        }
    }
}
