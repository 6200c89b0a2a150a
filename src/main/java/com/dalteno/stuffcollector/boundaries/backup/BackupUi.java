/*
 * Holds the state the backup screens show: the list of known backups and a flag for whether a
 * backup operation is running. Presenters write through the show methods, and views read the same
 * holders through the getters.
 */
package com.dalteno.stuffcollector.boundaries.backup;

import com.dalteno.liquid.watcher.Value;
import com.dalteno.liquid.watcher.Variable;
import com.dalteno.stuffcollector.core.backup.BackupData;

import java.util.List;

/**
 * Backup presentation layer
 */

public class BackupUi {

    private final Variable<List<BackupData>> all = new Variable<>();
    /**
     * Starts false, so no operation appears to be running until showOperationInProgress is called.
     */
    private final Variable<Boolean> operationInProgress = new Variable<>(false);

    /**
     * Provides access to list of backups
     */
    public Value<List<BackupData>> getBackups() {
        return all;
    }

    public void showBackups(List<BackupData> backups) {
        all.set(backups);
    }

    public Variable<Boolean> getOperationInProgress() {
        return operationInProgress;
    }

    public void showOperationInProgress() {
        operationInProgress.set(true);
    }

    public void showOperationFinished() {
        operationInProgress.set(false);
    }

}
