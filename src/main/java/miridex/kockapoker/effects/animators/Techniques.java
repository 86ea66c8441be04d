package miridex.kockapoker.effects.animators;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The effects the game plays on its views; getAnimator() gives a fresh animator each call.
 */
public enum Techniques {
    /**
     * The yatzee overlay grows in, stays a while and shrinks away, eased by Glider.
     */
    Yatzee {
        @Override
        void prepare(AnimatorSet set, View target) {
            set.playTogether(
                    Glider.glide(Skill.CubicEaseOut, 1000, ObjectAnimator.ofFloat(target, "scaleX", 0, 1, 1, 0)),
                    Glider.glide(Skill.CubicEaseOut, 1000, ObjectAnimator.ofFloat(target, "scaleY", 0, 1, 1, 0)));
        }
    },
    /**
     * Slides the view up into place from the bottom of its parent.
     */
    SlideInUp {
        @Override
        void prepare(AnimatorSet set, View target) {
            float distance = ((View) target.getParent()).getHeight() - target.getTop();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", distance, 0),
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1));
        }
    },
    /**
     * Slides the view down out of its parent.
     */
    SlideOutDown {
        @Override
        void prepare(AnimatorSet set, View target) {
            float distance = ((View) target.getParent()).getHeight() - target.getTop();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", 0, distance),
                    ObjectAnimator.ofFloat(target, "alpha", 1, 0));
        }
    },
    /**
     * Rocks the cup from side to side with a shrinking swing and brings it back to rest.
     */
    DiceCupShake {
        @Override
        void prepare(AnimatorSet set, View target) {
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "rotation", 0, -20, 20, -15, 15, -10, 10, -5, 5, 0),
                    ObjectAnimator.ofFloat(target, "translationY", 0, -10, 0, -10, 0, -5, 0));
        }
    },
    /**
     * A short press in and back.
     */
    Press {
        @Override
        void prepare(AnimatorSet set, View target) {
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1, 0.9f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 1, 0.9f, 1));
        }
    };

    abstract void prepare(AnimatorSet set, View target);

    public BaseAnimator getAnimator() {
        return new BaseAnimator(this);
    }
}
