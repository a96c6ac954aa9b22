package com.galrono.phototovideomakerwithsong;

import a.b.k.j;
import a.s.d.z;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.player.AdConfig;
import app.video.player.DelayedAdRunnable;
import app.video.player.InterstitialAdListener;
import app.video.player.MediaScanListener;
import app.video.player.PlayButtonClickListener;
import app.video.player.PlayerTouchListener;
import app.player.StatusItem;
import app.video.player.VideoDownClickListener;
import app.player.VideoShareClickListener;
import app.video.player.VideoWhatsAppClickListener;
import app.rating.RatingDialog;

import b.b.b.b.d0;
import b.b.b.b.e0;
import b.b.b.b.g_2;
import b.b.b.b.l0.d_2;
import b.b.b.b.p0.n;
import b.b.b.b.w;
import b.b.b.b.y;
import b.b.d.h;
import b.b.d.l;
import b.b.d.q;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Video_Player_onli extends j implements y.b_2
{
    public RecyclerView recyclerView;

    public ArrayList<StatusItem> videoList = new ArrayList<>();

    public static int mode;
    /**
     * Starts at -1 so that the first scroll callback, even at offset 0, counts as a page change
     * and builds a player.
     */
    public int currentPage = -1; // Track the currently visible page

    public static boolean swipeHintShown;

    public static boolean rateShown;

    public FrameLayout adBottom;


    public TextView bannerText;
    public LinearLayout fbBanner;
    public LinearLayout googleBanner;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    public ImageView backButton;
    public ImageView swipeIcon;
    public static int currentPosition;
    public static int pendingAction;
    public LinearLayoutManager layoutManager;
    public d0 player;
    public VideoAdapter adapter;

    public VideoAdapter.VideoViewHolder currentHolder; // Track the currently displayed video item
    public boolean shortDelay = false;

    /**
     * This hides the download button when a file named after the current title already exists in
     * the app folder, and does nothing when no item is current.
     */
    public void updateDownloadButton() {
        if (currentHolder == null) return;
        String fileName = currentHolder.titleText.getText() + ".mp4";
        Log.e("vvvv....", "down..11111......fileName :::: " + fileName); // Debugging line

        File file = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.R + "/" + fileName);
        Log.e("vvvv....", "down..11111......alrady_exit :::: " + file); // Debugging line
        Log.e("vvvv....", "down..11111......alrady_exit.exists() :::: " + file.exists()); // Debugging line

        if (file.exists()) {
            currentHolder.downloadButton.setVisibility(View.GONE);
        } else {
            currentHolder.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean adShown = false;

    public void showAdThenExit() {
        // Once the ad has been shown, back exits directly without the wait dialog.
        if (!adShown) {

            int waitingTime;
            // The wait before the ad runnable fires is 2 seconds when shortDelay is set and 4
            // seconds otherwise.
            if (shortDelay) {
                waitingTime = 2000;
            } else {
                waitingTime = 4000;
            }
            Log.d(">>>>_-ooo-----", "loadigtime " + waitingTime);
            ProgressDialog progress = null;
            try {
                progress = new ProgressDialog(Video_Player_onli.this);
                progress.setMessage("Showing ads,Please wait...");
                progress.setCancelable(false);
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new DelayedAdRunnable(this, progress), waitingTime);
        } else {
            finish();
        }
    }

    public class VideoAdapter extends RecyclerView.d_2 {
        public ArrayList<StatusItem> videos;
        public Context context;

        public VideoAdapter(Context context, ArrayList<StatusItem> videos) {
            this.videos = videos;
            this.context = context;
        }

        @Override
        public RecyclerView.z e(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_play_item_abc, viewGroup, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void d(RecyclerView.z holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            StatusItem video = videos.get(position);
            videoViewHolder.titleText.setText(video.a);

            // fileName is an adapter field that DownloadTask also reads, so it always holds the
            // name from the most recent bind, not necessarily from the item whose button was
            // tapped.
            fileName = video.a + ".mp4";
            // Check if the file exists first
            File file = new File(storageDir + "/" + MainActivity_fast.R + "/" + fileName);
            Log.e("vvvv....", "........alrady_exit.exists() :::: " + file.exists()); // Debugging line
            // A copy already saved under the title's name is played from disk. Otherwise the item
            // streams from the URL in the list entry.
            if (file.exists()) {
                // If file exists, use the local file path
                videoViewHolder.videoUrl = String.valueOf(file);
            } else {
                // If file doesn't exist, use the video URL
                videoViewHolder.videoUrl = video.d;
            }

            // Mode 2 hides the download button and loader for every item. Mode 3 hides only the
            // loader.
            if (mode == 2) {
                videoViewHolder.downloadButton.setVisibility(View.GONE);
                videoViewHolder.progressLoader.setVisibility(View.GONE);
            } else if (mode == 3) {
                videoViewHolder.progressLoader.setVisibility(View.GONE);
            }

            videoViewHolder.playButton.setOnClickListener(new PlayButtonClickListener(this, videoViewHolder));
            videoViewHolder.downloadButton.setOnClickListener(new VideoDownClickListener(this, position));
            videoViewHolder.shareButton.setOnClickListener(new VideoShareClickListener(this, position));
            videoViewHolder.whatsAppButton.setOnClickListener(new VideoWhatsAppClickListener(this, position));
        }

        @Override
        public int a () {
            return videos.size();
        }
        // localStorage
        public File storageDir = Environment.getExternalStorageDirectory();
        public String downloadUrl, fileName;
        public ProgressDialog progressDialog;

        // download video
        public class DownloadTask extends AsyncTask {
            public String outputPath;
            @Override
            public Object doInBackground(Object[] objects) {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    c.setRequestMethod("GET");
                    c.setDoOutput(true);
                    c.connect();
                    int lenghtOfFile = c.getContentLength();
                    //Create a new file and name it
                    String targetPath = storageDir + "/" + MainActivity_fast.R + "/" + fileName;
                    // The file name comes from the video title, so the target is checked to lie
                    // inside the app folder before anything is opened for writing.
                    if (!isInsideFolder(new File(storageDir + "/" + MainActivity_fast.R), new File(targetPath))) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // outputPath is assigned only after the folder check passes, so any failure
                    // before this point returns null from doInBackground.
                    outputPath = targetPath;
                    FileOutputStream fos = new FileOutputStream(new File(outputPath));
                    InputStream is = c.getInputStream();

                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    long total = 0;
                    //Read new bytes while downloading and write to file
                    while ((len1 = is.read(buffer)) > 0) {
                        total += len1;
                        //Get Current Progress
                        publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                        fos.write(buffer, 0, len1);
                    }
                    fos.close();
                } catch (Exception e) {
                    Log.e("vvvv......", e.getMessage());
                }
                return outputPath;
            }

            private boolean isInsideFolder(File base, File file) throws IOException {
                String basePath = base.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links, and the trailing separator stops a
                // sibling folder that shares the prefix from matching. For example, with base
                // /sdcard/X, the target /sdcard/X/../Y.mp4 resolves to /sdcard/Y.mp4 and is
                // rejected, as is /sdcard/Xtra/a.mp4 and the base folder itself.
                return filePath.startsWith(basePath + File.separator);
            }

            @Override
            public void onProgressUpdate(Object[] values) {
                progressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
            }

            @Override
            public void onPostExecute(Object updatePath) {
                String path = (String) updatePath;
                Log.e("vvvv....", "........dow_path............unused :: " + path);
                //Add the file to the media storage
                MediaScannerConnection.scanFile(context, new String[]{path}, null,
                        new MediaScanListener(VideoAdapter.this));

                // Update the download button state
                updateDownloadButton();

                progressDialog.dismiss();
                Toast.makeText(context, "Video Download Successfully", Toast.LENGTH_SHORT).show();

                // The pending action is reset to 0 before sharing, so a later download does not
                // repeat the share. 1 means a general share, and 2 means WhatsApp.
                if (pendingAction == 1) {
                    pendingAction = 0;
                    shareVideo(path);
                }else if (pendingAction == 2) {
                    pendingAction = 0;
                    shareToWhatsApp(path);
                }
                else {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    Log.e("hhhh......", ".......act......rate.......ccccc..........openrate :: " + rateShown);
                    if (!rateShown) {
                        int min = 0;
                        int max = 2;
                        Random ran = new Random();
                        // nextInt(2) gives 0 or 1, so the rating dialog is offered to about half
                        // of eligible users. It is shown only while "firsttime" is below 2 and at
                        // most once per process through the static rateShown.
                        int random = ran.nextInt(max - min) + min;
                        Log.e("hhhh......", ".......act......rate.......ccccc..........random :: " + random);
                        int abc =  sharedPreferences.getInt("firsttime",0);
                        Log.e("hhhh......", ".......act......rate.......ccccc..........firsttime :: " + abc);
                        if (random == 0 && abc<2) {
                            RatingDialog rate = new RatingDialog(context);
                            rate.show();
                            rateShown = true;
                        }
                    }
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Downloading file…");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        // share video
        public void shareVideo(String url) {
            File file = new File(url);
            Uri uri;
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.b(context, context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.parse("file://" + url);
            }
            Log.e("llll....", "......uri ::: " + uri);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg) + "\n"
                    + context.getResources().getString(R.string.share_msg2) + "\n\n"
                    + context.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.setType("text/plain");
            // The second setType replaces the first, so the intent goes out as video/mp4 with the
            // text as an extra.
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }

        // share to WhatsApp
        public void shareToWhatsApp(String url) {
            boolean isWhatsAppInstalled = false;
            try {
                // Lookup by package name. A NameNotFoundException leaves the flag false and shows
                // the toast below.
                context.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                isWhatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isWhatsAppInstalled) {
                // The file is scanned first so that the callback supplies a media-store URI for
                // the stream extra. That URI depends on the scan, not on the file path.
                MediaScannerConnection.scanFile(context, new String[]{url}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg) + "\n"
                                        + context.getResources().getString(R.string.share_msg2) + "\n\n"
                                        + context.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                intent.setType("text/plain");
                                intent.setType("video/*");
                                intent.setPackage("com.whatsapp"); // WhatsApp package name
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(context, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                return;
            }
            Toast.makeText(context.getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }

        public class VideoViewHolder extends RecyclerView.z {
            public AVLoadingIndicatorView progressLoader;
            public PlayerView playerView;
            public final TextView titleText;
            public final ImageView playButton;
            public final ImageView downloadButton;
            public final ImageView shareButton;
            public final ImageView whatsAppButton;
            public String videoUrl;
            public VideoViewHolder(View itemView) {
                super(itemView);
                progressLoader = itemView.findViewById(R.id.progrress);
                playerView = itemView.findViewById(R.id.videoFullScreenPlayer);
                titleText = itemView.findViewById(R.id.tv);
                playButton = itemView.findViewById(R.id.img_playback);
                downloadButton = itemView.findViewById(R.id.iv_down);
                shareButton = itemView.findViewById(R.id.iv_share);
                whatsAppButton = itemView.findViewById(R.id.iv_wp_share);
            }

            public String getVideoUrl() {
                // Concatenating with "" turns a null URL into the text "null" instead of returning
                // null.
                return videoUrl + "";
            }
        }

        public void copyFile(File file, File file2, Activity activity) throws IOException {
            Log.e("kkkkkk.......", ".....video_copyFile.....file :" + file + "\n" + "....file2 : " + file2);
            // Missing parent folders are created before the copy, so a first save into the app
            // folder does not fail.
            if (!file2.getParentFile().exists()) {
                file2.getParentFile().mkdirs();
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            FileChannel source = new FileInputStream(file).getChannel();
            try {
                FileChannel channel = new FileOutputStream(file2).getChannel();
                try {
                    // Exactly file.length() bytes are copied from position 0, and then a media
                    // scan broadcast is sent for the new copy.
                    channel.transferFrom(source, 0, file.length());
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(file2));
                    activity.sendBroadcast(intent);
                    if (source != null) {
                        source.close();
                    }
                    channel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void saveVideo(String url) {
            final File[] file = {new File(url)};
            String p = file[0].toString();
            String name = file[0].getName().toString();

            file[0] = new File(p);
            String ss = Environment.getExternalStorageDirectory() + File.separator + MainActivity_fast.R + File.separator + name;
            File file2 = new File(ss);

            // An existing file of the same name is never overwritten. The user only gets a toast.
            if (file2.exists()) {
                Toast toast = Toast.makeText(context, "File Alrady Exits.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else {
                try {

                    copyFile(file[0], new File(ss), Video_Player_onli.this);
                    Log.e("kkkkkk.......", ".....video..save.....");

                    //Success toast
                    Toast toast = Toast.makeText(context, "Video Saved Successfully", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                    // Update the download button state
                    updateDownloadButton();

                    // Handle pending actions
                    if (pendingAction == 1) {
                        pendingAction = 0;
                        shareVideo(ss);
                    } else if (pendingAction == 2) {
                        pendingAction = 0;
                        shareToWhatsApp(ss);
                    } else {
                        // Show rating dialog if conditions are met
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Log.e("hhhh......", ".......act......rate.......ccccc..........openrate :: " + rateShown);
                        if (!rateShown) {
                            // This uses the same half-chance and "firsttime" below 2 rule as the
                            // download path.
                            int random = new Random().nextInt(2);
                            Log.e("hhhh......", ".......act......rate.......ccccc..........random :: " + random);
                            Log.e("hhhh......", ".......act......rate.......ccccc..........firsttime :: " + sharedPreferences.getInt("firsttime", 0));

                            if (random == 0 && sharedPreferences.getInt("firsttime", 0) < 2) {
                                RatingDialog rate = new RatingDialog(context);
                                rate.show();
                                rateShown = true;
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        showAdThenExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // This logs the four frames above the current one, starting at index 1, which is expected
        // to be getStackTrace itself.
        for (int i = 1; i < 5; ++i) {
            Log.d(">>>>>>>..t..", i + " : " + traces[i].toString());
        }
        // interstitial
        int abc = new Random().nextInt(Integer.parseInt(AdConfig.interstitialFrequency));
        Log.d(">>>>", "video bak random check = " + abc);
        if (abc == 0) {
            Log.e(">>>>>---------ad","Interstitial ad google_intere_video :-." + AdConfig.interstitialAdId);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.interstitialAdId + "");
            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }

        setContentView(R.layout.activity_video_player_all);

        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.iv_back);
        swipeIcon = findViewById(R.id.iv_swipe);

        String jsonArrayString = getIntent().getStringExtra("video_array");
        currentPosition = getIntent().getIntExtra("pos", 0);
        mode = getIntent().getIntExtra("down", 0);
        h gson = new h();
        Type listType = new b.b.d.w.a_2<List<StatusItem>>() {
        }.b_4;
        Object parsed = null;
        // A missing "video_array" extra leaves parsed as null, so videoList and the adapter's list
        // end up null.
        if (jsonArrayString != null) {
            JsonReader jsonReader = new JsonReader(new StringReader(jsonArrayString));
            boolean wasLenient = jsonReader.isLenient();
            // Lenient reading is turned on only for the parse and is restored in the finally
            // block, whatever the outcome.
            jsonReader.setLenient(true);
            boolean isEmpty = true;
            try {
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.b(new b.b.d.w.a_2<>(listType)).a(jsonReader);
            } catch (EOFException e) {
                // an empty document yields no list
                if (!isEmpty) {
                    throw new q(e);
                }
            } catch (IllegalStateException e) {
                throw new q(e);
            } catch (IOException e) {
                throw new q(e);
            } finally {
                jsonReader.setLenient(wasLenient);
            }
            // Once a list is read, anything left after it other than the end of the document is
            // rejected.
            if (parsed != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new l("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new q(e);
                } catch (IOException e) {
                    throw new l(e);
                }
            }
        }
        videoList = (ArrayList) parsed;
        // The arguments are vertical and not reversed. Together with the snap helper, scrolling
        // moves one full-height video per page.
        layoutManager = new LinearLayoutManager(1, false); // vertical
        z snapHelper = new a.s.d.u();
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.a(recyclerView);
        adapter = new VideoAdapter(Video_Player_onli.this, videoList);
        recyclerView.setAdapter(adapter);
        recyclerView.j0(currentPosition);

        recyclerView.setOnScrollListener(new RecyclerView.p() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                Log.e("vvvv.....", ".........initializePlayer...........newState ::: "+ newState);
            }

            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                int pageHeight = recyclerView.getHeight();
                // Calculate the current page based on the vertical scroll offset
                int newPage = (int) (recyclerView.computeVerticalScrollOffset() / pageHeight);

                // Check if the page has changed
                if (newPage != currentPage) {
                    currentPage = newPage;
                    if (player != null) {
                        player.b_4.X(Video_Player_onli.this);
                        player.a();
                    }
                    Log.e("vvvv.....", ".........onScrolled........currentPage..." + currentPage);
                    int last_pos = currentPage;
                    currentPosition = last_pos;
                    // This returns null when the row is not laid out yet, and then no player is
                    // created for the page.
                    RecyclerView.z holder = Video_Player_onli.this.recyclerView.G(last_pos);
                    Log.e("vvvv.....", ".........initializePlayer...........last_pos ::: "+ last_pos);
                    Log.e("vvvv.....", ".........initializePlayer...........holder ::: " + holder);
                    if (holder != null) {
                        VideoAdapter.VideoViewHolder cvh = (VideoAdapter.VideoViewHolder) holder;
                        currentHolder = cvh; // Update the currently displayed video item


                        Log.e("vvvv.....", ".........initializePlayer...........cvh ::: "+ cvh);
                        Log.e("vvvv.....", ".........initializePlayer...........cvh.getVideoUrl() ::: "+ cvh.getVideoUrl());
                        // getVideoUrl appends "", so a null URL arrives as the text "null", which
                        // is why that string is rejected here.
                        if (cvh.getVideoUrl() != null && !cvh.getVideoUrl().equalsIgnoreCase("null") && !cvh.getVideoUrl().isEmpty() ) {
                            // Only URLs or paths ending in ".mp4" get a player. Any other item
                            // stays silent.
                            if (cvh.getVideoUrl().endsWith(".mp4")) {
                                Log.e("vvvv.....", "......initializePlayer......22222...");

                                // This follows the same existence rule as updateDownloadButton,
                                // but here it also toggles the loader.
                                if (mode != 2) {
                                    if (currentHolder != null) {
                                        String fileName = cvh.titleText.getText() + ".mp4";
                                        Log.e("vvvv....", "..11111......fileName :::: " + fileName);

                                        String local_path = Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.R + "/" + fileName;
                                        File loc_file = new File(local_path);
                                        Log.e("vvvv....", "..11111......alrady_exit :::: " + loc_file);
                                        Log.e("vvvv....", "..11111......alrady_exit.exists() :::: " + loc_file.exists());
                                        if (loc_file.exists()) {
                                            cvh.downloadButton.setVisibility(View.GONE);
                                            cvh.progressLoader.setVisibility(View.GONE);
                                        } else {
                                            cvh.downloadButton.setVisibility(View.VISIBLE);
                                            cvh.progressLoader.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                b.b.b.b.p0.l cacheDataSourceFactory =
                                        new b.b.b.b.p0.l();

                                b.b.b.b.n0.a_2.a_3 cacheSinkFactory = new b.b.b.b.n0.a_2.a_3(cacheDataSourceFactory);
                                b.b.b.b.n0.c_2 dataSourceFactory = new b.b.b.b.n0.c_2(cacheSinkFactory);
                                g_2 renderersFactory = new g_2(Video_Player_onli.this);
                                b.b.b.b.e_2 controlDispatcher = new b.b.b.b.e_2();
                                player = new d0(renderersFactory, dataSourceFactory, controlDispatcher);
                                cvh.playerView.setPlayer(player);
                                b.b.b.b.i0.c_2 extractorsFactory = new b.b.b.b.i0.c_2();
                                String applicationName = getString(R.string.app_name);
                                String versionName = "?";
                                try {
                                    String packageName = getPackageName();
                                    PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
                                    versionName = info.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // version stays "?"
                                }
                                // For example, this gives "App/1.2 (Linux;Android 10)
                                // ExoPlayerLib/2.7.3". The version falls back to "?" when the
                                // package lookup fails.
                                String userAgent = applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.7.3";
                                n dataSourceFactory1 = new n(Video_Player_onli.this, userAgent);
                                Uri mp4VideoUri = Uri.parse(cvh.getVideoUrl());
                                d_2 videoSource = new d_2(mp4VideoUri, dataSourceFactory1, extractorsFactory, null, null);
                                player.b_4.b(videoSource);

                                // The listener is attached after the source is set, so state
                                // callbacks in b() refer to this player and currentHolder.
                                player.b_4.I(true);
                                player.b_4.T(Video_Player_onli.this);

                                cvh.playerView.setOnTouchListener(new PlayerTouchListener(Video_Player_onli.this,cvh));
                            }
                        }
                    }
                }
            }
        });

        // banner ad layout
        adBottom = findViewById(R.id.ad_bottom);
        bannerText = findViewById(R.id.banner_txt);
        fbBanner = findViewById(R.id.fb_banner);
        googleBanner = findViewById(R.id.google_banner);

        // banner ad
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The banner is requested only when a network is connected. Otherwise the whole ad area is
        // hidden.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            adBottom.setVisibility(View.VISIBLE);
            AdRequest adRequest;
            bannerAd = new AdView(Video_Player_onli.this);
            fbBanner.setVisibility(View.GONE);
            googleBanner.setVisibility(View.VISIBLE);
            bannerAd.setAdUnitId(AdConfig.bannerAdId);
            googleBanner.addView(bannerAd);
            adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.loadAd(adRequest);
        } else {
            adBottom.setVisibility(View.GONE);
        }

        if(!swipeHintShown)
        {
            swipeIcon.setVisibility(View.VISIBLE);
            swipeupAnimation(swipeIcon);
        }
        else
        {
            swipeIcon.setVisibility(View.GONE);
        }



        //Button to close the video player
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }



    @Override
    public void onPause() {
        super.onPause();
        // This passes false to the same call that passes true to start playback, and onResume
        // passes true again.
        if (player != null) {
            player.b_4.I(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("vvvv.....", ".........onResume...........");
        if (player != null) {
            player.b_4.I(true);
        }
    }

    public void swipeupAnimation(final View mView) {

        // The flag is static, so the swipe hint appears once per process, not once per activity.
        swipeHintShown=true;

        Animation slide = null;
        slide = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        mView.startAnimation(slide);
        // The repeat count is set after the animation has started, so onAnimationEnd, which hides
        // the icon, depends on the animation ever finishing.
        slide.setRepeatCount(Animation.INFINITE);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.GONE);

            }
        });

    }
    @Override
    public void k() {

    }

    @Override
    public void n(b.b.b.b.l0.s trackGroups, b.b.b.b.n0.g_2 trackSelections) {

    }

    @Override
    public void f(e0 timeline, Object manifest, int reason) {

    }

    @Override
    public void b(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // 4 means playback ended. The list advances to the next item unless the current one is
            // the last.
            case 4: // ended
                Log.e("vvvv.....", "......nextplay..........pos :: " + currentPosition);

                int last_pos = adapter.a() - 1;
                Log.e("vvvv.....", "......nextplay..........last_pos :: " + last_pos);
                if (last_pos != currentPosition) {
                    recyclerView.m0(currentPosition + 1);
                }
                break;
            // 2 is buffering and 3 is ready. Both use currentHolder, which the scroll listener
            // sets before the player is attached.
            case 2: // buffering
                currentHolder.progressLoader.setVisibility(View.VISIBLE);
                break;
            case 3: // ready
                currentHolder.progressLoader.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void c(boolean isLoading) {

    }

    @Override
    public void o(boolean shuffleModeEnabled) {

    }

    @Override
    public void e(int repeatMode) {

    }

    @Override
    public void h(int reason) {

    }

    @Override
    public void i(b.b.b.b.h error) {

    }

    @Override
    public void p(w playbackParameters) {

    }

}
