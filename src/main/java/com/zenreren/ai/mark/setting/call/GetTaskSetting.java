/*
 * Loads a task's settings with a GET request that carries taskId as a query parameter, and parses
 * the reply into TaskSetting. Before the settings reach the callback, the xmlPath of every paper
 * entry is replaced in place by its decrypted value, so consumers see only the decrypted form.
 * Success and failure are posted to the UI thread and dropped if the callback is absent or
 * cancelled.
 */
package com.zenreren.ai.mark.setting.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 获取任务设置
 */
public class GetTaskSetting extends MarkBaseCall<String, TaskSetting, String> {

    @Override
    public void request(String baseUrl, String params) {
        refreshToken();

        final String url = baseUrl + "Page/Admin/SetTask/GetTaskSetting";

        String[] paramNames = new String[]{"taskId"};
        String[] paramValues = new String[]{params};

        OkHttpUtils.getInstance().doGet(
                url, headerNames, headerValues, paramNames, paramValues, this
        );
    }

    @Override
    public void onSucceed(String result) {
        final Result data = JsonUtil.parseJson(result, Result.class);

        if (data == null || data.getData() == null) {
            onFailed("");
        } else {
            ArrayList<TaskSetting.PaperInfo> paperList = data.getData().getPaperList();

            int size = paperList.size();
            for (int i = 0; i < size; i++) {
                TaskSetting.PaperInfo paperInfo = paperList.get(i);

                // Each entry is changed in place, so the list handed to onSuccess is the same list
                // that was decrypted here.
                paperInfo.setXmlPath(EncryptUtil.DecryptCode("", paperInfo.getXmlPath()));
            }

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The second argument is null here, unlike the structure requests that
                        // pass a position array.
                        mCallback.onSuccess(data.getData(), null);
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

    private static class Result extends BaseData<TaskSetting> {
    }
}
