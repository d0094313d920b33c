/*
 * Shared helper with two transformers that run a Single or an Observable on the RxJava IO
 * scheduler and deliver the results on the Android main thread.
 */
package com.zenreren.znbkk.base.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换：在 IO 线程请求，回到主线程处理结果
 */
public class BkSchedulerProvider {

    /**
     * Created eagerly when the class loads, and since it holds no state, one instance serves all
     * callers.
     */
    private static final BkSchedulerProvider INSTANCE = new BkSchedulerProvider();

    public static BkSchedulerProvider getInstance() {
        return INSTANCE;
    }

    public <T> SingleTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> ObservableTransformer<T, T> schedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
