/*
 * Context wrapper that sends database files to a given directory. getDatabasePath builds each
 * file's location, and both openOrCreateDatabase overloads open through it. As a result, anything
 * that asks this context for a database, such as SQLiteOpenHelper, uses that directory.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 把数据库文件放到指定目录（而非应用私有的 databases 目录）的 Context
 */
public class DatabaseContext extends ContextWrapper {

    private final File mDbDir;

    public DatabaseContext(Context base, File dbDir) {
        super(base);
        mDbDir = dbDir;
    }

    @Override
    public File getDatabasePath(String name) {
        if (mDbDir == null) {
            // With no directory given, the platform's default location is kept.
            return super.getDatabasePath(name);
        }
        if (!mDbDir.exists()) {
            // Creates the directory first, since SQLite cannot create a file in a directory that
            // does not exist.
            mDbDir.mkdirs();
        }
        return new File(mDbDir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // This overload passes the error handler on, so corruption handling still reaches the
        // caller's handler.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
