/*
 * Robolectric tests that play the single-player game screen by tapping its cup, dice, lines and
 * choose button, then read its texts, its game manager, the stored preferences and the end dialog.
 * A game is entered either through the start screen's new-game call or by writing a save into the
 * user_data preferences and opening the screen with no extras, which continues that save. After
 * each tap the tests move the main-thread clock on, directly or through GameDriver, before reading
 * anything. Sheets are written as fifteen line values, with -1 for a line still free.
 */
package miridex.kockapoker;

import static miridex.kockapoker.GameDriver.keptDice;
import static miridex.kockapoker.GameDriver.score;
import static miridex.kockapoker.GameDriver.text;
import static miridex.kockapoker.GameDriver.throwDice;
import static miridex.kockapoker.GameDriver.trayDice;
import static miridex.kockapoker.GameDriver.warning;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import miridex.kockapoker.start.StartActivity;

public class SingleGameActivityTest extends HostTest {
    /**
     * Runs the main thread for 400 ms after setup, so that work the screen posts while opening has
     * run before a test reads its views.
     */
    private static SingleGameActivity open(Intent intent) {
        SingleGameActivity game = Robolectric.buildActivity(SingleGameActivity.class, intent).setup().get();
        idle(400);
        return game;
    }

    /** The start screen's new-game dialog starts the game like this. */
    private static SingleGameActivity newGame(int bet, int goal, double multiplier) {
        userData().edit().putString("user_name", "Anna").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.startNewGame(bet, goal, multiplier);
        // The game is built from the intent recorded by the start screen's shadow, since
        // Robolectric records a started activity rather than launching it.
        return open(shadowOf(start).getNextStartedActivity());
    }

    private static int sum(int[] dice) {
        // The total of the dice, which is what the chance line previews and scores.
        return Arrays.stream(dice).sum();
    }

    @Test
    public void playThrowsKeepsDiceAndScoresALine() {
        // A new game with bet 100, goal 250 and multiplier 2.0 starts with three throws and
        // fifteen rounds, and in the default mode its sheet has the pair lines.
        SingleGameActivity game = newGame(100, 250, 2.0);
        assertEquals("100", text(game, R.id.betText));
        assertEquals("Goal: 250", text(game, R.id.goalPoints));
        assertEquals("x: 2.0", text(game, R.id.multiplier));
        assertEquals("x3", text(game, R.id.remainingThrowsText));
        assertEquals("x15", text(game, R.id.remainingRoundsText));
        assertNotNull(game.findViewById(R.id.onePairLayout));

        // Choosing before any throw only gives a warning.
        game.findViewById(R.id.chooseButton).performClick();
        assertEquals("Tap the cup to throw first", warning(game));

        throwDice(game);
        assertEquals(5, trayDice(game).size());
        assertEquals("x2", text(game, R.id.remainingThrowsText));
        // After a throw, with no line picked yet, the chance line previews the sum of the thrown
        // dice.
        int[] dice = game.gameManager.getDiceNumbers();
        assertEquals(String.valueOf(sum(dice)), text(game, R.id.chanceCount));
        game.findViewById(R.id.chooseButton).performClick();
        assertEquals("Choose a row first", warning(game));

        // A tapped tray die moves to the kept box, and tapping it there sends it back; 100 ms lets
        // each move finish before the boxes are counted.
        trayDice(game).get(0).performClick();
        idle(100);
        assertEquals(4, trayDice(game).size());
        assertEquals(1, keptDice(game).size());
        keptDice(game).get(0).performClick();
        idle(100);
        assertEquals(5, trayDice(game).size());
        assertEquals(0, keptDice(game).size());

        trayDice(game).get(0).performClick();
        idle(100);
        // The kept die's face is read from the last slot of getDiceNumbers, and it must stay the
        // same through the next two throws.
        int kept = game.gameManager.getDiceNumbers()[4];
        throwDice(game);
        throwDice(game);
        assertEquals(4, trayDice(game).size());
        assertEquals(kept, game.gameManager.getDiceNumbers()[4]);
        assertEquals("x0", text(game, R.id.remainingThrowsText));
        // With x0 left, another tap on the cup warns instead of throwing.
        game.findViewById(R.id.diceCup).performClick();
        assertEquals("No more throws this round", warning(game));

        dice = game.gameManager.getDiceNumbers();
        // Scoring chance writes the sum into its line and into the total, resets the throws to
        // three, takes a round off and empties the tray.
        score(game, R.id.chanceLayout);
        assertEquals(String.valueOf(sum(dice)), text(game, R.id.chanceCount));
        assertEquals(String.valueOf(sum(dice)), text(game, R.id.allSum));
        assertEquals("x3", text(game, R.id.remainingThrowsText));
        assertEquals("x14", text(game, R.id.remainingRoundsText));
        assertEquals(0, trayDice(game).size());
    }

    /** Saves a game as GameData writes it; open(new Intent()) then continues it. */
    private static void saveGame(int goal, int bet, double multiplier, int[] table, String settings) {
        // The balance is written back with its own value, or 1000 when none is stored, so balance
        // checks start from a known amount. Goal and bet go under gp and b, the sheet under rt,
        // with three throws left and no dice on the table.
        userData().edit().putString("user_name", "Anna").putInt("user_points", userData().getInt("user_points", 1000)).putString("saved_game", "{\"bd\":{\"gp\":" + goal + ",\"b\":" + bet
                + ",\"m\":" + multiplier + "},\"rt\":" + Arrays.toString(table) + ",\"rmt\":3,\"s\":" + settings + ",\"dot\":[]}").commit();
    }

    @Test
    public void saveThatCannotBeRestoredClosesTheScreen() {
        saveGame(250, 100, 2.0, new int[15], GameDriver.settingsJson(1, false, false));
        // Only the empty dice list matches "[]", because the zero sheet prints as [0, 0, ...] and
        // the settings hold no list, so only the dice entry becomes six values.
        userData().edit().putString("saved_game", userData().getString("saved_game", "").replace("[]", "[1,2,3,4,5,6]")).commit();
        SingleGameActivity game = continueGame();
        assertTrue(game.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static SingleGameActivity continueGame() {
        // An intent with no extras continues the saved game.
        return open(new Intent(RuntimeEnvironment.getApplication(), SingleGameActivity.class));
    }

    private static AlertDialog endDialog() {
        // The end-of-game dialog is taken as the latest dialog shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Upper lines 63 (bonus 35), lower lines 189: 287 with the chance line left free. */
    private static final int[] ALL_BUT_CHANCE = {3, 6, 9, 12, 15, 18, 12, 22, 18, 24, 15, 20, 28, 50, -1};

    @Test
    public void fiveEqualDiceShowYatzeeAndUpperBonusComesAt63() {
        // The upper lines hold 45 with sixes free; the lower lines hold 0 except the last two,
        // which are free.
        saveGame(300, 100, 2.0, new int[]{3, 6, 9, 12, 15, -1, 0, 0, 0, 0, 0, 0, 0, -1, -1}, GameDriver.settingsJson(1, false, false));
        SingleGameActivity game = continueGame();
        // With every die a six, the yatzee image shows and the free yatzee line previews the fixed
        // 50 these settings ask for.
        GameDriver.fixDice(game.gameManager, 6);
        throwDice(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.yatzeeImage).getVisibility());
        assertEquals("50", text(game, R.id.yachtzeeCount));

        // Sixes score 30, which lifts the upper sum to 75, past 63, so the 35 bonus is added: 75 +
        // 35 + 0 = 110.
        score(game, R.id.sixesLayout);
        assertEquals("75", text(game, R.id.schoolSum));
        assertEquals("35", text(game, R.id.bonusPoints));
        assertEquals("110", text(game, R.id.allSum));
    }

    @Test
    public void carriedThrowsAddToNextRoundAndEverySeventhRoundAsksForAnAd() {
        // Carrying is switched on in the stored settings before the game is created, so the new
        // game takes it up.
        settingsPrefs().edit().putBoolean(Settings.CARRY_REMAINING_THROWS, true).commit();
        SingleGameActivity game = newGame(10, 250, 2.0);
        throwDice(game);
        // Scoring after a single throw carries the two unused throws over, so the next round has 3
        // + 2 = 5.
        score(game, R.id.onesLayout);
        assertEquals("x5", text(game, R.id.remainingThrowsText));

        int[] lines = {R.id.twosLayout, R.id.threesLayout, R.id.foursLayout, R.id.fivesLayout, R.id.sixesLayout, R.id.chanceLayout};
        // These six rounds make seven scored in all; no entry under the log tag TAG may appear
        // before the seventh is scored, and exactly one may appear after it.
        for (int line : lines) {
            assertEquals(0, ShadowLog.getLogsForTag("TAG").size());
            throwDice(game);
            score(game, line);
        }
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void wonGameRaisesBalanceDropsSaveAndNewGameReopensDialog() {
        // Any throw wins here: chance adds at least 5, so the total is at least 292, above the
        // goal of 200.
        saveGame(200, 100, 1.5, ALL_BUT_CHANCE, GameDriver.settingsJson(1, false, false));
        SingleGameActivity game = continueGame();
        throwDice(game);
        int sum = 287 + sum(game.gameManager.getDiceNumbers());
        score(game, R.id.chanceLayout);

        AlertDialog dialog = endDialog();
        assertEquals(sum + "/200 (goal)", ((TextView) dialog.findViewById(R.id.gameEndedPointsCount)).getText().toString());
        // A bet of 100 at multiplier 1.5 shows +50, and the balance goes from 1000 to 1050.
        assertEquals("+50", ((TextView) dialog.findViewById(R.id.gameEndedWonMoneyAmount)).getText().toString());
        assertEquals(1050, userData().getInt("user_points", 0));
        assertFalse(userData().contains("saved_game"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // Robolectric does not carry out navigateUpTo: the start screen is opened here with the
        // parent intent that startNewGame hands to it.
        Intent up = NavUtils.getParentActivityIntent(game).putExtra("start_new_game", true);
        assertEquals(StartActivity.class.getName(), up.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, up).setup();
        idle(100);
        // The start screen opened with start_new_game shows its new-game dialog, recognised by its
        // goal scroller.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.goal_scroll));
    }

    @Test
    public void lostGameTakesTheBetButLeavesTenAndBackCloses() {
        userData().edit().putInt("user_points", 50).commit();
        // The total is at most 287 + 30 = 317, short of the 350 goal, so the game is lost whatever
        // is thrown.
        saveGame(350, 100, 3.0, ALL_BUT_CHANCE, GameDriver.settingsJson(1, false, false));
        SingleGameActivity game = continueGame();
        throwDice(game);
        score(game, R.id.chanceLayout);

        AlertDialog dialog = endDialog();
        assertEquals("You missed the goal and lost", ((TextView) dialog.findViewById(R.id.gameEndedWinOrLostText)).getText().toString());
        assertEquals("-100", ((TextView) dialog.findViewById(R.id.gameEndedWonMoneyAmount)).getText().toString());
        // Taking the bet of 100 from 50 would give -50, yet the balance is left at 10.
        assertEquals(10, userData().getInt("user_points", 0));
        // The neutral button closes the game screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameWithNoBetEndsNeutrallyAndKeepsBalance() {
        // With no goal and no bet, the goal line is hidden and the end dialog shows only the
        // points, without a win or loss part.
        saveGame(0, 0, 0, ALL_BUT_CHANCE, GameDriver.settingsJson(1, false, false));
        SingleGameActivity game = continueGame();
        assertEquals(View.GONE, game.findViewById(R.id.goalPoints).getVisibility());
        throwDice(game);
        score(game, R.id.chanceLayout);

        AlertDialog dialog = endDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.gameEndedWinOrLostLayout).getVisibility());
        assertEquals("Your points", ((TextView) dialog.findViewById(R.id.gameEndedText)).getText().toString());
        // The balance stays at 1000, but the save is still removed.
        assertEquals(1000, userData().getInt("user_points", 1000));
        assertFalse(userData().contains("saved_game"));
    }

    @Test
    public void finishEarlyEndsOnceTheGoalIsReachedOrOutOfReach() {
        // The upper lines hold 63, which earns the 35 bonus; every lower line is free.
        int[] half = {3, 6, 9, 12, 15, 18, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        saveGame(100, 100, 2.0, half, GameDriver.settingsJson(1, false, true));
        SingleGameActivity game = continueGame();
        GameDriver.fixDice(game.gameManager, 1);
        // Five ones in yatzee score the fixed 50, so 63 + 35 + 50 = 148 passes the goal of 100 and
        // the game ends at once.
        throwDice(game);
        score(game, R.id.yatzeeLayoutLine);
        assertEquals("You reached the goal early and won", ((TextView) endDialog().findViewById(R.id.gameEndedWinOrLostText)).getText().toString());
        // Winning a bet of 100 at 2.0 takes the balance from 1000 to 1100.
        assertEquals(1100, userData().getInt("user_points", 0));

        // This save writes the balance of 1100 back, so the loss below is counted from there.
        saveGame(400, 100, 2.0, half, GameDriver.settingsJson(1, false, true));
        game = continueGame();
        GameDriver.fixDice(game.gameManager, 1);
        throwDice(game);
        // Five ones in chance add 5, for 103; the game ends as lost because the free lines can no
        // longer bring it to 400, and the bet takes 1100 back to 1000.
        score(game, R.id.chanceLayout);
        assertEquals("The goal is out of reach; you lost", ((TextView) endDialog().findViewById(R.id.gameEndedWinOrLostText)).getText().toString());
        assertEquals(1000, userData().getInt("user_points", 0));
    }

    @Test
    public void continuedGameBringsBackSheetThrowsDiceBetAndItsOwnSettings() {
        // The stored mode is normal when the game starts and is changed to extended before the
        // game is continued.
        settingsPrefs().edit().putInt(Settings.GAME_MODE, Settings.GAME_MODE_NORMAL).commit();
        SingleGameActivity game = newGame(100, 250, 2.0);
        throwDice(game);
        score(game, R.id.onesLayout);
        String ones = text(game, R.id.onesCount);
        throwDice(game);
        int[] dice = game.gameManager.getDiceNumbers().clone();
        settingsPrefs().edit().putInt(Settings.GAME_MODE, Settings.GAME_MODE_EXTENDED).commit();

        SingleGameActivity resumed = continueGame();
        // The continued game keeps the normal mode saved with it, so the pair line is absent even
        // though the stored settings now say extended.
        assertNull(resumed.findViewById(R.id.onePairLayout));
        assertEquals(ones, text(resumed, R.id.onesCount));
        // The second round's single throw leaves x2.
        assertEquals("x2", text(resumed, R.id.remainingThrowsText));
        assertEquals("x12", text(resumed, R.id.remainingRoundsText));
        assertEquals("100", text(resumed, R.id.betText));
        assertEquals("Goal: 250", text(resumed, R.id.goalPoints));
        assertEquals(5, trayDice(resumed).size());
        int[] back = resumed.gameManager.getDiceNumbers();
        // Both arrays are sorted, so only which faces came back is checked, not their order.
        Arrays.sort(dice);
        Arrays.sort(back);
        assertArrayEquals(dice, back);
    }
}
