/*
 * Fetches a user's monthly training records from the remote service as one reactive stream.
 * fetchMonthlyData first posts login info, and only after that completes does it request the
 * monthly records. It then turns the response into either a typed error or the record list. The
 * work is subscribed on the io scheduler from RxSchedulers.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.util.Log

import arrow.core.Either

import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.data.http.service.bean.PostLoginInfoRequestModel
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.old.utils.WordSpellDataUtil

import io.reactivex.Flowable

class ProRemoteDataSource(private val mProEngService: ProEngService) : IRemoteDataSource {

    companion object {
        /**
         * Convenience factory wiring in a service created by ServiceCreator.
         */
        fun newInstance(): ProRemoteDataSource {
            return ProRemoteDataSource(ServiceCreator.create(ProEngService::class.java))
        }
    }

    /**
     * Response problems come back as Left values inside the stream rather than as stream errors,
     * but failures of the login post or of the calls themselves are not caught here.
     */
    fun fetchMonthlyData(
        isEnglish: Int, term: String
    ): Flowable<Either<Errors, List<MonthlyData>>> {
        WordSpellDataUtil.getServerTime()

        // isEnglish is sent as IsEnglish and term as Term.
        val postLoginInfoRequestModel = PostLoginInfoRequestModel(isEnglish = isEnglish, term = term)

        // Status 1 with a non-empty list is success; 0 or an empty list means no results
        return mProEngService.postLoginInfo(postLoginInfoRequestModel).andThen(
            mProEngService.fetchMonthlyTrainRecord(BaseRequestModel()).map { apiResponse ->
                Log.e("09033", "map ${apiResponse.status}")
                return@map if (apiResponse.status == 0) {
                    Either.Left(Errors.EmptyResultsError)
                } else {
                    if (apiResponse.status == 1) {
                        if (apiResponse.data.isNullOrEmpty()) {
                            Either.Left(Errors.EmptyResultsError)
                        } else {
                            Log.e("09033", "chengongle ")
                            Either.Right(apiResponse.data)
                        }
                    } else {
                        // Any other status becomes a ResponseError carrying the server's status
                        // description.
                        Either.Left(Errors.ResponseError(apiResponse.statusDescription))
                    }
                }
            }).subscribeOn(RxSchedulers.io)
    }

}
