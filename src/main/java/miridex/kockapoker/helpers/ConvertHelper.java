package miridex.kockapoker.helpers;

import android.content.Context;

public class ConvertHelper {
    /**
     * Density-independent pixels to screen pixels, e.g. 4 dp is 8 px on a 2.0 density screen.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
