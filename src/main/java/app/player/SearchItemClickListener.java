/*
 * Starts Video_Player_onli from a search result. It sends the search adapter's full video list as
 * JSON, the tapped index as "pos" and "down" set to 1, the same extras AlbumItemClickListener
 * sends, so the player treats both alike.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import com.galrono.phototovideomakerwithsong.SearchActivity;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;
import com.google.gson.Gson;

public class SearchItemClickListener implements View.OnClickListener {
    public final SearchActivity.VideoAdapter host;
    public final int position;

    public SearchItemClickListener(SearchActivity.VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String videoArray = new Gson().toJson(host.videos);
        Intent send = new Intent(host.context, Video_Player_onli.class);
        send.putExtra("video_array", videoArray);
        send.putExtra("pos", position);
        send.putExtra("down", 1);
        host.context.startActivity(send);
    }
}
