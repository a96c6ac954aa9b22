// Stand-in for the Google Mobile Ads SDK's AdLoader (native ads): nothing is served, so a load ends
// in onAdFailedToLoad(3) on the ad listener and the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.post(() -> adListener);
    }

    public static final class Builder {
        private AdListener adListener;

        /** The unit id is not used: the network serves nothing. */
        public Builder(Context context, String adUnitId) {
        }

        /** No native ad is ever loaded, so the listener is never called. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
