/*
 * Holds the top-level settings list in LiveData. The list is filled in the constructor with the
 * recomended, security and tricks sections in display order, ready for a screen to observe and
 * pass to SettingsAdapter.
 */
package app.settings.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvazo.lock.applockerpro.models.AppSetting;

import java.util.ArrayList;

public final class SettingsViewModel extends ViewModel {
    
    public final MutableLiveData settings;
    
    public SettingsViewModel() {
        MutableLiveData mutableLiveData = new MutableLiveData();
        ArrayList arrayList = new ArrayList();
        arrayList.add(AppSetting.recomended);
        arrayList.add(AppSetting.security);
        arrayList.add(AppSetting.tricks);
        mutableLiveData.setValue(arrayList);
        this.settings = mutableLiveData;
    }
}
