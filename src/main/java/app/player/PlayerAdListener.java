/*
 * Follows the video player's interstitial. Closing the ad finishes Video_Player_onli, a load sets
 * shortDelay, and a failed load sets adShown; the other callbacks are empty. The flags are left on
 * the activity for its code to read.
 */
package app.player;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

public class PlayerAdListener extends AdListener {
    public final Video_Player_onli player;

    public PlayerAdListener(Video_Player_onli activity) {
        player = activity;
    }

    @Override
    public void onAdClosed() {
        Log.e(">>>>>---------ad", "Interstitial ad dismissed.");
        // The player screen closes right after the ad, the same end PlayerAdRunnable reaches when
        // no ad is ready.
        player.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        player.adShown = true;
        Log.e(">>>>>---------ad", "Interstitial ad onAdFailedToLoad ." + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        player.shortDelay = true;
        Log.e(">>>>>---------ad", "Interstitial ad onAdLoaded.");
    }

    @Override
    public void onAdClicked() {
    }
}
