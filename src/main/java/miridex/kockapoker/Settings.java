/*
 * Holds the game's rule options and the sound switch, each with a preferences key and a default.
 * The public constructor loads every field from a private preferences file, and each setter
 * updates its field and writes the same key back, so the object and the file stay in step. The
 * JSON pair copies the rule options, without sound, into and out of a JSONObject, giving a
 * standalone instance with no preferences behind it.
 */
package miridex.kockapoker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
    /**
     * Stored as its ordinal both in preferences and in JSON, so reordering or inserting constants
     * changes what saved values mean; ordinal 0, the stored default, is SMALLER_OR_BIGGER_NUMBERS.
     */
    public enum StraightRuleType {
        SMALLER_OR_BIGGER_NUMBERS, FOUR_OR_FIVE_NUMBERS
    }

    public static final int GAME_MODE_NORMAL = 0;
    public static final int GAME_MODE_EXTENDED = 1;
    public static final String GAME_MODE = "game_mode";
    /**
     * With no saved value, games start in extended mode (1) rather than normal mode (0).
     */
    public static final int GAME_MODE_DEFAULT = GAME_MODE_EXTENDED;
    public int gameMode;
    public static final String FULL_HOUSE_AND_STRAIGHT_FIX_POINTS = "full_house_straight_fix_points";
    public static final boolean FULL_HOUSE_AND_STRAIGHT_FIX_POINTS_DEFAULT = false;
    public boolean straightsAndFullHouseFixedPoint;
    public static final String YATZEE_FIX_POINTS = "yatzee_fix_points";
    public static final boolean YATZEE_FIX_POINTS_DEFAULT = true;
    public boolean yatzeeFixedPoints;
    public static final String ALL_DICES_COUNT = "all_dices_count";
    public static final boolean ALL_DICES_COUNT_DEFAULT = false;
    public boolean allDicesCount;
    public static final String STRAIGHT_RULE = "straight_rule";
    public static final int STRAIGHT_RULE_DEFAULT = 0;
    public StraightRuleType straightRuleType;
    public static final String CARRY_REMAINING_THROWS = "carry_throws";
    public static final boolean CARRY_REMAINING_THROWS_DEFAULT = false;
    public boolean carryRemainingThrows;
    public static final String FINISH_EARLY = "finish_early";
    public static final boolean FINISH_EARLY_DEFAULT = false;
    public boolean finishEarly;
    public static final String SOUND = "sound";
    public static final boolean SOUND_DEFAULT = false;
    public boolean soundOn;
    public static final String SETTINGS_PREFS = "settings_prefs";
    /**
     * Set only by the public constructor; instances built from JSON keep it null, so their setters
     * cannot persist anything.
     */
    SharedPreferences preferences;
    public static final String AD_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public Settings(AppCompatActivity activity) {
        // Going through the application context ties the preferences handle to the app rather than
        // to the given activity.
        preferences = activity.getApplicationContext().getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        gameMode = preferences.getInt(GAME_MODE, GAME_MODE_DEFAULT);
        // A stored number outside 0..1 makes values() index out of range and throws
        // ArrayIndexOutOfBoundsException.
        straightRuleType = StraightRuleType.values()[preferences.getInt(STRAIGHT_RULE, STRAIGHT_RULE_DEFAULT)];
        straightsAndFullHouseFixedPoint = preferences.getBoolean(FULL_HOUSE_AND_STRAIGHT_FIX_POINTS, FULL_HOUSE_AND_STRAIGHT_FIX_POINTS_DEFAULT);
        yatzeeFixedPoints = preferences.getBoolean(YATZEE_FIX_POINTS, YATZEE_FIX_POINTS_DEFAULT);
        allDicesCount = preferences.getBoolean(ALL_DICES_COUNT, ALL_DICES_COUNT_DEFAULT);
        finishEarly = preferences.getBoolean(FINISH_EARLY, FINISH_EARLY_DEFAULT);
        carryRemainingThrows = preferences.getBoolean(CARRY_REMAINING_THROWS, CARRY_REMAINING_THROWS_DEFAULT);
        soundOn = preferences.getBoolean(SOUND, SOUND_DEFAULT);
    }

    private Settings() {
    }

    /**
     * Every key except finish_early must be present, since getInt and getBoolean throw
     * JSONException on a missing key; sound is never read, so soundOn stays false.
     */
    public static Settings createFromJsonObject(JSONObject data) throws JSONException {
        Settings settings = new Settings();
        settings.gameMode = data.getInt(GAME_MODE);
        settings.straightRuleType = StraightRuleType.values()[data.getInt(STRAIGHT_RULE)];
        settings.straightsAndFullHouseFixedPoint = data.getBoolean(FULL_HOUSE_AND_STRAIGHT_FIX_POINTS);
        settings.yatzeeFixedPoints = data.getBoolean(YATZEE_FIX_POINTS);
        settings.allDicesCount = data.getBoolean(ALL_DICES_COUNT);
        settings.carryRemainingThrows = data.getBoolean(CARRY_REMAINING_THROWS);
        // Data written without the finish-early option is still accepted and treated as off.
        if (data.has(FINISH_EARLY))
            settings.finishEarly = data.getBoolean(FINISH_EARLY);
        else
            settings.finishEarly = false;
        return settings;
    }

    /**
     * Writes the seven rule keys that createFromJsonObject reads back; soundOn is left out, so it
     * travels only through preferences.
     */
    public JSONObject createJsonObject() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(GAME_MODE, gameMode);
        data.put(STRAIGHT_RULE, straightRuleType.ordinal());
        data.put(FULL_HOUSE_AND_STRAIGHT_FIX_POINTS, straightsAndFullHouseFixedPoint);
        data.put(YATZEE_FIX_POINTS, yatzeeFixedPoints);
        data.put(ALL_DICES_COUNT, allDicesCount);
        data.put(CARRY_REMAINING_THROWS, carryRemainingThrows);
        data.put(FINISH_EARLY, finishEarly);
        return data;
    }

    /**
     * Each setter changes the field first and then queues the write with apply(), which returns at
     * once and saves asynchronously, so the in-memory value is current even before the file is
     * written.
     */
    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
        preferences.edit().putInt(GAME_MODE, gameMode).apply();
    }

    public void setFinishEarly(boolean finishEarly){
        this.finishEarly = finishEarly;
        preferences.edit().putBoolean(FINISH_EARLY, finishEarly).apply();
    }

    public void setStraightRuleType(StraightRuleType straightRuleType) {
        this.straightRuleType = straightRuleType;
        // Saved as an ordinal to match the constructor's read.
        preferences.edit().putInt(STRAIGHT_RULE, straightRuleType.ordinal()).apply();
    }

    public void setStraightsAndFullHouseFixedPoint(boolean straightsAndFullHouseFixedPoint) {
        this.straightsAndFullHouseFixedPoint = straightsAndFullHouseFixedPoint;
        preferences.edit().putBoolean(FULL_HOUSE_AND_STRAIGHT_FIX_POINTS, straightsAndFullHouseFixedPoint).apply();
    }

    public void setYatzeeFixedPoints(boolean yatzeeFixedPoints) {
        this.yatzeeFixedPoints = yatzeeFixedPoints;
        preferences.edit().putBoolean(YATZEE_FIX_POINTS, yatzeeFixedPoints).apply();
    }

    public void setAllDicesCount(boolean allDicesCount) {
        this.allDicesCount = allDicesCount;
        preferences.edit().putBoolean(ALL_DICES_COUNT, allDicesCount).apply();
    }

    public void setCarryRemainingThrows(boolean carryRemainingThrows) {
        this.carryRemainingThrows = carryRemainingThrows;
        preferences.edit().putBoolean(CARRY_REMAINING_THROWS, carryRemainingThrows).apply();
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        preferences.edit().putBoolean(SOUND, soundOn).apply();
    }
}
