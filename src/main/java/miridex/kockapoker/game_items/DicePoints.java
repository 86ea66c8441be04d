/*
 * Picks a random top-left position for a die inside one of five tray regions, so dice land
 * scattered without sharing a region. The area bounded by rightBoundary and bottomBoundary is
 * split into a top half and a bottom half. One half holds three columns of width rightBoundary/3
 * and the other holds two columns of width rightBoundary/2, depending on the slot order. Slots 0-4
 * number the regions row by row from the top left.
 */
package miridex.kockapoker.game_items;

import android.graphics.Point;

import java.util.Random;

public class DicePoints
{

    /**
     * Each offset comes from nextInt(regionSize - diceSize), so the die stays inside its region.
     * Random.nextInt needs a positive bound, so rightBoundary/3 and bottomBoundary/2 must both
     * exceed diceSize. Example: rightBoundary 900, bottomBoundary 600, diceSize 100,
     * THREE_UP_TWO_DOWN and slot 1 give x in 300..499 and y in 0..199.
     */
    public static Point getPointForDice(Random random, DiceTray.SlotOrder currentSlotOrder, int slot, int rightBoundary, int bottomBoundary, int diceSize)
    {
        int rightHalf   = rightBoundary / 2;
        int bottomHalf  = bottomBoundary / 2;
        int rightOneThirdTray = rightBoundary / 3;

        if (currentSlotOrder == DiceTray.SlotOrder.THREE_UP_TWO_DOWN)
        {
            if (slot == 0)
            {
                return new Point(random.nextInt(rightOneThirdTray - diceSize), random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 1)
            {
                return new Point(rightOneThirdTray + random.nextInt(rightOneThirdTray - diceSize), random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 2)
            {
                return new Point(rightOneThirdTray *2 + random.nextInt(rightOneThirdTray - diceSize), random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 3)
            {
                return new Point(random.nextInt(rightHalf - diceSize), bottomHalf + random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 4)
            {
                return new Point(rightHalf + random.nextInt(rightHalf - diceSize), bottomHalf + random.nextInt(bottomHalf - diceSize));
            }
        }
        else
        {
            if (slot == 0)
            {
                return new Point(random.nextInt(rightHalf - diceSize), random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 1)
            {
                return new Point(rightHalf + random.nextInt(rightHalf - diceSize), random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 2)
            {
                return new Point(random.nextInt(rightOneThirdTray - diceSize), bottomHalf + random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 3)
            {
                return new Point(rightOneThirdTray + random.nextInt(rightOneThirdTray - diceSize), bottomHalf + random.nextInt(bottomHalf - diceSize));
            }
            else if (slot == 4)
            {
                return new Point(rightOneThirdTray*2 + random.nextInt(rightOneThirdTray - diceSize), bottomHalf + random.nextInt(bottomHalf - diceSize));
            }
        }

        // Reached only for a slot outside 0-4.
        return null;
    }
}
