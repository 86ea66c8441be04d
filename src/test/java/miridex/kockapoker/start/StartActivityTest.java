package miridex.kockapoker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import miridex.kockapoker.HostTest;
import miridex.kockapoker.R;

public class StartActivityTest extends HostTest {
    @Test
    public void firstRunShowsGeneratedNameWithThousandPointsAndWelcomeDialog() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        String text = ((TextView) activity.findViewById(R.id.userData)).getText().toString();
        assertTrue(text, text.matches("Player\\d{1,3} \uD83D\uDCB0 1000"));

        idle(600);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.newUsernameTextView));
        assertEquals(1000, userData().getInt("user_points", 0));
    }
}
