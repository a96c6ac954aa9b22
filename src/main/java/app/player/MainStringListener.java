package app.player;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Reads the video list the server sent, keeps it in MainActivity_fast.onlineVideos and builds the
 * tabs from it.
 */
public class MainStringListener implements com.android.volley.Response.Listener<String> {
    public final MainActivity_fast activity;

    public MainStringListener(MainActivity_fast activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        MainActivity_fast.onlineVideos = new Gson().fromJson(response, new TypeToken<ArrayList<StatusItem>>() {
        }.getType());
        activity.videos = MainActivity_fast.onlineVideos;
        activity.setupTabs();
    }
}
