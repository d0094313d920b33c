/*
 * Wraps the service's training-record request in a Flowable of Either, subscribed on the io
 * scheduler. Each call builds a BaseRequestModel from the train system and paging values. Each
 * response is mapped by status into an error or a UserTrainRecords value. newInstance creates the
 * service through ServiceCreator.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.entity.UserTrainRecords
import io.reactivex.Flowable
import zenreren.com.learningbaselib.data.ApiResponse

class TrainRecordRemoteDataSource(private val mProEngService: ProEngService) :
    IRemoteDataSource {

    companion object {
        fun newInstance(): TrainRecordRemoteDataSource {
            return TrainRecordRemoteDataSource(
                ServiceCreator.create(ProEngService::class.java)
            )
        }
    }

    fun fetchTrainRecords(
        trainSystem: String,
        pageIndex: Int,
        pageSize: Int
    ): Flowable<Either<Errors, UserTrainRecords>> {
        //参数
        return mProEngService
            .fetchTrainRecords(
                BaseRequestModel(
                    pageIndex = pageIndex,
                    pageSize = pageSize,
                    trainSystem = trainSystem
                )
            )
            .map<Either<Errors, UserTrainRecords>> { baseResponse: ApiResponse<UserTrainRecords> ->
                when {
                    // Any negative status becomes a Left that carries the server's status
                    // description.
                    baseResponse.status < 0 -> { //返回错误
                        Either.Left(Errors.ResponseError(baseResponse.statusDescription))
                    }
                    // Data is passed on only when it is non-null and the status is not zero.
                    // Status 0, even with data, falls to the empty result below.
                    baseResponse.data != null && baseResponse.status != 0 -> {
                        Either.Right(baseResponse.data!!)
                    }
                    else -> {
                        // A non-negative status without usable data yields an empty
                        // UserTrainRecords instead of an error, so callers get an empty list, not
                        // a failure.
                        val userTrainRecords =
                            UserTrainRecords(0, 0, emptyList())
                        Either.Right(userTrainRecords)
                    }

                }
            }
            .subscribeOn(RxSchedulers.io)
    }
}
