/*
 * Stores pending answer-file uploads in an SQLite table that lives in a "db" directory under the
 * FileManager root, through DatabaseContext. Each public method is synchronized on the manager,
 * opens the database, runs one insert, delete or query, and closes it again, so callers on
 * different threads do not overlap. Queries bind their values as parameters and return records in
 * ascending id order, and parse turns each cursor row into an UploadRecord and closes the cursor.
 */
package com.zenreren.ai.test.examination.dao.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenreren.ai.test.base.lib.DatabaseContext;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.examination.bean.UploadRecord;

import java.io.File;
import java.util.ArrayList;

public class UploadRecordManager {

    private DbHelper mDbHelper;

    public UploadRecordManager(Context context) {
        File dbDir = FileManager.getDir(FileManager.getRootDir(), "db");
        Context dbContext = new DatabaseContext(context, dbDir);
        mDbHelper = new DbHelper(dbContext);
    }

    /**
     * Inserts a new row with an id generated by the database; the id is not written back to
     * answerFile. It returns false when insert reports -1, for example when a not null column gets
     * null.
     */
    public synchronized boolean save(UploadRecord answerFile) {
        String account = answerFile.getUniqueId();
        int answerType = answerFile.getAnswerType();
        int questionIndex = answerFile.getQuestionIndex();
        int paragraphIndex = answerFile.getParagraphIndex();
        int fileIndex = answerFile.getFileIndex();
        String localPath = answerFile.getLocalPath();
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.UNIQUE_ID, account);
        values.put(DbHelper.ANSWER_TYPE, answerType);
        values.put(DbHelper.QUESTION_INDEX, questionIndex);
        values.put(DbHelper.PARAGRAPH_INDEX, paragraphIndex);
        values.put(DbHelper.FILE_INDEX, fileIndex);
        values.put(DbHelper.LOCAL_PATH, localPath);
        long l = database.insert(DbHelper.TABLE, null, values);
        database.close();
        return l != -1;
    }

    /**
     * Returns true only if a row with that id existed and was removed.
     */
    public synchronized boolean delete(int id) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        String whereClause = DbHelper.ID + "=?";
        String[] whereArgs = new String[] {String.valueOf(id)};
        int delete = database.delete(DbHelper.TABLE, whereClause, whereArgs);
        database.close();
        return delete > 0;
    }

    /**
     * Removes every record for the unique id, whatever its question or file.
     */
    public synchronized boolean empty(String uniqueId) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        String whereClause = DbHelper.UNIQUE_ID + "=?";
        String[] whereArgs = new String[] {uniqueId};
        int delete = database.delete(DbHelper.TABLE, whereClause, whereArgs);
        database.close();
        return delete > 0;
    }

    public synchronized ArrayList<UploadRecord> get(String uniqueId) {
        ArrayList<UploadRecord> result;
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        Cursor cursor = query(database, uniqueId);
        try {
            result = parse(cursor);
        } finally {
            database.close();
        }
        return result;
    }

    /**
     * Matches every paragraph and file of one question.
     */
    public synchronized ArrayList<UploadRecord> get(String uniqueId, int questionIndex) {
        ArrayList<UploadRecord> result;
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        StringBuilder eq = new StringBuilder();
        String where = eq.append("select * ")
                .append("from ").append(DbHelper.TABLE)
                .append(" where ").append(DbHelper.UNIQUE_ID).append("=? and ")
                .append(DbHelper.QUESTION_INDEX).append("=?")
                .append(" order by id ASC")
                .toString();
        Cursor cursor = database.rawQuery(where, new String[] {
                uniqueId, String.valueOf(questionIndex)
        });
        try {
            result = parse(cursor);
        } finally {
            database.close();
        }
        return result;
    }

    public synchronized ArrayList<UploadRecord> get(String uniqueId, int questionIndex, int paragraphIndex, int fileIndex) {
        ArrayList<UploadRecord> result;
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        StringBuilder eq = new StringBuilder();
        eq.append("select * ")
                .append("from ").append(DbHelper.TABLE)
                .append(" where ").append(DbHelper.UNIQUE_ID).append("=? and ")
                .append(DbHelper.QUESTION_INDEX).append("=? and ")
                .append(DbHelper.PARAGRAPH_INDEX);

        String[] array;
        // A negative fileIndex drops the file_index condition. For example, -1 gives "... and
        // paragraph_index=? order by id ASC" with three arguments, which matches all files of that
        // paragraph.
        if (fileIndex >= 0) {
            eq.append("=? and ").append(DbHelper.FILE_INDEX);
            array = new String[] {
                    uniqueId,
                    String.valueOf(questionIndex),
                    String.valueOf(paragraphIndex),
                    String.valueOf(fileIndex)
            };
        } else array = new String[] {
                uniqueId,
                String.valueOf(questionIndex),
                String.valueOf(paragraphIndex)
        };

        String where = eq.append("=?")
                .append(" order by id ASC")
                .toString();
        Cursor cursor = database.rawQuery(where, array);
        try {
            result = parse(cursor);
        } finally {
            database.close();
        }
        return result;
    }

    public synchronized boolean hasRecord(String uniqueId) {
        SQLiteDatabase database = mDbHelper.getReadableDatabase();
        Cursor cursor = query(database, uniqueId);
        try {
            // The cursor is closed here because parse, which normally closes it, is not used.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            database.close();
        }
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    private Cursor query(SQLiteDatabase db, String uniqueId) {
        StringBuilder eq = new StringBuilder();
        String where = eq.append("select * ")
                .append("from ").append(DbHelper.TABLE)
                .append(" where ").append(DbHelper.UNIQUE_ID).append("=?")
                .append(" order by id ASC")
                .toString();
        return db.rawQuery(where, new String[] {uniqueId});
    }

    private ArrayList<UploadRecord> parse(Cursor cursor) {
        ArrayList<UploadRecord> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so their order in the table does not matter.
            int id = cursor.getInt(cursor.getColumnIndex(DbHelper.ID));
            String account = cursor.getString(cursor.getColumnIndex(DbHelper.UNIQUE_ID));
            int answerType = cursor.getInt(cursor.getColumnIndex(DbHelper.ANSWER_TYPE));
            int questionIndex = cursor.getInt(cursor.getColumnIndex(DbHelper.QUESTION_INDEX));
            int paragraphIndex = cursor.getInt(cursor.getColumnIndex(DbHelper.PARAGRAPH_INDEX));
            int fileIndex = cursor.getInt(cursor.getColumnIndex(DbHelper.FILE_INDEX));
            String localPath = cursor.getString(cursor.getColumnIndex(DbHelper.LOCAL_PATH));
            UploadRecord answer = new UploadRecord();
            answer.setId(id);
            answer.setUniqueId(account);
            answer.setAnswerType(answerType);
            answer.setQuestionIndex(questionIndex);
            answer.setParagraphIndex(paragraphIndex);
            answer.setFileIndex(fileIndex);
            answer.setLocalPath(localPath);
            results.add(answer);
        }
        cursor.close();
        // Trims the list's spare capacity before returning it.
        results.trimToSize();
        return results;
    }

    /**
     * Holds the file, table and column names; the table is created on first open.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        private static final String NAME = "upload_record.db";
        private static final int VERSION = 1;
        private static final String TABLE = "upload_record_table";

        private static final String ID = "id";
        private static final String UNIQUE_ID = "unique_id";
        private static final String ANSWER_TYPE = "answer_type";
        private static final String QUESTION_INDEX = "question_index";
        private static final String PARAGRAPH_INDEX = "paragraph_index";
        private static final String FILE_INDEX = "file_index";
        private static final String LOCAL_PATH = "local_path";

        private DbHelper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder eq = new StringBuilder();
            // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. This matters because
            // ids are kept in the service's cancelled-id list. Every column is not null.
            String sql = eq.append("create table if not exists ").append(TABLE)
                    .append(" (").append(ID)
                    .append(" integer primary key ")
                    .append("autoincrement, ").append(UNIQUE_ID)
                    .append(" ").append("text").append(" not null, ")
                    .append(ANSWER_TYPE)
                    .append(" ").append("integer")
                    .append(" not null, ")
                    .append(QUESTION_INDEX)
                    .append(" ").append("integer")
                    .append(" not null, ")
                    .append(PARAGRAPH_INDEX)
                    .append(" ").append("integer")
                    .append(" not null, ").append(FILE_INDEX).append(" ")
                    .append("integer").append(" not null, ")
                    .append(LOCAL_PATH).append(" ")
                    .append("text").append(" not null)").toString();
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

}
