/*
 * Runs the portrait start screen: it loads or creates the player's name and coin total from
 * private preferences, shows them in one text view, and sends menu taps to dialogs that lead into
 * a single-player or multiplayer game activity. A saved game is detected only by whether its
 * preference key is present, so starting anew first removes the matching key. Three menu buttons
 * wobble in a self-restarting rotation while the screen is resumed, and it is stopped on pause, on
 * stop and on any menu tap. Sound effects play only while the sound setting is on and a sound
 * manager exists.
 */
package miridex.kockapoker.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.SingleGameActivity;
import miridex.kockapoker.multiplayer.MultiGameActivity;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.sound.SoundPlayer;
import miridex.kockapoker.shared_data.SharedDataConstants;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, SoundPlayer {
    View singleGameButton, multiGameButton;
    View settingsButton;
    TextView userTextView;
    /**
     * Coin total shown next to the name; it is re-read from preferences on each resume, so changes
     * written while another screen was in front appear here.
     */
    int userPoints;
    String username;
    /**
     * Null while sound is off; it is created in onCreate or when sound is switched on, and set
     * back to null when switched off, so each use checks for null.
     */
    SoundManager soundManager;
    /**
     * Posts the delayed name prompt; its pending callbacks are cleared in onDestroy.
     */
    Handler handler;
    Random random;
    SharedPreferences userPreferences;

    Settings settings;
    ImageView soundImage;

    Dialogs dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Views must be bound before loadData, because setUserView writes into userTextView, and
        // the Random must exist before it too, as a first launch draws a default name from it.
        init();
        random = new Random();
        loadData();

        MobileAds.initialize(this); //initalizing AdManager

        // settings is only assigned inside loadData, so this check must stay after that call.
        if (settings.soundOn) {
            soundManager = new SoundManager(this);
        }
    }

    private void loadData() {

        userPreferences = getSharedPreferences(SharedDataConstants.USERDATA_PREFERENCES, MODE_PRIVATE);
        username = userPreferences.getString(SharedDataConstants.USERNAME, null);

        // No stored name means a first launch: a default name is saved at once, so later launches
        // skip the prompt.
        if (username == null) {
            loadRandomUsername();
            // ask the new user for a name shortly after start
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // dialogs is assigned further down in this method, which has long finished
                    // when this runs half a second later; onDestroy drops the callback if the
                    // screen closes first.
                    dialogs.showSetUsernameDialog();
                }
            }, 500);
        }
        loadUserPoints();
        setUserView();

        settings = new Settings(this);
        dialogs = new Dialogs(this);
        soundImage = findViewById(R.id.soundImage);
        soundImage.setOnClickListener(this);
        if (settings.soundOn) {
            soundImage.setImageResource(R.drawable.sound_on);
        }
    }

    private void setUserView() {
        // Joins the name, a fixed symbol and the coin total, e.g. name "Player42" with 1500 points
        // shows "Player42", the symbol, then "1500".
        String text = username + " \uD83D\uDCB0 " + userPoints;
        userTextView.setText(text);
    }

    private void loadUserPoints() {
        // The first launch writes the starting amount, so the key exists from then on; later calls
        // read the stored value, and the fallback is not reached because the key is known to
        // exist.
        if (!userPreferences.contains(SharedDataConstants.USER_POINTS)) {
            userPreferences.edit().putInt(SharedDataConstants.USER_POINTS, SharedDataConstants.STARTING_USER_POINTS).apply();
            userPoints = SharedDataConstants.STARTING_USER_POINTS;
        } else {
            userPoints = userPreferences.getInt(SharedDataConstants.USER_POINTS, SharedDataConstants.STARTING_USER_POINTS);
        }
        setUserView();
    }

    private void loadRandomUsername() {
        // nextInt(1000) yields 0 to 999, so the default is the localized player word plus up to
        // three digits, e.g. suffix 42; it is saved through onUsernameChanged like a chosen name.
        onUsernameChanged(getResources().getString(R.string.player) + random.nextInt(1000));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the rotation loop so it does not keep restarting while the screen is hidden.
        stopButtonPulse();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sound resources are released while paused and recreated in onResume on the same manager
        // object.
        if (soundManager != null) {
            soundManager.release();
        }
        stopButtonPulse();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (soundManager != null) {
            soundManager.create();
        }
        loadUserPoints();
        // A caller can ask for the new-game dialog through an intent extra; the extra is removed
        // first, so the next resume shows the animated menu instead of reopening the dialog.
        if (getIntent() != null && getIntent().getBooleanExtra(SharedDataConstants.START_NEW_GAME, false)) {
            getIntent().removeExtra(SharedDataConstants.START_NEW_GAME);
            dialogs.showNewGameDialog(userPoints);
        } else {
            startButtonPulse();
        }
    }


    private void init() {
        userTextView = findViewById(R.id.userData);
        singleGameButton = findViewById(R.id.singleGameButton);
        multiGameButton = findViewById(R.id.multiGameButton);
        settingsButton = findViewById(R.id.settingsButton);

        singleGameButton.setOnClickListener(this);
        multiGameButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        userTextView.setOnClickListener(this);
    }

    /**
     * Each button is reset to zero rotation first, then given four swings per five-second run.
     */
    void startButtonPulse() {
        int spinCount = 4;
        stopSpin(singleGameButton);
        stopSpin(multiGameButton);
        stopSpin(settingsButton);

        startSpin(singleGameButton, spinCount);
        startSpin(multiGameButton, spinCount);
        startSpin(settingsButton, spinCount);
    }

    private void startSpin(final View button, final int spinCount) {
        // Cancelling first replaces a running animation and its end action instead of stacking a
        // second loop.
        stopSpin(button);

        // CycleInterpolator passes progress through a sine, so 4 cycles over 5000 ms rock the view
        // between +3 and -3 degrees every 1250 ms and end at 0; the end action starts the next
        // run, and only cancel() breaks the loop, since a cancelled ViewPropertyAnimator does not
        // run its end action.
        button.animate()
                .rotation(3)
                .setInterpolator(new CycleInterpolator(spinCount))
                .setDuration(5000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startSpin(button, spinCount);
                    }
                });
    }

    private void stopSpin(View view) {
        view.animate().cancel();
        // cancel() leaves the view at whatever angle it reached mid-swing, so the rotation is
        // reset to 0.
        view.setRotation(0);
    }

    void stopButtonPulse() {
        stopSpin(singleGameButton);
        stopSpin(multiGameButton);
        stopSpin(settingsButton);
    }

    public void onUserStartNewGame(GameType type) {
        startNewGameWithRemovingOld(type);
    }

    /**
     * Starts the game activity with no extras and leaves the saved-game key in place.
     */
    public void onUserContinueGame(GameType type) {
        if (type == GameType.SINGLE_PLAYER) {
            startActivity(new Intent(this, SingleGameActivity.class));
        } else {
            startActivity(new Intent(this, MultiGameActivity.class));
        }
    }

    public void startNewGameWithRemovingOld(GameType type) {
        // commit() writes synchronously, so the key is gone before the next dialog appears and
        // before any later contains() check in onClick; only the key for the chosen type is
        // removed.
        userPreferences.edit().remove(type == GameType.SINGLE_PLAYER ? SharedDataConstants.SAVED_GAME : SharedDataConstants.SAVED_GAME_MULTIPLAYER).commit();
        if (type == GameType.SINGLE_PLAYER) {
            dialogs.showNewGameDialog(userPoints);
        } else {
            dialogs.showNamesDialog();
        }
    }

    /**
     * Receives the chosen multiplayer names and passes them to MultiGameActivity as a serializable
     * list extra.
     */
    public void onNameChooseReady(ArrayList<String> playerNames) {
        Intent intent = new Intent(this, MultiGameActivity.class);
        intent.putExtra(SharedDataConstants.PLAYER_NAMES, playerNames);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Passes the single-player stake, target and payout multiplier as extras.
     */
    public void startNewGame(int bet, int goal, double multiplier) {
        Intent intent = new Intent(this, SingleGameActivity.class);
        intent.putExtra(SharedDataConstants.GOAL_EXTRA, goal);
        intent.putExtra(SharedDataConstants.MULTIPLIER_EXTRA, multiplier);
        intent.putExtra(SharedDataConstants.BET_EXTRA, bet);

        startActivity(intent);
    }

    public void onUsernameChanged(String username) {
        this.username = username;
        // apply() saves asynchronously; the field is updated at once so the label is redrawn
        // immediately.
        userPreferences.edit().putString(SharedDataConstants.USERNAME, this.username).apply();
        setUserView();
    }


    private void onSoundSettingsChanged(boolean soundOn) {
        settings.setSoundOn(soundOn);
        if (soundOn) {
            soundImage.setImageResource(R.drawable.sound_on);
            // A manager does not exist if sound was off at start, so one is made on demand;
            // create() is then called on new and reused managers alike.
            if (soundManager == null) {
                soundManager = new SoundManager(this);
            }
            soundManager.create();
        } else {
            soundImage.setImageResource(R.drawable.sound_off);
            if (soundManager != null) {
                soundManager.release();
            }
            // Dropping the reference makes playSound and the lifecycle methods skip sound until it
            // is switched on again.
            soundManager = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Each menu tap stops the wobble; a present saved-game key turns the tap into a
        // continue-or-restart prompt with a warning sound, otherwise the new-game flow opens
        // directly.
        if (v == singleGameButton) {
            stopButtonPulse();
            if (userPreferences.contains(SharedDataConstants.SAVED_GAME)) {
                playSound(SoundManager.SoundType.WARNING);
                dialogs.showSavedGameDialog(GameType.SINGLE_PLAYER);
            } else {
                dialogs.showNewGameDialog(userPoints);
            }

        } else if (v == multiGameButton) {
            stopButtonPulse();
            if (userPreferences.contains(SharedDataConstants.SAVED_GAME_MULTIPLAYER)) {
                playSound(SoundManager.SoundType.WARNING);
                dialogs.showSavedGameDialog(GameType.MULTIPLAYER);
            } else {
                dialogs.showNamesDialog();
            }
        } else if (v == settingsButton) {
            stopButtonPulse();
            // The settings dialog is told whether either mode has a saved game.
            boolean hasGameInProgress = userPreferences.contains(SharedDataConstants.SAVED_GAME) || userPreferences.contains(SharedDataConstants.SAVED_GAME_MULTIPLAYER);
            dialogs.showSettingsDialog(hasGameInProgress);
        } else if (v == userTextView) {
            playSound(SoundManager.SoundType.CLICK);
            stopButtonPulse();
            dialogs.showChangeUsernameDialog(username);
        } else if (v == soundImage) {
            // Switching sound on plays a pop afterwards, since the manager only exists from that
            // point; switching it off plays nothing.
            if (settings.soundOn) {
                onSoundSettingsChanged(false);
            } else {
                onSoundSettingsChanged(true);
                playSound(SoundManager.SoundType.POP);
            }
        }
    }

    @Override
    public void playSound(SoundManager.SoundType soundType) {
        // Checks both the setting and the manager, so a call made while sound is off or before a
        // manager exists does nothing.
        if (settings.soundOn && soundManager != null) {
            soundManager.playSoundEffect(soundType);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending name prompt so it cannot open a dialog after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Selects both the saved-game key and the target game activity in the methods above.
     */
    public enum GameType {
        SINGLE_PLAYER, MULTIPLAYER
    }
}
