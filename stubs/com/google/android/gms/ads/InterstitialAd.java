// Stand-in for the Google Mobile Ads SDK's InterstitialAd: nothing is ever served, so a load ends
// in onAdFailedToLoad(3) on the listener set when the failure is delivered.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** The unit id is not used: the network serves nothing for any unit. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.post(() -> adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; none ever is. */
    public void show() {
    }
}
