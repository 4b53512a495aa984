/* Plain stand-in for the Baidu Mobads SDK interstitial (not to be had): it never loads; loadAd
   reports onAdFailed to the listener on the main thread and showAd does nothing.
   Written from the app's calls. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    /**
     * Context and placeId are ignored here.
     */
    public InterstitialAd(Context context, String placeId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad: the Baidu SDK is not present in this build");
                }
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
