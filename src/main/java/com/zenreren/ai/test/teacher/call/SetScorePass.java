/*
 * Sends a score or pass adjustment for an AdjuctScoreTApi to the AiTeacher API and reports the
 * outcome as a boolean plus a user-facing message. The three-argument request encodes the
 * adjustment and then hands the token and encoded data to the two-argument request, which posts
 * them. On a well-formed reply, IsSuccess decides between the success and failure texts. Envelope
 * errors and transport failures go to onFailure. mCallback is only null-checked here and not
 * checked for cancellation.
 */
package com.zenreren.ai.test.teacher.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.AdjuctScoreTApi;

public class SetScorePass extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {

    public SetScorePass() {
    }

    public SetScorePass(boolean isSync) {
        this.isSync = isSync;
    }

    public void request(String s, String token, AdjuctScoreTApi api) {
        // The adjustment is turned into JSON, passed through EncryptUtil.EncryptCode with the same
        // key used for decoding replies, and then encoded as UTF-8 text.
        String json = Base64DecoderUtil.encode(EncryptUtil.EncryptCode("751", JsonUtil.toJson(api)), "UTF-8");
        // The character class removes every whitespace character and every '*', so the encoded
        // payload reaches the server as one unbroken string.
        json = json.replaceAll("[\\s*\n]", "");
        // The order token, data matches the names Token and AdjuctData in the overloaded request.
        request(s, new String[]{token, json});
    }

    @Override
    public void request(String s, String[] params) {
        String url = s + "api/AiTeacher/SetScorePass";
        String[] pArgus = new String[]{"Token", "AdjuctData"};
        String json = JsonUtil.toJson(pArgus, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this, isSync);
    }

    @Override
    public void onSucceed(String s) {
        WsData data = JsonUtil.parseJson(s, WsData.class);
        if (data.isRight()) {
            Result result = JsonUtil.parseJson(data.getData("751"), Result.class);
            boolean isSucceed = result.IsSuccess;
            // On failure the server's message is shown when it is non-empty, otherwise the fixed
            // failure text "调整失败"; on success the fixed text "调整成功" is always used.
            final String msg = isSucceed ? "调整成功" : TextUtils.isEmpty(data.getMsg()) ? "调整失败" : data.getMsg();
            if (mCallback != null) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(isSucceed, msg);
                    }
                });
            }
        } else {
            final String msg = data.getMsg();
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) mCallback.onFailure(msg);
                }
            });
        }
    }

    @Override
    public void onFailed(String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A transport failure always shows the fixed text "调整失败"; the msg argument is not
                // passed on.
                if (mCallback != null) mCallback.onFailure("调整失败");
            }
        });
    }

    private static class Result {
        private boolean IsSuccess;
    }
}
