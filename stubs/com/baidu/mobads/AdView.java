/* Plain stand-in for the Baidu Mobads SDK banner (not to be had): a plain grey "AD" placeholder
   view that never gets an ad; once attached to a window it reports onAdFailed to its listener.
   Written from the app's calls. */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdViewListener listener;

    /**
     * Empty here; the SDK records the app id.
     */
    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Context context, String placeId) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad: the Baidu SDK is not present in this build");
                }
            }
        });
    }
}
