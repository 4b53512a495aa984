/* Plain stand-in for the Google Mobile Ads SDK banner (not to be had): a plain grey "AD"
   placeholder view of the requested size, which is its ad; loadAd reports onAdLoaded to the
   listener on the main thread. Written from the app's calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinHeight((int) (adSize.getHeightDp() * density + 0.5f));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, this never checks that ad size and unit id are set.
     */
    public void loadAd(AdRequest request) {
        // Answered later, so a listener set right after loadAd still hears it.
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
