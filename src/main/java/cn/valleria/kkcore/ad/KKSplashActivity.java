/*
 * Splash screen that decides whether to show a third-party splash ad and then moves on to the main
 * activity. onCreate checks shouldShowSplash (ads disabled, a two-minute throttle kept in
 * preferences, a manufacturer skip list from online config). chooseSplashAgent then picks an agent
 * name by weighted random draw from the "AdSplashRates" online value, and showAgentSplash looks
 * that agent up in the application's AdManager and shows it in the layout's "adsRl" container. The
 * static mainActivity must be set before this activity starts, since both the jump and agent
 * preloading use it. Pause and resume are forwarded to the active splash agent.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import lib.common.core.ImageIds;
import app.ids.LayoutIds;
import app.base.BaseApplication;
import cn.valleria.kkcore.ad.agent.SplashAgent;

public class KKSplashActivity extends Activity implements SplashAgent.Listener {
    public static Class mainActivity;
    /**
     * Used when no "AdSplashRates" value is available online; lowercased before lookup like any
     * other name.
     */
    public static String defaultSplashAgent = "gdt";
    /**
     * When non-empty, overrides whichever agent chooseSplashAgent or the default picked, and skips
     * the manufacturer skip list.
     */
    public static String forcedSplashAgent;

    private boolean startMainAfterSplash = true;  // 是否要在闪屏结束后跳去主Activity
    private SplashAgent splashAgent;

    /**
     * When the launching intent asked not to start main, this only finishes the splash.
     */
    private void jumpToMain(String reason) {
        Log.d("KKSplashActivity", "jump 2 main:" + reason);
        if (startMainAfterSplash) {
            Intent intent = new Intent(this, mainActivity);
            startActivity(intent);
        }

        finish();
    }

    /**
     * Returns 0 when no splash has been recorded, which always passes the two-minute throttle.
     */
    private long getLatestSplashTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        return preferences.getLong("LatestSplashTime", 0);
    }

    private void showAgentSplash(String agentName) {
        if (forcedSplashAgent != null && forcedSplashAgent.length() > 0) {
            agentName = forcedSplashAgent;
        }

        AdManager adSdk = ((BaseApplication) getApplicationContext()).getAdSdk();
        // Lowercased here, so "GDT" and "gdt" reach the same registered agent.
        AdAgent agent = adSdk.getAgent(agentName.toLowerCase());
        if (agent != null) {
            splashAgent = agent.getSplashAgent();
            if (splashAgent != null) {
                Log.d("KKSplashActivity", "agent name=" + splashAgent.getClass().getSimpleName());

                if (startMainAfterSplash) {
                    splashAgent.preload(mainActivity);
                }
                String pkgName = getApplicationContext().getPackageName();
                // The container is resolved by name at runtime, so the splash layout must contain
                // a view with id "adsRl".
                RelativeLayout adsRl = this.findViewById(getResources().getIdentifier("adsRl", "id", pkgName));
                BaseApplication baseApplication = (BaseApplication) getApplication();
                splashAgent.attach(this);
                splashAgent.show(this, adsRl, baseApplication.getAdSdk().getAdConfig());
            }
        }

        // Reached for an unknown agent name or for an agent with no splash support; both go
        // straight to main.
        if (splashAgent == null) {
            jumpToMain("splash agent is null 2.");
        }
    }

    /**
     * Called from onSplashShown, so the throttle counts from when an ad actually appeared, not
     * from each launch; getPreferences keeps the key private to this activity.
     */
    private void saveSplashTime() {
        long timestamp = new Date().getTime();
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("LatestSplashTime", timestamp);
        editor.apply();
    }

    private boolean shouldShowSplash() {
        BaseApplication baseApplication = (BaseApplication) getApplication();
        if (baseApplication.isAdDisabled()) {
            return false;
        }

        long latest = getLatestSplashTime();
        long timestamp = new Date().getTime();
        long diff = timestamp - latest;
        // 2 * 60 * 1000 = 120000 ms; e.g. a splash shown 90 s ago gives diff 90000 and is skipped,
        // and a clock set back below the stored time gives a negative diff and is skipped too.
        if (diff < 2 * 60 * 1000) {
            return false;
        }

        // A forced agent bypasses only the manufacturer list; disabled ads and the throttle still
        // apply.
        if (!TextUtils.isEmpty(forcedSplashAgent)) {
            return true;
        }

        OnlineConfigAgent onlineConfigAgent = OnlineConfigAgent.getInstance();
        String name = "IgnoreSplashManufactures";
        String val = onlineConfigAgent.getConfigParams(this, name);
        if (!TextUtils.isEmpty(val)) {
            // Entries are compared with the lowercased Build.MANUFACTURER without trimming, so the
            // online list must be lowercase with no spaces after commas.
            String[] items = val.split(",");
            Set<String> itemSet = new HashSet<>(Arrays.asList(items));
            String localDevice = Build.MANUFACTURER;
            if (itemSet.contains(localDevice.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private void chooseSplashAgent() {
        OnlineConfigAgent onlineConfigAgent = OnlineConfigAgent.getInstance();
        String name = "AdSplashRates";
        String val = onlineConfigAgent.getConfigParams(this, name);
        if (val == null || val.length() == 0) {
            showAgentSplash(defaultSplashAgent);
            return;
        }

        String agentName;
        Integer rateVal;
        // randVal is 0..99, and each entry's rate is subtracted in turn until one exceeds what is
        // left. E.g. "gdt=30;baidu=70" with randVal 45: 45 < 30 fails, randVal becomes 15, then 15
        // < 70 picks baidu.
        int randVal = (int) (Math.random() * 100);
        String[] subItems = val.trim().split(";");
        for (String sub : subItems) {
            String[] subSubItems = sub.split("=");
            // Malformed entries, a non-numeric rate included, are skipped; spaces around a name
            // or a rate are ignored.
            if (subSubItems.length != 2) {
                continue;
            }

            agentName = subSubItems[0].trim();
            try {
                rateVal = Integer.parseInt(subSubItems[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (randVal < rateVal) {
                // showAgentSplash itself goes on to main when the agent shows no splash.
                showAgentSplash(agentName);
                return;
            } else {
                randVal -= rateVal;
            }
        }

        // Rates summing below 100 can pick no agent.
        if (splashAgent == null) {
            jumpToMain("splash agent is null");
        }
    }

    @Override
    public void onSplashShown() {
        saveSplashTime();
    }

    @Override
    public void onSplashClicked() {

    }

    @Override
    public void onSplashClosed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.layoutSplash);

        ImageView splashImage = findViewById(ImageIds.splashImage);
        splashImage.setImageDrawable(AppUtils.getAppIcon());

        Intent intent = getIntent();
        // Defaults to true; a caller passing false gets the splash alone, with no main activity
        // started after it.
        startMainAfterSplash = intent.getBooleanExtra("INTENT_SHOULD_START_MAIN_ACTIVITY", true);

        boolean shouldShow = shouldShowSplash();
        Log.d("KKSplashActivity", "should show splash=" + shouldShow);
        if (!shouldShow) {
            jumpToMain("showAd is false");
        } else {
            chooseSplashAgent();
        }
    }

    /**
     * 屏蔽返回键和Home键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed so the user can't leave the splash with Back while an ad is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // splashAgent stays null when no agent was shown, and lifecycle forwarding is skipped
        // then.
        if (splashAgent != null) {
            splashAgent.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAgent != null) {
            splashAgent.resume();
        }
    }
}
