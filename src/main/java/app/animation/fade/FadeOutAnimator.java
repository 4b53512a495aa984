/*
 * Fades a view from fully opaque to transparent; the per-animator duration here is replaced by the
 * set's duration at start.
 */
package app.animation.fade;

import android.animation.ObjectAnimator;
import android.view.View;

import app.animation.BaseAnimator;

public class FadeOutAnimator extends BaseAnimator {

    @Override
    public void setupAnimators(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0).setDuration(duration)
        );
    }

}
