/*
 * Calls the word-book web service through ProEngService and turns each response into a Result
 * before it reaches callers. Requests are sent as a WordBookRequestModel that fills in only the
 * fields the call needs. Both calls are moved to the io scheduler.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.WordRecords

import io.reactivex.Completable
import io.reactivex.Flowable

class WordListRemoteDataSource constructor(
        private val mProEngService: ProEngService
):IRemoteDataSource{

    companion object {
        fun newInstance() = WordListRemoteDataSource(ServiceCreator.create(ProEngService::class.java))
    }

    /**
     * Requests words for a training system that are newer than mostRecentDate. The returned date
     * can be saved and sent as the next mostRecentDate.
     */
    fun fetchNewWordList(trainSystem: String,mostRecentDate:String):Flowable<Result<WordRecords>>{
        val requestModel = WordBookRequestModel(trainSystem = trainSystem, mostRecentDate = mostRecentDate)
        return mProEngService.fetchWordBookRecords(requestModel)
                .map { response->
                    when {
                        // A negative status becomes a failure carrying the server's description.
                        // Every other case becomes a success.
                        response.status < 0 -> Result.failure(Errors.ResponseError(response.statusDescription))
                        // Status 0, missing data or missing words all give a success with an empty
                        // word list. The response's mostRecentDate is kept when data exists, and
                        // an empty string is used when it does not.
                        response.data == null || response.data.words == null || response.status == 0 -> {
                            Result.success(WordRecords(if (null == response.data) "" else response.data.mostRecentDate, listOf()))
                        }
                        else -> {//接口请求成功
                            return@map Result.success(response.data)
                        }
                    }
                }
                .subscribeOn(RxSchedulers.io)
    }

    /**
     * Only the id is set on the request model; the other fields keep their defaults.
     */
    fun deleteWord(id:String):Completable{
        return mProEngService.deleteWordFromBookRecord(WordBookRequestModel(id = id))
                .subscribeOn(RxSchedulers.io)
    }
}
