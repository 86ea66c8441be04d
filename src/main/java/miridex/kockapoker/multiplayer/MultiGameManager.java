/*
 * Controls the turn order of a multiplayer game played on one device, on top of AGameManager. One
 * constructor builds players from names; the other restores settings, players and dice from
 * MultiGameData. Both call init, which creates the next-player task and the graphics manager.
 * After each round, onFinishRound updates the current player's tab and posts onNextPlayer after
 * 125 ms. That step either ends the game and shows the ranking, or moves to the next player with a
 * handover animation, swaps in that player's table and throws, and saves. The activity and
 * graphics manager are held through weak references.
 */
package miridex.kockapoker.multiplayer;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import miridex.kockapoker.game_items.AGameManager;
import miridex.kockapoker.game_items.AGraphicsManager;
import miridex.kockapoker.game_items.GameActivity;

import org.json.JSONException;

public class MultiGameManager extends AGameManager {

    /**
     * Delay in milliseconds between a finished round and the handover to the next player.
     */
    public static final int NEXT_PLAYER_DELAY = 125;
    /**
     * Held weakly so the manager does not keep a closed activity in memory; every use checks for
     * null.
     */
    WeakReference<MultiGameActivity> activityRef;
    MultiGraphicsManager graphicsManager;
    WeakReference<MultiGraphicsManager> graphicsManagerRef;
    Runnable nextPlayerRunnable;
    ArrayList<Player> players;
    int currentPlayerNum;
    /**
     * Counts finished rounds across all players; an ad is shown on every seventh.
     */
    int playerStepCount;

    public MultiGameManager(final MultiGameActivity activity, ArrayList<String> playerNames) {
        activityRef = new WeakReference<>(activity);
        handler = activity.getHandler();
        settings = activity.getSettings();

        // init must run before initPlayers, because init creates graphicsManager and initPlayers
        // uses it.
        init(activity);

        // init players and reset game
        currentPlayerNum = 0;
        remainingThrowsCount = THROWS_IN_A_ROUND;
        initPlayers(playerNames, activity);
        setRoundsAndThrows();

        doBeforeStart();
    }
    private void incrementPlayerStepCount() {
        playerStepCount++;
        // For example, after the seventh finished round the ad is shown and the count starts again
        // from zero.
        if (playerStepCount == 7) {
            getActivity().showAd();
            playerStepCount = 0;
        }
    }
    public MultiGameManager(final MultiGameActivity activity, MultiGameData gameData) {
        activityRef = new WeakReference<>(activity);
        handler = activity.getHandler();

        try {
            // Settings come from the saved data rather than the activity, so a restored game keeps
            // the rules it started with.
            settings = gameData.getSettings();
            init(activity);
            // apply fills players and currentPlayerNum, which the tab row built next depends on.
            gameData.apply(this);
            graphicsManager.initPlayers(players, currentPlayerNum);
        }
        catch (JSONException e) {
            Log.d("DEBUG", e.getMessage());
            activity.finish();
            // On bad data the activity is closed and enableUIs is skipped.
            return;
        }
        enableUIs();
    }
    private void init(final MultiGameActivity activity) {
        inGame = true;
        nextPlayerRunnable = new Runnable() {
            @Override
            public void run() {
                onNextPlayer();
            }
        };
        loadViews();
        loadCommon();
        graphicsManager = new MultiGraphicsManager(this, activity);
        graphicsManagerRef = new WeakReference<>(graphicsManager);
    }
    public void onPlayerTabClicked(int playerNum) {
        // Tabs switch to another player's table only after the game has ended; during play, clicks
        // are ignored.
        if (inGame) return;
        Player player = players.get(playerNum);
        graphicsManager.setActivePlayer(player.getName(), playerNum);
        resultBox.setOtherPlayerResultTable(players.get(playerNum).resultTable);
    }
    private void onNextPlayer() {
        final MultiGameActivity activity = activityRef.get();
        if (activity == null) return;

        // check for finished
        if (currentPlayerNum == players.size() - 1 && getCurrentPlayer().resultTable.getRemainingTurnsCount() == 0) {
            // stop game
            inGame = false;
            remainingThrowsCount = 0;
            resultBox.disableClick();
            resultBox.clear();
            setRoundsAndThrows();
            // show results
            ArrayList<Player> sortedPlayers = Rank.sortPlayers(players);
            // The saved game is removed before the results appear, so a finished game is never
            // restored.
            activity.removeSavedGame();
            MultiplayerResultDialog.show(activity, sortedPlayers);
        }
        else {
            // play next player
            if (settings.carryRemainingThrows)
                getCurrentPlayer().throwsCarrying = remainingThrowsCount;
            // Wraps around: with 3 players, index 2 moves to 0.
            currentPlayerNum = (currentPlayerNum + 1) % players.size();
            // The first task runs when the fade starts and switches the screen to the next player;
            // the second runs when the animation ends and re-enables the dice cup.
            graphicsManager.showClearRect(new Runnable() {
                @Override
                public void run() {
                    MultiGameActivity activity = activityRef.get();
                    if (activity == null) return;

                    graphicsManager.setActivePlayer(getCurrentPlayer().getName(), currentPlayerNum);
                    resultBox.disableClick();
                    resultBox.setOtherPlayerResultTable(getCurrentPlayer().resultTable);
                    disableChooseButton();
                    // With carry-over on, a player who left 2 throws unused gets the normal round
                    // count plus 2.
                    remainingThrowsCount = settings.carryRemainingThrows ? THROWS_IN_A_ROUND + getCurrentPlayer().throwsCarrying : THROWS_IN_A_ROUND;
                    setRoundsAndThrows();
                    // The game is saved after each handover, so a restore resumes at the start of
                    // a player's turn.
                    activity.saveGame();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    diceCup.setDiceCupEnabled(true);
                }
            });
        }
    }
    private void initPlayers(ArrayList<String> playerNames, MultiGameActivity activity) {
        players = new ArrayList<>();
        for (String name : playerNames) {
            players.add(new Player(name, activity.getSettings()));
        }
        graphicsManager.initPlayers(players, currentPlayerNum);
        // The result box starts on the first player's table, because currentPlayerNum is 0 here.
        resultBox.setOtherPlayerResultTable(getCurrentPlayer().resultTable);
    }

    @Override
    protected void onFinishRound() {
        graphicsManager.setPlayerPoints(currentPlayerNum, getCurrentPlayer().getName(), getCurrentPlayer().getPoints());
        // The handover is posted rather than run directly, so it happens NEXT_PLAYER_DELAY ms
        // later on the handler.
        handler.postDelayed(nextPlayerRunnable, NEXT_PLAYER_DELAY);
        incrementPlayerStepCount();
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
    private Player getCurrentPlayer() {
        return players.get(currentPlayerNum);
    }
}
