/*
 * Runs a single-player game on top of AGameManager, pairing it with a Dialog for the end screens
 * and a GraphicsManager for the bet display. After every round onFinishRound clears the result
 * box, refills the throw count, saves through the activity, and then decides whether play goes on.
 * With a nonzero goal and the finishEarly setting, the game ends as soon as the goal is met or can
 * no longer be met; otherwise it ends when no rounds are left. onFinishGame then picks the
 * matching dialog and, for bet games, reports the outcome to the activity. The activity is held
 * through a WeakReference, and round and game finishing stop early if it has been collected.
 */
package miridex.kockapoker.single_game;

import java.lang.ref.WeakReference;

import miridex.kockapoker.Settings;
import miridex.kockapoker.SingleGameActivity;
import miridex.kockapoker.data.GameData;
import miridex.kockapoker.game_items.AGameManager;
import miridex.kockapoker.game_items.AGraphicsManager;
import miridex.kockapoker.game_items.BetData;
import miridex.kockapoker.game_items.GameActivity;
import miridex.kockapoker.game_items.ResultTable;
import miridex.kockapoker.helpers.PointCountHelper;
import miridex.kockapoker.sound.SoundManager;

public class GameManager extends AGameManager {

    //helper objects
    Dialog dialog;

    //graphics manager
    GraphicsManager graphicsManager;
    /**
     * getGraphicsManager returns this reference, while this class's own code uses the direct
     * field.
     */
    WeakReference<GraphicsManager> graphicsManagerRef;

    //counts completed game rounds (needed to trigger ad displays)
    int roundCount;

    //GAME DATA
    BetData betData;

    //Activity references to provide access to UI and sound
    WeakReference<SingleGameActivity> activityRef;

    //Internal constructor
    public GameManager(SingleGameActivity activity, Settings settings, BetData betData){
        // The settings and bet data must be assigned before load, because load passes betData to
        // the graphics manager.
        super();

        activityRef = new WeakReference<>(activity);
        this.settings = settings;
        this.betData = betData;
        load(activity);

        // The first round starts with the full throw count; there is nothing to carry yet.
        remainingThrowsCount = THROWS_IN_A_ROUND;
        setRoundsAndThrows();

        doBeforeStart();
    }

    //External constructor (restore saved game)
    public GameManager(SingleGameActivity activity, GameData gameData){
        super();

        activityRef = new WeakReference<>(activity);
        this.settings = gameData.getSettings();
        this.betData = gameData.getBetData();

        load(activity);

        gameData.applyGameData(this);
        // Shows the checkmark straight away if the restored total already meets the goal, e.g. sum
        // 210 with goal 200.
        graphicsManager.showCheckmarkIfReady(resultBox.getSum(), betData);
        enableUIs();
    }

    /**
     * Shared setup for both constructors; it marks the game as running and creates the helpers
     * that need the activity.
     */
    private void load(SingleGameActivity activity){

        loadCommon();

        dialog = new Dialog(activity);

        inGame = true;

        loadViews();

        // Created after loadViews so the bet data can be displayed on views that already exist.
        graphicsManager = new GraphicsManager(this, activity);
        graphicsManager.loadBetData(betData);
        graphicsManagerRef = new WeakReference<> (graphicsManager);
    }

    /**
     * Counts only rounds after which the game continues, since onFinishRound calls this only in
     * that branch.
     */
    private void incrementRoundCount(){

        // Pre-increment: the seventh call shows an ad and resets the count, so ads come every
        // seven rounds.
        if(++roundCount == 7){

            getActivity().showAd();
            roundCount = 0;
        }
    }

    //Called after each round: resets round data, saves the game and checks end conditions
    @Override
    protected void onFinishRound(){

        SingleGameActivity activity = activityRef.get();

        // If the activity is gone, the whole round finish is skipped: nothing is cleared or saved.
        if(activity == null){

            return;
        }

        //reset round specific data
        resultBox.clear();
        resultBox.disableClick();
        disableChooseButton();

        // With carryRemainingThrows, unused throws add to the next round, e.g. 2 left gives
        // THROWS_IN_A_ROUND + 2; otherwise the count resets to THROWS_IN_A_ROUND.
        remainingThrowsCount = settings.carryRemainingThrows ? THROWS_IN_A_ROUND + remainingThrowsCount : THROWS_IN_A_ROUND;
        setRoundsAndThrows();

        //save game
        activity.saveGame();

        //check for winning/losing condition
        if(betData.goalPoints != 0) {
            // Reached only when the goal is nonzero; a zero goal skips the checkmark and early
            // finish and ends only when rounds run out.
            int total = resultBox.getSum();
            graphicsManager.showCheckmarkIfReady(total, betData);

            if(settings.finishEarly){

                // The goal is already met, so the game ends early as a win.
                if(total >= betData.goalPoints){

                    onFinishGame(true);
                    return;

                }else if(!PointCountHelper.canAchievePointsYet(resultBox, settings, betData.goalPoints)){

                    // PointCountHelper reports the goal can no longer be reached, so the game ends
                    // early as a loss.
                    onFinishGame(true);
                    return;
                }
            }
        }

        //check for ending game
        if(resultBox.getRoundsLeft() == 0){

            // Every round was played, so the game ends with beforeTime false.
            onFinishGame(false);

        }else {

            //enable dice cup for the next round
            incrementRoundCount();
            // The dice cup is re-enabled only when another round follows.
            diceCup.setDiceCupEnabled(true);
        }
    }

    //Show game results
    private void onFinishGame(boolean beforeTime){

        SingleGameActivity activity = activityRef.get();

        if(activity == null){
            return;
        }

        // Marks the game as over and stops the dice cup pulse before any dialog is shown.
        inGame = false;
        diceCup.stopPulse();
        int total = resultBox.getSum();

        // A zero bet shows the neutral dialog, drops the saved game and skips onGameEnded.
        if (betData.bet == 0){

            activity.playSound(SoundManager.SoundType.PLAYER_WON);
            dialog.showGameEndNeutralDialog(total);
            activity.removeSavedGame();

        }else {

            if (total >= betData.goalPoints) {

                // Net profit: bet times multiplier minus the stake, e.g. bet 100 and multiplier
                // 1.5 give 150 - 100 = 50; Math.round returns a long, hence the int cast.
                int wonMoney = (int) Math.round(betData.bet * betData.multiplier - betData.bet);

                if (beforeTime) {

                    dialog.showWonBeforeTimeDialog(total, wonMoney, betData);

                } else {

                    dialog.showWonDialog(total, wonMoney, betData);
                }

            } else {
                if (beforeTime) {

                    dialog.showLostBeforeTimeDialog(total, betData);

                } else {

                    dialog.showLostDialog(total, betData);
                }
            }

            // Bet games report a win exactly when the total reaches the goal, the same test used
            // to choose the dialog.
            activity.onGameEnded(total >= betData.goalPoints);
        }
    }

    public BetData getBetData(){

        return betData;
    }

    public ResultTable getResultTable(){

        return resultBox.getResultTable();
    }

    @Override
    protected GameActivity getActivity() {

        // May return null once the activity has been collected.
        return activityRef.get();
    }

    @Override
    protected AGraphicsManager getGraphicsManager() {

        return graphicsManagerRef.get();
    }
}
