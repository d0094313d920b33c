/*
 * Wraps the callback-based lock-point presenter in an RxJava Single. requestLocker stores the
 * emitter, and the success or failure callback completes it once and then clears it. After a lock
 * has been acquired, later requests succeed at once without asking again, and releaseLock drops
 * any pending emitter before freeing the lock point.
 */
package com.zenreren.proengtrain.baselocker

import android.content.Context
import android.util.Log

import com.orhanobut.logger.Logger

import io.reactivex.Single
import io.reactivex.SingleEmitter

import zenreren.com.learningbaselib.base.BaseLockPointPresenter

class BaseLockerAdapter(context: Context) : BaseLockPointPresenter(context), IBaseLocker {
    private var mIsLockAcquired = false//锁是否已经请求成功过
    init {
        autoShowErrorDialog = false
    }

    /**
     * The emitter waiting for the current request, or null when none waits, so callbacks that
     * arrive after completion or release emit nothing.
     */
    private var mSingleEmitter: SingleEmitter<BaseLockerResponse>? = null
    override fun requestLocker(systemId: String, lockId: Int): Single<BaseLockerResponse> {
        return Single.create { emitter ->
            if (mIsLockAcquired) {
                Logger.e("已经成功获取过锁，不需要再次请求，直接通过")
                emitter.onSuccess(BaseLockerResponse(true))
                return@create
            } else {
                setSysLockInfo(systemId, lockId, "setNewLockPoint")
                // The emitter must be stored before onSuccessLockPoint runs; otherwise that
                // callback finds null and the Single never completes.
                mSingleEmitter = emitter
                Log.e("requestLocker","requestLocker")
                onSuccessLockPoint()
            }
        }
    }

    /**
     * 释放锁
     */
    override fun releaseLock(systemId: String) {
        mSingleEmitter = null//释放锁的时候不管是不是真的请求成功了，都不需要给presenter回传数据
        removeBaseConnection()
        releaseLockPoint("FreeLockPoint", systemId)
    }

    override fun onFailLockPoint(errorCode: String, type: Int) {
        super.onFailLockPoint(errorCode, type)
        // Failure arrives through onSuccess with acquired=false, so subscribers must check the
        // flag rather than an error path.
        mSingleEmitter?.onSuccess(BaseLockerResponse(false, errorCode, type))
        mSingleEmitter = null
    }

    override fun onSuccessLockPoint() {
        Log.e("onSuccessLockPoint","onSuccessLockPoint")
        super.onSuccessLockPoint()
        mIsLockAcquired = true//已经获取过锁了，在页面没有销毁调用释放锁之前，都不需要再请求锁了
        //sp_all_course_class_ids没有值时，回传错误码-99
        val allCourseClassIdsString = sp.getString("sp_all_course_class_ids", "")

        // Example: a missing or empty stored value gives BaseLockerResponse(true, "-99"), which
        // still reports the lock as acquired.
        if(allCourseClassIdsString.isNullOrEmpty()){
            mSingleEmitter?.onSuccess(BaseLockerResponse(true,"-99"))
        }else{
            mSingleEmitter?.onSuccess(BaseLockerResponse(true))
        }
        mSingleEmitter = null
    }


}
