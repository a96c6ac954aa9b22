/*
 * Handles a download tap in the player's adapter. It makes sure the app folder exists, builds a
 * file name from the item's title, and stops with a toast if that file is already there. Otherwise
 * it hands the URL to saveVideo or to an async DownloadTask, depending on Video_Player_onli.mode.
 * downloadUrl and fileName are written onto the shared adapter, where the download code can read
 * them.
 */
package app.player;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {
    public final Video_Player_onli.VideoAdapter host;
    public final int position;

    public DownloadClickListener(Video_Player_onli.VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv....", ".........iv_down.............");

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), MainActivity_fast.appFolder);
        if (!folder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            folder.mkdir();
        }

        host.downloadUrl = host.videos.get(position).fileUrl;
        // Slashes in the title become underscores, so a title can't add path levels: the title
        // "A/B" gives "A_B.mp4". String.valueOf turns a null title into "null".
        host.fileName = String.valueOf(host.videos.get(position).title).replace('/', '_');
        host.fileName = host.fileName + ".mp4";

        // The path is storageDir, then appFolder, then fileName. ShareClickListener builds the
        // same path, so a file saved here can be shared without a second download.
        File file = new File(host.storageDir + "/" + MainActivity_fast.appFolder + "/" + host.fileName);
        Log.e("vvvv....", "........alrady_exit.exists() :::: " + file.exists());
        if (file.exists()) {
            Toast.makeText(host.context, "Video Already Downloaded!", Toast.LENGTH_SHORT).show();
        } else {

            // Mode 3 goes through saveVideo; other modes run DownloadTask and call setPlayWhenReady(false) when
            // getPlayWhenReady() holds.
            if (Video_Player_onli.mode == 3) {
                Log.e("vvvv....", "........fileURL :::: " + host.downloadUrl);
                host.saveVideo(host.downloadUrl);
            } else {
                // DownloadTask is an inner class of the adapter, so it is created through
                // host.new.
                host.new DownloadTask().execute(host.downloadUrl);
                if (host.player.player.getPlayWhenReady())
                    host.player.player.setPlayWhenReady(false);
            }
        }
    }
}
