/*
 * An RxJava2 observer that does nothing except log errors. The caller can dispose it.
 */
package zenreren.com.net.retrofitrxjava.subscriber;

import android.util.Log;

import io.reactivex.observers.ResourceObserver;

/**
 * 通用的请求观察者：子类按需覆写 onNext / onError，出错时记录日志
 */
public class NormalSubscriber<T> extends ResourceObserver<T> {

    private static final String TAG = "NormalSubscriber";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Logs the throwable's toString, not its stack trace.
        Log.e(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
