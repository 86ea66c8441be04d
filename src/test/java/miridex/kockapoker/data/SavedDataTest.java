/*
 * Checks that GameData reads a saved game, writes it back and reads the result again without loss,
 * that unreadable input gives null instead of an exception, and which settings keys loading
 * requires.
 */
package miridex.kockapoker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import miridex.kockapoker.GameDriver;
import miridex.kockapoker.HostTest;
import miridex.kockapoker.Settings;

public class SavedDataTest extends HostTest {
    /**
     * A save in mode 0 with carrying and finishing early on, one line scored, two throws left and
     * five dice on the table.
     */
    private static final String SAVED = "{\"bd\":{\"gp\":250,\"b\":100,\"m\":1.75},\"rt\":[3,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1],"
            + "\"rmt\":2,\"s\":" + GameDriver.settingsJson(0, true, true) + ",\"dot\":[1,1,3,5,6]}";

    @Test
    public void gameDataRoundTripsThroughItsString() throws Exception {
        // Parsing, writing and parsing again means every field must survive one full write.
        GameData data = GameData.createFromDataString(GameData.createFromDataString(SAVED).createDataString());
        assertEquals(250, data.getBetData().goalPoints);
        assertEquals(100, data.getBetData().bet);
        assertEquals(1.75, data.getBetData().multiplier, 0);
        assertEquals(0, data.getSettings().gameMode);
        assertTrue(data.getSettings().carryRemainingThrows);
        assertTrue(data.getSettings().finishEarly);
        // Both sides are parsed into JSONObject first, so the whole save, dice and sheet included,
        // must come back with the same content.
        assertEquals(new JSONObject(SAVED).toString(), new JSONObject(data.createDataString()).toString());
    }

    @Test
    public void unreadableGameDataGivesNull() throws Exception {
        assertNull(GameData.createFromDataString(null));
        assertNull(GameData.createFromDataString(""));
        // Cut-off JSON gives null just as null and the empty string do.
        assertNull(GameData.createFromDataString("{\"bd\":"));
        JSONObject noThrows = new JSONObject(SAVED);
        noThrows.remove(GameData.REMAINING_THROWS);
        // A save without the remaining-throws key is rejected as a whole.
        assertNull(GameData.createFromDataString(noThrows.toString()));
    }

    @Test
    public void settingsJsonNeedsEveryKeyButFinishEarly() throws Exception {
        JSONObject json = new JSONObject(GameDriver.settingsJson(1, false, true));
        // Straight rule 1 loads as FOUR_OR_FIVE_NUMBERS, and writing the settings back gives the
        // same JSON.
        json.put(Settings.STRAIGHT_RULE, 1);
        Settings settings = Settings.createFromJsonObject(json);
        assertEquals(Settings.StraightRuleType.FOUR_OR_FIVE_NUMBERS, settings.straightRuleType);
        assertEquals(json.toString(), settings.createJsonObject().toString());

        json.remove(Settings.FINISH_EARLY);
        // A missing finish_early key loads as false, whereas a missing yatzee_fix_points key makes
        // loading throw JSONException.
        assertFalse(Settings.createFromJsonObject(json).finishEarly);
        json.remove(Settings.YATZEE_FIX_POINTS);
        try {
            Settings.createFromJsonObject(json);
            throw new AssertionError("loaded without yatzee_fix_points");
        } catch (JSONException expected) {
        }
    }
}
