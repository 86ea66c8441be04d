/*
 * Owns the shared on-screen feedback of a game: the remaining rounds and throws counters, short
 * warnings shown through a BottomMessageHandler, and the yatzee image animation. The activity is
 * held only weakly, so showYatzee does nothing once the activity is gone.
 */
package miridex.kockapoker.game_items;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import miridex.kockapoker.R;
import miridex.kockapoker.effects.CustomEffect;
import miridex.kockapoker.effects.animators.Techniques;
import miridex.kockapoker.sound.SoundManager;

public abstract class AGraphicsManager implements View.OnClickListener {

    protected BottomMessageHandler bottomMessageHandler;

    CustomEffect yatzeeEffect;

    protected ImageView yatzeeView;
    TextView roundsLeft;
    TextView throwsLeft;

    protected WeakReference<GameActivity> activityRef;

    public AGraphicsManager(GameActivity activity) {
        activityRef = new WeakReference<>(activity);

        // load elements of the GUI
        yatzeeView = activity.findViewById(R.id.yatzeeImage);
        roundsLeft = activity.findViewById(R.id.remainingRoundsText);
        throwsLeft = activity.findViewById(R.id.remainingThrowsText);
        bottomMessageHandler = new BottomMessageHandler(activity.findViewById(R.id.bottomMessageLayout), activity);

        // init yatzee Image
        yatzeeView.setScaleX(0);
        yatzeeView.setScaleY(0);
        yatzeeEffect = new CustomEffect().setTechnique(Techniques.Yatzee).setDuration(3000);
    }

    public void setRoundsAndThrows(int remainingThrowsCount, int roundsLeft) {
        // Both counters are shown with an "x" prefix, so 2 throws left reads "x2".
        throwsLeft.setText("x" + remainingThrowsCount);
        this.roundsLeft.setText("x" + roundsLeft);
    }

    public void showWarning(int resId) {
        // Each warning stays 1500 ms, counted from the start of its slide-in.
        bottomMessageHandler.showWarning(resId, 1500);
    }

    @Override
    public void onClick(View view) {
    }

    public void showYatzee() {
        GameActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The image takes clicks only while the animation runs. This class's onClick does nothing.
        yatzeeView.setOnClickListener(this);
        activity.playSound(SoundManager.SoundType.YATZEE);
        yatzeeView.setVisibility(View.VISIBLE);
        yatzeeEffect.applyToView(yatzeeView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end state is reset to hidden with scale 0 and no listener, so the next
                // yatzee starts from the same state as the first.
                yatzeeView.setVisibility(View.GONE);
                yatzeeView.setOnClickListener(null);
                yatzeeView.setScaleY(0);
                yatzeeView.setScaleX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

}
