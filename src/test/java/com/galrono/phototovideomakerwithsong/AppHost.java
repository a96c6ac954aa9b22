package com.galrono.phototovideomakerwithsong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.player.OnlineVideoFragment;
import app.player.StatusItem;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the app's host under Robolectric: the launcher start, the user's answer to the storage
 * request, the server behind the video_list_url setting (127.0.0.1:2525), and waiting for threads.
 */
public final class AppHost {
    public static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /** Serves the given paths (without the leading "/") on 127.0.0.1:2525; any other path is 404. */
    public static HttpServer serve(Map<String, byte[]> files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 2525), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** FileProvider keeps the storage root of the first share in a static cache; each test has its own root. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, letting background threads deliver. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps a one-video list, so the main screen builds its tabs without asking the server. */
    public static void keepOneVideo() {
        StatusItem video = new StatusItem();
        video.title = "A";
        video.categoryId = "2";
        video.subtitle = "Love";
        MainActivity_fast.onlineVideos = new ArrayList<>();
        MainActivity_fast.onlineVideos.add(video);
    }

    /** Starts the splash as the launcher does, grants storage, and follows it to the main screen. */
    public static MainActivity_fast launchToMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        splash.onRequestPermissionsResult(100, new String[]{WRITE, READ}, new int[]{0, 0});
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity_fast main = Robolectric.buildActivity(MainActivity_fast.class, next).setup().get();
        idleUntil(() -> main.tabLayout.getTabCount() > 0);
        return main;
    }

    public static List<String> tabTitles(MainActivity_fast main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(main.tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The titles the tab in view lists, in the order shown. */
    public static List<String> shownTitles(MainActivity_fast main) {
        idleUntil(() -> main.pagerAdapter.getCount() > 0 && main.getSupportFragmentManager().getFragments().size() > 0);
        OnlineVideoFragment page = (OnlineVideoFragment) main.getSupportFragmentManager().getFragments().get(0);
        List<String> titles = new ArrayList<>();
        for (StatusItem video : page.adapter.items) {
            titles.add(video.title);
        }
        return titles;
    }
}
