/*
 * Text view that applies the typeface named by the "black.ttf" font file to itself in each of its
 * three constructors, so the font holds whether it is inflated from XML or built in code.
 */
package miridex.kockapoker.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import miridex.kockapoker.utils.TypeFaces;

public class BlackTextView extends AppCompatTextView {
    public BlackTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlackTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the super constructor, so any typeface set through XML attributes is replaced by
     * this one.
     */
    private void init() {
        this.setTypeface(TypeFaces.getTypeFace(this.getContext(), "black.ttf"));
    }
}
