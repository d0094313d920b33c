/*
 * Retrofit declarations for two lookups of sub-system server settings. The first takes only a
 * sysID and returns the config model directly. The second wraps a list of server entries in the
 * generic status/error/message envelope. Both return RxJava Observables.
 */
package com.zenreren.klgcourseware.api;

import com.zenreren.klgcourseware.entity.basicPlateForm.BasicPlateBaseResponse;
import com.zenreren.klgcourseware.entity.newKlg.BasePlateSystemConfigModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BasePlateApi {

    @GET("Base/WS/Service_Basic.asmx/WS_G_GetSubSystemServerInfoForAllSubject")
    Observable<BasePlateSystemConfigModel> getSystemServer(@Query("sysID") String sysID);

    /**
     * All five arguments go out as query parameters. Retrofit leaves out any query parameter whose
     * argument is null, so a null schoolID or subjectID drops that key from the request instead of
     * sending an empty value.
     */
    @GET("BaseApi/Global/GetSubSystemsMainServerBySubjectID")
    Observable<BasicPlateBaseResponse<List<BasePlateSystemConfigModel.SystemServerMsgModel>>> getSubSystemsMainServerBySubjectID(@Query("appid") String appid, @Query("access_token") String access_token,
            @Query("sysIDs") String sysIDs, @Query("schoolID") String schoolID, @Query("subjectID") String subjectID);
}
