package miridex.kockapoker.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import miridex.kockapoker.utils.TypeFaces;

/**
 * Text view that sets the typeface named "tv_simple_bold.ttf" through TypeFaces in each of its
 * three constructors, so the font holds for both XML inflation and code creation.
 */
public class SimpleTextViewBold extends androidx.appcompat.widget.AppCompatTextView {
    public SimpleTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SimpleTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleTextViewBold(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the super constructor, so this typeface replaces any given by XML attributes.
     */
    private void init() {
        this.setTypeface(TypeFaces.getTypeFace(this.getContext(), "tv_simple_bold.ttf"));
    }
}
