/*
 * Fetches one page of a teacher's marking packages: request refreshes the token and posts a JSON
 * body with this object as the listener. Each reply reaches the callback on the UI thread, and a
 * success also carries total and packBy.
 */
package com.zenreren.ai.mark.mark.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.mark.bean.MarkPackageInfo;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

//获取所有批卷包-分页
public class GetPacks_MP extends MarkBaseCall<String[], ArrayList<MarkPackageInfo>, String> {
    @Override
    public void request(String baseUrl, String[] bodyValues) {
        refreshToken();
        String url = baseUrl + "Page/Tea/MyTask/GetPacks_MP";
        // bodyValues is passed to JsonUtil.toJson beside these names, so callers must give their
        // values in this same order.
        String[] names = {"taskId", "pageSize", "pageIndex"};
        String json = JsonUtil.toJson(names, bodyValues);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String response) {
        Result result = JsonUtil.parseJson(response, Result.class);
        // A missing reply or missing data becomes a failure, which onFailed also delivers on the
        // UI thread.
        if (result == null || result.getData() == null) {
            onFailed("数据为空");
            return;
        }
        final Data data = result.getData();
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside run rather than before posting, because the caller may cancel
                // between the reply arriving and the UI thread running this.
                if (mCallback == null || mCallback.isCancel()) return;
                //附带列表总数量和packBy
                mCallback.onSuccess(data.packList, new int[]{data.total, data.packBy});
            }
        });
    }

    @Override
    public void onFailed(final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null || mCallback.isCancel()) return;
                mCallback.onFailure(msg);
            }
        });
    }

    private static class Result extends BaseData<Data> {
    }

    /**
     * Holds the data part of the reply; for example, a total of 35 and a packBy of 1 reach the
     * callback as the extra array {35, 1}.
     */
    private static class Data {
        int total;
        int packBy;
        ArrayList<MarkPackageInfo> packList;
    }
}
