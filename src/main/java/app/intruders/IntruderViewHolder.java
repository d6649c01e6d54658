/*
 * Holds the child views of an intruder list row and stores itself as the row view's tag, so a
 * click handler can get the holder back from the clicked view.
 */
package app.intruders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class IntruderViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public final TextView subTitle;

    public final ImageView icon;

    public final ImageView appIcon;

    public final ImageView notSeenYet;

    public final Button deleteButton;

    public IntruderViewHolder(View itemView) {
        super(itemView);
        View titleView = itemView.findViewById(R.id.title);
        // Each lookup is null-checked and then cast, so a layout that lacks a view fails here with
        // NullPointerException, and a view of the wrong type fails with ClassCastException.
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.title)");
        this.title = (TextView) titleView;
        View subTitleView = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.sub_title);
        Intrinsics.checkNotNullExpressionValue(subTitleView, "itemView.findViewById(R.id.sub_title)");
        this.subTitle = (TextView) subTitleView;
        View iconView = itemView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.icon)");
        this.icon = (ImageView) iconView;
        View appIconView = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.app_icon);
        Intrinsics.checkNotNullExpressionValue(appIconView, "itemView.findViewById(R.id.app_icon)");
        this.appIcon = (ImageView) appIconView;
        View notSeenYetView = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.not_seen_yet);
        Intrinsics.checkNotNullExpressionValue(notSeenYetView, "itemView.findViewById(R.id.not_seen_yet)");
        this.notSeenYet = (ImageView) notSeenYetView;
        View deleteButtonView = itemView.findViewById(com.lock.app.pro.applockerpro.webmob.R.id.btn_delete);
        Intrinsics.checkNotNullExpressionValue(deleteButtonView, "itemView.findViewById(R.id.btn_delete)");
        this.deleteButton = (Button) deleteButtonView;
        // IntrudersAdapter.onClick reads this plain tag, directly for a row click and from the
        // parent view for a delete-button click.
        itemView.setTag(this);
    }
}
