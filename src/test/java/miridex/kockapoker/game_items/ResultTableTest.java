/*
 * Checks ResultTable's sums, the upper-line bonus at 63, its JSON round trip and the length limit
 * on loaded arrays.
 */
package miridex.kockapoker.game_items;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.game_items.ResultBox.ResultLineType;

public class ResultTableTest extends HostTest {
    @Test
    public void sumsCountFilledLinesAndBonusComesAt63() throws Exception {
        // Nine values fill the six upper lines and three others. The upper lines make
        // 3+6+9+12+15+17 = 62, one short of 63, so there is no bonus. The others make 0+0+20 = 20,
        // and 15 lines less 9 filled leave 6 turns.
        ResultTable table = ResultTable.createFromJsonArray(new JSONArray("[3,6,9,12,15,17,0,0,20]"));
        assertEquals(62, table.getSchoolSum());
        assertEquals(0, table.getBonus());
        assertEquals(20, table.getOthersSum());
        assertEquals(82, table.getFullSum());
        assertEquals(6, table.getRemainingTurnsCount());

        table.setResult(ResultLineType.SIXES, 18);
        // Sixes rising from 17 to 18 brings the upper sum to 63 and earns 35, so the full sum is
        // 63+35+20 = 118.
        assertEquals(35, table.getBonus());
        assertEquals(118, table.getFullSum());
        // Unfilled lines are written as -1, padding the array to all 15 lines.
        assertEquals(new JSONArray("[3,6,9,12,15,18,0,0,20,-1,-1,-1,-1,-1,-1]").toString(), table.createJsonArray().toString());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void moreThanFifteenLinesDoNotLoad() throws Exception {
        // Sixteen entries are one more than the 15 lines.
        ResultTable.createFromJsonArray(new JSONArray("[0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0]"));
    }
}
