/*
 * Drives the statuses screen end to end under Robolectric. Each test opens it through the main
 * screen's menu, waits for the video tab to finish loading, and lays out a grid to reach its
 * tiles. It then clicks save, share or a thumbnail and checks the intents that were started, the
 * toasts, the dialogs and the files on disk. The setup builds a real folder of status files with
 * chosen timestamps and names, and the teardown deletes only the outermost folder the setup
 * created. Static fields of the main screen and the image adapter outlive a test, so the setup
 * resets the main screen's list before each test.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.player.StatusItem;
import app.videosave.WhatsappImageFragment;
import app.videosave.WhatsappVideoFragment;

import com.galrono.phototovideomakerwithsong.WhatsappStatues.Picture_Activity;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The WhatsApp statuses screen and the picture viewer. The code reads the fixed folder
 * /storage/emulated/0/WhatsApp/Media/.Statuses, so the tests make it on this machine (and remove
 * what they made); external storage is set to /storage/emulated/0 as on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * The path is absolute, so this folder is made on the file system of the machine running the
     * tests. The setup points external storage at /storage/emulated/0, so saved copies and
     * provider URIs are computed under the same root as this folder.
     */
    private static final File STATUSES = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    /** The outermost folder the test made, removed afterwards; null when the folder was there. */
    private File made;

    @Before
    public void statuses() throws Exception {
        made = null;
        // Walks up from the statuses folder while each level is missing. Afterwards, made holds
        // the highest missing ancestor: /storage when nothing under it exists, or .Statuses itself
        // when only that level is missing.
        for (File dir = STATUSES; !dir.exists(); dir = dir.getParentFile()) {
            made = dir;
        }
        // If the folder already existed, made stays null and the short-circuit skips mkdirs, so
        // the test fails rather than write into a folder it did not make. Otherwise mkdirs creates
        // every missing level.
        assertTrue("cannot make " + STATUSES, made != null && STATUSES.mkdirs());
        // Seven files: two with video-like names, four image names of which D.JPG is upper case,
        // and a text file. Each file holds its own name as its content, so a later read shows
        // which source a copy came from.
        for (String name : new String[]{"old.mp4", "new.gif", "a.jpg", "b.png", "c.jpeg", "D.JPG", "notes.txt"}) {
            FileUtils.writeStringToFile(new File(STATUSES, name), name, "UTF-8");
        }
        // The value is in milliseconds. new.gif gets the later time, so a newest-first list puts
        // "new" before "old".
        new File(STATUSES, "old.mp4").setLastModified(1_000_000_000L);
        new File(STATUSES, "new.gif").setLastModified(2_000_000_000L);
        // A directory whose name ends in .mp4. The videos test expects only "new" and "old", so
        // this entry must not be listed.
        new File(STATUSES, "sub.mp4").mkdir();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        AppHost.forgetFileProviderRoots();
        // The field is static on the main screen; a fresh list keeps entries from an earlier test
        // out of this one.
        MainActivity_fast.onlineVideos = new ArrayList<>();
        // Both storage permissions are granted up front, so the screens under test find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppHost.WRITE, AppHost.READ);
    }

    @After
    public void removeWhatWasMade() throws Exception {
        if (made != null) {
            // deleteDirectory removes the whole tree under made, which includes any copies saved
            // during the test when they lie below it.
            FileUtils.deleteDirectory(made);
        }
    }

    /** The "WhatsApp status" menu choice of the main screen. */
    private static Whatsapp_allActivity open() {
        // Clicking the menu item only records the intent it starts. The statuses screen is then
        // built from that intent, so every test also goes through the main screen's launch path.
        MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.my_wp);
        return Robolectric.buildActivity(Whatsapp_allActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View tile(RecyclerView list, int position) {
        // Robolectric does not lay views out on its own; without this measure and layout pass,
        // findViewHolderForAdapterPosition finds no holder. The pass runs on every call, so a tile
        // that was rebound after a save shows its new state.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static WhatsappVideoFragment videos(Whatsapp_allActivity screen) {
        WhatsappVideoFragment videos = (WhatsappVideoFragment) screen.pagerAdapter.fragments.get(0);
        // The video tab loads in the background. The helper waits until the empty text is bound
        // and the progress bar is gone, and the tests take that as the end of loading.
        AppHost.idleUntil(() -> videos.emptyText != null && videos.progressBar.getVisibility() == View.GONE);
        return videos;
    }

    private static int positionOf(String name) {
        // The image adapter's list is static, and the test does not fix its order, so positions
        // are looked up by file name. A name that is not found fails the test with an
        // AssertionError carrying that name.
        for (int i = 0; i < WhatsappImageFragment.ImageAdapter.mediaFiles.size(); i++) {
            if (WhatsappImageFragment.ImageAdapter.mediaFiles.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static File saved(String name) {
        // A saved picture lands in the picture subfolder of the app folder under external storage.
        return new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder + "/" + MainActivity_fast.wpImageFolder + "/" + name);
    }

    /** Checks the chooser the activity started sends the file with the type; returns what it sends. */
    private static Intent shared(Activity activity, String type, File file) {
        // The activity starts a chooser; the actual send intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        // The stream must be the provider URI of the expected file under the authority
        // "<package>.provider".
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    /** Presses Save on the latest dialog after checking its words. */
    private static void confirmSave() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Picture", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Save this Picture File ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancle", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Save is the positive button. Idling the main looper lets the click handler and the toast
        // it posts finish before the caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosTabListsStatusVideosNewestFirstAndOpensThePlayer() {
        Whatsapp_allActivity screen = open();
        WhatsappVideoFragment videos = videos(screen);
        List<String> titles = new ArrayList<>();
        for (StatusItem video : videos.adapter.videos) {
            titles.add(video.title);
        }
        // Titles drop the extension. The images, the text file and the sub.mp4 directory are
        // absent, and "new" precedes "old" by modification time.
        assertEquals(Arrays.asList("new", "old"), titles);
        View old = tile(videos.recyclerView, 1);
        assertEquals("old", ((TextView) old.findViewById(R.id.tv_name)).getText().toString());
        old.findViewById(R.id.thumbnail).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Video_Player_onli.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("pos", -1));
        // The down code 3 matches the value openStatus in VideoPlayerTest uses to open a status.
        assertEquals(3, play.getIntExtra("down", 0));
        // The list travels as a single string, so the test searches it for the path instead of
        // parsing it.
        assertTrue(play.getStringExtra("video_array").contains(new File(STATUSES, "old.mp4").getPath()));
    }

    @Test
    public void savingAStatusVideoCopiesItAndTurnsSaveIntoShare() throws Exception {
        Whatsapp_allActivity screen = open();
        WhatsappVideoFragment videos = videos(screen);
        tile(videos.recyclerView, 0).findViewById(R.id.save).performClick();
        // The copy of new.gif is named new.mp4 and sits directly in the app folder, not in the
        // picture subfolder. Its content, "new.gif", shows which source was copied.
        File copy = new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder + "/new.mp4");
        assertEquals("new.gif", FileUtils.readFileToString(copy, "UTF-8"));
        // The list is laid out again after the click: Save is hidden on the saved tile and still
        // shown on the other tile.
        View saved = tile(videos.recyclerView, 0);
        assertEquals(View.GONE, saved.findViewById(R.id.save).getVisibility());
        assertEquals(View.VISIBLE, tile(videos.recyclerView, 1).findViewById(R.id.save).getVisibility());
        saved.findViewById(R.id.share).performClick();
        Intent send = shared(screen, "video/mp4", copy);
        // Only the start of the text is checked; whatever follows the share message is not pinned.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.share_msg)));
    }

    @Test
    public void picturesTabListsLowerCaseImagesAndOpensTheViewer() {
        Whatsapp_allActivity screen = open();
        WhatsappImageFragment pictures = (WhatsappImageFragment) screen.pagerAdapter.fragments.get(1);
        List<String> names = new ArrayList<>();
        for (File file : pictures.mediaFiles) {
            names.add(file.getName());
        }
        // The names are sorted before comparing because the fragment's order is not checked here.
        // D.JPG is left out along with the text file, so an upper-case extension does not count as
        // an image.
        Collections.sort(names);
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.jpeg"), names);
        int b = positionOf("b.png");
        tile(pictures.recyclerView, b).findViewById(R.id.thumbnail).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Picture_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals(b, view.getIntExtra("pos", -1));
        assertEquals(new File(STATUSES, "b.png").getPath(), view.getStringExtra("Pic"));
        // A static field on the viewer that the grid sets to 1 before starting it.
        assertEquals(1, Picture_Activity.pictureSource);
    }

    @Test
    public void savingAPictureAsksCopiesAndTurnsIntoShareAndAnExistingCopyIsKept() throws Exception {
        Whatsapp_allActivity screen = open();
        WhatsappImageFragment pictures = (WhatsappImageFragment) screen.pagerAdapter.fragments.get(1);
        int a = positionOf("a.jpg");
        tile(pictures.recyclerView, a).findViewById(R.id.save).performClick();
        confirmSave();
        // The copy holds "a.jpg", the content of the status it came from.
        assertEquals("a.jpg", FileUtils.readFileToString(saved("a.jpg"), "UTF-8"));
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        View saved = tile(pictures.recyclerView, a);
        assertEquals(View.GONE, saved.findViewById(R.id.save).getVisibility());
        saved.findViewById(R.id.share).performClick();
        shared(screen, "image/*", saved("a.jpg"));

        int c = positionOf("c.jpeg");
        View unsaved = tile(pictures.recyclerView, c);
        // A copy with different content is placed before Save. The existing-file branch must
        // report that the file exists and leave the content "kept".
        FileUtils.writeStringToFile(saved("c.jpeg"), "kept", "UTF-8");
        unsaved.findViewById(R.id.save).performClick();
        confirmSave();
        assertEquals("File Alrady Exits.", ShadowToast.getTextOfLatestToast());
        assertEquals("kept", FileUtils.readFileToString(saved("c.jpeg"), "UTF-8"));
    }

    @Test
    public void viewerFollowsThePageInView() throws Exception {
        Whatsapp_allActivity screen = open();
        WhatsappImageFragment pictures = (WhatsappImageFragment) screen.pagerAdapter.fragments.get(1);
        List<File> files = WhatsappImageFragment.ImageAdapter.mediaFiles;
        // Pre-saves the picture at position 1, so the viewer opens on a page whose download button
        // is hidden.
        FileUtils.writeStringToFile(saved(files.get(1).getName()), "kept", "UTF-8");
        tile(pictures.recyclerView, 1).findViewById(R.id.thumbnail).performClick();
        Picture_Activity viewer = Robolectric.buildActivity(Picture_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The counter is one-based: position 1 shows "2" out of "3", the three lower-case images.
        assertEquals("2", viewer.currentText.getText().toString());
        assertEquals("3", viewer.totalText.getText().toString());
        assertEquals(files.get(1).getName(), viewer.titleText.getText().toString());
        assertEquals(View.GONE, viewer.downloadButton.getVisibility());

        // Turning to the third page must update the counter, the title and the download button
        // from that page's file, which has no copy yet.
        viewer.pager.setCurrentItem(2);
        assertEquals("3", viewer.currentText.getText().toString());
        assertEquals(files.get(2).getName(), viewer.titleText.getText().toString());
        assertEquals(View.VISIBLE, viewer.downloadButton.getVisibility());
        viewer.downloadButton.performClick();
        confirmSave();
        assertEquals(files.get(2).getName(), FileUtils.readFileToString(saved(files.get(2).getName()), "UTF-8"));
        assertEquals(View.GONE, viewer.downloadButton.getVisibility());
        viewer.shareButton.performClick();
        // From the viewer, share sends the status file itself, while the grid shares the saved
        // copy.
        shared(viewer, "image/*", files.get(2));
        viewer.backButton.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void statusesGoneBeforeSaveLeaveNoCopyAndSaySo() throws Exception {
        Whatsapp_allActivity screen = open();
        WhatsappImageFragment pictures = (WhatsappImageFragment) screen.pagerAdapter.fragments.get(1);
        int a = positionOf("a.jpg");
        tile(pictures.recyclerView, a).findViewById(R.id.thumbnail).performClick();
        Picture_Activity viewer = Robolectric.buildActivity(Picture_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The source is deleted after the viewer has opened. The save then fails: no copy is made,
        // a failure toast appears, and the button stays visible.
        new File(STATUSES, "a.jpg").delete();
        viewer.downloadButton.performClick();
        confirmSave();
        assertEquals("Picture Not Saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("a.jpg").exists());
        assertEquals(View.VISIBLE, viewer.downloadButton.getVisibility());

        WhatsappVideoFragment videos = videos(screen);
        // The same case on the video tab, where Save works without a confirmation dialog.
        new File(STATUSES, "new.gif").delete();
        tile(videos.recyclerView, 0).findViewById(R.id.save).performClick();
        assertEquals("Video Not Saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder + "/new.mp4").exists());
        assertEquals(View.VISIBLE, tile(videos.recyclerView, 0).findViewById(R.id.save).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyTexts() throws Exception {
        // cleanDirectory empties the folder but keeps it, so both tabs load nothing and show their
        // empty texts.
        FileUtils.cleanDirectory(STATUSES);
        Whatsapp_allActivity screen = open();
        WhatsappVideoFragment videos = videos(screen);
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        assertEquals("No videos!", ((TextView) videos.emptyText).getText().toString());
        WhatsappImageFragment pictures = (WhatsappImageFragment) screen.pagerAdapter.fragments.get(1);
        assertEquals("No Image !", ((TextView) pictures.emptyText).getText().toString());
    }

    @Test
    public void backClosesTheScreenAndTheAdAreaShowsItsFallback() {
        Whatsapp_allActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the fallback layout is shown and the bottom ad layout stays hidden.
        assertEquals(View.VISIBLE, screen.tempLayout.getVisibility());
        assertEquals(View.GONE, screen.adsBottomLayout.getVisibility());
        // Clicks each ImageButton child of the toolbar; after the clicks, the screen must be
        // finishing.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof ImageButton) {
                screen.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        // A fresh screen checks the system back key the same way.
        Whatsapp_allActivity again = open();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
