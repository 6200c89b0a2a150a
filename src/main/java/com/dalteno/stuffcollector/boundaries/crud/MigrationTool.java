package com.dalteno.stuffcollector.boundaries.crud;

/**
 * Abstraction of migrating data
 */

public interface MigrationTool {

    /**
     * Are there items that have not yet been migrated
     */
    boolean haveDataToMigrate();

    /**
     * Migrates all items that have not yet been migrated
     */
    void migrate();

    /**
     * Resets the migration marker so items can be migrated again
     */
    void resetMigrationMarker();
}
