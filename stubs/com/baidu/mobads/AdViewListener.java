/* Plain stand-in for the Baidu Mobads SDK (not to be had): the banner listener interface, as the
   app implements it. Written from the app's calls. */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject adInfo);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject adInfo);
}
