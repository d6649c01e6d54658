package app.applist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lock.app.pro.applockerpro.webmob.R;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView appName;

    public SectionViewHolder(View view) {
        super(view);
        View nameView = this.itemView.findViewById(R.id.app_name);
        com.bumptech.glide.c_2.l(nameView, "itemView.findViewById(R.id.app_name)");
        this.appName = (TextView) nameView;
        // Tagging the row with its holder lets the adapter's click and touch listeners find the
        // holder from the View alone.
        this.itemView.setTag(this);
    }
}
