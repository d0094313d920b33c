/*
 * Holds process-wide static state shared with the request interceptor and turns Retrofit service
 * interfaces into proxies. Each get*Data method takes a JsonRetrofit or XmlRetrofit builder
 * variant, applies either baseUrl or a caller-supplied base URL, builds a new Retrofit and creates
 * clazz's implementation; nothing is cached between calls. RequestEncryptInterceptor writes
 * currentUrl and errorUrl for each request and uses serverTime minus localTime as the clock
 * correction in its timestamps.
 */
package zenreren.com.net.retrofitrxjava.network;

import zenreren.com.net.retrofitrxjava.retrofit.JsonRetrofit;
import zenreren.com.net.retrofitrxjava.retrofit.XmlRetrofit;

import retrofit2.Retrofit;

public class Network {
    public static String currentUrl;
    public static String errorUrl;
    public static String errorParams;
    public static String errorShow;
    /**
     * Only the difference serverTime minus localTime is used in the interceptor shown; both start
     * at 0, so timestamps follow the device clock until they are set.
     */
    public static long localTime;
    public static long serverTime;

    public static final boolean isShowErrorRequest = false;

    /**
     * baseUrl is read each time this runs, so assigning it changes where later proxies point,
     * while existing proxies keep their old base.
     */
    private static Retrofit getInnerRetrofitJson() {
        return JsonRetrofit.getBuilder()
                .baseUrl(baseUrl)
                .build();
    }

    private static Retrofit getInnerRetrofitXml() {
        return XmlRetrofit.getBuilder()
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so callers must pass one in that
     * form.
     */
    private static Retrofit getInnerRetrofitJson(String url){
        return JsonRetrofit.getBuilder()
                .baseUrl(url)
                .build();
    }

    private static Retrofit getInnerRetrofitJson1(String url){
        return JsonRetrofit.getBuilder1()
                .baseUrl(url)
                .build();
    }

    private static Retrofit getInnerRetrofitJson2(String url){
        return JsonRetrofit.getBuilder2()
                .baseUrl(url)
                .build();
    }

    private static Retrofit getInnerRetrofitJsonHW(String url){
        return JsonRetrofit.getBuilderHW()
                .baseUrl(url)
                .build();
    }

    private static Retrofit getInnerRetrofitXml(String url){
        return XmlRetrofit.getBuilder()
                .baseUrl(url)
                .build();
    }

    private static Retrofit getInnerRetrofitXml1(String url){
        return XmlRetrofit.getBuilder1()
                .baseUrl(url)
                .build();
    }

    public static String flag = "defalt";

    public static <T> T getJsonData(Class<T> clazz) {
        return getInnerRetrofitJson().create(clazz);
    }

    /**
     * Builds the same thing as getInnerRetrofitJson1(baseUrl), only inline.
     */
    public static <T> T getJsonData1(Class<T> clazz) {
        return JsonRetrofit.getBuilder1()
                .baseUrl(baseUrl)
                .build().create(clazz);
    }

    public static <T> T getJsonData1(Class<T> clazz,String url) {
        return getInnerRetrofitJson1(url).create(clazz);
    }

    public static <T> T getJsonData2(Class<T> clazz,String url) {
        return getInnerRetrofitJson2(url).create(clazz);
    }

    public static <T> T getJsonDataHW(Class<T> clazz,String url) {
        return getInnerRetrofitJsonHW(url).create(clazz);
    }

    public static <T> T getXmlData(Class<T> clazz) {
        return getInnerRetrofitXml().create(clazz);
    }

    public static <T> T getJsonData(Class<T> clazz,String url) {
        return getInnerRetrofitJson(url).create(clazz);
    }

    public static <T> T getXmlData(Class<T> clazz,String url) {
        return getInnerRetrofitXml(url).create(clazz);
    }

    public static <T> T getXmlData1(Class<T> clazz,String url) {
        return getInnerRetrofitXml1(url).create(clazz);
    }

    /**
     * Default base for the overloads that take no URL; it is public and not final, so code
     * elsewhere may replace it at run time.
     */
    public static String baseUrl = "http://172.16.42.251:7001/";
}
