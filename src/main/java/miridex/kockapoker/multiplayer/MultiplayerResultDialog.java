/*
 * Builds and shows the final ranking dialog. Each player in the given order gets a line "rank.
 * name points$", with the first two characters in one typeface and the rest in another. Gradient
 * dividers separate the lines. The rank comes from list position, so the caller must pass players
 * already sorted.
 */
package miridex.kockapoker.multiplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import miridex.kockapoker.R;
import miridex.kockapoker.helpers.ConvertHelper;
import miridex.kockapoker.utils.CustomTypefaceSpan;

public class MultiplayerResultDialog {
    public static void show(MultiGameActivity activity, ArrayList<Player> players) {
        // Inflated with a null parent, so layout parameters on the root of the XML are not
        // applied.
        View layout = LayoutInflater.from(activity).inflate(R.layout.multiplayer_result_table, null);
        LinearLayout resultContainer = layout.findViewById(R.id.results);
        int color = activity.getResources().getColor(R.color.yellow);
        int padding = (int) ConvertHelper.convertDpToPixel(4, activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Each divider is padding/2 pixels tall, with a padding-sized gap above and below.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                padding / 2
        );
        lineParams.setMargins(0, padding, 0, padding);

        for (Player player : players) {
            Typeface black = Typeface.createFromAsset(activity.getAssets(), "black.ttf");
            Typeface fancy = Typeface.createFromAsset(activity.getAssets(), "fancy.ttf");
            TextView textView = new TextView(activity);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Rank is the list position plus one, so the first entry reads like "1. name 250$".
            String value = String.valueOf(players.indexOf(player) + 1) + ". "
                    + player.getName() + " " + player.getPoints() + "$";
            SpannableStringBuilder str = new SpannableStringBuilder(value);
            // The first two characters get the fancy face; for ranks from 10 up, that covers only
            // the digits, and the dot takes the other face.
            str.setSpan(new CustomTypefaceSpan("", fancy), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new CustomTypefaceSpan("", black), 2, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(str);
            resultContainer.addView(textView, params);

            // No divider follows the last entry.
            if (players.indexOf(player) < players.size() - 1) {
                TextView line = new TextView(activity);
                line.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.horizontal_gradient));
                resultContainer.addView(line, lineParams);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The title bar must be turned off before show(), because window features cannot change
        // once the window is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Making the window background transparent leaves only the inflated layout's own
        // background visible.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
