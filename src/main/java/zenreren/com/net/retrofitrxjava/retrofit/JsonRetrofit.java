/*
 * Creates Retrofit builders for JSON endpoints. A private helper attaches the given OkHttp client,
 * a scalar converter, a Gson converter and the RxJava2 call adapter. Each public getter passes
 * that helper one of the shared Okhttp clients.
 */
package zenreren.com.net.retrofitrxjava.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp;

/**
 * JSON 接口的 Retrofit.Builder，每次返回新的 builder，baseUrl 由调用方设置
 * getBuilder1/2/HW 分别使用 okHttpClient1/2/HW
 */
public class JsonRetrofit {

    /**
     * Retrofit asks converter factories in the order they were added. Scalars therefore takes
     * String and primitive bodies, and Gson takes every other type.
     */
    private static Retrofit.Builder builder(okhttp3.OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Uses Okhttp.okHttpClient, the one client that has no numbered getter.
     */
    public static Retrofit.Builder getBuilder() {
        return builder(Okhttp.okHttpClient);
    }

    public static Retrofit.Builder getBuilder1() {
        return builder(Okhttp.okHttpClient1);
    }

    public static Retrofit.Builder getBuilder2() {
        return builder(Okhttp.okHttpClient2);
    }

    public static Retrofit.Builder getBuilderHW() {
        return builder(Okhttp.okHttpClientHW);
    }
}
