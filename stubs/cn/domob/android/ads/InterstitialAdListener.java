/* Plain stand-in for the Domob SDK (not to be had): the interstitial listener interface, as the
   app implements it. Written from the app's calls. */
package cn.domob.android.ads;

public interface InterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdFailed(AdManager.ErrorCode errorCode);

    void onInterstitialAdPresent();

    void onInterstitialAdDismiss();

    void onInterstitialAdClicked(InterstitialAd ad);

    void onInterstitialAdLeaveApplication();

    void onLandingPageOpen();

    void onLandingPageClose();
}
