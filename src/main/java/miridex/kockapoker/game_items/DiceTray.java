/*
 * Manages the five dice images on the tray beside the cup: placing them, throwing them out of the
 * cup, letting the player pick them up, putting them back and sweeping them away. Each die is a
 * DiceOnTray that holds its view, face number, slot and position. loadDices prepares the dice at
 * the cup and throwDices animates them to their positions. A click hides a die and reports its
 * number, addDiceAgain brings one back, and moveAllDicesTo animates them all away. The work of
 * loadDices and throwDices is posted on the activity's handler, so it runs in posting order on
 * that handler's thread.
 */
package miridex.kockapoker.game_items;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import miridex.kockapoker.R;
import miridex.kockapoker.helpers.ConvertHelper;
import miridex.kockapoker.multiplayer.MultiGameActivity;

public class DiceTray extends TableItem implements View.OnClickListener
{
    /**
     * Length in milliseconds of the throw animation in DiceOnTray.throwDice.
     */
    public static final int THROW_DICE_DURATION = 500;

    RelativeLayout diceTray;
    DiceOnTray[] dicesOnTray;
    DiceTrayListener diceTrayListener;
    ImageView diceCup;

    /**
     * Held weakly so posted runnables do not keep a finished activity alive; loadDices returns
     * early once the activity has been collected.
     */
    WeakReference<GameActivity> activityRef;

    Handler handler;
    Random random;

    /**
     * Start position of each die before a throw, about a third of the way into the cup image.
     */
    Point placeOfDiceBeforeThrow;

    int diceSize;
    int padding;
    /**
     * Width available to dice: the tray width minus the cup width.
     */
    int rightBoundary;
    int bottomBoundary;

    SlotOrder currentSlotOrder;


    public DiceTray(RelativeLayout diceTray, DiceTrayListener diceTrayListener, GameActivity activity)
    {
        this.diceTray = diceTray;
        this.activityRef = new WeakReference<>(activity);
        this.handler = activity.getHandler();
        this.diceCup = activity.findViewById(R.id.diceCup);
        this.diceTrayListener = diceTrayListener;
        this.random = new Random();
        this.padding = (int)ConvertHelper.convertDpToPixel(4, this.diceTray.getContext());
        this.dicesOnTray = new DiceOnTray[5];

        initNumbers();
        addDices(activity);
    }


    /**
     * Derives sizes from the current view sizes, which are 0 before layout, so loadDices and
     * setDices call this again while diceSize is 0. A die takes the smaller of a third of the free
     * width less padding on both sides and 30% of the tray height. Example: tray 1000x600, cup
     * width 200 and padding 8 give rightBoundary 800, 800/3-16 = 250 and 600/10*3 = 180, so
     * diceSize is 180.
     */
    private void initNumbers()
    {
        rightBoundary = diceTray.getWidth() - diceCup.getWidth();
        bottomBoundary = diceTray.getHeight();

        int diceSizeFromWidth = rightBoundary /3 - padding*2;
        int diceSizeFromHeight = diceTray.getHeight()/10*3;
        diceSize = Math.min(diceSizeFromWidth, diceSizeFromHeight);

        // The cup's top is shifted by the tray's top so that the y value is measured from the
        // tray.
        placeOfDiceBeforeThrow = new Point(diceCup.getLeft() + diceCup.getWidth() /3, diceCup.getTop() - diceTray.getTop() + diceCup.getHeight() /3);
    }


    /**
     * Creates the five die views once, hidden and sized diceSize square; later calls only change
     * their image, position and visibility.
     */
    private void addDices(GameActivity activity)
    {
        for (int i = 0; i< 5; i++)
        {
            RelativeLayout.LayoutParams diceLayoutParams = new RelativeLayout.LayoutParams(diceSize, diceSize);
            ImageView diceImgView = new AppCompatImageView(activity);
            diceImgView.setAdjustViewBounds(true);
            diceImgView.setVisibility(View.GONE);
            diceImgView.setOnClickListener(this);

            diceTray.addView(diceImgView, diceLayoutParams);
            dicesOnTray[i] = new DiceOnTray(diceImgView, 0,false);
        }
    }


    public void removeAllDices()
    {
        for (DiceOnTray dice : dicesOnTray)
        {
            dice.setGone();
        }
    }


    /**
     * The duration scales with the distance to travel relative to hideOffsetY, and the longest
     * duration is returned so the caller can wait for all dice. Example: parent height 1600, tray
     * height 600 and padding 8 give hideOffsetY 1032. For y = 516, targetY is -516, progress is
     * 0.5 and the duration is 450 ms.
     */
    public int moveAllDicesTo(int x, int y)
    {
        int maxTimeInMillis = 0;

        View parent = (View)diceTray.getParent();
        int hideOffsetY = parent.getHeight() - diceTray.getHeight()+padding*4;
        int targetY = y - hideOffsetY;
        float progress = (float)Math.abs(targetY)/Math.abs(hideOffsetY);

        for (final DiceOnTray dice : dicesOnTray)
        {
            if (!dice.visible) continue;

            int duration = (int)(900f*progress);
            if (duration > maxTimeInMillis)
            {
                maxTimeInMillis = duration;
            }
            // Dice shrink to nothing while moving and are set gone when the animation ends. This
            // listener stays on the view's animator until throwDice replaces it with null.
            dice.imageView.animate()
                    .translationY(targetY)
                    .translationX(x - padding*8)
                    .scaleX(0).scaleY(0)
                    .alpha(0.5f)
                    .rotation(0)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            dice.setGone();
                        }
                    });
        }

        return maxTimeInMillis;
    }


    /**
     * max is how many dice to show, and only the first five are used. chosenDices are the numbers
     * already picked, and they bias the roll. All the work runs later, on the handler.
     */
    public void loadDices(final int max, final Integer[] chosenDices)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                GameActivity activity = activityRef.get();
                if (activity == null)
                    return;

                removeAllDices();

                if (diceSize == 0)
                    initNumbers();

                currentSlotOrder = random.nextBoolean() ? SlotOrder.THREE_UP_TWO_DOWN : SlotOrder.TWO_UP_THREE_DOWN;
                boolean multiplayer = activity instanceof MultiGameActivity;

                // Chance that the first die repeats chosenDices[0]: 1 in 12 in multiplayer, and in
                // single player 1 in 6 with fewer than three chosen dice, otherwise 1 in 12.
                boolean addChosenAsFirstDice = false;
                if (multiplayer)
                {
                    addChosenAsFirstDice = random.nextInt(12) == 0;
                }
                else
                {
                    if (chosenDices.length < 3)
                        addChosenAsFirstDice = random.nextInt(6) == 0;
                    else
                        addChosenAsFirstDice = random.nextInt(12) == 0;
                }

                // Chance that every die shows one number: 1 in 50 in multiplayer, and in single
                // player 1 in 100 with nothing chosen, otherwise 1 in 50.
                boolean multipleNumbersInChosenDices = false;
                boolean allDicesHasSameNumber = false;
                if (multiplayer)
                {
                    allDicesHasSameNumber = random.nextInt(50) == 49;
                }
                else
                {
                    if (chosenDices.length == 0)
                        allDicesHasSameNumber = random.nextInt(100) == 99;
                    else
                        allDicesHasSameNumber = random.nextInt(50) == 49;
                }


                // oneNumber takes the first chosen number, and the loop flags chosen dice that
                // differ. With chosen {3, 3} it stays 3, while {3, 5} sets the flag, which cancels
                // the all-same roll.
                int oneNumber = 0;

                for (int number : chosenDices)
                {
                    if (oneNumber == 0)
                    {
                        oneNumber = number;
                    }
                    else
                    {
                        if (number != oneNumber)
                        {
                            multipleNumbersInChosenDices = true;
                            break;
                        }
                    }
                }

                if (oneNumber == 0)
                    oneNumber = random.nextInt(6) + 1;

                // The shuffled slot indices give each die a different region, drawn in random
                // order.
                List<Integer> randomOrder = new ArrayList<>();
                for (int i = 0; i< 5; i++)
                    randomOrder.add(i);

                Collections.shuffle(randomOrder);

                for (int i = 0; i< 5; i++)
                {
                    // Dice past max are hidden and their point is cleared, so addDiceAgain can
                    // reuse them.
                    if (i >= max)
                    {
                        dicesOnTray[i].setGone();
                        continue;
                    }

                    int diceNumber;
                    // The all-same case shows oneNumber on every die, and it only applies when all
                    // chosen dice already share that number.
                    if (allDicesHasSameNumber && !multipleNumbersInChosenDices)
                    {
                        diceNumber = oneNumber;
                    }
                    else
                    {
                        if (i == 0 && addChosenAsFirstDice && chosenDices.length > 0)
                            diceNumber = chosenDices[0];
                        else
                            diceNumber = random.nextInt(6) + 1;
                    }

                    int randomIndex = randomOrder.remove(0);

                    Point point = DicePoints.getPointForDice(random, currentSlotOrder, randomIndex, rightBoundary, bottomBoundary, diceSize);
                    dicesOnTray[i].prepare(diceNumber, point, randomIndex);
                }
            }
        });
    }


    /**
     * Only visible dice are thrown. Because this is posted on the same handler as loadDices, a
     * throw requested after a load runs after that load has prepared the dice.
     */
    public void throwDices()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (DiceOnTray dice : dicesOnTray)
                {
                    if (dice.visible)
                    {
                        dice.throwDice();
                    }
                }
            }
        });
    }


    /**
     * First revives a die that was clicked away with the same number, keeping its old slot and
     * position. Otherwise it places the number on the first unused die in the first slot no placed
     * die holds. If all five dice are placed, nothing is shown.
     */
    public void addDiceAgain(int diceNumber)
    {
        for (DiceOnTray dice : dicesOnTray)
        {
            if (dice.number == diceNumber && !dice.visible)
            {
                dice.setVisible();
                return;
            }
        }

        int slot = getFirstFreeSlot();
        Point point = DicePoints.getPointForDice(random, currentSlotOrder, slot, rightBoundary, bottomBoundary, diceSize);

        DiceOnTray dice = getFirstFreeDice();
        if (dice != null)
        {
            dice.show(diceNumber, point, slot);
        }
    }


    /**
     * A null point marks a die that is unused because it is gone; a die that was clicked away
     * keeps its point.
     */
    private DiceOnTray getFirstFreeDice()
    {
        for (DiceOnTray dice : dicesOnTray)
        {
            if (dice.point == null)
                return dice;
        }
        return null;
    }


    /**
     * Falls back to slot 0 when every slot is taken.
     */
    private int getFirstFreeSlot()
    {
        for (int i = 0; i< 5; i++)
        {
            boolean free = true;
            for (DiceOnTray dice : dicesOnTray)
            {
                if (dice.point == null)
                    continue;

                if (dice.slot == i)
                {
                    free = false;
                    break;
                }
            }
            if (free)
                return i;
        }

        return 0;
    }


    /**
     * Numbers of the visible dice in array order; dice that were clicked away are left out.
     */
    public  int[] getDiceNumbers()
    {
        int[] result = new int[getVisibleDicesCount()];
        int i = 0;
        for (DiceOnTray dice : dicesOnTray)
        {
            if (!dice.visible) continue;

            result[i++] = dice.number;
        }

        return result;
    }


    /**
     * Shows the given numbers directly at their final positions without a throw, in a fresh random
     * layout. It assumes at most five numbers, because both the slot list and the dice array hold
     * five entries.
     */
    public void setDices(int[] dices)
    {
        if (diceSize == 0)
            initNumbers();

        currentSlotOrder = random.nextBoolean() ? SlotOrder.THREE_UP_TWO_DOWN : SlotOrder.TWO_UP_THREE_DOWN;

        List<Integer> randomOrder = new ArrayList<>();
        for (int i = 0; i< 5; i++)
            randomOrder.add(i);

        Collections.shuffle(randomOrder);

        for (int i = 0; i< dices.length; i++)
        {
            int diceNumber = dices[i];

            int randomIndex = randomOrder.remove(0);
            Point point = DicePoints.getPointForDice(random, currentSlotOrder, randomIndex, rightBoundary, bottomBoundary, diceSize);
            dicesOnTray[i].show(diceNumber, point, randomIndex);
        }
    }



    enum SlotOrder
    {
        THREE_UP_TWO_DOWN,
        TWO_UP_THREE_DOWN
    }


    /**
     * One die on the tray. A die is in one of three states: gone (point is null and number is 0),
     * visible, or clicked away (invisible but still holding its point and slot).
     */
    private class DiceOnTray
    {
        ImageView imageView;
        Point point;
        int slot;
        boolean visible;
        int number;

        public DiceOnTray(ImageView imageView, int number, boolean visible) {
            this.imageView = imageView;
            this.number = number;
            this.visible = visible;
        }

        public void setInvisible()
        {
            this.visible = false;
            this.imageView.setVisibility(View.INVISIBLE);
        }

        public void setVisible()
        {
            this.visible = true;
            this.imageView.setVisibility(View.VISIBLE);
        }

        /**
         * The die sits half transparent with zero width at the cup, so throwDice can grow it while
         * it flies to its point.
         */
        public void prepare(int number, Point point, int slot)
        {
            imageView.setAlpha(0.5f);
            imageView.setScaleX(0f);
            imageView.setRotation(0);

            this.slot = slot;
            setNumber(number);
            setVisible();
            setPoint(point);

            imageView.setTranslationX(placeOfDiceBeforeThrow.x);
            imageView.setTranslationY(placeOfDiceBeforeThrow.y);
        }

        /**
         * Clearing the listener stops the setGone listener from moveAllDicesTo hiding the die when
         * the throw ends.
         */
        public void throwDice()
        {
            int randomRotation = random.nextInt(4)+1; //1-4 = complete rotations;
            int randomTilt = random.nextInt(40)-20; //tilt -20-20 degress
            // Example: nextInt(4) = 2 and nextInt(40) = 5 give 3 full turns and a tilt of -15, so
            // the rotation is 1065 degrees.
            imageView.animate().setListener(null).alpha(1f).scaleX(1f).scaleY(1f).rotation(randomRotation*360 + randomTilt).setDuration(THROW_DICE_DURATION)
                    .translationX(point.x).translationY(point.y);
        }

        /**
         * Places the die at once at full size with a small random tilt of -20..19 degrees.
         */
        public void show(int number, Point point, int slot)
        {
            setNumber(number);
            setPoint(point);
            this.slot = slot;

            imageView.setTranslationX(point.x);
            imageView.setTranslationY(point.y);

            imageView.setRotation(random.nextInt(40) - 20);
            imageView.setAlpha(1f);
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            setVisible();
        }

        /**
         * Resets the die to unused, so getFirstFreeDice and getFirstFreeSlot treat it and its slot
         * as free.
         */
        public void setGone()
        {
            this.visible = false;
            this.point = null;
            this.number = 0;

            imageView.setVisibility(View.GONE);
        }

        public void setNumber(int number)
        {
            this.number = number;
            imageView.setImageResource(Dice.getImageResource(number, true));
        }

        public void setPoint(Point point)
        {
            this.point = point;
        }
    }

    private int getVisibleDicesCount()
    {
        int result = 0;
        for (DiceOnTray dice : dicesOnTray)
        {
            if (dice.visible)
                result++;
        }

        return result;
    }


    @Override
    public void onClick(View v)
    {
        if (!enabled) return;

        DiceOnTray clickedDice = null;
        for (DiceOnTray dice : dicesOnTray)
        {
            if (dice.imageView == v)
            {
                clickedDice = dice;
            }
        }

        if (clickedDice == null) return;

        // The die is hidden but keeps its point and slot, so addDiceAgain can bring it back in
        // place.
        clickedDice.setInvisible();
        diceTrayListener.onDiceClicked(clickedDice.number);
    }
}
