/*
 * Exercises the main screen's list, tabs, menus, drawer and storage request under Robolectric. The
 * video list reaches the screen in one of two ways: from a local HTTP server started by
 * AppHost.serve, or from MainActivity_fast.onlineVideos, which kept fills before the activity is
 * built. reset empties that static list and grants storage, so each test starts the same way.
 * Helpers pick menu items, read the next started screen, run the drawer's slide to its end, and
 * answer permission requests by delivering the result the system screen would return.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.player.OnlineVideoFragment;
import app.player.StatusItem;

import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private HttpServer server;

    @Before
    public void reset() {
        // onlineVideos is static and would otherwise carry one test's list into the next, letting
        // that test build its tabs without the server.
        MainActivity_fast.onlineVideos = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppHost.WRITE, AppHost.READ);
    }

    @After
    public void stop() {
        // server stays null in tests that never start one, and serverErrorOrNoServerShowsNoData
        // stops it and nulls it itself.
        if (server != null) {
            server.stop(0);
        }
    }

    private static String video(String title, String id, String category) {
        // Builds the JSON for one video. For example, video("Rain", "2", "Sad") gives title Rain,
        // categoryId 2, subtitle Sad and a thumbnail URL ending in Rain.jpg. Values are pasted in
        // unescaped, so they must not contain quotes.
        return "{\"title\":\"" + title + "\",\"categoryId\":\"" + id + "\",\"subtitle\":\"" + category
                + "\",\"thumbnailUrl\":\"http://127.0.0.1:2525/" + title + ".jpg\"}";
    }

    private static MainActivity_fast kept(String json) {
        // Puts the parsed list in place before the activity is built, so the screen starts from
        // it. The anonymous TypeToken subclass keeps the ArrayList<StatusItem> element type that
        // erasure would otherwise lose.
        MainActivity_fast.onlineVideos = new Gson().fromJson(json, new TypeToken<ArrayList<StatusItem>>() {
        }.getType());
        return Robolectric.buildActivity(MainActivity_fast.class).setup().get();
    }

    private static List<String> titles(List<StatusItem> videos) {
        List<String> titles = new ArrayList<>();
        for (StatusItem video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    /** Picks the item with that title from a menu as a tap on it does. */
    private static void choose(Menu menu, String title) {
        // Matches on the visible title. performIdentifierAction runs the same handler a tap would,
        // and an absent title fails the test.
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The screen of this app started next, if any. */
    private static String started(MainActivity_fast main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Taking the intent consumes it, so each call reports only what was started since the last
        // call. No intent, or one without a component, gives null.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Lets the drawer's slide finish: Robolectric draws no frames, so its per-frame step is run here. */
    private static void settle(DrawerLayout drawer) {
        // The second of clock time lets the drawer's timed work run. computeScroll then applies
        // the slide, and the last idle runs whatever that posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the app's permission request as the system does. */
    private static void answer(MainActivity_fast main, int... results) {
        Intent ask = shadowOf(main).getNextStartedActivity();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // Replies to the pending request with its own permission names and the given results, one
        // per name in the same order. -1 is PackageManager.PERMISSION_DENIED.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(names, ask.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void servedListBecomesSortedTabsWhoseTilesOpenThePlayer() throws Exception {
        server = AppHost.serve(Collections.singletonMap("videostatus", AppHost.utf8("[" + video("Rain", "2", "Sad") + ","
                + video("Joke", "5", "Funny") + "," + video("Rose", "3", "Love") + "," + video("Prank", "5", "Funny") + ","
                + video("Heart", "3", "Love") + "]")));
        ActivityController<MainActivity_fast> controller = Robolectric.buildActivity(MainActivity_fast.class).create();
        MainActivity_fast main = controller.get();
        // Checked right after create, before the served answer can arrive: the progress bar shows
        // while loading.
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        controller.start().resume().visible();
        // Tabs appearing marks the served list as handled.
        AppHost.idleUntil(() -> main.tabLayout.getTabCount() > 0);
        assertEquals(View.GONE, main.progressBar.getVisibility());
        // After All, tabs follow categoryId upward: Sad 2, Love 3, Funny 5. The two Love videos
        // share one tab, and so do the two Funny videos.
        assertEquals(Arrays.asList("All", "Sad", "Love", "Funny"), AppHost.tabTitles(main));
        List<String> all = AppHost.shownTitles(main);
        Collections.sort(all);
        assertEquals(Arrays.asList("Heart", "Joke", "Prank", "Rain", "Rose"), all);

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // Pager fragments are tagged android:switcher:<container id>:<position>, so position 2 is
        // the Love page.
        OnlineVideoFragment love = (OnlineVideoFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.frameLayout + ":2");
        List<String> shown = titles(love.adapter.items);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("Heart", "Rose"), sorted);
        assertEquals(2, ((GridLayoutManager) love.recyclerView.getLayoutManager()).getSpanCount());
        // Measuring and laying out by hand at 480 by 800 makes the RecyclerView bind its view
        // holders, because no frame is ever drawn.
        love.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        love.recyclerView.layout(0, 0, 480, 800);
        OnlineVideoFragment.VideoAdapter.VideoViewHolder tile = (OnlineVideoFragment.VideoAdapter.VideoViewHolder)
                love.recyclerView.findViewHolderForAdapterPosition(1);
        // The tile shows the ic_photo drawable rather than a loaded thumbnail.
        assertEquals(R.drawable.ic_photo, shadowOf(tile.thumbnail.getDrawable()).getCreatedFromResId());
        tile.itemView.performClick();

        // The player intent carries the page's whole list as Gson JSON under video_array and the
        // tapped index under pos. Here pos is 1, matching the tile's title, and down is also 1.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Video_Player_onli.class.getName(), play.getComponent().getClassName());
        List<StatusItem> sent = new Gson().fromJson(play.getStringExtra("video_array"),
                new TypeToken<ArrayList<StatusItem>>() {
                }.getType());
        assertEquals(shown, titles(sent));
        assertEquals(1, play.getIntExtra("pos", -1));
        assertEquals(shown.get(1), String.valueOf(tile.titleView.getText()));
        assertEquals(1, play.getIntExtra("down", -1));
    }

    @Test
    public void keptListBuildsTabsWithoutTheServer() throws Exception {
        // With onlineVideos already filled, the tabs are there at once with no server: Fresh (4)
        // before Retro (7).
        MainActivity_fast main = kept("[" + video("Old", "7", "Retro") + "," + video("New", "4", "Fresh") + "]");
        assertEquals(Arrays.asList("All", "Fresh", "Retro"), AppHost.tabTitles(main));
        assertEquals(View.GONE, main.progressBar.getVisibility());
        // Half a second of real time and then an idle give any background work the chance to post,
        // yet noDataText must still be hidden.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.noDataText.getVisibility());
    }

    @Test
    public void noNetworkTellsSoAndHidesTheAdArea() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows the message without trying to load, and it
        // hides the bottom ad area.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class).setup().get();
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals(View.VISIBLE, main.noDataText.getVisibility());
        assertEquals("No Internet connection!", String.valueOf(main.noDataText.getText()));
        assertEquals(View.GONE, main.adsBottom.getVisibility());
    }

    @Test
    public void serverErrorOrNoServerShowsNoData() throws Exception {
        // In round 0 the server has no handlers, so the list request fails. Round 1 runs after the
        // server is stopped, so nothing answers at all. Both rounds must end with no tabs, the
        // progress bar gone and noDataText visible.
        server = AppHost.serve(Collections.emptyMap());
        for (int round = 0; round < 2; round++) {
            MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class).setup().get();
            AppHost.idleUntil(() -> main.noDataText.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.progressBar.getVisibility());
            assertEquals(0, main.tabLayout.getTabCount());
            if (round == 0) {
                server.stop(0);
                server = null;
            }
        }
    }

    @Test
    public void menuAndDrawerOpenTheirScreens() {
        MainActivity_fast main = kept("[" + video("Rain", "2", "Sad") + "]");
        Menu options = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Each of the three choices must open its screen, first from the toolbar menu and then
        // from the drawer menu.
        String[][] choices = {{"WhatsApp status", Whatsapp_allActivity.class.getName()},
                {"My downloads", My_Dow_nload_Activity.class.getName()}, {"Search", SearchActivity.class.getName()}};
        for (String[] choice : choices) {
            choose(options, choice[0]);
            assertEquals(choice[1], started(main));
        }

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Menu drawerMenu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (String[] choice : choices) {
            drawer.openDrawer(8388611);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(8388611));
            choose(drawerMenu, choice[0]);
            settle(drawer);
            assertEquals(choice[1], started(main));
            // A pick from the drawer also closes the drawer.
            assertFalse(drawer.isDrawerOpen(8388611));
        }

        drawer.openDrawer(8388611);
        settle(drawer);
        // With the drawer open, back closes only the drawer; the exit dialog stays hidden.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(8388611));
        assertFalse(main.exitDialog.isShowing());
    }

    @Test
    public void menuWithoutStorageAsksAndDeniedForGoodOffersSettings() {
        MainActivity_fast main = kept("[" + video("Rain", "2", "Sad") + "]");
        // Storage is denied after the activity is built, so the My downloads pick asks for both
        // permissions with request code 100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppHost.WRITE, AppHost.READ);
        choose(((Toolbar) main.findViewById(R.id.toolbar)).getMenu(), "My downloads");
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(AppHost.WRITE, AppHost.READ),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // A denial while a rationale is due for READ asks again for READ alone and shows no
        // dialog.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(AppHost.READ, true);
        answer(main, -1, -1);
        assertEquals(Collections.singletonList(AppHost.READ),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Without a rationale, a denial starts nothing. Instead a dialog appears, and its positive
        // button opens this app's details page in Settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(AppHost.READ, false);
        answer(main, -1);
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
