/*
 * Declares the Retrofit endpoints of the note service, each returning an RxJava Observable of
 * NoteBaseResponse around the payload. Relative paths resolve against the Retrofit instance's base
 * URL, and a request is made only when the Observable is subscribed. Saving, listing, detail and
 * deletion send the user ID and token as query parameters, while the image upload and the config
 * fetch send neither.
 */
package com.zenreren.note.api;

import com.zenreren.note.entity.NoteBaseResponse;
import com.zenreren.note.entity.NoteDetailsResponse;
import com.zenreren.note.entity.create.NoteCreateBean;
import com.zenreren.note.entity.list.NoteMsgData;
import com.zenreren.note.entity.list.SystemConfigBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NoteApi {


    /**
     * Sends a single multipart part; its name, file name and media type come from how the caller
     * built it.
     */
    @Multipart
    @POST("api/Note/UploadImg")
    Observable<NoteBaseResponse<List<String>>> uploadImg(@Part MultipartBody.Part file);

    /**
     * The note goes in the request body while user ID and token travel in the query string.
     */
    @POST("api/Note/SavePerNote")
    Observable<NoteBaseResponse<String>> savePerNote(@Query("UserID") String userID, @Query("Token") String token,
                                                     @Body NoteCreateBean noteCreateBean);

    /**
     * IsKeyPoint, PageIndex and PageNum are primitives, so they are always sent; any String
     * argument passed as null drops that query parameter from the request.
     */
    @GET("api/Note/GetNoteList")
    Observable<NoteBaseResponse<NoteMsgData>> getNoteList(@Query("UserID") String userID, @Query("Token") String token,
                                                          @Query("SchoolID") String schoolID, @Query("NoteTitle") String noteTitle,
                                                          @Query("SysID") String sySID, @Query("IsKeyPoint") int isKeyPoint,
                                                          @Query("PageIndex") int pageIndex, @Query("PageNum") int pageNum);

    @GET("api/Note/GetNoteDetail")
    Observable<NoteBaseResponse<NoteDetailsResponse>> getNoteDetail(@Query("UserID") String userID, @Query("Token") String token,
                                                                    @Query("NoteID") String noteID);

    @GET("api/Note/GetPerNoteConfig")
    Observable<NoteBaseResponse<List<SystemConfigBean>>> getPerNoteConfig();

    /**
     * Deletion is a GET with the note ID in the query, and the result comes back as a Boolean
     * payload.
     */
    @GET("api/Note/DeleteNote")
    Observable<NoteBaseResponse<Boolean>> deleteNote(@Query("UserID") String userID, @Query("Token") String token, @Query("NoteID") String noteID);
}
