/*
 * Shares a saved status video through the system chooser. It attaches the file and sends two share
 * messages, the app name and its store link as text.
 */
package app.videosave;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrono.phototovideomakerwithsong.R;

import java.io.File;

public class VideoShareClickListener implements View.OnClickListener {
    public final WhatsappVideoFragment.VideoAdapter adapter;
    /**
     * The saved copy under appFolder; the adapter passes it even while the Share button is hidden.
     */
    public final File file;

    public VideoShareClickListener(WhatsappVideoFragment.VideoAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }


    @Override
    public void onClick(View v) {
        Uri fileUri;

        String filePath = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", file);
        } else {
            fileUri = Uri.parse("file://" + filePath);
        }
        Log.e("llll....", "......uri ::: " + fileUri);

        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.putExtra("android.intent.extra.TEXT", adapter.activity.getResources().getString(R.string.share_msg) + "\n" + adapter.activity.getResources().getString(R.string.share_msg2) + "\n\n" + adapter.activity.getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + adapter.activity.getPackageName());
        sharingIntent.setType("text/plain");
        // This replaces text/plain, so the intent's type is video/mp4.
        sharingIntent.setType("video/mp4");

        sharingIntent.putExtra("android.intent.extra.STREAM", fileUri);
        // The chooser, titled Share Video, lets the user pick the target app.
        adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Share Video"));
    }
}
