/*
 * Finds the launcher activity of the app's own package, builds it through setup, and walks its
 * window's view tree from the decor view down.
 */
package miridex.kockapoker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would (README: mvn -q test -Dtest=StartScreen) and prints the texts
 * its start screen shows. Not part of the test suite.
 */
public class StartScreen extends HostTest {
    @Test
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        print(Robolectric.buildActivity(activityOf(launcher), launcher).setup().get().getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> activityOf(Intent launcher) {
        try {
            // The launch intent names the activity only as a class name, so the class is loaded by
            // reflection; a name with no class stops the run with IllegalStateException.
            return (Class<? extends android.app.Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Only text views that are shown and hold text are printed, each before its children, so
        // the output follows the tree depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
