/*
 * Follows the main interstitial's lifecycle on MainActivity_fast. Closing the ad shows the exit
 * dialog, a load sets shortAdDelay, and a failed load sets adShown; the other callbacks do
 * nothing. Both flags live on the activity for its code to read.
 */
package app.player;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;

public class MainInterstitialListener extends AdListener {
    public final MainActivity_fast activity;

    public MainInterstitialListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Log.e(">>>>>---------ad", "Interstitial ad dismissed.");
        // The exit prompt follows the ad, so the user reaches the dialog either way.
        activity.exitDialog.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adShown = true;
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
        activity.shortAdDelay = true;
        Log.e(">>>>>---------ad", "Interstitial ad onAdLoaded.");
    }

    @Override
    public void onAdClicked() {
    }
}
