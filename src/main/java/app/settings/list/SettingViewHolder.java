/*
 * Holds the views of one plain setting row (title, subtitle, icon, switch, badge and separator),
 * looked up once so SettingsAdapter can fill them on each bind without searching again.
 */
package app.settings.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import com.lock.app.pro.applockerpro.webmob.R;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingViewHolder extends RecyclerView.ViewHolder {
    
    public final TextView title;
    public final TextView subTitle;
    public final ImageView icon;
    public final SwitchCompat state;
    public final ImageView badge;
    public final View separator;
    
    public SettingViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.title);
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.sub_title);
        this.subTitle = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.icon);
        this.icon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.state);
        this.state = (SwitchCompat) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.badge);
        this.badge = (ImageView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.seprator);
        this.separator = findViewById6;
        // Tagging the row with its holder lets SettingsAdapter.onClick get the holder back from
        // the clicked view; the AppSetting is later stored under the separate R.id.setting key,
        // which leaves this plain tag in place.
        itemView.setTag(this);
    }
}
