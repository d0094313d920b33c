/*
 * Loads training records page by page and publishes each outcome as an immutable view state
 * through a BehaviorSubject. fetchTrainRecords advances the page index and asks the repository for
 * that page. It maps the Either result into a Result success or failure. Its subscriber then adds
 * successes to the accumulated list, or rolls the index back on failure. AutoDispose ties the
 * subscription to this view model's lifecycle. Because the subject is seeded with the initial
 * loading state, each new observer receives a state at once.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.zenreren.proengtrain.base.Result
import com.uber.autodispose.AutoDispose
import io.reactivex.subjects.BehaviorSubject

class TrainRecordViewModel(private val mRepo: TrainRecordRepository) : BaseViewModel() {

    /**
     * Seeded with initial(), so the value reads in the subscriber below find a state.
     */
    private val mViewStateSubject = BehaviorSubject.createDefault(TrainRecordViewState.initial())

    /**
     * Accumulates records across pages. Published states hold this same list instance, so later
     * pages change what an earlier state refers to.
     */
    private val mTrainRecords: MutableList<TrainRecordUiModel> = mutableListOf()
    /**
     * Number of the last page requested. 0 means none yet, so the first request asks for page 1.
     */
    private var mPageIndex = 0
    private val mPageSize = 20

    fun observeViewState() = mViewStateSubject.hide()

    /**
     * True when the loaded count covers a full page for every page requested. For example, after
     * page 2 at size 20, 40 records gives true and 37 gives false. With no request yet, 0 >= 0
     * gives true.
     */
    val checkMoreEnable get() = mTrainRecords.size >= mPageIndex * mPageSize

    fun fetchTrainRecords(
        trainSystem: String,
        isFromRefresh: Boolean = false,
        isFromLoadMore: Boolean = false
    ) {

        // Saved so that a failed request can restore it.
        val previousPageIndex = mPageIndex
        // With the pre-increment below, a refresh asks for page 1.
        if (isFromRefresh) mPageIndex = 0

        // The index moves before the request is sent; for example, after two loaded pages this
        // asks for page 3.
        mRepo.fetchTrainRecords(trainSystem, ++mPageIndex, mPageSize)
            .map { either ->
                when (either) {
                    is Either.Left -> Result.failure(error = either.value as Throwable)
                    is Either.Right -> Result.success(
                        result = with(either.value) {
                            // Each record detail is converted in server order.
                            recordDetails.map { it.toTrainRecordUiModel() }
                        }
                    )
                }
            }
            .onErrorReturn { Result.failure(it) }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                // Each branch copies the latest state, so fields not set here keep their previous
                // values.
                when (it) {
                    is Result.Loading -> {
                        val state = mViewStateSubject.value
                            ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")
                        mViewStateSubject.onNext(
                            state.copy(
                                isLoading = true,
                                isFromRefresh = isFromRefresh,
                                isFromLoadMore = isFromLoadMore,
                                uiModelList = null,
                                throwable = null
                            )
                        )
                    }
                    is Result.Success -> {
                        val state = mViewStateSubject.value
                            ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")
                        // Earlier pages are dropped only when a refresh's first page arrives, so a
                        // failed refresh keeps the old records in memory.
                        if (isFromRefresh) mTrainRecords.clear()
                        mTrainRecords.addAll(it.data)
                        mViewStateSubject.onNext(
                            state.copy(
                                isLoading = false,
                                isFromRefresh = isFromRefresh,
                                isFromLoadMore = isFromLoadMore,
                                uiModelList = mTrainRecords,
                                throwable = null
                            )
                        )
                    }
                    is Result.Failure -> {
                        // Restore the index held before this request so the page that failed is
                        // requested again rather than skipped.
                        mPageIndex = previousPageIndex
                        // The failure state carries no list; the accumulated records stay in
                        // mTrainRecords.
                        val trainRecordViewState = mViewStateSubject.value
                            ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")
                        mViewStateSubject.onNext(
                            trainRecordViewState.copy(
                                isLoading = false,
                                isFromRefresh = isFromRefresh,
                                isFromLoadMore = isFromLoadMore,
                                uiModelList = null,
                                throwable = it.error
                            )
                        )
                    }
                    else -> {}
                }
            }
    }

    companion object {
        /**
         * ViewModelProvider returns the fragment's existing instance if there is one, and then the
         * factory is not used. A repository is still built on every call.
         */
        fun newInstance(fragment: Fragment): TrainRecordViewModel {
            return ViewModelProvider(
                fragment,
                TrainRecodViewModelFactory(
                    TrainRecordRepository.newInstance()
                )
            ).get(TrainRecordViewModel::class.java)
        }
    }
}
