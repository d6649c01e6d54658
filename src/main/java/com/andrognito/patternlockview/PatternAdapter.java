/*
 * Shows the four pattern grid sizes as a list of plain TextViews and tracks one selected dot
 * count. Binding styles the row whose count equals selected. A tap both reselects that row and
 * calls the TypeSelectionListener, while selectItem lets the owner move the highlight without
 * notifying anyone.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pattern sizes offered by PatternTypeList, one item per dot count ("3 x 3" ...). A tap
 * selects the item and reports its dot count to the callback; the selected item is highlighted.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {

    public final int[] dotCounts = {3, 4, 5, 6};
    public final Context context;
    public final TypeSelectionListener callback;
    /**
     * Holds a dot count, not a position. It starts at 3, the first entry of dotCounts.
     */
    public int selected = 3;

    public PatternAdapter(Context context, TypeSelectionListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Highlights the item with this dot count, without telling the callback. */
    public void selectItem(int dotCount) {
        selected = dotCount;
        // Rebinds every row, since both the old and the new highlight change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Converts 12 dp to pixels; at density 2.0 that is 24 px on the sides and 12 px at the top
        // and bottom.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setGravity(Gravity.CENTER);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int count = dotCounts[position];
        TextView text = (TextView) holder.itemView;
        text.setText(count + " x " + count);
        boolean on = count == selected;
        // Unselected rows get white at alpha 0x99, dimmer than the fully opaque selected row.
        text.setTextColor(on ? Color.WHITE : 0x99FFFFFF);
        text.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        text.setOnClickListener(v -> {
            // The row is highlighted before the callback runs, so the list already shows the pick
            // when the listener is told.
            selectItem(count);
            callback.onTypeSelected(count);
        });
    }

    @Override
    public int getItemCount() {
        return dotCounts.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
