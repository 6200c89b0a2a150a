/*
 * Copies drinks once from a legacy SQLite database into the Room-backed repository. migrate runs
 * only while the legacy file exists and no success marker file is present. It opens the legacy
 * database through DbHelper, which upgrades a version 4 schema in place, then walks the drink
 * table. For each row it builds a beer or wine entity from the drink row plus its type-specific
 * row, moves the matching image and inserts the entity. Afterwards it writes the marker, renames
 * the legacy file and reports the legacy row count and new item count to analytics.
 */
package com.dalteno.stuffcollector.storage.stuff.room.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.boundaries.crud.MigrationTool;
import com.dalteno.stuffcollector.storage.R;
import com.dalteno.stuffcollector.storage.image.files.FilesImageRepo;
import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class DbMigration implements MigrationTool {

    public static final String TAG = "SC:Migration";

    private final Context context;

    private final RoomStuffRepo repo;

    private final FilesImageRepo imagesRepo;

    /**
     * Opened in migrate and shared by the row readers; null until then.
     */
    private SQLiteDatabase legacyDb;

    /**
     * Set from the cursor row count in migrateDrinks and reported after migration, so it includes
     * rows that failed or had an unknown type.
     */
    private int legacyDrinksCount;

    /**
     * Resource arrays indexed by the integer codes stored in the legacy wine table; parseStyle and
     * parseSweetness turn those codes into text.
     */
    private final String[] wineStyles;

    private final String[] wineSweetness;

    public DbMigration(Context context,
                       RoomStuffRepo repo,
                       FilesImageRepo imagesRepo) {

        this.context = context;
        this.repo = repo;
        this.imagesRepo = imagesRepo;

        //noinspection ConstantConditions
        this.wineStyles = context.getResources().getStringArray(R.array.legacy_wine_colors);
        //noinspection ConstantConditions
        this.wineSweetness = context.getResources().getStringArray(R.array.legacy_wine_sweetness);
    }

    @Override
    public void migrate() {
        try {
            // The progress UI is shown only when there is data, but the finally block reports the
            // operation finished in every case, even when nothing was migrated or a step threw.
            if (haveDataToMigrate()) {
                Core.getBackupUi().showOperationInProgress();
                // getReadableDatabase opens the file with DB_VERSION, so a version 4 file is
                // upgraded by DbHelper.onUpgrade before any reads.
                legacyDb = new DbHelper().getReadableDatabase();
                Log.i(TAG, "Migrating database from previous version");
                migrateDrinks();
                Log.i(TAG, "Database migration finished");
                // The marker is written and the database closed before cleanupLegacyDb renames its
                // file; the marker and the rename each keep haveDataToMigrate false on later
                // starts.
                markMigrationSuccess();
                legacyDb.close();
                cleanupLegacyDb();
                // Counts every beer and wine now in the repository, which includes items that
                // existed before this migration.
                int janpItemsCount = repo.getAllBeer().size() + repo.getAllWine().size();
                Core.getAnalytics().logMigration(legacyDrinksCount, janpItemsCount);
            }
        } finally {
            // Closes the legacy database also when reading it or writing the marker failed.
            if (legacyDb != null && legacyDb.isOpen()) legacyDb.close();
            Core.getBackupUi().showOperationFinished();
        }
    }

    private void cleanupLegacyDb() {
        // Renaming instead of deleting keeps the old data as migrated.db; the rename result is
        // ignored, so if it fails, the marker alone blocks a second migration.
        File legacyDbFile = context.getDatabasePath(DrinkMeta.DB_NAME);
        File destFile = context.getDatabasePath("migrated.db");
        //noinspection ResultOfMethodCallIgnored
        legacyDbFile.renameTo(destFile);
    }

    @Override
    public void resetMigrationMarker() {
        // Deleting the marker lets migrate run again only if the legacy file still exists under
        // its original name, which is not the case after cleanupLegacyDb has renamed it.
        if (getMigrationSuccessMarker().exists()) {
            //noinspection ResultOfMethodCallIgnored
            getMigrationSuccessMarker().delete();
        }
    }

    @Override
    public boolean haveDataToMigrate() {
        // Both conditions must hold: the legacy file is present and the marker is absent.
        if (!context.getDatabasePath(DrinkMeta.DB_NAME).exists()) {
            return false;
        }

        return !getMigrationSuccessMarker().exists();
    }

    private File getMigrationSuccessMarker() {
        return new File(context.getFilesDir(), "migration.success");
    }

    private void markMigrationSuccess() {
        // A failure to create the marker is only printed; if the rename also failed, the next
        // start would migrate the same rows again.
        try {
            //noinspection ResultOfMethodCallIgnored
            getMigrationSuccessMarker().createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void migrateDrinks() {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(DrinkMeta.Drink.TABLE_NAME);
        // Selects every column of every drink row; try-with-resources closes the cursor even if a
        // row fails.
        try (Cursor c = qb.query(legacyDb, null, null, null, null, null, null)) {
            legacyDrinksCount = c.getCount();
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Errors are caught per row, logged and sent to Crashlytics, so one bad row does
                // not stop the others.
                try {
                    migrateDrink(c);
                } catch (Exception e) {
                    Log.e(TAG, "DB entity migration error", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                c.moveToNext();
            }
        }
    }

    private void migrateDrink(Cursor c) {
        int id = c.getInt(c.getColumnIndex(DrinkMeta.Drink._ID));
        String type = c.getString(c.getColumnIndex(DrinkMeta.Drink.TYPE));
        Log.d(TAG, "migrating id:" + id + " type:" + type);
        // Rows whose type is neither beer nor wine are skipped; a null type throws here and is
        // caught by the per-row handler in migrateDrinks.
        if (type.equals("beer")) {
            createBeerFromCursor(legacyDb, c);
        } else if (type.equals("wine")) {
            createWineFromCursor(legacyDb, c);
        }
    }

    /**
     * The legacy _id is used to find the type-specific row and the image file; the Room id comes
     * from the insert and can differ.
     */
    private void createBeerFromCursor(SQLiteDatabase db, Cursor c) {
        long id = c.getLong(c.getColumnIndex(DrinkMeta.Drink._ID));
        BeerEntity entity = new BeerEntity();
        entity.name = c.getString(c.getColumnIndex(DrinkMeta.Drink.NAME));
        entity.rating = c.getFloat(c.getColumnIndex(DrinkMeta.Drink.RATING));
        entity.dateEntered = new Date(c.getLong(c.getColumnIndex(DrinkMeta.Drink.DATE_ENTERED)));
        entity.country = c.getString(c.getColumnIndex(DrinkMeta.Drink.COUNTRY_OF_ORIGIN));
        // Empty strings, and zero for year and alcohol, are stored as null, so a legacy year of 0
        // reads as no year.
        if (empty(entity.country)) {
            entity.country = null;
        }
        entity.comment = c.getString(c.getColumnIndex(DrinkMeta.Drink.COMMENTS));
        entity.year = c.getInt(c.getColumnIndex(DrinkMeta.Drink.YEAR));
        if (entity.year == 0) {
            entity.year = null;
        }
        entity.abv = c.getFloat(c.getColumnIndex(DrinkMeta.Drink.ALCOHOL));
        if (entity.abv == 0.f) {
            entity.abv = null;
        }
        // Type-specific fields and the image path must be set before the insert, because nothing
        // updates the entity afterwards.
        readBeerFields(db, entity, id);
        migrateImages(id, entity);
        entity.id = repo.getDao().insertBeer(entity);
    }

    private void readBeerFields(SQLiteDatabase db, BeerEntity entity, long id) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(DrinkMeta.Beer.TABLE_NAME);
        // Matches on the shared _id; since _id is the primary key at most one row is found, and if
        // none is found, style and brewer stay null.
        try (Cursor c = qb.query(db, null, BaseColumns._ID + " = ?", new String[]{Long.toString(id)}, null, null, null)){
            c.moveToFirst();
            while (!c.isAfterLast()) {
                entity.style = c.getString(c.getColumnIndex(DrinkMeta.Beer.KIND));
                if (empty(entity.style)) {
                    entity.style = null;
                }
                entity.brewer = c.getString(c.getColumnIndex(DrinkMeta.Beer.BREWER));
                if (empty(entity.brewer)) {
                    entity.brewer = null;
                }
                c.moveToNext();
            }
        }
    }

    private void createWineFromCursor(SQLiteDatabase db, Cursor c) {
        long id = c.getLong(c.getColumnIndex(DrinkMeta.Drink._ID));
        WineEntity entity = new WineEntity();
        entity.name = c.getString(c.getColumnIndex(DrinkMeta.Drink.NAME));
        entity.rating = c.getFloat(c.getColumnIndex(DrinkMeta.Drink.RATING));
        entity.dateEntered = new Date(c.getLong(c.getColumnIndex(DrinkMeta.Drink.DATE_ENTERED)));
        entity.country = c.getString(c.getColumnIndex(DrinkMeta.Drink.COUNTRY_OF_ORIGIN));
        if (empty(entity.country)) {
            entity.country = null;
        }
        entity.comment = c.getString(c.getColumnIndex(DrinkMeta.Drink.COMMENTS));
        entity.year = c.getInt(c.getColumnIndex(DrinkMeta.Drink.YEAR));
        if (entity.year == 0) {
            entity.year = null;
        }
        entity.abv = c.getFloat(c.getColumnIndex(DrinkMeta.Drink.ALCOHOL));
        if (entity.abv == 0.f) {
            entity.abv = null;
        }
        readWineFields(db, entity, id);
        migrateImages(id, entity);
        entity.id = repo.getDao().insertWine(entity);
    }

    private void readWineFields(SQLiteDatabase db, WineEntity entity, long id) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(DrinkMeta.Wine.TABLE_NAME);
        try (Cursor c = qb.query(db, null, BaseColumns._ID + " = ?", new String[]{Long.toString(id)}, null, null, null)) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Style and sweetness are stored as integers and turned into text through the
                // resource arrays; a code outside the array gives an empty string, which then
                // becomes null.
                entity.style = parseStyle(c.getInt(c.getColumnIndex(DrinkMeta.Wine.COLOR)));
                if (empty(entity.style)) {
                    entity.style = null;
                }
                entity.sweetness = parseSweetness(c.getInt(c.getColumnIndex(DrinkMeta.Wine.SWEETNESS)));
                if (empty(entity.sweetness)) {
                    entity.sweetness = null;
                }
                entity.grape = c.getString(c.getColumnIndex(DrinkMeta.Wine.VARIETY));
                if (empty(entity.grape)) {
                    entity.grape = null;
                }
                c.moveToNext();
            }
        }
    }

    /**
     * Index 2 returns the third entry of legacy_wine_colors; a negative index, or one at or past
     * the array length, returns an empty string.
     */
    private String parseStyle(int index) {
        if (index >= 0 && index < wineStyles.length) {
            return this.wineStyles[index];
        } else {
            return "";
        }
    }

    private String parseSweetness(int index) {
        if (index >= 0 && index < wineSweetness.length) {
            return this.wineSweetness[index];
        } else {
            return "";
        }
    }

    /**
     * True for null and for a zero-length string.
     */
    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The image is looked for first in the legacy pictures folder, then under the new base dir
     * with the same legacy id; with neither, or without an image repo, imagePath stays unset.
     */
    public void migrateImages(long id, BeerEntity entity) {
        // With no image repo the entity gets no image path, and migration of the row continues.
        if (imagesRepo == null) return;
        File legacyImageDir = new File(context.getFilesDir(), "pictures");
        //noinspection ConstantConditions
        File newImageDir = imagesRepo.getBaseDir();
        File legacyImage = new File(legacyImageDir, id + ".jpeg");
        File newImageName = new File(newImageDir, id + ".jpeg");
        if (legacyImage.exists()) {
            Log.d(TAG, "Migrate image " + legacyImage);
            // storeImageForItem receives the legacy id and the found file, and its return value
            // becomes the entity's image path.
            entity.imagePath = imagesRepo.storeImageForItem("", id, legacyImage);
        } else if (newImageName.exists()) {
            Log.d(TAG, "Migrate image " + newImageName);
            entity.imagePath = imagesRepo.storeImageForItem("", id, newImageName);
        }
    }

    /**
     * Same search as the beer variant; the two differ only in the first argument passed to
     * storeImageForItem.
     */
    public void migrateImages(long id, WineEntity entity) {
        if (imagesRepo == null) return;
        File legacyImageDir = new File(context.getFilesDir(), "pictures");
        //noinspection ConstantConditions
        File newImageDir = imagesRepo.getBaseDir();
        File legacyImage = new File(legacyImageDir, id + ".jpeg");
        File newImageName = new File(newImageDir, id + ".jpeg");
        if (legacyImage.exists()) {
            Log.d(TAG, "Migrate image " + legacyImage);
            entity.imagePath = imagesRepo.storeImageForItem("wine", id, legacyImage);
        } else if (newImageName.exists()) {
            Log.d(TAG, "Migrate image " + newImageName);
            entity.imagePath = imagesRepo.storeImageForItem("wine", id, newImageName);
        }
    }

    /**
     * Opens drinks.db at DB_VERSION; it is used only for reading, so onCreate creates no tables.
     */
    private class DbHelper extends SQLiteOpenHelper {

        public DbHelper() {
            super(context, DrinkMeta.DB_NAME, null, DrinkMeta.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // do nothing
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "upgrade database, versions " + oldVersion + " to " + newVersion);

            // Only an old version of 4 has an upgrade path; any other older version goes to
            // onCreate, which does nothing, so its tables are left as they are.
            switch (oldVersion) {
                case 4:
                    upgradeDatabaseFromVersion4(db);
                    break;
                default:
                    Log.d(TAG, "no upgrade from version " + oldVersion);
                    onCreate(db);
            }
        }

        /**
         * Upgrades from version 4 to version 5.
         *
         * @param db the database.
         */
        private void upgradeDatabaseFromVersion4(SQLiteDatabase db) {
            // Statements run in array order and each depends on the ones before; for example, the
            // new beer table can only be created after the old one has been renamed to tmp.
            for (String sql : DrinkMeta.MIGRATE_VERSION_4) {
                db.execSQL(sql);
            }
        }
    }

    /**
     * Table and column names of the legacy database files; the queries above read columns by these
     * names.
     */
    private static class DrinkMeta {
        public static final String DB_NAME = "drinks.db";
        /**
         * Opening with 5 makes SQLiteOpenHelper call onUpgrade for files stored at a lower
         * version.
         */
        public static final int DB_VERSION = 5;

        public static final class Drink implements BaseColumns {
            private Drink() {}
            public static final String TABLE_NAME = "drink";
            public static final String TYPE = "type";
            public static final String NAME = "name";
            public static final String RATING = "rating";
            public static final String DATE_ENTERED = "entered";
            public static final String COUNTRY_OF_ORIGIN = "country";
            public static final String COMMENTS = "comments";
            public static final String YEAR = "year";
            public static final String ALCOHOL = "alcohol";
            static final String CREATE_SQL =
                    "CREATE TABLE " + TABLE_NAME + " ("
                            + _ID + " INTEGER PRIMARY KEY, "
                            + TYPE + " TEXT, "
                            + NAME + " TEXT, "
                            + DATE_ENTERED + " INTEGER, "
                            + RATING + " REAL, "
                            + COUNTRY_OF_ORIGIN + " TEXT, "
                            + COMMENTS + " TEXT, "
                            + YEAR + " INTEGER, "
                            + ALCOHOL + " REAL"
                            + ");";
        }

        public static final class Beer implements BaseColumns {
            private Beer() {}
            public static final String TABLE_NAME = "beer";
            public static final String KIND = "kind";
            public static final String BREWER = "brewer";
            static final String CREATE_SQL =
                    "CREATE TABLE " + TABLE_NAME + " ("
                            + _ID + " INTEGER PRIMARY KEY, "
                            + KIND + " TEXT, "
                            + BREWER + " TEXT"
                            + ");";
        }

        public static final class Wine implements BaseColumns {
            private Wine() {}
            public static final String TABLE_NAME = "wine";
            public static final String COLOR = "brewery";
            public static final String SWEETNESS = "sweetness";
            public static final String VARIETY = "variety";
            static final String CREATE_SQL =
                    "CREATE TABLE " + TABLE_NAME + " ("
                            + _ID + " INTEGER PRIMARY KEY, "
                            + COLOR + " INTEGER, "
                            + SWEETNESS + " INTEGER, "
                            + VARIETY + " TEXT"
                            + ");";
        }

        /**
         * Required steps to migrate version 4 to version 5.
         */
        static final String[] MIGRATE_VERSION_4 = {
                // 1-rename beer table
                "ALTER TABLE beer RENAME TO tmp;",

                // 2-create tables in new format
                Drink.CREATE_SQL,
                Beer.CREATE_SQL,
                Wine.CREATE_SQL,

                // 3-copy data into new table
                "INSERT INTO drink (_id, name, entered, rating, country, comments) "
                     + "SELECT _id, name, entered, rating, country, comments FROM tmp;",
                "UPDATE drink SET type=\"beer\";",
                "INSERT INTO beer (_id, kind, brewer) "
                        + "SELECT _id, kind, brewery FROM tmp;",

                // 4-drop old table
                "DROP TABLE tmp;"
        };
    }
}
