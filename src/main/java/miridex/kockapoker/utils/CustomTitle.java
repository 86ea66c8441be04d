package miridex.kockapoker.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import miridex.kockapoker.R;
import miridex.kockapoker.helpers.ConvertHelper;

/**
 * Builds styled title views for AlertDialog.setCustomTitle.
 */
public class CustomTitle {
    /**
     * Creates a custom dialog title
     *
     * @param context     context
     * @param titleRes    title resource
     * @param textSize    text size in sp
     * @param symbolIcons fancy icon that will be prepended to title text
     * @return new TextView that can be passed to AlertDialog.setCustomTitle
     */
    public static View getCustomDialogTitleWithIcon(Context context, int titleRes, int textSize, String symbolIcons) {
        // The symbol is drawn with the icon font and the rest of the title with vinera.otf.
        Typeface typeFaceIcons = TypeFaces.getTypeFace(context, "icon_filled.ttf");

        // The icon span below covers indexes 0 and 1. That fits a symbol of one UTF-16 unit plus
        // the space, or a symbol of two units. A longer symbol only partly gets the icon font.
        String titleText = symbolIcons + " " + context.getResources().getString(titleRes);

        // create a new `Spannable` with the two strings
        Spannable spannable = new SpannableStringBuilder(titleText);

        // set the custom typeface to span over the symbol, which is always at the start of the title text
        spannable.setSpan(new CustomTypefaceSpan("", typeFaceIcons), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView titleView = new AppCompatTextView(context);
        titleView.setTypeface(TypeFaces.getTypeFace(context, "vinera.otf"));
        titleView.setBackground(context.getResources().getDrawable(R.drawable.dialog_title));
        titleView.setText(spannable);
        titleView.setShadowLayer(2, -1, -1, Color.BLACK);
        titleView.setTextColor(context.getResources().getColor(R.color.yellow));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleView.setGravity(Gravity.CENTER);
        // 8 dp is converted to pixels for the current screen density and applied on all four
        // sides.
        int padding = (int) ConvertHelper.convertDpToPixel(8f, context);
        titleView.setPadding(padding, padding, padding, padding);

        return titleView;
    }
}
