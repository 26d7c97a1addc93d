/*
 * Stand-in for the networking library's request (see AndroidNetworking): fetches its address
 * through Volley and parses the answer as JSON.
 */
package com.androidnetworking.common;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public class ANRequest {

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    /**
     * Sends the request; the listener hears the parsed object, or an ANError when there is no
     * answer, the address is bad or the body is not JSON.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new ANError(error));
            }
        });
        AndroidNetworking.getRequestQueue().add(request);
    }

    /**
     * The builder keeps only the address; the library's GET builder also takes headers, query
     * parameters, a tag and a priority, which callers here cannot set.
     */
    public static class GetRequestBuilder {

        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }
}
