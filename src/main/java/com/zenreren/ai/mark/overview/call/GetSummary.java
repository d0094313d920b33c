/*
 * Requests the marking summary for a set of system ids from the Summary/GetSummary endpoint and
 * passes the parsed Summary to the callback unless the callback reports cancellation. Only a reply
 * that fails to parse goes to onFailed; a parsed reply with null data is still delivered as
 * success.
 */
package com.zenreren.ai.mark.overview.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.overview.bean.Summary;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class GetSummary extends MarkBaseTask<String[], Summary, String> {
    @Override
    public Summary request() {
        refreshToken();
        String url = mBaseUrl + "Page/Admin/Summary/GetSummary";
        Map<String, Object> map = new HashMap<>();
        // The ids array is sent under the key sysId, the same name RequestInfo uses for its ids.
        map.put("sysId", mParameter);
        String parameter = JsonUtil.toJson(map);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, parameter, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        mResult = result.getData();
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onSuccess(mResult, null);
        }
    }

    @Override
    public void onFailed(String err) {
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onFailure(err);
        }
    }

    private static class Result extends BaseData<Summary> {

    }
}
