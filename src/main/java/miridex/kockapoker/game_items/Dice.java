/*
 * Maps a die face from 1 to 6 to its drawable, in a 3D or 2D style chosen by the flag.
 */
package miridex.kockapoker.game_items;

import miridex.kockapoker.R;

public class Dice {

    public static int getImageResource(int diceNumber, boolean isFor3DGfx) {
        switch (diceNumber) {
            case 1:
                return isFor3DGfx ? R.drawable.dice_1_3d : R.drawable.dice_1_2d;
            case 2:
                return isFor3DGfx ? R.drawable.dice_2_3d : R.drawable.dice_2_2d;
            case 3:
                return isFor3DGfx ? R.drawable.dice_3_3d : R.drawable.dice_3_2d;
            case 4:
                return isFor3DGfx ? R.drawable.dice_4_3d : R.drawable.dice_4_2d;
            case 5:
                return isFor3DGfx ? R.drawable.dice_5_3d : R.drawable.dice_5_2d;
            case 6:
                return isFor3DGfx ? R.drawable.dice_6_3d : R.drawable.dice_6_2d;
        }
        // Any other value, including the 0 used for empty slots, returns 0 instead of a drawable.
        return 0;
    }

}
