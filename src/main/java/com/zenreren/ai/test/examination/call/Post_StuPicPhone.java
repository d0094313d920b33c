/*
 * Posts a student photo to an HTTP API and returns the stored photo's URL. request builds the
 * headers and a JSON body and posts them through a new OkHttpUtils2, with this object as the
 * callback. It then returns mResult, which onSucceed fills only for a valid response whose State
 * is 0.
 */
package com.zenreren.ai.test.examination.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils2;

/**
 * 上传学生照片
 */
public class Post_StuPicPhone implements HttpResponseCallback {

    /**
     * Set only by onSucceed and never cleared, so it holds the last successful URL seen by this
     * instance.
     */
    private String mResult;

    /**
     * @param url
     * @param token
     * @param model
     * @param name
     * @return 照片地址 为空表示失败
     */
    public String request(String url, String token, String model, String name) {
        // url must end with a slash, since the API path is appended directly.
        url += "api/AISysImage/Post_StuPicPhone";
        String[] params = new String[]{"Content-Type", "User-Agent", "lg_token"};
        String[] values = new String[]{"application/json", "Android", token};
        String[] keys = new String[]{"", "PhotoName"};
        String[] datas = new String[]{model, name};
        String data = JsonUtil.toJson(keys, datas);
        OkHttpUtils2 instance = new OkHttpUtils2(60);
        instance.doPost(url, params, values, null, null, data, this, true);
        // mResult is read as soon as doPost returns, so a URL comes back only if onSucceed ran
        // before that point.
        return mResult;
    }

    @Override
    public void onSucceed(String content) {
        // 解析数据
        WsData jr = JsonUtil.parseJson(content, WsData.class);
        if (jr == null) {
            onFailed("data is not json");
            return;
        }
        if (jr.isRight()) {
            String dataResult = jr.getData("751");
            if (TextUtils.isEmpty(dataResult)) {
                onFailed("data is null");
                return;
            }

            Result result = JsonUtil.parseJson(dataResult, Result.class);
            // state值为0时，表示请求成功
            if (result != null && result.State == 0) {
                mResult = result.PhoUrl;
                return;
            }
        } else {
            onFailed(jr.getMsg());
            return;
        }
    }

    /**
     * Failures are ignored; request then returns null or an earlier URL.
     */
    @Override
    public void onFailed(String errorInfo) {
    }

    /**
     * Filled from the data block by JsonUtil.parseJson; only State and PhoUrl are read.
     */
    private static class Result {
        int State;
        String PhoUrl;
        String Message;
    }

}
