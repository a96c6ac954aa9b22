package app.movie.maker.videosave;

import app.core.player.NativeAdListener;

import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the statuses screen's loaded native ad and shows it in its ad placeholder; the mirror of
 * StatusAdFailListener.
 */
public class StatusNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Whatsapp_allActivity activity;

    public StatusNativeAdListener(Whatsapp_allActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAd = ad;
        NativeAdListener.show(ad, activity.adPlaceholder, activity.tempLayout, activity.adsBottomLayout);
    }
}
