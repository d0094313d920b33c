/*
 * Drives the subsystem-selection screen by keeping one SubSystemSelectUIModel per training stage
 * and turning repository results into SubSystemSelectViewState emissions. fetchRecommendTrains
 * marks the selected stage's model as loading and asks SubSystemRepository for packages. Responses
 * come back on the request-state stream subscribed in init, which updates that stage's model and
 * publishes a new view state only while the stage is still selected. The user's stage and
 * integration are read from the global ProEngInfoManager and PassTrainManager, whose flags this
 * class also resets. An empty successful result leads to checkFetchNewData, which copies the pass
 * result into the current train info and flags a follow-up refresh in the view state.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.toJson
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.utils.SubSystemUiDetailsUtils
import com.zenreren.proengtrain.ui.proengmain.ProEngMainViewModelFactory
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class SubSystemViewModel(private val mRepo: SubSystemRepository) : BaseViewModel() {



    /**
     * Seeded by createDefault, so value is set from construction and the null branches below are
     * only reached if it ever has no value.
     */
    private val mViewStateSubject = BehaviorSubject.createDefault(SubSystemSelectViewState.initial())
    /**
     * Read once at construction, so later changes to currentTrainInfo.trainSystem are not picked
     * up by this instance.
     */
    private val mTrainSystem: String = ProEngInfoManager.currentTrainInfo.trainSystem
    /**
     * The user's own stage from the current train info, kept apart from the browsed stage.
     */
    private var mUserTrainStageFallback: String = ProEngInfoManager.currentTrainInfo.trainStage
    /**
     * Written by onSystemStageClick and compared in the response handler; volatile makes the
     * latest write visible across threads.
     */
    @Volatile
    private var mSelectedTrainStage: String = getMUserTrainStage()


    /**
     * Per-stage cache of request state and details; the three known stages are preseeded, and
     * item() appends a model for any other stage.
     */
    private val mUiModelList: MutableList<SubSystemSelectUIModel> = arrayListOf(
            SubSystemSelectUIModel("junior"),
            SubSystemSelectUIModel("intermediate"),
            SubSystemSelectUIModel("advanced")
    )
    private val mRawSubSystemData: Map<String, List<SubSystemData>> = HashMap()

    init {
        // Every stage's response updates its cached model, whether or not it is the selected
        // stage.
        mRepo.observeRequestState()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ response ->//subscribe:订阅
                val uiModel = mUiModelList.item(response.trainStage)
                Log.e("pmpm","第一次获取训练包数据回调2222")
                when(response.result){
                    is Result.Loading->{
                        uiModel.isRequestLoading = true
                        uiModel.throwable = null
                    }
                    is Result.Success<List<PackgeListInfo>>->{
                        uiModel.isRequestLoading = false
                        uiModel.requestByIntegration = false
                        uiModel.throwable = null
                        Log.e("pmpm","第一次获取训练包数据回调3333")

                        uiModel.subSystemUiDetails = SubSystemUiDetailsUtils.getSubSystemUiDetaisList(response.result.data)
                        Log.e("pmpm","正常：")

                        // An empty package list calls checkFetchNewData and returns early, so no
                        // view state is emitted for this response even though the empty details
                        // are cached.
                        if(response.result.data.isEmpty()){
                            checkFetchNewData()
                            return@subscribe
                        }

                    }
                    is Result.Failure->{
                        uiModel.isRequestLoading = false
                        uiModel.throwable = response.result.error
                        Log.e("pmpm","异常："+response.result.error)


                    }
                    else -> {}
                }
                Log.e("net error",uiModel.toJson())
                // Responses for a stage the user has since left only update the cache; switching
                // back re-fetches it.
                if (response.trainStage == mSelectedTrainStage) {
                    mViewStateSubject.value?.run {
                        // Arguments are positional: loading flag, integration flag,
                        // FRESH_REQUEST_NONE, details, then error.
                        mViewStateSubject.onNext(copy(
                                uiModel.isRequestLoading,
                                uiModel.requestByIntegration,
                                FRESH_REQUEST_NONE,
                                uiModel.subSystemUiDetails,
                                uiModel.throwable
                        ))
                    } ?: throw NullPointerException("BehaviorSubject<${SubSystemSelectViewState::class.java}> not contain value.")
                }
            })
        // Called after subscribing, so the Loading and result of the first request reach the
        // handler above.
        fetchRecommendTrains()
    }

    /**
     * Prefers newTrainStage from the latest train result, falling back to the user's own stage.
     */
    private fun getMUserTrainStage() = ProEngInfoManager.trainResult
        ?.run{newTrainStage?:mUserTrainStageFallback} ?: mUserTrainStageFallback
    /**
     * Prefers the latest train result's total integration, truncated to Int, over the stored
     * trainIntegration.
     */
    private fun getMTrainIntegration() = ProEngInfoManager.trainResult
        ?.run { newTotalIntegration.toInt() } ?: ProEngInfoManager.currentTrainInfo.trainIntegration

    fun refreshRecommendData(requestByIntegration: Boolean = false, changeStatus: Int = 0) {
        fetchRecommendTrains(requestByIntegration, changeStatus)
    }

    private fun fetchRecommendTrains(requestByIntegration: Boolean = false, changeStatus: Int = 0) {
        ProEngInfoManager.checkTrainStore = false
        val stage = mSelectedTrainStage
        // For example, with integration 40: selected "junior" gives 40 if the user is junior,
        // otherwise 50; "intermediate" gives 140 for an intermediate user, otherwise 150; any
        // other stage gives 240.
        val needEnergy = when (stage) {
            "junior" -> if (getMUserTrainStage() == "junior") getMTrainIntegration() else 50
            "intermediate" -> if (getMUserTrainStage() == "intermediate") getMTrainIntegration() + 100 else 150
            else -> getMTrainIntegration() + 200
        }

        val uiModel = mUiModelList.item(stage)
        // At most one request per stage at a time; the flag is cleared only when a Success or
        // Failure response for that stage arrives.
        if (uiModel.isRequestLoading) {//uiModel不空，加载中
            Logger.e("当前阶段:$stage 正在请求中，请稍等")
            return
        }

        // Only ever set to true here; a Success response resets it, while a Failure leaves it set.
        if (requestByIntegration) {
            uiModel.requestByIntegration = requestByIntegration//uiModel.requestByIntegration更改为true
        }
        // The model is reset before the request so the cache shows no stale details for this stage
        // while loading.
        uiModel.isRequestLoading = true
        uiModel.subSystemUiDetails = emptyList()
        Log.e("pmpm",stage+"第一次获取训练包数据"+getMUserTrainStage()+ ProEngInfoManager.uerInfo.studyLevel)


        // getMUserTrainStage does not read currentTrainInfo.trainStage, so this keeps the user's
        // stage intact.
        ProEngInfoManager.currentTrainInfo.trainStage = stage
        mRepo.fetchRecommendTrains(mTrainSystem, stage, needEnergy, stage,changeStatus)
    }


    fun checkFetchNewData() {
        val newResult = PassTrainManager.passTrainBackBean
        val currentTrainInfo = ProEngInfoManager.currentTrainInfo
        // Reads both flags before they are reset below, so NEW_STAGE is chosen only when both were
        // true.
        val status = if (ProEngInfoManager.checkTrainStore && PassTrainManager.isChangeLevel) {
            FRESH_REQUEST_NEW_STAGE
        } else {
            FRESH_REQUEST_INTEGRATION_CHANGE
        }
        newResult?.run {
            currentTrainInfo.trainIntegration = integration
            // On a level change the stage is left as is, so only the integration is adopted.
            if (trainStage != null && !PassTrainManager.isChangeLevel) {
                currentTrainInfo.trainStage = trainStage
                mUserTrainStageFallback = trainStage
            }
        }
        // Resetting both flags makes the next call default to FRESH_REQUEST_INTEGRATION_CHANGE
        // unless they are set again.
        PassTrainManager.isChangeLevel = false
        ProEngInfoManager.checkTrainStore = false
        if (status == FRESH_REQUEST_NEW_STAGE || status == FRESH_REQUEST_INTEGRATION_CHANGE) {
            mViewStateSubject.value?.run {
                mViewStateSubject.onNext(copy(freshRequest = status))
            } ?: throw NullPointerException("BehaviorSubject<${SubSystemSelectViewState::class.java}> not contain value.")
        }
    }

    /**
     * If the new stage is already loading, fetchRecommendTrains returns early and the view updates
     * only when that pending response arrives.
     */
    fun onSystemStageClick(selectedStage: String, requestByIntegration: Boolean) {
        mSelectedTrainStage = selectedStage
        fetchRecommendTrains(requestByIntegration)
    }

    fun onSystemSelect(position: Int) {
        val data = mRawSubSystemData[mSelectedTrainStage]
        // No entry for the selected stage stores nothing, and a position outside the list makes
        // get throw.
        data?.run {
            ProEngInfoManager.subSystemData = get(position)
        }
    }

    /**
     * hide() exposes the stream without letting callers cast it back to the subject and push
     * states.
     */
    fun observeViewState(): Observable<SubSystemSelectViewState> = mViewStateSubject.hide()

    /**
     * Clears the shared subsystem selection, then emits once on and completes the repository's
     * autoDisposeObserver.
     */
    override fun onCleared() {
        super.onCleared()
        ProEngInfoManager.subSystemData = null
        mRepo.autoDisposeObserver.onNext(Unit)
        mRepo.autoDisposeObserver.onComplete()
    }

    companion object {
        /**
         * FRESH_REQUEST_NONE is used for ordinary response emissions, and the other two are set
         * only by checkFetchNewData.
         */
        const val FRESH_REQUEST_NONE = -1
        const val FRESH_REQUEST_NEW_STAGE = 17
        const val FRESH_REQUEST_INTEGRATION_CHANGE = 18
        /**
         * ViewModelProvider scopes the instance to the fragment, so repeated calls return the same
         * view model and the factory is used only on first creation.
         */
        fun newInstance(fragment: Fragment): SubSystemViewModel {
            return ViewModelProvider(fragment, ProEngMainViewModelFactory(SubSystemRepository.newInstance()))[SubSystemViewModel::class.java]
        }
    }
}
