/*
 * Lists pictures from WhatsApp's .Statuses folder in a two-column grid and lets each one be saved
 * into the app folder or shared. onCreateView scans the folder on the main thread, keeps .jpg,
 * .png and .jpeg files and hands them to ImageAdapter, or shows "No Image !" when none match. Each
 * bind checks whether a copy with the same name exists under appFolder/wpImageFolder and shows
 * either Save or Share. SaveImageListener writes that copy with copyFile, and the adapter
 * refreshes in SaveImageListener and in onResume rebind the rows so the buttons follow the file.
 */
package app.videosave;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class WhatsappImageFragment extends Fragment {

    public TextView emptyText;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public WhatsappImageFragment.ImageAdapter adapter;
    /**
     * Replaced by the list from each onCreateView scan.
     */
    public ArrayList<File> mediaFiles = new ArrayList<>();

    public static class ImageAdapter extends RecyclerView.Adapter {
        /**
         * Static, so every adapter instance shares it; the constructor overwrites it and
         * PictureClickListener reads from it by position.
         */
        public static ArrayList<File> mediaFiles;
        public Activity activity;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView saveButton;
            public ImageView shareButton;

            public ImageViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.thumbnail);
                this.saveButton = view.findViewById(R.id.save);
                this.shareButton = view.findViewById(R.id.share);
            }
        }

        public ImageAdapter(ArrayList<File> mediaFiles, Activity activity) {
            // This assigns the static list, so creating a new adapter also changes what older
            // adapters and their click listeners see.
            this.mediaFiles = mediaFiles;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return this.mediaFiles.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wp_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // One-element array handed to SaveImageListener, which reads index 0.
            File[] files = {this.mediaFiles.get(position)};
            Glide.with(this.activity).load(files[0].getAbsolutePath()).into(imageViewHolder.thumbnail);
            imageViewHolder.thumbnail.setOnClickListener(new PictureClickListener(this, position));

            String name = this.mediaFiles.get(position).getName();
            // For a.jpg this is <external storage>/<appFolder>/<wpImageFolder>/a.jpg, the path
            // SaveImageListener writes to.
            File savedCopy = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder, name);
            Log.e("vvvv....", "........alrady_exit.exists() :::: " + savedCopy.exists());
            // Both branches set both buttons because holders are reused for other rows.
            if (savedCopy.exists()) {
                imageViewHolder.saveButton.setVisibility(View.GONE);
                imageViewHolder.shareButton.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.saveButton.setVisibility(View.VISIBLE);
                imageViewHolder.shareButton.setVisibility(View.GONE);
            }
            // Share gets the saved copy, not the status file, so it shares what was saved.
            imageViewHolder.shareButton.setOnClickListener(new ShareImageListener(this, savedCopy));
            imageViewHolder.saveButton.setOnClickListener(new SaveImageListener(this, files));
        }

        /**
         * Copies file into target, creating parent folders first, then asks the media scanner to
         * index the copy.
         */
        public void copyFile(File file, File target, Activity activity) throws IOException {
            Log.e("kkkkkk.......", ".....pic_copyFile.....file :" + file + "\n....file2 : " + target);
            // Parent folders are created first so the empty file and the output stream can be
            // opened.
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            ReadableByteChannel readableByteChannel = new FileInputStream(file).getChannel();
            try {
                FileChannel fileChannel = new FileOutputStream(target).getChannel();
                try {
                    // Copies from position 0 of the target, taking up to file.length() bytes from
                    // the source channel.
                    fileChannel.transferFrom(readableByteChannel, 0, file.length());
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(target));
                    // The broadcast is sent only after the copy returns, so the scanner sees the
                    // written file.
                    activity.sendBroadcast(mediaScanIntent);
                    // The channels are closed on every path. Failures reach the caller, which
                    // does not treat them as success.
                } finally {
                    fileChannel.close();
                }
            } finally {
                readableByteChannel.close();
            }
        }
    }

    public WhatsappImageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wp, container, false);
        this.emptyText = rootView.findViewById(R.id.tv_no);
        this.recyclerView = rootView.findViewById(R.id.pv_recyclerView);
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        File dir = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
        ArrayList<File> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty and shows the empty text.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix checks are case-sensitive, so a name ending in .JPG is skipped.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                    if (!list.contains(file)) {
                        list.add(file);
                    }
                }
            }
        }
        this.mediaFiles = list;
        // When the list is empty, no adapter is set and the field stays null, which onResume
        // checks for.
        if (this.mediaFiles.isEmpty()) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("No Image !");
        } else {
            this.adapter = new WhatsappImageFragment.ImageAdapter(this.mediaFiles, getActivity());
            this.recyclerView.setAdapter(this.adapter);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding re-checks each saved copy, so Save and Share match the disk after returning
        // from another screen.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
