/*
 * Snapshot of a game in progress that round-trips through a JSON string. It is built either from a
 * GameManager, copying bet data, settings, result table, remaining throws and dice values, or by
 * parsing a string that createDataString produced. Restoring goes through applyGameData for
 * throws, table and dice, while bet data and settings are handed out through getters. Both
 * conversion directions return null on a JSON error instead of throwing.
 */
package miridex.kockapoker.data;

import android.util.Log;

import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.BetData;
import miridex.kockapoker.game_items.ResultTable;
import miridex.kockapoker.single_game.GameManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameData {
    /**
     * Short JSON keys shared by writing and parsing; changing one breaks reading strings already
     * written under the old key.
     */
    public static final String BET_DATA = "bd";
    public static final String RESULT_TABLE = "rt";
    public static final String REMAINING_THROWS = "rmt";
    public static final String SETTINGS = "s";
    public static final String DICES_ON_TRAY = "dot";

    BetData betData;
    ResultTable resultTable;
    Settings settings;
    int remainingThrows;
    int[] dicesOnTray;

    /**
     * Used only by the parser, which fills every field itself.
     */
    private GameData() { }
    public GameData(GameManager gameManager) {
        remainingThrows = gameManager.getRemainingThrowsCount();
        betData = gameManager.getBetData();
        settings = gameManager.getSettings();
        resultTable = gameManager.getResultTable();
        // Holds the references the manager returns; later changes made through those objects show
        // up in this snapshot.
        dicesOnTray = gameManager.getDiceNumbers();
    }

    public static GameData createFromDataString(String dataString) {
        // Null or empty input means no saved game, signalled by null.
        if (dataString == null || dataString.equals("")) return null;
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            GameData gd = new GameData();
            gd.betData = BetData.createFromJsonObject(jsonObject.getJSONObject(BET_DATA));
            gd.resultTable = ResultTable.createFromJsonArray(jsonObject.getJSONArray(RESULT_TABLE));
            // A missing key or wrong type throws JSONException, so one absent field makes the
            // whole parse return null.
            gd.remainingThrows = jsonObject.getInt(REMAINING_THROWS);
            gd.settings = Settings.createFromJsonObject(jsonObject.getJSONObject(SETTINGS));
            gd.dicesOnTray = getDicesFromArray(jsonObject.getJSONArray(DICES_ON_TRAY));
            return gd;
        }
        catch (JSONException jEx) {
            Log.e("JSONException", jEx.getMessage());
            jEx.printStackTrace();
            return null;
        }
    }

    public BetData getBetData() {
        return betData;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Applies only throws, result table and dice; bet data and settings must be taken from the
     * getters by the caller.
     */
    public void applyGameData(GameManager gameManager) {
        gameManager.setRemainingThrowsCount(remainingThrows);
        gameManager.setResultTable(resultTable);
        gameManager.setDices(dicesOnTray);
    }

    public String createDataString() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BET_DATA, betData.createJsonObject());
            jsonObject.put(RESULT_TABLE, resultTable.createJsonArray());
            jsonObject.put(REMAINING_THROWS, remainingThrows);
            jsonObject.put(SETTINGS, settings.createJsonObject());
            // Each dice value becomes one array element, in tray order, matching the order
            // getDicesFromArray reads back.
            jsonObject.put(DICES_ON_TRAY, getDicesArray());

            return jsonObject.toString();
        }
        catch (JSONException jEx) {
            Log.e("JSONException", jEx.getMessage());
            jEx.printStackTrace();
            return null;
        }
    }

    private JSONArray getDicesArray() throws JSONException {
        JSONArray dicesArray = new JSONArray();
        for (int dice: dicesOnTray) {
            dicesArray.put(dice);
        }
        return dicesArray;
    }

    private static int[] getDicesFromArray(JSONArray dicesArray) throws JSONException {
        int size = dicesArray.length();

        // An empty JSON array yields an empty array, never null, so applyGameData always passes an
        // array.
        if (size == 0) return new int[0];

        int[] dicesOnTray = new int[size];

        for(int i = 0; i < size; i++) {
            dicesOnTray[i] = dicesArray.getInt(i);
        }

        return dicesOnTray;
    }
}
