/*
 * Lets a caller request a sound effect by its SoundManager type.
 */
package miridex.kockapoker.sound;

public interface SoundPlayer {
    void playSound(SoundManager.SoundType sound);
}
