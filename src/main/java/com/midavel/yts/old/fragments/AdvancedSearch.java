/*
 * Shows a search form with a name box, a genre spinner, quality radio buttons and a clear icon,
 * and turns a search tap into a movie-list URL. onCreateView inflates the layout, wires the
 * listeners and fills the spinner from the genere string array. The search listener builds the URL
 * and passes it, with a screen title, to recent_Movie. recent_Movie asks the server first, and
 * only when the server reports at least one movie does it swap in a HomeFrag, passing the same URL
 * and title as arguments so HomeFrag can fetch and list the results itself.
 */
package com.midavel.yts.old.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.Constants;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are set in onCreateView, and the listeners and recent_Movie read them, so none
 * of them can be used before that method has run.
 */
public class AdvancedSearch extends Fragment {


    List <String> list ;
    RequestQueue requestQueue;
    EditText name;
    Spinner genreSpinner;
    Button search;
    View view;
    ProgressDialog progressDialog;
    /**
     * Set by the radio listener to one of four strings; it stays null until a button is checked.
     */
    String type;
    RadioGroup radioGroup;
    ImageView cancel;
    ArrayAdapter<CharSequence> genreAdapter;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.advanced_search, container, false);
        getActivity().setTitle("Advanced Search");
        // The app's one Volley queue; recent_Movie sends every request through it.
        requestQueue = VolleyLibrary.getInstance(getActivity()).getRequestQueue();
        radioGroup =(RadioGroup)view.findViewById(R.id.radiogroup);
        search = (Button) view.findViewById(R.id.search);
        name = (EditText) view.findViewById(R.id.name);
        genreSpinner = (Spinner) view.findViewById(R.id.genere);

        // Reads the same genere array that the spinner adapter below is built from.
        list = Arrays.asList(getResources().getStringArray(R.array.genere));
        // Because the spinner items come from this string array, getSelectedItem returns one of
        // its strings, such as "All", and toString gives that text.
        genreAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.genere, android.R.layout.simple_spinner_item);
        genreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genreSpinner.setAdapter(genreAdapter);
        cancel = (ImageView)view.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the name box, so the next search takes the genre branch.
                name.setText("");
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to a type string; any id not listed here leaves type
                // unchanged.
                switch (checkedId)
                {
                    case R.id.radioany:
                        type = "Null";
                        break;

                    case R.id.radio720p:
                        type = "720p";
                        break;

                    case R.id.radio1080p:
                        type = "1080p";
                        break;

                    case R.id.radio3ddd:
                        type = "Private";
                        break;

                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name means browsing by genre. Any text means a title search, and the
                // genre is then left out of the URL, although the log line still prints it.
                if (name.getText().toString().equals(""))
                {
                    if (genreSpinner.getSelectedItem().toString().equals("All"))
                    {
                        // "All" sends the bare list URL with no genre filter, and "All" becomes
                        // the title of the result screen.
                        recent_Movie(Constants.LIST_URL, "All");
                    }
                    else {
                        Log.d("Url", Constants.LIST_URL + "?genre="+genreSpinner.getSelectedItem().toString());
                        // The spinner text is appended as it is and is also used as the title,
                        // e.g. Action gives LIST_URL?genre=Action.
                        recent_Movie(Constants.LIST_URL + "?genre="+genreSpinner.getSelectedItem().toString(),genreSpinner.getSelectedItem().toString() );

                    }

                }
                else {


                    // Encode the search text so characters like '&' or '#' stay inside the query term
                    String query = Uri.encode(name.getText().toString());
                    Log.d("URL", Constants.LIST_URL + "?query_term="+query+"   "+genreSpinner.getSelectedItem().toString());
                    // The title passed on is the raw typed text, not the encoded form that goes
                    // into the URL.
                    recent_Movie(Constants.LIST_URL + "?query_term="+query, name.getText().toString() );
                }



            }

        });




        return view;
    }


    /**
     * url is both the request sent here and the url argument later given to HomeFrag, and search
     * becomes that screen's title. Both are final so the anonymous listeners can read them.
     */
    public void recent_Movie(final String url, final String search){
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                // The user has left the form: there is nothing to show the answer on.
                if (getActivity() == null) return;
                try {
                    // A missing data object or movie_count throws a JSONException, which is only
                    // printed below, so the form stays as it is with no message.
                    JSONObject data = response.getJSONObject("data");
                    int count = data.getInt("movie_count");
                    // Zero results keep the user on the form with a toast. Only a positive count
                    // leads to the result screen, and a negative count does neither.
                    if (count == 0)
                    {
                        Toast.makeText(getActivity(), "Try something else!", Toast.LENGTH_SHORT).show();

                    }
                    else if (count > 0)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("search", search);
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // HomeFrag reads url and search from these arguments and fetches url again
                        // itself, so this response is used only for its count.
                        HomeFrag homeFrag = new HomeFrag();
                        homeFrag.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frameLayout, homeFrag);
                        // The transaction goes on the back stack under "home", so Back pops the
                        // results and shows this form again.
                        fragmentTransaction.addToBackStack("home").commit();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and parse failures keep the form unchanged and show a toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(view.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        // Nothing is sent until the request is queued. Volley delivers the callbacks above on the
        // main thread.
        requestQueue.add(jsonObjectRequest);
    }



}
