/*
 * Fetches the teacher exam filter options as a TeaScreen. Unlike the student search call, request
 * does not fetch a token: it posts the token it is given as a JSON body and passes null form
 * arrays. Response handling follows the same steps as the student call: unwrap the WsData
 * envelope, read the "751" entry, parse it, and deliver on the UI thread unless the callback is
 * cancelled.
 */
package com.zenreren.ai.test.base.call;

import com.zenreren.ai.test.base.bean.TeaScreen;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 教师考试筛选接口
 */
public class GetMainFilterCondition extends BaseCall<String[], TeaScreen, String> implements HttpResponseCallback {

    @Override
    public void request(String baseUrl, String[] param) {
        String url = baseUrl + "api/AiTeacher/GetMainFilterCondition";
        // Names pair with values by index, so the body carries Token with param[0].
        String body = JsonUtil.toJson(new String[]{"Token"}, param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
    }

    @Override
    public void onSucceed(String data) {
        final WsData arrange = JsonUtil.parseJson(data, WsData.class);
        if (arrange.isRight()) {
            String arrangeData;
            try {
                // A throw for this ID is turned into a system-ID failure rather than propagating.
                arrangeData = arrange.getData("751");
            } catch (Exception e) {
                e.printStackTrace();
                onFailed("系统ID错误");
                return;
            }
            final TeaScreen result = JsonUtil.parseJson(arrangeData, TeaScreen.class);
            // A parse that yields null is reported as a parse error.
            if (result == null) {
                onFailed("数据解析错误");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, null);
                    }
                }
            });
        } else {
            // A non-right envelope passes the server's own message to the caller.
            onFailed(arrange.getMsg());
        }
    }

    @Override
    public void onFailed(final String info) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(info);
                }
            }
        });
    }
}
