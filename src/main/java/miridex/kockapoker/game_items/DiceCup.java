/*
 * Wraps the dice-cup image as a tappable control that pulses while enabled and, when tapped, plays
 * a one-second shake animation before telling its listener. Enabling sets the cup to full opacity
 * and starts the pulse, and disabling dims it to half opacity. A click is ignored while the
 * inherited enabled flag is off. Otherwise a disabled cup reports onDisabledDiceCupClicked, and an
 * enabled one stops the pulse and shakes. The shaking flag blocks a second shake until the current
 * animation ends.
 */
package miridex.kockapoker.game_items;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import miridex.kockapoker.effects.CustomEffect;
import miridex.kockapoker.effects.animators.Techniques;
import miridex.kockapoker.utils.ButtonPulse;

public class DiceCup extends TableItem implements View.OnClickListener
{
    ImageView diceCupView;
    DiceCupListener diceCupListener;
    CustomEffect shakeEffect;

    boolean diceCupEnabled;
    boolean shaking;


    public DiceCup(ImageView diceCupView, DiceCupListener diceCupListener)
    {
        this.diceCupView = diceCupView;
        this.diceCupListener = diceCupListener;
        this.shakeEffect = new CustomEffect().setTechnique(Techniques.DiceCupShake).setDuration(1000);

        diceCupView.setOnClickListener(this);
    }


    public boolean isDiceCupEnabled() {
        return diceCupEnabled;
    }


    /**
     * Stops any running pulse first, so enabling the cup twice does not stack two pulses on the
     * same view.
     */
    private void startPulse()
    {
        ButtonPulse.stop(diceCupView);
        ButtonPulse.startMild(diceCupView, 5);
    }


    public void stopPulse()
    {
        ButtonPulse.stop(diceCupView);
    }


    public void setDiceCupEnabled(boolean diceCupEnabled)
    {
        this.diceCupEnabled = diceCupEnabled;
        if (diceCupEnabled)
        {
            startPulse();
            diceCupView.setAlpha(1f);
        }
        else
        {
            diceCupView.setAlpha(0.5f);
        }
    }


    private void shake()
    {
        if (shaking)
            return;

        shaking = true;
        diceCupView.clearAnimation();
        diceCupListener.onDiceCupShakeStarted();

        // The listener is held weakly so the pending animation callback does not keep it alive; if
        // it has been collected, the end callback only clears the shaking flag.
        final WeakReference<DiceCupListener> listenerRef = new WeakReference<>(diceCupListener);
        shakeEffect.applyToView(diceCupView, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                shaking = false;

                DiceCupListener listener = listenerRef.get();
                if (listener == null)
                    return;

                listener.onDiceCupShaked();
            }
        });
    }


    @Override
    public void onClick(View v)
    {
        if (!enabled) return;

        if (diceCupEnabled)
        {
            stopPulse();
            shake();
        }
        else
        {
            diceCupListener.onDisabledDiceCupClicked();
        }
    }


}
