/*
 * Fetches a user's photo path from a user-info service, fetching a fresh token first, and reports
 * the result through the inherited callback. A call to request with mIsTokenRequested false only
 * asks for a token. On success it writes the token into the parameter array, sets the flag, and
 * calls request again to send the GET. It then clears the flag so that the next request fetches a
 * new token. onSucceed parses the JSON reply and URL-decodes the path. Success and failure both
 * reach mCallback on the UI thread.
 */
package com.zenreren.ai.test.org;

import android.net.Uri;
import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新用户头像
 */
public class RefreshPhoto extends BaseCall<String[], String, String> implements HttpResponseCallback {

    public void request(String url, String ssoId, String userId) {
        // Slot 1 holds ssoId only until the token callback overwrites it with the token.
        request(url, new String[]{"GetUserInfo", ssoId, userId});
    }

    @Override
    public void request(final String url, final String[] tParams) {
        // The flag is true only during the nested call made from onTokenSuccess, so each outside
        // call fetches a token first.
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    RefreshPhoto.this.mIsTokenRequested = true;
                    // The caller's array is changed in place, so the values sent are
                    // method=GetUserInfo, token=<token> and params=userId.
                    tParams[1] = token;
                    RefreshPhoto.this.request(url, tParams);
                    RefreshPhoto.this.mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String error) {
                    RefreshPhoto.this.onFailed(error);
                }
            });
        } else {
            String requestUrl = url + "UserMgr/PersonalMgr/API/Service_PersonalMgr.ashx";
            // Keys are paired with tParams by position, so the array must hold exactly method,
            // token and params in that order.
            String[] keys = {"method", "token", "params"};
            OkHttpUtils.getInstance().doGet(requestUrl, null, null, keys, tParams, this);
        }
    }

    @Override
    public void onSucceed(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int error = json.getInt("error");
            if (error == 0) {
                JSONObject data = json.getJSONObject("data");
                // A missing PhotoPath throws JSONException and is reported as a failure.
                final String photoPath = decode(data.getString("PhotoPath"));
                if (!TextUtils.isEmpty(photoPath)) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onSuccess(photoPath, null);
                            }
                        }
                    });
                    // Returning here skips the failure report below, which is reached for a
                    // non-zero error code, an empty path or a parse error.
                    return;
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onFailed("data error");
	}

    @Override
    public void onFailed(final String msg) {
        // Failures from both the token step and the HTTP step reach the callback on the UI thread.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    public static String decode(String s) {
        // Percent-escapes are decoded, so "a%20b" becomes "a b".
        return Uri.decode(s);
    }
}
