/*
 * Shows HomeFrag in frameLayout when the activity starts fresh, and swaps in AdvancedSearch
 * whenever a menu item is chosen. The previous fragment stays on the back stack, so Back returns
 * to it.
 */
package com.midavel.yts.old;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.midavel.yts.R;
import com.midavel.yts.old.fragments.AdvancedSearch;
import com.midavel.yts.old.fragments.HomeFrag;

/**
 * Host of the older fragment UI: the Recent grid first, Advanced Search from the menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment already shown, so replacing it
        // again would throw away its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.frameLayout, new HomeFrag()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Advanced Search");
        return true;
    }

    /**
     * Every item opens the search form; the only item ever added is Advanced Search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getFragmentManager().beginTransaction().replace(R.id.frameLayout, new AdvancedSearch())
                .addToBackStack("search").commit();
        return true;
    }
}
