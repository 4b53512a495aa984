package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the default agent's banner in the containers it is given and takes all of them away
 * again in hideAds/destroy. Membership is checked by the callers (BaseApplication.showAd) before
 * show is called.
 */
public class AdController {
    /**
     * Name of the registered agent whose banners are shown; looked up lower-cased.
     */
    public static String defaultAgent = "gdt";

    private Context context;
    private AdManager adSdk;
    // Weak, so banners of destroyed activities do not keep them alive.
    private List<WeakReference<View>> banners = new ArrayList<>();

    public AdController(Context context, AdManager adSdk) {
        this.context = context;
        this.adSdk = adSdk;
    }

    /**
     * A container that already holds one of this controller's banners gets no second one.
     */
    public void show(Activity activity, ViewGroup adContainer) {
        // defaultAgent is public and static; setting it to null turns banners off everywhere.
        if (activity == null || adContainer == null || defaultAgent == null) {
            return;
        }
        // Cleared references are skipped, so a container whose banner has been collected gets a
        // new one.
        for (WeakReference<View> ref : banners) {
            View banner = ref.get();
            if (banner != null && banner.getParent() == adContainer) {
                return;
            }
        }

        // Lower-casing lets "GDT" find the agent registered as "gdt".
        AdAgent agent = adSdk.getAgent(defaultAgent.toLowerCase());
        if (agent == null) {
            return;
        }
        // The agent adds the banner to the container itself. A null result is not tracked, so
        // hideAds cannot remove it.
        View banner = agent.showBanner(activity, adContainer, adSdk.getAdConfig());
        if (banner != null) {
            banners.add(new WeakReference<>(banner));
        }
    }

    /**
     * Removes every banner shown so far from its container; runs on the main thread.
     */
    public void hideAds() {
        // Views may only be removed on the main thread. From any other thread the call reposts
        // itself and returns at once, so the removal happens later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideAds();
                }
            });
            return;
        }

        for (WeakReference<View> ref : banners) {
            View banner = ref.get();
            if (banner != null && banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        }
        // Clearing means a later show puts new banners into the same containers.
        banners.clear();
    }

    /**
     * This does the same as hideAds, including deferral to the main thread.
     */
    public void destroy() {
        hideAds();
    }
}
