package app.player;

import android.util.Log;
import android.view.View;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

import java.io.File;

/**
 * Share handler for one row of the player's video list; the branch taken depends on the player's
 * static mode and on whether a saved copy already exists.
 */
public class VideoShareClickListener implements View.OnClickListener {
    public final Video_Player_onli.VideoAdapter player;
    public final int position;

    public VideoShareClickListener(Video_Player_onli.VideoAdapter player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv....", ".........iv_share.............");
        player.downloadUrl = player.videos.get(position).fileUrl;
        // Mode 2 shares the source path directly, with no download and no check for a saved copy.
        if (Video_Player_onli.mode == 2) {
            Log.e("vvvv....", "...shar.2222...fileURL :::: " + player.downloadUrl);
            player.shareToWhatsApp(player.downloadUrl);
            return;
        }
        player.fileName = player.videos.get(position).title + ".mp4";
        File alrady_exit = new File(player.storageDir + "/" + MainActivity_fast.appFolder + "/" + player.fileName);
        Log.e("vvvv....", "........alrady_exit.exists() :::: " + alrady_exit.exists());
        // An existing saved copy is shared at once, so nothing is downloaded twice.
        if (alrady_exit.exists()) {
            player.shareToWhatsApp(alrady_exit.getAbsolutePath());
            return;
        }
        if (Video_Player_onli.mode == 3) {
            // pendingAction 2 marks that the share should happen once the save or download
            // finishes.
            Video_Player_onli.pendingAction = 2;
            Log.e("vvvv....", "...shar.2222...fileURL :::: " + player.downloadUrl);
            player.saveVideo(player.downloadUrl);
            return;
        }
        Video_Player_onli.pendingAction = 2;
        player.new DownloadTask().execute(player.downloadUrl);
        // Runs right after the download starts, not after it ends.
        if (player.player.player.getPlayWhenReady()) {
            player.player.player.setPlayWhenReady(false);
        }
    }
}
