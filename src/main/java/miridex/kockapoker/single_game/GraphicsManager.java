/*
 * Shows the single-game bet information (goal, multiplier and bet) in views looked up once from
 * the activity. It also reveals a checkmark with a coin sound the first time the running total
 * reaches the goal. Both public methods fetch the activity from activityRef and do nothing if it
 * has been collected.
 */
package miridex.kockapoker.single_game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import miridex.kockapoker.R;
import miridex.kockapoker.SingleGameActivity;
import miridex.kockapoker.game_items.AGraphicsManager;
import miridex.kockapoker.game_items.BetData;
import miridex.kockapoker.game_items.GameActivity;
import miridex.kockapoker.sound.SoundManager;

public class GraphicsManager extends AGraphicsManager {

    GameManager gameManager;

    //views
    TextView goal;
    TextView bet;
    TextView multiplier;
    ImageView checkmark;

    public GraphicsManager(GameManager gameManager, SingleGameActivity activity){
        super(activity);

        // Kept so this class stays paired with its game manager.
        this.gameManager = gameManager;

        loadViews(activity);
    }

    //LOAD/INIT
    private void loadViews(SingleGameActivity activity){

        goal = activity.findViewById(R.id.goalPoints);
        bet = activity.findViewById(R.id.betText);
        multiplier = activity.findViewById(R.id.multiplier);
        checkmark = activity.findViewById(R.id.resultCheckMark);
    }

    public void loadBetData(BetData betData){

        GameActivity activity = activityRef.get();

        if(activity == null){

            return;
        }

        // A zero goal hides the bet widgets and coin image; their texts are still filled in below.
        if(betData.goalPoints == 0){

            goal.setVisibility(View.GONE);
            multiplier.setVisibility(View.GONE);
            bet.setVisibility(View.GONE);
            activity.findViewById(R.id.coinsImage).setVisibility(View.GONE);
            activity.findViewById(R.id.resultLine0).setVisibility(View.INVISIBLE);
        }

        // Formats the label with the default locale, e.g. goal 200 gives "<goal string>: 200".
        String goalDisplay = String.format(Locale.getDefault(), "%s: %d", activity.getResources().getString(R.string.goal), betData.goalPoints);

        goal.setText(goalDisplay);

        // One decimal place, e.g. multiplier 1.5 shows as "1.5", or "1,5" in locales that use a
        // decimal comma.
        String multiDisplay = String.format(Locale.getDefault(), "%s: %.1f", activity.getResources().getString(R.string.multiplier_short), betData.multiplier);

        multiplier.setText(multiDisplay);

        // The bet is shown as a plain integer with no label.
        bet.setText(String.valueOf(betData.bet));
    }

    //SHOW GAME DATA
    public void showCheckmarkIfReady(int sum, BetData betData){

        GameActivity activity = activityRef.get();

        if(activity == null){

            return;
        }

        // Acts only while the checkmark is not yet visible, so the coin sound plays once; nothing
        // in this class hides it again.
        if (checkmark.getVisibility() != View.VISIBLE && (sum >= betData.goalPoints)) {

            checkmark.setVisibility(View.VISIBLE);
            activity.playSound(SoundManager.SoundType.COIN);
        }
    }
}
