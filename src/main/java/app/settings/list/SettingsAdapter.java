/*
 * Drives a RecyclerView of AppSetting entries. A setting with sub-settings becomes an expandable
 * section that holds its own nested SettingsAdapter; any other setting becomes a row with a title,
 * subtitle, icon, switch and badge. When a section is bound, its child adapter gets this adapter
 * as its listener and a level one deeper, so clicks and switch changes in nested lists are passed
 * up through onSettingClick and onSettingChecked until they reach the outermost listener. Views
 * carry their AppSetting under the R.id.setting tag, which onClick and onCheckedChanged read back
 * to learn which setting was touched.
 */
package app.settings.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvazo.lock.applockerpro.models.AppSetting;
import com.lanvazo.lock.applockerpro.models.SettingState;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;
import java.util.List;

import state.AppState;

import app.lock.settings.LockSettings;

public final class SettingsAdapter extends RecyclerView.Adapter implements View.OnClickListener, SettingsListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Holds AppSetting values; getItemViewType and onBindViewHolder cast each element to
     * AppSetting.
     */
    public List items;
    /**
     * For a nested adapter this is the parent adapter, set during the parent's bind; for the
     * outermost adapter it is set from outside.
     */
    public SettingsListener listener;
    /**
     * Nesting depth, 0 at the top. Above 0 it selects the level1 section layout, and above 1 it
     * hides the separator under the last row.
     */
    public int level;
    /**
     * Row badges appear only while this is true; section badges do not depend on it.
     */
    public boolean showBadges;
    
    public SettingsAdapter(ArrayList arrayList) {
        this.items = arrayList;
        this.showBadges = true;
    }
    
    public final void setItems(List list) {
        this.items = list;
        // A full rebind, because no finer change notification is available when the whole list is
        // swapped.
        notifyDataSetChanged();
    }
    
    @Override
    public void onSettingClick(AppSetting item) {
        // Forwards events from a child adapter upward; if no listener is set, the event is
        // dropped.
        SettingsListener settingsListener = this.listener;
        if (settingsListener != null) {
            settingsListener.onSettingClick(item);
        }
    }
    
    @Override
    public void onSettingChecked(AppSetting item, boolean checked) {
        SettingsListener settingsListener2 = this.listener;
        if (settingsListener2 != null) {
            settingsListener2.onSettingChecked(item, checked);
        }
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    // Settings with sub-settings are sections (type 0), the rest plain items (type 1).
    @Override
    public final int getItemViewType(int position) {
        return !((AppSetting) this.items.get(position)).hasSubSettings() ? 1 : 0;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of either type go through one of the two blocks below, chosen by the holder's
        // class rather than by position.
        SettingItemHolder sectionHolder = holder instanceof SettingItemHolder ?
            (SettingItemHolder) holder : null;
        if (sectionHolder != null) {
            View view = sectionHolder.itemView;
            view.setTag(R.id.setting, this.items.get(position));
            int title = ((AppSetting) this.items.get(position)).getTitle();
            sectionHolder.title.setText(title);
            SettingsAdapter childAdapter = sectionHolder.adapter;
            if (childAdapter != null) {
                // Routing the child's events to this adapter is what lets nested events climb to
                // the top listener.
                childAdapter.listener = this;
            }
            childAdapter.level = this.level + 1;
            int icon = ((AppSetting) this.items.get(position)).getIcon();
            sectionHolder.icon.setImageResource(icon);
            Boolean hasBadge = ((AppSetting) this.items.get(position)).getHasBadge();
            ImageView badge = sectionHolder.badge;
            badge.setTag(hasBadge);
            // The section badge shows only when the setting has a badge and the child list is
            // collapsed (GONE), so a badge is not shown next to open sub-items.
            int visibility = (((AppSetting) this.items.get(position)).getHasBadge() && sectionHolder.settingList.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE;
            badge.setVisibility(visibility);
            SwitchCompat state = sectionHolder.stateSwitch;
            // The listener is detached before setChecked, so that restoring a recycled view's
            // state does not fire onCheckedChanged and report a toggle the user never made; it is
            // attached again below.
            state.setOnCheckedChangeListener(null);
            // justEnabled counts as checked, but the clickable rule below allows only enabled or
            // disabled, so a justEnabled switch is shown on but cannot be toggled.
            boolean isChecked = ((AppSetting) this.items.get(position)).getState() == SettingState.enabled || ((AppSetting) this.items.get(position)).getState() == SettingState.justEnabled;
            state.setChecked(isChecked);
            state.setVisibility(((AppSetting) this.items.get(position)).getState() == SettingState.none ? View.GONE : View.VISIBLE);
            state.setClickable(((AppSetting) this.items.get(position)).getState() == SettingState.enabled || ((AppSetting) this.items.get(position)).getState() == SettingState.disabled);
            state.setOnCheckedChangeListener(this);
            state.setTag(R.id.setting, this.items.get(position));
            state.setTag(sectionHolder);
            // The show/hide icon takes the switch's place: it is visible exactly when the switch
            // is hidden, which means when the state is none.
            int stateVisibility = state.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            sectionHolder.showHideIcon.setVisibility(stateVisibility);
            boolean tagValue = ((AppSetting) this.items.get(position)).getState() == SettingState.none;
            sectionHolder.clickableTitle.setTag(tagValue);
            Context context = sectionHolder.itemView.getContext();
            // If this returns null, the child adapter keeps whatever items it held before.
            ArrayList subSettings = ((AppSetting) this.items.get(position)).getSubSettings(context);
            if (subSettings != null) {
                childAdapter.setItems(subSettings);
            }
            // The recomended section is collapsed once the lock settings are connected and device
            // admin is active.
            if (this.items.get(position) == AppSetting.recomended) {
                LockSettings lockSettings = AppState.lockSettings;
                if (lockSettings != null && lockSettings.isConnected()) {
                    LockSettings lockSettings2 = AppState.lockSettings;
                    if (lockSettings2 != null && lockSettings2.isDeviceAdminActive()) {
                        sectionHolder.setExpanded(false);
                    }
                }
            }
            // A section that has a switch follows it: checked means expanded. Because this runs
            // after the recomended check, it wins whenever recomended has a state other than none.
            if (((AppSetting) this.items.get(position)).getState() != SettingState.none) {
                sectionHolder.setExpanded(state.isChecked());
            }
        }
        SettingViewHolder rowHolder = holder instanceof SettingViewHolder ?
            (SettingViewHolder) holder : null;
        if (rowHolder != null) {
            SwitchCompat state = rowHolder.state;
            state.setOnCheckedChangeListener(null);
            View view = rowHolder.itemView;
            view.setTag(R.id.setting, this.items.get(position));
            int title = ((AppSetting) this.items.get(position)).getTitle();
            rowHolder.title.setText(title);
            Context context = rowHolder.itemView.getContext();
            String subTitle = ((AppSetting) this.items.get(position)).getsubTitle(context);
            rowHolder.subTitle.setText(subTitle);
            int icon = ((AppSetting) this.items.get(position)).getIcon();
            rowHolder.icon.setImageResource(icon);
            boolean isChecked = ((AppSetting) this.items.get(position)).getState() == SettingState.enabled || ((AppSetting) this.items.get(position)).getState() == SettingState.justEnabled;
            state.setChecked(isChecked);
            // Rows use INVISIBLE instead of GONE, so a row without a switch keeps the same width
            // for its text as rows that have one.
            int visibility = ((AppSetting) this.items.get(position)).getState() == SettingState.none ? View.INVISIBLE : View.VISIBLE;
            state.setVisibility(visibility);
            state.setClickable(((AppSetting) this.items.get(position)).getState() == SettingState.enabled || ((AppSetting) this.items.get(position)).getState() == SettingState.disabled);
            state.setTag(rowHolder);
            if (this.level > 1) {
                // Below level 1 the last row has no separator: with 4 items at level 2, positions
                // 0 to 2 show it and position 3 hides it.
                int separatorVisibility = position == getItemCount() - 1 ? View.GONE : View.VISIBLE;
                rowHolder.separator.setVisibility(separatorVisibility);
            } else {
                rowHolder.separator.setVisibility(View.VISIBLE);
            }
            int badgeVisibility = (((AppSetting) this.items.get(position)).getHasBadge() && this.showBadges) ? View.VISIBLE : View.GONE;
            rowHolder.badge.setVisibility(badgeVisibility);
            state.setTag(R.id.setting, this.items.get(position));
            state.setOnCheckedChangeListener(this);
            // Row clicks are wired here on each bind, while section views get their click listener
            // once, when they are created.
            view.setOnClickListener(this);
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object obj;
        AppSetting item = null;
        if (buttonView != null) {
            obj = buttonView.getTag(R.id.setting);
        } else {
            obj = null;
        }
        if (obj instanceof AppSetting) {
            item = (AppSetting) obj;
        }
        if (item != null) {
            SettingsListener settingsListener = this.listener;
            if (settingsListener != null) {
                settingsListener.onSettingChecked(item, isChecked);
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        Object tag;
        Object tag2;
        Object obj = null;
        if (view != null) {
            tag = view.getTag();
        } else {
            tag = null;
        }
        SettingItemHolder itemHolder = tag instanceof SettingItemHolder ?
            (SettingItemHolder) tag : null;
        if (view != null) {
            tag2 = view.getTag();
        } else {
            tag2 = null;
        }
        SettingViewHolder rowHolder = tag2 instanceof SettingViewHolder ?
            (SettingViewHolder) tag2 : null;
        if (view != null) {
            obj = view.getTag(R.id.setting);
        }
        AppSetting item = obj instanceof AppSetting ? (AppSetting) obj : null;
        if (item != null) {
            SettingsListener settingsListener = this.listener;
            if (settingsListener != null) {
                settingsListener.onSettingClick(item);
            }
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a section, as decided by getItemViewType.
        if (viewType == 0) {
            Context context = parent.getContext();
            // Nested sections use the level1 layout, and top-level sections use the plain section
            // layout.
            int layoutId = this.level > 0 ? R.layout.setting_list_section_item_level1 : R.layout.setting_list_section_item;
            View inflate = LayoutInflater.from(context).inflate(layoutId, parent, false);
            inflate.setOnClickListener(this);
            return new SettingItemHolder(inflate);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_list_item, parent, false);
        return new SettingViewHolder(view);
    }
}
