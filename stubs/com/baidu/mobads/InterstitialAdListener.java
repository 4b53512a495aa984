/* Plain stand-in for the Baidu Mobads SDK (not to be had): the interstitial listener interface,
   as the app implements it. Written from the app's calls. */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
