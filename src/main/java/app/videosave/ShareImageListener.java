/*
 * Shares a saved status picture through the system chooser, with the app name and its store link
 * as text.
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

public class ShareImageListener implements View.OnClickListener {
    public final WhatsappImageFragment.ImageAdapter adapter;
    public final File file;

    public ShareImageListener(WhatsappImageFragment.ImageAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Uri fileUri;
        String filePath = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(this.adapter.activity, this.adapter.activity.getPackageName() + ".provider", file);
        } else {
            fileUri = Uri.parse("file://" + filePath);
        }
        Log.e("llll....", "......uri ::: " + fileUri);
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.putExtra("android.intent.extra.TEXT", this.adapter.activity.getResources().getString(R.string.app_name) + "\n\nhttps://play.google.com/store/apps/details?id=" + this.adapter.activity.getPackageName());
        sharingIntent.setType("text/plain");
        sharingIntent.setType("image/*");
        // The stream points at the saved copy passed in by the adapter, not at the original status
        // file.
        sharingIntent.putExtra("android.intent.extra.STREAM", fileUri);
        this.adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Share image"));
    }
}
