/*
 * Handles a share tap in the player's adapter. In mode 2 it shares the remote URL directly.
 * Otherwise it looks for a file named from the title in the app folder and shares its path if the
 * file exists. If not, it sets Video_Player_onli.pendingAction to 1 and starts a download, through
 * saveVideo in mode 3 or DownloadTask otherwise, leaving the share to the code that reads
 * pendingAction.
 */
package app.player;

import android.util.Log;
import android.view.View;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final Video_Player_onli.VideoAdapter host;
    public final int position;

    public ShareClickListener(Video_Player_onli.VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv....", ".........iv_share.............");

        File file;
        host.downloadUrl = host.videos.get(position).fileUrl;
        Log.e("vvvv....", ".1111...shar.3333...fileURL :::: " + host.downloadUrl);
        if (Video_Player_onli.mode == 2) {
            Log.e("vvvv....", "....shar.3333...fileURL :::: " + host.downloadUrl);
            host.shareVideo(host.downloadUrl);
        } else {
            // Builds the name the same way as DownloadClickListener: "/" becomes "_" and ".mp4" is
            // appended, so both listeners look for the same file.
            host.fileName = String.valueOf(host.videos.get(position).title).replace('/', '_');
            host.fileName = host.fileName + ".mp4";
            file = new File(host.storageDir + "/" + MainActivity_fast.appFolder + "/" + host.fileName);
            Log.e("vvvv....", "........alrady_exit.exists() :::: " + file.exists());
            if (file.exists()) {
                host.shareVideo(file.getAbsolutePath());
            } else {
                if (Video_Player_onli.mode == 3) {
                    // pendingAction is set before the download starts, so it is already in place
                    // when the download completes.
                    Video_Player_onli.pendingAction = 1;
                    Log.e("vvvv....", "....shar.3333...fileURL :::: " + host.downloadUrl);
                    host.saveVideo(host.downloadUrl);
                } else {
                    Video_Player_onli.pendingAction = 1;
                    host.new DownloadTask().execute(host.downloadUrl);
                    // Playback pauses while the download runs, as in DownloadClickListener.
                    if (host.player.player.getPlayWhenReady())
                        host.player.player.setPlayWhenReady(false);

                }
            }
        }
    }
}
