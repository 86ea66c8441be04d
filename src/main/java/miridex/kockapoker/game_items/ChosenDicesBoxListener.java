/*
 * Callback that ChosenDicesBox uses to report the value of a die the player tapped out of the box.
 */
package miridex.kockapoker.game_items;

public interface ChosenDicesBoxListener {

    void onChosenDiceRemoved(int value);

}
