package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.app.Application;

import app.base.BaseApplication;

/**
 * Loads an interstitial of the default agent for one screen; nothing is loaded while ads are
 * disabled (membership).
 */
public class AdLoader {
    private Activity activity;
    private AdManager adSdk;

    public AdLoader(Activity activity, AdManager adSdk) {
        this.activity = activity;
        this.adSdk = adSdk;
    }

    public void load() {
        // This is the same guard as AdController.show: a null defaultAgent loads nothing.
        if (activity == null || AdController.defaultAgent == null) {
            return;
        }
        Application application = activity.getApplication();
        // Only a BaseApplication can turn ads off. Under any other Application the interstitial
        // always loads.
        if (application instanceof BaseApplication && ((BaseApplication) application).isAdDisabled()) {
            return;
        }

        AdAgent agent = adSdk.getAgent(AdController.defaultAgent.toLowerCase());
        if (agent != null) {
            agent.loadInterstitial(activity, adSdk.getAdConfig());
        }
    }
}
