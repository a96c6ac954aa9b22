package com.galrono.phototovideomakerwithsong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launched as its host does, through the splash to the main screen,
 * against the stand-in server of stubs/; prints the tabs and the titles of the first tab.
 * Run by scripts/start.sh, not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity_fast main = AppHost.launchToMain();
        System.out.println("Tabs: " + String.join(", ", AppHost.tabTitles(main)));
        System.out.println("First tab: " + String.join(", ", AppHost.shownTitles(main)));
    }
}
