/*
 * Keeps up to five kept dice, shows them in five image views and reports removals to a listener.
 * numbers stores the values with 0 as an empty slot, sorted ascending so the empty slots come
 * first. The views show the array in reverse, with numbers[i] in diceViews[4 - i], so the dice
 * fill the views from index 0. Adding, removing and the final flight to a score row all keep
 * numbers and the images in step.
 */
package miridex.kockapoker.game_items;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import miridex.kockapoker.R;
import miridex.kockapoker.helpers.ConvertHelper;

public class ChosenDicesBox extends TableItem implements View.OnClickListener {

    View chosenBoxView;

    /**
     * For example, [0,0,2,5,6] shows 6, 5 and 2 in views 0–2 and leaves views 3 and 4 invisible.
     */
    int[] numbers = new int[5];
    ChosenDice[] diceViews = new ChosenDice[5];

    ChosenDicesBoxListener listener;

    int padding;

    public ChosenDicesBox(View frame, ChosenDicesBoxListener listener) {
        this.listener = listener;
        this.chosenBoxView = frame;
        padding = (int) ConvertHelper.convertDpToPixel(4, frame.getContext());
        diceViews[0] = chosenBoxView.findViewById(R.id.first_chosen_dice_image);
        diceViews[1] = chosenBoxView.findViewById(R.id.second_chosen_dice_image);
        diceViews[2] = chosenBoxView.findViewById(R.id.third_chosen_dice_image);
        diceViews[3] = chosenBoxView.findViewById(R.id.fourth_chosen_dice_image);
        diceViews[4] = chosenBoxView.findViewById(R.id.fifth_chosen_dice_image);

        Arrays.fill(numbers, 0);

        for (ChosenDice diceView : diceViews) {
            diceView.setOnClickListener(this);
        }
    }

    // get back the time of the animation
    public int moveAllDicesTo(int x, int y) {
        // The values are cleared before the flight, but the images stay until each die's animation
        // resets them.
        Arrays.fill(numbers, 0);
        int maxDuration = 0;
        // The box's offset inside its parent, adjusted by multiples of the 4 dp padding, gives the
        // distances that turn the target point into translations relative to the box.
        int distanceY = ((ViewGroup) chosenBoxView.getParent()).getHeight() - chosenBoxView.getHeight() + (padding * 5);
        int relDestY = -(distanceY - y);
        int distanceX = -(((ViewGroup) chosenBoxView.getParent()).getWidth() - chosenBoxView.getWidth()) - (padding * 4);
        int relDestX = distanceX + x;
        // All five views are animated, including empty ones, and the longest duration is returned
        // so the caller can wait for every flight.
        for (ChosenDice diceView : diceViews) {
            int newDuration = diceView.moveTo(distanceY, relDestY, relDestX);
            if (newDuration > maxDuration) {
                maxDuration = newDuration;
            }
        }
        return maxDuration;
    }

    public void removeAll() {
        Arrays.fill(numbers, 0);
        for (ChosenDice diceView : diceViews) {
            diceView.setVisibility(View.INVISIBLE);
        }
    }

    public int getNumberOfChosenDices() {
        int chosenCount = 0;
        for (int dice : numbers) {
            if (dice != 0) {
                chosenCount++;
            }
        }
        return chosenCount;
    }

    public void addDice(int diceValue) {
        // find empty position
        int emptyIdx = 4;
        while (emptyIdx >= 0 && numbers[emptyIdx] != 0) {
            --emptyIdx;
        }
        if (emptyIdx < 0) {
            return;
        }
        numbers[emptyIdx] = diceValue;
        // Sorting moves the new value into order and keeps the zeros at the front, which is the
        // mapping reloadImages depends on.
        Arrays.sort(numbers);
        reloadImages();
    }

    public Integer[] getDiceNumbers() {
        ArrayList<Integer> dices = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            if (numbers[i] != 0) {
                dices.add(numbers[i]);
            }
        }
        // Values come out in ascending order, with empty slots skipped.
        return dices.toArray(new Integer[dices.size()]);
    }

    private void reloadImages() {
        for (int i = 0; i < 5; ++i) {
            int value = numbers[i];
            if (value != 0) {
                diceViews[4 - i].setImageResource(Dice.getImageResource(value, false));
                diceViews[4 - i].setVisibility(View.VISIBLE);
            } else {
                diceViews[4 - i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // enabled is inherited from TableItem. While disabled, taps on chosen dice are ignored.
        if (!enabled) {
            return;
        }

        int idx = -1;
        for (int i = 0; i < diceViews.length; ++i) {
            if (diceViews[i] == view) {
                idx = i;
            }
        }
        if (idx == -1) {
            return;
        }
        // View index is the reverse of the array index. Tapping view 1 of [0,0,2,5,6] clears index
        // 3, giving [0,0,2,0,6], and the sort makes it [0,0,0,2,6].
        int removedDiceValue = numbers[4 - idx];
        numbers[4 - idx] = 0;
        Arrays.sort(numbers);
        reloadImages();
        listener.onChosenDiceRemoved(removedDiceValue);
    }
}
