/*
 * Tests the search screen over five titles that keepList puts in MainActivity_fast.onlineVideos
 * before each test. The screen reads that list when it is built. Typing filters it by title,
 * tapping a result opens the player with the filtered list, and either no match or an empty list
 * brings a toast.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.player.StatusItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void keepList() {
        MainActivity_fast.onlineVideos = new ArrayList<>();
        // Chosen so that LOVE in capitals, and love inside the word Beloved, must both match.
        for (String title : new String[]{"Love Rain", "Sad Song", "My LOVE story", "Funny Cat", "Beloved Day"}) {
            StatusItem video = new StatusItem();
            video.title = title;
            video.categoryId = "2";
            video.thumbnailUrl = "http://127.0.0.1:2525/none.jpg";
            MainActivity_fast.onlineVideos.add(video);
        }
    }

    private static List<String> titles(List<StatusItem> videos) {
        List<String> titles = new ArrayList<>();
        for (StatusItem video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void typingFiltersByTitleAndAResultOpensThePlayer() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(5, search.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) search.recyclerView.getLayoutManager()).getSpanCount());

        // Case and surrounding spaces are ignored, and matching is by substring. "  lOvE " keeps
        // three titles in their original order.
        search.searchEditText.setText("  lOvE ");
        assertEquals(Arrays.asList("Love Rain", "My LOVE story", "Beloved Day"), titles(search.videoAdapter.videos));
        // Laid out by hand at 480 by 800 so the view holders get bound, since nothing is drawn.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 480, 800);
        SearchActivity.VideoAdapter.VideoViewHolder tile = (SearchActivity.VideoAdapter.VideoViewHolder)
                search.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("Beloved Day", String.valueOf(tile.titleText.getText()));
        tile.itemView.performClick();

        // The intent carries only the filtered list, and pos 2 is the tapped index within it, not
        // within all five.
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(Video_Player_onli.class.getName(), play.getComponent().getClassName());
        List<StatusItem> sent = new Gson().fromJson(play.getStringExtra("video_array"),
                new TypeToken<ArrayList<StatusItem>>() {
                }.getType());
        assertEquals(titles(search.videoAdapter.videos), titles(sent));
        assertEquals(2, play.getIntExtra("pos", -1));
        assertEquals(1, play.getIntExtra("down", -1));

        // The back button finishes the screen.
        search.backButton.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void noMatchEmptiesTheGridAndSaysSo() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // No toast before typing, so the toast seen afterwards can only come from the failed
        // match.
        assertNull(ShadowToast.getLatestToast());
        search.searchEditText.setText("xyz");
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        assertEquals("No data found !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListSaysNoDataOnOpening() {
        // Emptied again after keepList, so the screen opens on nothing: it sets no adapter and
        // shows the toast at once.
        MainActivity_fast.onlineVideos = new ArrayList<>();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertNull(search.recyclerView.getAdapter());
        assertEquals("No data found !!", ShadowToast.getTextOfLatestToast());
    }
}
