/*
 * Adapts a list of HomeModel items for an AdapterView grid or list. Each row inflates grid_row,
 * shows the item's small image through a Volley ImageLoader and shows its title_year text. The
 * constructor builds one request queue and one in-memory bitmap cache, and every row this adapter
 * creates shares them.
 */
package com.midavel.yts.old.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.midavel.yts.R;
import com.midavel.yts.old.modelClass.HomeModel;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {

    ArrayList<HomeModel> arrayList;
    Context context;
    RequestQueue requestQueue;
    ImageLoader imageLoader;

    public HomeAdapter(Context context, ArrayList<HomeModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
        requestQueue= Volley.newRequestQueue(context);

       // The LruCache's default size for an entry is 1, so a limit of 1024 keeps up to 1024
       // bitmaps keyed by URL and drops the least recently used past that.
       imageLoader=new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> lruCache=new LruCache<>(1024);
            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url,bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        });
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first matching entry, so two equal items get the same id; when
        // entries are distinct this equals i.
        return arrayList.indexOf(getItem(i));
    }

    /**
     * Returns the backing list itself, so callers that change it change what the adapter shows.
     */
    public ArrayList<HomeModel> getData() {
        return arrayList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false attaches the row to the parent's layout params without adding it, leaving
        // the AdapterView to add it.
        View v = inflater.inflate(R.layout.grid_row, viewGroup,false);
        NetworkImageView image = (NetworkImageView) v.findViewById(R.id.image);
        TextView title = (TextView) v.findViewById(R.id.title);
        HomeModel homeModel = arrayList.get(position);
        image.setImageUrl(homeModel.getSmall_image(),imageLoader);
        title.setText(homeModel.getTitle_year());
        return v;
    }
}
