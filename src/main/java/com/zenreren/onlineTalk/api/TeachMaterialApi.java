/*
 * Declares a Retrofit GET endpoint that fetches a book catalog by teachBookId and token and
 * returns the parsed response as an RxJava Observable.
 */
package com.zenreren.onlineTalk.api;

import com.zenreren.onlineTalk.entity.teachMaterial.TeachMaterialApiResponce;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TeachMaterialApi {

    @Headers("systemID:930")
    @GET("api/teachmateriallibrary/getAiBookCatalog")
    Observable<TeachMaterialApiResponce> getAiBookCatalog(
            @Query("teachBookId") String teachBookId,
            @Query("token") String token);

}
