package miridex.kockapoker.helpers;

import static miridex.kockapoker.game_items.ResultRulesTest.settings;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.Settings;

public class CountHelpersTest extends HostTest {
    @Test
    public void maxPointsAddEveryLinesMaximumAndTheBonus() {
        assertEquals(359, PointCountHelper.getMaxPoints(settings(1, 0, false, true, false)));
        assertEquals(325, PointCountHelper.getMaxPoints(settings(0, 0, false, true, false)));
        assertEquals(433, PointCountHelper.getMaxPoints(settings(1, 0, true, true, true)));
    }

    @Test
    public void multiplierGrowsWithTheGoalAndCarriedThrowsCutIt() {
        Settings plain = settings(1, 0, false, true, false);
        Settings carry = settings(1, 0, false, true, false);
        carry.carryRemainingThrows = true;
        assertEquals(25.825, MultiplierCountHelper.countMultiplier(0.5, plain), 1e-9);
        assertEquals(100.0, MultiplierCountHelper.countMultiplier(1.0, plain), 1e-9);
        assertEquals(20.66, MultiplierCountHelper.countMultiplier(0.5, carry), 1e-9);
        assertEquals(1.1, MultiplierCountHelper.countMultiplier(0.0, carry), 1e-9);
    }
}
