/*
 * Gives a transformer, applied with compose(), that subscribes on the IO scheduler and releases
 * observer references on termination or dispose. It then delivers results on the Android main
 * thread.
 */
package zenreren.com.net.retrofitrxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：网络请求辅助类
 */
public class NetworkTransformer {

    //统一调度方式
    public static <T> ObservableTransformer<T, T> commonSchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread());
    }
}
