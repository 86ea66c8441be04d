package miridex.kockapoker.effects.animators;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * One run of a Techniques effect: setTarget fills the set with the target's animators, and the
 * setters below tune the whole set. Listeners get the set's events, so its end reaches them.
 */
public class BaseAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();
    private final Techniques technique;

    BaseAnimator(Techniques technique) {
        this.technique = technique;
    }

    public BaseAnimator setTarget(View target) {
        technique.prepare(animatorSet, target);
        return this;
    }

    public BaseAnimator setDuration(long duration) {
        animatorSet.setDuration(duration);
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public BaseAnimator setStartDelay(long delay) {
        animatorSet.setStartDelay(delay);
        return this;
    }

    public BaseAnimator addAnimatorListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public void removeAllListener() {
        animatorSet.removeAllListeners();
    }

    public void start() {
        animatorSet.start();
    }
}
