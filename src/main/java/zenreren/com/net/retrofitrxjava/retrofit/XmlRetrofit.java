package zenreren.com.net.retrofitrxjava.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import zenreren.com.net.retrofitrxjava.okhttp.Okhttp;

/**
 * XML 接口的 Retrofit.Builder，getBuilder1 使用 okHttpClient1
 */
public class XmlRetrofit {

    public static Retrofit.Builder getBuilder() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static Retrofit.Builder getBuilder1() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient1)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
