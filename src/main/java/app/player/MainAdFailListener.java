/*
 * On a failed ad load in MainActivity_fast, this logs the error code, hides the ad placeholder and
 * bottom ad bar, and shows the fallback layout in their place. Only view visibility changes.
 */
package app.player;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;

public class MainAdFailListener extends AdListener {
    public final MainActivity_fast activity;

    public MainAdFailListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("vvvv....", "............errorCode :: " + errorCode);
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adsBottom.setVisibility(View.GONE);
    }
}
