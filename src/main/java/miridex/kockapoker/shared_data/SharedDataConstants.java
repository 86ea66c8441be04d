package miridex.kockapoker.shared_data;

//Constants that are used in two or more activities
//- game data for saving and restoring game
//- player data
public class SharedDataConstants {

    //GAME RELATED
    public static final String BET_EXTRA = "bet";
    /**
     * These keys are shared between activities, so renaming one stops readers from finding values
     * written under the old name.
     */
    public static final String GOAL_EXTRA = "goal";
    public static final String MULTIPLIER_EXTRA = "multiplier";
    public static final String SAVED_GAME = "saved_game";
    public static final String SAVED_GAME_MULTIPLAYER = "saved_game_multi";
    public static final String START_NEW_GAME = "start_new_game";
    public static final String PLAYER_NAMES = "player_names";


    //PLAYER PROFILE RELATED
    public static final String USERDATA_PREFERENCES = "user_data";
    /**
     * Keys inside the USERDATA_PREFERENCES store.
     */
    public static final String USER_ID = "user_id";
    public static final String USERNAME = "user_name";
    public static final String USER_POINTS = "user_points";
    /**
     * Points balance a player profile starts with.
     */
    public static final int STARTING_USER_POINTS = 1000;
}
