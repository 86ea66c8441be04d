/*
 * Scores fixed sets of dice for each result line through ResultRules under settings built from
 * JSON, and checks the highest value each line can reach. The shared settings are plain mode 1 and
 * three variants of it: all dice counting, the four-or-five straight rule, and fixed points for
 * full house, straights and yatzee. Every expected number is what that rule yields for the listed
 * dice, whatever their order.
 */
package miridex.kockapoker.game_items;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.ResultBox.ResultLineType;

public class ResultRulesTest extends HostTest {
    /** Settings as the settings dialog stores them. */
    public static Settings settings(int gameMode, int straightRule, boolean fixedStraights, boolean fixedYatzee, boolean allDice) {
        try {
            // finish_early is left out, and such settings load with it false.
            return Settings.createFromJsonObject(new JSONObject().put(Settings.GAME_MODE, gameMode)
                    .put(Settings.STRAIGHT_RULE, straightRule).put(Settings.FULL_HOUSE_AND_STRAIGHT_FIX_POINTS, fixedStraights)
                    .put(Settings.YATZEE_FIX_POINTS, fixedYatzee).put(Settings.ALL_DICES_COUNT, allDice)
                    .put(Settings.CARRY_REMAINING_THROWS, false));
        } catch (JSONException e) {
            // Turns the checked exception into a test failure, so the helper can be used in field
            // initialisers.
            throw new AssertionError(e);
        }
    }

    private static final Settings PLAIN = settings(1, 0, false, false, false);
    private static final Settings ALL_DICE = settings(1, 0, false, false, true);
    private static final Settings FOUR_OR_FIVE = settings(1, 1, false, false, false);
    private static final Settings FIXED = settings(1, 0, true, true, false);

    /**
     * A new ResultRules is built for each call, so the only input is the settings and the dice.
     */
    private static int score(Settings settings, ResultLineType line, int... dice) {
        return new ResultRules(settings).getResult(dice, line);
    }

    @Test
    public void upperLinesCountTheirFaceOnly() {
        // Three fours make 12, and the single one makes 1; faces other than the line's add
        // nothing.
        assertEquals(12, score(PLAIN, ResultLineType.FOURS, 4, 4, 2, 4, 1));
        assertEquals(1, score(PLAIN, ResultLineType.ONES, 4, 4, 2, 4, 1));
        assertEquals(0, score(PLAIN, ResultLineType.SIXES, 4, 4, 2, 4, 1));
        assertEquals(30, score(PLAIN, ResultLineType.SIXES, 6, 6, 6, 6, 6));
    }

    @Test
    public void pairsAndKindsTakeTheHighestMatchOrAllDice() {
        // The higher pair counts, 5 + 5 = 10, while with all dice counting every die adds up to
        // 17.
        assertEquals(10, score(PLAIN, ResultLineType.ONE_PAIR, 5, 5, 3, 3, 1));
        assertEquals(17, score(ALL_DICE, ResultLineType.ONE_PAIR, 5, 5, 3, 3, 1));
        assertEquals(0, score(PLAIN, ResultLineType.ONE_PAIR, 1, 2, 3, 4, 6));
        assertEquals(16, score(PLAIN, ResultLineType.TWO_PAIRS, 6, 6, 2, 2, 3));
        assertEquals(19, score(ALL_DICE, ResultLineType.TWO_PAIRS, 6, 6, 2, 2, 3));
        // Four of a kind is not two pairs here and scores 0.
        assertEquals(0, score(PLAIN, ResultLineType.TWO_PAIRS, 4, 4, 4, 4, 1));
        // Three twos make 6, or 17 with all dice; two fives and two twos make no three of a kind.
        assertEquals(6, score(PLAIN, ResultLineType.THREE_OF_A_KIND, 2, 5, 2, 6, 2));
        assertEquals(17, score(ALL_DICE, ResultLineType.THREE_OF_A_KIND, 2, 5, 2, 6, 2));
        assertEquals(0, score(PLAIN, ResultLineType.THREE_OF_A_KIND, 2, 5, 2, 6, 5));
        // Four threes make 12, or 18 with all dice; three threes are not enough for four of a
        // kind.
        assertEquals(12, score(PLAIN, ResultLineType.FOUR_OF_A_KIND, 3, 3, 6, 3, 3));
        assertEquals(18, score(ALL_DICE, ResultLineType.FOUR_OF_A_KIND, 3, 3, 6, 3, 3));
        assertEquals(0, score(PLAIN, ResultLineType.FOUR_OF_A_KIND, 3, 3, 6, 3, 6));
    }

    @Test
    public void straightsFollowTheStraightRuleAndFixedPoints() {
        // Plainly, small is 1 to 5 and scores 15, large is 2 to 6 and scores 20, and neither
        // accepts the other.
        assertEquals(15, score(PLAIN, ResultLineType.SMALL_STRAIGHT, 5, 4, 3, 2, 1));
        assertEquals(0, score(PLAIN, ResultLineType.SMALL_STRAIGHT, 2, 3, 4, 5, 6));
        assertEquals(20, score(PLAIN, ResultLineType.LARGE_STRAIGHT, 2, 3, 4, 5, 6));
        assertEquals(0, score(PLAIN, ResultLineType.LARGE_STRAIGHT, 1, 2, 3, 4, 5));

        // Under the four-or-five rule, four in a row is enough for small, which then scores every
        // die: 3 + 4 + 5 + 6 + 6 = 24 and 1 + 2 + 3 + 4 + 6 = 16. Large needs all five in a row
        // but also accepts 1 to 5.
        assertEquals(24, score(FOUR_OR_FIVE, ResultLineType.SMALL_STRAIGHT, 3, 4, 5, 6, 6));
        assertEquals(16, score(FOUR_OR_FIVE, ResultLineType.SMALL_STRAIGHT, 1, 2, 3, 4, 6));
        assertEquals(0, score(FOUR_OR_FIVE, ResultLineType.SMALL_STRAIGHT, 1, 2, 4, 5, 6));
        assertEquals(15, score(FOUR_OR_FIVE, ResultLineType.LARGE_STRAIGHT, 1, 2, 3, 4, 5));
        assertEquals(0, score(FOUR_OR_FIVE, ResultLineType.LARGE_STRAIGHT, 1, 2, 3, 4, 6));

        // Fixed points give 30 for small and 40 for large, and a broken run still scores 0.
        assertEquals(30, score(FIXED, ResultLineType.SMALL_STRAIGHT, 1, 2, 3, 4, 5));
        assertEquals(40, score(FIXED, ResultLineType.LARGE_STRAIGHT, 2, 3, 4, 5, 6));
        assertEquals(0, score(FIXED, ResultLineType.LARGE_STRAIGHT, 2, 3, 4, 5, 5));
    }

    @Test
    public void fullHouseYatzeeAndChance() {
        // A full house scores the sum of the dice, 28, or a fixed 25; five equal dice do not count
        // as a full house.
        assertEquals(28, score(PLAIN, ResultLineType.FULL_HOUSE, 6, 5, 6, 5, 6));
        assertEquals(25, score(FIXED, ResultLineType.FULL_HOUSE, 6, 5, 6, 5, 6));
        assertEquals(0, score(PLAIN, ResultLineType.FULL_HOUSE, 6, 6, 6, 6, 6));
        // A yatzee scores the sum of the dice, 20 for five fours, or a fixed 50.
        assertEquals(20, score(PLAIN, ResultLineType.YATZEE, 4, 4, 4, 4, 4));
        assertEquals(50, score(FIXED, ResultLineType.YATZEE, 4, 4, 4, 4, 4));
        assertEquals(0, score(FIXED, ResultLineType.YATZEE, 4, 4, 4, 4, 3));
        assertEquals(23, score(PLAIN, ResultLineType.CHANCE, 6, 5, 6, 5, 1));
    }

    @Test
    public void maxValuesFollowSettingsAndGameModeDropsPairs() {
        // Plainly the best pair is two sixes, 12; with all dice counting it is five sixes, 30.
        assertEquals(12, ResultLineType.ONE_PAIR.getMaxValue(PLAIN));
        assertEquals(30, ResultLineType.ONE_PAIR.getMaxValue(ALL_DICE));
        // In mode 0 both pair lines can reach only 0, whether or not all dice count.
        assertEquals(0, ResultLineType.ONE_PAIR.getMaxValue(settings(0, 0, false, false, false)));
        assertEquals(0, ResultLineType.TWO_PAIRS.getMaxValue(settings(0, 0, false, false, true)));
        // The small straight's maximum under the four-or-five rule equals the 24 scored by 3, 4,
        // 5, 6, 6.
        assertEquals(score(FOUR_OR_FIVE, ResultLineType.SMALL_STRAIGHT, 3, 4, 5, 6, 6), ResultLineType.SMALL_STRAIGHT.getMaxValue(FOUR_OR_FIVE));
        assertEquals(40, ResultLineType.LARGE_STRAIGHT.getMaxValue(FIXED));
        // A yatzee without fixed points can reach at most five sixes, 30.
        assertEquals(30, ResultLineType.YATZEE.getMaxValue(PLAIN));
    }
}
