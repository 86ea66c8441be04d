/*
 * Coordinates one round of the dice game between the cup, the tray, the box of chosen dice, the
 * score table and the choose button. Shaking the cup loads the tray with the dice not yet kept and
 * throws them. Each throw updates the possible points, counts down the remaining throws and saves
 * the game. Pressing the enabled choose button animates every die into the selected score row and,
 * once the animations finish, hands control to the subclass through onFinishRound. Delayed work is
 * posted on the activity's handler and reaches the UI parts through weak references, so settings
 * must be set and loadCommon and loadViews run before play starts.
 */
package miridex.kockapoker.game_items;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.utils.ButtonPulse;

public abstract class AGameManager implements DiceCupListener, DiceTrayListener, ChosenDicesBoxListener, ResultBoxListener, View.OnClickListener {

    public static final int THROWS_IN_A_ROUND = 3;

    /**
     * The UI parts are held both strongly and through weak references. Posted runnables read only
     * the weak references, so they can check for null instead of keeping views alive.
     */
    protected DiceCup diceCup;
    protected WeakReference<DiceCup> diceCupRef;
    protected DiceTray diceTray;
    protected WeakReference<DiceTray> diceTrayRef;
    protected ChosenDicesBox chosenDicesBox;
    protected WeakReference<ChosenDicesBox> chosenDicesBoxRef;
    protected ResultBox resultBox;
    protected View chooseButton;

    protected Runnable dicesThrownRunnable;
    protected Runnable yatzeeRunnable;

    protected int remainingThrowsCount;

    protected Settings settings;

    protected Handler handler;

    protected boolean inGame;

    /**
     * Each die is compared with the first one, so the array must have at least one element;
     * onDicesChanged checks the length before calling.
     */
    protected boolean areDicesTheSame(int[] dNums) {
        int d1 = dNums[0];
        for (int d : dNums) {
            if (d != d1) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result box takes the settings, so setSettings must run before this. The choose button
     * starts at alpha 0.4, which onClick reads as disabled.
     */
    protected void loadViews() {
        diceCup = new DiceCup(getActivity().findViewById(R.id.diceCup), this);
        diceCupRef = new WeakReference<>(diceCup);

        diceTray = new DiceTray(getActivity().findViewById(R.id.trayDicesLayout), this, getActivity());
        diceTrayRef = new WeakReference<>(diceTray);

        chosenDicesBox = new ChosenDicesBox(getActivity().findViewById(R.id.chosenDicesBox), this);
        chosenDicesBoxRef = new WeakReference<>(chosenDicesBox);

        resultBox = new ResultBox(settings, getActivity().findViewById(R.id.resultFrame), this);

        chooseButton = getActivity().findViewById(R.id.chooseButton);
        // Alpha doubles as the button's enabled flag: 1.0 when enabled and 0.4 when disabled,
        // split at 0.5 in onClick.
        chooseButton.setAlpha(0.4f);
        chooseButton.setOnClickListener(this);
    }

    protected void doBeforeStart() {
        diceCup.setDiceCupEnabled(true);
        enableUIs();
    }

    @Override
    public void onDiceCupShaked() {
        if (!inGame) {
            return;
        }
        // The throw callback is posted before onDicesChanged runs, so a yatzee found there can
        // cancel it with removeCallbacks.
        handler.postDelayed(dicesThrownRunnable, DiceTray.THROW_DICE_DURATION);
        diceTray.throwDices();
        onDicesChanged();
        // A row may still be selected from an earlier throw of this round, and the button was
        // disabled when the shake started.
        if (resultBox.getChosenLine() != -1) {
            enableChooseButton();
        }
        enableUIs();
    }

    @Override
    public void onClick(View view) {
        GameActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (view == chooseButton) {
            // If the button is disabled, the else branch only plays a warning and tells the player
            // what is missing.
            if (chooseButton.getAlpha() > 0.5f) {
                disableChooseButton();
                diceCup.stopPulse();
                diceCup.setDiceCupEnabled(false);
                activity.playSound(SoundManager.SoundType.MOVE_DICE);
                Point selectionCoords = resultBox.getSelectionCoords();
                // The round ends 50 ms after the longer of the two fly animations, so
                // onFinishRound never runs while dice are still moving.
                int time1 = diceTray.moveAllDicesTo(selectionCoords.x, selectionCoords.y);
                int time2 = chosenDicesBox.moveAllDicesTo(selectionCoords.x, selectionCoords.y);
                resultBox.applySelection();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onFinishRound();
                    }
                }, Math.max(time1, time2) + 50);
            } else {
                activity.playSound(SoundManager.SoundType.WARNING);
                // With no dice in either place the cup has not been shaken yet; otherwise a score
                // row is still missing.
                if (diceTray.getDiceNumbers().length <= 0 && chosenDicesBox.getDiceNumbers().length <= 0) {
                    getGraphicsManager().showWarning(R.string.click_on_cup);
                } else {
                    getGraphicsManager().showWarning(R.string.choose_a_row_first);
                }
            }
        }
    }

    /**
     * This must run before anything posts to the handler or relies on the two runnables.
     */
    protected void loadCommon() {
        handler = getActivity().getHandler();
        dicesThrownRunnable = new Runnable() {
            @Override
            public void run() {
                GameActivity activity = getActivity();
                DiceCup diceCup = diceCupRef.get();
                if (activity == null || diceCup == null) {
                    return;
                }
                activity.playSound(SoundManager.SoundType.THROW_DICE);
                // The cup is re-enabled only after the throw animation ends, and only while throws
                // remain. When the count reaches 0 it stays disabled until the next round.
                if (remainingThrowsCount > 0) {
                    diceCup.setDiceCupEnabled(true);
                }
            }
        };
        yatzeeRunnable = new Runnable() {
            @Override
            public void run() {
                if (getGraphicsManager() != null) {
                    getGraphicsManager().showYatzee();
                }
            }
        };
    }

    public void setRoundsAndThrows() {
        getGraphicsManager().setRoundsAndThrows(remainingThrowsCount, resultBox.getRoundsLeft());
    }

    protected void disableUIs() {
        diceCup.disableClick();
        diceTray.disableClick();
        chosenDicesBox.disableClick();
    }

    protected void enableUIs() {
        diceCup.enableClick();
        diceTray.enableClick();
        chosenDicesBox.enableClick();
    }

    /**
     * Tray dice come first, then chosen dice. For example, a tray of 3 and a box of 2 fill indices
     * 0–2 from the tray and 3–4 from box indices 0–1. Any total other than five returns an empty
     * array.
     */
    public int[] getDiceNumbers() {
        int[] wholeDices = new int[5];
        int[] trayDices = diceTray.getDiceNumbers();
        Integer[] chosenDices = chosenDicesBox.getDiceNumbers();
        if (trayDices.length + chosenDices.length != 5) {
            return new int[0];
        }
        int i;
        for (i = 0; i < trayDices.length; ++i) {
            wholeDices[i] = trayDices[i];
        }
        for (; i < 5; ++i) {
            wholeDices[i] = chosenDices[i - trayDices.length];
        }
        return wholeDices;
    }

    protected void onDicesChanged() {
        int[] dices = getDiceNumbers();
        resultBox.enableClick();
        resultBox.showPossiblePoints(dices);
        // Each throw uses one throw. For example, 3 becomes 2 and then 1; at 0 the cup is disabled
        // below.
        --remainingThrowsCount;
        setRoundsAndThrows();
        getActivity().saveGame();

        if (remainingThrowsCount == 0) {
            diceCup.setDiceCupEnabled(false);
        }
        // all five dices equal and no yatzee scored yet: show the yatzee animation instead of the throw callback
        if (dices.length > 0 && areDicesTheSame(dices) && !resultBox.hasYatzee()) {
            handler.removeCallbacks(dicesThrownRunnable);
            handler.postDelayed(yatzeeRunnable, DiceTray.THROW_DICE_DURATION);
        }

        // no complete set of dices yet, so throw all five
        if (dices.length == 0) {
            diceTray.loadDices(5, new Integer[0]);
            diceTray.throwDices();
        }
    }

    protected void disableChooseButton() {
        ButtonPulse.stop(chooseButton);
        chooseButton.setAlpha(0.4f);
    }

    protected void enableChooseButton() {
        chooseButton.setAlpha(1.0f);
        ButtonPulse.stop(chooseButton);
        ButtonPulse.startMild(chooseButton, 5);
    }

    /**
     * Used when restoring a saved game. The cup's enabled state simply follows whether any throws
     * remain.
     */
    public void setRemainingThrowsCount(int remainingThrowsCount) {
        this.remainingThrowsCount = remainingThrowsCount;
        if (remainingThrowsCount == 0) {
            diceCup.setDiceCupEnabled(false);
        } else {
            diceCup.setDiceCupEnabled(true);
        }
    }

    @Override
    public void onDisabledDiceCupClicked() {
        // Clicks on a disabled cup while throws remain, for example during the throw animation,
        // are ignored without a warning.
        if (remainingThrowsCount == 0) {
            GameActivity activity = getActivity();
            AGraphicsManager graphicsManager = getGraphicsManager();
            if (activity != null && graphicsManager != null) {
                activity.playSound(SoundManager.SoundType.WARNING);
                graphicsManager.showWarning(R.string.no_more_throws);
            }
        }
    }

    @Override
    public void onDiceClicked(final int d) {
        // add dice to the chosen row
        handler.post(new Runnable() {
            @Override
            public void run() {

                GameActivity activity = getActivity();
                ChosenDicesBox chosenDicesBox = chosenDicesBoxRef.get();
                if (activity == null || chosenDicesBox == null) {
                    return;
                }
                activity.playSound(SoundManager.SoundType.MOVE_DICE);
                chosenDicesBox.addDice(d);
            }
        });
    }

    @Override
    public void onChosenDiceRemoved(final int d) {
        // add a dice to the tray again
        handler.post(new Runnable() {
            @Override
            public void run() {

                GameActivity activity = getActivity();
                DiceTray diceTray = diceTrayRef.get();
                if (activity == null || diceTray == null) {
                    return;
                }
                activity.playSound(SoundManager.SoundType.MOVE_DICE);
                diceTray.addDiceAgain(d);

            }
        });
    }

    @Override
    public void onDiceCupShakeStarted() {
        GameActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.playSound(SoundManager.SoundType.SHUFFLE_DICE);
        // The tray receives only the dice not kept. With 2 chosen, 3 are loaded and thrown, and
        // the chosen values are passed along. UIs stay disabled until onDiceCupShaked re-enables
        // them.
        diceTray.loadDices(5 - chosenDicesBox.getNumberOfChosenDices(), chosenDicesBox.getDiceNumbers());
        disableChooseButton();
        disableUIs();
    }

    @Override
    public void onResultBoxSelectionChanged() {
        GameActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.playSound(SoundManager.SoundType.CLICK);
        // -1 means no score row is selected.
        if (resultBox.getChosenLine() != -1) {
            enableChooseButton();
        } else {
            disableChooseButton();
        }
    }

    public void setResultTable(ResultTable resultTable) {
        resultBox.setResultTable(resultTable);
        setRoundsAndThrows();
    }

    /**
     * An empty array restores the state before the first throw of a round: cup usable, no row
     * selectable. Otherwise the saved dice go back on the tray with their possible points.
     */
    public void setDices(int[] dices) {
        if (dices.length == 0) {
            diceCup.setDiceCupEnabled(true);
            disableChooseButton();
            resultBox.disableClick();
        } else {
            diceTray.setDices(dices);
            resultBox.enableClick();
            resultBox.showPossiblePoints(dices);
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public int getRemainingThrowsCount() {
        return remainingThrowsCount;
    }

    protected abstract GameActivity getActivity();

    protected abstract AGraphicsManager getGraphicsManager();

    protected abstract void onFinishRound();

}
