/*
 * Builds the SQLite store for one schoolList table keyed by SchoolCode and hands out its DAO.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema at version 1. createInvalidationTracker registers schoolList so observers learn of
 * changes to it. clearAllTables empties the table inside a transaction and then compacts the file.
 * getSchoolListDao lazily builds one DAO bound to this database and shares it across threads.
 */
package com.zenreren.cpbase.authentication.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SchoolListDatabase_Impl extends SchoolListDatabase {
  /**
   * Volatile so the unlocked first check in getSchoolListDao sees a fully constructed DAO
   * published by another thread.
   */
  private volatile SchoolListDao _schoolListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash literal given after the delegate is the same one createAllTables writes
    // into room_master_table, which lets RoomOpenHelper tell whether an existing file matches this
    // version-1 schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // SchoolCode is the only NOT NULL column and the sole primary key, so two rows with the
        // same code conflict on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schoolList` (`SchoolCode` TEXT NOT NULL, `SchoolName` TEXT, `SchoolMainSvrAddr` TEXT, `SortLetters` TEXT, `LoginType` TEXT, PRIMARY KEY(`SchoolCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema hash, and INSERT OR REPLACE keeps that a single row even when
        // tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a432b21ebe00c4fe6eccb061538a2560')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only schoolList is dropped, room_master_table is kept, and registered callbacks are then
        // told a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `schoolList`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored before the invalidation tracker and the callbacks run, so both
        // can already use the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema: SchoolCode is not null with primary-key position 1, and the other four
        // columns are nullable TEXT with position 0, meaning they are outside the key; there are
        // no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsSchoolList = new HashMap<String, TableInfo.Column>(5);
        _columnsSchoolList.put("SchoolCode", new TableInfo.Column("SchoolCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolList.put("SchoolName", new TableInfo.Column("SchoolName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolList.put("SchoolMainSvrAddr", new TableInfo.Column("SchoolMainSvrAddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolList.put("SortLetters", new TableInfo.Column("SortLetters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolList.put("LoginType", new TableInfo.Column("LoginType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolList = new TableInfo("schoolList", _columnsSchoolList, _foreignKeysSchoolList, _indicesSchoolList);
        final TableInfo _existingSchoolList = TableInfo.read(_db, "schoolList");
        // Any difference in columns, types, nullability or key makes the result invalid, and the
        // message carries the expected and the found table descriptions for diagnosis.
        if (! _infoSchoolList.equals(_existingSchoolList)) {
          return new RoomOpenHelper.ValidationResult(false, "schoolList(com.zenreren.cpbase.authentication.bean.SchoolBean).\n"
                  + " Expected:\n" + _infoSchoolList + "\n"
                  + " Found:\n" + _existingSchoolList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a432b21ebe00c4fe6eccb061538a2560", "5bf31822b68c7dd5bfc1991072269ae3");
    // The file name comes from configuration.name, and the actual helper is built by whichever
    // factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker watches schoolList alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schoolList");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows and running VACUUM block, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls
      // the delete back.
      _db.execSQL("DELETE FROM `schoolList`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file. VACUUM runs only when no
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation reports needing.
    _typeConvertersMap.put(SchoolListDao.class, SchoolListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SchoolListDao getSchoolListDao() {
    // Double-checked locking: the fast path skips the lock, and the re-check inside the lock
    // ensures concurrent first callers create only one instance.
    if (_schoolListDao != null) {
      return _schoolListDao;
    } else {
      synchronized(this) {
        if(_schoolListDao == null) {
          _schoolListDao = new SchoolListDao_Impl(this);
        }
        return _schoolListDao;
      }
    }
  }
}
