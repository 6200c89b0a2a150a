/*
 * Builds the SQLite open helper for the beer and wine tables and connects Room's lifecycle hooks
 * to them. createOpenHelper wraps a RoomOpenHelper delegate with four jobs: it creates the tables
 * on a fresh file, drops them on a destructive migration, checks on each open that every table
 * matches the entity layout, and stores the schema hash in room_master_table so later opens can
 * compare it. The invalidation tracker watches the same two tables, so observers of queries on
 * them learn of writes. getStuffDao builds one DAO per database instance and returns that instance
 * on every later call.
 */
package com.dalteno.stuffcollector.storage.stuff.room.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * StuffDatabase in the form Room's annotation processor gives it, kept by hand like StuffDao_Impl:
 * creates and validates the beer and wine tables and hands out the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StuffDatabase_Impl extends StuffDatabase {
  // Holds the single DAO for this database. It is volatile so that the unlocked first check in
  // getStuffDao sees an instance fully published by another thread.
  private volatile StuffDao _stuffDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 must match the version in the @Database annotation. The two hash
    // strings passed after the delegate are compared with the hash stored in room_master_table to
    // tell whether the schema on disk is this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must agree with the TableInfo built in
        // onValidateSchema and with BeerEntity's fields, or opening fails validation. rating is
        // NOT NULL because its field is a primitive float, while abv and year are boxed and may be
        // null. dateEntered is INTEGER because Converters stores dates as epoch milliseconds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `beer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `dateEntered` INTEGER, `comment` TEXT, `rating` REAL NOT NULL, `imagePath` TEXT, `brewer` TEXT, `style` TEXT, `abv` REAL, `country` TEXT, `year` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `dateEntered` INTEGER, `comment` TEXT, `rating` REAL NOT NULL, `imagePath` TEXT, `abv` REAL, `country` TEXT, `year` INTEGER, `producer` TEXT, `style` TEXT, `grape` TEXT, `sweetness` TEXT)");
        // room_master_table keeps one row, id 42, holding the schema hash. INSERT OR REPLACE
        // rewrites that row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd98ee9c7923aad015bb75fcf3c33b285')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; registered callbacks are then told that the data
        // was discarded.
        db.execSQL("DROP TABLE IF EXISTS `beer`");
        db.execSQL("DROP TABLE IF EXISTS `wine`");
        // mCallbacks may be null, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker started before the user callbacks
        // run, so those callbacks already see a database whose writes are tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before migrating; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected beer layout: each Column gives name, SQL type, NOT NULL flag and position
        // in the primary key (1 for id, 0 for the rest). Capacity 11 matches the eleven columns.
        final HashMap<String, TableInfo.Column> _columnsBeer = new HashMap<String, TableInfo.Column>(11);
        _columnsBeer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("dateEntered", new TableInfo.Column("dateEntered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("brewer", new TableInfo.Column("brewer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("abv", new TableInfo.Column("abv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeer.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBeer = new TableInfo("beer", _columnsBeer, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read loads what the file on disk actually holds. Any difference in columns,
        // foreign keys or indices stops the open with a message that prints both layouts.
        final TableInfo _existingBeer = TableInfo.read(db, "beer");
        if (!_infoBeer.equals(_existingBeer)) {
          return new RoomOpenHelper.ValidationResult(false, "beer(com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity).\n"
                  + " Expected:\n" + _infoBeer + "\n"
                  + " Found:\n" + _existingBeer);
        }
        // The wine check runs only after beer has passed, so a report names the first table found
        // wrong. This table has thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsWine = new HashMap<String, TableInfo.Column>(13);
        _columnsWine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("dateEntered", new TableInfo.Column("dateEntered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("abv", new TableInfo.Column("abv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("producer", new TableInfo.Column("producer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("grape", new TableInfo.Column("grape", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWine.put("sweetness", new TableInfo.Column("sweetness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWine = new TableInfo("wine", _columnsWine, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWine = TableInfo.read(db, "wine");
        if (!_infoWine.equals(_existingWine)) {
          return new RoomOpenHelper.ValidationResult(false, "wine(com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity).\n"
                  + " Expected:\n" + _infoWine + "\n"
                  + " Found:\n" + _existingWine);
        }
        // Both tables matched, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d98ee9c7923aad015bb75fcf3c33b285", "d98ee9c7923aad015bb75fcf3c33b285");
    // The callback built above is the only hook the SQLite helper receives, so table creation,
    // validation and opening all pass through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only beer and wine are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "beer", "wine");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because deleting
    // every row blocks on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `beer`");
      _db.execSQL("DELETE FROM `wine`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the write-ahead log into the main
      // file, and VACUUM then shrinks the file. VACUUM cannot run inside a transaction, so it is
      // skipped while the connection is still in an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Converters has static methods only, so no converter instance has to be provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StuffDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so no specs are required here and getAutoMigrations returns
    // an empty list.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public StuffDao getStuffDao() {
    // Double-checked locking: the fast path returns the cached DAO without taking the lock. The
    // synchronized block checks again, so two threads racing on the first call still create only
    // one StuffDao_Impl.
    if (_stuffDao != null) {
      return _stuffDao;
    }
    synchronized (this) {
      if (_stuffDao == null) {
        _stuffDao = new StuffDao_Impl(this);
      }
      return _stuffDao;
    }
  }
}
