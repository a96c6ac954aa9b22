/*
 * Opens Video_Player_onli for a tapped grid cell. It passes the adapter's whole item list as JSON,
 * the tapped index as "pos" and "down" set to 1, so the player gets both the list and where to
 * start.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import com.galrono.phototovideomakerwithsong.Video_Player_onli;
import com.google.gson.Gson;

public class AlbumItemClickListener implements View.OnClickListener {
    public final OnlineVideoFragment.VideoAdapter adapter;
    public final int position;

    public AlbumItemClickListener(OnlineVideoFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The full list is sent, not one item. "pos" indexes into this same list, so its order
        // must match the grid, which was shuffled before binding.
        String videoArray = new Gson().toJson(adapter.items);
        Intent send = new Intent(adapter.context, Video_Player_onli.class);
        send.putExtra("video_array", videoArray);
        send.putExtra("pos", position);
        send.putExtra("down", 1);
        adapter.context.startActivity(send);
    }
}
