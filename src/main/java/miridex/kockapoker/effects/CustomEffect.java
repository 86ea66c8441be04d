/*
 * Configures and starts a view animation chosen by a Techniques value. Duration, delay,
 * interpolator and technique are set through chainable setters, then applyToView asks the
 * technique for its animator, configures it with these values and starts it. The default
 * constructor leaves the technique unset, so setTechnique must run before applyToView.
 */
package miridex.kockapoker.effects;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import miridex.kockapoker.effects.animators.BaseAnimator;
import miridex.kockapoker.effects.animators.Techniques;

public class CustomEffect {
    /**
     * Default used unless a constructor or setDuration changes it; delay starts at 0.
     */
    private int duration = 1200;
    private int delay = 0;
    private Interpolator interpolator = null;
    private Techniques technique;


    public CustomEffect() {
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public CustomEffect(int duration, Techniques technique) {
        this.duration = duration;
        this.technique = technique;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public void applyToView(View view) {
        // Skips silently for a null view or one without a context, so no animator is created.
        if (view == null || view.getContext() == null) return;
        technique.getAnimator()
                .setTarget(view)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setStartDelay(delay)
                .start();
    }

    public void applyToView(View view, Animator.AnimatorListener animatorListener) {
        if (view == null || view.getContext() == null) return;
        BaseAnimator animator = technique.getAnimator()
                .setTarget(view)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .setStartDelay(delay);

        // A non-null listener replaces every listener already on the animator, so only this one
        // receives callbacks.
        if (animatorListener != null) {
            animator.removeAllListener();
            animator.addAnimatorListener(animatorListener);
        }

        animator.start();
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Setters return this for chaining; values are read only when applyToView is next called.
     */
    public CustomEffect setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CustomEffect setTechnique(Techniques technique) {
        this.technique = technique;
        return this;
    }

    public CustomEffect setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public CustomEffect setDelay(int value) {
        this.delay = value;
        return this;
    }
}
