/*
 * Drives the main screen through leaving the app, and checks each screen's native ad area, under
 * Robolectric. Each test starts from the activity that openMain builds and resumes. Some tests
 * press back and step the main looper's clock to see when the wait message gives way to the exit
 * dialog. Others hand a made-up native ad straight to an ad listener and check that the
 * placeholder replaces the fallback layout. The statuses screen, the downloads screen and the
 * second main layout are each built on their own with setup().
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.player.ExitNativeAdListener;
import app.core.player.NativeAdListener;
import app.movie.maker.gallery.DownloadNativeAdListener;
import app.movie.maker.videosave.StatusNativeAdListener;
import app.player.MainInterstitialListener;

import com.galrono.phototovideomakerwithsong.Download.My_Dow_nload_Activity;
import com.galrono.phototovideomakerwithsong.WhatsappStatues.Whatsapp_allActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Leaving the app from the main screen, the ad areas, and the second main layout. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndAdsTest {
    /**
     * Kept so a test can take the same activity further along its lifecycle, as the visible()
     * calls in two tests do.
     */
    private ActivityController<MainActivity_fast> controller;
    private MainActivity_fast main;

    @Before
    public void openMain() {
        // Runs before the activity is built, so the main screen's onCreate already sees the state
        // this call leaves behind.
        AppHost.keepOneVideo();
        // Both storage permissions are granted before create, so no permission request is started
        // while the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppHost.WRITE, AppHost.READ);
        // Up and resumed; the stand-in network's answers arrive once the looper idles (visible()).
        controller = Robolectric.buildActivity(MainActivity_fast.class).create().start().postCreate(null).resume();
        main = controller.get();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due, so timed
     * waits are stepped without real sleeping.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Back pressed: the wait message shows, and after the given wait the exit dialog. */
    private void assertBackWaits(long millis) {
        main.onBackPressed();
        // The latest dialog must be the progress dialog that onBackPressed has just opened.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertEquals("Showing ads,Please wait...", shadowOf((ProgressDialog) wait).getMessage().toString());
        // Checks both sides of the deadline. At millis - 1 the exit dialog must still be hidden,
        // and one more millisecond must both dismiss the wait message and show the dialog. For
        // 4000 the steps are 3999 ms and then 1 ms.
        idle(millis - 1);
        assertFalse(main.exitDialog.isShowing());
        idle(1);
        assertFalse(wait.isShowing());
        assertTrue(main.exitDialog.isShowing());
    }

    /**
     * Makes a native ad whose headline is the given text. assertShowsAd later looks for that text
     * in the placeholder's first child, which ties the view on screen to this ad.
     */
    private static UnifiedNativeAd ad(String headline) {
        return new UnifiedNativeAd() {
            @Override
            public String getHeadline() {
                return headline;
            }
        };
    }

    /**
     * The state before any ad arrives: the fallback is on screen while the placeholder and the ad
     * area are both GONE. isShown also needs every parent to be visible and attached, so callers
     * first make the activity visible.
     */
    private static void assertFallback(View fallback, View placeholder, View area) {
        assertTrue(fallback.isShown());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.GONE, area.getVisibility());
    }

    /**
     * The state after an ad loads: the placeholder is shown, its first child is a TextView holding
     * the headline, and the fallback is GONE.
     */
    private static void assertShowsAd(String headline, FrameLayout placeholder, View fallback) {
        assertTrue(placeholder.isShown());
        assertEquals(headline, ((TextView) placeholder.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, fallback.getVisibility());
    }

    @Test
    public void backWithNoAdYetWaitsFourSecondsThenYesLeaves() {
        // With no ad shown yet, back waits 4000 ms. The exit dialog's Yes text then closes the
        // dialog and finishes the activity.
        assertFalse(main.adShown);
        assertBackWaits(4000);
        assertEquals("Yes", main.exitYesText.getText().toString());
        main.exitYesText.performClick();
        assertFalse(main.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterInterstitialLoadedWaitsTwoSeconds() {
        // Once the main interstitial listener reports a load, the same back press waits only 2000
        // ms.
        new MainInterstitialListener(main).onAdLoaded();
        assertBackWaits(2000);
    }

    @Test
    public void backAfterInterstitialFailedShowsExitDialogAtOnce() {
        // After visible() lets the pending ad answers arrive, back shows the exit dialog straight
        // away, and the latest dialog is not a wait message.
        controller.visible();
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void closingInterstitialOpensExitDialog() {
        // Closing the interstitial opens the exit dialog with no back press at all.
        new MainInterstitialListener(main).onAdClosed();
        assertTrue(main.exitDialog.isShowing());
    }

    @Test
    public void mainScreenAndExitDialogAdAreas() {
        controller.visible();
        // Both of the main screen's ad areas are checked here: the bottom one, and the large one
        // inside the exit dialog. The dialog is shown first so that its views can be on screen.
        main.exitDialog.show();
        assertFallback(main.tempLayout, main.adPlaceholder, main.adsBottom);
        assertFallback(main.exitBigTempLayout, main.exitBigAdPlaceholder, main.exitBigAdBottom);
        assertTrue(main.exitText.isShown());

        // Each listener stores the ad it receives, in nativeAdFirst and nativeAdSecond, and fills
        // only its own area. The exit ad also hides exitText.
        UnifiedNativeAd first = ad("First ad");
        new NativeAdListener(main).onUnifiedNativeAdLoaded(first);
        assertSame(first, main.nativeAdFirst);
        assertShowsAd("First ad", main.adPlaceholder, main.tempLayout);
        UnifiedNativeAd second = ad("Exit ad");
        new ExitNativeAdListener(main).onUnifiedNativeAdLoaded(second);
        assertSame(second, main.nativeAdSecond);
        assertShowsAd("Exit ad", main.exitBigAdPlaceholder, main.exitBigTempLayout);
        assertEquals(View.GONE, main.exitText.getVisibility());
    }

    @Test
    public void statusesScreenAdArea() {
        Whatsapp_allActivity statuses = Robolectric.buildActivity(Whatsapp_allActivity.class).setup().get();
        // Idling after setup lets posted work finish before the fallback state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFallback(statuses.tempLayout, statuses.adPlaceholder, statuses.adsBottomLayout);
        UnifiedNativeAd loaded = ad("Status ad");
        new StatusNativeAdListener(statuses).onUnifiedNativeAdLoaded(loaded);
        assertSame(loaded, statuses.nativeAd);
        assertShowsAd("Status ad", statuses.adPlaceholder, statuses.tempLayout);
    }

    @Test
    public void downloadsScreenAdArea() {
        My_Dow_nload_Activity downloads = Robolectric.buildActivity(My_Dow_nload_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFallback(downloads.tempLayout, downloads.adPlaceholder, downloads.adsBottomLayout);
        UnifiedNativeAd loaded = ad("Download ad");
        new DownloadNativeAdListener(downloads).onUnifiedNativeAdLoaded(loaded);
        assertSame(loaded, downloads.nativeAd);
        assertShowsAd("Download ad", downloads.adPlaceholder, downloads.tempLayout);
    }

    @Test
    public void secondMainLayoutOpens() {
        // Checks only that the second main layout puts a single visible root under the content
        // view.
        MainAc_actitivity second = Robolectric.buildActivity(MainAc_actitivity.class).setup().get();
        ViewGroup content = second.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).isShown());
    }
}
