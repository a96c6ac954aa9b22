/*
 * When the exit-dialog ad fails to load, this hides MainActivity_fast's ad placeholder and bottom
 * bar and shows the fallback layout and exit text instead. errorCode is not used.
 */
package app.player;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;

public class ExitAdFailListener extends AdListener {
    public final MainActivity_fast activity;

    public ExitAdFailListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.exitBigTempLayout.setVisibility(View.VISIBLE);
        activity.exitBigAdPlaceholder.setVisibility(View.GONE);
        activity.exitBigAdBottom.setVisibility(View.GONE);
        activity.exitText.setVisibility(View.VISIBLE);
    }
}
