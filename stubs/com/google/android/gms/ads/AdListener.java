/* Plain stand-in for the Google Mobile Ads SDK (not to be had): the ad listener base class with
   the callbacks the app overrides; they do nothing by default. Written from the app's calls. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
