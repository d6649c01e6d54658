package app.intruders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the six views of one intruder row. title and icon use androidx.loader.R ids and the rest
 * use the app's R ids; the item layout must contain all six.
 */
public final class IntruderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public final TextView subTitle;

    public final ImageView icon;

    public final ImageView appIcon;

    public final ImageView notSeenYet;

    public final Button deleteButton;

    public IntruderViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.title)");
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.sub_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.sub_title)");
        this.subTitle = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.icon)");
        this.icon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.app_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.app_icon)");
        this.appIcon = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.not_seen_yet);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.not_seen_yet)");
        this.notSeenYet = (ImageView) findViewById5;
        View findViewById6 = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.btn_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.btn_delete)");
        this.deleteButton = (Button) findViewById6;
        // IntrudersAdapter.onClick reads this tag back from the row view to find the clicked
        // holder.
        itemView.setTag(this);
    }
}
