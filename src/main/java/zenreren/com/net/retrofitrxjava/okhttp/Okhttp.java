/*
 * The shared clients are built eagerly when the class loads, each with its own interceptor chain
 * and the logging interceptor added last. Because application interceptors run in the order they
 * are added, the log shows each request after the earlier interceptors have changed it.
 */
package zenreren.com.net.retrofitrxjava.okhttp;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import zenreren.com.net.retrofitrxjava.interceptor.HWRequestEncryptInterceptor;
import zenreren.com.net.retrofitrxjava.interceptor.NetworkIntercepter;
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor;

/**
 * 各类请求使用的 OkHttpClient
 * okHttpClient：参数按系统加密，普通超时；
 * okHttpClient1：同上，超时更长（上传、大数据）；
 * okHttpClient2：不做加密；
 * okHttpClientHW：按 HW 方式签名加密。
 */
public class Okhttp {

    /**
     * Timeouts in seconds: 20 for the normal clients and 120 for okHttpClient1.
     */
    private static final int TIME_OUT = 20;
    private static final int LONG_TIME_OUT = 120;

    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // Each call builds a separate logger; BASIC logs the request and response lines only,
        // without headers or bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.i("OkHttp", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    /**
     * Only this client also runs NetworkIntercepter, after encryption and before logging.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new RequestEncryptInterceptor())
            .addInterceptor(new NetworkIntercepter())
            .addInterceptor(getHttpLoggingInterceptor())
            .build();

    /**
     * Same encryption as okHttpClient but without NetworkIntercepter, and with 120-second connect,
     * read and write timeouts.
     */
    public static final OkHttpClient okHttpClient1 = new OkHttpClient.Builder()
            .connectTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new RequestEncryptInterceptor())
            .addInterceptor(getHttpLoggingInterceptor())
            .build();

    /**
     * Only logging is added.
     */
    public static final OkHttpClient okHttpClient2 = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(getHttpLoggingInterceptor())
            .build();

    /**
     * Uses HWRequestEncryptInterceptor in place of RequestEncryptInterceptor and has no
     * NetworkIntercepter.
     */
    public static final OkHttpClient okHttpClientHW = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new HWRequestEncryptInterceptor())
            .addInterceptor(getHttpLoggingInterceptor())
            .build();
}
