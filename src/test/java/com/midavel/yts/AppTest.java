/*
 * Gives each UI test class a shared MovieApi server and points the app's Constants at it before
 * every test, since some tests replace those addresses. Volley answers arrive on the main looper,
 * which waitFor keeps running until a condition holds. pullToRefresh acts as a user's pull, and
 * nextStarted reads the intents the app starts.
 */
package com.midavel.yts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.midavel.yts.old.Constants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import movieapi.MovieApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Points the app at the movie API stand-in and lets the main looper run until answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the server is started once and reused by later tests.
     */
    private static MovieApi api;

    @Before
    public void pointAtApi() throws Exception {
        if (api == null) {
            api = MovieApi.start();
        }
        // Reset before every test because the failure tests overwrite these addresses; the recent
        // list asks for up to 30 movies.
        Constants.RECENT_URL = api.apiUrl() + "/list_movies.json?limit=30";
        Constants.RELATED_URL = api.apiUrl() + "/movie_suggestions.json";
        Constants.LIST_URL = api.apiUrl() + "/list_movies.json";
    }

    /** The stand-in's address of a path such as "/torrent/112-720p.torrent". */
    protected static String served(String path) {
        // Assumes apiUrl() ends in "/api/v2": with an address "X/api/v2", LIST_URL is
        // "X/api/v2/list_movies.json" and served("/down") gives "X/down". It must therefore be
        // called while LIST_URL still holds the address set in pointAtApi.
        return Constants.LIST_URL.replace("/api/v2/list_movies.json", path);
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" once 10 seconds of wall-clock time pass without the condition
        // holding.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the main looper's clock by 20 ms and runs what is due, while the
            // real sleep gives Volley's own threads time to fetch and parse.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** What a pull on the refresh layout does: its listener hears onRefresh. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection and calls it directly, so this call does
        // not set the layout's own refreshing flag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Pops the next intent the activity started, so consecutive calls read consecutive intents.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
