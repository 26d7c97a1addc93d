/*
 * Shows a three-column grid of movies fetched from a JSON list URL, with pull-to-refresh and more
 * loading as the user scrolls. onCreateView takes the URL and title from the arguments, as set by
 * AdvancedSearch, or falls back to the recent list, then builds the grid. onActivityCreated starts
 * the first fetch through recent_Movie, which fills arrayList from data.movies using the
 * AndroidNetworking client. refreshContent empties the data and calls recent_Movie again, while
 * the scroll listener calls more_load_movies, which uses Volley to request a longer list. The
 * loading flag ties the scroll listener to more_load_movies so that only one more-load request
 * runs at a time.
 */
package com.midavel.yts.old.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.Constants;
import com.midavel.yts.old.adapters.HomeAdapterRecycler;
import com.midavel.yts.old.modelClass.HomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFrag extends Fragment {

    RequestQueue requestQueue;
    /**
     * Read in onCreateView, where a value of 0 drops the cached entry and shows the spinner before
     * the first fetch. Because the field is static, every HomeFrag shares one value.
     */
    public static int RR = 0;
    /**
     * Backing list given to each HomeAdapterRecycler built here; both fetch methods append
     * HomeModel entries to it.
     */
    ArrayList<HomeModel> arrayList = new ArrayList<>();
    String url;
    HomeAdapterRecycler homeAdapter;
    RecyclerView recyclerView;
    View view;
    /**
     * True while a scroll may trigger more_load_movies. It is cleared just before that call and
     * set again by the call's callbacks.
     */
    private boolean loading = true;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_frag, container, false);
        requestQueue = VolleyLibrary.getInstance(getActivity()).getRequestQueue();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        AndroidNetworking.initialize(getActivity());
        
        Log.d("TAG", "Create "+RR);
        Bundle bundle = getArguments();

        // Arguments come from AdvancedSearch with url and search keys. Without them the screen
        // shows "Recent" and uses RECENT_URL.
        if (bundle != null)
        {

            getActivity().setTitle(bundle.getString("search"));

        }
        else if (bundle == null)
        {

            getActivity().setTitle("Recent");

        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);

        if (bundle != null)
        {
            url = bundle.getString("url");
        }
        else if (bundle == null)
        {
            url = Constants.RECENT_URL;
        }

        // This first adapter shows the empty list until recent_Movie replaces it.
        homeAdapter = new HomeAdapterRecycler(arrayList, getActivity());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        recyclerView.setHasFixedSize(true);
        // Three columns.
        final StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Once the last item shows, ask for more, once until the grid grows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findFirstVisibleItemPositions(null)[0];
                // Fires when the user scrolls down and the first column's first visible position
                // plus the number of child views reaches the item count, e.g. 12 + 9 >= 21 with 21
                // items.
                if (loading && dy > 0 && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loading = false;
                    // The current item count becomes the base for the next, longer request.
                    more_load_movies(totalItemCount);
                }
            }
        });

        recyclerView.setAdapter(homeAdapter);

        // When RR is 0, the Volley cache entry keyed by url is dropped and the spinner is shown;
        // recent_Movie's callbacks switch the spinner off.
        if(RR == 0){
            requestQueue.getCache().remove(url);
            swipeRefreshLayout.setRefreshing(true);
        }


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d("TAG", "Create "+RR);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // The first fetch starts here, after onCreateView has set url, the adapter and the views
        // that the callbacks use.
        recent_Movie();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs on a swipe. Posting with zero delay moves the work to a later turn of the main thread's
     * message loop instead of running it inside the listener call.
     */
    private void refreshContent(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestQueue.getCache().remove(url);
                // The data is emptied before the refetch, so the grid is blank until the response
                // arrives. The spinner is stopped straight away rather than when the answer comes.
                homeAdapter.getData().clear();
                recent_Movie();
                swipeRefreshLayout.setRefreshing(false);
                // Dropping the recycled views and then notifying makes the grid redraw from the
                // emptied data at once.
                recyclerView.getRecycledViewPool().clear();
                homeAdapter.notifyDataSetChanged();

            }
        }, 0);

    }
    /**
     * Fetches url and rebuilds the grid from data.movies; a failed request leaves the grid as it
     * was, stops the spinner and says so in a toast.
     */
    public void recent_Movie(){

        // This request and its callbacks go through the AndroidNetworking client set up in
        // onCreateView, not through the Volley queue.
        AndroidNetworking.get(url)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());
                        // The adapter's data is cleared and the spinner stopped before any
                        // parsing, so both happen even when the JSON is malformed.
                        homeAdapter.getData().clear();
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // A missing data or movies key throws a JSONException, which is
                            // printed, and whatever was parsed up to that point stays in the list.
                            JSONObject jsonObject = response.getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("movies");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HomeModel homeModel = new HomeModel();

                                final JSONObject titleObject = jsonArray.getJSONObject(i);

                                // Each field is set only when its key is present, so an absent key
                                // leaves the model's default value.
                                if(titleObject.has("id"))
                                    homeModel.setMovieId(titleObject.getString("id"));

                                if(titleObject.has("title"))
                                    homeModel.setTitle(titleObject.getString("title"));

                                if(titleObject.has("title_long"))
                                    homeModel.setTitle_year(titleObject.getString("title_long"));

                                if(titleObject.has("small_cover_image"))
                                    homeModel.setSmall_image(titleObject.getString("small_cover_image"));

                                if(titleObject.has("imdb_code"))
                                    homeModel.setImdb_code(titleObject.getString("imdb_code"));

                                if(titleObject.has("year"))
                                    homeModel.setYear(titleObject.getString("year"));

                                if(titleObject.has("yt_trailer_code"))
                                    homeModel.setTrailer_code(titleObject.getString("yt_trailer_code"));

                                if(titleObject.has("language"))
                                    homeModel.setLanguage(titleObject.getString("language"));

                                if(titleObject.has("rating"))
                                    homeModel.setRating(titleObject.getString("rating"));

                                if(titleObject.has("summary"))
                                    homeModel.setDescription(titleObject.getString("summary"));

                                if(titleObject.has("large_cover_image"))
                                    homeModel.setImage(titleObject.getString("large_cover_image"));

                                // torrents[0] fills the 720 slot and torrents[1] the 1080 slot; an
                                // empty array leaves both unset.
                                if(titleObject.has("torrents") && titleObject.getJSONArray("torrents").length() > 0) {
                                    JSONArray torrentArray = titleObject.getJSONArray("torrents");
                                    JSONObject torrent720 = torrentArray.getJSONObject(0);
                                    if(torrent720.has("url"))
                                    homeModel.setTorrentUrl720(torrent720.getString("url"));

                                    if(torrent720.has("size"))
                                    homeModel.setTorrentSize720(torrent720.getString("size"));

                                    try {
                                        JSONObject torrent1080 = torrentArray.getJSONObject(1);
                                        if(torrent1080.has("url"))
                                        homeModel.setTorrentUrl1080(torrent1080.getString("url"));
                                        if(torrent1080.has("size"))
                                        homeModel.setTorrentSize1080(torrent1080.getString("size"));
                                    }
                                    catch (Exception e)
                                    {
                                        // Only one torrent available: reuse it for the 1080p slot
                                        if(torrent720.has("url"))
                                        homeModel.setTorrentUrl1080(torrent720.getString("url"));
                                        if(torrent720.has("size"))
                                        homeModel.setTorrentSize1080(torrent720.getString("size"));
                                    }

                                }


                                arrayList.add(homeModel);

                                // A new adapter over arrayList is built and attached after every
                                // movie, so the homeAdapter field ends up pointing at the newest
                                // adapter. The later getData and notify calls in refreshContent
                                // and more_load_movies act on that adapter.
                                homeAdapter = new HomeAdapterRecycler(arrayList, getActivity());
                                homeAdapter.notifyDataSetChanged();

                                recyclerView.setAdapter(homeAdapter);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the grid is left unchanged; view is the layout from
                        // onCreateView and supplies the toast's context.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(view.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * limit is the item count at the moment of the scroll. The request always goes to LIST_URL
     * with only a limit parameter, e.g. 21 items shown gives limit=71, so the server is asked for
     * the whole longer list rather than the next page. Any search terms in url are not sent.
     */
    public void more_load_movies(int limit){
        int more_limit = limit + 50;
        String more_url = Constants.LIST_URL + "?limit="+more_limit;
        Log.d("ABC", more_url);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, more_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                // The adapter's data is cleared before the new, longer list is parsed into
                // arrayList.
                homeAdapter.getData().clear();
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("movies");
                    for(int i= 0; i< jsonArray.length();i++)
                    {
                        HomeModel homeModel = new HomeModel();
                        // As in recent_Movie, a missing field stays unset, and with fewer than two
                        // torrents the first one fills the 1080 slot too.
                        final JSONObject movie = jsonArray.getJSONObject(i);
                        Log.d("Title", movie.optString("background_image"));
                        // optString with a null fallback stores null for an absent key; a present
                        // value of another type, such as a number, is stored as its text.
                        homeModel.setMovieId(movie.optString("id", null));
                        homeModel.setTitle(movie.optString("title", null));
                        homeModel.setTitle_year(movie.optString("title_long", null));
                        homeModel.setSmall_image(movie.optString("small_cover_image", null));
                        homeModel.setTrailer_code(movie.optString("yt_trailer_code", null));
                        homeModel.setYear(movie.optString("year", null));
                        homeModel.setLanguage(movie.optString("language", null));
                        homeModel.setRating(movie.optString("rating", null));
                        homeModel.setDescription(movie.optString("summary", null));
                        homeModel.setImage(movie.optString("large_cover_image", null));
                        // With no torrents key, the code uses an empty array and then an empty
                        // object, so both torrent slots end up null.
                        JSONArray torrentArray = movie.has("torrents") ? movie.getJSONArray("torrents") : new JSONArray();
                        JSONObject torrent720 = torrentArray.length() > 0 ? torrentArray.getJSONObject(0) : new JSONObject();
                        homeModel.setTorrentUrl720(torrent720.optString("url", null));
                        homeModel.setTorrentSize720(torrent720.optString("size", null));
                        JSONObject torrent1080 = torrentArray.length() > 1 ? torrentArray.getJSONObject(1) : torrent720;
                        homeModel.setTorrentUrl1080(torrent1080.optString("url", null));
                        homeModel.setTorrentSize1080(torrent1080.optString("size", null));


                        arrayList.add(homeModel);

                        // Notifies whichever adapter homeAdapter points to at that moment, which
                        // may be one that recent_Movie created.
                        homeAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Scroll loading is switched back on only if arrayList now holds more than limit
                // entries, e.g. 71 entries against a limit of 21. Otherwise it stays off, and this
                // line is also reached after a JSONException.
                loading = arrayList.size() > limit;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure, loading is set again so the next qualifying scroll can retry.
                loading = true;
                Toast.makeText(view.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        // The request is sent through the shared Volley queue, and its callbacks run on the main
        // thread.
        requestQueue.add(jsonObjectRequest);
    }

}
