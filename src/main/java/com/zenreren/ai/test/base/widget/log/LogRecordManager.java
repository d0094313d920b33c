/*
 * Writes LogData rows to, and reads them back from, a database file kept in a "db" directory under
 * FileManager's root, reached through a DatabaseContext that wraps the caller's context. saveLog
 * maps each LogData field to the LogDbHelper column of the same name, and parse maps it back, so
 * the two must change together. deleteLog removes the rows, while emptyLog drops and recreates the
 * table and then compacts the file.
 */
package com.zenreren.ai.test.base.widget.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenreren.ai.test.base.lib.DatabaseContext;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.widget.log.bean.LogData;

import java.io.File;
import java.util.ArrayList;

/**
 * Stores LogData rows in SQLite; each call opens and closes the database itself, and the database
 * methods are synchronized on this instance.
 */
public class LogRecordManager {

    /**
     * Stays null when the constructor got a null context; every method then returns false, null or
     * nothing without touching a database.
     */
    private LogDbHelper mDbHelper;

    public LogRecordManager(Context context) {
        if(context==null){
            return;
        }
        // Passing dbDir through DatabaseContext places log_record.db in this directory.
        File dbDir=FileManager.getDir(FileManager.getRootDir(),"db");
        mDbHelper=new LogDbHelper(new DatabaseContext(context,dbDir));
    }

    public synchronized boolean saveLog(LogData data){
        if(mDbHelper==null||data==null){
            return false;
        }
        SQLiteDatabase db=mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LogDbHelper.LOG_TYPE, data.getLogType());
        values.put(LogDbHelper.APP_VERSION, data.getAppVersion());
        values.put(LogDbHelper.ENVIR_URL, data.getEnvironmentUrl());
        values.put(LogDbHelper.USER_ID, data.getUserId());
        values.put(LogDbHelper.NET_TYPE, data.getNetworkType());
        values.put(LogDbHelper.TIME_FORMAT, data.getTimeFormat());
        values.put(LogDbHelper.TIME, data.getTime());
        values.put(LogDbHelper.DATA_LOG, data.getDataLog());
        // insert returns -1 when the row is rejected, for example when a null field meets a
        // not-null column, so saveLog then returns false.
        long result=db.insert(LogDbHelper.TABLE,null,values);
        db.close();
        return result!=-1;
    }

    public synchronized boolean deleteLog(){
        if(mDbHelper==null){
            return false;
        }
        SQLiteDatabase db=mDbHelper.getWritableDatabase();
        // A null where clause deletes every row; the result is false when the table was already
        // empty, because zero rows were affected.
        int result=db.delete(LogDbHelper.TABLE,null,null);
        db.close();
        return result>0;
    }

    public synchronized void emptyLog(){
        if(mDbHelper==null){
            return;
        }
        SQLiteDatabase db=mDbHelper.getWritableDatabase();
        // Dropping and recreating the table removes all rows in one step, and "vacuum" then
        // returns the freed pages so the file shrinks. "vacuum" cannot run inside a transaction,
        // and none is open here.
        db.execSQL("drop table if exists "+ LogDbHelper.TABLE);
        mDbHelper.onCreate(db);
        db.execSQL("vacuum");
        db.close();
    }

    public synchronized ArrayList<LogData> queryLog(){
        if(mDbHelper==null){
            // Callers get null only when there is no helper; an empty table gives an empty list.
            return null;
        }
        SQLiteDatabase db=mDbHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from "+ LogDbHelper.TABLE +" order by id ASC",null);
        ArrayList<LogData> datas=new ArrayList<>();
        while (cursor.moveToNext()){
            datas.add(parse(cursor));
        }
        cursor.close();
        db.close();
        // Trims the list's spare capacity before it is handed out.
        datas.trimToSize();
        return datas;
    }

    /**
     * Looks up each column by name, so the column order of "select *" does not matter; a name
     * missing from the table would make getColumnIndex return -1.
     */
    private LogData parse(Cursor cursor){
        int logType=cursor.getInt(cursor.getColumnIndex(LogDbHelper.LOG_TYPE));
        String appVersion=cursor.getString(cursor.getColumnIndex(LogDbHelper.APP_VERSION));
        String envirUrl=cursor.getString(cursor.getColumnIndex(LogDbHelper.ENVIR_URL));
        String userId=cursor.getString(cursor.getColumnIndex(LogDbHelper.USER_ID));
        int netType=cursor.getInt(cursor.getColumnIndex(LogDbHelper.NET_TYPE));
        String timeFormat=cursor.getString(cursor.getColumnIndex(LogDbHelper.TIME_FORMAT));
        long time=cursor.getLong(cursor.getColumnIndex(LogDbHelper.TIME));
        String dataLog=cursor.getString(cursor.getColumnIndex(LogDbHelper.DATA_LOG));

        LogData data=new LogData();
        data.setLogType(logType);
        data.setAppVersion(appVersion);
        data.setEnvironmentUrl(envirUrl);
        data.setUserId(userId);
        data.setNetworkType(netType);
        data.setTimeFormat(timeFormat);
        data.setTime(time);
        data.setDataLog(dataLog);
        return data;
    }


}
