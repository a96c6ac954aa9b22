/*
 * Logs each path once the media scanner finishes it. The adapter passed to the constructor is not
 * kept, and the returned Uri is ignored.
 */
package app.player;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.galrono.phototovideomakerwithsong.Video_Player_onli;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(Video_Player_onli.VideoAdapter adapter) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("vvvv......", "Finished scanning " + path);
    }
}
