/*
 * Holds the main screen's state in one BehaviorSubject, and each update copies the latest
 * ProMainViewState and pushes the copy to observers. fetchMonthlyData first asks for a lock. If
 * the lock is granted, it loads monthly data from the repository and maps it to UI models or a
 * failure before writing it into the state. Each loaded emission also goes to
 * checkUpdateSubSystemData, which saves the new train info and deletes local sub-system data whose
 * integration changed. checkFetchNewData turns the PassTrainManager marker into a fresh-request
 * state, and a successful fetch clears that marker. playPagerAudio creates a media manager on
 * first use and plays a bundled asset, and onCleared releases both the lock and the media manager.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.baselocker.BaseLockerAdapter
import com.zenreren.proengtrain.baselocker.BaseLockerResponse
import com.zenreren.proengtrain.baselocker.IBaseLocker
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.listener.LocalMediaListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.publiclib.constants.UserInfoConstants
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import zenreren.com.learningbaselib.utils.TimeUtils
import zenreren.com.net.retrofitrxjava.network.Network

class ProEngMainViewModel(private val mRepo: ProEngMainRepository) : BaseViewModel() {
    companion object {
        /**
         * ViewModelProvider is scoped to the activity, so repeated calls for the same activity
         * return the same instance, and the factory only runs when no instance exists yet.
         */
        fun newInstance(activity: AppCompatActivity): ProEngMainViewModel {
            val factory = ProEngMainViewModelFactory(ProEngMainRepository.newInstance())
            return ViewModelProvider(activity, factory).get(ProEngMainViewModel::class.java)
        }
    }
    /**
     * Starts with the initial state, so value is set from construction and every reader below can
     * copy it; new subscribers get the latest state at once.
     */
    private val mViewStateSubject = BehaviorSubject.createDefault(ProMainViewState.initial())
    /**
     * Created on the first fetch, reused by later fetches and released in onCleared.
     */
    private var mLocker: IBaseLocker? = null

    override fun onCleared() {
        // Uses the same key that requestLocker was given.
        mLocker?.releaseLock("627")
        mLocalMediaManager?.release()
        super.onCleared()
    }

    /**
     * hide() gives out a read-only view, so callers cannot push states themselves.
     */
    fun observeViewState(): Observable<ProMainViewState> = mViewStateSubject.hide()

    fun fetchMonthlyData(isEnglish: Int, term: String) {
        // ProEngInfoManager.context must be set before the first fetch, or the !! throws.
        if (mLocker == null) mLocker = BaseLockerAdapter(ProEngInfoManager.context!!)
        mLocker!!.requestLocker("627", 166)
            .flatMapPublisher { baseData: BaseLockerResponse ->
                if (!baseData.acquired) {
                    Logger.d("获取锁控失败")
                    // A denied lock becomes a Left, so it goes through the same map as a
                    // repository failure and ends as a Failure state; the repository is not
                    // called.
                    return@flatMapPublisher Flowable.just<Either<Errors, List<MonthlyData>>>(Either.Left(Errors.BaseLockError(baseData.errorCode, baseData.errorType)))
                }
                Logger.d("获取锁控成功")
                // The lock was granted but came with an error code. The error is pushed to the
                // view, and the fetch still runs. A later Success resets throwable to null.
                if (baseData.errorCode.isNotEmpty()) {
                    Logger.d("获取锁控成功但没有分配班级")
                    val state = mViewStateSubject.value ?: throw NullPointerException("BehaviorSubject<${ProMainViewState::class.java}> not contain value.")
                    mViewStateSubject.onNext(state.copy(
                        throwable = Errors.BaseLockError(baseData.errorCode, baseData.errorType)
                    ))
                }
                // doOnNext runs the local sync for each emitted Either before map converts it;
                // Left values stop early inside checkUpdateSubSystemData.
                return@flatMapPublisher mRepo.fetchMonthlyData(isEnglish, term).doOnNext { checkUpdateSubSystemData(it) }
            }
            .map { either: Either<Errors, List<MonthlyData>> ->
                when (either) {
                    is Either.Right -> Result.success(either.value.map { it.toProMainUIModel() })
                    is Either.Left -> Result.failure(either.value)
                }
            }
            .onErrorReturn { error: Throwable -> Result.failure(error) }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { result ->
                Logger.e("网络请求结束")
                // Each branch copies the current state, so fields it does not name keep their old
                // values. Errors raised upstream, including from the lock request, arrive here as
                // a Failure through onErrorReturn.
                when (result) {
                    is Result.Loading -> {
                        val state = mViewStateSubject.value ?: throw NullPointerException("BehaviorSubject<${ProMainViewState::class.java}> not contain value.")
                        mViewStateSubject.onNext(state.copy(isLoading = true, isFreshRequest = false, throwable = null, uiModelList = null))
                    }
                    is Result.Success -> {
                        val state = mViewStateSubject.value ?: throw NullPointerException("BehaviorSubject<${ProMainViewState::class.java}> not contain value.")
                        // With the marker cleared, checkFetchNewData does nothing until the marker
                        // is set again.
                        PassTrainManager.passTrainBackBean = null
                        mViewStateSubject.onNext(state.copy(isLoading = false, isFreshRequest = false, uiModelList = result.data, throwable = null))
                    }
                    is Result.Failure -> {
                        val state = mViewStateSubject.value ?: throw NullPointerException("BehaviorSubject<${ProMainViewState::class.java}> not contain value.")
                        // The list is dropped on failure, so old items are not shown alongside the
                        // error.
                        mViewStateSubject.onNext(state.copy(isLoading = false, isFreshRequest = false, uiModelList = null, throwable = result.error))
                    }
                    else -> {}
                }
            }
    }

    fun checkFetchNewData() {
        // Only signals when the marker is set. uiModelList is cleared while isFreshRequest is true.
        if (PassTrainManager.passTrainBackBean == null) return
        val state = mViewStateSubject.value ?: throw NullPointerException("BehaviorSubject<${ProMainViewState::class.java}> not contain value.")
        mViewStateSubject.onNext(state.copy(isLoading = false, isFreshRequest = true, uiModelList = null, throwable = null))
    }

    private var mLocalMediaManager: KlgLocalMediaManager? = null
    /**
     * onPrepare starts playback once setUpMedia has prepared the file, so the first play happens
     * asynchronously after loading.
     */
    private val mLocalMediaListener = object : LocalMediaListener {

        override fun onPrepare() {
            super.onPrepare()
            mLocalMediaManager?.start()
        }
    }

    fun playPagerAudio(context: Context) {
        if (mLocalMediaManager == null) mLocalMediaManager = KlgLocalMediaManager()
        // A call during playback is ignored, and a prepared player restarts without reloading, so
        // only the first call loads the asset.
        if (mLocalMediaManager!!.isPlay()) return
        if (mLocalMediaManager!!.isPrepared()) {
            mLocalMediaManager?.start()
            return
        }
        // Opening the asset and setting up the player run on the io scheduler; any failure, such
        // as a missing asset, is swallowed by onErrorComplete, so nothing plays and the caller
        // sees no error.
        Completable.fromAction {
            val assetFileDescriptor = context.assets
                .openFd("pet_main_page_select.mp3")
            mLocalMediaManager?.setUpMedia(assetFileDescriptor, mLocalMediaListener)
        }
            .subscribeOn(RxSchedulers.io)
            .onErrorComplete()
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe()
    }

    @SuppressLint("CheckResult")
    private fun checkUpdateSubSystemData(either: Either<Errors, List<MonthlyData>>) {
        Logger.e("首页请求到新阶级积分数据，判断是否需要移除数据库中的旧训练包")
        // Runs before the Right check, so the login time is updated even for a failed fetch; e.g.
        // currentTimeMillis 10000, serverTime 7000 and localTime 5000 give 12000.
        UserInfoConstants.loginTime = TimeUtils.changeTime(System.currentTimeMillis() + Network.serverTime - Network.localTime)
        if (either !is Either.Right) return
        val mutList = either.value.map { it.toTrainInfo() }
        // Reads the stored list first, then overwrites storage with the new list, and only then
        // emits the old entries one by one, so the comparison below sees the values from before
        // the overwrite.
        mRepo.fetchAllSystemTrainInfo()
            .flatMap { trainSystemDataList: List<TrainInfo> ->
                Logger.e("提取旧训练包的阶级积分数据")
                mRepo.updateAllSystemTrainInfo(mutList)
                    .andThen(Flowable.fromArray(*trainSystemDataList.toTypedArray()))
            }
            .flatMapCompletable { oldTrainInfo ->
                // Same stage with a changed integration means the locally stored training package is stale
                val newData = mutList.find { it.trainSystem == oldTrainInfo.trainSystem && it.userId == oldTrainInfo.userId }
                // Example: old {A, stage 2, integration 30} and new {A, stage 2, integration 45}
                // delete A/2; new {A, stage 3, 45} or no matching entry leaves it alone.
                if (newData != null && newData.trainStage == oldTrainInfo.trainStage && newData.trainIntegration != oldTrainInfo.trainIntegration) {
                    Logger.e("清除旧训练包数据：${oldTrainInfo.trainSystem};${oldTrainInfo.trainStage}")
                    mRepo.deleteSubSystemData(oldTrainInfo.trainSystem, oldTrainInfo.trainStage)
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(RxSchedulers.io)
            .onErrorComplete {
                Logger.e("从首页清除数据失败")
                it.printStackTrace()
                true
            }
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe()
    }
}
