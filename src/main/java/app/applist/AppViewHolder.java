/*
 * Holds the icon, name and lock animation views of one app row, found by id when the holder is
 * made, so binding and clicks need no further lookups. A layout missing any of these ids makes the
 * constructor throw.
 */
package app.applist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lock.app.pro.applockerpro.webmob.R;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView appIcon;
    public final TextView appName;
    public final LottieAnimationView lockAnimation;

    public AppViewHolder(View view) {
        super(view);
        View iconView = this.itemView.findViewById(R.id.app_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.app_icon)");
        this.appIcon = (ImageView) iconView;
        View nameView = this.itemView.findViewById(R.id.app_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.app_name)");
        this.appName = (TextView) nameView;
        View lockView = this.itemView.findViewById(R.id.lock);
        Intrinsics.checkNotNullExpressionValue(lockView, "itemView.findViewById(R.id.lock)");
        this.lockAnimation = (LottieAnimationView) lockView;
        // Storing the holder as the row's tag lets AppListAdapter.onClick get from the clicked
        // view back to the holder and its adapter position.
        this.itemView.setTag(this);
    }
}
