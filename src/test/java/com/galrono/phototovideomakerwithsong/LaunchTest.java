/*
 * Runs the whole start-up path from the splash to the main screen against a local HTTP server that
 * answers the videostatus path with two videos. onlineVideos is emptied first, so the list has to
 * come from the server. The server is stopped after each test.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private HttpServer server;

    @Before
    public void serveList() throws Exception {
        MainActivity_fast.onlineVideos = new ArrayList<>();
        server = AppHost.serve(Collections.singletonMap("videostatus", AppHost.utf8(
                "[{\"title\":\"A\",\"categoryId\":\"4\",\"subtitle\":\"Sad\"},"
                        + "{\"title\":\"B\",\"categoryId\":\"2\",\"subtitle\":\"Love\"}]")));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void splashLeadsToMainScreenWithServedTabs() {
        MainActivity_fast main = AppHost.launchToMain();
        // Tabs are All followed by the served categories in categoryId order: Love (2) before Sad
        // (4), even though Sad comes first in the JSON.
        assertEquals(Arrays.asList("All", "Love", "Sad"), AppHost.tabTitles(main));
        List<String> shown = AppHost.shownTitles(main);
        // Sorted first, because only which videos show is checked here, not their order.
        Collections.sort(shown);
        assertEquals(Arrays.asList("A", "B"), shown);
    }
}
