/*
 * Room DAO implementation for the schoolList table, built from one database handle and three
 * reusable statements. Each write runs in its own transaction, which is committed only after the
 * statement succeeds and ended in finally, so a thrown error rolls the write back. The two reads
 * run select queries and copy each cursor row into a new SchoolBean column by column, keeping SQL
 * NULLs as null fields. Every acquired statement or cursor is released or closed in finally.
 */
package com.zenreren.cpbase.authentication.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.cpbase.authentication.bean.SchoolBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SchoolListDao_Impl implements SchoolListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SchoolBean> __insertionAdapterOfSchoolBean;

  private final EntityDeletionOrUpdateAdapter<SchoolBean> __updateAdapterOfSchoolBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSchoolListAll;

  /**
   * Builds the insert, update and delete statements once per DAO instance; Room compiles and
   * reuses them on each call.
   */
  public SchoolListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchoolBean = new EntityInsertionAdapter<SchoolBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key constraint is deleted
        // and replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `schoolList` (`SchoolCode`,`SchoolName`,`SchoolMainSvrAddr`,`SortLetters`,`LoginType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolBean value) {
        // Placeholder positions 1–5 follow the column list in the query; each null field binds SQL
        // NULL instead of an empty string.
        if (value.getSchoolCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSchoolCode());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolName());
        }
        if (value.getSchoolMainSvrAddr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolMainSvrAddr());
        }
        if (value.getSortLetters() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortLetters());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginType());
        }
      }
    };
    this.__updateAdapterOfSchoolBean = new EntityDeletionOrUpdateAdapter<SchoolBean>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on SchoolCode, so an update can only change a row whose code
        // equals the bean's code.
        return "UPDATE OR REPLACE `schoolList` SET `SchoolCode` = ?,`SchoolName` = ?,`SchoolMainSvrAddr` = ?,`SortLetters` = ?,`LoginType` = ? WHERE `SchoolCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolBean value) {
        if (value.getSchoolCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSchoolCode());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolName());
        }
        if (value.getSchoolMainSvrAddr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolMainSvrAddr());
        }
        if (value.getSortLetters() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortLetters());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginType());
        }
        // The sixth placeholder binds the WHERE SchoolCode to the same value as the SET, so the
        // key is rewritten to itself. A null code binds NULL, and = NULL matches no row, so
        // nothing is updated.
        if (value.getSchoolCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchoolCode());
        }
      }
    };
    this.__preparedStmtOfDeleteSchoolListAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition; used to clear the list before a full reload or on
        // reset.
        final String _query = "delete from schoolList";
        return _query;
      }
    };
  }

  @Override
  public void insertSchoolList(final SchoolBean... schoolListBeans) {
    // Throws if called from inside a suspending transaction, where this blocking call could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every bean in one transaction, so either all commit or, if one throws, none do. An
      // empty argument commits nothing.
      __insertionAdapterOfSchoolBean.insert(schoolListBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSchool(final SchoolBean contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by handle is dropped, so a bean whose SchoolCode
      // matches no row passes silently.
      __updateAdapterOfSchoolBean.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSchoolListAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSchoolListAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSchoolListAll.release(_stmt);
    }
  }

  @Override
  public List<SchoolBean> findSchoolListByKey(final String schoolName) {
    // No wildcards are added, so the caller must put % in the argument for a partial match, e.g.
    // "%abc%". A plain name matches only exact names, ignoring ASCII case.
    final String _sql = "select * from schoolList where SchoolName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL; LIKE NULL is never true, so the result is an empty list rather
    // than an error.
    if (schoolName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, schoolName);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into a window first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * depends on the table's columns. A missing column throws here rather than leaving
      // fields unset.
      final int _cursorIndexOfSchoolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolCode");
      final int _cursorIndexOfSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolName");
      final int _cursorIndexOfSchoolMainSvrAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolMainSvrAddr");
      final int _cursorIndexOfSortLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "SortLetters");
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "LoginType");
      // The capacity comes from the row count, so the list never needs to grow while rows are
      // added.
      final List<SchoolBean> _result = new ArrayList<SchoolBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolBean _item;
        _item = new SchoolBean();
        final String _tmpSchoolCode;
        // NULL columns stay null on the bean; only the read path of SchoolBean's own getters
        // decides how null is shown.
        if (_cursor.isNull(_cursorIndexOfSchoolCode)) {
          _tmpSchoolCode = null;
        } else {
          _tmpSchoolCode = _cursor.getString(_cursorIndexOfSchoolCode);
        }
        _item.setSchoolCode(_tmpSchoolCode);
        final String _tmpSchoolName;
        if (_cursor.isNull(_cursorIndexOfSchoolName)) {
          _tmpSchoolName = null;
        } else {
          _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        }
        _item.setSchoolName(_tmpSchoolName);
        final String _tmpSchoolMainSvrAddr;
        if (_cursor.isNull(_cursorIndexOfSchoolMainSvrAddr)) {
          _tmpSchoolMainSvrAddr = null;
        } else {
          _tmpSchoolMainSvrAddr = _cursor.getString(_cursorIndexOfSchoolMainSvrAddr);
        }
        _item.setSchoolMainSvrAddr(_tmpSchoolMainSvrAddr);
        final String _tmpSortLetters;
        if (_cursor.isNull(_cursorIndexOfSortLetters)) {
          _tmpSortLetters = null;
        } else {
          _tmpSortLetters = _cursor.getString(_cursorIndexOfSortLetters);
        }
        _item.setSortLetters(_tmpSortLetters);
        final String _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        _item.setLoginType(_tmpLoginType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the query object to Room's
      // pool even when mapping throws; _statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SchoolBean> getAllSchoolList() {
    final String _sql = "select * from schoolList";
    // No arguments are bound, so the pooled query is acquired with zero parameters and returns
    // every row in table order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSchoolCode = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolCode");
      final int _cursorIndexOfSchoolName = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolName");
      final int _cursorIndexOfSchoolMainSvrAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "SchoolMainSvrAddr");
      final int _cursorIndexOfSortLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "SortLetters");
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "LoginType");
      final List<SchoolBean> _result = new ArrayList<SchoolBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolBean _item;
        _item = new SchoolBean();
        final String _tmpSchoolCode;
        if (_cursor.isNull(_cursorIndexOfSchoolCode)) {
          _tmpSchoolCode = null;
        } else {
          _tmpSchoolCode = _cursor.getString(_cursorIndexOfSchoolCode);
        }
        _item.setSchoolCode(_tmpSchoolCode);
        final String _tmpSchoolName;
        if (_cursor.isNull(_cursorIndexOfSchoolName)) {
          _tmpSchoolName = null;
        } else {
          _tmpSchoolName = _cursor.getString(_cursorIndexOfSchoolName);
        }
        _item.setSchoolName(_tmpSchoolName);
        final String _tmpSchoolMainSvrAddr;
        if (_cursor.isNull(_cursorIndexOfSchoolMainSvrAddr)) {
          _tmpSchoolMainSvrAddr = null;
        } else {
          _tmpSchoolMainSvrAddr = _cursor.getString(_cursorIndexOfSchoolMainSvrAddr);
        }
        _item.setSchoolMainSvrAddr(_tmpSchoolMainSvrAddr);
        final String _tmpSortLetters;
        if (_cursor.isNull(_cursorIndexOfSortLetters)) {
          _tmpSortLetters = null;
        } else {
          _tmpSortLetters = _cursor.getString(_cursorIndexOfSortLetters);
        }
        _item.setSortLetters(_tmpSortLetters);
        final String _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        _item.setLoginType(_tmpLoginType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column is a plain string and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
