/*
 * Supplies Retrofit builders that parse bodies with Gson and return RxJava 2 types; the two
 * builders differ only in which Okhttp client they attach. Each call returns a new builder with no
 * base URL, so callers must set one before build().
 */
package com.zenreren.cpbase.authentication.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonRetrofit {

    public static Retrofit.Builder getBuilder() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static Retrofit.Builder getBuilder1() {
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient1)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
