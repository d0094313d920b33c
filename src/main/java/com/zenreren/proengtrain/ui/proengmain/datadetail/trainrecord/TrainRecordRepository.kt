/*
 * Hands paged training-record requests straight to the remote data source and returns its stream
 * of either an error or the user's records unchanged. newInstance builds that data source through
 * its own factory.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryRemote
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.UserTrainRecords
import io.reactivex.Flowable

class TrainRecordRepository(trainRecordRemoteDataSource: TrainRecordRemoteDataSource) :
    BaseRepositoryRemote<TrainRecordRemoteDataSource>(trainRecordRemoteDataSource) {

    fun fetchTrainRecords(
        trainSystem: String,
        pageIndex: Int,
        pageSize: Int
    ): Flowable<Either<Errors, UserTrainRecords>> {
        // mRemoteDataSource is the constructor argument as held by the base class.
        return mRemoteDataSource.fetchTrainRecords(trainSystem, pageIndex, pageSize)
    }

    companion object {
        fun newInstance(): TrainRecordRepository {

            return TrainRecordRepository(
                TrainRecordRemoteDataSource.newInstance()
            )
        }
    }
}
