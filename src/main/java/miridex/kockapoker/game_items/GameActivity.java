/*
 * Base for game screens: it owns the handler, user preferences, sound and an interstitial ad, and
 * builds the result box for the game mode. onCreate creates the handler and the preferences and
 * starts loading an ad. Subclasses set settings, soundManager and resultLayout, since this class
 * only reads them. The sound manager is created on resume and released on pause. onDestroy drops
 * all pending handler messages so that posted runnables, such as those from the dice tray, do not
 * run after the screen is gone. Subclasses also supply saving and the preferences key of the saved
 * game.
 */
package miridex.kockapoker.game_items;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import miridex.kockapoker.R;
import miridex.kockapoker.Settings;
import miridex.kockapoker.sound.SoundManager;
import miridex.kockapoker.sound.SoundPlayer;
import miridex.kockapoker.shared_data.SharedDataConstants;

public abstract class GameActivity extends AppCompatActivity implements SoundPlayer
{
    protected FrameLayout resultLayout;

    private InterstitialAd interstitialAd;

    protected Settings settings;
    protected Handler handler;
    protected SoundManager soundManager;
    protected SharedPreferences userPrefs;
    protected AlertDialog currentDialog;

    public static final String TEST_AD_ID = "ca-app-pub-3940256099942544/1033173712";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so the handler is bound to the main thread's looper, and runnables
        // posted to it may touch views.
        handler = new Handler();
        userPrefs = getApplicationContext().getSharedPreferences(SharedDataConstants.USERDATA_PREFERENCES, Context.MODE_PRIVATE); //private: accessible only to app.
        loadInterstitial("ca-app-pub-0000000000000000/0000000000");
    }



    /**
     * Does nothing while an ad is already held. A loaded ad is kept and given callbacks. Once it
     * shows, it is cleared and another is loaded with the same id, so one is ready for the next
     * showAd. When it fails to load or to show, the field is cleared, so a later call can start a
     * fresh load.
     */
    protected void loadInterstitial(final String id)
    {
        if (interstitialAd != null) return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("DEBUG", "" + adError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                Log.d("DEBUG", "Ad was loaded.");
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("DEBUG", "Ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAd = null;
                        Log.d("DEBUG", "Ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d("DEBUG", "Ad showed fullscreen content.");
                        interstitialAd = null;
                        loadInterstitial(id);
                    }
                });
            }
        });
    }

    /**
     * Shows the held ad if one has loaded, and otherwise only logs. The ad callbacks then clear
     * the field and load the next ad.
     */
    public void showAd()
    {
        if (interstitialAd != null)
        {
            interstitialAd.show(this);
        }
        else
        {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * The sound manager is created on each resume and released on each pause, so it only holds its
     * resources while the screen is in front.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (soundManager != null)
            soundManager.create();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (soundManager != null)
            soundManager.release();
    }

    @Override
    public void playSound(SoundManager.SoundType soundType)
    {
        // settings is read without a null check, so a subclass must set it before any sound is
        // played.
        if (settings.soundOn && soundManager != null)
        {
            soundManager.playSoundEffect(soundType);
        }
    }


    /**
     * The dialog stored here is dismissed in onDestroy if it is still showing.
     */
    public void setCurrentDialog(AlertDialog alert)
    {
        currentDialog = alert;
    }


    @Override
    protected void onDestroy()
    {
        // A null token removes every pending callback and message, so no posted runnable runs
        // against a destroyed screen.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        super.onDestroy();

        if (currentDialog != null && currentDialog.isShowing())
        {
            currentDialog.dismiss();
        }
    }


    //The normal game mode uses the basic result box, the extended one the extended box.
    protected void initGameLayout(int gameMode, boolean multiplayer)
    {
        // The result box fills resultLayout, which the subclass must have set before this call.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Other game modes add nothing.
        if (gameMode == Settings.GAME_MODE_NORMAL)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            int layout = multiplayer ? R.layout.game_result_box_multiplayer : R.layout.game_result_box;

            View customView = layoutInflater.inflate(layout, null);
            resultLayout.addView(customView, params);
        }
        else if (gameMode == Settings.GAME_MODE_EXTENDED)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            int layout = multiplayer ? R.layout.game_result_box_multiplayer_extended : R.layout.game_result_box_extended;

            View customView = layoutInflater.inflate(layout, null);
            resultLayout.addView(customView, params);
        }
    }


    /**
     * Deletes the saved game under the key the subclass names; apply writes the change to disk
     * asynchronously.
     */
    public void removeSavedGame()
    {
        userPrefs.edit().remove(getSavedGameName()).apply();
    }


    /**
     * Persists the current game; the storage is left to each subclass.
     */
    public abstract void saveGame();

    /**
     * Preferences key under which the subclass stores its saved game; removeSavedGame deletes this
     * key.
     */
    protected abstract String getSavedGameName();


    public Settings getSettings()
    {
        return settings;
    }


    public Handler getHandler()
    {
        return handler;
    }
}
