/*
 * After a remote config fetch succeeds, this activates the fetched values, copies seven keys into
 * the static AdConfig fields and logs them. It then builds and loads the splash interstitial with
 * the new splash unit id. If the fetch fails, AdConfig keeps its built-in values and no
 * interstitial is created here. Splash_Screen.interstitialAd is static, so the ad object can
 * outlive a single splash screen instance.
 */
package app.player;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galrono.phototovideomakerwithsong.Splash_Screen;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SplashConfigListener implements OnCompleteListener<Void> {
    public final Splash_Screen splashScreen;

    public SplashConfigListener(Splash_Screen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * Runs when the remote config fetch completes; nothing changes unless task.isSuccessful() is true.
     */
    public void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            return;
        }

        // The fetched values become the active ones.
        FirebaseRemoteConfig mFirebaseRemoteConfig = splashScreen.remoteConfig;
        mFirebaseRemoteConfig.activate();
        // Each getString call overwrites a static default. A key missing from the config still
        // replaces the field, with Remote Config's own default for that key.
        AdConfig.exitInterstitialAdUnit = splashScreen.remoteConfig.getString("google_intere_exite");
        AdConfig.splashInterstitialAdUnit = splashScreen.remoteConfig.getString("google_intere_splash");
        AdConfig.videoInterstitialAdUnit = splashScreen.remoteConfig.getString("google_intere_video");
        AdConfig.nativeAdUnit = splashScreen.remoteConfig.getString("google_native");
        AdConfig.nativeExitAdUnit = splashScreen.remoteConfig.getString("google_native_exite");
        AdConfig.bannerAdUnit = splashScreen.remoteConfig.getString("google_banner");
        AdConfig.randomNum = splashScreen.remoteConfig.getString("random_num");
        Log.d(">>>> ", "google_intere_exite " + AdConfig.exitInterstitialAdUnit);
        Log.d(">>>>  ", "google_intere_splash " + AdConfig.splashInterstitialAdUnit);
        Log.d(">>>>  ", "google_intere_video " + AdConfig.videoInterstitialAdUnit);
        Log.d(">>>>  ", "google_native_banner " + AdConfig.nativeAdUnit);
        Log.d(">>>>  ", "google_native_exite " + AdConfig.nativeExitAdUnit);
        Log.d(">>>>  ", "google_banner " + AdConfig.bannerAdUnit);
        Log.d(">>>>  ", "random_num " + AdConfig.randomNum);

        Log.e(">>>>>---------ad", "Interstitial ad google_intere_splash :-." + AdConfig.splashInterstitialAdUnit);
        // Get a reference to the InterstitialAd object.
        Splash_Screen.interstitialAd = new InterstitialAd(splashScreen);
        Splash_Screen.interstitialAd.setAdUnitId(String.valueOf(AdConfig.splashInterstitialAdUnit));
        Splash_Screen.interstitialAd.loadAd(new AdRequest.Builder().build());
        Splash_Screen.interstitialAd.setAdListener(new SplashAdListener(splashScreen));
    }
}
