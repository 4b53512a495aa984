/* Plain stand-in for the Umeng analytics SDK (MobclickAgent, not to be had): the page session
   calls the app makes are accepted and nothing is recorded or sent. Written from the app's calls. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
