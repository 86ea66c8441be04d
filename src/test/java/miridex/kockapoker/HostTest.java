package miridex.kockapoker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Base of the Robolectric tests. The game's buttons pulse forever, so frames are drawn only as
 * the tests move the clock on, as they would be on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the main thread for the given time, a frame at a time, so that frames and what a task
     * posts with a delay run within that time too.
     */
    public static void idle(long millis) {
        for (long step; millis > 0; millis -= step) {
            step = Math.min(millis, 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    public static SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static SharedPreferences settingsPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Settings.SETTINGS_PREFS, Context.MODE_PRIVATE);
    }
}
