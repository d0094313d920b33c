/*
 * Room queries over SUB_SYSTEM_TABLE, each limited to one user id, base URL and train system. The
 * user id and base URL default to the ProEngInfoManager values read at call time.
 */
package com.zenreren.proengtrain.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.manager.ProEngInfoManager

import io.reactivex.Flowable

@Dao
interface SubSystemDao {

    /**
     * REPLACE overwrites a row with the same primary key instead of failing, so re-inserting a
     * refreshed list updates the existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(repos: List<SubSystemData>)

    @Query(
        "SELECT * FROM SUB_SYSTEM_TABLE WHERE USER_ID = (:userId) and LAN_URL = (:baseUrl) and trainSystem = (:trainSystem) ORDER BY `index`"
    )
    /**
     * Returns a Flowable that emits the sorted list again whenever the table changes, rather than
     * reading once.
     */
    fun querySubSystemData(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystem: String
    ): Flowable<List<SubSystemData>>

    /**
     * 删除指定训练阶段的子系统数据
     */
    @Query("DELETE FROM SUB_SYSTEM_TABLE WHERE USER_ID = (:userId) and LAN_URL = (:baseUrl) and trainSystem = (:trainSystem) and trainBageStage = (:trainStage)")
    fun deleteSubSystemData(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystem: String,
        trainStage: String
    )

    /**
     * Unlike deleteSubSystemData, this ignores the stage and removes every row for that user, URL
     * and system.
     */
    @Query("DELETE FROM SUB_SYSTEM_TABLE WHERE USER_ID = (:userId) and LAN_URL = (:baseUrl) and trainSystem = (:trainSystem)")
    fun clearAll(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystem: String
    )
}
