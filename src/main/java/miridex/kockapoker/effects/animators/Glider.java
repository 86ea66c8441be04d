/*
 * Attaches an easing curve to a ValueAnimator or PropertyValuesHolder. Each overload asks the
 * Skill for an easing method for the given duration and installs it as the evaluator, optionally
 * registering easing listeners first.
 */
package miridex.kockapoker.effects.animators;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

public class Glider {
    public static ValueAnimator glide(Skill skill, float duration, ValueAnimator animator) {
        // Passes a listener that ignores every callback, so the vararg overload always gets one
        // element.
        return glide(skill, duration, animator, new BaseEasingMethod.EasingListener() {
            @Override
            public void on(float time, float value, float startValue, float endValue, float duration) {

            }
        });
    }

    public static ValueAnimator glide(Skill skill, float duration, ValueAnimator animator, BaseEasingMethod.EasingListener... easingListeners) {
        BaseEasingMethod easingMethod = skill.getMethod(duration);
        // Guards an explicit null array; an empty argument list still adds nothing.
        if (easingListeners != null) {
            easingMethod.addEasingListeners(easingListeners);
        }
        animator.setEvaluator(easingMethod);
        return animator;
    }

    public static PropertyValuesHolder glide(Skill skill, float duration, PropertyValuesHolder holder) {
        holder.setEvaluator(skill.getMethod(duration));
        return holder;
    }
}
