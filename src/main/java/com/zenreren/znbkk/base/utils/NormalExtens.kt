/*
 * Extension helpers for the UI layer: they move Rx streams to an IO thread with results delivered
 * on the main thread, tie subscriptions to a lifecycle, start or finish activities, swap
 * fragments, and send a response's status to a listener. The usual order is async first, then
 * bindLifeCycle, then subscribe on the returned proxy, so the work runs off the main thread and is
 * disposed with the owner. The fragment helpers all commit through inTransaction.
 */
package com.zenreren.znbkk.base.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

import com.zenreren.znbkk.base.base.BaseResponse
import com.zenreren.znbkk.base.model.DataStatus
import com.zenreren.znbkk.base.model.ResultException
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 统一加载数据,线程转换,并绑定到对应的生命周期中
 *
 */
fun <T> Single<T>.async(withDelay: Long = 0L): Single<T> = subscribeOn(Schedulers.io())
    .delay(withDelay, TimeUnit.MILLISECONDS)
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Subscribes upstream on the IO scheduler and delays each emission by withDelay milliseconds. It
 * then switches downstream to the main thread, so callbacks can touch views; the default delay of
 * 0 adds no wait.
 */
fun <T> Flowable<T>.async(withDelay: Long = 0L): Flowable<T> =
    subscribeOn(Schedulers.io())
        .delay(withDelay, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

/**
 * The subscription is disposed on the lifecycle event that matches the one current when it was
 * made, for example ON_CREATE to ON_DESTROY. Callers must subscribe through the returned proxy.
 */
fun <T> Flowable<T>.bindLifeCycle(
    owner: LifecycleOwner
): FlowableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
}

fun <T> Single<T>.bindLifeCycle(
    owner: LifecycleOwner
): SingleSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
}

/**
 * Without the JvmName, this function and the extension above would compile to the same static JVM
 * signature.
 */
@JvmName("bindLifeCycleOf")
fun <T> bindLifeCycle(single: Single<T>, owner: LifecycleOwner): SingleSubscribeProxy<T> =
    single.bindLifeCycle(owner)


/**
 * 页面统一跳转扩展
 *
 */

fun Activity.navigateTo(cls: Class<*>, bundle: Bundle? = null) {
    // Extras are copied only when a bundle is given, so a null bundle starts the activity with a
    // bare intent.
    Intent(this, cls).let {
        if (bundle != null) {
            it.putExtras(bundle)
        }
        startActivity(it)
    }
}

fun Activity.navigateForResult(requestCode: Int, cls: Class<*>, bundle: Bundle? = null) {
    Intent(this, cls).let {
        bundle?.let { each ->
            it.putExtras(each)
        }
        // The same requestCode comes back in onActivityResult of this activity.
        startActivityForResult(it, requestCode)
    }
}

fun Activity.finishWithResult(resultCode: Int = Activity.RESULT_OK, intent: Intent? = null) {
    intent?.let {
        setResult(resultCode, it)
    } ?: let {
        setResult(resultCode)
    }
    // setResult is called before finish so the result reaches the caller.
    finish()
}


/**
 * The lambda must return the transaction, as add and replace do. commitAllowingStateLoss does not
 * throw after onSaveInstanceState, but the change can be lost if the state is restored.
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commitAllowingStateLoss()
}

/**
 * 添加fragment
 *
 */
fun FragmentActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction {
        add(frameId, fragment)
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction {
        replace(frameId, fragment)
    }
}

/**
 * 状态监听扩展
 *
 */
fun <D> BaseResponse<D>.stateChangeListener(listener: StateChangeListener<D>) {
    // Any status other than the three known ones is reported as an error with code "-1".
    when (dataStatus) {
        DataStatus.STATE_SUCCESS -> listener.onSuccess(data)
        DataStatus.STATE_ERROR -> listener.onError(exception)
        DataStatus.STATE_LOADING -> listener.onLoading()
        else -> listener.onError(ResultException("-1", "未知错误"))
    }
}
