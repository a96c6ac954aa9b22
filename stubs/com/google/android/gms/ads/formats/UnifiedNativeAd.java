// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: a loaded native ad and its headline.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();
}
