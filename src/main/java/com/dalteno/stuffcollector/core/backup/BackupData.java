package com.dalteno.stuffcollector.core.backup;

import android.net.Uri;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Describes a single backup and gives access to its contents.
 */

public abstract class BackupData {
    /**
     * Opens the backup as a zip stream; the caller must close it.
     */
    public abstract ZipInputStream open() throws IOException;
    public abstract void delete() throws IOException;

    public abstract String getName();
    /**
     * Together with getName and getSizeInBytes, describes the backup so it can be listed without
     * opening it.
     */
    public abstract long getTimestamp();
    public abstract long getSizeInBytes();
    public abstract Uri getUri();
}
