/*
 * Fetches the task-board filter options for the phone client and hands the parsed MainIndexFilter
 * to the callback. request() refreshes the token, sends a GET to the marking-system address with
 * this object as the response handler, and returns whatever mResult holds afterwards. onSucceed
 * unwraps the BaseData payload and moves the last duration option to the front before notifying. A
 * response that cannot be parsed, or one with null data, goes to onFailed, which posts the failure
 * to the UI thread.
 */
package com.zenreren.ai.mark.main.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.main.bean.MainIndexFilter;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 手机端获取看板任务类型、状态、阅卷批次
 */
public class GetIndexFilter_MP extends MarkBaseTask<Void, MainIndexFilter, String> {

    public GetIndexFilter_MP() {

    }

    @Override
    protected MainIndexFilter request() {
        refreshToken();
        String url = Constant.sMarkSystemAddress + "Page/Index/GetIndexFilter_MP";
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
        mResult = json.getData();
        if (mResult == null) {
            onFailed("数据为空");
            return;
        }

        //把手机端的全部（时间）放在首页
        ArrayList<MainIndexFilter.Filter> duration = mResult.getDuration();
        if (duration != null && !duration.isEmpty()) {
            // For example, durations [A, B, All] become [All, A, B]. Lists with one entry stay as
            // they are.
            MainIndexFilter.Filter temp = duration.get(duration.size() - 1);
            duration.remove(temp);
            duration.add(0, temp);
        }

        // Success is reported on the thread that delivers the response, whereas failures are
        // posted to the UI thread.
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onSuccess(mResult, null);
        }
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

    private static class Result extends BaseData<MainIndexFilter> {

    }

}
