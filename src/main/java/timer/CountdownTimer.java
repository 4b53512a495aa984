/*
 * Wraps Android's CountDownTimer so one listener receives every tick, with the final zero sent as
 * an ordinary tick.
 */
package timer;

import android.os.CountDownTimer;

/**
 * Counts down on the main thread: onTick gets the time left at each interval, and 0 at the end.
 */
public class CountdownTimer {

    public interface OnTickListener {
        void onTick(Long millisUntilFinished);
    }

    private final CountDownTimer timer;
    /**
     * May be set or replaced after start; ticks fired while it is null are dropped.
     */
    private OnTickListener onTickListener;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTickListener != null) {
                    onTickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Calls this timer's own onTick, so the listener sees 0 through the same path as
                // the other ticks.
                onTick(0L);
            }
        };
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
