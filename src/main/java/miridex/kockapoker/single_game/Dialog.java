/*
 * Builds and shows the end-of-game alert dialogs for a single-player game. Every variant inflates
 * the same game_end_dialog layout and fills its views with the final sum and, for a bet game, the
 * goal and the money won or lost. There is a neutral outcome, and won and lost each come in a
 * normal and an early-finish variant. Each dialog is non-cancelable and offers two buttons: one
 * calls startNewGame on the activity and the other finishes it, so the player has to pick one to
 * leave the dialog.
 */
package miridex.kockapoker.single_game;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

import miridex.kockapoker.R;
import miridex.kockapoker.SingleGameActivity;
import miridex.kockapoker.game_items.BetData;
import miridex.kockapoker.utils.CustomTitle;

/**
 * Holds no per-game state: each call inflates a fresh view and builds a new AlertDialog, so the
 * methods can be called in any order.
 */
public class Dialog {

    //victory trophy image resources
    public static final int[] TROPHY_IDS = new int[]{R.drawable.trophy1, R.drawable.trophy2, R.drawable.trophy3, R.drawable.trophy4, R.drawable.trophy5};

    /**
     * Picks which trophy image a won dialog shows; a fresh Random is made for each Dialog
     * instance.
     */
    Random random;
    /**
     * Used as the inflation context, the resource source, the base of the themed context, and the
     * target of both button callbacks.
     */
    SingleGameActivity activity;

    /**
     * Needs an activity that can start a new game and finish, because every dialog's buttons call
     * those two methods.
     */
    public Dialog(SingleGameActivity activity){

        this.activity = activity;

        random = new Random();
    }

    //end of game scenarios [wonDialog, lostDialog, gameEndNeutralDialog]
    public void showGameEndNeutralDialog(int sum) {

        //dialog message
        View messageView = LayoutInflater.from(activity).inflate(R.layout.game_end_dialog, null);
        // The neutral outcome hides the whole win/lost section, leaving only the generic text and
        // the point total.
        messageView.findViewById(R.id.gameEndedWinOrLostLayout).setVisibility(View.GONE);
        TextView dialogText = messageView.findViewById(R.id.gameEndedText);
        dialogText.setText(R.string.game_ended_text);
        // Only the raw sum is shown here, with no goal fraction, because a neutral game has no
        // goal to compare against.
        String pointsText = String.valueOf(sum);
        TextView pointsAmount = messageView.findViewById(R.id.gameEndedPointsCount);
        pointsAmount.setText(pointsText);

        //build dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogThemeGame));

        // Title text, size 24 and a glyph string all go to CustomTitle, which builds the header
        // view.
        dialog.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.game_ended, 24, "\uf11e"))
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    // Starts a fresh game on the same activity; the dialog has no cancel path, so
                    // this or the back button is the only way out.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Leaves the game state to the activity; the dialog itself resets nothing.
                        activity.startNewGame();
                    }
                }).setCancelable(false)
                .setNeutralButton(R.string.back_button, new DialogInterface.OnClickListener() {
                    // The back button closes the activity instead of starting over.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Ends the activity once the dialog is dismissed through this button.
                        activity.finish();
                    }
                })
                .setView(messageView);


        //show dialog
        AlertDialog finalDialog = dialog.create();
        // The custom background is applied after show(), and only when the dialog has a window.
        finalDialog.show();
        // getWindow() can return null, so the background swap is skipped in that case instead of
        // throwing.
        if (finalDialog.getWindow() != null) {
            // Replaces the theme's default window background with the app's dialog drawable.
            finalDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }

    /**
     * Only displays wonMoney; the caller computes it from the bet and multiplier.
     */
    public void showWonDialog(int sum, int wonMoney, BetData betData) {

        //dialog message
        View messageView = LayoutInflater.from(activity).inflate(R.layout.game_end_dialog, null);
        // Only the won variants make the trophy visible; the lost variants leave it as the layout
        // sets it.
        messageView.findViewById(R.id.trophyImage).setVisibility(View.VISIBLE);
        // nextInt(5) yields 0 to 4, one index per entry of TROPHY_IDS; if that array's length
        // changes, this literal must change with it.
        int trophy = TROPHY_IDS[random.nextInt(5)];
        ((ImageView)messageView.findViewById(R.id.trophyImage)).setImageResource(trophy);

        // Shows the total against the goal, e.g. sum 230 and goal 200 give "230/200" followed by
        // the goal_in_par string.
        String pointsText = sum +"/"+ betData.goalPoints + activity.getResources().getString(R.string.goal_in_par);

        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setText(pointsText);
        ((TextView)messageView.findViewById(R.id.gameEndedWinOrLostText)).setText(R.string.won_dialog_text);

        // Prefixes the amount with a plus sign, e.g. wonMoney 50 becomes "+50".
        String wonMoneyStr = "+"+wonMoney;
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setText(wonMoneyStr);

        //build dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogThemeGame));

        // Won dialogs use the congrats title and a different glyph than the lost or neutral ones.
        dialog.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.congrats, 24, "\uf521"))
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    // Same new-game action as the other outcomes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.startNewGame();
                    }
                }).setCancelable(false)
                .setNeutralButton(R.string.back_button, new DialogInterface.OnClickListener() {
                    // Same exit action as the other outcomes.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.finish();
                    }
                })
                .setView(messageView);


        //show dialog
        AlertDialog finalDialog = dialog.create();
        // Shown before the background is replaced.
        finalDialog.show();
        if (finalDialog.getWindow() != null) {
            finalDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }

    }

    /**
     * Takes no money argument because a loss always costs the whole bet.
     */
    public void showLostDialog(int sum, BetData betData) {

        //dialog message
        View messageView = LayoutInflater.from(activity).inflate(R.layout.game_end_dialog, null);
        // Same sum/goal format as the won dialog, e.g. "180/200" plus the goal_in_par string.
        String pointsText = sum +"/"+ betData.goalPoints + activity.getResources().getString(R.string.goal_in_par);
        // Shows the full stake as the loss, e.g. bet 100 gives "-100"; the text is then greyed
        // out.
        String lostMoney = "-"+betData.bet;

        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setText(pointsText);
        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setTextColor(Color.LTGRAY);
        ((TextView)messageView.findViewById(R.id.gameEndedWinOrLostText)).setText(R.string.lost_dialog_text);
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setText(lostMoney);
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setTextColor(Color.LTGRAY);

        //build dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogThemeGame));

        // Uses the game_ended title with its own glyph, shared with the early-loss dialog.
        dialog.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.game_ended, 24, "\uf119"))
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.startNewGame();
                    }
                })
                .setCancelable(false)
                .setNeutralButton(R.string.back_button, new DialogInterface.OnClickListener() {
                    // Exits to the previous screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.finish();
                    }
                })
                .setView(messageView);

        //show dialog
        AlertDialog finalDialog = dialog.create();
        // The window may still be null after show(), hence the check below.
        finalDialog.show();

        if (finalDialog.getWindow() != null) {
            finalDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }

    /**
     * Same as showWonDialog except for the message text, used when the game ended before all
     * rounds were played.
     */
    public void showWonBeforeTimeDialog(int sum, int wonMoney, BetData betData) {

        //dialog message
        View messageView = LayoutInflater.from(activity).inflate(R.layout.game_end_dialog, null);
        // Reveals the trophy view, which the lost variants do not touch.
        messageView.findViewById(R.id.trophyImage).setVisibility(View.VISIBLE);
        // Same random trophy choice as the normal win.
        int trophy = TROPHY_IDS[random.nextInt(5)];
        ((ImageView)messageView.findViewById(R.id.trophyImage)).setImageResource(trophy);

        String pointsText = sum +"/"+ betData.goalPoints + activity.getResources().getString(R.string.goal_in_par);

        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setText(pointsText);
        ((TextView)messageView.findViewById(R.id.gameEndedWinOrLostText)).setText(R.string.won_earlier);

        // Same plus-prefixed profit text as the normal win.
        String wonMoneyStr = "+"+wonMoney;
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setText(wonMoneyStr);

        //build dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogThemeGame));

        // Same congrats title as the normal win.
        dialog.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.congrats, 24, "\uf521"))
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.startNewGame();
                    }
                })
                .setCancelable(false)
                .setNeutralButton(R.string.back_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.finish();
                    }
                })
                .setView(messageView);


        //show dialog
        AlertDialog finalDialog = dialog.create();
        finalDialog.show();
        if (finalDialog.getWindow() != null) {
            finalDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }

    }

    /**
     * Same as showLostDialog except for the message text, used when the goal became unreachable
     * before the last round.
     */
    public void showLostBeforeTimeDialog(int sum, BetData betData) {

        //dialog message
        View messageView = LayoutInflater.from(activity).inflate(R.layout.game_end_dialog, null);
        // Same sum/goal text as the other bet outcomes.
        String pointsText = sum +"/"+ betData.goalPoints + activity.getResources().getString(R.string.goal_in_par);
        // The whole bet is shown as lost.
        String lostMoney = "-"+betData.bet;

        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setText(pointsText);
        ((TextView)messageView.findViewById(R.id.gameEndedPointsCount)).setTextColor(Color.LTGRAY);
        ((TextView)messageView.findViewById(R.id.gameEndedWinOrLostText)).setText(R.string.lost_earlier);
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setText(lostMoney);
        ((TextView)messageView.findViewById(R.id.gameEndedWonMoneyAmount)).setTextColor(Color.LTGRAY);

        //build dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogThemeGame));

        // Same title as the normal loss.
        dialog.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.game_ended, 24, "\uf119"))
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.startNewGame();
                    }
                })
                .setCancelable(false)
                .setNeutralButton(R.string.back_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.finish();
                    }
                })
                .setView(messageView);


        //show dialog
        AlertDialog finalDialog = dialog.create();
        // Shown before the background is replaced.
        finalDialog.show();
        if (finalDialog.getWindow() != null) {
            finalDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }
}
