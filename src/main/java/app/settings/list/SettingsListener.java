/*
 * Callbacks that SettingsAdapter uses to report clicks and switch toggles, passed up through
 * nested adapters.
 */
package app.settings.list;

import com.lanvazo.lock.applockerpro.models.AppSetting;

public interface SettingsListener {
    void onSettingClick(AppSetting setting);
    void onSettingChecked(AppSetting setting, boolean isChecked);

}
