/*
 * Defines the SQLite file "log_record.db" and its single log table for LogRecordManager. The
 * column name constants are shared with LogRecordManager, so its inserts and cursor lookups use
 * exactly the names created here.
 */
package com.zenreren.ai.test.base.widget.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LogDbHelper extends SQLiteOpenHelper {

    private static final String NAME="log_record.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onUpgrade when this one is higher.
     */
    private static final int VERSION=1;

    protected static final String TABLE="log_record_table";
    protected static final String LOG_TYPE="log_type";
    protected static final String APP_VERSION="app_version";
    protected static final String ENVIR_URL="environment_url";
    protected static final String USER_ID="user_id";
    protected static final String NET_TYPE="network_type";
    protected static final String TIME_FORMAT="time_format";
    protected static final String TIME="time";
    protected static final String DATA_LOG="data_log";

    protected LogDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets LogRecordManager.emptyLog call onCreate directly after dropping the
        // table. The autoincrement id gives the insertion order that queryLog sorts by. Every
        // column is not null, so an insert whose LogData has a null field, such as a null user ID,
        // is rejected and insert returns -1.
        db.execSQL("create table if not exists "+ TABLE +" (id integer primary key autoincrement, "
                + LOG_TYPE +" "+ "integer" +" not null, "
                + APP_VERSION +" "+ "text" +" not null, "
                + ENVIR_URL +" "+ "text" +" not null, "
                + USER_ID +" "+ "text" +" not null, "
                + NET_TYPE +" "+ "integer" +" not null, "
                + TIME_FORMAT +" "+ "text" +" not null, "
                + TIME +" "+ "integer" +" not null, "
                + DATA_LOG +" "+ "text" +" not null"+")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
