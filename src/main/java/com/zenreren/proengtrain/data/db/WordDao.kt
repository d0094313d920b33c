/*
 * Room access to WORD_TABLE: insert, delete and clear return Completables that run when
 * subscribed, and the read is limited to one user, base URL and train system.
 */
package com.zenreren.proengtrain.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager

import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface WordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(repos: List<Word>): Completable

    @Query(
        "SELECT * FROM WORD_TABLE WHERE USER_ID = (:userId) and LAN_URL = (:baseUrl) and trainSystem = (:trainSystem) ORDER BY `index`"
    )
    fun queryWords(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystem: String
    ): Flowable<List<Word>>

    /**
     * Matches the rows to remove by the primary key of each given entity.
     */
    @Delete
    fun deleteWords(words: List<Word>): Completable


    /**
     * Removes the words of every user and system, unlike queryWords, which filters on them.
     */
    @Query("DELETE FROM WORD_TABLE")
    fun clearAllWords(): Completable


}
