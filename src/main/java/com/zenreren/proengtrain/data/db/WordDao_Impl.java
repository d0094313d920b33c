/*
 * Reads and writes word_data rows through Room, one Word per row. The three write methods return
 * Completables that do nothing until subscribed and then run inside a database transaction.
 * queryWords returns a Flowable that runs its query again whenever Room reports a change to
 * word_data, so an insert, delete or clear made through this DAO pushes a fresh list to its
 * subscribers.
 */
package com.zenreren.proengtrain.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.proengtrain.entity.Word;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the word_data table: the word book of one user on one platform address, per
 * training system.
 */
@SuppressWarnings("unchecked")
public final class WordDao_Impl implements WordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Word> __insertionAdapterOfWord;

  private final EntityDeletionOrUpdateAdapter<Word> __deletionAdapterOfWord;

  private final SharedSQLiteStatement __preparedStmtOfClearAllWords;

  public WordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWord = new EntityInsertionAdapter<Word>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes saving idempotent per key. Saving a Word with id w1, user u1 and
        // base_url b1 twice leaves one row holding the second call's fields, while the same id
        // with user u2 adds a second row.
        return "INSERT OR REPLACE INTO `word_data` (`id`,`user_id`,`train_system`,`knowledge`,`record_date`,`paraphrase`,`phonetic`,`operation`,`base_url`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Word value) {
        // Positions 1 to 9 follow the column list of the INSERT; changing one without the other
        // would write a value into the wrong column.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getUserId());
        bindString(stmt, 3, value.getTrainSystem());
        bindString(stmt, 4, value.getKnowledge());
        bindString(stmt, 5, value.getRecordDate());
        bindString(stmt, 6, value.getParaphrase());
        bindString(stmt, 7, value.getPhonetic());
        stmt.bindLong(8, value.getOperation());
        bindString(stmt, 9, value.getBaseUrl());
      }
    };
    this.__deletionAdapterOfWord = new EntityDeletionOrUpdateAdapter<Word>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by the full primary key only, so the other fields of the passed Word
        // need not match the stored row.
        return "DELETE FROM `word_data` WHERE `id` = ? AND `user_id` = ? AND `base_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Word value) {
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getUserId());
        bindString(stmt, 3, value.getBaseUrl());
      }
    };
    // Compiled once and handed out through acquire and release, so repeated clears reuse the same
    // statement.
    this.__preparedStmtOfClearAllWords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the table for every user and platform address, not just
        // the current one.
        final String _query = "DELETE FROM word_data";
        return _query;
      }
    };
  }

  /**
   * A null string goes in as SQL NULL, because binding null through bindString would throw; for
   * id, user_id and base_url the NOT NULL constraint then makes the insert fail.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public Completable insert(final List<Word> repos) {
    // fromCallable defers the work, so the rows are written only when the caller subscribes, and
    // once for each subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list goes in one transaction: if any row fails, endTransaction runs without
        // setTransactionSuccessful and rolls back every row of this call.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWord.insert(repos);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteWords(final List<Word> words) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple deletes each Word by its key, skips Words that have no stored row, and
          // the deletes commit together.
          __deletionAdapterOfWord.handleMultiple(words);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearAllWords() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally, so the statement goes back to
        // the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllWords.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAllWords.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<Word>> queryWords(final String userId, final String baseUrl,
      final String trainSystem) {
    // Words come back in alphabetical order, ignoring case, so the word book can group them by
    // their first letter.
    final String _sql = "SELECT * FROM word_data WHERE user_id = ? AND base_url = ? AND train_system = ? ORDER BY knowledge COLLATE NOCASE ASC";
    // The pooled query is bound once here, and every re-run of the Flowable reuses those same
    // arguments, so a different user, address or system needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null argument binds SQL NULL, and because NULL = NULL is not true in SQL, such a query
    // emits only empty lists.
    bindQueryArg(_statement, 1, userId);
    bindQueryArg(_statement, 2, baseUrl);
    bindQueryArg(_statement, 3, trainSystem);
    // false means the query is not wrapped in a transaction, and the table array tells the
    // invalidation tracker which table changes trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"word_data"}, new Callable<List<Word>>() {
      @Override
      public List<Word> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter, and a
          // renamed column throws here instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTrainSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "train_system");
          final int _cursorIndexOfKnowledge = CursorUtil.getColumnIndexOrThrow(_cursor, "knowledge");
          final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
          final int _cursorIndexOfParaphrase = CursorUtil.getColumnIndexOrThrow(_cursor, "paraphrase");
          final int _cursorIndexOfPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic");
          final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "base_url");
          // Sized from the row count, so the list does not grow while rows are added.
          final List<Word> _result = new ArrayList<Word>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Word _item = new Word(
                readString(_cursor, _cursorIndexOfId),
                readString(_cursor, _cursorIndexOfUserId),
                readString(_cursor, _cursorIndexOfTrainSystem),
                readString(_cursor, _cursorIndexOfKnowledge),
                readString(_cursor, _cursorIndexOfRecordDate),
                readString(_cursor, _cursorIndexOfParaphrase),
                readString(_cursor, _cursorIndexOfPhonetic),
                _cursor.getInt(_cursorIndexOfOperation));
            // base_url is not a constructor argument of Word, so it is set after construction.
            _item.setBaseUrl(readString(_cursor, _cursorIndexOfBaseUrl));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage-collected, because each
        // re-run of the Flowable reuses it until then.
        _statement.release();
      }
    });
  }

  private static void bindQueryArg(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static String readString(Cursor cursor, int index) {
    // A NULL column reads as "", since every String of Word is non-null.
    return cursor.isNull(index) ? "" : cursor.getString(index);
  }

  /**
   * Word needs no TypeConverter, and ProEngDatabase_Impl registers this empty list for WordDao.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
