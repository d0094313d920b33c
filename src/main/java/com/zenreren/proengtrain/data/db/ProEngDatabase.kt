/*
 * A Room database holding the Word and SubSystemData tables, built lazily as one process-wide
 * instance that exposes a DAO for each table.
 */
package com.zenreren.proengtrain.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager

@Database(entities = [Word::class, SubSystemData::class], version = 1, exportSchema = false)
abstract class ProEngDatabase : RoomDatabase() {
    abstract fun subSystemDao(): SubSystemDao
    abstract fun wordDao(): WordDao
    companion object {
        @Volatile
        private var INSTANCE: ProEngDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check stops two threads from building it twice. ProEngInfoManager.context
         * must be set first, or the !! throws.
         */
        fun getInstance(): ProEngDatabase =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: buildDatabase(ProEngInfoManager.context!!).also {
                        INSTANCE = it
                    }
                }

        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context.applicationContext,
                        ProEngDatabase::class.java, "ProEng.db")
                        .fallbackToDestructiveMigration()
                        .build()

    }
}
