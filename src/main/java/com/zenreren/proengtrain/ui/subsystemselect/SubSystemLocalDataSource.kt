/*
 * Keeps the cached sub-system rows in the database's sub-system DAO and the train-info list held
 * by the repository, wrapping each read or write in an RxJava Flowable or Completable so that
 * nothing runs until it is subscribed.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.repository.ProEngRepository
import io.reactivex.Completable
import io.reactivex.Flowable

class SubSystemLocalDataSource(
    private val mDatabase: ProEngDatabase,
    private val mLocalRepo: ProEngRepository
) : ILocalDataSource {

    /**查询数据库中缓存的子系统*/
    fun querySubSystemDataFromDb(trainSystem: String): Flowable<List<SubSystemData>> {
        // The query filters only by train system, so it returns rows for every stage of that
        // system.
        return mDatabase.subSystemDao().querySubSystemData(trainSystem = trainSystem).subscribeOn(RxSchedulers.io)
    }

    /**
     * This sets no scheduler, so it runs on whatever thread the caller subscribes on.
     */
    fun clearOldAndInsertNewData(trainSystem: String, trainStage: String, newData: List<SubSystemData>) =
        Completable.fromAction {
            // The delete and insert commit together, so readers never see the stage emptied
            // without its replacement rows.
            mDatabase.runInTransaction {
                mDatabase.subSystemDao()
                    .deleteSubSystemData(trainSystem = trainSystem, trainStage = trainStage)
                mDatabase.subSystemDao().insert(newData)
            }
        }

    fun insertSubSystemData(data: List<SubSystemData>) = Completable.fromAction {
        mDatabase.subSystemDao().insert(data)
    }.subscribeOn(RxSchedulers.io)


    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>> {
        // The list is read once, when subscribed, and emitted as a single item.
        return Flowable.fromCallable { mLocalRepo.systemTrainInfoList }
    }

    fun updateAllSystemTrainInfo(trainInfoList: List<TrainInfo>): Completable =
        Completable.fromAction {
            // An empty list is ignored and the previous list stays in the repository.
            if (trainInfoList.isNotEmpty()) {
                mLocalRepo.systemTrainInfoList = trainInfoList
            }
        }


    companion object {
        fun newInstance() = SubSystemLocalDataSource(
            ProEngDatabase.getInstance(),
            ProEngRepository.getInstance()
        )
    }
}
