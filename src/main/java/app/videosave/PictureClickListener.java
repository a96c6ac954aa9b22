package app.videosave;

import android.content.Intent;
import android.view.View;

import com.galrono.phototovideomakerwithsong.WhatsappStatues.Picture_Activity;

/**
 * Opens the tapped picture in the full-screen viewer.
 */
public class PictureClickListener implements View.OnClickListener {
    public final WhatsappImageFragment.ImageAdapter adapter;
    public final int position;

    public PictureClickListener(WhatsappImageFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // pictureSource is set before the activity starts so that the viewer can read it when it is
        // created.
        Picture_Activity.pictureSource = 1;
        // The path comes from the adapter's static list, so it is whatever list the last adapter
        // built holds.
        this.adapter.activity.startActivity(
                new Intent(this.adapter.activity, Picture_Activity.class)
                        .putExtra("Pic", WhatsappImageFragment.ImageAdapter.mediaFiles.get(position).getPath())
                        .putExtra("pos", position));
    }
}
