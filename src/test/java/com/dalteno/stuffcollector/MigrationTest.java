/*
 * Checks that data from an older install, a drinks.db at schema version 4 or 5 plus a wine's
 * picture, is carried into the current store when the app starts. Each test names an application
 * subclass whose onCreate writes the old database, and for version 5 a picture, before calling
 * super. The legacy data is therefore on disk before BeerCollectorApp's own startup runs. Each
 * test then waits with Start.idle for the background work and reads the items back through
 * Core.getStuffUi. NoImagesDirApp builds on Version5App and first replaces both images directories
 * with links to a path that does not exist.
 */
package com.dalteno.stuffcollector;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalteno.stuffcollector.boundaries.image.ImageRepo;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Wine;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MigrationTest extends AppTest {

    /** Writes an old drinks.db of the given version before the app starts. */
    private static void writeLegacyDb(Context context, int version, String... sql) {
        // The same path the app resolves for this database name; on a fresh test filesystem its
        // databases directory may not exist yet, hence mkdirs.
        File file = context.getDatabasePath("drinks.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : sql) db.execSQL(statement);
        // Stores the number as SQLite's user_version, the header field that records which schema
        // the file holds.
        db.setVersion(version);
        // Closed before returning so the file is complete on disk when the app opens it.
        db.close();
    }

    /**
     * Writes the version 5 layout: a shared drink table plus beer and wine tables keyed by the
     * same _id, with two beers and one wine.
     */
    public static class Version5App extends BeerCollectorApp {
        @Override
        public void onCreate() {
            // The rows carry edge cases that the test expects to read back as null: Old Ale has an
            // empty brewer and year 0, and Old Lager has an empty country and alcohol 0.
            writeLegacyDb(this, 5,
                "CREATE TABLE drink (_id INTEGER PRIMARY KEY, type TEXT, name TEXT, entered INTEGER, rating REAL, country TEXT, comments TEXT, year INTEGER, alcohol REAL)",
                "CREATE TABLE beer (_id INTEGER PRIMARY KEY, kind TEXT, brewer TEXT)",
                "CREATE TABLE wine (_id INTEGER PRIMARY KEY, brewery INTEGER, sweetness INTEGER, variety TEXT)",
                "INSERT INTO drink VALUES (1, 'beer', 'Old Ale', 1000, 4, 'UK', 'nice', 0, 5.5)",
                "INSERT INTO beer VALUES (1, 'Ale', '')",
                "INSERT INTO drink VALUES (2, 'beer', 'Old Lager', 2000, 2, '', '', 1999, 0)",
                "INSERT INTO beer VALUES (2, 'Lager', 'Brew Co')",
                "INSERT INTO drink VALUES (3, 'wine', 'Old Red', 3000, 3, 'FR', null, 2010, 12.5)",
                "INSERT INTO wine VALUES (3, 0, 3, 'Syrah')");
            // The picture is named 3.jpeg after the wine's _id, so only that item should come out
            // with an image.
            File pictures = new File(getFilesDir(), "pictures");
            pictures.mkdirs();
            try {
                jpeg(new FileOutputStream(new File(pictures, "3.jpeg")), 40, 30);
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so a failed write stops startup and
                // fails the test.
                throw new IllegalStateException(e);
            }
            // Called last so the legacy files exist when the app's own startup looks for them.
            super.onCreate();
        }
    }

    /** The same old data on a device where neither images dir can be made. */
    public static class NoImagesDirApp extends Version5App {
        @Override
        public void onCreate() {
            try {
                // Covers both the external and the internal images directory.
                for (File dir : new File[]{getExternalFilesDir("images"), new File(getFilesDir(), "images")}) {
                    // Removes whatever is there, because createSymbolicLink throws if the path
                    // already exists.
                    dir.delete();
                    // The link target "gone" is never created, so the path exists only as a link
                    // to a missing place.
                    Files.createSymbolicLink(dir.toPath(), new File(dir.getParentFile(), "gone").toPath());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // as in a new process, where Core starts without an image repo of an earlier test
            Core.setImageRepo(ImageRepo.nullRepo);
            // Runs Version5App.onCreate, which writes the old data and then starts the app.
            super.onCreate();
        }
    }

    /**
     * Version 4 keeps every field of a beer in one beer table, with the brewery as text and no
     * wine table.
     */
    public static class Version4App extends BeerCollectorApp {
        @Override
        public void onCreate() {
            writeLegacyDb(this, 4,
                "CREATE TABLE beer (_id INTEGER PRIMARY KEY, name TEXT, entered INTEGER, rating REAL, country TEXT, comments TEXT, kind TEXT, brewery TEXT)",
                "INSERT INTO beer VALUES (7, 'Ancient', 500, 3.5, 'BE', 'old one', 'Tripel', 'Abbey')");
            super.onCreate();
        }
    }

    @Test
    @Config(application = Version5App.class)
    public void version5ItemsAndPhotoAreMigratedOnce() {
        // Waits until the migration work and what it posted to the main thread have run.
        Start.idle();
        Context app = RuntimeEnvironment.getApplication();
        List<Beer> beers = Core.getStuffUi().getAllBeer().get();
        List<Wine> wines = Core.getStuffUi().getAllWine().get();
        assertEquals(2, beers.size());
        Beer ale = beers.get(0);
        assertEquals(Arrays.asList("Old Ale", "Ale", "UK", "nice"), Arrays.asList(ale.getName(), ale.getStyle(), ale.getCountry(), ale.getComment()));
        assertEquals(Arrays.asList(4f, 5.5f, 1000L), Arrays.asList(ale.getRating(), ale.getAbv(), ale.getDateEntered().getTime()));
        // The empty brewer and year 0 of the first row are read back as absent values.
        assertNull(ale.getBrewer());
        assertNull(ale.getYear());
        Beer lager = beers.get(1);
        assertEquals(Arrays.asList("Brew Co", 1999), Arrays.asList(lager.getBrewer(), lager.getYear()));
        assertNull(lager.getCountry());
        assertNull(lager.getAbv());
        Wine red = wines.get(0);
        assertEquals(Arrays.asList("Old Red", "Red", "Sweet", "Syrah", 2010, 12.5f),
            Arrays.asList(red.getName(), red.getStyle(), red.getSweetness(), red.getGrape(), red.getYear(), red.getAbv()));
        // The wine's picture was copied to a new path, and a -thumb.jpeg made beside it.
        assertTrue(new File(red.getImagePath()).exists());
        assertTrue(new File(red.getImagePath().replace(".jpeg", "-thumb.jpeg")).exists());
        assertNull(ale.getImagePath());
        // The old file is gone and migrated.db exists.
        assertFalse(app.getDatabasePath("drinks.db").exists());
        assertTrue(app.getDatabasePath("migrated.db").exists());
        // The analytics stub in this project logs each event under the tag FirebaseAnalytics, so
        // ShadowLog shows whether the migration event was sent.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("db_migration"));

        // the app starts again, as after a restart of its process
        ((BeerCollectorApp) app).onCreate();
        Start.idle();
        assertEquals(2, Core.getStuffUi().getAllBeer().get().size());
        assertEquals(1, Core.getStuffUi().getAllWine().get().size());
    }

    @Test
    @Config(application = NoImagesDirApp.class)
    public void appStartsAndMigratesWhenNoImagesDirCanBeMade() {
        // Building the list screen proves startup did not fail when no images directory could be
        // made.
        Activity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        Start.idle();
        assertEquals(Arrays.asList("Old Ale", "Old Lager"), names(list));
        Wine red = Core.getStuffUi().getAllWine().get().get(0);
        assertEquals("Old Red", red.getName());
        // The wine still migrates, only without its picture.
        assertNull(red.getImagePath());
    }

    @Test
    @Config(application = Version4App.class)
    public void version4BeersAreUpgradedThenMigrated() {
        Start.idle();
        List<Beer> beers = Core.getStuffUi().getAllBeer().get();
        assertEquals(1, beers.size());
        Beer beer = beers.get(0);
        assertEquals(Arrays.asList("Ancient", "Tripel", "Abbey", "BE", "old one"),
            Arrays.asList(beer.getName(), beer.getStyle(), beer.getBrewer(), beer.getCountry(), beer.getComment()));
        // A delta of 0 demands the exact rating 3.5.
        assertEquals(3.5f, beer.getRating(), 0f);
        // The version 4 layout has no wines, so none appear after the upgrade.
        assertEquals(0, Core.getStuffUi().getAllWine().get().size());
    }
}
