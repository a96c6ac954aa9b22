package app.core.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the main screen's loaded native ad and shows it in the bottom ad placeholder; the mirror
 * of MainAdFailListener.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity_fast activity;

    public NativeAdListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.nativeAdFirst = ad;
        show(ad, activity.adPlaceholder, activity.tempLayout, activity.adsBottom);
    }

    /**
     * Puts the ad's headline in the placeholder and shows it in its ad area, hiding the fallback
     * layout. Each screen's native-ad listener shows its ad through here.
     */
    public static void show(UnifiedNativeAd ad, FrameLayout placeholder, View fallback, View adArea) {
        TextView headline = new TextView(placeholder.getContext());
        headline.setText(ad.getHeadline());
        placeholder.removeAllViews();
        placeholder.addView(headline);
        fallback.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        adArea.setVisibility(View.VISIBLE);
    }
}
