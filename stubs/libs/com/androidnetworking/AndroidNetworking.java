/*
 * Stand-in for the networking library under com.androidnetworking, which no registry here serves:
 * only the members this app calls. GET requests are handed on to Volley; answers reach the
 * listener on the main thread.
 */
package com.androidnetworking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private static RequestQueue requestQueue;

    /**
     * Nothing to set up: the queue needs no context and is made on first use.
     */
    public static void initialize(Context context) {
    }

    /**
     * Only GET exists here; the library's class also starts post, put, delete, upload and download
     * requests.
     */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
