/*
 * Shows WhatsApp status videos and GIFs from the .Statuses folder in a two-column grid, newest
 * first, with open, save and share actions. onCreateView shows the progress bar and starts
 * LoadVideosTask. doInBackground sorts the listing and fills videoList off the main thread, and
 * onPostExecute then either shows "No videos!" or wraps videoList in a VideoAdapter. Each bind
 * looks for a saved copy named <title>.mp4 directly under appFolder to choose between Save and
 * Share, and onResume rebinds so that choice tracks the disk.
 */
package app.videosave;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.StatusItem;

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
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;

public class WhatsappVideoFragment extends Fragment {

    public TextView emptyText;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public VideoAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Replaced wholesale by each background load; the adapter keeps a reference to the list that
     * was current in onPostExecute.
     */
    public ArrayList<StatusItem> videoList = new ArrayList<>();

    /**
     * A non-static inner class, so it holds a reference to the fragment.
     */
    public class VideoAdapter  extends RecyclerView.Adapter {

        /**
         * The list the grid shows; VideoOpenClickListener sends all of it to the player.
         */
        public ArrayList<StatusItem> videos;
        public Activity activity;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView saveButton;
            public ImageView shareButton;
            public TextView nameText;

            public VideoViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.thumbnail);
                this.saveButton = view.findViewById(R.id.save);
                this.shareButton = view.findViewById(R.id.share);
                this.nameText = view.findViewById(R.id.tv_name);
            }
        }



        public VideoAdapter(ArrayList<StatusItem> videos, Activity activity) {
            this.videos = videos;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wp_item_video_dc, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoAdapter.VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // One-element array of the status file, handed to the save listener.
            File[] files = {new File(this.videos.get(position).fileUrl)};




            String fileName = this.videos.get(position).title + ".mp4";
            // The title has its extension removed, so both clip.mp4 and clip.gif are checked as
            // <external storage>/<appFolder>/clip.mp4.
            File savedCopy = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder, fileName);
            Log.e("vvvv....","........alrady_exit.exists() :::: "+savedCopy);
            Log.e("vvvv....","........alrady_exit.exists() :::: "+savedCopy.exists());



            // Both buttons are set in each branch because recycled holders keep the last row's
            // visibility.
            if (savedCopy.exists()) {
                videoViewHolder.saveButton.setVisibility(View.GONE);
                videoViewHolder.shareButton.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.saveButton.setVisibility(View.VISIBLE);
                videoViewHolder.shareButton.setVisibility(View.GONE);
            }

            // ic_photo shows while Glide loads the thumbnail.
            Glide.with(this.activity).load(new File(this.videos.get(position).fileUrl)).placeholder(R.drawable.ic_photo).into(videoViewHolder.thumbnail);
            videoViewHolder.nameText.setText(this.videos.get(position).title);
            videoViewHolder.thumbnail.setOnClickListener(new VideoOpenClickListener(this, position));
            // Share is wired to the saved copy, not the status file.
            videoViewHolder.shareButton.setOnClickListener(new VideoShareClickListener(this, savedCopy));
            videoViewHolder.saveButton.setOnClickListener(new SaveVideoClickListener(this, files));
        }

        /**
         * Same copy routine as the image adapter. The empty file is created before copying,
         * channels close on every path, and errors are thrown to the caller.
         */
        public void copyFile(File file, File target, Activity activity) throws IOException {
            Log.e("kkkkkk.......", ".....video_copyFile.....file :" + file + "\n....file2 : " + target);
            // Parent folders are made first so createNewFile and the output stream can open the
            // target.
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
                    // Copies up to file.length() bytes into the target, starting at position 0,
                    // then asks the media scanner to index the copy.
                    fileChannel.transferFrom(readableByteChannel, 0, file.length());
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(target));
                    activity.sendBroadcast(mediaScanIntent);
                } finally {
                    fileChannel.close();
                }
            } finally {
                readableByteChannel.close();
            }
        }
    }

    /**
     * Runs the folder scan on a background thread, then updates the views on the main thread
     * afterwards.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        public LoadVideosTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            Log.d("llll.....",".......get_wpVideo...........doInBackground");
            File dir = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
            // A new list is assigned before scanning, so an adapter from an earlier load keeps its
            // old list.
            WhatsappVideoFragment.this.videoList = new ArrayList<>();
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                Log.d("llll.....",".......setAdapter...........listFiles :: "+listFiles.length);
                // Newest first: a file modified at 200 lands ahead of one at 100.
                Arrays.sort(listFiles, new FileDateComparator(this));
            }
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Subfolders are skipped before any name check.
                    if (!file.isDirectory()) {
                        StatusItem video = new StatusItem();
                        // abc.mp4 becomes the title abc, which is also the name used to look for a
                        // saved copy.
                        video.title = FilenameUtils.removeExtension(file.getName());
                        video.fileUrl = file.getAbsolutePath();
                        String name = file.getName();
                        // Only names ending in .mp4 or .gif are kept, and the check is
                        // case-sensitive; the item is built for every file but added only here.
                        if (name.endsWith(".mp4") || name.endsWith(".gif")) {
                            WhatsappVideoFragment.this.videoList.add(video);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d("llll.....",".......get_wpVideo...........onPostExecute");
            WhatsappVideoFragment.this.progressBar.setVisibility(View.GONE);
            Log.d("llll.....",".......setAdapter...........list :: "+WhatsappVideoFragment.this.videoList.size());
            // An empty result hides the grid and shows the empty text instead.
            if (WhatsappVideoFragment.this.videoList == null || WhatsappVideoFragment.this.videoList.size() == 0) {
                WhatsappVideoFragment.this.emptyText.setText("No videos!");
                WhatsappVideoFragment.this.emptyText.setVisibility(View.VISIBLE);
                WhatsappVideoFragment.this.recyclerView.setVisibility(View.GONE);
                return;
            }
            WhatsappVideoFragment.this.emptyText.setVisibility(View.GONE);
            WhatsappVideoFragment.this.recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter is built on every load.
            WhatsappVideoFragment.this.adapter = new VideoAdapter(WhatsappVideoFragment.this.videoList, WhatsappVideoFragment.this.getActivity());
            // This replaces the layout manager set in onCreateView.
            WhatsappVideoFragment.this.recyclerView.setLayoutManager(new GridLayoutManager(WhatsappVideoFragment.this.getActivity(), 2));
            WhatsappVideoFragment.this.recyclerView.setAdapter(WhatsappVideoFragment.this.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wp, container, false);
        this.emptyText = rootView.findViewById(R.id.tv_no);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.recyclerView = rootView.findViewById(R.id.pv_recyclerView);
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.progressBar.setVisibility(View.VISIBLE);
        // A new task starts each time the view is created, so the folder is rescanned then.
        new LoadVideosTask().execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding re-checks each saved copy, so Save and Share reflect copies written while the
        // screen was away.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

}
