package cn.valleria.kkcore.ad.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valleria.kkcore.ad.AdConfig;
import cn.valleria.kkcore.ad.agent.SplashAgent;

/**
 * GDT splash, as a plain stand-in for the GDT SDK (not to be had): a grey "AD" placeholder fills
 * the container for a few seconds; then the main activity (if preloaded) is started and the splash
 * activity finishes. While the splash activity is paused the close waits for resume.
 */
public class GdtSplashAgent extends SplashAgent {
    private static final long SPLASH_DURATION_MS = 3000;

    /**
     * The main looper runs the time-up on the same thread as pause and resume, so the flags need
     * no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean paused;
    /**
     * This records that the time ran out while paused, so resume can close at once.
     */
    private boolean timeUp;
    /**
     * This guards against a second close, which would start the main activity twice.
     */
    private boolean closed;

    private final Runnable timeUpRunnable = new Runnable() {
        @Override
        public void run() {
            timeUp = true;
            if (!paused) {
                close();
            }
        }
    };

    @Override
    public void show(Activity activity, RelativeLayout container, AdConfig config) {
        this.activity = activity;
        // Without a container there is nowhere to show it, so the splash ends at once.
        if (container == null) {
            // It is posted rather than called, so show returns before the activity finishes.
            // onSplashShown is never called on this path.
            handler.post(timeUpRunnable);
            return;
        }

        container.addView(GdtAgent.createPlaceholder(activity), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onSplashShown();
        }
        handler.postDelayed(timeUpRunnable, SPLASH_DURATION_MS);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        // Resuming before the time is up leaves the close to the pending post.
        paused = false;
        if (timeUp) {
            close();
        }
    }

    private void close() {
        // A null activity means show was never called, so there is nothing to finish.
        if (closed || activity == null) {
            return;
        }
        closed = true;
        handler.removeCallbacks(timeUpRunnable);
        if (listener != null) {
            listener.onSplashClosed();
        }
        // Listeners hear of the close before the next activity starts and the splash finishes.
        if (mainActivity != null) {
            activity.startActivity(new Intent(activity, mainActivity));
        }
        activity.finish();
    }
}
