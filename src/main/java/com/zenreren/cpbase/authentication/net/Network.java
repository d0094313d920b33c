/*
 * Builds Retrofit service proxies for an interface class, picking JSON or XML parsing by method
 * name and the second Okhttp client for names ending in "1". Overloads without a baseUrl argument
 * read the static baseUrl at call time, so reassigning it affects only services created
 * afterwards. Every call builds a new Retrofit instance; nothing is cached.
 */
package com.zenreren.cpbase.authentication.net;

import retrofit2.Retrofit;

/**
 * Retrofit工具类
 */
public class Network {
    public static String errorShow;
    public static final boolean isShowErrorRequest = false;
    public static long serverTime;
    public static long localTime;
    /**
     * Retrofit rejects a base URL whose path does not end in "/", so any replacement value must
     * keep the trailing slash.
     */
    public static String  baseUrl = "http://172.16.42.251:7001/";//默认BaseURL
    /*标记*/
    public static String flag = "defalt";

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
     * The parameter shadows the static field, so the static default is not used here.
     */
    private static Retrofit getInnerRetrofitJson(String baseUrl) {
        return JsonRetrofit.getBuilder()
                .baseUrl(baseUrl)
                .build();
    }

    private static Retrofit getInnerRetrofitJson1(String baseUrl) {
        return JsonRetrofit.getBuilder1()
                .baseUrl(baseUrl)
                .build();
    }

    private static Retrofit getInnerRetrofitXml(String baseUrl) {
        return XmlRetrofit.getBuilder()
                .baseUrl(baseUrl)
                .build();
    }

    private static Retrofit getInnerRetrofitXml1(String baseUrl) {
        return XmlRetrofit.getBuilder1()
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * For example, getJsonData(Api.class) returns a proxy whose calls go to the current baseUrl
     * through the first client, with Gson parsing.
     */
    public static <T> T getJsonData(Class<T> s) {
        return Network.getInnerRetrofitJson().create(s);
    }

    /**
     * Same as getInnerRetrofitJson1 with the static baseUrl, but built inline.
     */
    public static <T> T getJsonData1(Class<T> s) {
        return JsonRetrofit.getBuilder1()
                .baseUrl(baseUrl)
                .build().create(s);
    }

    public static <T> T getJsonData1(Class<T> s, String baseUrl) {
        return Network.getInnerRetrofitJson1(baseUrl).create(s);
    }

    public static <T> T getXmlData(Class<T> s) {
        return Network.getInnerRetrofitXml().create(s);
    }

    public static <T> T getJsonData(Class<T> s, String baseUrl) {
        return Network.getInnerRetrofitJson(baseUrl).create(s);
    }

    public static <T> T getXmlData(Class<T> s, String baseUrl) {
        return Network.getInnerRetrofitXml(baseUrl).create(s);
    }

    public static <T> T getXmlData1(Class<T> s, String baseUrl) {
        return Network.getInnerRetrofitXml1(baseUrl).create(s);
    }
}
