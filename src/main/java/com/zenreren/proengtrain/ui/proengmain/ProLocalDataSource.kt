/*
 * Local side of the main screen's data: train info lives in ProEngRepository.systemTrainInfoList,
 * and sub-system rows live in the database's subSystemDao. Each operation is wrapped in an Rx type
 * so the view model can chain it; only the delete sets its own io scheduler, and the others run
 * where they are subscribed.
 */
package com.zenreren.proengtrain.ui.proengmain

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.repository.ProEngRepository
import io.reactivex.Completable
import io.reactivex.Flowable

class ProLocalDataSource(private val mDatabase: ProEngDatabase, private val mLocalRepo: ProEngRepository) : ILocalDataSource {
    companion object {
        fun newInstance(): ProLocalDataSource = ProLocalDataSource(ProEngDatabase.getInstance(), ProEngRepository.getInstance())
    }

    fun deleteSubSystemData(trainSystem: String, trainStage: String): Completable = Completable.fromAction {
        mDatabase.subSystemDao().deleteSubSystemData(trainSystem = trainSystem, trainStage = trainStage)
    }.subscribeOn(RxSchedulers.io)

    /**
     * fromCallable reads the property at subscription time, not when this method is called, and
     * emits that one list.
     */
    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>> = Flowable.fromCallable<List<TrainInfo>> { mLocalRepo.systemTrainInfoList }

    fun updateAllSystemTrainInfo(trainInfoList: List<TrainInfo>): Completable = Completable.fromAction {
        // An empty list leaves the stored list untouched, so a fetch with no items does not wipe
        // it.
        if (trainInfoList.isNotEmpty()) mLocalRepo.systemTrainInfoList = trainInfoList
    }
}
