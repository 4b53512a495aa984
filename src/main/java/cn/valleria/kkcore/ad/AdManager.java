/*
 * Holds the ad SDK's per-network placement IDs and a registry of ad agents keyed by name.
 * getAdConfig builds the ID set once, reading an online "AdIds" JSON value and falling back, key
 * by key, to string resources through getConfigOrDefault; later calls return the same cached
 * object. Agents are registered under their own name and looked up by that exact string, so a
 * caller that lowercases names, as the splash screen does, needs agents with lowercase names.
 */
package cn.valleria.kkcore.ad;

import android.content.Context;

import app.util.ResourceUtils;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    private Context appContext;
    private AdConfig adConfig;
    /**
     * Keyed by AdAgent.getName(); a later agent with the same name replaces the earlier one.
     */
    private Map<String, AdAgent> agents;

    public AdManager(Context context) {
        agents = new HashMap<>(5);
        appContext = context;
    }

    /**
     * A missing key or a null config leaves the JSON step with null, so the named string resource
     * is used instead; e.g. no "XmAppId" in the JSON falls back to resource "ads_xm_app_id".
     */
    private String getConfigOrDefault(JSONObject config, String configKey, String defKey) {
        String result = null;
        try {
            if (config != null) {
                result = config.getString(configKey);
            }
        } catch (JSONException e) {}

        if (result == null) {
            result = ResourceUtils.getStringByName(appContext, defKey);
        }
        return result;
    }

    // 获取广告SDK中配置的各平台广告ID
    public AdConfig getAdConfig() {
        // Built only on the first call, so online values fetched later don't reach an AdConfig
        // that already exists.
        if (adConfig == null) {
            adConfig = new AdConfig();

            OnlineConfigAgent onlineConfigAgent = OnlineConfigAgent.getInstance();
            String configName = "AdIds";
            String configVal = onlineConfigAgent.getConfigParams(appContext, configName);
            JSONObject adIds = null;
            // Unparsable JSON leaves adIds null, so every ID then comes from resources.
            if (configVal != null) {
                try {
                    adIds = new JSONObject(configVal);
                } catch (JSONException e) {
                }
            }

            // Admob的广告位ID
            adConfig.setAdmobBannerId(getConfigOrDefault(adIds, "AdmobBannerId", "ads_google_banner_id"));
            adConfig.setAdmobInterstitialId(getConfigOrDefault(adIds, "AdmobInterstitialId", "ads_google_interstitial_id"));

            adConfig.setBaiduAppId(getConfigOrDefault(adIds, "BaiduAppId", "ads_baidu_app_id"));
            adConfig.setBaiduBannerId(getConfigOrDefault(adIds, "BaiduBannerId", "ads_baidu_banner_place_id"));
            adConfig.setBaiduInterstitialId(getConfigOrDefault(adIds, "BaiduInterstitialId", "ads_baidu_interstitial_place_id"));
            adConfig.setBaiduSplashId(getConfigOrDefault(adIds, "BaiduSplashId", "ads_baidu_splash_place_id"));

            // 广点通广告位ID
            adConfig.setGdtAppId(getConfigOrDefault(adIds, "GDTAppId", "ads_gdt_app_id"));
            adConfig.setGdtBannerId(getConfigOrDefault(adIds, "GDTBannerId", "ads_gdt_banner_id"));
            adConfig.setGdtInterstitialId(getConfigOrDefault(adIds, "GDTInterstitialId", "ads_gdt_interstitial_id"));
            adConfig.setGdtSplashId(getConfigOrDefault(adIds, "GDTSplashId", "ads_gdt_splash_id"));

            // 小米的广告位ID
            adConfig.setXmAppId(getConfigOrDefault(adIds, "XmAppId", "ads_xm_app_id"));
            adConfig.setXmBannerId(getConfigOrDefault(adIds, "XmBannerId", "ads_xm_banner_id"));
            adConfig.setXmSplashId(getConfigOrDefault(adIds, "XmSplashId", "ads_xm_splash_id"));
        }

        return adConfig;
    }

    public AdAgent getAgent(String name) {
        return agents.get(name);
    }

    /**
     * Null agents and agents without a name are dropped with no error.
     */
    public void registerAgent(AdAgent agent) {
        if (agent == null || agent.getName() == null) {
            return;
        }
        agents.put(agent.getName(), agent);
    }
}
