/*
 * Listens to the splash interstitial. Its only effect on state is setting
 * Splash_Screen.isAdShowing when the ad opens; the load, fail and close callbacks just log.
 */
package app.player;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.Splash_Screen;

public class SplashAdListener extends AdListener {
    public final Splash_Screen splashScreen;

    public SplashAdListener(Splash_Screen activity) {
        splashScreen = activity;
    }

    @Override
    public void onAdClosed() {
        Log.e(">>>>>---------ad", "Interstitial ad dismissed.");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(">>>>>---------ad", "Interstitial ad onAdFailedToLoad ." + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        // Only ever set to true here; nothing in this listener clears it.
        splashScreen.isAdShowing = true;
    }

    @Override
    public void onAdLoaded() {
        Log.e(">>>>>---------ad", "Interstitial ad onAdLoaded.");
    }

    @Override
    public void onAdClicked() {
    }
}
