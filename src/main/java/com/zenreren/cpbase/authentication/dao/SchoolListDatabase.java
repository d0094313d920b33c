/*
 * Room database that gives access to the school list through getSchoolListDao, which Room
 * implements in a generated subclass. Callers share one instance per process through getInstance.
 */
package com.zenreren.cpbase.authentication.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class SchoolListDatabase extends RoomDatabase {
    public abstract SchoolListDao getSchoolListDao();

    /**
     * volatile makes the fully built instance visible to other threads once one thread assigns it
     * inside the lock.
     */
    private volatile static SchoolListDatabase mInstance;

    /**
     * 获得数据库实例
     *
     * @param context Context()
     */
    public static SchoolListDatabase getInstance(Context context) {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads from both building it.
        if (mInstance == null) {
            synchronized (SchoolListDatabase.class) {
                if (mInstance == null) {
                    // Only the context from the first call is used. allowMainThreadQueries lets
                    // DAO calls run on the UI thread without Room throwing.
                    mInstance = Room.databaseBuilder(context, SchoolListDatabase.class, "schools_db2")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mInstance;
    }
}
