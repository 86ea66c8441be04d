package miridex.kockapoker.game_items;

/**
 * Called with the tapped die's number after that die is already hidden.
 */
public interface DiceTrayListener
{
    void onDiceClicked(int number);
}
