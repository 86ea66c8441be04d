/*
 * Holds one player's name, result table and the throws carried into the next turn. It round-trips
 * through a JSON object with keys n, t and rt. In normal mode, the pair lines are filled with 0 at
 * the start, so they count as already used.
 */
package miridex.kockapoker.multiplayer;

import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.ResultBox;
import miridex.kockapoker.game_items.ResultTable;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {
    String name;
    ResultTable resultTable;
    int throwsCarrying;

    public Player(String name, Settings settings) {
        this.name = name;
        throwsCarrying = 0;
        resultTable = new ResultTable();
        if (settings.gameMode == Settings.GAME_MODE_NORMAL) {
            // Because -1 marks an unfilled line, writing 0 here takes both pair lines out of play
            // and scores them as zero.
            resultTable.setResult(ResultBox.ResultLineType.ONE_PAIR, 0);
            resultTable.setResult(ResultBox.ResultLineType.TWO_PAIRS, 0);
        }
    }
    public Player(JSONObject object) throws JSONException {
        this.name = object.getString(NAME);
        this.throwsCarrying = object.getInt(THROWS);
        this.resultTable = ResultTable.createFromJsonArray(object.getJSONArray(TABLE));
    }
    public JSONObject createJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(NAME, name);
        object.put(THROWS, throwsCarrying);
        object.put(TABLE, resultTable.createJsonArray());
        return object;
    }

    public String getName() {
        return name;
    }
    public int getPoints() {
        // The score is the table's full sum, used for the tabs, the ranking and the results
        // dialog.
        return resultTable.getFullSum();
    }

    public static final String NAME = "n";
    public static final String TABLE = "rt";
    public static final String THROWS = "t";
}
