/*
 * Outline counterpart of the filled icon view, setting the typeface named "icon_outline.ttf"
 * through TypeFaces in each constructor, so the same glyph text draws as outlined icons.
 */
package miridex.kockapoker.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import miridex.kockapoker.utils.TypeFaces;

public class IconOutline extends androidx.appcompat.widget.AppCompatTextView {
    public IconOutline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IconOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconOutline(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the super constructor, so any XML typeface attribute is replaced.
     */
    private void init() {
        this.setTypeface(TypeFaces.getTypeFace(this.getContext(), "icon_outline.ttf"));
    }
}
