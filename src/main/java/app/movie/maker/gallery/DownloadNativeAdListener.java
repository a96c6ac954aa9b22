package app.movie.maker.gallery;

import app.core.player.NativeAdListener;

import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the downloads screen's loaded native ad and shows it in its ad placeholder; the mirror of
 * AdFailureListener.
 */
public class DownloadNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final My_Dow_nload_Activity activity;

    public DownloadNativeAdListener(My_Dow_nload_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAd = ad;
        NativeAdListener.show(ad, activity.adPlaceholder, activity.tempLayout, activity.adsBottomLayout);
    }
}
