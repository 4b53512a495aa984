/* Plain stand-in for the Domob SDK (not to be had): the banner listener interface, as the app
   implements it. Written from the app's calls. */
package cn.domob.android.ads;

import android.content.Context;

public interface AdEventListener {
    void onEventAdReturned(AdView adView);

    void onAdFailed(AdView adView, AdManager.ErrorCode errorCode);

    void onAdClicked(AdView adView);

    void onAdOverlayPresented(AdView adView);

    void onAdOverlayDismissed(AdView adView);

    void onLeaveApplication(AdView adView);

    Context onAdRequiresCurrentContext();
}
