/*
 * Sends app events to Firebase. The three count events go to Analytics as named events with
 * integer parameters, while errors, backup and restore go to Crashlytics as a recorded exception
 * or a log line. Each logging method catches Exception and only prints the stack trace, so an
 * Exception thrown while reporting is not passed to the caller. The Analytics instance is fetched
 * once in the constructor, and Crashlytics is fetched on each call.
 */
package com.dalteno.stuffcollector;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalteno.stuffcollector.boundaries.settings.AnalyticsGateway;

public class FirebaseGateway implements AnalyticsGateway {

    private final FirebaseAnalytics analytics;

    public FirebaseGateway(Context ctx) {
        analytics = FirebaseAnalytics.getInstance(ctx);
    }

    @Override
    public void logMigration(int legacyItems, int migratedItems) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("legacy_items", legacyItems);
            extras.putInt("migrated_items", migratedItems);
            analytics.logEvent("db_migration", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logNewBeer(int beerCount, int wineCount) {
        try {
            Bundle extras = new Bundle();
            // logNewBeer and logNewWine send the same two counts and differ only in event name.
            extras.putInt("beer_count", beerCount);
            extras.putInt("wine_count", wineCount);
            analytics.logEvent("new_beer", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logNewWine(int beerCount, int wineCount) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("beer_count", beerCount);
            extras.putInt("wine_count", wineCount);
            analytics.logEvent("new_wine", extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logError(Throwable throwable) {
        try {
            // Recorded as a non-fatal report; the throwable is not rethrown.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logBackup() {
        try {
            FirebaseCrashlytics.getInstance().log("Performing backup");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logRestore() {
        try {
            FirebaseCrashlytics.getInstance().log("Performing restore");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
