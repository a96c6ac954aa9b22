/*
 * Tests the rating prompt that can follow saving a status video in Video_Player_onli, and the
 * prompt's own labels and buttons. openStatusVideo clears the player's static flags, sets
 * AdConfig.randomNum, names the file a save should produce, and opens a status video through
 * VideoPlayerTest.openStatus. saveUntilPrompt repeats the save and returns the first new dialog,
 * which the tests compare against the firsttime count kept in default shared preferences.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.player.AdConfig;
import app.rating.RatingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/** The rating prompt after a save (mode 3, a status video) and the prompt itself. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private Video_Player_onli player;
    private File copy;
    private SharedPreferences preferences;

    @Before
    public void openStatusVideo() throws IOException {
        MainActivity_fast.appFolder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // These flags are static and outlive a test, so each one is cleared before the player
        // opens.
        Video_Player_onli.pendingAction = 0;
        Video_Player_onli.rateShown = false;
        Video_Player_onli.swipeHintShown = false;
        AdConfig.randomNum = "1";
        // The copy that saving the status video must create, inside the app folder on external
        // storage.
        copy = new File(Environment.getExternalStorageDirectory(), MainActivity_fast.appFolder + "/S.mp4");
        player = VideoPlayerTest.openStatus();
        preferences = PreferenceManager.getDefaultSharedPreferences(player);
    }

    /** Saves the status video afresh up to {@code tries} times; the prompt that shows, or null. */
    private RatingDialog saveUntilPrompt(int tries) {
        for (int i = 0; i < tries; i++) {
            // Deleting first makes each click a fresh save. Comparing the latest dialog with the
            // one from before tells a new prompt apart from an old one.
            copy.delete();
            Dialog before = ShadowDialog.getLatestDialog();
            player.currentHolder.downloadButton.performClick();
            assertTrue(copy.exists());
            if (ShadowDialog.getLatestDialog() != before) {
                return (RatingDialog) ShadowDialog.getLatestDialog();
            }
        }
        return null;
    }

    @Test
    public void promptFollowsSaveOncePerProcess() {
        RatingDialog prompt = saveUntilPrompt(40); // shown half of the time: missing 40 times has odds 1e-12
        assertTrue(prompt.isShowing());
        // After notLabel dismisses it, ten more saves bring no prompt: it shows at most once per
        // process.
        prompt.notLabel.performClick();
        assertFalse(prompt.isShowing());
        assertNull(saveUntilPrompt(10));
    }

    @Test
    public void noPromptAtCountTwoOrWhenShareWaits() {
        // A firsttime count of 2 stops the prompt. With the count back at 0, the WhatsApp button
        // saves and then waits to share, and no prompt shows then either.
        preferences.edit().putInt("firsttime", 2).commit();
        assertNull(saveUntilPrompt(20));
        preferences.edit().putInt("firsttime", 0).commit();
        for (int i = 0; i < 20; i++) {
            copy.delete();
            player.currentHolder.whatsAppButton.performClick(); // saves, then the waiting share
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void starsShowTheirWords() {
        RatingDialog prompt = new RatingDialog(player);
        // Each rating maps to a word, with half stars as listed: 1.5 reads Not Good like 2, 4.5
        // reads Grate !!! like 5, and 0 clears the text.
        float[] stars = {1, 1.5f, 2, 3, 4, 4.5f, 5, 0};
        String[] words = {"Bad", "Not Good", "Not Good", "Okay", "Very Good", "Grate !!!", "Grate !!!", ""};
        for (int i = 0; i < stars.length; i++) {
            prompt.ratingBar.setRating(stars[i]);
            assertEquals(words[i], prompt.reviewLabel.getText().toString());
        }
    }

    @Test
    public void rateCountsUpToTwoAndOpensStore() {
        // okLabel adds one to firsttime but stops at 2 (0 to 1, 1 to 2, 2 stays 2). It also opens
        // the market: details page for this package and closes the prompt.
        for (int count : new int[]{0, 1, 2}) {
            preferences.edit().putInt("firsttime", count).commit();
            RatingDialog prompt = new RatingDialog(player);
            prompt.show();
            prompt.okLabel.performClick();
            assertEquals(Math.min(count + 1, 2), preferences.getInt("firsttime", 0));
            Intent store = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=" + player.getPackageName()), store.getData());
            assertFalse(prompt.isShowing());
        }
    }

    @Test
    public void rateWithoutStoreAppStillClosesPrompt() {
        // checkActivities(true) makes starting an unresolved intent fail, so this checks that the
        // prompt still closes when the store page cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RatingDialog prompt = new RatingDialog(player);
        prompt.show();
        prompt.okLabel.performClick();
        assertFalse(prompt.isShowing());
    }
}
