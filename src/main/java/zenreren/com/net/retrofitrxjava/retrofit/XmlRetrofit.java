/*
 * Creates Retrofit builders that decode XML with SimpleXml, fall back to Gson, and return RxJava2
 * types. Each getter builds a new chain around a different shared Okhttp client.
 */
package zenreren.com.net.retrofitrxjava.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp;

/**
 * XML 接口的 Retrofit.Builder，getBuilder1 使用 okHttpClient1。SimpleXml 只读普通类型的 XML 根，
 * 泛型包装（如 LoginBaseResponse<T>）不归它，交给其后的 Gson 读 JSON
 */
public class XmlRetrofit {

    /**
     * SimpleXml is asked first and Gson only sees the types it declines. Swapping the two would
     * let Gson claim every type.
     */
    public static Retrofit.Builder getBuilder() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Repeats getBuilder's chain with okHttpClient1, so a converter change must be made in both.
     */
    public static Retrofit.Builder getBuilder1() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient1)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
