/*
 * Swaps the status screen's layout when an ad fails to load.
 */
package app.videosave;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;

public class StatusAdFailListener extends AdListener {

    public final Whatsapp_allActivity activity;

    public StatusAdFailListener(Whatsapp_allActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adsBottomLayout.setVisibility(View.GONE);
    }
}
