/*
 * Shows a list of advertised apps in a RecyclerView, one row per JAdvertise with its title, an
 * icon loaded through Glide and an install button. Rows come from the apps list of the current
 * JAppList, and setData swaps in a new list and redraws every row. Each bound row stores its
 * JAdvertise as the button's tag. The holder's click listener reads that tag back and passes it to
 * VirtualServer.GetServer(...).AdvClicked(ad, true, null).
 */
package com.cylanex.manager.connect.api.ui.apps.applist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JAppList;

import com.lock.app.pro.applockerpro.webmob.R;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Replaced as a whole by setData; it may be null, which getItemCount treats as an empty list.
     */
    private JAppList appList;
    private Context context;

    public AppListAdapter(Context context, JAppList appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public int getItemCount() {
        // A null list or a null apps field gives zero rows, so onBindViewHolder only runs when
        // apps exists.
        return appList==null || appList.apps==null ?0:appList.apps.size();
    }
    public void setData(JAppList appList){
        this.appList = appList;
        // Every row is rebound, since no difference between the old and new lists is computed.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        JAdvertise ad = appList.apps.get(position);
        // Holders are recycled across positions and their listener is created only once, so the
        // tag is how a click finds the entry currently bound to that row.
        holder.button.setTag(ad);
        holder.textViewAppName.setText(ad.getTitle());
        String picUrl = ad.getPicUrl();

        // Load the app icon, showing the loading drawable meanwhile and on error
        Context context = holder.itemView.getContext();
        RequestManager requestManager = Glide.with(context);
        int loading = R.drawable.loading;
        // Calling into on the same ImageView replaces any load still pending from an earlier
        // binding of this recycled holder.
        requestManager.asDrawable()
                .load(picUrl)
                .placeholder(loading)
                .error(loading)
                .into(holder.icon);
    }


    @NonNull
    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot leaves adding the view to the parent to RecyclerView.
        View view = inflater.inflate(R.layout.list_item_app, parent, false);
        return new AppListAdapter.AppViewHolder(view);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView textViewAppName;
        ImageView icon;
        Button button;
        public AppViewHolder(View itemView) {
            super(itemView);
            textViewAppName = itemView.findViewById(R.id.textViewAppName);
            icon = itemView.findViewById(R.id.imageViewIcon );
            button = itemView.findViewById(R.id.install_button );

            // The instanceof check makes clicks do nothing until a JAdvertise has been bound to
            // this holder.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button.getTag() != null && button.getTag() instanceof JAdvertise ){
                        JAdvertise ad = (JAdvertise)button.getTag();
                        VirtualServer.GetServer(button.getContext()).AdvClicked(ad, true, null );
                    }
                }
            });
        }
    }
}
