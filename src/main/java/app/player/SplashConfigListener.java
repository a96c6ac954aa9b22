package app.player;

import android.util.Log;

import b.b.b.c.e.a.av1;
import b.b.b.c.g.c_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galrono.phototovideomakerwithsong.Splash_Screen;

public class SplashConfigListener implements c_2<Void> {
    public final Splash_Screen splashScreen;

    public SplashConfigListener(Splash_Screen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * Runs when the remote config fetch completes; nothing changes unless task.j() is true.
     */
    public void a(b.b.b.c.g.h<Void> task) {
        if (!task.j()) {
            return;
        }

        // The current container is replaced only if a fetched one exists and the current one is
        // missing or its c field differs.
        b.b.c.q.d_2 mFirebaseRemoteConfig = splashScreen.remoteConfig;
        b.b.c.q.n.f_2 fetchedContainer = mFirebaseRemoteConfig.c.c();
        if (fetchedContainer != null) {
            b.b.c.q.n.f_2 currentContainer = mFirebaseRemoteConfig.d.c();
            if ((currentContainer == null || !fetchedContainer.c.equals(currentContainer.c))) {
                b.b.c.q.n.e_2 currentCache = mFirebaseRemoteConfig.d;
                // The lock covers only the assignment of c; the g call below runs outside it.
                synchronized (currentCache) {
                    currentCache.c = av1.U(fetchedContainer);
                }
                currentCache.g(fetchedContainer, false).c(mFirebaseRemoteConfig.b, new b.b.c.q.a_2(mFirebaseRemoteConfig));
            }
        }
        // All seven AdConfig fields are overwritten, replacing the defaults even when a key has no
        // remote value.
        AdConfig.exitInterstitialAdUnit = splashScreen.remoteConfig.a("google_intere_exite");
        AdConfig.splashInterstitialAdUnit = splashScreen.remoteConfig.a("google_intere_splash");
        AdConfig.videoInterstitialAdUnit = splashScreen.remoteConfig.a("google_intere_video");
        AdConfig.nativeAdUnit = splashScreen.remoteConfig.a("google_native");
        AdConfig.nativeExitAdUnit = splashScreen.remoteConfig.a("google_native_exite");
        AdConfig.bannerAdUnit = splashScreen.remoteConfig.a("google_banner");
        AdConfig.randomNum = splashScreen.remoteConfig.a("random_num");
        Log.d(">>>> ", "google_intere_exite " + AdConfig.exitInterstitialAdUnit);
        Log.d(">>>>  ", "google_intere_splash " + AdConfig.splashInterstitialAdUnit);
        Log.d(">>>>  ", "google_intere_video " + AdConfig.videoInterstitialAdUnit);
        Log.d(">>>>  ", "google_native_banner " + AdConfig.nativeAdUnit);
        Log.d(">>>>  ", "google_native_exite " + AdConfig.nativeExitAdUnit);
        Log.d(">>>>  ", "google_banner " + AdConfig.bannerAdUnit);
        Log.d(">>>>  ", "random_num " + AdConfig.randomNum);

        // Each call builds a new static splash interstitial from the unit id just read and starts
        // loading it immediately.
        Log.e(">>>>>---------ad", "Interstitial ad google_intere_splash :-." + AdConfig.splashInterstitialAdUnit);
        // Get a reference to the InterstitialAd object.
        Splash_Screen.interstitialAd = new InterstitialAd(splashScreen);
        Splash_Screen.interstitialAd.setAdUnitId(String.valueOf(AdConfig.splashInterstitialAdUnit));
        Splash_Screen.interstitialAd.loadAd(new AdRequest.Builder().build());
        Splash_Screen.interstitialAd.setAdListener(new SplashAdListener(splashScreen));
    }
}
