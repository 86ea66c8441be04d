/*
 * Draws the row of player tabs in a horizontal scroll view, highlights the active player, updates
 * scores and plays the handover animation. Tab widths are set so that at most three fit across the
 * screen; with more players, the row scrolls. A tab's index in playersLayout equals the player's
 * index in the game manager's list. setPlayerPoints, setActivePlayer and onClick rely on that
 * match. Tab clicks are passed back to the game manager.
 */
package miridex.kockapoker.multiplayer;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import miridex.kockapoker.R;
import miridex.kockapoker.custom_views.BlackTextView;
import miridex.kockapoker.game_items.AGraphicsManager;
import miridex.kockapoker.game_items.GameActivity;
import miridex.kockapoker.helpers.ConvertHelper;

public class MultiGraphicsManager extends AGraphicsManager {
    public MultiGraphicsManager(MultiGameManager gameManager, MultiGameActivity activity) {
        super(activity);
        this.gameManager = gameManager;
        // 4 dp converted to pixels; the margin between tabs is half of it.
        padding = (int) ConvertHelper.convertDpToPixel(4, activity);
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width in pixels is used only to size the tabs.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        margin = padding / 2;
        loadViews(activity);
    }

    private void loadViews(MultiGameActivity activity) {
        nextPlayerRect = activity.findViewById(R.id.nextPlayerRect);
        // Scaled to zero so the handover panel stays invisible until showClearRect grows it.
        nextPlayerRect.setScaleY(0);
        nextPlayerRect.setScaleX(0);
        playerName = activity.findViewById(R.id.currentPlayerName);
        playersScroll = activity.findViewById(R.id.multiplayerScroll);
        playersScroll.setSmoothScrollingEnabled(true);
        playersLayout = activity.findViewById(R.id.multiplayerLayout);

    }

    public void initPlayers(ArrayList<Player> players, int currentPlayerNum) {
        TextView playerView;
        Player player;
        int maxPlayers = 3;
        int numOfPlayers = players.size();

        // With a 1080 px screen, 2 players get 540 px tabs, while 5 players get 360 px tabs and
        // the row scrolls.
        textViewWidth = screenWidth / Math.min(players.size(), maxPlayers);

        // Recording the starting tab lets the next setActivePlayer reset its colours.
        activeViewIndex = currentPlayerNum;

        for (int i = 0; i < numOfPlayers; i++) {
            player = players.get(i);
            if (i == currentPlayerNum) {
                playerName.setText(player.getName());
                playerView = getActivePlayerView(player.getName(), player.getPoints());
            }
            else {
                playerView = getPlayerView(player.getName(), player.getPoints());
            }
            // If the activity is gone, tab building stops, and tabs already added stay.
            if (playerView == null) return;
            // Every tab reports clicks to this object's onClick.
            playerView.setOnClickListener(this);
            playersLayout.addView(playerView, getParams());
        }
    }

    private TextView getPlayerView(String playerName, int points) {
        return getTextView(INACTIVE_PLAYER_TEXT_COLOR, INACTIVE_PLAYER_BACKGROUND, playerName, points);
    }
    private TextView getActivePlayerView(String playerName, int points) {
        return getTextView(ACTIVE_PLAYER_TEXT_COLOR, ACTIVE_PLAYER_BACKGROUND, playerName, points);
    }

    private TextView getTextView(int textColor, int background, String playerName, int points) {
        GameActivity activity = activityRef.get();
        if (activity == null) return null;

        TextView playerView = new BlackTextView(activity);
        // The tab text is the name and the points, separated by a space; setPlayerPoints rebuilds
        // the same format.
        playerView.setText(playerName + " " + points);
        playerView.setTextColor(activity.getResources().getColor(textColor));
        // Uniform auto-sizing shrinks the text to fit the fixed tab width.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(playerView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        playerView.setGravity(Gravity.CENTER);
        playerView.setPadding(padding, padding / 2, padding, padding / 2);
        playerView.setBackgroundDrawable(activity.getResources().getDrawable(background));

        return playerView;
    }

    private LinearLayout.LayoutParams getParams() {
        // Each tab has the computed fixed width, fills the row's height and has the small margin
        // on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        return params;
    }

    public void setPlayerPoints(int index, String playerName, int points) {
        // The index must be the player's index, because tabs were added in player order.
        final TextView playerView = (TextView) playersLayout.getChildAt(index);
        playerView.setText(playerName + " " + points);
    }

    public void setActivePlayer(String activePlayerName, int activePlayerViewIndex) {
        GameActivity activity = activityRef.get();
        if (activity == null) return;

        View view;
        // -1 means no tab is marked active yet, so there is nothing to reset.
        if (activeViewIndex != -1) {
            view = playersLayout.getChildAt(activeViewIndex);
            ((TextView) view).setTextColor(activity.getResources().getColor(
                    INACTIVE_PLAYER_TEXT_COLOR));
            view.setBackgroundDrawable(activity.getResources().getDrawable(INACTIVE_PLAYER_BACKGROUND));
        }
        // The old tab is reset before activeViewIndex is overwritten, so exactly one tab stays
        // highlighted.
        final View playerView = playersLayout.getChildAt(activePlayerViewIndex);
        activeViewIndex = activePlayerViewIndex;
        ((TextView) playerView).setTextColor(activity.getResources().getColor(
                ACTIVE_PLAYER_TEXT_COLOR));
        playerView.setBackgroundDrawable(activity.getResources().getDrawable(ACTIVE_PLAYER_BACKGROUND));
        // Asking for the whole tab rectangle makes the surrounding scroll view bring it into
        // sight.
        scrollToView(playerView);
        playerName.setText(activePlayerName);
    }

    private void scrollToView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
    }

    /**
     * Grows the panel from scale 0 to 1 over 200 ms, then fades it out over 200 ms. doWhenStart
     * runs when the fade begins. Afterwards the panel is hidden and reset, and doWhenReady runs if
     * given.
     */
    public void showClearRect(final Runnable doWhenStart, final Runnable doWhenReady) {
        nextPlayerRect.setVisibility(View.VISIBLE);
        nextPlayerRect.animate().scaleX(1).scaleY(1).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                nextPlayerRect.animate().alpha(0).withStartAction(doWhenStart)
                        .setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (nextPlayerRect == null) return;

                        nextPlayerRect.setVisibility(View.GONE);
                        // Restores full alpha and zero scale, so the next call starts from the
                        // same hidden state.
                        nextPlayerRect.setAlpha(1.0F);
                        nextPlayerRect.setScaleX(0.0F);
                        nextPlayerRect.setScaleY(0.0F);
                        if (doWhenReady != null)
                            doWhenReady.run();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles yatzeeView, so it must not be treated as a tab.
        if (view == yatzeeView) return;

        // player tab clicked
        int position = playersLayout.indexOfChild(view);
        if (position > -1) {
            gameManager.onPlayerTabClicked(position);
        }
    }

    TextView playerName;
    View nextPlayerRect;
    LinearLayout playersLayout;
    HorizontalScrollView playersScroll;

    /**
     * Index of the highlighted tab, or -1 before any is set.
     */
    int activeViewIndex = -1;
    int padding;
    int margin;
    int textViewWidth;
    int screenWidth;
    MultiGameManager gameManager;

    /**
     * These are resource ids, not colour values; they are resolved through getResources when
     * applied.
     */
    static final int ACTIVE_PLAYER_TEXT_COLOR = R.color.dkblue;
    static final int INACTIVE_PLAYER_TEXT_COLOR = R.color.gold_middle;
    static final int ACTIVE_PLAYER_BACKGROUND = R.drawable.other_player_bg_active;
    static final int INACTIVE_PLAYER_BACKGROUND = R.drawable.other_player_bg;
}
