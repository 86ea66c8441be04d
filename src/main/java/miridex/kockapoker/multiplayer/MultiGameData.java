/*
 * Holds a multiplayer game as one JSON object with short keys. It is built either from a live
 * manager, capturing throws left, settings, dice on the tray, each player and the current player's
 * index, or by parsing a stored string. apply then writes that state back into a manager. Players
 * must be in place before the current index selects a result table, which is why apply follows
 * this order.
 */
package miridex.kockapoker.multiplayer;

import java.util.ArrayList;

import miridex.kockapoker.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiGameData {
    /**
     * These short keys appear in stored strings, so renaming them stops earlier saves from
     * loading.
     */
    public static final String PLAYERS = "p";
    public static final String REMAINING_THROWS = "rmt";
    public static final String DICES_ON_TRAY = "dot";
    public static final String CURRENT_PLAYER_NUM = "cpn";
    public static final String SETTINGS = "s";

    JSONObject object;
    public MultiGameData(MultiGameManager gameManager) throws JSONException {
        object = new JSONObject();
        object.put(REMAINING_THROWS, gameManager.getRemainingThrowsCount());
        object.put(SETTINGS, gameManager.getSettings().createJsonObject());
        object.put(DICES_ON_TRAY, getDicesArray(gameManager.getDiceNumbers()));
        JSONArray jsonArray = new JSONArray();
        for (Player player : gameManager.players) {
            jsonArray.put(player.createJsonObject());
        }
        object.put(PLAYERS, jsonArray);
        // Stored as an index into the players array written above.
        object.put(CURRENT_PLAYER_NUM, gameManager.currentPlayerNum);
    }
    public Settings getSettings() throws JSONException {
        // Parsed on every call; throws JSONException if the settings entry is missing.
        return Settings.createFromJsonObject(object.getJSONObject(SETTINGS));
    }
    public MultiGameData(String dataString) throws JSONException {
        // Only parses the string; missing keys surface later, in getSettings or apply.
        object = new JSONObject(dataString);
    }
    public void apply(MultiGameManager gameManager) throws JSONException {
        gameManager.setRemainingThrowsCount(object.getInt(REMAINING_THROWS));
        ArrayList<Player> players = new ArrayList<>();
        JSONArray playersArray = object.getJSONArray(PLAYERS);
        int length = playersArray.length();
        for (int i = 0; i < length; i++) {
            players.add(new Player(playersArray.getJSONObject(i)));
        }
        gameManager.players = players;
        gameManager.currentPlayerNum = object.getInt(CURRENT_PLAYER_NUM);
        // The current index must fit the players list; otherwise players.get throws
        // IndexOutOfBoundsException, which the JSONException catch does not handle.
        gameManager.setResultTable(players.get(gameManager.currentPlayerNum).resultTable);
        gameManager.setDices(getDicesFromArray(object.getJSONArray(DICES_ON_TRAY)));
    }
    public String createDataString() {
        return object.toString();
    }

    private JSONArray getDicesArray(int[] dices) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i : dices) array.put(i);
        return array;
    }

    private static int[] getDicesFromArray(JSONArray array) throws JSONException {
        int len = array.length();
        // An empty stored dice array gives a zero-length array, not null.
        if (len == 0) return new int[0];
        int[] dices = new int[len];
        for (int i = 0; i < len; i++) {
            dices[i] = array.getInt(i);
        }
        return dices;
    }
}
