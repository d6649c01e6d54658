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

import com.bumptech.glide.b;
import com.bumptech.glide.m_2;
import com.bumptech.glide.p_2;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JAppList;

import res.Drawables;
import res.LayoutRes;
import res.ResourceIds;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private JAppList appList;
    private Context context;

    public AppListAdapter(Context context, JAppList appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public int getItemCount() {
        return appList==null || appList.apps==null ?0:appList.apps.size();
    }
    public void setData(JAppList appList){
        this.appList = appList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        JAdvertise ad = appList.apps.get(position);
        holder.button.setTag(ad);
        holder.textViewAppName.setText(ad.getTitle());
        String picUrl = ad.getPicUrl();

        // Load the app icon, showing the loading drawable meanwhile and on error
        Context context = holder.itemView.getContext();
        p_2 requestManager = b.b(context).c(context);
        int loading = Drawables.loading;
        new m_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b_2)
                .E(picUrl)
                .m(loading)
                .h(loading)
                .C(holder.icon);
    }


    @NonNull
    @Override
    public AppListAdapter.AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.list_item_app, parent, false);
        return new AppListAdapter.AppViewHolder(view);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView textViewAppName;
        ImageView icon;
        Button button;
        public AppViewHolder(View itemView) {
            super(itemView);
            textViewAppName = itemView.findViewById(ResourceIds.textViewAppName);
            icon = itemView.findViewById(ResourceIds.imageViewIcon );
            button = itemView.findViewById(ResourceIds.install_button );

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
