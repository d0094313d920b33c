/*
 * Gives the training main screen one access point to two data sources. Monthly statistics are read
 * from the remote source. Training info is read, replaced and deleted through the local source.
 * Each method passes its call straight through with no caching or merging, and returns the
 * source's Rx type unchanged.
 */
package com.zenreren.proengtrain.ui.proengmain

import arrow.core.Either

import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.TrainInfo

import io.reactivex.Completable
import io.reactivex.Flowable

class ProEngMainRepository(
    remote: ProRemoteDataSource,
    local: ProLocalDataSource
) : BaseRepositoryBoth<ProRemoteDataSource, ProLocalDataSource>(remote, local) {

    companion object {
        /**
         * Builds the repository from each data source's own newInstance factory, so callers need
         * no wiring.
         */
        fun newInstance(): ProEngMainRepository {
            return ProEngMainRepository(ProRemoteDataSource.newInstance(), ProLocalDataSource.newInstance())
        }
    }

    /**
     * Errors arrive as the Left value inside the Flowable, so callers have to unpack the Either as
     * well as handle stream errors.
     */
    fun fetchMonthlyData(isEnglish:Int, term: String): Flowable<Either<Errors, List<MonthlyData>>>{
        return mRemoteDataSource.fetchMonthlyData(isEnglish, term)
    }

    fun deleteSubSystemData(trainSystem: String,trainStage:String):Completable{
        return mLocalDataSource.deleteSubSystemData(trainSystem,trainStage)
    }

    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>>{
        return mLocalDataSource.fetchAllSystemTrainInfo()
    }

    fun updateAllSystemTrainInfo(trainInfoList:List<TrainInfo>):Completable{
        return mLocalDataSource.updateAllSystemTrainInfo(trainInfoList)
    }
}
