package com.dalteno.stuffcollector.boundaries.settings;

/**
 * Interface to analytics tracking
 */

public interface AnalyticsGateway {

    /**
     * Called with errors so they are recorded by analytics.
     */
    void logError(Throwable e);

    void logNewBeer(int rating, int countOfPhotos);

    void logNewWine(int rating, int countOfPhotos);

    void logBackup();

    void logRestore();

    /**
     * Records how many beers and wines were moved by a migration.
     */
    void logMigration(int numberBeer, int numberWine);
}
