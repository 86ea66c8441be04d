/*
 * Builds and shows the start screen's dialogs and sends the user's choices back to StartActivity.
 * The settings dialog is inflated once in the constructor and reused, and its widgets write each
 * change straight into the shared Settings object. The username and saved-game dialogs are built
 * anew on each call, while the new-game and names dialogs are handed to their own classes. Each
 * dialog's dismiss listener calls startButtonPulse, so the start button pulses again however a
 * dialog closes.
 */
package miridex.kockapoker.start;

import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.utils.CustomTitle;

public class Dialogs {
    StartActivity activity;
    Settings settings;

    NamesDialog namesDialog;
    NewGameDialog newGameDialog;

    AlertDialog settingsDialog;
    View settingsDialogWarningView;

    /**
     * Requires activity.settings to be set already, since it is read here and again by
     * NewGameDialog.
     */
    public Dialogs(StartActivity activity) {
        this.activity = activity;
        // Keeps the activity's own Settings instance, so changes made in the settings dialog act
        // on the same object the activity reads.
        this.settings = activity.settings;

        newGameDialog = new NewGameDialog(activity);
        namesDialog = new NamesDialog(activity);

        // Built once here, so every later showSettingsDialog reuses the same dialog and widgets
        // instead of inflating them again.
        loadSettingsDialog();
    }


    /**
     * Inflates settings_dialog, loads the current Settings values into its widgets, then hooks
     * each widget to its Settings setter; the result is kept in settingsDialog and
     * settingsDialogWarningView.
     */
    private void loadSettingsDialog() {
        View settingsDialogView = LayoutInflater.from(activity).inflate(R.layout.settings_dialog, null);

        Spinner gameModeSpinner = settingsDialogView.findViewById(R.id.gameModeSpinner);
        Spinner straightSpinner = settingsDialogView.findViewById(R.id.straightSpinner);
        CheckBox carryThrowsCheckBox = settingsDialogView.findViewById(R.id.carryThrowsCheckBox);
        CheckBox yatzeeFixPointsCheckBox = settingsDialogView.findViewById(R.id.yatzeeFixPointsCheckBox);
        CheckBox straightAndFullHouseFixPointsCheckBox = settingsDialogView.findViewById(R.id.straightAndFullHouseFixPointsCheckBox);
        CheckBox allDicesCountCheckBox = settingsDialogView.findViewById(R.id.allDicesCountCheckBox);
        CheckBox finishGameCheckBox = settingsDialogView.findViewById(R.id.finishGameCheckBox);
        settingsDialogWarningView = settingsDialogView.findViewById(R.id.settingsNextGameWarning);

        // Entries come from string-array resources, and each item is drawn with the single-line
        // dropdown layout.
        ArrayAdapter<CharSequence> gameModeAdapter = ArrayAdapter.createFromResource(activity, R.array.game_modes, R.layout.single_line_spinner_dropdown_item);
        gameModeSpinner.setAdapter(gameModeAdapter);
        ArrayAdapter<CharSequence> straightAdapter = ArrayAdapter.createFromResource(activity, R.array.straight_types, R.layout.single_line_spinner_dropdown_item);
        straightSpinner.setAdapter(straightAdapter);
        // The boxes are ticked before their listeners are attached below, so setting the starting
        // values does not call the Settings setters.
        carryThrowsCheckBox.setChecked(settings.carryRemainingThrows);
        yatzeeFixPointsCheckBox.setChecked(settings.yatzeeFixedPoints);
        straightAndFullHouseFixPointsCheckBox.setChecked(settings.straightsAndFullHouseFixedPoint);
        allDicesCountCheckBox.setChecked(settings.allDicesCount);
        finishGameCheckBox.setChecked(settings.finishEarly);

        // The game mode is kept as a plain index into the game_modes array.
        gameModeSpinner.setSelection(settings.gameMode);
        // Spinner positions are used as StraightRuleType ordinals, so the order of the
        // straight_types array has to match the enum order.
        straightSpinner.setSelection(settings.straightRuleType.ordinal());

        // Each change is written to Settings at once; the dialog has no confirm or cancel button,
        // so closing it keeps every change.
        finishGameCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setFinishEarly(isChecked);
            }
        });
        carryThrowsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setCarryRemainingThrows(isChecked);
            }
        });
        yatzeeFixPointsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setYatzeeFixedPoints(isChecked);
            }
        });
        straightAndFullHouseFixPointsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setStraightsAndFullHouseFixedPoint(isChecked);
            }
        });
        allDicesCountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setAllDicesCount(isChecked);
            }
        });
        straightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The guard skips INVALID_POSITION (-1), which would index values() out of range.
                if (position != AdapterView.INVALID_POSITION) {
                    settings.setStraightRuleType(Settings.StraightRuleType.values()[position]);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        gameModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != AdapterView.INVALID_POSITION) {
                    settings.setGameMode(position);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The ContextThemeWrapper makes the dialog use AlertDialogTheme rather than the activity's
        // own theme.
        AlertDialog.Builder settingsDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));

        settingsDialogBuilder.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.settings_button, 22, "\uf013"))
                .setView(settingsDialogView)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                });

        settingsDialog = settingsDialogBuilder.create();
    }
    /**
     * Passes the work to NewGameDialog, where maxBet becomes the upper end of the bet scroller,
     * limited to 10000.
     */
    public void showNewGameDialog(int maxBet) {
        newGameDialog.showDialog(maxBet);
    }

    /**
     * Without the next-game warning, its view is removed from the layout.
     */
    public void showSettingsDialog(boolean showNextGameWarning) {
        // The warning view reference kept by loadSettingsDialog lets its visibility change on each
        // show of the same dialog.
        settingsDialogWarningView.setVisibility(showNextGameWarning ? View.VISIBLE : View.GONE);
        settingsDialog.show();
        // The background is replaced after show() on every call, and only when the window is not
        // null.
        if(settingsDialog.getWindow() != null)
            settingsDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
    }

    public void showSetUsernameDialog() {
        // The view is inflated fresh on each call, so the text field starts empty every time the
        // welcome dialog opens.
        View changeUsernameDialogView = LayoutInflater.from(activity).inflate(R.layout.set_username_dialog, null);
        EditText et = changeUsernameDialogView.findViewById(R.id.newUsernameTextView);

        // Only a positive OK button is set, so closing the dialog any other way leaves the
        // username unchanged.
        AlertDialog.Builder welcomeDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        welcomeDialogBuilder.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.welcome, 18, "\uf118"))
                .setView(changeUsernameDialogView)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newUsername = et.getText().toString();
                        // Names longer than 12 characters are cut, so "ABCDEFGHIJKLMNOP" becomes
                        // "ABCDEFGHIJKL".
                        if(newUsername.length() > 12)
                            newUsername = newUsername.substring(0, 12);
                        // Only the empty string is rejected; the text is not trimmed, so a name
                        // made of spaces still reaches onUsernameChanged.
                        if(!newUsername.equals(""))
                            activity.onUsernameChanged(newUsername);
                    }
                });

        AlertDialog welcomeUserDialog = welcomeDialogBuilder.create();
        welcomeUserDialog.show();
        if(welcomeUserDialog.getWindow() != null)
            welcomeUserDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
    }

    /**
     * Same flow as showSetUsernameDialog, but with its own layout and title, and starting from the
     * given name.
     */
    public void showChangeUsernameDialog(String oldName) {
        View changeUsernameDialogView = LayoutInflater.from(activity).inflate(R.layout.change_username_dialog, null);
        EditText et = changeUsernameDialogView.findViewById(R.id.newUsernameTextView);

        // Fills the field with the current name when one is given; a null name leaves it empty.
        if(oldName != null)
            et.setText(oldName);

        AlertDialog.Builder changeUsernameDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        changeUsernameDialogBuilder.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.change_username, 18, "\uf406"))
                .setView(changeUsernameDialogView)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newUsername = et.getText().toString();
                        // Same 12-character limit and empty check as in the welcome dialog.
                        if(newUsername.length() > 12)
                            newUsername = newUsername.substring(0, 12);
                        if(!newUsername.equals(""))
                            activity.onUsernameChanged(newUsername);
                    }
                });

        AlertDialog changeUsernameDialog = changeUsernameDialogBuilder.create();
        changeUsernameDialog.show();
        if(changeUsernameDialog.getWindow() != null)
            changeUsernameDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
    }

    /**
     * For the given gameType, the positive button starts a new game and the neutral button
     * continues the saved one.
     */
    public void showSavedGameDialog(StartActivity.GameType gameType) {
        AlertDialog.Builder savedGameDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));

        savedGameDialogBuilder.setCustomTitle(CustomTitle.getCustomDialogTitleWithIcon(activity, R.string.saved_game, 24, "\uf0c7"))
                .setMessage(R.string.saved_game_message)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.startButtonPulse();
                    }
                })
                .setPositiveButton(R.string.new_game_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.onUserStartNewGame(gameType);
                    }
                })
                .setNeutralButton(R.string.continue_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.onUserContinueGame(gameType);
                    }
                });

        // Closing without a button calls neither onUserStartNewGame nor onUserContinueGame; only
        // the pulse restarts.
        AlertDialog savedGameDialog = savedGameDialogBuilder.create();
        savedGameDialog.show();
        if(savedGameDialog.getWindow() != null)
            savedGameDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
    }

    /**
     * Passes the work to NamesDialog, which builds a new view every time it is shown.
     */
    public void showNamesDialog() {
        namesDialog.show();
    }
}
