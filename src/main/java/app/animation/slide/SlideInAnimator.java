/*
 * Slides a view in from the left while fading it in, lasting 1000 milliseconds.
 */
package app.animation.slide;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import app.animation.BaseAnimator;

public class SlideInAnimator extends BaseAnimator {

    public SlideInAnimator() {
        duration = 1000;
    }

    @Override
    public void setupAnimators(View view) {
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationX", -250f * metrics.density, 30, -10, 0)
        );
    }

}
