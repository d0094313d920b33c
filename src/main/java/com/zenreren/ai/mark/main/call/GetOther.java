/*
 * Fetches system configuration and delivers it as a Config object on the UI thread. request()
 * refreshes the token, sends a GET to mBaseUrl plus the config path with this object as the
 * handler, and returns mResult. onSucceed unwraps the BaseData payload, and failures are posted to
 * the UI thread through onFailed.
 */
package com.zenreren.ai.mark.main.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.main.bean.Config;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 获取当前系统信息及其它杂项信息
 */
public class GetOther extends MarkBaseTask<Void, Config, String> {

    public GetOther() {

    }

    @Override
    protected Config request() {
        refreshToken();
        String url = mBaseUrl + "Global/Config/GetOther";
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, null, null, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String result) {
        Result json = JsonUtil.parseJson(result, Result.class);
        if (json == null) {
            onFailed("数据为空");
            return;
        }
        // Unlike GetIndexFilter_MP, this does not reject null data. A parsed response without data
        // reaches onSuccess as null.
        mResult = json.getData();

        // mResult is read inside the Runnable, so a later overwrite before it runs would change
        // the delivered value.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(mResult, null);
                }
            }
        });
    }

    @Override
    public void onFailed(String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }


    private static class Result extends BaseData<Config> {

    }
}
