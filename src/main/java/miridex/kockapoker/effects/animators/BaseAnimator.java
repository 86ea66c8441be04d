package miridex.kockapoker.effects.animators;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * One effect of Techniques: prepare() fills the set with the target's animators, and the setters
 * below tune the whole set. Listeners get the set's events, so its end reaches them.
 */
public abstract class BaseAnimator {
    private AnimatorSet animatorSet = new AnimatorSet();

    protected abstract void prepare(View target);

    public BaseAnimator setTarget(View target) {
        prepare(target);
        return this;
    }

    protected AnimatorSet getAnimatorSet() {
        return animatorSet;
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
