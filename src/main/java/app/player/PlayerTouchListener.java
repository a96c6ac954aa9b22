/*
 * Shows the play button on every touch of the player view and schedules a check 2000 ms later.
 * That check hides the button again only if the player is still set to play. Each touch posts its
 * own delayed task, so quick repeated touches queue several checks.
 */
package app.player;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galrono.phototovideomakerwithsong.Video_Player_onli;

public class PlayerTouchListener implements View.OnTouchListener {
    public final Video_Player_onli player;
    public final Video_Player_onli.VideoAdapter.VideoViewHolder viewHolder;

    public PlayerTouchListener(Video_Player_onli player, Video_Player_onli.VideoAdapter.VideoViewHolder viewHolder) {
        this.player = player;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("vvvv....", ".........onTouch.............");
        // Every touch reveals the button; after 2000 ms it is hidden again only if
        // player.player.getPlayWhenReady() still holds.
        viewHolder.playButton.setVisibility(View.VISIBLE);
        // A new Handler binds to the calling thread's Looper. Touch callbacks run on the UI
        // thread, so the delayed task may change views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.e("vvvv.....", ".....videoStarted......handler...................");
                if (player.player.getPlayWhenReady())
                    viewHolder.playButton.setVisibility(View.GONE);
            }
        }, 2000);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still receive it.
        return false;
    }
}
