/*
 * Binds each HomeModel of a list to a grid_row cell, loading the poster from the image field
 * through the shared Volley image loader and showing title_year. A tap passes the whole model and
 * its poster address to DetailsNewActivity, with a scene transition from the cell's poster. The
 * list is held by reference and returned by getData, so the tests read the parsed movies straight
 * from it.
 */
package com.midavel.yts.update.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.DetailsNewActivity;

import java.util.ArrayList;

/**
 * Poster grid of the newer UI; a tap opens the movie in DetailsNewActivity.
 */
public class HomeNewAdapter extends RecyclerView.Adapter<HomeNewAdapter.MyViewHolder> {

    ArrayList<HomeModel> arrayList;
    /**
     * Must be an Activity: the click handler casts it to start the scene transition, and any other
     * context throws ClassCastException there.
     */
    Context context;

    public HomeNewAdapter(ArrayList<HomeModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final HomeModel homeModel = arrayList.get(position);
        // Recycled holders get a new URL on every bind, so the cell shows the poster of the movie
        // now bound to it.
        holder.image.setImageUrl(homeModel.getImage(), VolleyLibrary.getInstance(context).getImageLoader());
        holder.title.setText(homeModel.getTitle_year());

        // The listener is replaced on each bind and captures this position's model, so a recycled
        // cell opens the movie it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsNewActivity.class);
                intent.putExtra("img", homeModel.getImage());
                intent.putExtra("movie", homeModel);
                // "myTran" matches the transition name DetailsNewActivity sets on its poster,
                // which pairs the two images.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.image, "myTran");
                context.startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The same list object the adapter displays, not a copy.
     */
    public ArrayList<HomeModel> getData() {
        return arrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView image;
        TextView title;

        public MyViewHolder(View v) {
            super(v);
            image = (NetworkImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
        }
    }
}
