/*
 * An image of a chosen die that starts invisible and can fly toward a screen point while shrinking
 * and fading. Once the flight ends, it resets itself to an empty, invisible, unscaled view ready
 * to show another die.
 */
package miridex.kockapoker.game_items;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;

public class ChosenDice extends AppCompatImageView {

    public ChosenDice(Context context) {
        super(context);
        init();
    }

    public ChosenDice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChosenDice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAdjustViewBounds(true);
        setVisibility(INVISIBLE);
    }

    /**
     * @return duration of animation
     */
    public int moveTo(int distance, int y, int x) {

        // Duration scales with the share of the full vertical distance travelled. For example, y =
        // -300 with distance 600 gives r = 0.5 and 450 ms.
        float r = (Math.abs(y) / (float) Math.abs(distance));
        final ViewPropertyAnimator propertyAnimator = animate();
        final int duration = (int) (r * 900);
        // y is taken relative to the view's top, while x is used as the horizontal translation
        // directly.
        propertyAnimator.translationY(y - getTop()).translationX(x).scaleX(0).scaleY(0).alpha(0.5f)
                .setDuration(duration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is removed first because animate() returns the same
                        // animator for this view, and a later animation would otherwise get this
                        // reset again.
                        propertyAnimator.setListener(null);
                        setImageDrawable(null);
                        setVisibility(INVISIBLE);
                        setScaleX(1.0f);
                        setScaleY(1.0f);
                        setTranslationX(0);
                        setTranslationY(0);
                        setAlpha(1.0f);
                    }
                });
        return duration;
    }

}
