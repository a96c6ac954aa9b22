package app.player;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.galrono.phototovideomakerwithsong.R;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

public class PlayPauseClickListener implements View.OnClickListener {
    public final Video_Player_onli.VideoAdapter host;
    public final Video_Player_onli.VideoAdapter.VideoViewHolder viewHolder;

    public PlayPauseClickListener(Video_Player_onli.VideoAdapter host, Video_Player_onli.VideoAdapter.VideoViewHolder viewHolder) {
        this.host = host;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        // getPlayWhenReady() picks the branch: true calls setPlayWhenReady(false) and shows the play
        // icon, false calls setPlayWhenReady(true)
        // and shows the pause icon.
        if (host.player.player.getPlayWhenReady()) {
            host.player.player.setPlayWhenReady(false);
            viewHolder.playButton.setImageResource(R.drawable.ic_play);
        } else {
            host.player.player.setPlayWhenReady(true);
            viewHolder.playButton.setImageResource(R.drawable.ic_pause);
            // The auto-hide after 2000 ms applies only in this branch, and it re-checks getPlayWhenReady() so a
            // later toggle keeps the button shown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Log.e("vvvv.....", ".....videoStarted......handler...................");
                    if (host.player.player.getPlayWhenReady())
                        viewHolder.playButton.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }
}
