package com.dalteno.stuffcollector.boundaries.backup;

import java.io.File;
import java.io.IOException;

/**
 * Sink for backup content
 */

public interface BackupSink {

    /**
     * Adds additional files to the backup
     * @throws IOException If writing to the backup fails
     */
    void add(File... file) throws IOException;

    /**
     * Completes writing of the backup archive
     * @throws IOException If the backup storage fails to close the backup file.
     */
    void finish() throws IOException;
}
