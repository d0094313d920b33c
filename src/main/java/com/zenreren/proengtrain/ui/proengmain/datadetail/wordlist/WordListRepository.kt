/*
 * Merges a change log of words from the server into a local word store and sends list results to
 * observers through one stream that replays its latest value. fetchNewWordList reads the stored
 * request models and looks up the last date saved for this train system, user and base URL. It
 * fetches the changes made since that date and folds them into words to add and words to delete.
 * It then writes those words locally and saves the new date. observeDdWords forwards local query
 * results into the same stream, but holds back empty results until a remote fetch has finished,
 * and it stops once mAutoDisposeObserver signals.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.processors.AsyncProcessor
import io.reactivex.subjects.BehaviorSubject

class WordListRepository(
    remote: WordListRemoteDataSource,
    local: WordListLocalDataSource,
    val mAutoDisposeObserver: AsyncProcessor<Unit> = AsyncProcessor.create()
) : BaseRepositoryBoth<WordListRemoteDataSource, WordListLocalDataSource>(remote, local) {

    /**
     * A Success holding null means the words did not change, while a Success holding an empty list
     * means there are no words.
     */
    private val mRepoDataState = BehaviorSubject.create<Result<List<Word>?>>()
    /**
     * It is written in the fetch callback and read in the local query callback, which may run on
     * different threads.
     */
    @Volatile
    private var mIsInitialFromRemote = false

    /**
     * The subscription is never disposed here, and an error at any stage reaches observers as a
     * Failure.
     */
    fun fetchNewWordList(trainSystem: String, userId: String) {
        val wordBookRequestModels = mutableListOf<WordBookRequestModel>()
        // load last requestModels
        mLocalDataSource.fetchLastRequestModels()
            .flatMap { oldModel ->
                // Get mostRequestDate and use it to get a new List<Word> object
                wordBookRequestModels.run {
                    clear()
                    addAll(oldModel)
                }
                // A model matches only if all three keys are equal; when none matches, an empty
                // date is sent.
                val findRequestModel = wordBookRequestModels.firstOrNull { it.trainSystem == trainSystem && it.userId == userId && it.baseUrl == ProEngInfoManager.baseUrl }
                val lastDate = findRequestModel?.mostRecentDate ?: ""
                mRemoteDataSource.fetchNewWordList(trainSystem, lastDate)
            }.flatMapCompletable { wordListResult ->
                when (wordListResult) {
                    is Result.Failure -> {
                        Completable.error(wordListResult.error)
                    }
                    is Result.Success -> {
                        wordListResult.data.words?.forEach {
                            it.baseUrl = ProEngInfoManager.baseUrl
                        }
                        // If words is null this line throws, and the subscribe error handler
                        // publishes that as a Failure.
                        val wordsWithAddAndDelete = wordListResult.data.words!!
                        val pair = getAddAndDeleteWordList(wordsWithAddAndDelete)
                        // If added and deleted is empty, directly notify UI layer.
                        if (pair.first.isEmpty() && pair.second.isEmpty()) {
                            // With no changes the local query does not emit again, so observers
                            // are told here: an empty list on the first emission, otherwise null
                            // to keep the current list.
                            if (!mRepoDataState.hasValue()) {
                                mRepoDataState.onNext(Result.success(emptyList()))
                            } else {
                                mRepoDataState.onNext(Result.success(null))
                            }
                        }
                        // update request model
                        val localRequestModel = wordBookRequestModels.firstOrNull { it.trainSystem == trainSystem && it.userId == userId && it.baseUrl == ProEngInfoManager.baseUrl }
                        // Removing the old entry keeps one model per train system, user and base
                        // URL.
                        localRequestModel?.let {
                            wordBookRequestModels.remove(it)
                        }
                        wordBookRequestModels.add(WordBookRequestModel(userId, ProEngInfoManager.baseUrl, trainSystem, mostRecentDate = wordListResult.data.mostRecentDate ?: ""))
                        // The steps run in order, so the new date is saved only after both word
                        // writes succeed; if a write fails, the old date is kept.
                        mLocalDataSource.deleteWords(pair.second)
                            .concatWith(mLocalDataSource.insertWords(pair.first))
                            .concatWith(mLocalDataSource.updateLastRequestModels(wordBookRequestModels))
                    }
                    else -> Completable.complete()
                }
            }.subscribe({
                // After this, empty local results are forwarded instead of skipped.
                mIsInitialFromRemote = true
            }) {
                mRepoDataState.onNext(Result.failure(it))
            }
    }

    fun deleteWord(word: Word) = mRemoteDataSource.deleteWord(word.id)

    fun observeDdWords(trainSystem: String) {
        mLocalDataSource.queryWordsFromDb(trainSystem)
            .map { Result.success(it) }
            .onErrorReturn { Result.failure(it) }
            .takeUntil(mAutoDisposeObserver)
            .subscribe {
                if (it is Result.Success) {
                    // An empty local result before the first remote fetch finishes is dropped.
                    if (it.data.isEmpty() && !mIsInitialFromRemote) {
                        return@subscribe
                    }
                }
                mRepoDataState.onNext(it)
            }
    }

    /**
     * Groups entries by id in first-seen order, counting operation 1 as +1 and operation 2 as -1,
     * and any other value as 0. A positive total puts the group's first entry in the add list; any
     * other total puts it in the delete list. For example, operations [1, 2, 1] total +1 and the
     * word is added, while [1, 2] total 0 and it is deleted.
     */
    private fun getAddAndDeleteWordList(rawWords: List<Word>): Pair<List<Word>, List<Word>> {
        val addWords = mutableListOf<Word>()
        val deleteWords = mutableListOf<Word>()

        if (rawWords.isNotEmpty()) {
            // group rawCollects to duplicate list
            val duplicateWords = mutableMapOf<String, MutableList<Word>>()
            for (i in rawWords.indices) {
                val id = rawWords[i].id
                if (duplicateWords.containsKey(id)) {
                    duplicateWords[id]?.add(rawWords[i])
                } else {
                    duplicateWords[id] = mutableListOf(rawWords[i])
                }
            }

            for (entry in duplicateWords.entries) {
                val collectList = entry.value
                var addAndDelete = 0
                for (collect in collectList) {
                    if (collect.phonetic == null) {
                        // A null phonetic is replaced in place, so the words that get stored carry
                        // an empty string.
                        collect.phonetic = ""
                    }
                    if (collect.operation == 1) {
                        addAndDelete += 1
                    } else if (collect.operation == 2) {
                        addAndDelete -= 1
                    }
                }
                if (addAndDelete > 0) {
                    addWords.add(collectList[0])
                } else {
                    // delete word
                    deleteWords.add(collectList[0])
                }
            }
        }
        return Pair(addWords, deleteWords)
    }

    /**
     * hide() stops callers from casting the stream back to a subject and pushing values into it.
     */
    fun observeWords(): Observable<Result<List<Word>?>> = mRepoDataState.hide()

    companion object {
        fun newInstance() = WordListRepository(
            WordListRemoteDataSource.newInstance(),
            WordListLocalDataSource.newInstance()
        )
    }

}
