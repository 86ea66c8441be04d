/*
 * Checks PointCountHelper's maximum score and its reachability test against a partly filled sheet.
 * Also checks MultiplierCountHelper's multiplier for a goal fraction, with and without carried
 * throws.
 */
package miridex.kockapoker.helpers;

import static miridex.kockapoker.game_items.ResultRulesTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.ResultBox;
import miridex.kockapoker.game_items.ResultBox.ResultLineType;

public class CountHelpersTest extends HostTest {
    @Test
    public void maxPointsAddEveryLinesMaximumAndTheBonus() {
        // The first settings argument alone moves the maximum from 325 to 359.
        assertEquals(359, PointCountHelper.getMaxPoints(settings(1, 0, false, true, false)));
        assertEquals(325, PointCountHelper.getMaxPoints(settings(0, 0, false, true, false)));
        assertEquals(433, PointCountHelper.getMaxPoints(settings(1, 0, true, true, true)));
    }

    @Test
    public void multiplierGrowsWithTheGoalAndCarriedThrowsCutIt() {
        Settings plain = settings(1, 0, false, true, false);
        Settings carry = settings(1, 0, false, true, false);
        carry.carryRemainingThrows = true;
        // The plain values fit 1.1 + 98.9 × g²: 0.25 × 98.9 + 1.1 = 25.825 and 98.9 + 1.1 = 100.
        // With carried throws the 0.5 case falls to 20.66, while 0.0 still gives 1.1.
        assertEquals(25.825, MultiplierCountHelper.countMultiplier(0.5, plain), 1e-9);
        assertEquals(100.0, MultiplierCountHelper.countMultiplier(1.0, plain), 1e-9);
        assertEquals(20.66, MultiplierCountHelper.countMultiplier(0.5, carry), 1e-9);
        assertEquals(1.1, MultiplierCountHelper.countMultiplier(0.0, carry), 1e-9);
    }

    @Test
    public void goalStaysReachableWithTheBonusOnlyWhileTheUpperLinesCanStillEarnIt() {
        Settings settings = settings(1, 0, false, true, false);
        // The ResultBox is built on the inflated extended layout with no parent, so the helper
        // reads a real, empty sheet.
        ResultBox sheet = new ResultBox(settings, LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.game_result_box_extended, null), null);
        assertTrue(PointCountHelper.canAchievePointsYet(sheet, settings, 359));
        // On an empty sheet 359 is exactly the maximum from the first test, so one point more is
        // out of reach.
        assertFalse(PointCountHelper.canAchievePointsYet(sheet, settings, 360));

        sheet.getResultTable().setResult(ResultLineType.ONES, 5);
        // Five ones is the most that line can score, so nothing is lost yet.
        assertTrue(PointCountHelper.canAchievePointsYet(sheet, settings, 359));

        // 5 + 0 + 0 + 0 + 25 + 30 can reach 63 no more: no bonus
        sheet.getResultTable().setResult(ResultLineType.TWOS, 0);
        sheet.getResultTable().setResult(ResultLineType.THREES, 0);
        sheet.getResultTable().setResult(ResultLineType.FOURS, 0);
        // The goal loses the 35 bonus plus the 10 + 15 + 20 that twos, threes and fours could have
        // made: 359 − 80 = 279.
        assertTrue(PointCountHelper.canAchievePointsYet(sheet, settings, 279));
        assertFalse(PointCountHelper.canAchievePointsYet(sheet, settings, 280));

        // 63 reached: the sum holds the bonus, which is not added again
        int[] upper = {3, 6, 9, 12, 15, 18};
        for (int line = 0; line < 6; line++)
            sheet.getResultTable().setResult(ResultLineType.values()[line], upper[line]);
        // The upper lines hold 63 of a possible 105, so 42 points are gone and 359 − 42 = 317.
        assertTrue(PointCountHelper.canAchievePointsYet(sheet, settings, 317));
        assertFalse(PointCountHelper.canAchievePointsYet(sheet, settings, 318));
    }
}
