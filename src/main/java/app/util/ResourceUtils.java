/*
 * Looks up a string resource by name in the app's package; getIdentifier returns 0 when none
 * matches, giving null.
 */
package app.util;

import android.content.Context;

public class ResourceUtils {
    public static String getStringByName(Context context, String name) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) return null;
        return context.getString(resId);
    }
}
