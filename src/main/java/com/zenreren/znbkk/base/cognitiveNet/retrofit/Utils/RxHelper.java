/*
 * Returns a transformer that subscribes the upstream on the RxJava IO scheduler and delivers its
 * results on the Android main thread, so the request itself stays off the UI thread.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 IO 线程，结果回到主线程
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
