package cn.valleria.kkcore.ad.gdt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valleria.kkcore.ad.AdAgent;
import cn.valleria.kkcore.ad.AdConfig;
import cn.valleria.kkcore.ad.agent.SplashAgent;

/**
 * Agent "gdt" for the GDT (Tencent) ad network. The GDT SDK cannot be had, so this is a plain
 * stand-in for it: where an ad would be it shows a grey "AD" placeholder (banner height for a
 * banner, the whole container for the splash, a dialog that a tap closes for an interstitial).
 */
public class GdtAgent extends AdAgent {
    /**
     * This is converted to pixels at the screen density: 50dp at density 3.0 is 150 px.
     */
    private static final int BANNER_HEIGHT_DP = 50;
    private static final int INTERSTITIAL_HEIGHT_DP = 300;

    private Context context;
    private String appId;

    public GdtAgent(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * It is package-private and static so GdtSplashAgent shows the same placeholder.
     */
    static TextView createPlaceholder(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        return placeholder;
    }

    @Override
    public String getName() {
        return "gdt";
    }

    /**
     * A new one per splash screen, since it keeps that screen's state.
     */
    @Override
    public SplashAgent getSplashAgent() {
        // A fresh agent each time, so pause and time-up state never carries over between splashes.
        return new GdtSplashAgent();
    }

    @Override
    public View showBanner(Activity activity, ViewGroup container, AdConfig config) {
        TextView placeholder = createPlaceholder(activity);
        // The cast truncates, so a fractional pixel result is rounded down.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
        // The banner spans the container's width. The returned view is what AdController tracks
        // and later removes.
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return placeholder;
    }

    @Override
    public void loadInterstitial(Activity activity, AdConfig config) {
        // Nothing is loaded first; the dialog opens at once, and tapping the placeholder dismisses
        // it.
        final Dialog dialog = new Dialog(activity);
        TextView placeholder = createPlaceholder(activity);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INTERSTITIAL_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
        // The dialog is 300dp high, e.g. 600 px at density 2.0.
        dialog.setContentView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.show();
    }
}
