/*
 * Turns repository word results into an alphabetic list with a header row per letter, filters it,
 * and publishes it as view state. The init block subscribes to repository results, rebuilds
 * mUiModels, applies the current filter, and emits new state; it then starts the local query.
 * searchWord runs the same filter on the computation scheduler, guarded by the same lock on
 * mUiModels. deleteWord removes a word on the server and then fetches changes again. onCleared
 * signals the repository to end its local query.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.orhanobut.logger.Logger
import com.ralrato.klog.KLog
import com.uber.autodispose.autoDisposable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class WordListViewModel(private val mRepo: WordListRepository) : BaseViewModel() {

    /**
     * Read once, when the view model is created.
     */
    private val mTrainSystem = ProEngInfoManager.currentTrainInfo.trainSystem
    private val mUiModels = mutableListOf<WordUiModel>()
    /**
     * Matched as plain text with contains, not as a regular expression.
     */
    private var mFilterRegexSlr: String = ""
    /**
     * Keeps a header only before its first matching word, so sections with no match disappear. For
     * example, with "an", [A, apple, B, banana] gives [B, banana]. An empty filter returns
     * a copy of mUiModels.
     */
    private val mFilterProvider: () -> List<WordUiModel> = {
        var uiModels = mutableListOf<WordUiModel>()
        if (mFilterRegexSlr.isEmpty()) {
            uiModels = mUiModels.toMutableList()
        } else {
            // Holds the latest header until a word under it matches, so each header is added at
            // most once.
            var lastSet: WordUiModel? = null
            mUiModels.forEach {
                if (it.isHeader) {
                    lastSet = it
                } else if (it.wordStr.contains(mFilterRegexSlr, ignoreCase = true)) {
                    if (lastSet != null) {
                        uiModels.add(lastSet!!)
                        lastSet = null
                    }
                    uiModels.add(it)
                }
            }
        }
        uiModels
    }

    init {
        mRepo.observeWords()
            .onErrorReturn { Result.failure(it) }
            .autoDisposable(this)
            .subscribe {
                when (it) {
                    is Result.Success -> {
                        Logger.e("${it.data}")
                        // Locked because searchWord reads mUiModels on another thread.
                        synchronized(mUiModels) {
                            // Init uiModels
                            val rawWords = it.data?.map { word -> word.toWordUiModel() }.getWordSectionList()
                            if (rawWords != null) {
                                mUiModels.run {
                                    clear()
                                    addAll(rawWords)
                                }
                            }

                            // notify ui layer that need to filter data
                            val currentViewState = mViewStateSubject.value
                                ?: throw NullPointerException("BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                            mViewStateSubject.onNext(
                                currentViewState.copy(
                                    isLoading = false,
                                    isDelete = false,
                                    uiModelList = mFilterProvider(),
                                    throwable = null
                                )
                            )
                        }
                    }
                    is Result.Failure -> {
                        val currentViewState = mViewStateSubject.value
                            ?: throw NullPointerException("BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                        // On failure the list becomes null and the error is carried in the state.
                        mViewStateSubject.onNext(currentViewState.copy(isLoading = false, isDelete = false, uiModelList = null, throwable = it.error))
                    }
                    else -> {}
                }
            }
        // Local query results reach this view model only through the observeWords subscription
        // above.
        mRepo.observeDdWords(mTrainSystem)
    }

    private val mViewStateSubject = BehaviorSubject.createDefault(WordListViewState.initial())

    fun observeViewState(): Observable<WordListViewState> = mViewStateSubject.hide()

    fun fetchNewWordList() {
        mRepo.fetchNewWordList(mTrainSystem, ProEngInfoManager.uerInfo.userId)
    }

    /**
     * Delete a [Word]
     * @param id It is the id of word.
     */
    fun deleteWord(id: String) {
        // The repository sends only the id, so the other fields are left blank.
        val wordDelete = Word(id, "", "", "", "", "", "", 0)
        mRepo.deleteWord(wordDelete)
            .autoDisposable(this)
            .subscribe({
                // On success, this fetches changes again for the current user.
                fetchNewWordList()
            }) {
                val currentViewState = mViewStateSubject.value
                    ?: throw NullPointerException("BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                // isDelete marks that this error came from a delete.
                mViewStateSubject.onNext(currentViewState.copy(isLoading = false, isDelete = true, uiModelList = null, throwable = it))
            }
    }

    /**
     * Filter the words of mUiModels whose text contains [regex], ignoring case.
     * @param regex The text to look for.
     */
    fun searchWord(regex: String) {
        // The callable reads this field when it runs, not when it is created, so it uses whatever
        // filter was set last.
        mFilterRegexSlr = regex
        Single.fromCallable {
            synchronized(mUiModels) { mFilterProvider() }
        }.subscribeOn(RxSchedulers.computation)
            .autoDisposable(this)
            .subscribe {
                val currentViewState = mViewStateSubject.value
                    ?: throw NullPointerException("BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                mViewStateSubject.onNext(
                    currentViewState.copy(
                        isLoading = false,
                        isDelete = false,
                        uiModelList = it,
                        throwable = null
                    )
                )
            }
    }

    override fun onCleared() {
        super.onCleared()
        // An AsyncProcessor delivers its last value only when it completes, so onNext alone would
        // not end the takeUntil in the repository.
        mRepo.mAutoDisposeObserver.onNext(Unit)
        mRepo.mAutoDisposeObserver.onComplete()
    }

    /**
     * Expects words sorted so that equal first letters sit together. A header row is added each
     * time the upper-cased first letter changes; it copies that word's fields, with the letter as
     * text and isHeader set to true. For example, [apple, avocado, banana] gives [A, apple,
     * avocado, B, banana]. A null input returns null, and an empty input returns an empty list.
     */
    private fun List<WordUiModel>?.getWordSectionList(): List<WordUiModel>? {
        val rawList = this
        val items: MutableList<WordUiModel> = ArrayList()
        KLog.json(Gson().toJson(rawList))

        if (rawList == null) {
            return null
        } else if (rawList.isEmpty()) {
            return emptyList()
        }

        var now = ""
        for (entity in rawList) {
            val header = Character.toUpperCase(entity.wordStr.first()).toString()

            if (now != header) {
                now = header
                items.add(
                    WordUiModel(
                        entity.codeId,
                        entity.wordStr,
                        entity.phoneticEng,
                        entity.phoneticUs,
                        entity.translation,
                        header, true
                    )
                )
            }
            items.add(entity)
        }
        return items
    }

    companion object {
        fun newInstance(fragment: Fragment): WordListViewModel {
            // ViewModelProvider returns the instance already stored for this fragment, so the
            // factory and repository built here are used only when no instance exists yet.
            return ViewModelProvider(fragment, WordListViewModelFactory(WordListRepository.newInstance()))
                .get(WordListViewModel::class.java)
        }
    }
}
