/*
 * Fetches how each question of one student's paper has been marked. request POSTs a JSON body
 * built from the task, student and paper ids, and onSucceed forwards the parsed data to the
 * callback on the UI thread. Only an unparseable reply is treated as failure; a null data field is
 * still delivered as success.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.StuKindMarkProgress;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * @desc 获取单个学生所有题目的评阅情况
 */
public class GetStuKindMarkProgress extends MarkBaseCall<String[], StuKindMarkProgress, String> {
    @Override
    public void request(String tag, String[] params) {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackStu/GetStuKindMarkProgress");
        // params supplies values in this order: task id, student id, paper id.
        String[] names = {"taskId", "stuId", "paperId"};
        String param = JsonUtil.toJson(names, params);
        OkHttpUtils.getInstance().doPost(sb.toString(), headerNames, headerValues, null, null, param, this);
    }

    @Override
    public void onSucceed(String json) {
        final Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    // result is final so the posted Runnable can read it; getData() is called
                    // there, inside the Runnable, rather than before posting.
                    mCallback.onSuccess(result.getData(), null);
                }
            }
        });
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


    static class Result extends BaseData<StuKindMarkProgress> {

    }
}
