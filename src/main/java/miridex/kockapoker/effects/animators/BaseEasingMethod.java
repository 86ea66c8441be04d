package miridex.kockapoker.effects.animators;

import android.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An easing curve as an animator's evaluator: the fraction is turned into a time within duration,
 * and calculate(t, b, c, d) gives the value at time t of a change c from b over d.
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {
    protected float duration;
    private final ArrayList<EasingListener> listeners = new ArrayList<>();

    public interface EasingListener {
        void on(float time, float value, float startValue, float endValue, float duration);
    }

    public BaseEasingMethod(float duration) {
        this.duration = duration;
    }

    public void addEasingListeners(EasingListener... easingListeners) {
        Collections.addAll(listeners, easingListeners);
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float time = duration * fraction;
        float start = startValue.floatValue();
        float end = endValue.floatValue();
        float value = calculate(time, start, end - start, duration);
        for (EasingListener listener : listeners) {
            listener.on(time, value, start, end, duration);
        }
        return value;
    }

    public abstract Float calculate(float t, float b, float c, float d);
}
