/*
 * Sends a save-or-delete request for one favourite question and reports the outcome to a callback.
 * postCollection packs the question fields and State, sent under the key Flag, into a JSON object
 * and posts it with BkApiMethods to UserInfoBean.CNT_URL. It calls collectionSuccess when the
 * reply code is 1 and collectionFail for any other code. Errors call neither method and show a
 * short toast instead.
 */
package com.zenreren.znbkxx.testreview.quesFavourite;

import android.content.Context;

import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.BkApiMethods;
import com.zenreren.znbkk.base.utils.ZenrerenUtils;
import com.zenreren.znbkxx.testreview.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHelp {
    private Context context;
    public ServiceHelp(Context context) {
        this.context = context;
    }

    public void postCollection(String mQuesBrief, String mQuesID, String mTypeNo, String mGenreID, int
            State, final CallBackCollection callBackCollection){
        // The field keeps the latest callback; each reply goes to the callback passed with its
        // own call.
        this.mCallBackCollection = callBackCollection;
        BkApiMethods apiHelper = new BkApiMethods(context);
        JSONObject data = BkApiMethods.createJSONObject();
        // If a put fails, the stack trace is printed and the request still goes out with the keys
        // added so far.
        try {
            data.put("Flag", State);
            data.put("GenreID", mGenreID);
            data.put("QuesBrief", mQuesBrief);
            data.put("QuesID", mQuesID);
            data.put("TypeNo", mTypeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiHelper.saveOrDeletelFavourite(UserInfoBean.CNT_URL, data)
                .subscribe(baseResponse -> {
                    int Code = baseResponse.getCode();
                    if (Code == 1){
                        callBackCollection.collectionSuccess();
                    }else {
                        callBackCollection.collectionFail();
                    }

                }, throwable -> {
                    String msg;
                    // Timeouts and refused connections get the network-timeout message; every
                    // other error gets the server-error message.
                    if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException
                            || throwable instanceof ConnectException) {
                        msg = context.getString(R.string.aibk_network_timeout);
                    } else {
                        msg = context.getString(R.string.aibk_server_sick);
                    }
                    ZenrerenUtils.showShort(context, msg);
                }
                );
    }

    public CallBackCollection mCallBackCollection;
    public interface CallBackCollection{
        void collectionSuccess();
        void collectionFail();
    }
}
