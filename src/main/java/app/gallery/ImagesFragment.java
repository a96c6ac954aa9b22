package app.gallery;

import android.content.Intent;

import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Picture_Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures saved in the app's picture folder; a tap opens the viewer on them with
 * pictureSource 0 (no Save button).
 */
public class ImagesFragment extends VideosFragment {

    @Override
    public File folder() {
        return new File(super.folder(), MainActivity_fast.wpImageFolder);
    }

    @Override
    public boolean accepts(File file) {
        return true;
    }

    @Override
    public String emptyMessage() {
        return "No Image !";
    }

    @Override
    public void open(int position) {
        Picture_Activity.pictureSource = 0;
        startActivity(new Intent(getActivity(), Picture_Activity.class)
                .putExtra("Pic", files.get(position).getPath())
                .putExtra("pos", position));
    }

    @Override
    public FileAdapter newAdapter() {
        return new ImageAdapter(this);
    }

    public static class ImageAdapter extends FileAdapter {
        /**
         * Static, so the picture viewer reads the list the last adapter was built on.
         */
        public static ArrayList<File> pictures = new ArrayList<>();

        public ImageAdapter(ImagesFragment fragment) {
            super(fragment);
            pictures = fragment.files;
        }
    }
}
