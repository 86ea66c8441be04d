/*
 * Shows one warning at a time in a bottom bar. The bar slides up with a red exclamation mark and
 * the message, then slides down after a given delay on the activity's handler. A showing flag, set
 * when the warning starts and cleared only when the slide-out animation ends, makes any warning
 * requested in between get dropped rather than queued.
 */
package miridex.kockapoker.game_items;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import miridex.kockapoker.R;
import miridex.kockapoker.effects.CustomEffect;
import miridex.kockapoker.effects.animators.Techniques;

public class BottomMessageHandler {

    View bottomMessageView;
    WeakReference<View> bottomMessageViewRef;
    ImageView bottomMessageImage;
    TextView bottomMessageText;
    CustomEffect showEffect, hideEffect;

    Handler handler;

    Runnable hideRunnable;

    private boolean showing;

    public BottomMessageHandler(View bottomMessageView, GameActivity activity) {
        this.bottomMessageView = bottomMessageView;
        this.bottomMessageViewRef = new WeakReference<>(bottomMessageView);
        this.bottomMessageImage = bottomMessageView.findViewById(R.id.bottomMessageImage);
        this.bottomMessageText = bottomMessageView.findViewById(R.id.bottomMessageText);
        this.showEffect = new CustomEffect().setTechnique(Techniques.SlideInUp).setDuration(250);
        this.hideEffect = new CustomEffect().setTechnique(Techniques.SlideOutDown).setDuration(250);
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                // showing is cleared in the end callback, not when the hide starts, so no new
                // warning can begin while the bar is still sliding out.
                hideEffect.applyToView(bottomMessageView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showing = false;
                        View bottomMessageView = bottomMessageViewRef.get();
                        if (bottomMessageView == null) {
                            return;
                        }
                        bottomMessageView.setVisibility(View.GONE);
                    }
                });
            }
        };

        this.handler = activity.getHandler();

    }

    public void showWarning(int messageResId, int timeOnScreen) {
        if (showing) {
            return;
        }
        showing = true;
        bottomMessageView.setVisibility(View.VISIBLE);
        bottomMessageImage.setImageResource(R.drawable.red_excl_mark);
        bottomMessageText.setText(messageResId);
        showEffect.applyToView(bottomMessageView);
        // The delay runs from the start of the 250 ms slide-in. With 1500 ms the bar starts hiding
        // at 1500 ms and is fully visible for about 1250 ms.
        handler.postDelayed(hideRunnable, timeOnScreen);
    }

}
