/*
 * Stores and reads beer and wine records in two SQLite tables through Room, implementing StuffDao
 * with one insert, delete and update adapter per table, all built in the constructor and reused by
 * every write call. Each write method opens a transaction on the shared RoomDatabase, runs its
 * adapter, marks success and ends the transaction in a finally block, so an exception leaves
 * nothing committed. Read methods acquire a RoomSQLiteQuery, run it through DBUtil, resolve column
 * indices by name and copy each row into a new entity, turning the stored dateEntered number back
 * into a value with Converters.fromTimestamp. The beer and wine paths mirror each other and differ
 * only in table name and type-specific columns.
 */
package com.dalteno.stuffcollector.storage.stuff.room.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalteno.stuffcollector.storage.stuff.room.entities.BeerEntity;
import com.dalteno.stuffcollector.storage.stuff.room.entities.Converters;
import com.dalteno.stuffcollector.storage.stuff.room.entities.WineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and assigned once in the constructor, so the only shared state is the
 * RoomDatabase that all adapters and methods use together.
 */
public final class StuffDao_Impl implements StuffDao {
  /**
   * Every public method calls assertNotSuspendingTransaction on this database before touching it,
   * which guards against running these blocking calls inside a suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * The insert statement passes id through nullif(?, 0), so an entity whose id is 0 is stored with
   * a NULL id and SQLite picks the id; any other value is written as given.
   */
  private final EntityInsertionAdapter<BeerEntity> __insertionAdapterOfBeerEntity;

  private final EntityInsertionAdapter<WineEntity> __insertionAdapterOfWineEntity;

  /**
   * Delete adapters bind only the id, so a delete needs nothing from the entity except its id
   * field.
   */
  private final EntityDeletionOrUpdateAdapter<BeerEntity> __deletionAdapterOfBeerEntity;

  private final EntityDeletionOrUpdateAdapter<WineEntity> __deletionAdapterOfWineEntity;

  /**
   * Update adapters bind every column and then the id a second time for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<BeerEntity> __updateAdapterOfBeerEntity;

  private final EntityDeletionOrUpdateAdapter<WineEntity> __updateAdapterOfWineEntity;

  public StuffDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeerEntity = new EntityInsertionAdapter<BeerEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example: id 0 binds as nullif(0, 0) = NULL, so SQLite chooses the id and insertBeer
        // returns it; id 7 binds as 7. OR ABORT makes a constraint conflict throw rather than
        // replace the existing row.
        return "INSERT OR ABORT INTO `beer` (`id`,`name`,`dateEntered`,`comment`,`rating`,`imagePath`,`brewer`,`style`,`abv`,`country`,`year`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BeerEntity entity) {
        // Parameter positions 1 to 11 must follow the column list in createQuery exactly;
        // reordering either side alone would write values into the wrong columns without any
        // error.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        final Long _tmp;
        // The date goes through Converters.dateToTimestamp, and a null result is bound as SQL NULL
        // rather than as a number.
        _tmp = Converters.dateToTimestamp(entity.dateEntered);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.comment == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.comment);
        }
        // Rating is the only value column with no null branch, so it always binds a number; abv,
        // year and the strings can be NULL.
        statement.bindDouble(5, entity.rating);
        if (entity.imagePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.imagePath);
        }
        if (entity.brewer == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.brewer);
        }
        if (entity.style == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.style);
        }
        // A missing abv is stored as NULL instead of 0, so it stays distinguishable from an abv
        // that really is zero.
        if (entity.abv == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.abv);
        }
        if (entity.country == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.country);
        }
        if (entity.year == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.year);
        }
      }
    };
    this.__insertionAdapterOfWineEntity = new EntityInsertionAdapter<WineEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The wine column order differs from beer: abv, country and year come before producer,
        // style, grape and sweetness, and the bind positions below follow this order.
        return "INSERT OR ABORT INTO `wine` (`id`,`name`,`dateEntered`,`comment`,`rating`,`imagePath`,`abv`,`country`,`year`,`producer`,`style`,`grape`,`sweetness`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WineEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(entity.dateEntered);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.comment == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.comment);
        }
        // As in the beer adapter, rating has no null branch while every later column does.
        statement.bindDouble(5, entity.rating);
        if (entity.imagePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.imagePath);
        }
        if (entity.abv == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.abv);
        }
        if (entity.country == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.country);
        }
        if (entity.year == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.year);
        }
        if (entity.producer == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.producer);
        }
        if (entity.style == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.style);
        }
        if (entity.grape == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.grape);
        }
        if (entity.sweetness == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.sweetness);
        }
      }
    };
    this.__deletionAdapterOfBeerEntity = new EntityDeletionOrUpdateAdapter<BeerEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by id alone; an entity whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `beer` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BeerEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__deletionAdapterOfWineEntity = new EntityDeletionOrUpdateAdapter<WineEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `wine` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WineEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfBeerEntity = new EntityDeletionOrUpdateAdapter<BeerEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is both set and matched; positions 1 and 12 get the same value, so the row keeps
        // its id. If no row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `beer` SET `id` = ?,`name` = ?,`dateEntered` = ?,`comment` = ?,`rating` = ?,`imagePath` = ?,`brewer` = ?,`style` = ?,`abv` = ?,`country` = ?,`year` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final BeerEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(entity.dateEntered);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.comment == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.comment);
        }
        statement.bindDouble(5, entity.rating);
        if (entity.imagePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.imagePath);
        }
        if (entity.brewer == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.brewer);
        }
        if (entity.style == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.style);
        }
        if (entity.abv == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.abv);
        }
        if (entity.country == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.country);
        }
        if (entity.year == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.year);
        }
        // Position 12 is the WHERE id, bound from the same field as position 1.
        statement.bindLong(12, entity.id);
      }
    };
    this.__updateAdapterOfWineEntity = new EntityDeletionOrUpdateAdapter<WineEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Wine update sets 13 columns and matches on id through the 14th parameter, in the same
        // column order as the wine insert.
        return "UPDATE OR ABORT `wine` SET `id` = ?,`name` = ?,`dateEntered` = ?,`comment` = ?,`rating` = ?,`imagePath` = ?,`abv` = ?,`country` = ?,`year` = ?,`producer` = ?,`style` = ?,`grape` = ?,`sweetness` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final WineEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(entity.dateEntered);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.comment == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.comment);
        }
        statement.bindDouble(5, entity.rating);
        if (entity.imagePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.imagePath);
        }
        if (entity.abv == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.abv);
        }
        if (entity.country == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.country);
        }
        if (entity.year == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.year);
        }
        if (entity.producer == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.producer);
        }
        if (entity.style == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.style);
        }
        if (entity.grape == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.grape);
        }
        if (entity.sweetness == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.sweetness);
        }
        // Position 14 feeds the WHERE clause; it must stay the same id bound at position 1.
        statement.bindLong(14, entity.id);
      }
    };
  }

  /**
   * Returns the id that insertAndReturnId reports for the new row, which for an entity with id 0
   * is the id SQLite chose.
   */
  @Override
  public long insertBeer(final BeerEntity beer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBeerEntity.insertAndReturnId(beer);
      // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
      // this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same flow as insertBeer against the wine table and its insertion adapter.
   */
  @Override
  public long insertWine(final WineEntity wine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfWineEntity.insertAndReturnId(wine);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the delete once per entity inside this single transaction, so either every
   * listed row is removed or, on an exception, none are. An empty argument runs no statement and
   * commits an empty transaction.
   */
  @Override
  public void deleteBeer(final BeerEntity... beer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBeerEntity.handleMultiple(beer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing multi-row delete as deleteBeer, against the wine table.
   */
  @Override
  public void deleteWine(final WineEntity... wine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWineEntity.handleMultiple(wine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs one UPDATE for this entity; the transaction means a failure rolls it back.
   */
  @Override
  public void updateBeer(final BeerEntity beer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBeerEntity.handle(beer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same single-row update flow as updateBeer, using the wine update adapter.
   */
  @Override
  public void updateWine(final WineEntity wine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWineEntity.handle(wine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every beer row with no transaction; an empty table gives an empty list, never null.
   */
  @Override
  public List<BeerEntity> queryAllBeer() {
    final String _sql = "SELECT * FROM beer";
    // The query has no parameters, so it is acquired with 0 arguments and released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as the query returns it, and null means the read cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once before the loop, so the column order of SELECT * does
      // not matter; a missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEntered");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfBrewer = CursorUtil.getColumnIndexOrThrow(_cursor, "brewer");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfAbv = CursorUtil.getColumnIndexOrThrow(_cursor, "abv");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      // The list is sized from the row count up front, so it does not grow while rows are added.
      final List<BeerEntity> _result = new ArrayList<BeerEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BeerEntity _item;
        _item = new BeerEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        // NULL is checked first because getLong has no way to return null; without this a missing
        // date would come back as 0 and be converted as if it were a real timestamp.
        if (_cursor.isNull(_cursorIndexOfDateEntered)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateEntered);
        }
        _item.dateEntered = Converters.fromTimestamp(_tmp);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        // Rating is read without a NULL check, matching the insert side, which always binds a
        // number.
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.brewer = _cursor.getString(_cursorIndexOfBrewer);
        _item.style = _cursor.getString(_cursorIndexOfStyle);
        // abv and year are checked for NULL so an absent value comes back as null rather than 0.
        if (_cursor.isNull(_cursorIndexOfAbv)) {
          _item.abv = null;
        } else {
          _item.abv = _cursor.getFloat(_cursorIndexOfAbv);
        }
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _item.year = null;
        } else {
          _item.year = _cursor.getInt(_cursorIndexOfYear);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one beer by id; the id is bound to the single placeholder at position 1.
   */
  @Override
  public BeerEntity queryBeer(final long id) {
    final String _sql = "SELECT * FROM beer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEntered");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfBrewer = CursorUtil.getColumnIndexOrThrow(_cursor, "brewer");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfAbv = CursorUtil.getColumnIndexOrThrow(_cursor, "abv");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final BeerEntity _result;
      // Only the first row is read; when the id matches no row the method returns null, so callers
      // must handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new BeerEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateEntered)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateEntered);
        }
        _result.dateEntered = Converters.fromTimestamp(_tmp);
        _result.comment = _cursor.getString(_cursorIndexOfComment);
        _result.rating = _cursor.getFloat(_cursorIndexOfRating);
        _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.brewer = _cursor.getString(_cursorIndexOfBrewer);
        _result.style = _cursor.getString(_cursorIndexOfStyle);
        if (_cursor.isNull(_cursorIndexOfAbv)) {
          _result.abv = null;
        } else {
          _result.abv = _cursor.getFloat(_cursorIndexOfAbv);
        }
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _result.year = null;
        } else {
          _result.year = _cursor.getInt(_cursorIndexOfYear);
        }
      } else {
        // A missing row is reported as null rather than by an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same flow as queryAllBeer against the wine table, mapping the wine-specific columns.
   */
  @Override
  public List<WineEntity> queryAllWine() {
    final String _sql = "SELECT * FROM wine";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEntered");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfAbv = CursorUtil.getColumnIndexOrThrow(_cursor, "abv");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfGrape = CursorUtil.getColumnIndexOrThrow(_cursor, "grape");
      final int _cursorIndexOfSweetness = CursorUtil.getColumnIndexOrThrow(_cursor, "sweetness");
      final List<WineEntity> _result = new ArrayList<WineEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WineEntity _item;
        _item = new WineEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateEntered)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateEntered);
        }
        _item.dateEntered = Converters.fromTimestamp(_tmp);
        _item.comment = _cursor.getString(_cursorIndexOfComment);
        _item.rating = _cursor.getFloat(_cursorIndexOfRating);
        _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        // abv and year keep NULL as null here too; the remaining text columns use getString, which
        // gives null for a NULL value.
        if (_cursor.isNull(_cursorIndexOfAbv)) {
          _item.abv = null;
        } else {
          _item.abv = _cursor.getFloat(_cursorIndexOfAbv);
        }
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _item.year = null;
        } else {
          _item.year = _cursor.getInt(_cursorIndexOfYear);
        }
        // producer, style, grape and sweetness are read by name, so their position in the table
        // does not affect this mapping.
        _item.producer = _cursor.getString(_cursorIndexOfProducer);
        _item.style = _cursor.getString(_cursorIndexOfStyle);
        _item.grape = _cursor.getString(_cursorIndexOfGrape);
        _item.sweetness = _cursor.getString(_cursorIndexOfSweetness);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-row lookup as queryBeer against the wine table; it returns null when no row has
   * this id.
   */
  @Override
  public WineEntity queryWine(final long id) {
    final String _sql = "SELECT * FROM wine WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDateEntered = CursorUtil.getColumnIndexOrThrow(_cursor, "dateEntered");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfAbv = CursorUtil.getColumnIndexOrThrow(_cursor, "abv");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfGrape = CursorUtil.getColumnIndexOrThrow(_cursor, "grape");
      final int _cursorIndexOfSweetness = CursorUtil.getColumnIndexOrThrow(_cursor, "sweetness");
      final WineEntity _result;
      // Only the first matching row is mapped; any further rows with the same id would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new WineEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDateEntered)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDateEntered);
        }
        _result.dateEntered = Converters.fromTimestamp(_tmp);
        _result.comment = _cursor.getString(_cursorIndexOfComment);
        _result.rating = _cursor.getFloat(_cursorIndexOfRating);
        _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        if (_cursor.isNull(_cursorIndexOfAbv)) {
          _result.abv = null;
        } else {
          _result.abv = _cursor.getFloat(_cursorIndexOfAbv);
        }
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        if (_cursor.isNull(_cursorIndexOfYear)) {
          _result.year = null;
        } else {
          _result.year = _cursor.getInt(_cursorIndexOfYear);
        }
        _result.producer = _cursor.getString(_cursorIndexOfProducer);
        _result.style = _cursor.getString(_cursorIndexOfStyle);
        _result.grape = _cursor.getString(_cursorIndexOfGrape);
        _result.sweetness = _cursor.getString(_cursorIndexOfSweetness);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // As in the other reads, the cursor and the pooled statement are released even when an
      // exception leaves the mapping early.
      _cursor.close();
      _statement.release();
    }
  }
}
