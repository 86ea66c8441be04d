/*
 * Keeps one Typeface per asset name in a static map, so later lookups for a name return the first
 * instance loaded.
 */
package miridex.kockapoker.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the assets folder, each loaded once and then shared.
 */
public class TypeFaces {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeFace(Context context, String assetName) {
        // Holding the lock across the lookup and the load keeps two threads from both creating the
        // same font.
        synchronized (cache) {
            Typeface typeface = cache.get(assetName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                cache.put(assetName, typeface);
            }
            return typeface;
        }
    }
}
