/*
 * Holds one bet as an immutable goal score, stake and payout multiplier, and converts it to and
 * from a JSON object under short fixed keys. The keys written by createJsonObject are the ones
 * createFromJsonObject reads back.
 */
package miridex.kockapoker.game_items;

import org.json.JSONException;
import org.json.JSONObject;

public class BetData {

    public static final String GOAL_POINTS = "gp";
    public static final String BET = "b";
    public static final String MULTIPLIER = "m";

    public final int goalPoints;
    public final int bet;
    public final double multiplier;

    public BetData(int goalPoints, int bet, double multiplier) {
        this.goalPoints = goalPoints;
        this.bet = bet;
        this.multiplier = multiplier;
    }

    /**
     * getInt and getDouble throw JSONException when a key is missing or cannot be converted, so a
     * partial object fails instead of producing defaults.
     */
    public static BetData createFromJsonObject(JSONObject json) throws JSONException {
        int goalPoints = json.getInt(GOAL_POINTS);
        int bet = json.getInt(BET);
        double multiplier = json.getDouble(MULTIPLIER);
        return new BetData(goalPoints, bet, multiplier);
    }

    public JSONObject createJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(GOAL_POINTS, goalPoints);
        json.put(BET, bet);
        json.put(MULTIPLIER, multiplier);
        return json;
    }

}
