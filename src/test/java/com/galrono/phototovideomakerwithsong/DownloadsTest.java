/*
 * Drives the downloads screen under Robolectric the way a user would. Each test opens the screen
 * from the main screen's menu, finds a row's holder after forcing a layout, taps it, and checks
 * the started intent and the screen built from it. The @Before step points the static folder names
 * at the string resources and resets shared state. saved() then fills both folders, and the
 * empty-folder test skips it. Listing order is not fixed, so positions are looked up by name
 * instead of assumed.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImagesFragment;
import app.gallery.VideosFragment;

import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Picture_Activity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The downloads screen, its two tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private File videoFolder;
    private File pictureFolder;

    @Before
    public void folders() throws Exception {
        // Static fields outlive a single test, so each one is set afresh here.
        MainActivity_fast.onlineVideos = new ArrayList<>();
        // These are the names the fragments build their folder paths from, so the files written
        // below land where the tabs scan.
        MainActivity_fast.appFolder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        MainActivity_fast.wpImageFolder = RuntimeEnvironment.getApplication().getString(R.string.wp_image);
        videoFolder = new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder);
        pictureFolder = new File(videoFolder, MainActivity_fast.wpImageFolder);
        // Without this, the share URIs checked below would be built on an earlier test's storage
        // root.
        AppHost.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppHost.WRITE, AppHost.READ);
    }

    private void saved() throws Exception {
        // Each file holds its own name as content; writeStringToFile creates any missing folders,
        // the picture subfolder included.
        for (File file : new File[]{new File(videoFolder, "one.mp4"), new File(videoFolder, "two.mp4"), new File(pictureFolder, "p1.jpg"), new File(pictureFolder, "p2.png")}) {
            FileUtils.writeStringToFile(file, file.getName(), "UTF-8");
        }
    }

    /** The "My downloads" menu choice of the main screen. */
    private static My_Dow_nload_Activity open() {
        // Built without an intent. The menu click records the next started intent, and that intent
        // then builds the downloads screen.
        MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.my_download);
        return Robolectric.buildActivity(My_Dow_nload_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // A fixed measure and layout make the list create and bind its holders; without a layout,
        // the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The names the tab lists, checked against the saved ones. */
    private static List<String> names(List<File> files, String... saved) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        // Compared as sets because listFiles gives no fixed order. The returned list keeps the
        // fragment's order, so indexOf gives the tapped position.
        assertEquals(new HashSet<>(Arrays.asList(saved)), new HashSet<>(names));
        return names;
    }

    /** Checks the chooser the activity started sends the file with the type. */
    private static void shared(Activity activity, String type, File file) {
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        // The URI must come from the same provider authority (package name plus .provider) and the
        // same file.
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSavedVideoOpensThePlayerOnLocalFiles() throws Exception {
        saved();
        My_Dow_nload_Activity screen = open();
        VideosFragment videos = (VideosFragment) screen.pagerAdapter.fragments.get(0);
        int two = names(videos.files, "one.mp4", "two.mp4").indexOf("two.mp4");
        holder(videos.recyclerView, two).itemView.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, play.getIntExtra("down", 0));
        assertEquals(two, play.getIntExtra("pos", -1));

        Video_Player_onli player = Robolectric.buildActivity(Video_Player_onli.class, play).setup().get();
        // The player's list is laid out the same way and read at the tapped position, which must
        // show the saved name without .mp4.
        Video_Player_onli.VideoAdapter.VideoViewHolder shown = (Video_Player_onli.VideoAdapter.VideoViewHolder) holder(player.recyclerView, two);
        assertEquals("two", shown.titleText.getText().toString());
        // For a local file, the row hides both the download button and the loader.
        assertEquals(View.GONE, shown.downloadButton.getVisibility());
        assertEquals(View.GONE, shown.progressLoader.getVisibility());
        File file = new File(videoFolder, "two.mp4");
        shown.shareButton.performClick();
        shared(player, "video/mp4", file);
        VideoPlayerTest.installWhatsApp();
        shown.whatsAppButton.performClick();
        // The WhatsApp tap must lead to a media scan of exactly the saved file's path.
        assertEquals(Collections.singleton(file.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void aSavedPictureOpensTheViewerWithoutSave() throws Exception {
        saved();
        My_Dow_nload_Activity screen = open();
        ImagesFragment pictures = (ImagesFragment) screen.pagerAdapter.fragments.get(1);
        int p2 = names(pictures.files, "p1.jpg", "p2.png").indexOf("p2.png");
        holder(pictures.recyclerView, p2).itemView.performClick();
        // Set by ImagesFragment.open before it starts the viewer.
        assertEquals(0, Picture_Activity.pictureSource);
        Picture_Activity viewer = Robolectric.buildActivity(Picture_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The counter is one-based: a picture at list index 1 shows 2. The total of 2 is the two
        // saved pictures.
        assertEquals(String.valueOf(p2 + 1), viewer.currentText.getText().toString());
        assertEquals("2", viewer.totalText.getText().toString());
        assertEquals("p2.png", viewer.titleText.getText().toString());
        assertEquals(View.GONE, viewer.downloadButton.getVisibility());
        viewer.shareButton.performClick();
        shared(viewer, "image/*", new File(pictureFolder, "p2.png"));
    }

    @Test
    public void emptyFoldersShowTheEmptyTextsAndBackCloses() {
        My_Dow_nload_Activity screen = open();
        VideosFragment videos = (VideosFragment) screen.pagerAdapter.fragments.get(0);
        ImagesFragment pictures = (ImagesFragment) screen.pagerAdapter.fragments.get(1);
        // There is no saved() call here, so neither folder exists and both tabs show their empty
        // texts.
        assertEquals(Arrays.asList("No videos!", "No Image !"),
                Arrays.asList(((TextView) videos.emptyText).getText().toString(), ((TextView) pictures.emptyText).getText().toString()));
        assertEquals(View.VISIBLE, pictures.emptyText.getVisibility());
        // Idling lets the ad callbacks run; the views asserted next match the fallback state that
        // AdFailureListener sets.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.tempLayout.getVisibility());
        assertEquals(View.GONE, screen.adPlaceholder.getVisibility());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
