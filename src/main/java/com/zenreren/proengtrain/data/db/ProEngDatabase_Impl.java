/*
 * Builds and checks the version 1 SQLite schema for the two tables and hands out one DAO of each
 * kind per database instance. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create, drop, validate and open the tables. createInvalidationTracker names the tables whose
 * changes wake observing queries such as WordDao_Impl.queryWords. subSystemDao and wordDao build
 * their DAO lazily under a lock, and clearAllTables empties both tables in one transaction before
 * compacting the file.
 */
package com.zenreren.proengtrain.data.db;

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

/**
 * Room implementation of ProEngDatabase: the sub_system_data table that SubSystemDao_Impl reads
 * and writes, and the word_data table of WordDao_Impl.
 */
public final class ProEngDatabase_Impl extends ProEngDatabase {
  /**
   * volatile lets the unlocked first read in subSystemDao see a fully built DAO once another
   * thread has stored it; the same holds for _wordDao in wordDao.
   */
  private volatile SubSystemDao _subSystemDao;

  private volatile WordDao _wordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. When the database opens, RoomOpenHelper compares
    // the identity hash stored in room_master_table with the hash strings passed after this
    // delegate, so the hash written in createAllTables has to equal the first of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and order follow the insert of SubSystemDao_Impl. One row per training bag,
        // user and platform address.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_system_data` (`ExamTypeCode` TEXT, `user_id` TEXT NOT NULL, `codeId` TEXT NOT NULL, `train_status` INTEGER NOT NULL, `train_bag_index` INTEGER NOT NULL, `train_system` TEXT, `train_bag_stage` TEXT, `sub_system_type` TEXT, `sub_system_helper_str` TEXT, `difficulty` REAL NOT NULL, `highest_score` REAL NOT NULL, `time_in_second` INTEGER NOT NULL, `bag_numbers` INTEGER NOT NULL, `bagTotalNum` INTEGER NOT NULL, `word_bags` TEXT, `common_train_bags` TEXT, `subjectID` TEXT, `base_url` TEXT NOT NULL, `train_used_time` INTEGER NOT NULL, `last_progress` INTEGER NOT NULL, `ques_flag` INTEGER, `bag_score` REAL NOT NULL, `reviewed_flag` INTEGER NOT NULL, `bag_total_score` REAL NOT NULL, `Index` INTEGER NOT NULL, `MLastProgress` TEXT, `ETCode` TEXT, `RecomTrainTime` INTEGER NOT NULL, PRIMARY KEY(`codeId`, `user_id`, `base_url`))");
        // word_data uses the same three-part key as sub_system_data, with id in place of codeId.
        // One word is therefore stored once per user and platform address, and the same id under
        // another user or base_url is a separate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_data` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `train_system` TEXT, `knowledge` TEXT, `record_date` TEXT, `paraphrase` TEXT, `phonetic` TEXT, `operation` INTEGER NOT NULL, `base_url` TEXT NOT NULL, PRIMARY KEY(`id`, `user_id`, `base_url`))");
        // room_master_table keeps a single row, id 42, holding the identity hash, and INSERT OR
        // REPLACE overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1e2f0a9d5b47e38a1f4c2b7d90e5a3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration: both tables and all their rows are
        // dropped, and registered callbacks hear of it only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `sub_system_data`");
        _db.execSQL("DROP TABLE IF EXISTS `word_data`");
        // Each callback loop is guarded because mCallbacks can be null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Room calls this after createAllTables, so callbacks can already write to both tables
        // when the database is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Invalidation tracking is prepared on every open, before user callbacks run; the Flowable
        // returned by WordDao_Impl.queryWords relies on it to emit again after writes to
        // word_data.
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
        // Sized for the 28 columns of the CREATE statement. Each Column gives the name, SQL type,
        // not-null flag, primary key position (0 for none) and default. For example, codeId 1,
        // user_id 2 and base_url 3 match PRIMARY KEY(codeId, user_id, base_url), and swapping two
        // of those positions would make validation fail.
        final HashMap<String, TableInfo.Column> _columnsSubSystemData = new HashMap<String, TableInfo.Column>(28);
        _columnsSubSystemData.put("ExamTypeCode", new TableInfo.Column("ExamTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("codeId", new TableInfo.Column("codeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("train_status", new TableInfo.Column("train_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("train_bag_index", new TableInfo.Column("train_bag_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("train_system", new TableInfo.Column("train_system", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("train_bag_stage", new TableInfo.Column("train_bag_stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("sub_system_type", new TableInfo.Column("sub_system_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("sub_system_helper_str", new TableInfo.Column("sub_system_helper_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("difficulty", new TableInfo.Column("difficulty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("highest_score", new TableInfo.Column("highest_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("time_in_second", new TableInfo.Column("time_in_second", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("bag_numbers", new TableInfo.Column("bag_numbers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("bagTotalNum", new TableInfo.Column("bagTotalNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("word_bags", new TableInfo.Column("word_bags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("common_train_bags", new TableInfo.Column("common_train_bags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("subjectID", new TableInfo.Column("subjectID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("base_url", new TableInfo.Column("base_url", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("train_used_time", new TableInfo.Column("train_used_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("last_progress", new TableInfo.Column("last_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ques_flag is the only INTEGER column in this table that allows NULL, so its not-null
        // flag is false while every other INTEGER column has true.
        _columnsSubSystemData.put("ques_flag", new TableInfo.Column("ques_flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("bag_score", new TableInfo.Column("bag_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("reviewed_flag", new TableInfo.Column("reviewed_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("bag_total_score", new TableInfo.Column("bag_total_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Index is an SQL keyword, which is why the CREATE statement quotes every column name in
        // backticks.
        _columnsSubSystemData.put("Index", new TableInfo.Column("Index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("MLastProgress", new TableInfo.Column("MLastProgress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("ETCode", new TableInfo.Column("ETCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubSystemData.put("RecomTrainTime", new TableInfo.Column("RecomTrainTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSubSystemData = new TableInfo("sub_system_data", _columnsSubSystemData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read loads what SQLite reports for the existing table, and any difference in a
        // column's type, nullability or key position makes the two unequal. After a migration, a
        // false result makes Room fail with this message, which prints both shapes side by side.
        final TableInfo _existingSubSystemData = TableInfo.read(_db, "sub_system_data");
        if (! _infoSubSystemData.equals(_existingSubSystemData)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_system_data(com.zenreren.proengtrain.entity.SubSystemData).\n"
                  + " Expected:\n" + _infoSubSystemData + "\n"
                  + " Found:\n" + _existingSubSystemData);
        }
        // word_data is checked only after sub_system_data has passed, so a failure message names
        // at most one table; its 9 entries mirror the CREATE order, with id, user_id and base_url
        // at key positions 1 to 3.
        final HashMap<String, TableInfo.Column> _columnsWordData = new HashMap<String, TableInfo.Column>(9);
        _columnsWordData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("train_system", new TableInfo.Column("train_system", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("knowledge", new TableInfo.Column("knowledge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("record_date", new TableInfo.Column("record_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("paraphrase", new TableInfo.Column("paraphrase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("phonetic", new TableInfo.Column("phonetic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("operation", new TableInfo.Column("operation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordData.put("base_url", new TableInfo.Column("base_url", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoWordData = new TableInfo("word_data", _columnsWordData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWordData = TableInfo.read(_db, "word_data");
        if (! _infoWordData.equals(_existingWordData)) {
          return new RoomOpenHelper.ValidationResult(false, "word_data(com.zenreren.proengtrain.entity.Word).\n"
                  + " Expected:\n" + _infoWordData + "\n"
                  + " Found:\n" + _existingWordData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c1e2f0a9d5b47e38a1f4c2b7d90e5a3", "0b8f3d5e2a7c41969e4d1f6a3c8b2e70");
    // The file name comes from the Room configuration; with no name, SupportSQLiteOpenHelper opens
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and observers can watch
    // only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sub_system_data", "word_data");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries, before
    // any row is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: either both tables are emptied or, if a delete throws,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sub_system_data`");
      _db.execSQL("DELETE FROM `word_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failed delete and copies write-ahead log pages into the main
      // file before any VACUUM; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so when this call sits within an outer
      // transaction that endTransaction left open, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; WordDao_Impl
    // reports an empty list, since every Word column is a plain string or an int.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SubSystemDao.class, SubSystemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordDao.class, WordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SubSystemDao subSystemDao() {
    // The fast path skips the lock once the DAO exists, and the second null check under the lock
    // stops two threads that both saw null from building two instances.
    if (_subSystemDao != null) {
      return _subSystemDao;
    } else {
      synchronized(this) {
        if(_subSystemDao == null) {
          _subSystemDao = new SubSystemDao_Impl(this);
        }
        return _subSystemDao;
      }
    }
  }

  @Override
  public WordDao wordDao() {
    // Same lazy pattern as subSystemDao, so every caller shares one WordDao_Impl and its prepared
    // statements.
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDao_Impl(this);
        }
        return _wordDao;
      }
    }
  }
}
