/*
 * Reads one train system's subsystem list from the local store, first refreshing stale bag scores
 * from the remote source until one remote answer comes back. It also starts recommended-train
 * fetches whose outcome is pushed to a subject rather than returned, so observeRequestState must
 * be subscribed before fetchRecommendTrains is called. Both chains turn failures into
 * Result.failure values and end once autoDisposeObserver signals.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.annotation.SuppressLint
import arrow.core.Either
import arrow.core.Either.Left
import arrow.core.Either.Right
import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.utils.checkReFetch
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.AsyncProcessor
import io.reactivex.subjects.PublishSubject

class SubSystemRepository(
    remote: SubSystemRemoteDataSource,
    local: SubSystemLocalDataSource,
    val autoDisposeObserver: AsyncProcessor<Unit> = AsyncProcessor.create()
) : BaseRepositoryBoth<SubSystemRemoteDataSource, SubSystemLocalDataSource>(remote, local) {


    /**
     * One-shot guard set after the first bag re-fetch answers, whether it succeeded or failed, so
     * later local emissions skip the remote call.
     */
    @Volatile
    private var mHasRefFtchBag = false
    /**
     * A PublishSubject delivers only to current subscribers, so a result emitted before anyone
     * observes is lost.
     */
    private val mRequestStateSubject: PublishSubject<SubSystemRequestState> = PublishSubject.create()


    fun observeDataFromDd(trainSystem: String): Flowable<Result<List<SubSystemData>?>> {

        return mLocalDataSource.querySubSystemDataFromDb(trainSystem)
            .flatMap { reFetchTrainBag(it) }
            .map { result ->
                when (result) {
                    is Left -> {
                        // Left means the refreshed list was written back instead of emitted, so
                        // callers get a null list rather than the stale one.
                        Result.success(null)
                    }
                    is Right -> {
                        val subSystemData: List<SubSystemData> = result.value
                        Result.success(subSystemData)
                    }
                }
            }.onErrorReturn {
                Result.failure(it)
            }.takeUntil(autoDisposeObserver)
    }

    private fun reFetchTrainBag(rawData: List<SubSystemData>): Flowable<Either<Errors, List<SubSystemData>>> {
        if (mHasRefFtchBag) {
            return Flowable.just(Right(rawData))
        }
        // Only entries flagged by checkReFetch are sent, with their codeIds joined, e.g. "a" and
        // "b" give "a|b".
        val filter = rawData.filter { it.checkReFetch() }
        val joinToString = filter.joinToString("|") { it.codeId }
        if (filter.isEmpty()) {
            return Flowable.just(Right(rawData))
        }
        // Network errors become Left, which leaves rawData unchanged below but still sets the
        // guard.
        return mRemoteDataSource.reFetchTrainBag(joinToString)
            .onErrorReturn { Left(Errors.NetWorkError) }
            .flatMap {
                mHasRefFtchBag = true
                return@flatMap when (it) {
                    is Right -> {
                        it.value.forEach { bag ->
                            val first = filter.first { it.codeId == bag.bagId }
                            first.bagScore = bag.bagScore
                            first.isReviewed = bag.isReviewed
                        }

                        //数据刷新，下次请求list的时候就直接返回
                        return@flatMap mLocalDataSource.insertSubSystemData(rawData)
                            .andThen(
                                Flowable.just(
                                    Left(
                                        Errors.EmptyInputError
                                    )
                                )
                            )
                    }
                    is Left -> {
                        return@flatMap Flowable.just(Right(rawData))
                    }
                }
            }
    }

    /**
     * 远程获取推荐训练数据，请求结果通过 [observeRequestState] 发出
     *
     * @param requestTrainStage 请求状态中携带的阶段
     */
    @SuppressLint("CheckResult")
    fun fetchRecommendTrains(
        trainSystem: String,
        trainStage: String,
        integration: Int,
        requestTrainStage:String,
        isChangeStatus: Int
    ){
        // Errors become Result.failure so the subscriber below, which has no error handler,
        // receives them as values.
        mRemoteDataSource.fetchRecommendTrains(
            trainSystem,
            trainStage,
            integration,isChangeStatus)
            .onErrorReturn { Result.failure(it) }
            .flatMap { result ->
                if (result is Result.Success) {
                    checkUpdateSystemTrainInfo()

                    result.data.forEachIndexed { _, _ -> }
                    // 构建后未订阅，不会执行
                    mLocalDataSource.clearOldAndInsertNewData(trainSystem, requestTrainStage, ArrayList())
                        .andThen(Flowable.just(result))
                    Flowable.just(result)

                } else {
                    Flowable.just(result)
                }
            }  .takeUntil(autoDisposeObserver)
            .subscribe {
                // Each outcome is tagged with requestTrainStage so observers can tell which stage
                // request it answers.
                mRequestStateSubject.onNext(
                    SubSystemRequestState(
                        requestTrainStage,
                        it
                    )
                )
            }
    }
    fun observeRequestState(): Observable<SubSystemRequestState> {
        // hide stops callers from casting back to the subject and emitting into it.
        return mRequestStateSubject.hide()
    }

    private fun checkUpdateSystemTrainInfo() {
        //到这里证明数据获取成功
    }

    /**
     * Builds the repository with fresh data sources and a new, uncompleted autoDisposeObserver.
     */
    companion object{
        fun newInstance(): SubSystemRepository{
            return SubSystemRepository(
                SubSystemRemoteDataSource.newInstance(),
                SubSystemLocalDataSource.newInstance()
            )
        }
    }
}
