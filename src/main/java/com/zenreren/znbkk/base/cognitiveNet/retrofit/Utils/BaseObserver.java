/*
 * Turns RxJava responses wrapped in BaseResponse into two callbacks. onNext sends the data to
 * onSuccess when the code is 1 and the server message to onFailure for any other code. onError
 * turns the throwable into text through RxExceptionUtil and also ends in onFailure, so subclasses
 * handle server-side and transport failures in one method.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils;

import androidx.annotation.NonNull;

import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 类名:观察者封装<p />
 * 方法功能:请求结果事件集中处理<p/>
 */

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    private static final String TAG = "BaseObserver";

    /**
     * The Disposable is not stored, so any disposal has to be arranged by the code that
     * subscribes.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        // A response with code 0 arrives through onNext but still goes to onFailure with its
        // message.
        if (response.getCode() == 1) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The exception is reduced to a display string before it reaches the subclass, which never
        // sees the Throwable itself.
        String message = RxExceptionUtil.exceptionHandler(e);
        onFailure(message);
    }

    @Override
    public void onComplete() {
    }


    /**
     * 请求成功
     *
     * @param response 服务器返回的数据
     */
    public abstract void onSuccess(T response);

    /**
     * 请求出错，或服务器返回数据但响应码不为1
     *
     * @param msg 错误信息
     */
    public abstract void onFailure(String msg);

}
