/*
 * Each test method builds one home screen with Robolectric, waits until its grid's adapter holds
 * movies and prints one line about the screen. It then hands the activity and the adapter's list
 * to show, which prints every title_year, waits 1.5 seconds of wall-clock time for posters and
 * draws the window's decor view into a PNG. Native graphics mode is what makes that drawing hold
 * real pixels rather than a blank bitmap.
 */
package com.midavel.yts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavel.yts.old.MainActivity;
import com.midavel.yts.old.adapters.HomeAdapterRecycler;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.HomeNewActivity;
import com.midavel.yts.update.adapter.HomeNewAdapter;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: launches each UI against the movie API stand-in as
 * a launcher would, prints what its screen shows and saves a PNG of its window under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void newerUi() throws Exception {
        HomeNewActivity home = Robolectric.setupActivity(HomeNewActivity.class);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // setupActivity returns once the activity is resumed, but the movie list comes back from a
        // queued network request later, so the grid is empty until this wait passes.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        ViewGroup searchBar = home.findViewById(R.id.searchBar);
        // The search bar adds its placeholder TextView as its first child, so child 0 prints the
        // placeholder text, not what was typed.
        System.out.println("Newer UI, search bar: " + ((TextView) searchBar.getChildAt(0)).getText());
        show(home, ((HomeNewAdapter) grid.getAdapter()).getData(), "target/home-new.png");
    }

    @Test
    public void olderUi() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The older screen may not have its grid in place right after setup, so this waits first
        // for the view and then, below, for items in it.
        waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        System.out.println("Older UI, title: " + main.getTitle());
        show(main, ((HomeAdapterRecycler) grid.getAdapter()).getData(), "target/home-old.png");
    }

    private static void show(Activity activity, List<HomeModel> movies, String png) throws Exception {
        for (HomeModel movie : movies) {
            System.out.println("  " + movie.getTitle_year());
        }
        // a moment for the posters to arrive
        long posters = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > posters);
        View window = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // makes FileOutputStream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }
}
