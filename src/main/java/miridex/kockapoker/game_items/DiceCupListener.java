/*
 * Callbacks DiceCup raises: shake started, shake finished, and taps while disabled.
 */
package miridex.kockapoker.game_items;

public interface DiceCupListener
{
    void onDiceCupShaked();

    void onDiceCupShakeStarted();

    void onDisabledDiceCupClicked();
}
