/*
 * Squares the input, scales it by 98.9 and adds 1.1, cuts the result by 0.8 when throws carry
 * over, and never returns less than 1.1.
 */
package miridex.kockapoker.helpers;

import miridex.kockapoker.Settings;

public class MultiplierCountHelper {
    public static double countMultiplier(double num, Settings settings) {
        num *= num;
        num *= 98.9;
        num += 1.1;
        if (settings.carryRemainingThrows)
            num *= 0.8;
        return Math.max(1.1, num);
    }
}
