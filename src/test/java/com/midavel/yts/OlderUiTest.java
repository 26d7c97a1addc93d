/*
 * Drives the older fragment UI hosted by MainActivity: the recent grid, refresh, paging on scroll,
 * Advanced Search by name and genre, failure handling, and the details fragment with its buttons
 * and related grid. One activity per test is kept in main. openGrid creates it on first use, and
 * search opens the form only when it is not already shown, so the steps of one test move back and
 * forth through the fragment back stack.
 */
package com.midavel.yts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midavel.yts.old.Constants;
import com.midavel.yts.old.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class OlderUiTest extends AppTest {

    private MainActivity main;

    /**
     * Waits first for the grid view to exist, since the fragment holding it may still be
     * attaching, then for the expected count.
     */
    private RecyclerView openGrid(int count) throws InterruptedException {
        if (main == null) {
            main = Robolectric.setupActivity(MainActivity.class);
        }
        waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private void search(String name, int genre) throws InterruptedException {
        // The search button exists only while the form is shown; otherwise the menu is built and
        // its single item chosen.
        if (main.findViewById(R.id.search) == null) {
            Menu menu = new RoboMenu(main);
            main.onCreateOptionsMenu(menu);
            assertEquals("Advanced Search", menu.getItem(0).getTitle().toString());
            main.onOptionsItemSelected(menu.getItem(0));
            waitFor(() -> main.findViewById(R.id.search) != null);
        }
        ((EditText) main.findViewById(R.id.name)).setText(name);
        ((Spinner) main.findViewById(R.id.genere)).setSelection(genre);
        // Genre index 0 gives the title All and index 8 gives Drama in these tests.
        main.findViewById(R.id.search).performClick();
    }

    @Test
    public void recentGridLoadsAndRefreshes() throws Exception {
        RecyclerView grid = openGrid(12);
        assertEquals("Recent", main.getTitle().toString());
        RecyclerView.Adapter<?> before = grid.getAdapter();
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.refresh));
        // Runs the refresh's posted work before waiting for a new adapter with 12 movies.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> grid.getAdapter() != before && grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void scrollingToTheEndLoadsMore() throws Exception {
        // A first page of 9 makes the end of the grid reachable, so scrolling there must request
        // more.
        Constants.RECENT_URL = Constants.LIST_URL + "?limit=9";
        RecyclerView grid = openGrid(9);
        waitFor(() -> grid.getChildCount() > 0);
        // Scrolls far past the end so the grid reaches its last row.
        grid.scrollBy(0, 10000);
        // limit 9 + 50 brings every movie, the sparse one with a single torrent too
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void advancedSearchByNameGenreAndAll() throws Exception {
        openGrid(12);
        search("harbor", 0);
        // A search by name titles the activity with that name, and the single match fills a new
        // grid.
        waitFor(() -> "harbor".contentEquals(main.getTitle()));
        openGrid(1);
        // Back, as on a device; Robolectric's Back only finishes the activity
        main.getFragmentManager().popBackStackImmediate();
        search("", 8);
        // Genre 8 with no name gives the Drama title and its three movies.
        waitFor(() -> "Drama".contentEquals(main.getTitle()));
        openGrid(3);
        main.getFragmentManager().popBackStackImmediate();
        search("", 0);
        // With neither a name nor a genre, every movie is listed under the title All.
        waitFor(() -> "All".contentEquals(main.getTitle()));
        openGrid(12);
    }

    @Test
    public void failedLoadStopsTheSpinnerAndLeavingASearchEarlyIsSafe() throws Exception {
        Constants.RECENT_URL = served("/down");
        main = Robolectric.setupActivity(MainActivity.class);
        // A failed recent load shows the toast and must stop the refresh spinner.
        waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
        search("harbor", 0);
        // Leaves the form straight after pressing search.
        main.getFragmentManager().popBackStackImmediate();
        // the search's answer arrives after the form has gone
        Thread.sleep(1000);
        // Delivers the late search answer; the title must stay Recent rather than switch to the
        // searched name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recent", main.getTitle().toString());
    }

    @Test
    public void searchWithoutMatchStaysAndCancelEmptiesTheName() throws Exception {
        openGrid(12);
        search("nothing like this", 0);
        // No match keeps the form open under its own title and shows this toast.
        waitFor(() -> "Try something else!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Advanced Search", main.getTitle().toString());
        // Cancel clears the name field.
        main.findViewById(R.id.cancel).performClick();
        assertEquals("", ((EditText) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void movieOpensDetailsWithButtonsAndRelated() throws Exception {
        RecyclerView grid = openGrid(12);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Opens the details fragment for the newest movie.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> main.findViewById(R.id.related) != null);
        assertEquals("Grandma Goes Viral", main.getTitle().toString());
        assertEquals("Grandma Goes Viral", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals("2026", ((TextView) main.findViewById(R.id.year)).getText().toString());

        main.findViewById(R.id.download720).performClick();
        NewerUiTest.assertViews(served("/torrent/112-720p.torrent"), nextStarted(main));
        main.findViewById(R.id.download1080).performClick();
        NewerUiTest.assertViews(served("/torrent/112-1080p.torrent"), nextStarted(main));
        main.findViewById(R.id.trailer).performClick();
        NewerUiTest.assertViews("https://www.youtube.com/watch?v=granVir0112", nextStarted(main));
        // The IMDb button, which the newer test does not press, opens the IMDb title address.
        main.findViewById(R.id.imdb).performClick();
        NewerUiTest.assertViews("https://www.imdb.com/title/tt9000112", nextStarted(main));

        GridView related = main.findViewById(R.id.related);
        // The related request for this movie returns two movies, each shown with its title and
        // year.
        waitFor(() -> related.getAdapter().getCount() == 2);
        assertEquals("Paper Lanterns (2024)", ((TextView) related.getAdapter().getView(0, null, related)
                .findViewById(R.id.title)).getText().toString());
    }
}
