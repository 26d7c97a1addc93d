/*
 * Stand-in for the search bar under com.mancj.materialsearchbar, which no registry here serves:
 * a placeholder text while search is off and a text field once the bar is tapped. Built in code,
 * with no resources of its own, and no speech input.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchBar extends FrameLayout implements View.OnClickListener {

    private final TextView placeHolder;
    private final EditText searchEdit;

    /**
     * The attributes go only to FrameLayout: the library's own XML settings such as mt_hint,
     * mt_placeholder and mt_speechMode are not read here, so hint and placeholder take effect only
     * when set in code.
     */
    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.WHITE);
        placeHolder = new TextView(context);
        placeHolder.setPadding(0, padding, 0, padding);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        addView(placeHolder);
        addView(searchEdit);
        setOnClickListener(this);
        disableSearch();
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setPlaceHolder(CharSequence placeHolderText) {
        placeHolder.setText(placeHolderText);
    }

    /**
     * Kept for the callers; there is no speech input here.
     */
    public void setSpeechMode(boolean speechMode) {
    }

    public void disableSearch() {
        placeHolder.setVisibility(VISIBLE);
        searchEdit.setVisibility(GONE);
    }

    /**
     * A tap on the bar turns search on: the field shows and takes the focus.
     */
    @Override
    public void onClick(View v) {
        placeHolder.setVisibility(GONE);
        searchEdit.setVisibility(VISIBLE);
        searchEdit.requestFocus();
    }
}
