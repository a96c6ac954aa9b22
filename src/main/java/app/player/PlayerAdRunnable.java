/*
 * Dismisses the progress dialog, then shows the interstitial if one has loaded; otherwise it
 * finishes Video_Player_onli directly. When the ad is shown, PlayerAdListener.onAdClosed does the
 * finish instead.
 */
package app.player;

import android.app.ProgressDialog;

import com.galrono.phototovideomakerwithsong.Video_Player_onli;

public class PlayerAdRunnable implements Runnable {
    public final Video_Player_onli player;
    public final ProgressDialog dialog;

    public PlayerAdRunnable(Video_Player_onli player, ProgressDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Any exception from dismiss is printed and ignored, so the ad-or-finish step still runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Display the interstitial ad.
        if (player.interstitialAd != null && player.interstitialAd.isLoaded()) {
            player.interstitialAd.show();
        } else
            player.finish();
    }
}
