/*
 * Builds a HomeModel from the fragment's string arguments and hands it, with the poster address,
 * to show. show fills the details layout, wires four link buttons and fetches the related movies.
 * The related grid starts empty and is filled when the Volley answer arrives on the main thread,
 * so the details appear before the related list. show is static and works on any root view holding
 * the details layout, so an activity can use it without this fragment.
 */
package com.midavel.yts.old.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.Constants;
import com.midavel.yts.old.adapters.HomeAdapter;
import com.midavel.yts.old.modelClass.HomeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One movie: poster, facts, torrent, trailer and IMDb buttons, and the related movies, all from
 * the arguments HomeAdapterRecycler puts in its bundle.
 */
public class Details extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details, container, false);
        Bundle bundle = getArguments();
        // Keys missing from the bundle leave the matching fields null; a null trailer, IMDb code
        // or torrent URL then hides its button in link.
        HomeModel movie = new HomeModel();
        movie.setMovieId(bundle.getString("movie_id"));
        movie.setTitle(bundle.getString("title"));
        movie.setYear(bundle.getString("year"));
        movie.setRating(bundle.getString("rating"));
        movie.setLanguage(bundle.getString("language"));
        movie.setDescription(bundle.getString("des"));
        movie.setTrailer_code(bundle.getString("trailer"));
        movie.setImdb_code(bundle.getString("imdb"));
        movie.setTorrentUrl720(bundle.getString("url720"));
        movie.setTorrentSize720(bundle.getString("size720"));
        movie.setTorrentUrl1080(bundle.getString("url1080"));
        movie.setTorrentSize1080(bundle.getString("size1080"));
        // The activity title becomes the movie title, which the tests check after opening a movie.
        getActivity().setTitle(movie.getTitle());
        // The shared element of DetailsTransition lands on the view with the row's name.
        view.findViewById(R.id.image).setTransitionName(bundle.getString("Tran"));
        show(getActivity(), view, movie, bundle.getString("image"));
        return view;
    }

    /**
     * Fills the details layout from the movie and loads its related movies; DetailsNewActivity
     * shows a movie the same way.
     */
    public static void show(final Context context, View view, HomeModel movie, String poster) {
        // The first getInstance call anywhere creates the shared queue; here it supplies the image
        // loader for the poster and the queue for the related request.
        VolleyLibrary volleyLibrary = VolleyLibrary.getInstance(context);
        ((NetworkImageView) view.findViewById(R.id.image)).setImageUrl(poster, volleyLibrary.getImageLoader());
        ((TextView) view.findViewById(R.id.title)).setText(movie.getTitle());
        ((TextView) view.findViewById(R.id.year)).setText(movie.getYear());
        ((TextView) view.findViewById(R.id.rating)).setText("Rating: " + movie.getRating());
        ((TextView) view.findViewById(R.id.language)).setText("Language: " + movie.getLanguage());
        ((TextView) view.findViewById(R.id.desc)).setText(movie.getDescription());
        // An empty prefix makes the button open the torrent URL exactly as stored; the label joins
        // quality and size, for example "720p " followed by the size string.
        link(view, R.id.download720, "720p " + movie.getTorrentSize720(), movie.getTorrentUrl720(), "");
        link(view, R.id.download1080, "1080p " + movie.getTorrentSize1080(), movie.getTorrentUrl1080(), "");
        link(view, R.id.trailer, null, movie.getTrailer_code(), "https://www.youtube.com/watch?v=");
        link(view, R.id.imdb, null, movie.getImdb_code(), "https://www.imdb.com/title/");

        // The list and adapter are bound to the grid before the request is sent, so the listener
        // only has to append rows and notify the adapter.
        final ArrayList<HomeModel> related = new ArrayList<>();
        final HomeAdapter relatedAdapter = new HomeAdapter(context, related);
        ((GridView) view.findViewById(R.id.related)).setAdapter(relatedAdapter);
        // The movie id goes in the query string, so an id of "7" gives RELATED_URL +
        // "?movie_id=7".
        String url = Constants.RELATED_URL + "?movie_id=" + movie.getMovieId();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The answer must hold data.movies; a missing key throws JSONException, which
                    // is only printed, and any rows appended before the failure stay in the list.
                    JSONArray movies = response.getJSONObject("data").getJSONArray("movies");
                    for (int i = 0; i < movies.length(); i++) {
                        JSONObject movie = movies.getJSONObject(i);
                        HomeModel homeModel = new HomeModel();
                        // optString returns "" instead of throwing when a key is absent, so a
                        // movie lacking title_long or small_cover_image still becomes a row.
                        homeModel.setTitle_year(movie.optString("title_long"));
                        homeModel.setSmall_image(movie.optString("small_cover_image"));
                        related.add(homeModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try as well, so rows parsed before an exception are still shown.
                relatedAdapter.notifyDataSetChanged();
            }
        }, null);
        // Caching lets Volley answer a repeated related request for the same movie from its cache.
        volleyLibrary.addToRequestQueue(request, "related", true);
    }

    /**
     * A button that opens prefix + value in whatever app views it; hidden when the movie has no
     * such value.
     */
    private static void link(final View view, int id, String label, final String value, final String prefix) {
        Button button = (Button) view.findViewById(id);
        if (label != null) {
            button.setText(label);
        }
        // Only null hides the button; an empty string still shows it.
        button.setVisibility(value == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is built at click time from prefix and value, and the activity is
                // started from the view's own context, which is the hosting activity's.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + value)));
            }
        });
    }
}
