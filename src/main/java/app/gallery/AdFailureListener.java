/*
 * Switches the downloads screen from its ad area to the fallback layout when an ad load fails,
 * undoing what DownloadNativeAdListener shows when a native ad arrives.
 */
package app.gallery;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;

/**
 * Shows the downloads screen's fallback layout when the ad fails to load.
 */
public class AdFailureListener extends AdListener {

    public final My_Dow_nload_Activity activity;

    public AdFailureListener(My_Dow_nload_Activity activity) {
        this.activity = activity;
    }

    /**
     * Every error code takes this same path.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adsBottomLayout.setVisibility(View.GONE);
    }
}
