package app.player;

import android.view.View;

import com.android.volley.VolleyError;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;

/**
 * When the video list cannot be fetched, hides the progress bar and shows the no-data text.
 */
public class MainListener implements com.android.volley.Response.ErrorListener {
    public final MainActivity_fast activity;

    public MainListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.noDataText.setVisibility(View.VISIBLE);
    }
}
