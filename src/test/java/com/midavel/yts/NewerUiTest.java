/*
 * Drives the newer screens against the API: home grid loading, failure and offline states, pull to
 * refresh, search, the details buttons, genre chips and the genre screen. Most tests start with
 * openHome, which waits until the recent grid holds all 12 movies the API serves. Tests read
 * started intents with nextStarted instead of launching them, and build the next activity from
 * that intent when its screen is needed.
 */
package com.midavel.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midavel.yts.old.Constants;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.DetailsNewActivity;
import com.midavel.yts.update.GenreActivity;
import com.midavel.yts.update.HomeNewActivity;
import com.midavel.yts.update.adapter.HomeNewAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewerUiTest extends AppTest {

    private HomeNewActivity home;
    private RecyclerView grid;

    /**
     * Blocks until the parsed list has 12 entries, so later steps can rely on the full grid.
     */
    private void openHome() throws InterruptedException {
        home = Robolectric.setupActivity(HomeNewActivity.class);
        grid = home.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }

    private List<HomeModel> gridMovies() {
        return ((HomeNewAdapter) grid.getAdapter()).getData();
    }

    /**
     * Scrolls first because RecyclerView only has holders for laid-out positions; the wait lets
     * layout run before the row is returned.
     */
    private View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A null active network is the case Utilss.isConnected reports as offline; the home screen
     * must then show noInternet and hide loading straight away, without waiting on any request.
     */
    @Test
    public void withoutConnectionShowsNoInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeNewActivity activity = Robolectric.setupActivity(HomeNewActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void failedRequestsHideTheLoaderAndSaySo() throws Exception {
        // Taken before LIST_URL changes, since served derives from it; both lists then point at an
        // address that fails.
        String down = served("/down");
        Constants.RECENT_URL = down;
        Constants.LIST_URL = down;
        HomeNewActivity activity = Robolectric.setupActivity(HomeNewActivity.class);
        waitFor(() -> activity.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        View bar = activity.findViewById(R.id.searchBar);
        // Clicking the bar puts focus in its edit field, which is then found through findFocus.
        bar.performClick();
        ((EditText) bar.findFocus()).setText("the");
        // A failed search shows the same toast text and must also hide loading.
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The genre screen gets the failing address directly through its url extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreActivity.class)
                .putExtra("place", "Drama").putExtra("url", down);
        GenreActivity genre = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        waitFor(() -> genre.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, genre.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void recentGridLoadsAndLoaderGoes() throws Exception {
        openHome();
        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
        // Position 0 is the newest movie, and its title row combines name and year.
        assertEquals("Grandma Goes Viral (2026)", ((TextView) row(grid, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void listsKeepSparseMoviesAndReuseASingleTorrent() throws Exception {
        openHome();
        // Position 11 is the last of the 12, a movie with few fields and one torrent: its
        // description stays null and its single 720p torrent also fills the 1080p fields.
        HomeModel lostReel = gridMovies().get(11);
        assertEquals("Lost Reel (1951)", lostReel.getTitle_year());
        assertNull(lostReel.getDescription());
        assertEquals(served("/torrent/101-720p.torrent"), lostReel.getTorrentUrl720());
        assertEquals(lostReel.getTorrentUrl720(), lostReel.getTorrentUrl1080());
        assertEquals(lostReel.getTorrentSize720(), lostReel.getTorrentSize1080());
    }

    @Test
    public void pullToRefreshLoadsTheGridAgain() throws Exception {
        openHome();
        RecyclerView.Adapter<?> before = grid.getAdapter();
        pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.refresh));
        // The loader shows as soon as the refresh starts.
        assertEquals(View.VISIBLE, home.findViewById(R.id.loading).getVisibility());
        // After 999 ms of looper time the old adapter is still attached, so the new list is not
        // installed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(before, grid.getAdapter());
        // A new adapter with 12 movies then replaces the old one, rather than the old one growing.
        waitFor(() -> grid.getAdapter() != before && grid.getAdapter().getItemCount() == 12);
        // Another half second must neither add rows nor bring the loader back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void searchListsMatchesAndClearingBringsTheGridBack() throws Exception {
        openHome();
        View bar = home.findViewById(R.id.searchBar);
        bar.performClick();
        EditText field = (EditText) bar.findFocus();
        // Setting the text triggers the search without a submit; "the" matches three movies.
        field.setText("the");
        RecyclerView results = home.findViewById(R.id.searchRecycler);
        waitFor(() -> results.getAdapter().getItemCount() == 3);
        View first = row(results, 0);
        assertEquals("The Clockmaker's Key", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("A key that winds back one hour a day goes missing.",
                ((TextView) first.findViewById(R.id.desc)).getText().toString());
        // Each chip is a ViewGroup whose first child holds the genre text; the first movie has two
        // genres, starting with Fantasy.
        ViewGroup chips = first.findViewById(R.id.genre);
        assertEquals(2, chips.getChildCount());
        assertEquals("Fantasy", ((TextView) ((ViewGroup) chips.getChildAt(0)).getChildAt(0)).getText().toString());

        // A tapped result opens DetailsNewActivity with the whole model, as a grid tap does.
        first.performClick();
        Intent details = nextStarted(home);
        assertEquals(DetailsNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("The Clockmaker's Key", ((HomeModel) details.getSerializableExtra("movie")).getTitle());

        // a sparse movie with a single torrent is listed too
        field.setText("reel");
        waitFor(() -> results.getAdapter().getItemCount() == 1);

        // No match shows noResult instead of an empty list.
        field.setText("nothing like this");
        waitFor(() -> home.findViewById(R.id.noResult).getVisibility() == View.VISIBLE);

        // Emptying the field restores the grid and hides both the results and noResult, without
        // any request.
        field.setText("");
        assertEquals(View.VISIBLE, home.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void detailsFromTheGridOpenTorrentsTrailerAndGenre() throws Exception {
        openHome();
        row(grid, 0).performClick();
        Intent intent = nextStarted(home);
        assertEquals(DetailsNewActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so it gets the same "movie" and "img" extras.
        DetailsNewActivity details = Robolectric.buildActivity(DetailsNewActivity.class, intent).setup().get();
        assertEquals("Grandma Goes Viral", ((TextView) details.findViewById(R.id.title)).getText().toString());

        details.findViewById(R.id.download720).performClick();
        // Each link button starts an ACTION_VIEW intent for its address; the torrent addresses
        // come from the API, and the trailer address is the YouTube prefix plus the trailer code.
        assertViews(served("/torrent/112-720p.torrent"), nextStarted(details));
        details.findViewById(R.id.download1080).performClick();
        assertViews(served("/torrent/112-1080p.torrent"), nextStarted(details));
        details.findViewById(R.id.trailer).performClick();
        assertViews("https://www.youtube.com/watch?v=granVir0112", nextStarted(details));

        ((ViewGroup) details.findViewById(R.id.genre)).getChildAt(1).performClick();
        // Chip 1 of the first movie is Family; its intent must carry the genre and the LIST_URL
        // genre query that DetailsNewActivity builds.
        Intent genre = nextStarted(details);
        assertEquals(GenreActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("Family", genre.getStringExtra("place"));
        assertEquals(Constants.LIST_URL + "?genre=Family", genre.getStringExtra("url"));
    }

    @Test
    public void genreScreenListsThatGenreAndUpCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreActivity.class)
                .putExtra("place", "Drama")
                .putExtra("url", Constants.LIST_URL + "?genre=Drama");
        GenreActivity activity = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        RecyclerView genreGrid = activity.findViewById(R.id.recyclerView);
        // The adapter is set only once the answer arrives, so the null check comes first; three of
        // the movies are dramas.
        waitFor(() -> genreGrid.getAdapter() != null && genreGrid.getAdapter().getItemCount() == 3);
        for (HomeModel movie : ((HomeNewAdapter) genreGrid.getAdapter()).getData()) {
            assertTrue(movie.getTitle(), movie.getGenreList().contains("Drama"));
        }
        // The place extra becomes the toolbar title.
        assertEquals("Drama", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The up arrow finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loveOpensTheStorePage() throws Exception {
        openHome();
        home.findViewById(R.id.love).performClick();
        // The love button opens the store page through ACTION_VIEW.
        assertViews("https://play.google.com/store/apps/details?id=yify.browser.downloader", nextStarted(home));
    }

    @Test
    public void backClosesHome() throws Exception {
        openHome();
        // Back on the home screen finishes it.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Shared with OlderUiTest; checks both the action and the exact address.
     */
    static void assertViews(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
