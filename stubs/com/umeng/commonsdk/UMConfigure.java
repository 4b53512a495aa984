/* Plain stand-in for the Umeng common SDK (UMConfigure, not to be had): init only marks the SDK
   as initialised, preInit does nothing, and getOaid answers "no OAID" (null) on the main thread,
   since there is no OAID provider here. Nothing is sent anywhere. Written from the app's calls. */
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * True once init has run; preInit leaves it false.
     */
    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    /**
     * Answers later, like the SDK does, with null: no OAID can be had without the SDK.
     */
    public static void getOaid(Context context, final OnGetOaidListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid(null);
            }
        });
    }
}
