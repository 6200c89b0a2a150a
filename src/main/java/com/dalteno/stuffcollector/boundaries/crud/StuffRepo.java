package com.dalteno.stuffcollector.boundaries.crud;

import com.dalteno.stuffcollector.boundaries.backup.BackupSink;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Data source abstraction for beer and wine
 */

public interface StuffRepo {

    /**
     * Obtain a beer by it's ID
     */
    Beer getBeer(long id);

    /**
     * Obtain a wine by it's ID
     */
    Wine getWine(long id);

    /**
     * Gets a list of all the beer the user has saved
     */
    List<Beer> getAllBeer();

    /**
     * Gets a list of all the wine the user has saved
     */
    List<Wine> getAllWine();

    /**
     * Gets a Beer object that can be used to build a new Beer from scratch
     */
    Beer createBeer(String name, Date date);

    /**
     * Gets a Wine object that can be used to build a new Wine from scratch
     */
    Wine createWine(String name, Date date);

    /**
     * Writes the beer and wine data into the given sink as part of a backup.
     */
    void backupTo(BackupSink sink) throws IOException;

    /**
     * Offers one zip entry from a backup; the boolean reports whether this repo took the entry.
     */
    boolean restore(ZipInputStream stream, ZipEntry entry) throws IOException;

    /**
     * Restore runs as startRestore, then restore for each entry, then completeRestore on success
     * or rollbackRestore on failure.
     */
    void startRestore() throws IOException;

    void completeRestore();

    void rollbackRestore();
}
