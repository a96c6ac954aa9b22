/*
 * Shows one category of the online video list as a two-column grid. newInstance stores the
 * category id in the arguments, and onCreateView reads it back. It then filters the static
 * MainActivity_fast.onlineVideos into this fragment's own list, or copies the whole list for
 * category "1", shuffles it and binds it through VideoAdapter. Tapping a cell goes through
 * AlbumItemClickListener, which reads the adapter's items and context. onlineVideos must be filled
 * before the view is created.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.phototovideomakerwithsong.MainActivity_fast;
import com.galrono.phototovideomakerwithsong.R;

import java.util.ArrayList;
import java.util.Collections;

public class OnlineVideoFragment extends Fragment {

    /**
     * Owned by this fragment and refilled on every onCreateView, so recreating the view rebuilds
     * and reshuffles it.
     */
    public ArrayList<StatusItem> videos;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public ProgressBar progressBar;
    public String category;

    public OnlineVideoFragment() {
        videos = new ArrayList<>();
    }

    /**
     * The category string is stored under the key "someInt". onCreateView reads the same key, so
     * both must change together.
     */
    public static OnlineVideoFragment newInstance(String category) {
        Log.d("dddd.....","position   "+category);
        OnlineVideoFragment myFragment = new OnlineVideoFragment();
        Bundle args = new Bundle();
        args.putString("someInt", category);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.online_video_stat, container, false);
        // Requires that the fragment was made through newInstance, which sets the arguments read
        // here.
        category = getArguments().getString("someInt");
        recyclerView = rootview.findViewById(R.id.onlinesong);
        progressBar = rootview.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        Log.e("dddd.....","online_videos.size()   "+ MainActivity_fast.onlineVideos.size());
        Log.e("dddd.....","latitude   "+ category);
        // Clearing first stops entries from piling up when the same fragment instance builds its
        // view again.
        videos.clear();
        // For any category but "1", only items whose categoryId equals it are kept. For category
        // "4" and categoryIds "4", "2", "4", the first and third are kept. An item with a null
        // categoryId throws here.
        for (int i = 0; i < MainActivity_fast.onlineVideos.size(); i++) {
            if(!category.equals("1")){
                if (MainActivity_fast.onlineVideos.get(i).categoryId.equals(category)) {
                    videos.add(MainActivity_fast.onlineVideos.get(i));
                }
            }
        }
        Log.e("dddd.....","aaaa  latitude   "+ category);
        // Category "1" means every video: the loop added nothing for it, and this copies the whole
        // static list.
        if(category.equals("1")){
            videos.clear();
            videos.addAll(MainActivity_fast.onlineVideos);
        }
        Log.e("dddd.....","onlineData_models   "+ videos);
        // Shuffles in place, so the order differs each time the view is built. Click positions
        // index into this shuffled list.
        Collections.shuffle(videos);

        adapter = new VideoAdapter(getActivity(), videos);
        // Two cells per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return rootview;
    }
    /**
     * Binds StatusItem entries to R.layout.video_adapter cells. items and context are public
     * because AlbumItemClickListener reads them to start the player.
     */
    public class VideoAdapter extends RecyclerView.Adapter {

        public ArrayList<StatusItem> items;
        public Context context;

        public VideoAdapter(Context context, ArrayList<StatusItem> data) {
            this.context = context;
            // Keeps a reference to the passed list, not a copy, so it shares the fragment's
            // videos.
            this.items = data;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // Glide shows ic_photo while the thumbnail URL loads.
            Glide.with(context).load(items.get(i).thumbnailUrl).placeholder(R.drawable.ic_photo).into(viewHolder.thumbnail);
            viewHolder.titleView.setText(items.get(i).title);
            // Each bind makes a new listener that captures the position i at bind time.
            viewHolder.itemView.setOnClickListener(new AlbumItemClickListener(VideoAdapter.this, i));
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_adapter, viewGroup, false);
            return new VideoViewHolder(viewItem);
        }

        /**
         * Caches the title and thumbnail views, looked up once per inflated cell.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView thumbnail;
            public VideoViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.tv_audio_title);
                thumbnail = view.findViewById(R.id.imageItem);
            }
        }
    }

}
