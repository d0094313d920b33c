/*
 * Saves or updates a teacher's annotation by posting a SaveComment as JSON to SetTeaComment. Reply
 * code "0" calls onSuccess with nulls, and any other code passes the server's msg to onFailure. A
 * reply that cannot be parsed reports "数据为空". Callbacks run directly on the thread that delivers
 * the reply.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.mark.bean.note.SaveComment;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 功能：保存或修改阅卷老师对答案的批注<br/>
 * 调用地址：Page/Common/SetTeaComment
 */
public class SetTeaComment extends MarkBaseCall<SaveComment, Void, String> {

    /**
     * The reply's data is never read; only code and msg matter.
     */
    private static class Result extends BaseData<Object> {
    }

    @Override
    public void request(String address, SaveComment param) {

        refreshToken();
        String url = address + "Page/Common/SetTeaComment";
        String json = JsonUtil.toJson(param);
        OkHttpUtils.getInstance().
                doPost(url, headerNames, headerValues, null, null, json, this, true);
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        if (result == null) {
            onFailed("数据为空");
        } else if ("0".equals(result.getCode())) {
            if (mCallback != null && !mCallback.isCancel()) {
                mCallback.onSuccess(null, null);
            }
        } else {
            onFailed(result.getMsg());
        }
    }

    @Override
    public void onFailed(final String msg) {
        // Invoked synchronously with no UI-thread dispatch, and skipped when the callback is
        // missing or cancelled.
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onFailure(msg);
        }
    }
}
