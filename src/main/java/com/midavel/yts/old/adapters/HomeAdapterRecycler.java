/*
 * Binds HomeModel items to grid_row cards in a RecyclerView, loading each poster through a shared
 * Volley ImageLoader with an in-memory bitmap cache. Each card gets a per-position transition
 * name. A click packs that movie's fields into a Bundle and swaps a Details fragment into
 * frameLayout with a shared-element transition on the poster. Each bind also plays an entry
 * animation chosen by comparing the position with the last bound one, held in lastPosition.
 */
package com.midavel.yts.old.adapters;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.midavel.yts.R;
import com.midavel.yts.old.Transition.DetailsTransition;
import com.midavel.yts.old.fragments.Details;
import com.midavel.yts.old.modelClass.HomeModel;

import java.util.ArrayList;

public class HomeAdapterRecycler extends RecyclerView.Adapter<HomeAdapterRecycler.MyViewHolder> {
    ArrayList<HomeModel> arrayList;
    Context context;
    RequestQueue requestQueue;
    ImageLoader imageLoader;
    /**
     * Starts at -1 so the first bind, at position 0, counts as moving forward and slides up from
     * the bottom.
     */
    int lastPosition=-1;

    public HomeAdapterRecycler(ArrayList<HomeModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;

        requestQueue= Volley.newRequestQueue(context);

        imageLoader=new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // The default entry size is 1, so this holds up to 1024 bitmaps by URL before evicting
            // the least recently used.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HomeModel homeModel = arrayList.get(position);
        // Uses the full image URL, where HomeAdapter uses the small one.
        holder.image.setImageUrl(homeModel.getImage(),imageLoader);
        holder.title.setText(homeModel.getTitle_year());
        // Gives a name unique to this position, for example "myTran3" for position 3. The same
        // string goes to addSharedElement and into the bundle under "Tran", so the shared-element
        // pairing depends on all three matching.
        holder.image.setTransitionName("myTran" + position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured when the card was bound, so the click reads
                // whatever entry sits at that index at click time.
                Log.d("movie_id",arrayList.get(position).getMovieId());
                String title=arrayList.get(position).getTitle();
                String movieId=arrayList.get(position).getMovieId();
                String des=arrayList.get(position).getDescription();
                String year=arrayList.get(position).getYear();
                String rating=arrayList.get(position).getRating();
                String image=arrayList.get(position).getImage();
                String language=arrayList.get(position).getLanguage();

                String trailer=arrayList.get(position).getTrailer_code();
                String url720=arrayList.get(position).getTorrentUrl720();
                String size720=arrayList.get(position).getTorrentSize720();
                String url1080=arrayList.get(position).getTorrentUrl1080();
                String size1080=arrayList.get(position).getTorrentSize1080();
                String imdb=arrayList.get(position).getImdb_code();

                // Details receives the movie through these string keys; renaming a key here breaks
                // any reader that uses the old name.
                Bundle bundle = new Bundle();
                bundle.putString("trailer",trailer);
                bundle.putString("movie_id",movieId);
                bundle.putString("title",title);
                bundle.putString("des",des);
                bundle.putString("year",year);
                bundle.putString("rating",rating);
                bundle.putString("image",image);
                bundle.putString("language",language);
                bundle.putString("imdb",imdb);
                bundle.putString("size720",size720);
                bundle.putString("url720",url720);
                bundle.putString("size1080",size1080);
                bundle.putString("url1080",url1080);
                bundle.putString("Tran", "myTran" + position);
                Log.d("Test",size720+"   "+url720+"    "+size1080+"   "+url1080);
                // The adapter must be built with an Activity as its context, or this cast throws
                // ClassCastException.
                FragmentManager fragmentManager= ((Activity) context).getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                Details details=new Details();
                details.setArguments(bundle);
                details.setSharedElementEnterTransition(new DetailsTransition());
                details.setEnterTransition(new Fade());
                details.setExitTransition(new Fade());
                details.setSharedElementReturnTransition(new DetailsTransition());
                // Replacing the content of frameLayout and adding to the back stack under "home"
                // lets Back pop Details and run the return transition to the same poster.
                fragmentTransaction.addSharedElement(holder.image,"myTran" + position).addToBackStack("home").replace(R.id.frameLayout,details).commit();

            }
        });
        // Example: binding position 5 after 4 gives 5 > 4, so up_from_bottom plays; then scrolling
        // back to bind 3 gives 3 < 5, so down_from_top plays. Rebinding the same position is not
        // greater, so it also uses down_from_top.
        Animation animation=AnimationUtils.loadAnimation(context,
                (position > lastPosition)?R.anim.up_from_bottom:R.anim.down_from_top);
        holder.itemView.startAnimation(animation);
        // Must follow the comparison above so the next bind is compared with this one.
        lastPosition=position;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public ArrayList<HomeModel> getData(){
        return arrayList;
    }

    /**
     * Looks up the image and title views once per inflated card, so binds reuse them without
     * searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView image;
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            image=(NetworkImageView) itemView.findViewById(R.id.image);
            title=(TextView)itemView.findViewById(R.id.title);
        }


    }
}
