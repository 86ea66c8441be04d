/*
 * Checks Rank ordering, the Player JSON round trip and the normal-mode sheet setup. Also checks
 * that saves missing a required key fail with JSONException.
 */
package miridex.kockapoker.multiplayer;

import static miridex.kockapoker.game_items.ResultRulesTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.game_items.ResultBox.ResultLineType;

public class PlayersTest extends HostTest {
    private static Player player(String name, int chance) {
        // Chance is the only line filled, so it is each player's whole score.
        Player player = new Player(name, settings(1, 0, false, true, false));
        player.resultTable.setResult(ResultLineType.CHANCE, chance);
        return player;
    }

    @Test
    public void rankPutsMostPointsFirstAndKeepsTiesInOrder() {
        Player anna = player("Anna", 20), bob = player("Bob", 25), cecil = player("Cecil", 20);
        ArrayList<Player> players = new ArrayList<>(Arrays.asList(anna, bob, cecil));
        // Bob's 25 leads, and Anna and Cecil tie on 20 and keep their input order. The list passed
        // in still has Anna first.
        assertEquals(Arrays.asList(bob, anna, cecil), Rank.sortPlayers(players));
        assertSame(anna, players.get(0));
    }

    @Test
    public void playerRoundTripsAndNormalModeFillsPairs() throws Exception {
        Player anna = player("Anna", 22);
        anna.throwsCarrying = 2;
        Player back = new Player(anna.createJsonObject());
        assertEquals("Anna", back.getName());
        // All 22 points survive the round trip because chance was the only filled line.
        assertEquals(22, back.getPoints());
        assertEquals(2, back.throwsCarrying);

        Player normal = new Player("Bob", settings(0, 0, false, true, false));
        assertEquals(0, normal.resultTable.getResult(ResultLineType.ONE_PAIR));
        // Normal mode fills two of the 15 lines up front, one pair among them with 0, leaving 13
        // turns.
        assertEquals(13, normal.resultTable.getRemainingTurnsCount());
    }

    @Test(expected = JSONException.class)
    public void playerWithoutTableDoesNotLoad() throws Exception {
        // The player has no "rt" table.
        new Player(new JSONObject("{\"n\":\"Anna\",\"t\":0}"));
    }

    @Test(expected = JSONException.class)
    public void multiGameDataWithoutSettingsDoesNotLoad() throws Exception {
        // The save has no "s" settings key.
        new MultiGameData("{\"rmt\":3}").getSettings();
    }
}
