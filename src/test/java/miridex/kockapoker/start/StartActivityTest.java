/*
 * Drives StartActivity under Robolectric through its screens and dialogs: the generated first-run
 * user and welcome dialog, renaming and the sound toggle. It also covers the settings dialog, the
 * single-game dialog with goal and bet sliders, the saved-game choice and the player names dialog.
 * Assertions read the user line, the latest dialog, stored preferences and the intent of each
 * started activity.
 */
package miridex.kockapoker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.SingleGameActivity;
import miridex.kockapoker.multiplayer.MultiGameActivity;
import miridex.kockapoker.sound.SoundManager;

public class StartActivityTest extends HostTest {
    private StartActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent starts the activity as the home screen would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** A returning player: no welcome dialog. */
    private StartActivity launchAs(String name) {
        // 500 points gives a stored balance different from the first-run 1000.
        userData().edit().putString("user_name", name).putInt("user_points", 500).commit();
        return launch();
    }

    private static String userLine(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.userData)).getText().toString();
    }

    private static AlertDialog tap(StartActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Idling lets the dialog opened by the click be built before it is fetched.
        idle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(100);
    }

    private static Intent nextActivity(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGeneratedNameWithThousandPointsAndWelcomeDialog() {
        StartActivity activity = launch();
        // A first-run user is named "Player" plus one to three digits and holds 1000 points.
        assertTrue(userLine(activity), userLine(activity).matches("Player\\d{1,3} \uD83D\uDCB0 1000"));

        // The welcome dialog shows up only after idling.
        idle(600);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.newUsernameTextView));
        assertEquals(1000, userData().getInt("user_points", 0));
    }

    @Test
    public void welcomeDialogSavesNameCutToTwelveAndEmptyKeepsIt() {
        StartActivity activity = launch();
        idle(600);
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) welcome.findViewById(R.id.newUsernameTextView)).setText("abcdefghijklmno");
        press(welcome, AlertDialog.BUTTON_POSITIVE);
        // Fifteen letters are cut to the first twelve, both in the user line and in the stored
        // name.
        assertEquals("abcdefghijkl \uD83D\uDCB0 1000", userLine(activity));
        assertEquals("abcdefghijkl", userData().getString("user_name", null));

        AlertDialog again = tap(activity, R.id.userData);
        ((EditText) again.findViewById(R.id.newUsernameTextView)).setText("");
        press(again, AlertDialog.BUTTON_POSITIVE);
        assertEquals("abcdefghijkl", userData().getString("user_name", null));
    }

    @Test
    public void changeNameDialogHoldsCurrentNameAndSavesNewOne() {
        StartActivity activity = launchAs("Anna");
        AlertDialog dialog = tap(activity, R.id.userData);
        EditText field = dialog.findViewById(R.id.newUsernameTextView);
        assertEquals("Anna", field.getText().toString());
        field.setText("Bella");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Bella \uD83D\uDCB0 500", userLine(activity));
        // A fresh launch reads the new name back from storage.
        assertEquals("Bella", launch().username);
    }

    @Test
    public void soundIconSwitchesSoundOnWithSoundsLoadedAndOffAgain() {
        StartActivity activity = launchAs("Anna");
        ImageView icon = activity.findViewById(R.id.soundImage);
        // Sound starts off.
        assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        assertTrue(settingsPrefs().getBoolean(Settings.SOUND, false));
        assertEquals(R.drawable.sound_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        for (SoundManager.SoundType type : SoundManager.SoundType.values())
            assertTrue(type.name(), type.getMySoundId() > 0);
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(activity.soundManager, "mySoundPool")).wasResourcePlayed(R.raw.pop));

        icon.performClick();
        assertFalse(settingsPrefs().getBoolean(Settings.SOUND, true));
        assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Switching sound off releases the sound manager.
        assertNull(activity.soundManager);
    }

    @Test
    public void settingsDialogShowsStoredValuesAndStoresEachChange() {
        settingsPrefs().edit().putBoolean(Settings.CARRY_REMAINING_THROWS, true).commit();
        StartActivity activity = launchAs("Anna");
        AlertDialog dialog = tap(activity, R.id.settingsButton);
        Spinner gameMode = dialog.findViewById(R.id.gameModeSpinner);
        // With no stored value, the game mode shows as extended.
        assertEquals(Settings.GAME_MODE_EXTENDED, gameMode.getSelectedItemPosition());
        assertTrue(((CheckBox) dialog.findViewById(R.id.carryThrowsCheckBox)).isChecked());
        // The next-game warning stays hidden while no game is saved.
        assertEquals(View.GONE, dialog.findViewById(R.id.settingsNextGameWarning).getVisibility());

        gameMode.setSelection(Settings.GAME_MODE_NORMAL);
        ((Spinner) dialog.findViewById(R.id.straightSpinner)).setSelection(1);
        ((CheckBox) dialog.findViewById(R.id.finishGameCheckBox)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.yatzeeFixPointsCheckBox)).setChecked(false);
        // No button confirms the dialog: each change is stored as soon as it is made, and a fresh
        // launch reads it back.
        idle(100);

        Settings stored = launch().settings;
        assertEquals(Settings.GAME_MODE_NORMAL, stored.gameMode);
        assertEquals(Settings.StraightRuleType.FOUR_OR_FIVE_NUMBERS, stored.straightRuleType);
        assertTrue(stored.finishEarly);
        assertFalse(stored.yatzeeFixedPoints);
    }

    @Test
    public void settingsWarningShowsWhileAGameIsSaved() {
        // Any saved multiplayer game, even an empty JSON object, shows the warning.
        userData().edit().putString("saved_game_multi", "{}").commit();
        AlertDialog dialog = tap(launchAs("Anna"), R.id.settingsButton);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.settingsNextGameWarning).getVisibility());
    }

    @Test
    public void newGameDialogFollowsSlidersAndStartsSingleGame() {
        StartActivity activity = launchAs("Anna");
        AlertDialog dialog = tap(activity, R.id.singleGameButton);
        View goal = dialog.findViewById(R.id.goal_scroll);
        View bet = dialog.findViewById(R.id.bet_scroll);
        ((SeekBar) goal.findViewById(R.id.seekBar)).setProgress(50);
        ((SeekBar) bet.findViewById(R.id.seekBar)).setProgress(20);

        // the default settings allow 359 points at most: the goal runs from 215 to 359, the bet from 1 to 500
        int goalPoints = 215 + (int) (144 * 0.5);
        // 499 × 0.2 = 99.8 truncates to 99, so the bet is 100; the goal is 215 + 72 = 287, the
        // middle of its range.
        int betPoints = 1 + (int) (499 * 0.2);
        // A goal halfway up its range matches countMultiplier's 0.5 case: 0.5² × 98.9 + 1.1 =
        // 25.825.
        double multiplier = 0.25 * 98.9 + 1.1;
        assertEquals(String.valueOf(goalPoints), ((TextView) goal.findViewById(R.id.scrollIndicatorText)).getText().toString());
        assertEquals(String.format("\u2b50 Multiplier: %.2f", multiplier), ((TextView) dialog.findViewById(R.id.multiplierNewGameDialog)).getText().toString());
        // The prize is the bet times the multiplier, rounded, less the bet itself.
        assertEquals("\ud83d\udcb0 Prize: " + (Math.round(betPoints * multiplier) - betPoints), ((TextView) dialog.findViewById(R.id.prizeAmount)).getText().toString());

        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = nextActivity(activity);
        assertEquals(SingleGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(betPoints, intent.getIntExtra("bet", -1));
        assertEquals(goalPoints, intent.getIntExtra("goal", -1));
        assertEquals(multiplier, intent.getDoubleExtra("multiplier", -1), 1e-9);

        // The neutral button starts a single game with bet, goal and multiplier all 0.
        press(tap(activity, R.id.singleGameButton), AlertDialog.BUTTON_NEUTRAL);
        intent = nextActivity(activity);
        assertEquals(0, intent.getIntExtra("bet", -1));
        assertEquals(0, intent.getIntExtra("goal", -1));
        assertEquals(0, intent.getDoubleExtra("multiplier", -1), 0);
    }

    @Test
    public void savedGameDialogContinuesOrDropsTheSave() {
        userData().edit().putString("saved_game", "{}").putString("saved_game_multi", "{}").commit();
        StartActivity activity = launchAs("Anna");

        // With both saves present, the neutral button continues the saved single or multiplayer
        // game.
        press(tap(activity, R.id.singleGameButton), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(SingleGameActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
        press(tap(activity, R.id.multiGameButton), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(MultiGameActivity.class.getName(), nextActivity(activity).getComponent().getClassName());

        // The positive button deletes the save and opens the new-game dialog: the slider dialog
        // for single games, the names dialog for multiplayer.
        press(tap(activity, R.id.singleGameButton), AlertDialog.BUTTON_POSITIVE);
        assertFalse(userData().contains("saved_game"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.goal_scroll));

        press(tap(activity, R.id.multiGameButton), AlertDialog.BUTTON_POSITIVE);
        assertFalse(userData().contains("saved_game_multi"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.nameText0));
    }

    @Test
    public void namesDialogNeedsTwoNamesAndPassesThemInFieldOrder() {
        StartActivity activity = launchAs("Anna");
        AlertDialog dialog = tap(activity, R.id.multiGameButton);
        ((EditText) dialog.findViewById(R.id.nameText2)).setText("  Cecil ");
        // A single name, even padded with spaces, is not enough: the dialog stays open, a toast
        // asks for more names and nothing starts.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("Enter at least two names", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(activity));

        ((EditText) dialog.findViewById(R.id.nameText4)).setText("Bob");
        ((EditText) dialog.findViewById(R.id.nameText0)).setText("Anna");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        Intent intent = nextActivity(activity);
        assertEquals(MultiGameActivity.class.getName(), intent.getComponent().getClassName());
        // Filled fields 0, 2 and 4 give the names in field order, with blank fields skipped and
        // surrounding spaces trimmed.
        assertEquals(new ArrayList<>(Arrays.asList("Anna", "Cecil", "Bob")), intent.getStringArrayListExtra("player_names"));
    }
}
