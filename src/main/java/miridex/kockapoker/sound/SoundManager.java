/*
 * Loads every sound effect into one SoundPool and plays it by enum constant. create() must run
 * before playSoundEffect does anything, because playback returns early while the pool is null.
 * release() frees the pool and sets it back to null, after which create() can build a new one.
 * Each SoundType constant stores the sample ID that load returned, and onLoadComplete maps the
 * reported ID back to its constant to mark it loaded. Enum constants are single shared objects, so
 * these IDs and flags are shared by every SoundManager instance.
 */
package miridex.kockapoker.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.lang.ref.WeakReference;

import miridex.kockapoker.R;

public class SoundManager implements SoundPool.OnLoadCompleteListener {
    SoundPool mySoundPool;
    /**
     * Held weakly so this manager does not keep the Context alive; create() does nothing once the
     * Context has been collected.
     */
    WeakReference<Context> contextRef;

    public enum SoundType {
        CLICK,
        COIN,
        MOVE_DICE,
        PLAYER_LOST,
        PLAYER_WON,
        POP,
        SHUFFLE_DICE,
        START,
        THROW_DICE,
        WARNING,
        YATZEE;

        /**
         * Sample ID from the latest SoundPool.load call; it stays 0 until create() runs and keeps
         * its value after release().
         */
        int mySoundId;
        boolean loaded;

        /**
         * Searches all constants in order and returns null when none holds the ID, which
         * onLoadComplete checks for.
         */
        public static SoundType getSoundWithId(int soundId) {
            for (SoundType sound : values()) {
                if (sound.getMySoundId() == soundId)
                    return sound;
            }
            return null;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public void setMySoundId(int myId) {
            this.mySoundId = myId;
        }

        public int getMySoundId() {
            return mySoundId;
        }

        public int getWavResourceId() {
            switch (this) {
                case CLICK:
                    return R.raw.click;
                case COIN:
                    return R.raw.coin;
                case MOVE_DICE:
                    return R.raw.move_dice;
                case PLAYER_LOST:
                    return R.raw.player_lost;
                case PLAYER_WON:
                    return R.raw.player_won;
                case POP:
                    return R.raw.pop;
                case SHUFFLE_DICE:
                    return R.raw.shuffle_dice;
                case START:
                    return R.raw.start;
                case THROW_DICE:
                    return R.raw.throw_dice;
                case WARNING:
                    return R.raw.warning;
                case YATZEE:
                    return R.raw.yatzee;
                default:
                    return 0;
            }
        }
    }

    public SoundManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
    public void playSoundEffect(SoundType sound) {
        if(mySoundPool == null) return;
        try {
            // MOVE_DICE plays at 0.3 volume on both channels and every other sound at 0.99, with
            // no loop and normal rate.
            if(sound == SoundType.MOVE_DICE) mySoundPool.play(sound.getMySoundId(), 0.3f, 0.3f, 0, 0, 1);
            else mySoundPool.play(sound.getMySoundId(), 0.99f, 0.99f, 0, 0, 1);
        }
        catch(Exception ex) {
            Log.d("DEBUG", "Error while playing sound: " + ex.getMessage());
        }
    }
    public void create() {
        Context context = contextRef.get();
        if(context == null) return;

        // With a limit of one stream, the pool plays at most one sound at a time.
        mySoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        mySoundPool.setOnLoadCompleteListener(this);
        for(SoundType sound: SoundType.values()) {
            // load returns the sample ID that play needs later; the listener is set before loading
            // so completion callbacks reach onLoadComplete.
            int id = mySoundPool.load(context, sound.getWavResourceId(), 1);
            sound.setMySoundId(id);
        }
    }
    public void release() {
        if(mySoundPool != null) {
            mySoundPool.release();
            mySoundPool = null;
        }
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sample loaded; any other status is only logged, and the constant
        // stays not loaded.
        if(status == 0) {
            SoundType sound = SoundType.getSoundWithId(sampleId);
            if(sound != null)
                sound.setLoaded(true);
        }
        else Log.d("DEBUG", "Error while loading sound " + sampleId + ", status " + status);
    }
}
