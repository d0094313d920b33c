/*
 * Fetches the group headers of a task by POSTing a JSON body built from three fixed names and the
 * caller's values. It then reports either a trimmed list or a flag that there is nothing to show.
 * Every callback call in this class is posted to the UI thread and skipped when the callback is
 * null or cancelled.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.GroupHeader;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * @desc 获取分组信息
 */
public class GetGroupHeader extends MarkBaseCall<String[], ArrayList<GroupHeader>, String> {
    @Override
    public void request(final String tag, String[] params) {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackTea/GetGroupHeader");
        // params must supply its values in the same order as these names: task id, group type,
        // search key.
        String[] names = {"taskId", "groupType", "searchKey"};
        String param = JsonUtil.toJson(names, params);
        OkHttpUtils.getInstance().doPost(sb.toString(), headerNames, headerValues, null, null, param, this);
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        final ArrayList<GroupHeader> groupHeaders = result.getData();
        // Fewer than two entries counts as nothing to show; for example, a single returned header
        // yields onSuccess(null, false).
        if (groupHeaders == null
                || groupHeaders.isEmpty()
                || groupHeaders.size() < 2) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(null, false);
                    }
                }
            });
        } else {
            // The first entry is dropped before delivery, so three returned headers reach the
            // callback as two, with the flag true.
            groupHeaders.remove(0);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(groupHeaders, true);
                    }
                }
            });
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

    private static class Result extends BaseData<ArrayList<GroupHeader>> {

    }
}
