/*
 * Helpers for an activity's window: one pins the screen to the orientation it currently shows, the
 * others hide or show the on-screen keyboard through the input method service.
 */
package miridex.kockapoker.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityUtils {
    public static void lockOrientation(AppCompatActivity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Without the window service the orientation is left unchanged.
        if (windowManager == null) {
            return;
        }
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        int toSet;

        // The configuration tells portrait or landscape and the display rotation tells which way
        // round, e.g. a landscape configuration at ROTATION_270 maps to REVERSE_LANDSCAPE and a
        // portrait one at ROTATION_180 to REVERSE_PORTRAIT.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                    toSet = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    toSet = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // ROTATION_0 counts as the upright case in both branches, so it matches a device
                // whose natural orientation is either portrait or landscape.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    toSet = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    toSet = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                break;
            // An undefined or square configuration falls back to ignoring the sensor instead of
            // picking a direction.
            default:
                toSet = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
                break;
        }
        activity.setRequestedOrientation(toSet);
    }


    public static void hideSoftKeyboard(View view) {
        // A null view is ignored; otherwise the keyboard tied to the view's window token is
        // hidden.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This will show system keyboard
     *
     * @param context - Context (e.g. an activity)
     */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
