/*
 * Declares the Retrofit endpoint for fuzzy knowledge search. It is a GET whose query carries the
 * token, school, user, subject, exam type, grade, search text and paging, and its reply is a
 * DictionaryResponse holding a list of strings.
 */
package com.zenreren.dictionary.api;

import com.zenreren.dictionary.data.model.DictionaryResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryApi {

    /**
     * Returns an RxJava Observable, so nothing is sent until a subscriber arrives.
     * DictionaryDialog asks for page 1 with size 100.
     */
    @GET("api/DecryptBusiness/FuzzyKnowledge")
    Observable<DictionaryResponse<List<String>>> fuzzyKnowledge(@Query("Token") String token,@Query("SchoolID") String schoolID,@Query("UserID") String userID,
                                                                @Query("SubjectID") String subjectID,@Query("ExamTypeCode") String examTypeCode,
                                                                @Query("GlobalGrade") String globalGrade,@Query("SearchText") String searchText,
                                                                @Query("PageIndex") int index,@Query("PageSize") int pageSize);
}
