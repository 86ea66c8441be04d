/*
 * Drives MultiGameActivity under Robolectric through multiplayer games, either started from the
 * start screen's names dialog or resumed from the "saved_game_multi" preference. Covers turns
 * passing between players, carried throws, the ad request every seventh turn, the final ranking
 * and the refusal of broken saves. Each turn throws dice through GameDriver and scores one line.
 * The helpers idle the looper after opening and after scoring, before views are read.
 */
package miridex.kockapoker.multiplayer;

import static miridex.kockapoker.GameDriver.score;
import static miridex.kockapoker.GameDriver.text;
import static miridex.kockapoker.GameDriver.throwDice;
import static miridex.kockapoker.GameDriver.trayDice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import miridex.kockapoker.GameDriver;
import miridex.kockapoker.HostTest;
import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.ResultBox.ResultLineType;
import miridex.kockapoker.start.StartActivity;

public class MultiGameActivityTest extends HostTest {
    private static MultiGameActivity open(Intent intent) {
        // setup() runs the activity to its resumed state; idling 400 ms lets work posted during
        // startup run before the test reads the screen.
        MultiGameActivity game = Robolectric.buildActivity(MultiGameActivity.class, intent).setup().get();
        idle(400);
        return game;
    }

    /** The start screen's names dialog starts the game like this. */
    private static MultiGameActivity newGame(String... names) {
        // A stored user name makes the start screen treat the user as returning.
        userData().edit().putString("user_name", "Anna").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onNameChooseReady(new ArrayList<>(Arrays.asList(names)));
        // The intent onNameChooseReady starts is passed on as is, so it carries the names exactly
        // as the start screen packs them.
        return open(shadowOf(start).getNextStartedActivity());
    }

    private static MultiGameActivity continueGame() {
        // An intent without player names makes the activity load the saved game instead of
        // starting a new one.
        return open(new Intent(RuntimeEnvironment.getApplication(), MultiGameActivity.class));
    }

    private static String tab(MultiGameActivity game, int player) {
        // Each child of multiplayerLayout is one player's tab, in player order, showing the name
        // and current points, e.g. "Anna 0".
        return ((TextView) ((ViewGroup) game.findViewById(R.id.multiplayerLayout)).getChildAt(player)).getText().toString();
    }

    private static int activeTab(MultiGameActivity game) {
        // activeViewIndex is the index of the player whose sheet is on screen.
        return ((MultiGraphicsManager) game.gameManager.getGraphicsManager()).activeViewIndex;
    }

    /** Ends the turn: the line is scored and the next player's sheet comes up. */
    private static void endTurn(MultiGameActivity game, int line) {
        score(game, line);
        idle(600);
    }

    @Test
    public void turnsPassFromPlayerToPlayerWithTheirOwnSheetsAndCarriedThrows() {
        // Carried throws are switched on before the game starts, so the new game's settings
        // include them.
        settingsPrefs().edit().putBoolean(Settings.CARRY_REMAINING_THROWS, true).commit();
        MultiGameActivity game = newGame("Anna", "Bob", "Cecil");
        assertEquals(3, ((ViewGroup) game.findViewById(R.id.multiplayerLayout)).getChildCount());
        assertEquals("Anna 0", tab(game, 0));
        assertEquals("Anna", text(game, R.id.currentPlayerName));
        assertEquals("x15", text(game, R.id.remainingRoundsText));
        assertEquals("x3", text(game, R.id.remainingThrowsText));

        throwDice(game);
        // The sum is read before scoring, since chance scores the sum of the dice.
        int annaPoints = Arrays.stream(game.gameManager.getDiceNumbers()).sum();
        endTurn(game, R.id.chanceLayout);
        assertEquals("Anna " + annaPoints, tab(game, 0));
        assertEquals("Bob", text(game, R.id.currentPlayerName));
        assertEquals(1, activeTab(game));
        // Bob's own empty sheet replaces Anna's, and he starts with three throws, not her
        // leftovers.
        assertEquals("", text(game, R.id.chanceCount));
        assertEquals("x3", text(game, R.id.remainingThrowsText));
        assertEquals(1f, game.findViewById(R.id.diceCup).getAlpha(), 0);

        // Bob uses all three throws, so he carries none; Cecil then uses one.
        for (int i = 0; i < 3; i++)
            throwDice(game);
        endTurn(game, R.id.onesLayout);
        throwDice(game);
        endTurn(game, R.id.onesLayout);
        assertEquals("Anna", text(game, R.id.currentPlayerName));
        assertEquals(0, activeTab(game));
        assertEquals(String.valueOf(annaPoints), text(game, R.id.chanceCount));
        // Anna threw once and left two, so her next turn has 3 + 2 = 5.
        assertEquals("x5", text(game, R.id.remainingThrowsText));
    }

    @Test
    public void everySeventhTurnAsksForAnAd() {
        MultiGameActivity game = newGame("Anna", "Bob");
        // Six turns alternate between two players, three each.
        int[] lines = {R.id.onesLayout, R.id.onesLayout, R.id.twosLayout, R.id.twosLayout, R.id.threesLayout, R.id.threesLayout};
        for (int line : lines) {
            throwDice(game);
            endTurn(game, line);
        }
        // No "TAG" log entry appears through six turns; the seventh adds exactly one.
        assertEquals(0, ShadowLog.getLogsForTag("TAG").size());
        throwDice(game);
        endTurn(game, R.id.foursLayout);
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
    }

    private static String player(String name, int[] table) {
        // Builds one saved player: "n" is the name, "t" is zero and "rt" is the result table as a
        // JSON array.
        return "{\"n\":\"" + name + "\",\"t\":0,\"rt\":" + Arrays.toString(table) + "}";
    }

    @Test
    public void lastLineOfLastPlayerShowsRankingThenTabsShowEachSheet() {
        // Anna's upper 63 earns the 35 bonus and her others add 139, for 237; Bob's upper 21 plus
        // others 15 make 36. Each table's only -1 is the chance line, so one chance turn each ends
        // the game.
        int[] anna = {3, 6, 9, 12, 15, 18, 12, 22, 18, 24, 15, 20, 28, 0, -1};
        int[] bob = {1, 2, 3, 4, 5, 6, 2, 6, 3, 4, 0, 0, 0, 0, -1};
        // "cpn" 0 makes Anna move first.
        userData().edit().putString("saved_game_multi", "{\"rmt\":3,\"s\":" + GameDriver.settingsJson(1, false, false)
                + ",\"dot\":[],\"p\":[" + player("Anna", anna) + "," + player("Bob", bob) + "],\"cpn\":0}").commit();
        MultiGameActivity game = continueGame();
        assertEquals("Anna 237", tab(game, 0));

        throwDice(game);
        int annaChance = Arrays.stream(game.gameManager.getDiceNumbers()).sum();
        endTurn(game, R.id.chanceLayout);
        throwDice(game);
        int bobChance = Arrays.stream(game.gameManager.getDiceNumbers()).sum();
        endTurn(game, R.id.chanceLayout);

        LinearLayout results = ShadowDialog.getLatestDialog().findViewById(R.id.results);
        // Ranking rows sit at children 0 and 2, each shaped as "place. name points$".
        assertEquals("1. Anna " + (237 + annaChance) + "$", ((TextView) results.getChildAt(0)).getText().toString());
        assertEquals("2. Bob " + (36 + bobChance) + "$", ((TextView) results.getChildAt(2)).getText().toString());
        // Finishing the game deletes the save.
        assertFalse(userData().contains("saved_game_multi"));

        ShadowDialog.getLatestDialog().dismiss();
        ((ViewGroup) game.findViewById(R.id.multiplayerLayout)).getChildAt(0).performClick();
        assertEquals("Anna", text(game, R.id.currentPlayerName));
        assertEquals(String.valueOf(annaChance), text(game, R.id.chanceCount));
        assertEquals("18", text(game, R.id.sixesCount));
        ((ViewGroup) game.findViewById(R.id.multiplayerLayout)).getChildAt(1).performClick();
        assertEquals(String.valueOf(bobChance), text(game, R.id.chanceCount));
        assertEquals("6", text(game, R.id.sixesCount));
    }

    @Test
    public void continuedGameBringsBackPlayersSheetsTurnThrowsDiceAndSettings() {
        // Normal mode is stored before the game starts, so the save records it.
        settingsPrefs().edit().putInt(Settings.GAME_MODE, Settings.GAME_MODE_NORMAL).commit();
        MultiGameActivity game = newGame("Anna", "Bob");
        // The game is saved as soon as it starts.
        assertTrue(userData().contains("saved_game_multi"));
        throwDice(game);
        endTurn(game, R.id.onesLayout);
        String annaTab = tab(game, 0);
        throwDice(game);
        endTurn(game, R.id.twosLayout);
        String bobTwos = String.valueOf(game.gameManager.players.get(1).resultTable.getResult(ResultLineType.TWOS));
        throwDice(game);
        // The dice are cloned so that sorting them below leaves the game's own array untouched.
        int[] dice = game.gameManager.getDiceNumbers().clone();
        // The resumed game keeps the saved normal mode, which is why no one-pair line appears. The
        // sound switch is read anew, as the played throw sound shows.
        settingsPrefs().edit().putInt(Settings.GAME_MODE, Settings.GAME_MODE_EXTENDED).putBoolean(Settings.SOUND, true).commit();

        MultiGameActivity resumed = continueGame();
        assertNull(resumed.findViewById(R.id.onePairLayout));
        assertEquals(annaTab, tab(resumed, 0));
        assertEquals("Anna", text(resumed, R.id.currentPlayerName));
        assertEquals(0, activeTab(resumed));
        assertEquals("x2", text(resumed, R.id.remainingThrowsText));
        // The dice come back in the tray and are compared sorted, so only their values must match,
        // not their order.
        assertEquals(5, trayDice(resumed).size());
        int[] back = resumed.gameManager.getDiceNumbers();
        Arrays.sort(dice);
        Arrays.sort(back);
        assertArrayEquals(dice, back);

        throwDice(resumed);
        // Reflection reaches the private sound pool so Robolectric's shadow can report which
        // resources were played.
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(resumed, "soundManager"), "mySoundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.throw_dice));
        endTurn(resumed, R.id.threesLayout);
        assertEquals("Bob", text(resumed, R.id.currentPlayerName));
        // Bob's twos score from before the restart shows again on his sheet.
        assertEquals(bobTwos, text(resumed, R.id.twosCount));
    }

    @Test
    public void unreadableSaveClosesTheScreen() {
        userData().edit().putString("saved_game_multi", "{\"rmt\":").commit();
        // Truncated JSON cannot be parsed, and the activity finishes at once.
        assertTrue(continueGame().isFinishing());

        userData().edit().putString("saved_game_multi", "{\"rmt\":3,\"s\":" + GameDriver.settingsJson(1, false, false)
                + ",\"dot\":[],\"p\":[" + player("Anna", new int[15]) + "],\"cpn\":1}").commit();
        assertTrue(continueGame().isFinishing());
        // No dialog is left showing when the screen closes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
