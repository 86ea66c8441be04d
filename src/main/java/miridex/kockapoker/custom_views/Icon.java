/*
 * Text view for icon glyphs that sets the typeface named "icon_filled.ttf" through TypeFaces in
 * every constructor, so glyph characters placed in its text draw as filled icons.
 */
package miridex.kockapoker.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import miridex.kockapoker.utils.TypeFaces;

public class Icon extends AppCompatTextView {
    public Icon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Icon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Icon(Context context) {
        super(context);
        init();
    }

    /**
     * Overrides any typeface from XML attributes because it runs after the super constructor.
     */
    private void init() {
        this.setTypeface(TypeFaces.getTypeFace(this.getContext(), "icon_filled.ttf"));
    }
}
