package miridex.kockapoker.helpers;

import miridex.kockapoker.Settings;
import miridex.kockapoker.game_items.ResultBox;
import miridex.kockapoker.game_items.ResultTable;

public class PointCountHelper {
    /**
     * Sum of every line's maximum under these settings, plus the fixed 35-point upper bonus.
     */
    public static int getMaxPoints(Settings settings) {
        int points = 0;
        // max points of every result line
        for (ResultBox.ResultLineType resultLineType : ResultBox.ResultLineType.values()) {
            points += resultLineType.getMaxValue(settings);
        }
        // add upper result bonus points
        return points + ResultTable.BONUS_AMOUNT;
    }
    /**
     * Optimistic check: the current sum plus the maximum of every unfilled line, plus the upper
     * bonus while it is not yet earned but the upper lines can still reach 63 (getSum holds it
     * once earned).
     */
    public static boolean canAchievePointsYet(ResultBox resultBox, Settings settings, int achievablePoints) {
        int sum = resultBox.getSum();
        ResultTable resultTable = resultBox.getResultTable();
        int schoolSum = resultTable.getSchoolSum();
        for (ResultBox.ResultLineType type : ResultBox.ResultLineType.values()) {
            // -1 marks a line that has not been filled yet
            if (resultTable.getResult(type) == -1) {
                sum += type.getMaxValue(settings);
                // ONES..SIXES come first
                if (type.ordinal() < 6) {
                    schoolSum += type.getMaxValue(settings);
                }
            }
        }
        if (resultTable.getBonus() == 0 && schoolSum >= 63) {
            sum += ResultTable.BONUS_AMOUNT;
        }
        return sum >= achievablePoints;
    }
}
