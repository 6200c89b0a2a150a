package com.dalteno.stuffcollector.boundaries.backup;

import android.net.Uri;

import com.dalteno.stuffcollector.core.backup.BackupData;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Data source abstraction for backups
 */

public interface BackupRepo {

    BackupRepo nullRepo = new BackupRepo() {
        @Override
        public List<BackupData> getBackups() {
            // An empty list rather than null, so callers can iterate without checking.
            return Collections.emptyList();
        }

        @Override
        public BackupSink newBackup() {
            // Returns a sink whose add and finish do nothing, so a backup run completes without
            // error and stores nothing.
            return new BackupSink() {
                @Override
                public void add(File... file) {
                }

                @Override
                public void finish() {
                }
            };
        }

        @Override
        public void delete(BackupData backup) throws IOException {
            // NOOP
        }

        @Override
        public void importBackup(Uri uri) {
            // NOOP
        }
    };

    /**
     * Gets a list of BackupData objects that can be used to obtain more information
     * about the backups available
     */
    List<BackupData> getBackups();

    /**
     * Delete a particular backup.
     */
    void delete(BackupData backup) throws IOException;

    /**
     * Creates a new backup
     */
    BackupSink newBackup() throws IOException;

    /**
     * Imports a backup from another source
     */
    void importBackup(Uri file);
}
