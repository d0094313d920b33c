/*
 * Supplies Retrofit builders that parse bodies with SimpleXML and return RxJava 2 types; the two
 * builders differ only in which Okhttp client they attach. Each call returns a new builder that
 * still needs a base URL before build().
 */
package com.zenreren.cpbase.authentication.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class XmlRetrofit {
    public static Retrofit.Builder getBuilder(){
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static Retrofit.Builder getBuilder1(){
        return new Retrofit.Builder()
                .client(Okhttp.okHttpClient1)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
