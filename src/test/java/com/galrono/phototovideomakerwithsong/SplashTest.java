/*
 * Tests the splash screen's storage request, its remote config fetch, and its timed move to the
 * main screen. reset runs both before and after each test, restoring the AdConfig fields and the
 * Splash_Screen statics. The helpers read and answer the pending permission request as the system
 * screen would, advance the main looper's clock, and take the next started screen. The config is
 * read from the file named by the remoteconfig.file system property when a test sets one.
 */
package com.galrono.phototovideomakerwithsong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.player.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The splash screen's storage request, remote config fetch and move to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Both storage permissions, in the order the splash asks for them.
     */
    private static final String[] BOTH = {AppHost.WRITE, AppHost.READ};
    /**
     * Extra under which a permission request lists its names; the reply echoes the same names.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private ActivityController<Splash_Screen> controller;
    private Splash_Screen splash;

    /** Also after: the config file and AdConfig values must not reach other test classes. */
    @Before
    @After
    public void reset() {
        System.clearProperty("remoteconfig.file");
        Splash_Screen.interstitialAd = null;
        Splash_Screen.returnFromSettings = 0;
        // Known values that the fetch tests compare against: a fetched config must overwrite them,
        // and a failed fetch must leave them as they are.
        AdConfig.nativeExitAdUnit = "/6499/example/native--";
        AdConfig.nativeAdUnit = "/6499/example/native--";
        AdConfig.bannerAdUnit = "ca-app-pub-3940256099942544/6300978111--";
        AdConfig.splashInterstitialAdUnit = "/6499/example/interstitial---";
        AdConfig.exitInterstitialAdUnit = "/6499/example/interstitial--";
        AdConfig.videoInterstitialAdUnit = "/6499/example/interstitial--";
        AdConfig.randomNum = "3";
        AppHost.keepOneVideo();
    }

    private void start() {
        controller = Robolectric.buildActivity(Splash_Screen.class).setup();
        splash = controller.get();
    }

    /** The permissions the pending system request asks for, or null if none is pending. */
    private String[] asked() {
        // Peeking leaves the intent in place, so a later answer can still take it.
        Intent request = shadowOf(splash).peekNextStartedActivity();
        return request == null ? null : request.getStringArrayExtra(NAMES);
    }

    /** The user's answer to the pending request, delivered by the system's permission screen. */
    private void answer(int result) {
        Intent request = shadowOf(splash).getNextStartedActivity();
        String[] permissions = request.getStringArrayExtra(NAMES);
        // One result for each asked permission: 0 means granted and -1 means denied. A grant is
        // also recorded on the application, so later permission checks see it.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        if (result == 0) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Lets the given seconds pass and returns the screen the splash started meanwhile, if any. */
    private Intent after(long seconds) {
        // Advances the clock by whole seconds, then takes the next started intent.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    private void assertOpensMainInFiveSeconds() {
        // Nothing has started at 4 s. At 5 s the main screen starts, and the splash finishes.
        assertNull(after(4));
        assertEquals(MainActivity_fast.class.getName(), after(1).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private AlertDialog deniedForGood() {
        // Denied with no rationale due, the splash shows a dialog instead of asking again.
        answer(-1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void asksForStorageAndOpensMainFiveSecondsAfterGrant() {
        start();
        // Request code 100 and both permissions are asked as soon as setup completes.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(BOTH, asked());
        answer(0);
        assertOpensMainInFiveSeconds();
    }

    @Test
    public void waitThatEndsWhilePausedStartsAgainOnResume() {
        start();
        answer(0);
        // The 5 s pass while paused and open nothing. Resuming then starts a full new 5 s wait.
        controller.pause();
        assertNull(after(5));
        controller.resume();
        assertOpensMainInFiveSeconds();
    }

    @Test
    public void deniedWithRationaleAsksAgainForRead() {
        start();
        // With a rationale due for READ, a denial asks again for READ alone and shows no dialog.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(AppHost.READ, true);
        answer(-1);
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{AppHost.READ}, asked());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedForGoodSendsToSettingsAndChecksAgainOnReturn() {
        start();
        AlertDialog dialog = deniedForGood();
        assertEquals("Permission", shadowOf(dialog).getTitle().toString());
        assertEquals("We need access to Video on your device. Go to Setting to Enable the Permission.",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Not cancelable. Its Settings button opens this app's details page in a new task.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Back from Settings still denied: asked again.
        assertNull(asked());
        // No request is made while away; the pause and resume of coming back triggers the check,
        // which asks for both again.
        controller.pause().resume();
        assertArrayEquals(BOTH, asked());

        // Denied again, to Settings again, back with the permissions granted: the 5 s wait.
        deniedForGood().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(splash).getNextStartedActivity();
        // Granted directly, as the Settings page would do, so the next resume starts the 5 s wait
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        controller.pause().resume();
        assertOpensMainInFiveSeconds();
    }

    @Test
    public void fetchedConfigSetsAdUnitsAndLoadsSplashInterstitial() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        // Maps each remote key to a value. The property set below points the fetch at this file.
        Files.write(config.toPath(), AppHost.utf8("{\"google_intere_exite\":\"exit-i\",\"google_intere_splash\":\"splash-i\","
                + "\"google_intere_video\":\"video-i\",\"google_native\":\"native\",\"google_native_exite\":\"exit-n\","
                + "\"google_banner\":\"banner\"}"));
        System.setProperty("remoteconfig.file", config.getPath());
        start();
        // Idling lets the fetch finish and the splash interstitial begin to load.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit-i", AdConfig.exitInterstitialAdUnit);
        assertEquals("splash-i", AdConfig.splashInterstitialAdUnit);
        assertEquals("video-i", AdConfig.videoInterstitialAdUnit);
        assertEquals("native", AdConfig.nativeAdUnit);
        assertEquals("exit-n", AdConfig.nativeExitAdUnit);
        assertEquals("banner", AdConfig.bannerAdUnit);
        // randomNum has no key in this config, so it ends up empty instead of keeping 3.
        assertEquals("", AdConfig.randomNum);
        assertNotNull(Splash_Screen.interstitialAd);
        // The log under this tag records the splash unit that was used, and the load failure.
        String logs = ShadowLog.getLogsForTag(">>>>>---------ad").toString();
        assertTrue(logs, logs.contains("Interstitial ad google_intere_splash :-.splash-i"));
        // SplashAdListener heard the stand-in network's answer.
        assertTrue(logs, logs.contains("Interstitial ad onAdFailedToLoad .3"));

        // The main screen opens past the splash interstitial that never loaded.
        answer(0);
        Intent next = after(5);
        // The intent the splash started builds the main screen, which stays open with two tabs.
        MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class, next).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(2, main.tabLayout.getTabCount());
    }

    @Test
    public void failedFetchKeepsDefaultsAndMakesNoInterstitial() {
        start();
        // Without the property the fetch fails: the defaults stay, randomNum is still 3, and no
        // interstitial is made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/6499/example/interstitial---", AdConfig.splashInterstitialAdUnit);
        assertEquals("/6499/example/native--", AdConfig.nativeAdUnit);
        assertEquals("3", AdConfig.randomNum);
        assertNull(Splash_Screen.interstitialAd);
    }
}
