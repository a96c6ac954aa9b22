/*
 * Dismisses MainActivity_fast's progress dialog, then shows the interstitial if one has loaded, or
 * else opens the exit dialog at once. When the ad is shown, MainInterstitialListener.onAdClosed
 * opens the exit dialog instead, so both paths end at that dialog.
 */
package app.player;

import android.app.ProgressDialog;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;

public class ShowInterstitialRunnable implements Runnable {
    public final MainActivity_fast activity;
    public final ProgressDialog dialog;

    public ShowInterstitialRunnable(MainActivity_fast activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.exitDialog.show();
        }
    }
}
