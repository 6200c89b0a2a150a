/*
 * Turns the backup list and the busy flag exposed by Core's backup UI into LiveData for a backup
 * and restore screen. The constructor registers two watchers and onCleared removes the same field
 * instances, so each registration is paired with its removal. Each delivered backup list is
 * rebuilt into display items whose description joins a locale-formatted time and a size in MiB.
 */
package com.dalteno.stuffcollector.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalteno.liquid.watcher.Watcher;
import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.core.backup.BackupData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BackupRestoreViewModel extends AndroidViewModel {

    private final MutableLiveData<List<BackupItem>> backupItems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> operationInProgress = new MutableLiveData<>();

    /**
     * Runs on every delivery and rebuilds the whole list; postValue hands it to the main thread,
     * and if several posts land before that thread runs, observers see only the last.
     */
    private final Watcher<List<BackupData>> backupDataWatcher = backupData -> backupItems.postValue(buildItems(backupData));
    private final Watcher<Boolean> progressWatcher = operationInProgress::postValue;


    public BackupRestoreViewModel(@NonNull Application application) {
        super(application);
        Core.getBackupUi().getBackups().watchNonNulls(backupDataWatcher);
        Core.getBackupUi().getOperationInProgress().watchNonNulls(progressWatcher);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Core.getBackupUi().getBackups().stopWatching(backupDataWatcher);
        Core.getBackupUi().getOperationInProgress().stopWatching(progressWatcher);
    }

    public LiveData<List<BackupItem>> getBackupItems() {
        return backupItems;
    }

    public LiveData<Boolean> getOperationInProgress() {
        return operationInProgress;
    }

    private List<BackupItem> buildItems(List<BackupData> backupData) {
        List<BackupItem> items = new ArrayList<>();
        for (BackupData b : backupData) {
            // Description example: a 5,242,880-byte backup becomes "<date and time> | 5.00 MiB".
            items.add(new BackupItem(b.getName(), formatFileTime(b.getTimestamp()) + " | " + formatFileSize(b.getSizeInBytes()), b));
        }
        return items;
    }

    private String formatFileTime(long timestamp) {
        // Uses the device's default locale and time zone; the timestamp is read as milliseconds
        // since the epoch, as Date expects.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        return dateFormat.format(new Date(timestamp));
    }

    private String formatFileSize(long size) {
        // Divides by 1024 twice, so 1,572,864 bytes gives 1.5 and prints "1.50 MiB"; Locale.US
        // keeps a dot as the decimal separator.
        return String.format(Locale.US, "%01.02f MiB", size / 1024f / 1024f);
    }

    public static class BackupItem {

        public final String name;
        public final String description;
        public final BackupData data;

        public BackupItem(final String name, final String description, final BackupData data) {
            this.name = name;
            this.description = description;
            this.data = data;
        }

        /**
         * Equality and hash use only name and description, so items for different BackupData with
         * the same text compare equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BackupItem that = (BackupItem) o;
            return name.equals(that.name) &&
                    description.equals(that.description);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, description);
        }
    }
}
