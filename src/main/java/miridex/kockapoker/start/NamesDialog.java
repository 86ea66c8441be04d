/*
 * Shows a dialog with no title and six name fields, and starts a game once at least two non-blank
 * names are entered. The positive button is created with no listener and gets one in onShow, so a
 * failed check keeps the dialog open. A failed check plays a warning sound and shows a toast;
 * success plays a click, closes the dialog and passes the names to onNameChooseReady. A new view
 * and dialog are built on every show.
 */
package miridex.kockapoker.start;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import miridex.kockapoker.R;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.utils.ActivityUtils;

public class NamesDialog {
    /**
     * One ID for each name field; the array length sets how many fields are read, here six.
     */
    private static final int[] EDIT_TEXT_IDS = {R.id.nameText0, R.id.nameText1, R.id.nameText2, R.id.nameText3, R.id.nameText4, R.id.nameText5};

    AlertDialog dialog;
    StartActivity activity;
    Handler handler;

    public NamesDialog(StartActivity activity) {
        this.activity = activity;
        this.handler = new Handler();
    }
    public void show() {
        final View namesDialogView = LayoutInflater.from(activity).inflate(R.layout.player_names_layout, null);

        final EditText[] nameTexts = new EditText[EDIT_TEXT_IDS.length];
        for(int v = 0; v < EDIT_TEXT_IDS.length; v++) {
            nameTexts[v] = namesDialogView.findViewById(EDIT_TEXT_IDS[v]);
        }

        AlertDialog.Builder namesDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        namesDialogBuilder.setView(namesDialogView)
                .setPositiveButton(R.string.ready, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                });

        dialog = namesDialogBuilder.create();
        // Requested before show(), while the window's features can still be changed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The pulse stops while the dialog is open, and onDismiss starts it again.
                activity.stopButtonPulse();
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> names = new ArrayList<>();
                        for(EditText et: nameTexts) {
                            // Names are trimmed and blanks skipped: "Ann", "  ", "Bob" and three
                            // empty fields give ["Ann", "Bob"], which is enough to start.
                            String name = et.getText().toString().trim();
                            if(!name.equals(""))
                                names.add(name);
                        }

                        if(names.size() < 2){
                            activity.playSound(SoundManager.SoundType.WARNING);
                            Toast.makeText(activity, R.string.enter_at_least_two_names, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            activity.playSound(SoundManager.SoundType.CLICK);
                            // The dialog closes first, which restarts the pulse, before the
                            // activity receives the names.
                            dialog.dismiss();
                            activity.onNameChooseReady(names);
                        }
                    }
                });
            }
        });
        dialog.show();
        if(dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        // Opens the keyboard after show() so the user can type right away.
        ActivityUtils.showSoftKeyboard(activity);
    }
}
