/*
 * Runs a one-player game played for a points stake. On creation it reads the stake from the
 * launching intent, looks for a saved game and builds the layout in that game's mode; load then
 * shows a spinner and either restores the saved game with its own stake or starts a new one from
 * the current settings. A finished game settles the stake into the stored user points and drops
 * the saved game.
 */
package miridex.kockapoker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NavUtils;

import miridex.kockapoker.data.GameData;
import miridex.kockapoker.game_items.BetData;
import miridex.kockapoker.game_items.GameActivity;
import miridex.kockapoker.single_game.GameManager;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.shared_data.SharedDataConstants;

public class SingleGameActivity extends GameActivity {

    int goalPoints;
    double multiplier;
    GameManager gameManager;
    int bet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Sound is created only when enabled, leaving soundManager unset otherwise.
        settings = new Settings(this);
        if (settings.soundOn)
            soundManager = new SoundManager(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Defaults apply when the launching intent lacks an extra: multiplier 1.0, bet 1, goal
        // 200; a restored game replaces all three in load.
        multiplier = getIntent().getDoubleExtra(SharedDataConstants.MULTIPLIER_EXTRA,1.0);
        bet = getIntent().getIntExtra(SharedDataConstants.BET_EXTRA,1);
        goalPoints = getIntent().getIntExtra(SharedDataConstants.GOAL_EXTRA,200);

        GameData data = GameData.createFromDataString(userPrefs.getString(SharedDataConstants.SAVED_GAME,null));

        resultLayout = findViewById(R.id.resultFrame);
        // A restored game keeps the mode it was saved with, even if the current settings now say
        // otherwise.
        if(data != null)
            initGameLayout(data.getSettings().gameMode,false);
        else
            initGameLayout(settings.gameMode,false);
        load(data);
    }

    private void load(final GameData data)
    {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The 250 ms delay starts once the dialog is on screen, so the spinner shows while
                // the game manager is built; the isFinishing check skips building if the screen is
                // already closing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isFinishing()) {
                                if(data != null) {
                                    BetData betData = data.getBetData();
                                    goalPoints = betData.goalPoints;
                                    multiplier = betData.multiplier;
                                    bet = betData.bet;
                                    gameManager = new GameManager(SingleGameActivity.this, data);
                                }
                                else {
                                    // BetData takes goal, bet and multiplier in that order.
                                    gameManager = new GameManager(SingleGameActivity.this, settings, new BetData(goalPoints, bet, multiplier));
                                }
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            // A saved game that cannot be restored closes the screen, as unreadable
                            // saved data does in the multiplayer game.
                            Log.d("DEBUG", String.valueOf(e.getMessage()));
                            dialog.dismiss();
                            finish();
                        }
                    }
                }, 250);
            }
        });
        dialog.setIndeterminate(true);
        // Touching outside cannot dismiss the spinner, so it stays until setup succeeds or fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void saveGame()
    {
        GameData data = new GameData(gameManager);
        String dataString = data.createDataString();
        userPrefs.edit().putString(getSavedGameName(), dataString).apply();
    }

    public void onGameEnded(boolean playerWon)
    {
        playSound(playerWon ? SoundManager.SoundType.PLAYER_WON : SoundManager.SoundType.PLAYER_LOST);
        int points = userPrefs.getInt(SharedDataConstants.USER_POINTS, 0);
        // On a win the player gains the bet times the multiplier minus the stake: 100 points, bet
        // 10, multiplier 2.5 gives round(100 + 25 - 10) = 115; a loss gives 100 - 10 = 90.
        if (playerWon)
            points = (int) Math.round((points + bet * multiplier) - bet);
        else points -= bet;
        // The balance never drops below 10: 5 points losing a bet of 10 gives -5, stored as 10.
        points = Math.max(10, points);
        userPrefs.edit().putInt(SharedDataConstants.USER_POINTS, points).apply();
        removeSavedGame();
    }

    public void startNewGame()
    {
        // With no parent declared for this activity the intent is null and nothing happens;
        // otherwise the parent is told to start a new game.
        Intent intent = NavUtils.getParentActivityIntent(this);
        if (intent != null) {
            intent.putExtra(SharedDataConstants.START_NEW_GAME, true);
            NavUtils.navigateUpTo(this, intent);
        }
    }

    /**
     * Returns the same key onCreate reads, so a game saved here is the one restored on the next
     * launch.
     */
    @Override
    protected String getSavedGameName() { return SharedDataConstants.SAVED_GAME; }
}
