/*
 * Calls the training service for recommended sub-system packages and for the latest training-bag
 * scores. Each call maps the response status and data to a Result or an Either and subscribes on
 * the IO scheduler. The recommendation stream first emits a loading state, then the mapped
 * response, so observers can show progress before the network answers.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.LatestResultRequestModel
import com.zenreren.proengtrain.data.http.service.bean.RecommendSystemRequestModel
import com.zenreren.proengtrain.entity.LatestTrainBagStatus
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import io.reactivex.Flowable

class SubSystemRemoteDataSource(
    private val mProEngService: ProEngService
) : IRemoteDataSource {


    /**获取推荐的子系统训练列表*/
    fun fetchRecommendTrains(
        trainSystem: String,
        trainStage: String,
        integration: Int,
        isChangeStatus: Int
    ): Flowable<Result<List<PackgeListInfo>>> {

        return mProEngService.fetchRecordTrains(
            RecommendSystemRequestModel(
                trainStage = trainStage,
                trainSystem = trainSystem,
                userIntegration = integration,
                changeStatus = isChangeStatus
            )
        ).map {
            // A negative status fails with its description. Any other nonzero status with data
            // succeeds with that data. Status 0 or null data gives an empty success, so status 0
            // with data present still yields an empty list.
            when {
                it.status < 0 -> Result.failure(Errors.ResponseError(it.statusDescription))
                it.data != null && it.status != 0 -> Result.success(
                    it.data
                )
                else -> Result.success(emptyList())
            }
        }.startWith(Result.loading()).subscribeOn(RxSchedulers.io)
    }


    //继续拉取
    fun reFetchTrainBag(bagNum: String): Flowable<Either<Errors, List<LatestTrainBagStatus>>> =
        mProEngService.fetchNewBagScore(LatestResultRequestModel(subSystemId = bagNum))
            .map {
                // Only status 1 can succeed here, unlike the recommendation call. For example,
                // status 2 gives a ResponseError, and status 1 with null or empty data gives
                // EmptyResultsError.
                when {
                    it.status == 0 -> Either.Left(Errors.EmptyResultsError)
                    it.status != 1 -> Either.Left(Errors.ResponseError(it.statusDescription))
                    it.data.isNullOrEmpty() -> Either.Left(Errors.EmptyResultsError)
                    else -> Either.Right(it.data)
                }
            }
            .subscribeOn(RxSchedulers.io)

    /**
     * The service instance is created from the service's interface class.
     */
    companion object {
        fun newInstance() = SubSystemRemoteDataSource(
            ServiceCreator.create(ProEngService::class.java)
        )
    }
}
