/*
 * Reads the serialized HomeModel and the poster address from the intent, and lets Details.show
 * fill the same details layout the fragment uses. It then adds one tappable chip per genre to the
 * genre flexbox. Each chip starts GenreActivity with the genre as its title and a list address
 * filtered by that genre.
 */
package com.midavel.yts.update;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.midavel.yts.R;
import com.midavel.yts.old.Constants;
import com.midavel.yts.old.fragments.Details;
import com.midavel.yts.old.modelClass.HomeModel;

/**
 * One movie of the newer UI, from the "movie" model and the "img" poster address; a tap on one of
 * its genre chips opens that genre's list.
 */
public class DetailsNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        // This extra must be present; the poster comes from the "img" extra, not from the model's
        // own image field.
        HomeModel movie = (HomeModel) getIntent().getSerializableExtra("movie");
        // The name the callers' scene transition pairs the poster with.
        findViewById(R.id.image).setTransitionName("myTran");
        // The content frame is the root handed to show, so show's lookups find the views of the
        // details layout set above.
        Details.show(this, findViewById(android.R.id.content), movie, getIntent().getStringExtra("img"));

        // The details are already shown at this point; a movie without genres simply gets no
        // chips.
        if (movie.getGenreList() == null) {
            return;
        }
        FlexboxLayout genres = findViewById(R.id.genre);
        for (final String genre : movie.getGenreList()) {
            TextView chip = new TextView(this);
            chip.setText(genre);
            chip.setTextColor(Color.WHITE);
            chip.setBackgroundColor(getResources().getColor(R.color.chip));
            // Padding and margins are raw pixels, not scaled for screen density.
            chip.setPadding(15, 5, 15, 5);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only right and bottom margins are set, so wrapped chips keep a gap between them with
            // no offset at the left edge.
            params.setMargins(0, 0, 10, 10);
            genres.addView(chip, params);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailsNewActivity.this, GenreActivity.class);
                    // place becomes the GenreActivity toolbar title, which the tests check.
                    intent.putExtra("place", genre);
                    // The genre "Family", for example, gives LIST_URL + "?genre=Family".
                    intent.putExtra("url", Constants.LIST_URL + "?genre=" + genre);
                    startActivity(intent);
                }
            });
        }
    }
}
