/*
 * Home screen listing recent movies in a three-column grid, with a search bar that swaps the grid
 * for a results list. onCreate sets the theme, starts the ad SDK, calls init, then points url at
 * Constants.RECENT_URL and loads it through recent_Movie() when a connection is reported. Pulling
 * to refresh waits one second and reloads that URL. Typing calls recent_Movie(String), which
 * queries Constants.LIST_URL through Volley and fills searchList. Both paths toggle the shared
 * loader, no-result and no-internet views.
 */
package com.midavel.yts.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.Constants;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.adapter.HomeNewAdapter;
import com.midavel.yts.update.adapter.SearchNewAdapter;
import com.midavel.yts.update.utils.Utilss;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    RecyclerView recyclerView;
    HomeNewAdapter homeAdapter;
    RelativeLayout loader;
    RelativeLayout noInternet, noResult;
    SwipeRefreshLayout swipeRefreshLayout;
    MaterialSearchBar searchBar;
    FloatingActionButton love;

    /**
     * Address for the grid load; set in onCreate after init and before the first recent_Movie()
     * call, and reused by every refresh.
     */
    String url;
    /**
     * Backs the grid; recent_Movie() appends to it and wraps it in a new HomeNewAdapter after each
     * parsed entry.
     */
    ArrayList<HomeModel> arrayList = new ArrayList<>();
    /**
     * Backs searchNewAdapter; search responses append to it, and its size decides whether the
     * no-result view is forced hidden.
     */
    ArrayList<HomeModel> searchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated layout picks up this
        // theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);

        // The ad SDK is initialised with the id from resources before any view work, with its
        // splash ad turned off and automatic interstitials turned on.
        StartAppSDK.init(this, getResources().getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.enableAutoInterstitial();

        init();

        // Has to follow init, whose views recent_Movie() touches, and precede recent_Movie(),
        // which reads this field.
        this.url = Constants.RECENT_URL;

        if (Utilss.isConnected(this)){

            noInternet.setVisibility(View.GONE);
            recent_Movie();

        } else {
            // Offline at start: no request is made, so the loader that init showed is hidden here
            // and the grid stays empty until a refresh succeeds.
            loader.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loader covers both the one-second delay and the request; refreshContent
                // stops the swipe spinner itself.
                loader.setVisibility(View.VISIBLE);
                refreshContent();
            }
        });

    }

    /**
     * Has to run before anything else in onCreate touches views, since every view field is
     * assigned here.
     */
    private void init() {

        love = findViewById(R.id.love);
        love.setOnClickListener(this);

        searchBar = findViewById(R.id.searchBar);
        searchBar.addTextChangeListener(this);
        searchBar.setHint("Search");
        searchBar.setSpeechMode(false);
        // Search mode stays off; the bar only reports text changes, which reach onTextChanged
        // through the listener added above.
        searchBar.disableSearch();
        searchBar.setPlaceHolder("Recent Movies");

        loader = findViewById(R.id.loading);
        noInternet = findViewById(R.id.noInternet);
        noResult = findViewById(R.id.noResult);

        loader.setVisibility(View.VISIBLE);

        // searchRecycler and searchNewAdapter are fields declared next to the TextWatcher methods;
        // the adapter is built on searchList.
        searchRecycler=findViewById(R.id.searchRecycler);
        searchNewAdapter = new SearchNewAdapter(this,searchList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(linearLayoutManager);
        searchRecycler.setAdapter(searchNewAdapter);

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout= findViewById(R.id.refresh);

        // Initial adapter over arrayList; recent_Movie() replaces it with a new instance after
        // each parsed entry.
        homeAdapter = new HomeNewAdapter(arrayList,this);

        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3
                , StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(homeAdapter);

        // setOnScrollListener keeps a single listener apart from those registered with
        // addOnScrollListener, so this one and the button listener below both fire.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, including the start of a drag, hides the no-result
                // view.
                noResult.setVisibility(View.GONE);
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // hide the button while scrolling down, show it again when scrolling stops
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved up, so the button hides while the user
                // scrolls toward later items.
                if (dy > 0) {
                    if (love.isShown())
                        love.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    love.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void refreshContent() {

        // Handler() binds to the calling thread's looper, the main thread here, so the reload runs
        // on it after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utilss.isConnected(HomeNewActivity.this)) {

                    // The adapter's data is emptied, and notifyDataSetChanged below makes the grid
                    // redraw from it while the request is in flight.
                    homeAdapter.getData().clear();

                    noInternet.setVisibility(View.GONE);

                    recent_Movie();

                    // The spinner stops as soon as the request is queued, not when it completes;
                    // the loader shown in onRefresh stays until a callback hides it.
                    swipeRefreshLayout.setRefreshing(false);
                    // Cleared so view holders bound to the old data are not handed out again.
                    recyclerView.getRecycledViewPool().clear();
                    homeAdapter.notifyDataSetChanged();

                } else {

                    // Offline: nothing is cleared, so the previous grid contents stay behind the
                    // no-internet view.
                    noInternet.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);

                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * Loads url into the grid. A successful response first empties the adapter data and hides both
     * progress indicators, then turns each movie under data.movies into a HomeModel. A
     * JSONException ends the loop but keeps entries already appended. A failed request shows the
     * no-internet view. The overload taking a String handles search instead.
     */
    public void recent_Movie(){

        AndroidNetworking.get(url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response",response.toString());

                        homeAdapter.getData().clear();
                        loader.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        try {
                            // Without data or data.movies this throws, the loop is skipped and the
                            // grid stays empty.
                            JSONArray jsonArray=response.getJSONObject("data")
                                    .getJSONArray("movies");

                            for (int i=0;i<jsonArray.length();i++){

                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Keys are copied only when present; getString hands back text, so
                                // "rating": 7.5 is stored as "7.5".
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
                                        // Each genre element goes through toString whatever its
                                        // JSON type.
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
                                    // The surrounding length check guarantees index 0 exists, so
                                    // only entry 1 can be missing.
                                    JSONObject torrent720=torrentArray.getJSONObject(0);

                                    if (torrent720.has("url")) {
                                        homeModel.setTorrentUrl720(torrent720.getString("url"));
                                    }
                                    if (torrent720.has("size")) {
                                        homeModel.setTorrentSize720(torrent720.getString("size"));
                                    }

                                    // fall back to the first torrent when there is no second one
                                    try {
                                        // A one-entry array throws here and the catch copies entry
                                        // 0 into the 1080 fields; with three or more entries only
                                        // indices 0 and 1 are read.
                                        JSONObject torrent1080=torrentArray.getJSONObject(1);
                                        if (torrent1080.has("url")) {
                                            homeModel.setTorrentUrl1080(torrent1080.getString("url"));
                                        }
                                        if (torrent1080.has("size")) {
                                            homeModel.setTorrentSize1080(torrent1080.getString("size"));
                                        }
                                    } catch (Exception e){
                                        // Reached on any exception from the try block, including
                                        // entry 1 not being an object.
                                        if (torrent720.has("url")) {
                                            homeModel.setTorrentUrl1080(torrent720.getString("url"));
                                        }
                                        if (torrent720.has("size")) {
                                            homeModel.setTorrentSize1080(torrent720.getString("size"));
                                        }
                                    }

                                }

                                // Appended before the adapter swap, so each new adapter covers
                                // every entry so far; after a mid-loop JSONException the last
                                // attached adapter still shows the earlier entries.
                                arrayList.add(homeModel);
                                homeAdapter = new HomeNewAdapter(arrayList,HomeNewActivity.this);
                                homeAdapter.notifyDataSetChanged();
                                recyclerView.setAdapter(homeAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        loader.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        noInternet.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Only onTextChanged reacts to input; this method and afterTextChanged are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Used by init and by the search path; both are assigned in init before any text can arrive.
     */
    SearchNewAdapter searchNewAdapter;
    RecyclerView searchRecycler;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Runs on every keystroke, so each non-empty edit sends its own search request.
        if (!charSequence.toString().equals("")){
            // Old results are dropped and the recent grid is hidden before the request goes out.
            searchNewAdapter.getData().clear();
            loader.setVisibility(View.VISIBLE);
            searchRecycler.getRecycledViewPool().clear();
            swipeRefreshLayout.setVisibility(View.GONE);
            recent_Movie(charSequence.toString());
            searchNewAdapter.notifyDataSetChanged();
            searchRecycler.setVisibility(View.VISIBLE);
            // The request above is asynchronous, so this reads searchList before the new response
            // lands; only more than one held entry hides the no-result view.
            if (searchList.size()>1){
                noResult.setVisibility(View.GONE);
            }

        } else {
            // Clearing the text brings back the grid and hides the results list and the no-result
            // view; searchList itself is left untouched here.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);
            searchRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void recent_Movie(String name){
        // The typed text is percent-encoded, so "iron man" becomes "?query_term=iron%20man"
        // appended to Constants.LIST_URL.
        String searchUrl=Constants.LIST_URL + "?query_term="+Uri.encode(name);
        Log.d("URLL",searchUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                searchUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SearchResponse",response.toString());
                searchNewAdapter.getData().clear();

                try {
                    JSONObject data = response.getJSONObject("data");
                    // A missing movie_count throws before any visibility change, leaving the
                    // loader up.
                    int movie_count = data.getInt("movie_count");
                    // A count of 0 shows the no-result view and any other count hides it; the
                    // loader is hidden either way.
                    if (movie_count==0){
                        loader.setVisibility(View.GONE);
                        noResult.setVisibility(View.VISIBLE);
                        Log.d("Zero","Jero");
                    } else {
                        loader.setVisibility(View.GONE);
                        noResult.setVisibility(View.GONE);
                    }

                    // More than one held entry overrides the zero-count branch and hides the
                    // no-result view again.
                    if (searchList.size()>1){
                        noResult.setVisibility(View.GONE);
                    }


                    // When data has no movies array this throws, but the visibility updates above
                    // have already run.
                    JSONArray movies = data.getJSONArray("movies");

                    for (int i=0;i<movies.length();i++){

                        HomeModel homeModel = new HomeModel();
                        // As in the recent list, a missing key leaves that field unset.
                        JSONObject movieDetail = movies.getJSONObject(i);

                        // background_image is only logged.
                        Log.d("Title",movieDetail.optString("background_image"));

                        homeModel.setMovieId(movieDetail.optString("id", null));
                        homeModel.setTitle(movieDetail.optString("title", null));
                        homeModel.setTitle_year(movieDetail.optString("title_long", null));
                        homeModel.setSmall_image(movieDetail.optString("small_cover_image", null));
                        homeModel.setTrailer_code(movieDetail.optString("yt_trailer_code", null));

                        // Genres are copied only when the key exists, each element stored through
                        // toString.
                        if (movieDetail.has("genres")){
                            List<String> genre=new ArrayList<>();
                            JSONArray genreArray=movieDetail.getJSONArray("genres");
                            for (int k=0;k<genreArray.length();k++){
                                genre.add(genreArray.get(k).toString());
                            }
                            homeModel.setGenreList(genre);
                        }

                        homeModel.setYear(movieDetail.optString("year", null));
                        homeModel.setLanguage(movieDetail.optString("language", null));
                        homeModel.setRating(movieDetail.optString("rating", null));
                        homeModel.setDescription(movieDetail.optString("summary", null));
                        homeModel.setImage(movieDetail.optString("large_cover_image", null));

                        // With a single torrent, entry 0 fills the 1080 fields too.
                        JSONArray torrentArray=movieDetail.has("torrents") ? movieDetail.getJSONArray("torrents") : new JSONArray();
                        // An absent or empty torrents array gives an empty JSONObject, so all four
                        // torrent fields receive null from optString.
                        JSONObject torrentDetails720 = torrentArray.length() > 0 ? torrentArray.getJSONObject(0) : new JSONObject();
                        homeModel.setTorrentUrl720(torrentDetails720.optString("url", null));
                        homeModel.setTorrentSize720(torrentDetails720.optString("size", null));

                        // With two or more entries, index 0 feeds the 720 fields and index 1 the
                        // 1080 fields; later entries are ignored.
                        JSONObject torrentDetails1080 = torrentArray.length() > 1 ? torrentArray.getJSONObject(1) : torrentDetails720;
                        homeModel.setTorrentUrl1080(torrentDetails1080.optString("url", null));
                        homeModel.setTorrentSize1080(torrentDetails1080.optString("size", null));

                        searchList.add(homeModel);
                        // The same searchNewAdapter is reattached after each entry instead of
                        // being notified.
                        searchRecycler.setAdapter(searchNewAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast appears; the results list and the no-result view keep
                // their current state.
                loader.setVisibility(View.GONE);
                Toast.makeText(HomeNewActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        // Queued through the shared VolleyLibrary instance under the tag "search".
        VolleyLibrary.getInstance(this).addToRequestQueue(
                jsonObjectRequest,"search",false);
    }

    @Override
    public void onClick(View view) {
        // Only the floating button's id is handled; it opens the hard-coded store address in
        // whichever app answers ACTION_VIEW.
        switch (view.getId()){
            case R.id.love:
                String url = "https://play.google.com/store/apps/details?id=yify.browser.downloader";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets its chance to show an ad and is told about the back press before the
        // default handling runs.
        StartAppAd.showAd(this);
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
