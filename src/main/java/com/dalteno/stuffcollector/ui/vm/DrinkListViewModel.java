/*
 * Base for the drink list view models: holds one LiveData of ListItem rows that subclasses fill
 * through postItems and screens observe through getItems.
 */
package com.dalteno.stuffcollector.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public abstract class DrinkListViewModel extends AndroidViewModel {

    private final MutableLiveData<List<ListItem>> items = new MutableLiveData<>();

    public DrinkListViewModel(Application application) {
        super(application);
    }

    public LiveData<List<ListItem>> getItems() {
        return items;
    }

    /**
     * Can be called from any thread; only the last of several quick posts reaches observers.
     */
    protected void postItems(@NonNull List<ListItem> items) {
        this.items.postValue(items);
    }

}
