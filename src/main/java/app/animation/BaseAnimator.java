/*
 * Base for view animations: a subclass adds animators to a shared AnimatorSet in setupAnimators.
 * animate resets the view, applies duration, interpolator and delay to the set, wraps the optional
 * callback, and starts the set.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 动画基类
 * <p>
 * Base Animator
 */
public abstract class BaseAnimator {

    /**
     * Default length in milliseconds; a subclass may change it in its constructor before animate
     * runs.
     */
    protected long duration = 500;
    private long startDelay;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Interpolator interpolator;
    private AnimationCallback listener;

    /**
     * Restores alpha, scale, translation and rotation to neutral, so each run starts from the same
     * state whatever an earlier animation left.
     */
    public static void resetView(View view) {
        view.setAlpha(1);

        view.setScaleX(1);
        view.setScaleY(1);

        view.setTranslationX(0);
        view.setTranslationY(0);

        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public BaseAnimator setListener(AnimationCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * subclasses add their animators to animatorSet here
     *
     * @param view view to animate
     */
    public abstract void setupAnimators(View view);

    public void animate(View view) {
        startAnimation(view);
    }

    protected void startAnimation(View view) {
        resetView(view);
        setupAnimators(view);
        // AnimatorSet.setDuration overrides the duration of every child animator, so this value
        // wins over any set in setupAnimators.
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set's start delay untouched.
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        // The set is reused, so the listener added by an earlier call goes first.
        animatorSet.removeAllListeners();
        if (listener != null) {
            // Each event is forwarded to whatever callback is in the listener field when the event
            // fires.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat(animator);
                }
            });
        }
        animatorSet.start();
    }

    public interface AnimationCallback {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

}
