// Stand-in for the Google Mobile Ads SDK's banner AdView: an empty view; a load ends in
// onAdFailedToLoad(3) on its listener, if any (nothing is served).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** The unit id and size are not used: the network serves nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.post(() -> adListener);
    }
}
