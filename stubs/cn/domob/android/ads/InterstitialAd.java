/* Plain stand-in for the Domob SDK interstitial (not to be had): it never loads;
   loadInterstitialAd reports onInterstitialAdFailed on the main thread and showInterstitialAd
   does nothing. Written from the app's calls. */
package cn.domob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String publisherId, String placementId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdFailed(AdManager.ErrorCode.NO_AD);
                }
            }
        });
    }

    public void showInterstitialAd(Context context) {
    }
}
