package miridex.kockapoker.effects.animators;

/**
 * Easing curves for Glider.
 */
public enum Skill {
    /**
     * Starts fast and slows down into the end value, without passing it.
     */
    CubicEaseOut {
        @Override
        public BaseEasingMethod getMethod(float duration) {
            return new BaseEasingMethod(duration) {
                @Override
                public Float calculate(float t, float b, float c, float d) {
                    t = t / d - 1;
                    return c * (t * t * t + 1) + b;
                }
            };
        }
    };

    public abstract BaseEasingMethod getMethod(float duration);
}
