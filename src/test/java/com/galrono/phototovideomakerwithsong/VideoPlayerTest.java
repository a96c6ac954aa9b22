/*
 * Exercises the video player screen against a local HTTP server that serves four small files whose
 * content names them; for example, a.mp4 holds "video a". Each test builds the screen from an
 * intent that carries a JSON list of items, a start position and a down code. It then drives
 * buttons and player callbacks and checks the played URI, view visibility, toasts, dialogs, files
 * written to the app folder, and started intents. Media scanning is shadowed so a test can record
 * scans and complete them by hand. The player's static fields persist across screens, so setUp
 * resets them before each test.
 */
package com.galrono.phototovideomakerwithsong;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import app.player.AdConfig;
import app.player.StatusItem;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The video player screen, opened as a grid tile opens it, on videos served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerTest.Scanner.class)
public class VideoPlayerTest {
    /**
     * Items point at HOST plus a file name, so the file served under that name is what a download
     * fetches.
     */
    static final String HOST = "http://127.0.0.1:2525/";
    private HttpServer server;
    private File folder;
    /**
     * Kept so a test can pause and resume the screen it opened through open.
     */
    private ActivityController<Video_Player_onli> screen;

    /** The media scanner: keeps each scan so that a test can complete it as the scanner would. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * The lists are static, so they gather scans from every screen in a test; setUp clears
         * both.
         */
        static final List<String> paths = new ArrayList<>();
        static final List<MediaScannerConnection.OnScanCompletedListener> listeners = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener listener) {
            // Only the first path of each call is kept, and it is paired by index with its
            // listener.
            Scanner.paths.add(paths[0]);
            listeners.add(listener);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Downloads and saved copies go to <external storage>/<app_name>, and folder points there.
        MainActivity_fast.appFolder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        folder = new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder);
        folder.mkdirs();
        // The player keeps these values in static fields, so each one is returned to its starting
        // value.
        Video_Player_onli.mode = 0;
        Video_Player_onli.pendingAction = 0;
        Video_Player_onli.currentPosition = 0;
        Video_Player_onli.swipeHintShown = false;
        Video_Player_onli.rateShown = true; // RatingTest covers the prompt
        // With "1", the back button finishes the screen at once. The back test raises this value
        // to get the ad wait instead.
        AdConfig.randomNum = "1";
        Scanner.paths.clear();
        AppHost.forgetFileProviderRoots();
        Scanner.listeners.clear();
        Map<String, byte[]> files = new HashMap<>();
        // Four files whose bytes name them, so a downloaded copy shows which address was fetched;
        // for example, b.mp4 holds "video b".
        for (String name : new String[]{"a", "b", "c", "x"}) {
            files.put(name + ".mp4", AppHost.utf8("video " + name));
        }
        server = AppHost.serve(files);
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }


    static StatusItem video(String title, String fileUrl) {
        StatusItem video = new StatusItem();
        video.title = title;
        video.fileUrl = fileUrl;
        return video;
    }

    static ActivityController<Video_Player_onli> start(int down, int pos, StatusItem... videos) {
        // The items are sent as JSON. pos picks the item to start at, and down gives the source: 1
        // for served videos opened from a grid, 2 for the saved-videos screen, 3 for statuses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Video_Player_onli.class)
                .putExtra("video_array", new Gson().toJson(Arrays.asList(videos)))
                .putExtra("pos", pos).putExtra("down", down);
        return Robolectric.buildActivity(Video_Player_onli.class, intent).setup();
    }

    /** The status video "S" ("status") in the statuses folder, opened as the statuses screen opens it. */
    static Video_Player_onli openStatus() throws IOException {
        // Writes a status with the content "status" under the statuses folder of external storage,
        // then opens it with down code 3.
        File status = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/S.mp4");
        FileUtils.writeStringToFile(status, "status", UTF_8);
        return start(3, 0, video("S", status.getPath())).get();
    }

    private Video_Player_onli open(int down, int pos, StatusItem... videos) {
        screen = start(down, pos, videos);
        return screen.get();
    }

    /** Three served videos opened at the second, as a grid tile opens them. */
    private Video_Player_onli openThree() {
        return open(1, 1, video("A", HOST + "a.mp4"), video("B", HOST + "b.mp4"), video("C", HOST + "c.mp4"));
    }

    private static String playing(Video_Player_onli player) {
        // The URI of the item the player holds, either the served address or a local path.
        return player.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private File saved(String title, String text) throws IOException {
        // Writes a copy where the screen looks for a saved video: <app folder>/<title>.mp4.
        File file = new File(folder, title + ".mp4");
        FileUtils.writeStringToFile(file, text, UTF_8);
        return file;
    }

    private static String read(File file) throws IOException {
        return FileUtils.readFileToString(file, UTF_8);
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, used to tell the play icon from the pause
        // icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertShared(Video_Player_onli player, File file) {
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(FileProvider.getUriForFile(player, player.getPackageName() + ".provider", file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text is the two share messages, a blank line, the app name, and the app's store
        // address built from its package name.
        assertEquals(player.getString(R.string.share_msg) + "\n" + player.getString(R.string.share_msg2) + "\n\n"
                + player.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="
                + player.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Completes the scans as the media scanner would; WhatsApp then gets the scanned address. */
    private static void assertSentToWhatsApp(Video_Player_onli player) {
        Uri media = Uri.parse("content://media/external/video/media/7");
        // Completes each recorded scan with one media URI. The send that follows must target the
        // com.whatsapp package and carry that URI, not the file path.
        for (int i = 0; i < Scanner.paths.size(); i++) {
            Scanner.listeners.get(i).onScanCompleted(Scanner.paths.get(i), media);
        }
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(media, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers a package named com.whatsapp with the shadow package manager, so the screen
        // finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    @Test
    public void opensAtTappedVideoWithPlayerOnItsAddress() {
        Video_Player_onli player = openThree();
        assertEquals("B", player.currentHolder.titleText.getText().toString());
        // Each page fills the list's height, one video per screen.
        assertEquals(player.recyclerView.getHeight(), player.currentHolder.itemView.getHeight());
        assertEquals(1, Video_Player_onli.currentPosition);
        assertEquals(HOST + "b.mp4", playing(player));
        assertTrue(player.player.getPlayWhenReady());
        // No saved copy exists, so the loader shows while the address buffers, and download is
        // offered.
        assertEquals(View.VISIBLE, player.currentHolder.progressLoader.getVisibility());
        assertEquals(View.VISIBLE, player.currentHolder.downloadButton.getVisibility());
    }

    @Test
    public void savedCopyIsPlayedAndOnlyMp4AddressesGetAPlayer() throws IOException {
        // A copy saved before opening makes the screen play the local file and hide both the
        // download button and the loader.
        File copy = saved("B", "saved");
        Video_Player_onli player = openThree();
        assertEquals(copy.getPath(), playing(player));
        assertEquals(View.GONE, player.currentHolder.downloadButton.getVisibility());
        assertEquals(View.GONE, player.currentHolder.progressLoader.getVisibility());
        // A .webm address gets no player, so the field stays null.
        assertNull(open(1, 0, video("W", HOST + "w.webm")).player);
    }

    @Test
    public void playButtonPausesResumesAndHidesAfterResume() {
        Video_Player_onli player = openThree();
        Video_Player_onli.VideoAdapter.VideoViewHolder holder = player.currentHolder;
        // A touch-down on the player view reveals the play button.
        holder.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, holder.playButton.getVisibility());
        holder.playButton.performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(holder.playButton));
        // While playback is paused, the button is still shown after two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, holder.playButton.getVisibility());
        holder.playButton.performClick();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause, icon(holder.playButton));
        // After playback resumes, the button hides within two seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, holder.playButton.getVisibility());
    }

    @Test
    public void loaderFollowsStateAndEndMovesOnButNotPastLast() {
        Video_Player_onli player = openThree();
        // The callbacks are called directly: READY hides the loader and BUFFERING shows it again.
        player.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(View.GONE, player.currentHolder.progressLoader.getVisibility());
        player.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, player.currentHolder.progressLoader.getVisibility());
        // ENDED moves to the next item after a short delay, here within two seconds. At the last
        // item, a second ENDED leaves the position at 2.
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, Video_Player_onli.currentPosition);
        assertEquals("C", player.currentHolder.titleText.getText().toString());
        assertEquals(HOST + "c.mp4", playing(player));
        player.onPlayerStateChanged(true, Player.STATE_ENDED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, Video_Player_onli.currentPosition);
    }

    @Test
    public void pausingScreenPausesPlayback() {
        Video_Player_onli player = openThree();
        screen.pause();
        assertFalse(player.player.getPlayWhenReady());
        screen.resume();
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void swipeHintOnFirstPlayerScreenOnly() {
        // The first screen shows the hint and sets swipeHintShown. The second screen in the same
        // test sees the flag set and hides the hint.
        assertEquals(View.VISIBLE, openThree().swipeIcon.getVisibility());
        assertEquals(View.GONE, openThree().swipeIcon.getVisibility());
    }

    @Test
    public void backLeavesAtOnceAfterAdFailureElseAfterFourSeconds() {
        Video_Player_onli player = openThree();
        player.backButton.performClick();
        assertTrue(player.isFinishing());
        AdConfig.randomNum = String.valueOf(Integer.MAX_VALUE); // random(randomNum) is 0 once in 2^31
        player = openThree();
        player.backButton.performClick();
        // With the raised bound, back shows a wait dialog and keeps the screen open. After four
        // seconds the screen finishes and the dialog is closed.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing ads,Please wait...", shadowOf(wait).getMessage());
        assertFalse(player.isFinishing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
        assertFalse(wait.isShowing());
    }

    @Test
    public void bannerSitsInGoogleAreaOnlyWithNetwork() {
        Video_Player_onli player = openThree();
        // With a network, the bottom area is shown and holds an AdView in the Google area, while
        // fbBanner stays hidden.
        assertEquals(View.VISIBLE, player.adBottom.getVisibility());
        assertEquals(View.GONE, player.fbBanner.getVisibility());
        assertTrue(player.googleBanner.getChildAt(0) instanceof AdView);
        // With no active network, a fresh screen hides the whole bottom area.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, openThree().adBottom.getVisibility());
    }

    @Test
    public void downloadFetchesVideoUnderProgressDialog() throws IOException {
        Video_Player_onli player = openThree();
        // The download runs in the background under a progress dialog. The toast marks its end,
        // after which the file holds the served bytes, the dialog is closed and the button is
        // hidden.
        player.currentHolder.downloadButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Video Download Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("video b", read(new File(folder, "B.mp4")));
        assertFalse(progress.isShowing());
        assertEquals(View.GONE, player.currentHolder.downloadButton.getVisibility());
    }

    @Test
    public void downloadOfSavedVideoFetchesNothing() throws IOException {
        Video_Player_onli player = openThree();
        // The copy appears after the screen opened. The click still finds it, shows a toast, opens
        // no dialog, fetches nothing and leaves the copy's content as it was.
        File copy = saved("B", "saved meanwhile");
        player.currentHolder.downloadButton.performClick();
        assertEquals("Video Already Downloaded!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("saved meanwhile", read(copy));
    }

    @Test
    public void downloadNameCannotLeaveTheFolder() {
        File outside = new File(Environment.getExternalStorageDirectory(), "x.mp4");
        Video_Player_onli player = open(1, 0, video("../x", HOST + "x.mp4"));
        player.currentHolder.downloadButton.performClick();
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The title "../x" is written as ".._x.mp4" inside the folder, with the slash replaced.
        assertTrue(new File(folder, ".._x.mp4").exists());
        player.currentHolder.whatsAppButton.performClick(); // this button keeps the '/' in the name
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        // That download fails with the failure toast and writes nothing at <storage>/x.mp4, one
        // level above the folder.
        assertEquals("Video Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(outside.exists());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNothingToShare() {
        // missing.mp4 is not served, so the download that share starts fails. The test then finds
        // the failure toast, the dialog closed, no file, no chooser, and pendingAction back at 0.
        Video_Player_onli player = open(1, 0, video("M", HOST + "missing.mp4"));
        player.currentHolder.shareButton.performClick();
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Video Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(folder, "M.mp4").exists());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(0, Video_Player_onli.pendingAction);
    }

    @Test
    public void shareSendsSavedCopyThroughChooser() throws IOException {
        File copy = saved("B", "saved");
        Video_Player_onli player = openThree();
        player.currentHolder.shareButton.performClick();
        assertShared(player, copy);
    }

    @Test
    public void shareOfUnsavedVideoDownloadsFirst() throws IOException {
        Video_Player_onli player = openThree();
        player.currentHolder.shareButton.performClick();
        // Nothing is started on the click itself. The chooser comes only after the background
        // download finishes, and it shares the new copy.
        assertNull(shadowOf(player).peekNextStartedActivity());
        AppHost.idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertShared(player, new File(folder, "B.mp4"));
        assertEquals("video b", read(new File(folder, "B.mp4")));
    }

    @Test
    public void savedVideosScreenSharesGivenFileWithoutDownload() throws IOException {
        File file = saved("S", "saved");
        // With down code 2, the given local path is played and shared directly, with no download.
        Video_Player_onli player = open(2, 0, video("S", file.getPath()));
        assertEquals(file.getPath(), playing(player));
        assertEquals(View.GONE, player.currentHolder.downloadButton.getVisibility());
        assertEquals(View.GONE, player.currentHolder.progressLoader.getVisibility());
        player.currentHolder.shareButton.performClick();
        assertShared(player, file);
    }

    @Test
    public void whatsAppGetsScannedSavedCopy() throws IOException {
        installWhatsApp();
        File copy = saved("B", "saved");
        Video_Player_onli player = openThree();
        player.currentHolder.whatsAppButton.performClick();
        // With a saved copy, the copy is scanned once before anything is sent.
        assertEquals(Arrays.asList(copy.getPath()), Scanner.paths);
        assertSentToWhatsApp(player);
    }

    @Test
    public void whatsAppOfUnsavedVideoDownloadsFirst() throws IOException {
        installWhatsApp();
        Video_Player_onli player = openThree();
        player.currentHolder.whatsAppButton.performClick();
        // The same new copy is scanned twice; the test waits for both scans before completing
        // them.
        AppHost.idleUntil(() -> Scanner.paths.size() == 2);
        File copy = new File(folder, "B.mp4");
        assertEquals(Arrays.asList(copy.getPath(), copy.getPath()), Scanner.paths);
        assertEquals("video b", read(copy));
        assertSentToWhatsApp(player);
    }

    @Test
    public void statusVideoIsCopiedWithLoaderHidden() throws IOException {
        Video_Player_onli player = openStatus();
        // With down code 3, the local status file is copied rather than fetched, and both the
        // loader and the download button end up hidden.
        player.currentHolder.downloadButton.performClick();
        assertEquals("Video Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("status", read(new File(folder, "S.mp4")));
        assertEquals(View.GONE, player.currentHolder.downloadButton.getVisibility());
        assertEquals(View.GONE, player.currentHolder.progressLoader.getVisibility());
    }

    @Test
    public void statusVideoIsCopiedBeforeWhatsAppWhichIsMissing() throws IOException {
        Video_Player_onli player = openStatus();
        // No com.whatsapp package is installed here, so the save toast is followed by the
        // not-installed toast.
        player.currentHolder.whatsAppButton.performClick();
        assertEquals("status", read(new File(folder, "S.mp4")));
        assertTrue(ShadowToast.showedToast("Video Saved Successfully"));
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
    }
}
