/*
 * Returns a copy sorted by points from highest to lowest; the list passed in keeps its order.
 */
package miridex.kockapoker.multiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Rank {
    public static ArrayList<Player> sortPlayers(ArrayList<Player> players) {
        players = new ArrayList<>(players);
        Collections.sort(players, new PlayerComparer());
        return players;
    }
    public static class PlayerComparer implements Comparator<Player> {
        @Override
        public int compare(Player player1, Player player2) {
            // For 200 versus 250 this gives 50, which puts the 250 player first; Collections.sort
            // is stable, so tied players keep their turn order.
            return player2.getPoints() - player1.getPoints();
        }
    }
}
