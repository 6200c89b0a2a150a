package com.dalteno.stuffcollector.boundaries.settings;

/**
 * Interface to analytics tracking
 */

public interface AnalyticsGateway {

    /**
     * Called with errors so they are recorded by analytics.
     */
    void logError(Throwable e);

    void logNewBeer(int beerCount, int wineCount);

    void logNewWine(int beerCount, int wineCount);

    void logBackup();

    void logRestore();

    /**
     * Records how many legacy rows a migration read and how many items the repo holds after it.
     */
    void logMigration(int legacyItems, int migratedItems);
}
