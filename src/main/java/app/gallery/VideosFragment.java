/*
 * Base gallery page whose folder, filter, empty message, tap action and adapter all come from
 * overridable hooks. onCreateView lists folder() once, keeps the plain files that accepts()
 * passes, then shows emptyMessage() or installs newAdapter(). FileAdapter binds rows from the
 * fragment's files list and sends each tap back to open(position). ImagesFragment reuses all of
 * this by overriding the hooks. The list is built only when the view is created, so files saved
 * later appear only after the view is recreated.
 */
package app.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.StatusItem;

import com.bumptech.glide.Glide;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.R;
import com.galrono.phototovideomakerwithsong.Video_Player_onli;
import com.google.gson.Gson;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos saved in the app folder in a two-column grid; a tap opens the player on them
 * as local files ("down" 2).
 */
public class VideosFragment extends Fragment {

    public TextView emptyText;
    public RecyclerView recyclerView;
    /**
     * Starts empty, so the adapter and outside readers see zero items before the first scan;
     * onCreateView replaces it with a new list on every view creation.
     */
    public ArrayList<File> files = new ArrayList<>();

    public File folder() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), MainActivity_fast.appFolder);
    }

    /**
     * Case-sensitive suffix test: clip.mp4 is listed, clip.MP4 is not.
     */
    public boolean accepts(File file) {
        return file.getName().endsWith(".mp4");
    }

    public String emptyMessage() {
        return "No videos!";
    }

    /**
     * Every listed file is sent in the same order as files, so pos selects the tapped entry and
     * the player can move between the others.
     */
    public void open(int position) {
        ArrayList<StatusItem> videos = new ArrayList<>();
        for (File file : files) {
            StatusItem video = new StatusItem();
            // The title is the saved name without ".mp4", so the player finds the saved copy.
            video.title = FilenameUtils.removeExtension(file.getName());
            video.fileUrl = file.getAbsolutePath();
            videos.add(video);
        }
        Intent intent = new Intent(getActivity(), Video_Player_onli.class);
        intent.putExtra("video_array", new Gson().toJson(videos));
        intent.putExtra("pos", position);
        intent.putExtra("down", 2);
        startActivity(intent);
    }

    public FileAdapter newAdapter() {
        return new FileAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wp, container, false);
        this.emptyText = rootView.findViewById(R.id.tv_no);
        this.recyclerView = rootView.findViewById(R.id.pv_recyclerView);
        // The scan below runs synchronously inside this call, so the progress bar is hidden from
        // the start.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; files then stays empty
        // and the empty message shows. The order of the returned files is not fixed.
        File[] listFiles = folder().listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // isFile skips directories, such as the picture subfolder that ImagesFragment
                // reads inside this same folder.
                if (file.isFile() && accepts(file)) {
                    this.files.add(file);
                }
            }
        }
        if (this.files.isEmpty()) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText(emptyMessage());
        } else {
            this.recyclerView.setAdapter(newAdapter());
        }
        return rootView;
    }

    /**
     * Shows each file of the fragment by its thumbnail and name; a tap opens it.
     */
    public static class FileAdapter extends RecyclerView.Adapter {
        public final VideosFragment fragment;

        public FileAdapter(VideosFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's current files field on each call.
            return fragment.files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            File file = fragment.files.get(position);
            // Binding Glide to the fragment stops the load when the fragment is destroyed;
            // ic_photo shows until the load finishes.
            Glide.with(fragment).load(file).placeholder(R.drawable.ic_photo).into((ImageView) holder.itemView.findViewById(R.id.imageItem));
            ((TextView) holder.itemView.findViewById(R.id.tv_audio_title)).setText(FilenameUtils.removeExtension(file.getName()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.open(position);
                }
            });
        }
    }
}
