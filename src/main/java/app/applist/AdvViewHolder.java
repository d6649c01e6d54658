/*
 * Holder for ADV rows; it keeps the inflated view and adds no fields.
 */
package app.applist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdvViewHolder extends RecyclerView.ViewHolder {
    protected AdvViewHolder(View view) {
        super(view);
    }
}
