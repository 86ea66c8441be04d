/*
 * Runs the multiplayer game screen, either restoring a saved game or starting a new one. onCreate
 * loads settings from preferences and builds the layout. If the preference key from
 * getSavedGameName holds data, that JSON is restored with its own game mode. Otherwise a new game
 * starts from the player names passed in the intent. Both paths show a spinner and, 250 ms after
 * it appears, build the MultiGameManager on the handler. saveGame turns that manager into a
 * MultiGameData string and writes it back under the same key.
 */
package miridex.kockapoker.multiplayer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.GameActivity;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.shared_data.SharedDataConstants;

import org.json.JSONException;

public class MultiGameActivity extends GameActivity {
    MultiGameManager gameManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_game);
        // Settings from preferences are used for a new game and for the sound. A saved game plays
        // by its own settings.
        settings = new Settings(this);
        // The sound manager is created only when sound is enabled in the preferences.
        if (settings.soundOn)
            soundManager = new SoundManager(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        resultLayout = findViewById(R.id.resultFrame);
        // Whether the key exists decides between restoring and starting fresh; an empty stored
        // string still takes the restore path and fails to parse.
        if (userPrefs.contains(getSavedGameName())) {
            try {
                MultiGameData data = new MultiGameData(userPrefs.getString(getSavedGameName(), ""));
                // The layout is built from the saved game's mode, so a saved game keeps its layout
                // even if the preferences have changed since.
                initGameLayout(data.getSettings().gameMode, true);
                load(data);
            }
            catch (JSONException e) {
                Log.d("DEBUG", e.getMessage());
                // A saved string that cannot be parsed closes the screen; the stored entry is left
                // in place.
                finish();
            }
        }
        else {
            initGameLayout(settings.gameMode, true);
            Intent intent = getIntent();
            // Without the player-names extra, no game manager is created here.
            if (intent != null && intent.hasExtra(SharedDataConstants.PLAYER_NAMES)) {
                load(getIntent().getStringArrayListExtra(SharedDataConstants.PLAYER_NAMES));
            }
        }
    }

    @Override
    public void saveGame() {
        try {
            MultiGameData data = new MultiGameData(gameManager);
            String dataString = data.createDataString();
            // apply() writes the preferences asynchronously, so saveGame returns before the data
            // reaches storage.
            userPrefs.edit().putString(getSavedGameName(), dataString).apply();
        }
        catch (Exception e) {
            // Any failure is only logged, and the previously stored game is kept.
            Log.d("DEBUG", e.getMessage());
        }
    }

    private void load(final ArrayList<String> names) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // The manager is built 250 ms after the dialog appears, on the activity's handler
                // rather than inside onShow.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Skips construction if the activity is already closing by the time
                            // the delayed task runs.
                            if (!isFinishing()) {
                                gameManager = new MultiGameManager(MultiGameActivity.this, names);
                                // A new game is saved as soon as it exists, so reopening the
                                // screen restores it instead of asking for names again.
                                saveGame();
                                dialog.dismiss();
                            }
                        }
                        catch (Exception e) {
                            // If construction throws, the dialog is not dismissed and stays on
                            // screen.
                            Log.d("DEBUG", e.getMessage());
                        }
                    }
                }, 250L);
            }
        });
        dialog.setIndeterminate(true);
        // The spinner cannot be dismissed by tapping outside it while the game is being built.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void load(final MultiGameData gameData) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getResources().getString(R.string.loading));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isFinishing()) {
                                // A restored game is not saved again here; the next save happens
                                // at the next player handover.
                                gameManager = new MultiGameManager(MultiGameActivity.this, gameData);
                                dialog.dismiss();
                            }
                        }
                        catch (Exception e) {
                            // Saved data that cannot be restored closes the screen.
                            Log.d("DEBUG", String.valueOf(e.getMessage()));
                            dialog.dismiss();
                            finish();
                        }
                    }
                }, 250L);
            }
        });
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public String getSavedGameName() {
        // New and restored games share this single preference key.
        return SharedDataConstants.SAVED_GAME_MULTIPLAYER;
    }
}
