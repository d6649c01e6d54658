/*
 * Holds the title view of a section row, found by the app_name id, and stores itself as the row's
 * tag so the adapter's click and touch handlers can get it back from the view.
 */
package app.applist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView appName;

    public SectionViewHolder(View view) {
        super(view);
        View nameView = this.itemView.findViewById(R.id.app_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.app_name)");
        this.appName = (TextView) nameView;
        this.itemView.setTag(this);
    }
}
