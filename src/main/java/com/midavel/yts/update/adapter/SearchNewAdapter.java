/*
 * Binds a list of HomeModel items to search-result rows in a RecyclerView. Each row shows a poster
 * loaded through the shared Volley image loader, a title, a description and a wrapping row of
 * genre chips, which genreData builds fresh on every bind. Tapping a row opens DetailsNewActivity
 * with the image URL and the serialized model, animating the poster as a shared element. The
 * stored context must be an Activity, because the click handler casts it to one.
 */
package com.midavel.yts.update.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.midavel.yts.R;
import com.midavel.yts.network.VolleyLibrary;
import com.midavel.yts.old.modelClass.HomeModel;
import com.midavel.yts.update.DetailsNewActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchNewAdapter extends RecyclerView.Adapter<SearchNewAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference rather than copied, so the caller and getData share this list; changes to
     * it show only after the caller notifies the adapter.
     */
    ArrayList<HomeModel> arrayList;

    public SearchNewAdapter(Context context, ArrayList<HomeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public SearchNewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_new_row, parent, false);
        return new SearchNewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchNewAdapter.MyViewHolder holder, int position) {
        final HomeModel homeModel = arrayList.get(position);
        // The poster URL is loaded through the shared Volley image loader, which NetworkImageView
        // uses to fetch the image.
        holder.image.setImageUrl(homeModel.getImage(), VolleyLibrary.getInstance(context).getImageLoader());
        holder.title.setText(homeModel.getTitle());
        holder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        holder.desc.setText(homeModel.getDescription());
        // Recycled holders keep the chips from their last binding, so without this clear the
        // genres of earlier rows would pile up.
        holder.genre.removeAllViews();
        genreData(homeModel, context, holder);

        // A new listener replaces the old one on each bind, so a recycled view always opens the
        // item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the image URL and the whole model are passed; the model goes through a
                // Bundle as Serializable.
                Intent intent = new Intent(context, DetailsNewActivity.class);
                intent.putExtra("img", arrayList.get(position).getImage());
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("movie", homeModel);
                intent.putExtras(mBundle);

                // Shared element transition on the poster image
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.image, "myTran");
                // The cast on the line above throws ClassCastException if the adapter was built
                // with a non-Activity context, such as the application context.
                context.startActivity(intent, options.toBundle());
            }
        });

    }

    @Override
    public int getItemCount()  {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        FlexboxLayout genre;
        CardView cardView;
        TextView title, desc;
        NetworkImageView image;

        public MyViewHolder(View v) {
            super(v);
            // Views are looked up once per holder and then reused on every bind.
            genre = (FlexboxLayout) v.findViewById(R.id.genre);
            cardView = (CardView) v.findViewById(R.id.cardview);
            title = (TextView) v.findViewById(R.id.title);
            image = (NetworkImageView) v.findViewById(R.id.image);
            desc = (TextView) v.findViewById(R.id.desc);
        }
    }

    /**
     * Adds one green CardView chip per genre string to the holder's FlexboxLayout. Any exception
     * is caught and printed, so a failure, such as a null genre list, leaves the row with no chips
     * or only some of them.
     */
    private void genreData(HomeModel homeModel, final Context context, MyViewHolder holder) {
        try {
            List<String> genre = homeModel.getGenreList();
            for (int i = 0; i < genre.size(); i++) {
                final CardView button = new CardView(context);

                LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView textView = new TextView(context);

                textView.setTextSize(14);
                button.setCardBackgroundColor(Color.parseColor("#0F9D58"));
                textView.setText(genre.get(i));
                button.setLayoutParams(lparam);
                // The radius and the content padding below are in pixels, while setTextSize(14) is
                // in sp.
                button.setRadius(20);
                // Ids are the genre index, so the same values 0, 1, 2 repeat in every row.
                button.setId(i);
                textView.setTextColor(Color.WHITE);

                button.addView(textView);
                button.setContentPadding(15, 5, 15, 5);

                holder.genre.addView(button);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A chip tap only logs its index and genre text.
                        Log.d("Gen", button.getId()+"   "+textView.getText());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<HomeModel> getData() {
        return arrayList;
    }


}
