/*
 * Shows the bet dialog for a new game, where one step scroller picks a point goal and another
 * picks the bet. Changing the goal recomputes the multiplier, which then recomputes the prize;
 * changing the bet recomputes only the prize. The latest bet and multiplier are kept in fields and
 * read when the start button is pressed. The no-bet button starts a game with zeros instead.
 */
package miridex.kockapoker.start;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.custom_views.ScrollViewWithSteps;
import miridex.kockapoker.helpers.MultiplierCountHelper;
import miridex.kockapoker.helpers.PointCountHelper;
import miridex.kockapoker.utils.CustomTitle;

public class NewGameDialog {
    StartActivity activity;
    Settings settings;

    // Make bet dialog views
    TextView multiplierView;
    TextView wonMoneyAmount;
    ScrollViewWithSteps betScrollView, goalScrollView;

    // Dialog data
    int bet;
    /**
     * Last multiplier from MultiplierCountHelper for the chosen goal, read by refreshPrize and by
     * the start button.
     */
    double multiplier;

    public NewGameDialog(StartActivity activity) {
        this.activity = activity;
        this.settings = activity.settings;
    }

    public void showDialog(int cap) {
        View makeBetDialogView = LayoutInflater.from(activity).inflate(R.layout.make_bet_dialog, null);

        wonMoneyAmount = makeBetDialogView.findViewById(R.id.prizeAmount);
        multiplierView = makeBetDialogView.findViewById(R.id.multiplierNewGameDialog);

        // Bets run from 1 to min(cap, 10000), so a cap of 25000 gives a range of 1 to 10000.
        cap = Math.min(10000, cap);
        int points = PointCountHelper.getMaxPoints(settings);
        // The goal runs from 60% of the maximum points up to the maximum; for 301 points, 180.6 is
        // cast down, giving a range of 180 to 301.
        goalScrollView = new ScrollViewWithSteps(makeBetDialogView.findViewById(R.id.goal_scroll), (int)(points * 0.6), points, new ScrollViewWithSteps.StepScrollViewListener() {
            @Override
            public void onStepChanged(ScrollViewWithSteps scrollView) {
                refreshMultiplier();
            }
        });

        betScrollView = new ScrollViewWithSteps(makeBetDialogView.findViewById(R.id.bet_scroll), 1, cap, new ScrollViewWithSteps.StepScrollViewListener() {
            @Override
            public void onStepChanged(ScrollViewWithSteps scrollView) {
                refreshPrize();
            }
        });

        AlertDialog.Builder makeBetDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        makeBetDialogBuilder.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.new_game, 24, "\uf522"))
                .setView(makeBetDialogView)
                .setPositiveButton(R.string.start_game, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Bet and multiplier come from the fields last set by the refresh methods,
                        // while the goal is read from the scroller at click time.
                        activity.startNewGame(bet, goalScrollView.getCurrentValue(), multiplier);
                    }
                })
                .setNeutralButton(R.string.play_with_no_bet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startNewGame(0,0,0);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                });

        AlertDialog makeBetDialog = makeBetDialogBuilder.create();

        makeBetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The first calculation runs on show and fills in the multiplier text, the prize
                // text and the bet field before any scrolling.
                refreshMultiplier();
            }
        });

        makeBetDialog.show();
        if(makeBetDialog.getWindow() != null)
            makeBetDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
    }
    private void refreshMultiplier() {
        // Returns early until showDialog has created the goal scroller.
        if(goalScrollView == null) return;

        multiplier = MultiplierCountHelper.countMultiplier(goalScrollView.getPercent(), settings);

        // Uses the default locale and two decimals, so 1.5 shows as 1.50, with a comma in locales
        // that use one.
        multiplierView.setText(String.format(Locale.getDefault(),"\u2b50 %s: %.2f", activity.getResources().getString(R.string.multiplier), multiplier));
        refreshPrize();
    }
    private void refreshPrize() {
        if(betScrollView == null) return;

        bet = betScrollView.getCurrentValue();
        // The prize shown is the rounded payout minus the bet: a bet of 100 at multiplier 1.75
        // gives a payout of 175 and a prize of 75.
        long win = Math.round(bet * multiplier);
        String str = String.format(Locale.getDefault(), "\ud83d\udcb0 %s: %d",
                activity.getResources().getString(R.string.prize),
                win - bet);
        wonMoneyAmount.setText(str);
    }
}
