/* Plain stand-in for the Umeng online config SDK (OnlineConfigAgent, not to be had): there is no
   remote config, so updateOnlineConfig does nothing and every key reads as absent (null); the
   callers then use their defaults. Written from the app's calls. */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static OnlineConfigAgent instance;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return null;
    }
}
