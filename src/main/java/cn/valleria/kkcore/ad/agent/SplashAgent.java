package cn.valleria.kkcore.ad.agent;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.valleria.kkcore.ad.AdConfig;

/**
 * Shows one network's splash in the splash activity's container. When the splash is over the
 * agent starts the preloaded main activity (if any) and finishes the splash activity.
 */
public abstract class SplashAgent {

    public interface Listener {
        void onSplashShown();

        void onSplashClicked();

        void onSplashClosed();
    }

    protected Listener listener;
    /**
     * This is null unless preload was called; then no activity is started after the splash.
     */
    protected Class mainActivity;

    /**
     * The activity to open after the splash; never called when none should be opened.
     */
    public void preload(Class mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The listener may stay unset, so every call through it must check for null first.
     */
    public void attach(Listener listener) {
        this.listener = listener;
    }

    /**
     * The agent owns the splash from here on, including starting the next activity and finishing
     * this one.
     */
    public abstract void show(Activity activity, RelativeLayout container, AdConfig config);

    public abstract void pause();

    public abstract void resume();
}
