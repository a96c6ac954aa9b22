/*
 * Filters the shared list of online videos by title as the user types and shows the matches in a
 * two-column grid of thumbnails and titles. The list is taken from MainActivity_fast.onlineVideos
 * when the screen opens. Each text change runs search, which swaps a fresh match list into
 * VideoAdapter and refreshes it, while the shared list stays unchanged. With no data loaded, only
 * a toast is shown and no adapter or text listener is set up.
 */
package com.galrono.phototovideomakerwithsong;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.SearchItemClickListener;
import app.player.StatusItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    public EditText searchEditText;
    public RecyclerView recyclerView;
    public VideoAdapter videoAdapter;
    public ImageView backButton;
    public ArrayList<StatusItem> allVideos = new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);

        searchEditText = findViewById(R.id.edit_search);
        recyclerView = findViewById(R.id.rv_search);
        backButton = findViewById(R.id.btnBack);
         progressBar = findViewById(R.id.progressBar1);
         progressBar.setVisibility(View.GONE);

        // Same list object as the main screen's static field, not a copy, so it is empty if the
        // main screen had not finished loading.
        allVideos = MainActivity_fast.onlineVideos;
        Log.e("vvvv....", "........online_Video ::: "+allVideos.size());

       // The adapter and text listener are attached only when there is data; otherwise the grid
       // stays empty whatever is typed.
       if (!allVideos.isEmpty()) {
            videoAdapter = new VideoAdapter(this, allVideos);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(videoAdapter);
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    Log.e("vvvv....", "....s........."+ text );
                    // Runs on every edit. An empty query matches every title, so clearing the
                    // field brings back the full list.
                    search(allVideos, String.valueOf(text));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int i, KeyEvent event) {
                    Log.e("vvvv....", "....onKey.........");
                    // Returning false leaves key events to the default handling; the listener only
                    // logs.
                    return false;
                }
            });
        }else {
            Toast.makeText(SearchActivity.this, "No data found !!",Toast.LENGTH_SHORT).show();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.onBackPressed();
            }
        });


    }

    /**
     * Case-insensitive substring match on trimmed text. Worked case: query " LOVE " becomes "love"
     * and matches "My Love Song". Every title must be non-null.
     */
    private void search(final List<StatusItem> videos, String query) {
        List<StatusItem> matches = new ArrayList<>();
        for (StatusItem item : videos){
            if (item.title.toLowerCase().trim().contains(query.toLowerCase().trim())) {
                matches.add(item);
            }
        }
        Log.e("kkkk...online..","Query --> search filterlist : "+matches);
        if (matches.size() > 0) {
            (videoAdapter.videos = new ArrayList<>()).addAll(matches);
            videoAdapter.notifyDataSetChanged();
        } else {
            (videoAdapter.videos = new ArrayList<>()).addAll(matches);
            videoAdapter.notifyDataSetChanged();
            Toast.makeText(SearchActivity.this, "No data found !!",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows whatever list is assigned to videos; search replaces that field and then calls
     * notifyDataSetChanged.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<StatusItem> videos;

        public VideoAdapter(Context context, ArrayList<StatusItem> arrayList) {
            this.context = context;
            this.videos = arrayList;
        }

          @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_adapter, viewGroup, false));
        }

          @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
             // Glide loads the thumbnail URL and shows the ic_photo placeholder until the image
             // arrives.
             Glide.with(context).load(videos.get(i).thumbnailUrl).placeholder(R.drawable.ic_photo).into(holder.thumbnail);
            holder.titleText.setText(videos.get(i).title);
            // The listener captures the position at bind time together with this adapter, so it
            // refers to the current filtered list.
            holder.itemView.setOnClickListener(new SearchItemClickListener(this,i));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }



          /**
           * Holds the title text and thumbnail views looked up once from the video_adapter layout.
           */
          public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public ImageView thumbnail;

            public VideoViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.tv_audio_title);
                this.thumbnail = view.findViewById(R.id.imageItem);
            }
        }

    }


}
