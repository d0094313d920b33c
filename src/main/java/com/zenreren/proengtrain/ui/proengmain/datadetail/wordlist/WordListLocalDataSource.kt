/*
 * Wraps local storage for the word list in Rx types. Word rows go through the database's word DAO,
 * and the last word-book request models are read from and written to ProEngRepository. Nothing
 * runs until the returned stream is subscribed. The log calls are the exception: they run as soon
 * as a method is called.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.repository.ProEngRepository
import com.orhanobut.logger.Logger

import io.reactivex.Completable
import io.reactivex.Flowable

class WordListLocalDataSource constructor(
        private val mDatabase:ProEngDatabase,
        private val mLocalRepo:ProEngRepository) : ILocalDataSource {

    companion object{
        fun newInstance() = WordListLocalDataSource(ProEngDatabase.getInstance(), ProEngRepository.getInstance())
    }

    /**
     * Emits the stored words for one training system. Work is moved to the io scheduler; how often
     * it re-emits depends on the DAO.
     */
    fun queryWordsFromDb(trainSystem: String) : Flowable<List<Word>> {
        return mDatabase.wordDao().queryWords(trainSystem = trainSystem)
                .subscribeOn(RxSchedulers.io)
    }

    fun insertWords(words:List<Word>) : Completable {
        Logger.e("插入：$words")
        return mDatabase.wordDao().insert(words)
                .subscribeOn(RxSchedulers.io)
    }

    fun deleteWords(words:List<Word>):Completable {
        Logger.e("删除：$words")
        return mDatabase.wordDao().deleteWords(words)
                .subscribeOn(RxSchedulers.io)
    }

    /**
     * Reads the repository lazily on each subscription. There is no subscribeOn, so it runs on the
     * subscriber's thread.
     */
    fun fetchLastRequestModels() :Flowable<List<WordBookRequestModel>> {
        return Flowable.fromCallable{
            return@fromCallable mLocalRepo.wordBookRequestModelList
        }
    }

    fun updateLastRequestModels(models:List<WordBookRequestModel>):Completable{
        Logger.e("更新单词本请求时间 $models ")
        return Completable.fromAction {
            // An empty list is ignored, so the previously saved models are kept rather than
            // cleared.
            if (models.isNotEmpty()){
                mLocalRepo.wordBookRequestModelList = models
            }
        }
    }


}
