/*
 * Opens the player screen for a tapped status video.
 */
package app.videosave;

import android.content.Intent;
import android.view.View;

import com.galrono.phototovideomakerwithsong.Video_Player_onli;
import com.google.gson.Gson;

public class VideoOpenClickListener implements View.OnClickListener {

    public final WhatsappVideoFragment.VideoAdapter adapter;
    public final int position;

    public VideoOpenClickListener(WhatsappVideoFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The whole list goes as JSON, with pos naming the tapped entry, so the player gets every
        // item and not just one.
        String toJson = new Gson().toJson(this.adapter.videos);
        Intent intent = new Intent(this.adapter.activity, Video_Player_onli.class);
        intent.putExtra("video_array", toJson);
        intent.putExtra("pos", position);
        // down is always 3 from this screen.
        intent.putExtra("down", 3);
        this.adapter.activity.startActivity(intent);
    }
}
