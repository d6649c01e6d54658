/*
 * Keeps an item list as LiveData that starts as an empty list, not null.
 */
package app.forgetpassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class ItemsViewModel extends ViewModel {

    public final MutableLiveData<ArrayList<Object>> itemsLiveData;
    public final MutableLiveData<ArrayList<Object>> items;

    public ItemsViewModel() {
        itemsLiveData = new MutableLiveData<>();
        itemsLiveData.setValue(new ArrayList<>());
        // Both fields point to the same object, so updates through either are seen by both.
        items = itemsLiveData;
    }
}
