/*
 * Loads the list of student marking states from the global configuration, always with the query
 * all=true. It returns the list both through the mResult field and through the callback. A null or
 * empty list counts as a failure.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.track.bean.StuMarkState;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * @desc 获取评阅状态
 */
public class GetStuMarkState extends MarkBaseTask<Void, ArrayList<StuMarkState>, String> {
    @Override
    public ArrayList<StuMarkState> request() {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Global/Config/GetStuMarkState");
        String[] names = {"all"};
        String[] values = {"true"};
        // No per-call input is used; the task's parameter type is Void.
        OkHttpUtils.getInstance().doGet(sb.toString(), headerNames, headerValues, names, values, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null
                || result.getData() == null
                || result.getData().isEmpty()) {
            onFailed("数据为空");
            return;
        }
        mResult = result.getData();
        // Unlike onFailed, success is reported directly on the thread that runs onSucceed rather
        // than posted through Global.runOnUiThread.
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onSuccess(mResult, null);
        }
    }

    @Override
    public void onFailed(final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }


    private static class Result extends BaseData<ArrayList<StuMarkState>> {

    }
}
