package miridex.kockapoker.effects.animators;

/**
 * Easing curves for Glider.
 */
public enum Skill {
    /**
     * Overshoots the end value a little and settles back on it.
     */
    BackEaseOut {
        @Override
        public BaseEasingMethod getMethod(float duration) {
            return new BaseEasingMethod(duration) {
                @Override
                public Float calculate(float t, float b, float c, float d) {
                    float s = 1.70158f;
                    t = t / d - 1;
                    return c * (t * t * ((s + 1) * t + s) + 1) + b;
                }
            };
        }
    };

    public abstract BaseEasingMethod getMethod(float duration);
}
