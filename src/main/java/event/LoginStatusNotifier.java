package event;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells the app that the sign-in state changed: a broadcast within this app.
 */
public class LoginStatusNotifier {

    public static final String ACTION = "userLoginStatusRefresh";

    public static void notifyRefresh(Activity activity) {
        // setPackage limits delivery to receivers inside this app.
        activity.sendBroadcast(new Intent(ACTION).setPackage(activity.getPackageName()));
    }
}
