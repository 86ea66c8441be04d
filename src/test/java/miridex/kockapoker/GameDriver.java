package miridex.kockapoker;

import static miridex.kockapoker.HostTest.idle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import miridex.kockapoker.game_items.AGameManager;

/**
 * Plays a game screen the way a user taps it.
 */
public class GameDriver {
    public static void throwDice(Activity game) {
        game.findViewById(R.id.diceCup).performClick();
        idle(1700);
    }

    /** Picks the line and presses the choose button, then waits for the round to end. */
    public static void score(Activity game, int lineLayoutId) {
        game.findViewById(lineLayoutId).performClick();
        game.findViewById(R.id.chooseButton).performClick();
        idle(2500);
    }

    public static List<View> trayDice(Activity game) {
        return shown((ViewGroup) game.findViewById(R.id.trayDicesLayout));
    }

    public static List<View> keptDice(Activity game) {
        return shown((ViewGroup) game.findViewById(R.id.chosenDicesBox));
    }

    private static List<View> shown(ViewGroup group) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i).getVisibility() == View.VISIBLE)
                views.add(group.getChildAt(i));
        return views;
    }

    public static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The warning line's text, once it has slid in. */
    public static String warning(Activity game) {
        idle(300);
        String shown = game.findViewById(R.id.bottomMessageLayout).getVisibility() == View.VISIBLE ? text(game, R.id.bottomMessageText) : "";
        idle(2000);
        return shown;
    }

    /** Every die thrown from now on shows this face. */
    public static void fixDice(AGameManager manager, final int face) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(manager, "diceTray"), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return bound == 6 ? face - 1 : 0;
            }

            @Override
            public boolean nextBoolean() {
                return false;
            }
        });
    }

    /** Settings as a saved game holds them: the defaults, with carry throws and finish early as given. */
    public static String settingsJson(int gameMode, boolean carryThrows, boolean finishEarly) {
        return "{\"game_mode\":" + gameMode + ",\"straight_rule\":0,\"full_house_straight_fix_points\":false,"
                + "\"yatzee_fix_points\":true,\"all_dices_count\":false,\"carry_throws\":" + carryThrows
                + ",\"finish_early\":" + finishEarly + "}";
    }
}
