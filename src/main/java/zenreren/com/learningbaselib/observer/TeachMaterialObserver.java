/*
 * Turns stream errors from network calls into a user-facing message and callbacks that subclasses
 * can override; onNext and onComplete do nothing. onError sorts the Throwable by type. I/O
 * failures and unrecognised errors go to both onNetError overloads, while API errors and readable
 * HTTP error bodies go to onDataError. HTTP status 401 also starts a new access-token request, and
 * a successful response replaces the shared RequestEncryptInterceptor.Authorization value. HTTP
 * status 500 instead posts a MessageEvent on the default EventBus for other subscribers.
 */
package zenreren.com.learningbaselib.observer;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.observers.ResourceObserver;

import java.io.IOException;
import java.util.UUID;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.data.model.AuthorizationBean;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.net.retrofitrxjava.ApiException;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class TeachMaterialObserver<T> extends ResourceObserver<T> {
    /**
     * Message chosen by onError for the latest failure; each new error overwrites it.
     */
    private String errorToast;

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("TeachMaterialObserver", "eeee:" + e.toString());
        if (e instanceof IOException) {
            errorToast = "Please check your network status";
            // Both overloads are called, so a subclass can override either the one with the
            // Throwable or the one without it.
            onNetError(e);
            onNetError();
        } else if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            errorToast = ex.response().message();
            ResponseBody responseBody = ex.response().errorBody();
            try {
                // Reading the error body consumes it. Only a successful read counts as a data
                // error; if the read fails, a network error is reported instead.
                responseBody.string();
                onDataError();
            } catch (IOException e1) {
                e1.printStackTrace();
                onNetError();
                onNetError(e);
            }

            // The status check runs after the body callbacks, so a 401 or 500 triggers token work
            // in addition to onDataError or onNetError.
            if (ex.code() == 401) {
                onInvalidToken();
            } else if (ex.code() == 500) {
                Log.e("eeee", "user token 失效了");
                getUserToken();
            }
        } else if (e instanceof ApiException) {
            errorToast = ((ApiException) e).getMessage();
            onDataError();
        } else {
            // Uses a fixed text when the exception message is null or empty.
            errorToast = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "unknown error";
            onNetError();
            onNetError(e);
        }
    }

    /**
     * Asks the multimedia API for a new access token. The request sends the timestamp and random
     * UUID together with an MD5 sign built from a fixed secret followed by those same two values.
     */
    private void onInvalidToken() {
        String random = UUID.randomUUID().toString();
        // Adds the local time elapsed since Network.localTime to Network.serverTime, and the
        // arithmetic finishes before the string append. For example, serverTime 5000, now 1300 and
        // localTime 1000 give "5300".
        String currentTimestamp = Network.serverTime + System.currentTimeMillis() - Network.localTime + "";
        String toSignStr = "YOUR_APP_SECRET" + currentTimestamp + random;
        final String sign = EncryptUtil.MD5(toSignStr);
        Network.getJsonData(BaseApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAccesstoken(CurrentUser.Token, sign, currentTimestamp, random, "YOUR_APP_ID")
                .compose(NetworkTransformer.<TeachMaterialWebApiResponce<AuthorizationBean>>commonSchedulers())
                .subscribe(new NormalSubscriber<TeachMaterialWebApiResponce<AuthorizationBean>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<AuthorizationBean> teachMaterialResponse) {
                        super.onNext(teachMaterialResponse);
                        // Only status 200 or 201 replaces the shared Authorization value; any
                        // other status leaves the previous token in place.
                        if (teachMaterialResponse.getStatus() == 200 || teachMaterialResponse.getStatus() == 201) {
                            RequestEncryptInterceptor.Authorization = teachMaterialResponse.getData().getAccessToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getUserToken() {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessage("ai_user_token_diffictive");
        EventBus.getDefault().post(messageEvent);
    }


    public void onDataError() {
    }

    public void onNetError() {
    }

    public void onNetError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
