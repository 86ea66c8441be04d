package miridex.kockapoker.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

import miridex.kockapoker.helpers.ConvertHelper;

/**
 * This class is used to apply a pulsing effect to any android view.
 */
public class ButtonPulse {

    /**
     * Start pulsation
     *
     * @param view     view to apply pulsing effect on
     * @param spinSize number of pulse cycles per five seconds
     */
    public static void start(final View view, final int spinSize) {
        // Cancelling first stops any loop already running on this view. A cancelled animation
        // skips its end action, so the old restart runnable never fires.
        view.animate().cancel();
        final WeakReference<View> viewWeakReference = new WeakReference<>(view);

        // The runnable queues itself as its own end action, so the pulse repeats until it is
        // cancelled. Once the view is collected, get() returns null and the loop ends.
        final Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                View toPulse = viewWeakReference.get();
                if (toPulse == null) {
                    return;
                }
                // CycleInterpolator swings the scale between 0.92 and 1.08 and back to 1, spinSize
                // times per 5 s, e.g. 4 pulses means one every 1.25 s.
                ViewCompat.animate(toPulse).scaleX(1.08f).scaleY(1.08f)
                        .setInterpolator(new CycleInterpolator(spinSize))
                        .setDuration(5_000)
                        .withEndAction(this);
            }
        };

        ViewCompat.animate(view).scaleX(1.08f).scaleY(1.08f)
                .setInterpolator(new CycleInterpolator(spinSize))
                .setDuration(5_000)
                .withEndAction(restartRunnable);
    }

    /**
     * Start pulsation
     *
     * @param view     view to apply pulsing effect on
     * @param spinSize number of pulse cycles per five seconds
     */
    public static void startMild(final View view, final int spinSize) {
        view.animate().cancel();
        final WeakReference<View> viewWeakReference = new WeakReference<>(view);

        final Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                View toPulse = viewWeakReference.get();
                if (toPulse == null) {
                    return;
                }
                // The same loop as start() with half the amplitude: scale stays between 0.96 and
                // 1.04.
                ViewCompat.animate(toPulse).scaleX(1.04f).scaleY(1.04f)
                        .setInterpolator(new CycleInterpolator(spinSize))
                        .setDuration(5_000)
                        .withEndAction(this);
            }
        };

        ViewCompat.animate(view).scaleX(1.04f).scaleY(1.04f)
                .setInterpolator(new CycleInterpolator(spinSize))
                .setDuration(5_000)
                .withEndAction(restartRunnable);
    }

    /**
     * Start pulsation
     *
     * @param view     view to apply pulsing effect on
     * @param spinSize number of pulse cycles per five seconds
     */
    public static void startMove(final View view, final int spinSize) {
        // A context is needed to convert 2 dp to pixels. Without one the view does not move.
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        view.animate().cancel();
        final WeakReference<View> viewWeakReference = new WeakReference<>(view);
        final float distance = ConvertHelper.convertDpToPixel(2f, context);

        final Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                View toPulse = viewWeakReference.get();
                if (toPulse == null) {
                    return;
                }
                // Moves the view down and up by 2 dp around its rest position, spinSize times per
                // 5 s.
                ViewCompat.animate(toPulse).translationY(distance)
                        .setInterpolator(new CycleInterpolator(spinSize))
                        .setDuration(5_000)
                        .withEndAction(this);
            }
        };

        ViewCompat.animate(view).translationY(distance)
                .setInterpolator(new CycleInterpolator(spinSize))
                .setDuration(5_000)
                .withEndAction(restartRunnable);
    }

    /**
     * Stop pulsation
     *
     * @param view view to apply pulsing effect on
     */
    public static void stopMove(final View view) {
        // Cancelling leaves the view mid-cycle, so the property is reset by hand. stop() and
        // stopSpin() do the same for scale and rotation.
        ViewCompat.animate(view).cancel();
        view.setTranslationY(0f);
    }

    /**
     * Stop pulsation
     *
     * @param view view to apply pulsing effect on
     */
    public static void stop(final View view) {
        ViewCompat.animate(view).cancel();
        view.setScaleY(1f);
        view.setScaleX(1f);
    }

    public static void stopSpin(View view) {
        ViewCompat.animate(view).cancel();
        view.setRotation(0);
    }


}
