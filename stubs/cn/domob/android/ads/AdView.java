/* Plain stand-in for the Domob SDK banner (not to be had): a plain grey "AD" placeholder view
   that never gets an ad; once attached to a window it reports onAdFailed to its listener.
   Written from the app's calls. */
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdEventListener listener;

    public AdView(Context context, String publisherId, String placementId) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(AdView.this, AdManager.ErrorCode.NO_AD);
                }
            }
        });
    }
}
