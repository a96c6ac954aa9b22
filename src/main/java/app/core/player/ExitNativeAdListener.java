package app.core.player;

import android.view.View;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the exit dialog's loaded native ad and shows it in the dialog's ad placeholder instead of
 * the fallback layout and exit text; the mirror of ExitAdFailListener.
 */
public class ExitNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity_fast activity;

    public ExitNativeAdListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAdSecond = ad;
        NativeAdListener.show(ad, activity.exitBigAdPlaceholder, activity.exitBigTempLayout, activity.exitBigAdBottom);
        activity.exitText.setVisibility(View.GONE);
    }
}
