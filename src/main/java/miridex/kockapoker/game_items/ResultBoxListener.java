/*
 * Callback that a ResultBox calls after handling an enabled click on its lines.
 */
package miridex.kockapoker.game_items;

public interface ResultBoxListener {
    void onResultBoxSelectionChanged();
}
