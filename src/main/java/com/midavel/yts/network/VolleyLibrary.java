/*
 * Gives the whole app one Volley request queue and one image loader. Both are built on the first
 * getInstance call, and every later call returns them unchanged, whatever context it passes.
 * Callers send requests through addToRequestQueue, which sets the tag and cache flag before the
 * request reaches the shared queue. They hand getImageLoader to NetworkImageView, so every poster
 * goes through one in-memory bitmap cache.
 */
package com.midavel.yts.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and one image loader for the whole app, built on the application context.
 */
public class VolleyLibrary {

    /**
     * Null until the first getInstance call, and never reset after that.
     */
    private static VolleyLibrary instance;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleyLibrary(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts each entry as one, so this keeps the 100 most
            // recently used bitmaps whatever their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(100);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call at once cannot build two queues.
     */
    public static synchronized VolleyLibrary getInstance(Context context) {
        if (instance == null) {
            // The application context lives as long as the process, so the shared queue never
            // keeps the calling Activity reachable.
            instance = new VolleyLibrary(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Tags the request and queues it; shouldCache says whether its response may be kept in the cache.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag, boolean shouldCache) {
        request.setTag(tag);
        request.setShouldCache(shouldCache);
        requestQueue.add(request);
    }
}
