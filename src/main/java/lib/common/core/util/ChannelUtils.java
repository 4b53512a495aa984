/*
 * Reads the channel name from the app's manifest meta-data, falling back to a fixed name.
 */
package lib.common.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel, from the manifest meta-data "UMENG_CHANNEL".
 */
public class ChannelUtils {

    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers meta-data that Android parsed as a number rather than
                // as text.
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the key is absent or the package lookup failed.
        return "default";
    }
}
