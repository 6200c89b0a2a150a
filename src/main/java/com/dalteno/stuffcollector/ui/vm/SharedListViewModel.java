/*
 * Screen state shared between list screens: a search-mode flag that starts false, and a copy of
 * the backup UI's operation-in-progress flag kept current by a watcher registered in the
 * constructor and removed in onCleared.
 */
package com.dalteno.stuffcollector.ui.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalteno.liquid.watcher.Watcher;
import com.dalteno.stuffcollector.Core;

public class SharedListViewModel extends ViewModel {

    private final MutableLiveData<Boolean> searchMode = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> operationInProgress = new MutableLiveData<>();

    /**
     * Kept as a field so onCleared can remove the same instance that was registered.
     */
    private final Watcher<Boolean> progressWatcher = operationInProgress::postValue;

    public SharedListViewModel() {
        super();
        Core.getBackupUi().getOperationInProgress().watchNonNulls(progressWatcher);
    }

    @Override
    protected void onCleared() {
        Core.getBackupUi().getOperationInProgress().stopWatching(progressWatcher);
    }

    public LiveData<Boolean> getSearchMode() {
        return searchMode;
    }

    public void enterSearchMode() {
        this.searchMode.postValue(true);
    }

    public void exitSearchMode() {
        this.searchMode.postValue(false);
    }

    public LiveData<Boolean> getOperationInProgress() {
        return operationInProgress;
    }
}
