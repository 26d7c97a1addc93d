/*
 * Shows a three-column grid of movies fetched from an address handed in by the launching Intent.
 * onCreate reads the screen title from the "place" extra and the address from the "url" extra.
 * init wires up the toolbar and views, and recent_Movie then requests the JSON. It turns each
 * movie entry into a HomeModel appended to arrayList, attaching a new HomeNewAdapter over that
 * list as it goes. A loading view stays up from init until the request succeeds or fails, and the
 * toolbar's Up arrow closes the screen.
 */
package com.midavel.yts.update;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.midavel.yts.R;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.adapter.HomeNewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView genreRecycler;
    HomeNewAdapter homeAdapter;
    /**
     * Set from the "url" extra in onCreate and read by recent_Movie, so it has to be assigned
     * before that call.
     */
    String url;
    RelativeLayout loader;
    RelativeLayout noInternet, noResult;

    /**
     * Holds every parsed movie; it is only ever appended to, and each adapter built in
     * recent_Movie wraps this same list.
     */
    ArrayList<HomeModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre);
        // Runs before the extras are read because it installs the toolbar as the support action
        // bar, which the title and the Up button below are applied to.
        init();

        // Both keys come from the same extras; a key the caller did not set yields null from
        // getStringExtra rather than an exception.
        if (getIntent().getExtras()!=null){

            setTitle(getIntent().getStringExtra("place"));
            url=getIntent().getStringExtra("url");

        } else {
            finish();
        }

        // The request is started once, here; nothing in this class reloads it.
        recent_Movie();

        // init made the toolbar the support action bar, so this is normally non-null; enabling Up
        // makes the arrow deliver android.R.id.home to onOptionsItemSelected.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        genreRecycler = findViewById(R.id.recyclerView);
        loader = findViewById(R.id.loading);
        noInternet = findViewById(R.id.noInternet);
        noResult = findViewById(R.id.noResult);

        // Stays visible until one of recent_Movie's two callbacks hides it.
        loader.setVisibility(View.VISIBLE);

        genreRecycler.setHasFixedSize(true);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3
                , StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        genreRecycler.setLayoutManager(mLayoutManager);
        // homeAdapter is still unassigned at this point; the adapter that actually feeds the grid
        // is attached inside recent_Movie once data arrives.
        genreRecycler.setAdapter(homeAdapter);
    }

    /**
     * Loads the JSON at url and expects the movies under data.movies. A request error shows the
     * no-internet view, and a JSONException stops parsing at that entry while keeping the entries
     * already added.
     */
    public void recent_Movie(){
        AndroidNetworking.get(url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response",response.toString());

                        // Hidden before parsing starts, so it disappears even if the JSON turns
                        // out to be malformed.
                        loader.setVisibility(View.GONE);

                        try {
                            // A response lacking data or data.movies throws here, the loop never
                            // runs, and the grid stays empty.
                            JSONArray jsonArray=response.getJSONObject("data")
                                    .getJSONArray("movies");

                            for (int i=0;i<jsonArray.length();i++){

                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each field is copied only when its key is present; getString
                                // hands the value back as text, so "year": 2019 is stored as
                                // "2019".
                                if (jsonObject.has("id")) {
                                    homeModel.setMovieId(jsonObject.getString("id"));
                                }

                                if (jsonObject.has("title")) {
                                    homeModel.setTitle(jsonObject.getString("title"));
                                }

                                if (jsonObject.has("title_long")) {
                                    homeModel.setTitle_year(jsonObject.getString("title_long"));
                                }
                                if (jsonObject.has("small_cover_image")) {
                                    homeModel.setSmall_image(jsonObject.getString("small_cover_image"));
                                }

                                if (jsonObject.has("genres")) {
                                    List<String> genre = new ArrayList<>();
                                    JSONArray genreArray = jsonObject.getJSONArray("genres");
                                    for (int k = 0; k < genreArray.length(); k++) {
                                        // Each genre element is stored through toString, whatever
                                        // JSON type it has.
                                        genre.add(genreArray.get(k).toString());
                                    }
                                    homeModel.setGenreList(genre);
                                }

                                if (jsonObject.has("imdb_code")) {
                                    homeModel.setImdb_code(jsonObject.getString("imdb_code"));
                                }

                                if (jsonObject.has("year")) {
                                    homeModel.setYear(jsonObject.getString("year"));
                                }
                                if (jsonObject.has("yt_trailer_code")) {
                                    homeModel.setTrailer_code(jsonObject.getString("yt_trailer_code"));
                                }
                                if (jsonObject.has("language")) {
                                    homeModel.setLanguage(jsonObject.getString("language"));
                                }
                                if (jsonObject.has("rating")) {
                                    homeModel.setRating(jsonObject.getString("rating"));
                                }
                                if (jsonObject.has("summary")) {
                                    homeModel.setDescription(jsonObject.getString("summary"));
                                }
                                if (jsonObject.has("large_cover_image")) {
                                    homeModel.setImage(jsonObject.getString("large_cover_image"));
                                }

                                // Entry 0 is treated as the 720 torrent. An empty torrents array
                                // leaves both unset.
                                if (jsonObject.has("torrents") && jsonObject.getJSONArray("torrents").length() > 0) {
                                    JSONArray torrentArray=jsonObject.getJSONArray("torrents");
                                    JSONObject torrent720=torrentArray.getJSONObject(0);

                                    if (torrent720.has("url")) {
                                        homeModel.setTorrentUrl720(torrent720.getString("url"));
                                    }
                                    if (torrent720.has("size")) {
                                        homeModel.setTorrentSize720(torrent720.getString("size"));
                                    }

                                    // fall back to the first torrent when there is no second one
                                    try {
                                        // With a single torrent this index throws and the catch
                                        // copies entry 0's url and size into the 1080 fields; with
                                        // three or more, entries after index 1 are never read.
                                        JSONObject torrent1080=torrentArray.getJSONObject(1);
                                        if (torrent1080.has("url")) {
                                            homeModel.setTorrentUrl1080(torrent1080.getString("url"));
                                        }
                                        if (torrent1080.has("size")) {
                                            homeModel.setTorrentSize1080(torrent1080.getString("size"));
                                        }
                                    } catch (Exception e){
                                        // Reached on any exception from the try block, so entry 1
                                        // being something other than an object also falls back to
                                        // entry 0.
                                        if (torrent720.has("url")) {
                                            homeModel.setTorrentUrl1080(torrent720.getString("url"));
                                        }
                                        if (torrent720.has("size")) {
                                            homeModel.setTorrentSize1080(torrent720.getString("size"));
                                        }
                                    }

                                }

                                arrayList.add(homeModel);
                                // A fresh adapter over the same arrayList is attached after every
                                // entry; the last one attached covers all entries parsed before
                                // the loop ended or a JSONException cut it short.
                                homeAdapter = new HomeNewAdapter(arrayList,GenreActivity.this);
                                homeAdapter.notifyDataSetChanged();
                                genreRecycler.setAdapter(homeAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Nothing here retries; the no-internet view stays up until the screen is
                        // left.
                        loader.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes the screen, but the item is still passed to the superclass and its result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
