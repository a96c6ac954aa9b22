/*
 * Handles a tap on share for one item of the player's video adapter, choosing between sharing a
 * URL, sharing a saved copy, or fetching the video first. In mode 2 the item's URL goes straight
 * to shareToWhatsApp. Otherwise an existing copy at storageDir/appFolder/<title>.mp4 is shared,
 * and if there is none, pendingAction is set to 2 before a save (mode 3) or a DownloadTask starts.
 */
package app.player;

import android.util.Log;
import android.view.View;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

import java.io.File;

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final Video_Player_onli.VideoAdapter host;
    public final int position;

    public WhatsAppShareClickListener(Video_Player_onli.VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv....", ".........iv_share.............");
        host.downloadUrl = host.videos.get(position).fileUrl;
        if (Video_Player_onli.mode == 2) {
            Log.e("vvvv....", "...shar.2222...fileURL :::: " + host.downloadUrl);
            host.shareToWhatsApp(host.downloadUrl);
            return;
        }
        host.fileName = host.videos.get(position).title + ".mp4";
        // For a title "clip" this checks storageDir/appFolder/clip.mp4.
        File savedCopy = new File(host.storageDir + "/" + MainActivity_fast.appFolder + "/" + host.fileName);
        Log.e("vvvv....", "........alrady_exit.exists() :::: " + savedCopy.exists());
        if (savedCopy.exists()) {
            host.shareToWhatsApp(savedCopy.getAbsolutePath());
            return;
        }
        if (Video_Player_onli.mode == 3) {
            Video_Player_onli.pendingAction = 2;
            Log.e("vvvv....", "...shar.2222...fileURL :::: " + host.downloadUrl);
            host.saveVideo(host.downloadUrl);
            return;
        }
        Video_Player_onli.pendingAction = 2;
        host.new DownloadTask().execute(host.downloadUrl);
        // Playback is paused only when it was set to play.
        if (host.player.player.getPlayWhenReady()) {
            host.player.player.setPlayWhenReady(false);
        }
    }
}
