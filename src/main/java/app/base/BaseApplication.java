/*
 * Application base that installs MultiDex before creation and, in onCreate, sets up utility and
 * startup libraries, a service registry and activity and component callbacks. The ad SDK and an ad
 * controller wrapping it are created lazily on first use. Subclasses decide through isAdDisabled
 * whether showAd does anything. releaseAdManager destroys the controller so that the next
 * getAdManager call builds a new one, while the SDK object is kept.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;

import cn.valleria.kkcore.ad.AdController;
import cn.valleria.kkcore.ad.AdManager;
import vendor.startup.core.AppInitializer;

public abstract class BaseApplication extends Application {
    private ActivityCallbacks activityCallbacks;
    private AdController adManager;
    private AdManager adSdk;
    private ServiceRegistry services;

    public AdManager getAdSdk() {
        if (adSdk == null) {
            adSdk = new AdManager(this);
        }
        return adSdk;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    public AdController getAdManager() {
        if (adManager == null) {
            adManager = new AdController(this, getAdSdk());
        }
        return adManager;
    }

    public ServiceRegistry getServices() {
        return services;
    }

    public abstract boolean isAdDisabled();

    public void showAd(Activity activity, ViewGroup adContainer) {
        if (isAdDisabled()) {
            return;
        }
        // Showing is deferred 100 ms on the container's message queue, and the controller is
        // fetched inside the runnable, so it is created at that point if it was released.
        adContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdManager().show(activity, adContainer);
            }
        }, 100);
    }

    public void releaseAdManager() {
        if (adManager != null) {
            adManager.destroy();
        }
        adManager = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        AppInitializer.with(this).start();
        // services stays null until onCreate runs, so getServices returns null before that.
        services = new ServiceRegistry();
        activityCallbacks = new ActivityCallbacks();
        registerActivityLifecycleCallbacks(activityCallbacks);
        registerComponentCallbacks(activityCallbacks);
    }
}
