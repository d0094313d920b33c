/*
 * Implements SubSystemDao over a RoomDatabase, storing SubSystemData rows in the sub_system_data
 * table and reading them back as a reactive stream. Writes go through an insertion adapter that
 * binds each entity to 28 parameters. A converter instance shared by the write and read paths
 * turns the word-bag and common-train-bag fields into strings and back. The two delete methods use
 * pooled statements that are acquired and released on each call, and each write runs in its own
 * transaction. Rows are filtered on train system, user id and base URL, mostly with LIKE, so a %
 * or _ in an argument acts as a wildcard.
 */
package com.zenreren.proengtrain.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.proengtrain.entity.CommonTrainBag;
import com.zenreren.proengtrain.entity.SubSystemData;
import com.zenreren.proengtrain.entity.SubSystemDataPersistentConverter;
import com.zenreren.proengtrain.entity.WordBags;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SubSystemDao_Impl implements SubSystemDao {
  /**
   * Every statement and transaction in this class runs against this database; the Flowable query
   * also uses it to learn when the table changes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement, so a row that clashes with an existing key
   * or unique constraint overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<SubSystemData> __insertionAdapterOfSubSystemData;

  /**
   * Pooled delete statement: acquire hands out a compiled statement, and release must be called
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubSystemData;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * One converter serves both bind and read, so a word-bag or train-bag value stored here must
   * decode back through the matching from-string method below.
   */
  private final SubSystemDataPersistentConverter subSystemDataPersistentConverter = new SubSystemDataPersistentConverter();

  public SubSystemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubSystemData = new EntityInsertionAdapter<SubSystemData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes in bind(): column n takes placeholder n.
        // Adding or moving a column means renumbering every bindX call and keeping the count of
        // question marks at 28.
        return "INSERT OR REPLACE INTO `sub_system_data` (`ExamTypeCode`,`user_id`,`codeId`,`train_status`,`train_bag_index`,`train_system`,`train_bag_stage`,`sub_system_type`,`sub_system_helper_str`,`difficulty`,`highest_score`,`time_in_second`,`bag_numbers`,`bagTotalNum`,`word_bags`,`common_train_bags`,`subjectID`,`base_url`,`train_used_time`,`last_progress`,`ques_flag`,`bag_score`,`reviewed_flag`,`bag_total_score`,`Index`,`MLastProgress`,`ETCode`,`RecomTrainTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubSystemData value) {
        // Nullable strings are bound with bindNull instead of bindString, because Android's
        // bindString rejects null. The read path later restores them as null.
        if (value.getExamTypeCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExamTypeCode());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCodeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCodeId());
        }
        // Primitive int fields have no null case, so they are bound straight to the column.
        stmt.bindLong(4, value.getTrainStatus());
        stmt.bindLong(5, value.getTrainBagIndex());
        if (value.getTrainSystem() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTrainSystem());
        }
        if (value.getTrainBagStage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTrainBagStage());
        }
        if (value.getSubSystemType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubSystemType());
        }
        if (value.getSubSystemHelperStr() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubSystemHelperStr());
        }
        // Float fields are widened to double for bindDouble and read back later with getFloat.
        stmt.bindDouble(10, value.getDifficulty());
        stmt.bindDouble(11, value.getHighestScore());
        // The time_in_second column is filled from getRecommendTimeInSec, and on read its value
        // goes into the constructor's time argument.
        stmt.bindLong(12, value.getRecommendTimeInSec());
        stmt.bindLong(13, value.getBagNumber());
        stmt.bindLong(14, value.getBagTotalNum());
        final String _tmp;
        // The word bags are stored as one string column. If the converter returns null, the column
        // becomes NULL, and on read that null is passed back into fromStringToWordBags.
        _tmp = subSystemDataPersistentConverter.storeWordBagsToString(value.getWordBags());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        // The common train bags list is flattened to a string in the same way as the word bags,
        // and a null result is stored as NULL.
        _tmp_1 = subSystemDataPersistentConverter.storeCommonTrainBagsToString(value.getCommonTrainBags());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        if (value.getSubjectID() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSubjectID());
        }
        if (value.getBaseUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBaseUrl());
        }
        stmt.bindLong(19, value.getTrainUsedTimeInSec());
        stmt.bindLong(20, value.getLastProgress());
        // quesFlag is a boxed Integer, so null is kept as NULL and is not stored as 0. The read
        // path checks isNull to keep the two apart.
        if (value.getQuesFlag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getQuesFlag());
        }
        stmt.bindDouble(22, value.getBagScore());
        stmt.bindLong(23, value.getReviewFlag());
        stmt.bindDouble(24, value.getBagTotalScore());
        stmt.bindLong(25, value.getIndex());
        if (value.getMLastProgress() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMLastProgress());
        }
        if (value.getETCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getETCode());
        }
        // This is the last of the 28 placeholders and must stay in step with the final column,
        // RecomTrainTime.
        stmt.bindLong(28, value.getRecomTrainTime());
      }
    };
    this.__preparedStmtOfDeleteSubSystemData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows of one train system and one bag stage for a user and base URL. With LIKE,
        // an argument without wildcards matches only equal text, while % widens the match. A NULL
        // argument matches nothing, because NULL LIKE x is never true.
        final String _query = "DELETE FROM sub_system_data WHERE train_system LIKE ? AND train_bag_stage LIKE ? AND user_id LIKE ? AND base_url LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // train_system is compared with = here and not with LIKE, so a wildcard in trainSystem is
        // taken literally. Any bag stage matches, so all stages of that system are removed.
        final String _query = "DELETE FROM sub_system_data WHERE train_system=? AND user_id LIKE ? AND base_url LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<SubSystemData> repos) {
    // Throws if the calling thread holds a suspending transaction, because this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row throws, none of the rows are
      // committed, and an empty list commits nothing.
      __insertionAdapterOfSubSystemData.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. Otherwise, for
      // example when insert throws, it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSubSystemData(final String user_id, final String baseUrl,
      final String trainSystem, final String trainBagStage) {
    __db.assertNotSuspendingTransaction();
    // The placeholders are bound in SQL order, not parameter order: trainSystem fills slot 1 even
    // though it is the third argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubSystemData.acquire();
    if (trainSystem == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trainSystem);
    }
    if (trainBagStage == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, trainBagStage);
    }
    if (user_id == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, user_id);
    }
    if (baseUrl == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, baseUrl);
    }
    // The statement is bound before the transaction opens, and the delete runs inside it so the
    // removal commits as one unit.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the pooled statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteSubSystemData.release(_stmt);
    }
  }

  @Override
  public void clearAll(final String user_id, final String baseUrl, final String trainSystem) {
    __db.assertNotSuspendingTransaction();
    // Bind order follows the SQL: trainSystem first, then user_id, then baseUrl.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    if (trainSystem == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, trainSystem);
    }
    if (user_id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, user_id);
    }
    if (baseUrl == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, baseUrl);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<SubSystemData>> querySubSystemData(final String user_id, final String baseUrl,
      final String trainSystem) {
    // Results come back ordered by train_bag_index ascending. The order of rows that share an
    // index is not fixed by this query.
    final String _sql = "SELECT * FROM sub_system_data WHERE train_system LIKE ? AND user_id LIKE ? AND base_url LIKE ? ORDER BY train_bag_index ASC ";
    // Takes a pooled query object sized for three arguments. It stays bound for as long as the
    // Flowable exists, because every emission runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (trainSystem == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trainSystem);
    }
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 3;
    if (baseUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, baseUrl);
    }
    // The Flowable watches the sub_system_data table and runs the callable again whenever a write
    // invalidates it. So after insert, deleteSubSystemData or clearAll commit, subscribers get a
    // fresh list. The false flag means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"sub_system_data"}, new Callable<List<SubSystemData>>() {
      @Override
      public List<SubSystemData> call() throws Exception {
        // Each time it is called, this runs the same bound statement and builds a new list from a
        // new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfExamTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ExamTypeCode");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
          final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "train_status");
          final int _cursorIndexOfTrainBagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "train_bag_index");
          final int _cursorIndexOfTrainSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "train_system");
          final int _cursorIndexOfTrainBagStage = CursorUtil.getColumnIndexOrThrow(_cursor, "train_bag_stage");
          final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_system_type");
          final int _cursorIndexOfSubSystemHelperStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_system_helper_str");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfHighestScore = CursorUtil.getColumnIndexOrThrow(_cursor, "highest_score");
          final int _cursorIndexOfTimeInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "time_in_second");
          final int _cursorIndexOfBagNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_numbers");
          final int _cursorIndexOfBagTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "bagTotalNum");
          final int _cursorIndexOfWordBags = CursorUtil.getColumnIndexOrThrow(_cursor, "word_bags");
          final int _cursorIndexOfCommonTrainBags = CursorUtil.getColumnIndexOrThrow(_cursor, "common_train_bags");
          final int _cursorIndexOfSubjectID = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectID");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "base_url");
          final int _cursorIndexOfTrainUsedTimeInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "train_used_time");
          final int _cursorIndexOfLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "last_progress");
          final int _cursorIndexOfQuesFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "ques_flag");
          final int _cursorIndexOfBagScore = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_score");
          final int _cursorIndexOfReviewFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewed_flag");
          final int _cursorIndexOfBagTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_total_score");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "Index");
          final int _cursorIndexOfMLastProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "MLastProgress");
          final int _cursorIndexOfETCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ETCode");
          final int _cursorIndexOfRecomTrainTime = CursorUtil.getColumnIndexOrThrow(_cursor, "RecomTrainTime");
          // The list is sized to the row count, so an empty table yields an empty list and never
          // null.
          final List<SubSystemData> _result = new ArrayList<SubSystemData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubSystemData _item;
            final String _tmpExamTypeCode;
            if (_cursor.isNull(_cursorIndexOfExamTypeCode)) {
              _tmpExamTypeCode = null;
            } else {
              _tmpExamTypeCode = _cursor.getString(_cursorIndexOfExamTypeCode);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpCodeId;
            if (_cursor.isNull(_cursorIndexOfCodeId)) {
              _tmpCodeId = null;
            } else {
              _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
            }
            final int _tmpTrainStatus;
            _tmpTrainStatus = _cursor.getInt(_cursorIndexOfTrainStatus);
            final int _tmpTrainBagIndex;
            _tmpTrainBagIndex = _cursor.getInt(_cursorIndexOfTrainBagIndex);
            final String _tmpTrainSystem;
            if (_cursor.isNull(_cursorIndexOfTrainSystem)) {
              _tmpTrainSystem = null;
            } else {
              _tmpTrainSystem = _cursor.getString(_cursorIndexOfTrainSystem);
            }
            final String _tmpTrainBagStage;
            if (_cursor.isNull(_cursorIndexOfTrainBagStage)) {
              _tmpTrainBagStage = null;
            } else {
              _tmpTrainBagStage = _cursor.getString(_cursorIndexOfTrainBagStage);
            }
            final String _tmpSubSystemType;
            if (_cursor.isNull(_cursorIndexOfSubSystemType)) {
              _tmpSubSystemType = null;
            } else {
              _tmpSubSystemType = _cursor.getString(_cursorIndexOfSubSystemType);
            }
            final String _tmpSubSystemHelperStr;
            if (_cursor.isNull(_cursorIndexOfSubSystemHelperStr)) {
              _tmpSubSystemHelperStr = null;
            } else {
              _tmpSubSystemHelperStr = _cursor.getString(_cursorIndexOfSubSystemHelperStr);
            }
            final float _tmpDifficulty;
            _tmpDifficulty = _cursor.getFloat(_cursorIndexOfDifficulty);
            final float _tmpHighestScore;
            _tmpHighestScore = _cursor.getFloat(_cursorIndexOfHighestScore);
            final int _tmpTimeInSecond;
            _tmpTimeInSecond = _cursor.getInt(_cursorIndexOfTimeInSecond);
            final int _tmpBagNumbers;
            _tmpBagNumbers = _cursor.getInt(_cursorIndexOfBagNumbers);
            final int _tmpBagTotalNum;
            _tmpBagTotalNum = _cursor.getInt(_cursorIndexOfBagTotalNum);
            final WordBags _tmpWordBags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWordBags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWordBags);
            }
            // A NULL column is passed as null into the converter, so how an empty word-bag value
            // looks after reading depends on fromStringToWordBags.
            _tmpWordBags = subSystemDataPersistentConverter.fromStringToWordBags(_tmp);
            final List<CommonTrainBag> _tmpCommonTrainBags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCommonTrainBags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCommonTrainBags);
            }
            // The common train bags are decoded the same way as the word bags, including the null
            // case.
            _tmpCommonTrainBags = subSystemDataPersistentConverter.fromStringToCommonTrainBags(_tmp_1);
            final String _tmpSubjectID;
            if (_cursor.isNull(_cursorIndexOfSubjectID)) {
              _tmpSubjectID = null;
            } else {
              _tmpSubjectID = _cursor.getString(_cursorIndexOfSubjectID);
            }
            // The first 17 columns go to the constructor in its parameter order, and the other 11
            // are applied through setters afterwards. Changing the constructor's arguments means
            // changing this call to match.
            _item = new SubSystemData(_tmpExamTypeCode,_tmpUserId,_tmpCodeId,_tmpTrainStatus,_tmpTrainBagIndex,_tmpTrainSystem,_tmpTrainBagStage,_tmpSubSystemType,_tmpSubSystemHelperStr,_tmpDifficulty,_tmpHighestScore,_tmpTimeInSecond,_tmpBagNumbers,_tmpBagTotalNum,_tmpWordBags,_tmpCommonTrainBags,_tmpSubjectID);
            final String _tmpBaseUrl;
            if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
              _tmpBaseUrl = null;
            } else {
              _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
            }
            // Setter-based fields are assigned after construction, so the constructor cannot see
            // or validate them.
            _item.setBaseUrl(_tmpBaseUrl);
            final int _tmpTrainUsedTimeInSec;
            _tmpTrainUsedTimeInSec = _cursor.getInt(_cursorIndexOfTrainUsedTimeInSec);
            _item.setTrainUsedTimeInSec(_tmpTrainUsedTimeInSec);
            final int _tmpLastProgress;
            _tmpLastProgress = _cursor.getInt(_cursorIndexOfLastProgress);
            _item.setLastProgress(_tmpLastProgress);
            final Integer _tmpQuesFlag;
            // The null check keeps a NULL quesFlag as a null Integer and does not collapse it to
            // 0.
            if (_cursor.isNull(_cursorIndexOfQuesFlag)) {
              _tmpQuesFlag = null;
            } else {
              _tmpQuesFlag = _cursor.getInt(_cursorIndexOfQuesFlag);
            }
            _item.setQuesFlag(_tmpQuesFlag);
            final float _tmpBagScore;
            _tmpBagScore = _cursor.getFloat(_cursorIndexOfBagScore);
            _item.setBagScore(_tmpBagScore);
            final int _tmpReviewFlag;
            _tmpReviewFlag = _cursor.getInt(_cursorIndexOfReviewFlag);
            _item.setReviewFlag(_tmpReviewFlag);
            final float _tmpBagTotalScore;
            _tmpBagTotalScore = _cursor.getFloat(_cursorIndexOfBagTotalScore);
            _item.setBagTotalScore(_tmpBagTotalScore);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final String _tmpMLastProgress;
            if (_cursor.isNull(_cursorIndexOfMLastProgress)) {
              _tmpMLastProgress = null;
            } else {
              _tmpMLastProgress = _cursor.getString(_cursorIndexOfMLastProgress);
            }
            _item.setMLastProgress(_tmpMLastProgress);
            final String _tmpETCode;
            if (_cursor.isNull(_cursorIndexOfETCode)) {
              _tmpETCode = null;
            } else {
              _tmpETCode = _cursor.getString(_cursorIndexOfETCode);
            }
            _item.setETCode(_tmpETCode);
            final int _tmpRecomTrainTime;
            _tmpRecomTrainTime = _cursor.getInt(_cursorIndexOfRecomTrainTime);
            _item.setRecomTrainTime(_tmpRecomTrainTime);
            // Rows are added in cursor order, which keeps the ascending train_bag_index order from
            // the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or a converter throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is finalized. That is because each
        // re-emission of the Flowable reuses the bound statement, so it cannot be released after a
        // single run.
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters needed at database level. The converter this class needs is created as
   * its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
