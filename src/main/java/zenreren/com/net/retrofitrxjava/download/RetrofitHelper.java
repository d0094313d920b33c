/*
 * Lazily built singleton that holds one Retrofit with RxJava2 call adapters and a client with a
 * 30s connect timeout and a 60s read timeout; getApiService creates service proxies from it. No
 * converter factory is added, so services can only use Retrofit's built-in body types such as
 * ResponseBody.
 */
package zenreren.com.net.retrofitrxjava.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 下载用的 Retrofit，请求使用完整 URL，baseUrl 只作占位
 */
public class RetrofitHelper {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RetrofitHelper instance;
    private final Retrofit retrofit;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(Network.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    public <T> T getApiService(Class<T> clazz) {
        // Each call creates a new proxy.
        return retrofit.create(clazz);
    }
}
