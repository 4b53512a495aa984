package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.agent.SplashAgent;

/**
 * One ad network as AdManager knows it: registered and looked up by its lower-case name.
 */
public abstract class AdAgent {

    /**
     * This must be lower case, since agents are looked up by the lower-cased name.
     */
    public abstract String getName();

    /**
     * Null when this network has no splash.
     */
    public SplashAgent getSplashAgent() {
        return null;
    }

    /**
     * Puts a banner into the container and returns its view, or null when there is none.
     */
    public View showBanner(Activity activity, ViewGroup container, AdConfig config) {
        // The default adds nothing to the container, so callers track no banner.
        return null;
    }

    /**
     * Loads an interstitial and shows it when it is ready.
     */
    public void loadInterstitial(Activity activity, AdConfig config) {
    }
}
