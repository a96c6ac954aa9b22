/*
 * Shows a list of videos as a vertical, one-item-at-a-time pager and plays the visible item with
 * ExoPlayer, with buttons to download, share or send each video to the com.whatsapp package.
 * onCreate parses the JSON list from the launching intent, builds the RecyclerView, snap helper
 * and adapter, and loads banner and interstitial ads. A scroll listener turns the scroll offset
 * into a page index, releases the previous player and builds a fresh one bound to that page's
 * holder. The activity is registered as each player's listener, so a finished video scrolls to the
 * next page and buffering toggles the holder's loader. Static fields such as mode, currentPosition
 * and pendingAction are shared by the activity, the adapter, its download task and the click
 * listener objects that receive the adapter.
 */
package com.galrono.phototovideomakerwithsong;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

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

import app.player.AdConfig;
import app.player.PlayerAdRunnable;
import app.player.PlayerAdListener;
import app.player.MediaScanListener;
import app.player.PlayPauseClickListener;
import app.player.PlayerTouchListener;
import app.player.StatusItem;
import app.player.DownloadClickListener;
import app.player.ShareClickListener;
import app.player.WhatsAppShareClickListener;
import app.rating.RatingDialog;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.wang.avi.AVLoadingIndicatorView;

import org.apache.commons.io.IOUtils;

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

/**
 * Implements Player.EventListener so that each player built in the scroll listener can report back
 * here; only onPlayerStateChanged has a body.
 */
public class Video_Player_onli extends AppCompatActivity implements Player.EventListener
{
    public RecyclerView recyclerView;

    /**
     * Replaced in onCreate by the parsed intent list, which is null when the "video_array" extra
     * is absent or empty.
     */
    public ArrayList<StatusItem> videoList = new ArrayList<>();

    /**
     * Read from the "down" extra with a default of 0; value 2 hides both the download button and
     * the loader, and value 3 hides only the loader.
     */
    public static int mode;
    /**
     * Starts at -1 so that the first computed page, which is 0 or more, always counts as a change
     * and builds a player.
     */
    public int currentPage = -1; // Track the currently visible page

    /**
     * Static, so once the hint animation has started, later instances of this activity in the same
     * process skip the hint.
     */
    public static boolean swipeHintShown;

    /**
     * Static; once a rating dialog has been shown, neither the download path nor the save path
     * shows another one in this process.
     */
    public static boolean rateShown;

    /**
     * Shown only when a network connection is active in onCreate; otherwise it is hidden and no
     * banner is loaded.
     */
    public FrameLayout adBottom;


    public TextView bannerText;
    public LinearLayout fbBanner;
    public LinearLayout googleBanner;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    public ImageView backButton;
    public ImageView swipeIcon;
    /**
     * Starts from the "pos" extra, then follows the page index computed on scroll; STATE_ENDED
     * reads it to pick the next item.
     */
    public static int currentPosition;
    /**
     * 0 means nothing is pending, 1 means share after the file is on disk, 2 means send it to
     * com.whatsapp; every consumer resets it to 0, as do both failure paths.
     */
    public static int pendingAction;
    public LinearLayoutManager layoutManager;
    /**
     * At most one live player at a time: the scroll listener releases it before building the next
     * one.
     */
    public SimpleExoPlayer player;
    public VideoAdapter adapter;

    /**
     * Set only when the page changes to a holder that is laid out; onPlayerStateChanged and
     * updateDownloadButton act on it.
     */
    public VideoAdapter.VideoViewHolder currentHolder; // Track the currently displayed video item
    /**
     * Chooses the wait in showAdThenExit: 2000 ms when true, 4000 ms otherwise.
     */
    public boolean shortDelay = false;

    /**
     * Hides the current page's download button when "<title>.mp4" already exists in the app folder
     * on external storage, e.g. title "Sunset" looks for <storage>/<appFolder>/Sunset.mp4. Does
     * nothing before any page has been displayed.
     */
    public void updateDownloadButton() {
        if (currentHolder == null) return;
        String fileName = currentHolder.titleText.getText() + ".mp4";
        Log.e("vvvv....", "down..11111......fileName :::: " + fileName); // Debugging line

        File file = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + fileName);
        Log.e("vvvv....", "down..11111......alrady_exit :::: " + file); // Debugging line
        Log.e("vvvv....", "down..11111......alrady_exit.exists() :::: " + file.exists()); // Debugging line

        if (file.exists()) {
            currentHolder.downloadButton.setVisibility(View.GONE);
        } else {
            currentHolder.downloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once true, back exits at once without the wait dialog.
     */
    public boolean adShown = false;

    /**
     * Shows a non-cancelable "Showing ads" dialog and posts a PlayerAdRunnable after the chosen
     * delay. The runnable gets the dialog so it can act on it, and finishing is left to it; only
     * the branch where adShown is already true finishes here.
     */
    public void showAdThenExit() {
        if (!adShown) {

            int waitingTime;
            if (shortDelay) {
                waitingTime = 2000;
            } else {
                waitingTime = 4000;
            }
            Log.d(">>>>_-ooo-----", "loadigtime " + waitingTime);
            // Stays null if building or showing the dialog throws, and the runnable then receives
            // null.
            ProgressDialog progress = null;
            try {
                progress = new ProgressDialog(Video_Player_onli.this);
                progress.setMessage("Showing ads,Please wait...");
                progress.setCancelable(false);
                progress.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new PlayerAdRunnable(this, progress), waitingTime);
        } else {
            finish();
        }
    }

    /**
     * An inner class, so it can reach the activity's updateDownloadButton, pendingAction and
     * rateShown directly.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public ArrayList<StatusItem> videos;
        public Context context;
        /**
         * Refers to the outer activity for the listener classes; inside the adapter this name
         * hides the activity's ExoPlayer field of the same name.
         */
        public Video_Player_onli player = Video_Player_onli.this;

        public VideoAdapter(Context context, ArrayList<StatusItem> videos) {
            this.videos = videos;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_play_item_abc, viewGroup, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Sets the title and chooses a local or remote source; playback itself starts only
            // from the scroll listener, not from binding.
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            StatusItem video = videos.get(position);
            videoViewHolder.titleText.setText(video.title);

            // Writes the adapter-wide fileName field, the same field DownloadTask reads for its
            // target path.
            fileName = video.title + ".mp4";
            // Check if the file exists first
            File file = new File(storageDir + "/" + MainActivity_fast.appFolder + "/" + fileName);
            Log.e("vvvv....", "........alrady_exit.exists() :::: " + file.exists()); // Debugging line
            // A local copy is preferred, so a downloaded video plays from disk; the scroll
            // listener plays either source only if it ends in ".mp4".
            if (file.exists()) {
                // If file exists, use the local file path
                videoViewHolder.videoUrl = String.valueOf(file);
            } else {
                // If file doesn't exist, use the video URL
                videoViewHolder.videoUrl = video.fileUrl;
            }

            // Mode-based visibility is applied at bind time; the scroll listener refreshes the
            // same views again when the page becomes current.
            if (mode == 2) {
                videoViewHolder.downloadButton.setVisibility(View.GONE);
                videoViewHolder.progressLoader.setVisibility(View.GONE);
            } else if (mode == 3) {
                videoViewHolder.progressLoader.setVisibility(View.GONE);
            }

            // Each listener receives the adapter plus the holder or the position, so the handlers
            // can reach shareVideo, saveVideo and the task through it.
            videoViewHolder.playButton.setOnClickListener(new PlayPauseClickListener(this, videoViewHolder));
            videoViewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, position));
            videoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
            videoViewHolder.whatsAppButton.setOnClickListener(new WhatsAppShareClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
        // localStorage
        public File storageDir = Environment.getExternalStorageDirectory();
        /**
         * DownloadTask reads both fields when it runs, so they must hold the chosen item's URL and
         * name before execute is called.
         */
        public String downloadUrl, fileName;
        /**
         * Created in onPreExecute and dismissed in onPostExecute; progress updates write into it.
         */
        public ProgressDialog progressDialog;

        // download video
        public class DownloadTask extends AsyncTask {
            /**
             * Stays null until the target path passes the folder check, and is set back to null on
             * any failure so that onPostExecute can tell failure apart.
             */
            public String outputPath;
            /**
             * Opens a GET connection, checks that the target stays inside the app folder, then
             * copies the body in 1 KB chunks and reports a percentage after each chunk. Returns
             * the saved path, or null after any exception.
             */
            @Override
            public Object doInBackground(Object[] objects) {
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();
                    int lengthOfFile = connection.getContentLength();
                    //Create a new file and name it
                    String targetPath = storageDir + "/" + MainActivity_fast.appFolder + "/" + fileName;
                    // Rejects names that resolve outside the app folder, e.g. a fileName of
                    // "../x.mp4" canonicalizes to a path next to the folder and fails here before
                    // any file is opened.
                    if (!isInsideFolder(new File(storageDir + "/" + MainActivity_fast.appFolder), new File(targetPath))) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    outputPath = targetPath;
                    fos = new FileOutputStream(new File(outputPath));
                    is = connection.getInputStream();

                    byte[] buffer = new byte[1024];
                    int length;
                    long total = 0;
                    //Read new bytes while downloading and write to file
                    while ((length = is.read(buffer)) > 0) {
                        total += length;
                        //Get Current Progress
                        publishProgress(new String[]{"" + (int) ((total * 100) / lengthOfFile)});
                        fos.write(buffer, 0, length);
                    }
                    fos.close();
                } catch (Exception e) {
                    // Any exception, including the folder check, ends here; a file that was
                    // already created is deleted so no partial video is left behind.
                    Log.e("vvvv......", e.getMessage());
                    // A failed download keeps no partial file and returns null.
                    if (outputPath != null) {
                        new File(outputPath).delete();
                    }
                    outputPath = null;
                } finally {
                    // Closes both streams on every path, ignoring close errors; a stream that is
                    // still null is skipped.
                    IOUtils.closeQuietly(fos);
                    IOUtils.closeQuietly(is);
                }
                return outputPath;
            }

            /**
             * Compares canonical paths and appends the separator, so a sibling such as
             * <storage>/AppX/v.mp4 does not match base <storage>/App, and the base folder itself
             * does not match either.
             */
            private boolean isInsideFolder(File base, File file) throws IOException {
                String basePath = base.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                return filePath.startsWith(basePath + File.separator);
            }

            @Override
            public void onProgressUpdate(Object[] values) {
                // publishProgress passes a String[], so the varargs array arrives here as that
                // same String[] and its first element holds the percentage.
                progressDialog.setProgress(Integer.parseInt(((String[]) values)[0]));
            }

            /**
             * Runs on the main thread with the path from doInBackground; null dismisses the
             * dialog, clears the pending action and reports failure.
             */
            @Override
            public void onPostExecute(Object updatePath) {
                String path = (String) updatePath;
                Log.e("vvvv....", "........dow_path............unused :: " + path);
                if (path == null) {
                    progressDialog.dismiss();
                    pendingAction = 0;
                    Toast.makeText(context, "Video Download Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                //Add the file to the media storage
                MediaScannerConnection.scanFile(context, new String[]{path}, null,
                        new MediaScanListener(VideoAdapter.this));

                // Update the download button state
                updateDownloadButton();

                // The dialog is closed only after the media scan has been requested and the
                // download button refreshed.
                progressDialog.dismiss();
                Toast.makeText(context, "Video Download Successfully", Toast.LENGTH_SHORT).show();

                // A pending share takes priority over the rating prompt; in those cases the rating
                // branch never runs.
                if (pendingAction == 1) {
                    pendingAction = 0;
                    shareVideo(path);
                }else if (pendingAction == 2) {
                    pendingAction = 0;
                    shareToWhatsApp(path);
                }
                else {
                    // The rating dialog needs three things: it has not yet been shown, a coin flip
                    // comes up 0, and the stored "firsttime" count is below 2 (default 0).
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    Log.e("hhhh......", ".......act......rate.......ccccc..........openrate :: " + rateShown);
                    if (!rateShown) {
                        int random = new Random().nextInt(2);
                        Log.e("hhhh......", ".......act......rate.......ccccc..........random :: " + random);
                        int rateClicks = sharedPreferences.getInt("firsttime", 0);
                        Log.e("hhhh......", ".......act......rate.......ccccc..........firsttime :: " + rateClicks);
                        // nextInt(2) returns 0 or 1, so roughly half of the eligible downloads
                        // show the prompt.
                        if (random == 0 && rateClicks < 2) {
                            RatingDialog rate = new RatingDialog(context);
                            rate.show();
                            rateShown = true;
                        }
                    }
                }
            }

            /**
             * Runs on the main thread before doInBackground, so the dialog exists before the first
             * progress update arrives; it is determinate, from 0 to 100.
             */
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
            // On API levels above M the file is shared through FileProvider, whose authority is
            // the package name plus ".provider" and must match a provider declared for the app;
            // older levels pass a plain file URI.
            File file = new File(url);
            Uri uri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.parse("file://" + url);
            }
            Log.e("llll....", "......uri ::: " + uri);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg) + "\n"
                    + context.getResources().getString(R.string.share_msg2) + "\n\n"
                    + context.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            shareIntent.setType("text/plain");
            // This second setType replaces the first, so the chooser receives the type video/mp4
            // along with the text and the stream.
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }

        // share to WhatsApp
        public void shareToWhatsApp(String url) {
            // getPackageInfo throws NameNotFoundException when com.whatsapp is not installed,
            // leaving the flag false.
            boolean isWhatsAppInstalled = false;
            try {
                context.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                isWhatsAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // The file is scanned first so that the completion callback supplies a media store URI
            // for the stream extra, then an intent aimed only at com.whatsapp is started.
            if (isWhatsAppInstalled) {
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
                // Returns straight away; the send happens later, in the scan callback.
                return;
            }
            Toast.makeText(context.getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }

        /**
         * Holds one page's views and the source chosen at bind time; each holder gets its own
         * player only while it is the current page.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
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

            /**
             * Concatenating with "" turns a null videoUrl into the string "null", which is why the
             * scroll listener also checks for "null".
             */
            public String getVideoUrl() {
                return videoUrl + "";
            }
        }

        /**
         * Creates the parent folders and an empty target if they are missing, copies file.length()
         * bytes through channels, then broadcasts a media scan request for the target. The output
         * channel is closed before the input channel; an IOException reaches the caller.
         */
        public void copyFile(File file, File target, Activity activity) throws IOException {
            Log.e("kkkkkk.......", ".....video_copyFile.....file :" + file + "\n" + "....file2 : " + target);
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            FileChannel source = new FileInputStream(file).getChannel();
            try {
                FileChannel channel = new FileOutputStream(target).getChannel();
                try {
                    channel.transferFrom(source, 0, file.length());
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(target));
                    activity.sendBroadcast(intent);
                } finally {
                    channel.close();
                }
            } finally {
                source.close();
            }
        }


        /**
         * Copies an already local video into the app folder under its own file name. An existing
         * target only shows a toast; after a successful copy it runs the same pending share or
         * rating steps as the download task.
         */
        public void saveVideo(String url) {
            File file = new File(url);
            String targetPath = Environment.getExternalStorageDirectory() + File.separator + MainActivity_fast.appFolder + File.separator + file.getName();
            File target = new File(targetPath);

            if (target.exists()) {
                Toast toast = Toast.makeText(context, "File Alrady Exits.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else {
                try {

                    // Passes the outer activity because copyFile needs an Activity to send the
                    // scan broadcast.
                    copyFile(file, target, Video_Player_onli.this);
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
                        shareVideo(targetPath);
                    } else if (pendingAction == 2) {
                        pendingAction = 0;
                        shareToWhatsApp(targetPath);
                    } else {
                        // Show rating dialog if conditions are met
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Log.e("hhhh......", ".......act......rate.......ccccc..........openrate :: " + rateShown);
                        if (!rateShown) {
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
                    // Deletes the target, which may be empty or partly copied, and drops any
                    // pending share.
                    e.printStackTrace();
                    target.delete();
                    pendingAction = 0;
                    Toast.makeText(context, "Video Not Saved.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Back always goes through the ad wait, and the back icon calls this same method.
     */
    @Override
    public void onBackPressed() {
        showAdThenExit();
    }

    /**
     * Loads ads, parses the video list, wires the pager and its scroll-driven player setup, and
     * shows the swipe hint on first use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs stack frames 1 to 4 of the current thread.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; ++i) {
            Log.d(">>>>>>>..t..", i + " : " + traces[i].toString());
        }
        // interstitial
        int adDraw = new Random().nextInt(Integer.parseInt(AdConfig.randomNum));
        Log.d(">>>>", "video bak random check = " + adDraw);
        // adDraw is uniform in [0, randomNum), e.g. randomNum "3" gives a one-in-three chance;
        // otherwise interstitialAd stays null.
        if (adDraw == 0) {
            Log.e(">>>>>---------ad","Interstitial ad google_intere_video :-." + AdConfig.videoInterstitialAdUnit);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.videoInterstitialAdUnit);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new PlayerAdListener(this));
        }

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_video_player_all);

        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.iv_back);
        swipeIcon = findViewById(R.id.iv_swipe);

        String jsonArrayString = getIntent().getStringExtra("video_array");
        currentPosition = getIntent().getIntExtra("pos", 0);
        mode = getIntent().getIntExtra("down", 0);
        Gson gson = new Gson();
        Type listType = new TypeToken<List<StatusItem>>() {
        }.getType();
        Object parsed = null;
        // Parses leniently, then restores the reader's original leniency. An empty string yields a
        // null list, malformed input throws JsonSyntaxException, and data after the list throws
        // JsonIOException.
        if (jsonArrayString != null) {
            JsonReader jsonReader = new JsonReader(new StringReader(jsonArrayString));
            boolean wasLenient = jsonReader.isLenient();
            jsonReader.setLenient(true);
            boolean isEmpty = true;
            try {
                // An EOFException from this peek leaves isEmpty true, which is the empty-document
                // case; an EOFException after it is a truncated document.
                jsonReader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(TypeToken.get(listType)).read(jsonReader);
            } catch (EOFException e) {
                // an empty document yields no list
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } finally {
                jsonReader.setLenient(wasLenient);
            }
            // A null result means nothing was read, so the trailing-data check is skipped.
            if (parsed != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        videoList = (ArrayList) parsed;
        // With a vertical layout and PagerSnapHelper each fling settles on a single item, which
        // the page arithmetic in onScrolled relies on.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        SnapHelper snapHelper = new PagerSnapHelper();
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new VideoAdapter(Video_Player_onli.this, videoList);
        recyclerView.setAdapter(adapter);
        // Jumps without animation to the item chosen by the caller; the scroll callbacks that
        // follow build the first player.
        recyclerView.scrollToPosition(currentPosition);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("vvvv.....", ".........initializePlayer...........newState ::: "+ newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Integer division floors, e.g. height 1920 and offset 3840 give page 2, while
                // offset 2500 mid-swipe still gives page 1.
                int pageHeight = recyclerView.getHeight();
                // Calculate the current page based on the vertical scroll offset
                int newPage = recyclerView.computeVerticalScrollOffset() / pageHeight;

                // Check if the page has changed
                if (newPage != currentPage) {
                    // The listener is removed before release so the old player's callbacks cannot
                    // reach currentHolder once it has moved on.
                    currentPage = newPage;
                    if (player != null) {
                        player.removeListener(Video_Player_onli.this);
                        player.release();
                    }
                    Log.e("vvvv.....", ".........onScrolled........currentPage..." + currentPage);
                    // Kept in step so that STATE_ENDED advances from the page currently shown.
                    currentPosition = currentPage;
                    // Null when the item at that position is not laid out yet; no player is built
                    // then, and currentPage has already moved on.
                    RecyclerView.ViewHolder holder = Video_Player_onli.this.recyclerView.findViewHolderForAdapterPosition(currentPage);
                    Log.e("vvvv.....", ".........initializePlayer...........last_pos ::: "+ currentPage);
                    Log.e("vvvv.....", ".........initializePlayer...........holder ::: " + holder);
                    if (holder != null) {
                        VideoAdapter.VideoViewHolder videoHolder = (VideoAdapter.VideoViewHolder) holder;
                        currentHolder = videoHolder; // Update the currently displayed video item


                        Log.e("vvvv.....", ".........initializePlayer...........cvh ::: "+ videoHolder);
                        Log.e("vvvv.....", ".........initializePlayer...........cvh.getVideoUrl() ::: "+ videoHolder.getVideoUrl());
                        // Guards against an unset source, which getVideoUrl returns as "null", and
                        // against an empty string.
                        if (videoHolder.getVideoUrl() != null && !videoHolder.getVideoUrl().equalsIgnoreCase("null") && !videoHolder.getVideoUrl().isEmpty() ) {
                            if (videoHolder.getVideoUrl().endsWith(".mp4")) {
                                Log.e("vvvv.....", "......initializePlayer......22222...");

                                // Refreshes the download button and loader against the disk on
                                // every page change, since a file saved on another page may now
                                // exist.
                                if (mode != 2) {
                                    if (currentHolder != null) {
                                        String fileName = videoHolder.titleText.getText() + ".mp4";
                                        Log.e("vvvv....", "..11111......fileName :::: " + fileName);

                                        String localPath = Environment.getExternalStorageDirectory() + "/" + MainActivity_fast.appFolder + "/" + fileName;
                                        File localFile = new File(localPath);
                                        Log.e("vvvv....", "..11111......alrady_exit :::: " + localFile);
                                        Log.e("vvvv....", "..11111......alrady_exit.exists() :::: " + localFile.exists());
                                        if (localFile.exists()) {
                                            videoHolder.downloadButton.setVisibility(View.GONE);
                                            videoHolder.progressLoader.setVisibility(View.GONE);
                                        } else {
                                            videoHolder.downloadButton.setVisibility(View.VISIBLE);
                                            // Mode 3 keeps the loader hidden even while no local
                                            // copy exists.
                                            videoHolder.progressLoader.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
                                        }
                                    }
                                }

                                // A fresh player with its own selector, renderers and load control
                                // is built for every page change.
                                DefaultBandwidthMeter bandwidthMeter =
                                        new DefaultBandwidthMeter();

                                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                                DefaultTrackSelector trackSelector = new DefaultTrackSelector(Video_Player_onli.this, trackSelectionFactory);
                                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(Video_Player_onli.this);
                                DefaultLoadControl loadControl = new DefaultLoadControl();
                                player = new SimpleExoPlayer.Builder(Video_Player_onli.this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
                                videoHolder.playerView.setPlayer(player);
                                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                String applicationName = getString(R.string.app_name);
                                // Stays "?" if the package lookup fails; the value only feeds the
                                // user-agent string.
                                String versionName = "?";
                                try {
                                    String packageName = getPackageName();
                                    PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
                                    versionName = info.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // version stays "?"
                                }
                                String userAgent = applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.7.3";
                                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Video_Player_onli.this, userAgent);
                                // Parses either a remote URL or a local path; ExoPlayer's
                                // DefaultDataSource reads a URI without a scheme as a local file.
                                Uri mp4VideoUri = Uri.parse(videoHolder.getVideoUrl());
                                ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);
                                player.prepare(videoSource);

                                // The listener is attached after the source is set, so state
                                // callbacks in onPlayerStateChanged refer to this player and currentHolder.
                                player.setPlayWhenReady(true);
                                player.addListener(Video_Player_onli.this);

                                // Touches on the player view go to PlayerTouchListener with this
                                // page's holder.
                                videoHolder.playerView.setOnTouchListener(new PlayerTouchListener(Video_Player_onli.this,videoHolder));
                            }
                        }
                    }
                }
            }
        });

        // banner ad layout
        adBottom = findViewById(R.id.ad_bottom);
        // The banner views are looked up here, after the scroll listener has been installed and
        // before the connectivity check uses them.
        bannerText = findViewById(R.id.banner_txt);
        fbBanner = findViewById(R.id.fb_banner);
        googleBanner = findViewById(R.id.google_banner);

        // banner ad
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Loads a smart-size banner into the second container only when a network is active; the
        // first banner container is always hidden in that case.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            adBottom.setVisibility(View.VISIBLE);
            bannerAd = new AdView(Video_Player_onli.this);
            fbBanner.setVisibility(View.GONE);
            googleBanner.setVisibility(View.VISIBLE);
            bannerAd.setAdUnitId(AdConfig.bannerAdUnit);
            googleBanner.addView(bannerAd);
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            bannerAd.loadAd(new AdRequest.Builder().build());
        } else {
            adBottom.setVisibility(View.GONE);
        }

        // Shown only the first time this activity opens in the process, because swipeupAnimation
        // sets the flag.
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
                // Routes through onBackPressed so that the icon follows the same ad-then-exit
                // path.
                onBackPressed();
            }
        });


    }



    @Override
    public void onPause() {
        // Pauses without releasing, so onResume can continue the same player.
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("vvvv.....", ".........onResume...........");
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Sets the flag first, then starts the slide animation, asking for infinite repeats; when the
     * animation ends, the icon is hidden.
     */
    public void swipeupAnimation(final View mView) {

        swipeHintShown=true;

        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        mView.startAnimation(slide);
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
    /**
     * This callback and the other empty ones below do nothing; only state changes drive the UI.
     */
    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    /**
     * Reacts to the current player, whose listener is attached after prepare in the scroll
     * listener.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                Log.e("vvvv.....", "......nextplay..........pos :: " + currentPosition);

                // For 5 items lastPosition is 4; at currentPosition 4 nothing happens, at 2 it
                // scrolls to 3.
                int lastPosition = adapter.getItemCount() - 1;
                Log.e("vvvv.....", "......nextplay..........last_pos :: " + lastPosition);
                if (lastPosition != currentPosition) {
                    // The smooth scroll fires onScrolled, which releases this player and starts
                    // the next page.
                    recyclerView.smoothScrollToPosition(currentPosition + 1);
                }
                break;
            case Player.STATE_BUFFERING:
                // Shows the loader while buffering unless mode is 3; this relies on currentHolder
                // being set.
                currentHolder.progressLoader.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
                break;
            case Player.STATE_READY:
                // Hides the loader as soon as the player can play.
                currentHolder.progressLoader.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

}
