/*
 * A horizontal RecyclerView that builds its own PatternAdapter in every constructor and gives it a
 * TypeSelectionForwarder holding this list. Callers register a TypeSelectionListener with
 * setListener. They move the highlighted entry with setSelectedItem, which passes the index
 * straight to the adapter.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public class PatternTypeList extends RecyclerView {

    public PatternAdapter adapter;
    public TypeSelectionListener listener;

    public PatternTypeList(@NonNull Context context) {
        super(context);
        initAdapter();
    }

    public PatternTypeList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public PatternTypeList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    /**
     * Run by all three constructors, so adapter is already set when setSelectedItem is first
     * called.
     */
    public final void initAdapter() {

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), HORIZONTAL, false);

        adapter = new PatternAdapter(getContext(), new TypeSelectionForwarder(this, 1));

        // The layout manager scrolls horizontally, with reverseLayout false, so entries run left
        // to right.
        setAdapter(adapter);
        setLayoutManager(llm);
    }

    public void setListener(TypeSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedItem(int index) {
        adapter.selectItem(index);
    }
}
