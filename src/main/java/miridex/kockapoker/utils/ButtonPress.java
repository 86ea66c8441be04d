package miridex.kockapoker.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import miridex.kockapoker.effects.CustomEffect;
import miridex.kockapoker.effects.animators.Techniques;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.sound.SoundPlayer;

public class ButtonPress {
    /**
     * One effect is shared by every call, so a duration set by one call carries over to the next.
     */
    static CustomEffect pressEffect;

    /**
     * Apply button press effect to view
     *
     * @param toView the view to apply effect on
     * @param then   the Runnable that will run after effect if finished
     */
    public static void doButtonPress(View toView, Runnable then, final View.OnClickListener onClickListener) {
        // The duration is reset on every call because the overload with a duration parameter may
        // have changed it.
        if (pressEffect == null) {
            pressEffect = new CustomEffect().setTechnique(Techniques.Press).setDuration(250);
        } else {
            pressEffect.setDuration(250);
        }
        // The click sound plays only when the view's context is a SoundPlayer, such as
        // StartActivity.
        if (toView.getContext() != null && toView.getContext() instanceof SoundPlayer) {
            ((SoundPlayer) toView.getContext()).playSound(SoundManager.SoundType.CLICK);
        }
        // Taps are ignored while the effect runs. The listener is put back when the effect ends.
        toView.setOnClickListener(null);

        // A weak reference stops the pending animation from holding the view alive. The listener
        // and runnable are held until the effect ends, since often nothing else holds them.
        final WeakReference<View> viewWeakReference = new WeakReference<>(toView);

        pressEffect.applyToView(toView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = viewWeakReference.get();
                view.setOnClickListener(onClickListener);
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /**
     * Apply button press effect to view
     *
     * @param toView   the view to apply effect on
     * @param then     the Runnable that will run after effect if finished
     * @param duration duration of effect in ms
     */
    public static void doButtonPress(View toView, Runnable then, final View.OnClickListener onClickListener, int duration) {
        // Works like the overload above but takes a duration in ms. That duration stays on the
        // shared effect for later calls of the two-argument overload.
        if (pressEffect == null) {
            pressEffect = new CustomEffect().setTechnique(Techniques.Press).setDuration(duration);
        } else {
            pressEffect.setDuration(duration);
        }
        Context context = toView.getContext();
        if (context instanceof SoundPlayer) {
            ((SoundPlayer) context).playSound(SoundManager.SoundType.CLICK);
        }
        toView.setOnClickListener(null);

        final WeakReference<View> viewWeakReference = new WeakReference<>(toView);

        pressEffect.applyToView(toView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = viewWeakReference.get();
                view.setOnClickListener(onClickListener);
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    /**
     * Apply button press effect to view
     * It is up to developer to set up the OnClickListener and/or setClickable from inside this method by passing
     * AnimatorListenerAdapter listener
     *
     * @param toView   the view to apply effect on
     * @param listener AnimatorListenerAdapter that can be used to detect animation end, cancel, etc.
     */
    public static void doButtonPress(View toView, final AnimatorListenerAdapter listener) {
        // The duration is not reset here, so it is 250 ms only if no earlier call set another
        // value. No click sound plays, and the click listener is left unchanged.
        if (pressEffect == null) {
            pressEffect = new CustomEffect().setTechnique(Techniques.Press).setDuration(250);
        }
        pressEffect.applyToView(toView, listener);
    }


}
