/*
 * Saves a marking task's settings by posting a TaskSet as JSON to the admin SaveTaskSetting
 * endpoint, then passes the outcome to the caller's callback on the UI thread. request serialises
 * the body and hands this object to the HTTP client. The reply is then handled by the onSucceed
 * and onFailed overrides below. onSucceed parses the reply into Result and sends both a failed
 * parse and a non-"0" code into onFailed, so every error reaches the callback the same way. The
 * nested TaskSet, TaskTeaSet and TaskMarkModeSet classes are write-only holders whose fields make
 * up the request body.
 */
package com.zenreren.ai.mark.setting.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class SaveTaskSetting extends MarkBaseCall<SaveTaskSetting.TaskSet, Void, String> {


    @Override
    public void request(String baseUrl, TaskSet request) {
        // Done first, ahead of the post that sends headerNames and headerValues.
        refreshToken();

        String url = baseUrl + "Page/Admin/SetTask/SaveTaskSetting";

        String json = JsonUtil.toJson(request);

        // This object is passed as the handler, so the server's reply is processed by the
        // onSucceed and onFailed overrides below.
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this);
    }


    @Override
    public void onSucceed(String response) {
        Result result = JsonUtil.parseJson(response, Result.class);

        if (result == null) {
            onFailed("数据为空");
            return;
        }
        // Only the code string "0" counts as success. A null code also fails, since
        // "0".equals(null) is false, and the server's message becomes the failure text.
        if (!"0".equals(result.getCode())) {
            onFailed(result.getMsg());
            return;
        }

        // Success carries no payload, so both callback arguments are null, matching the Void
        // result type. An absent or cancelled callback gets nothing.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(null, null);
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

    private static class Result extends BaseData<String> {
    }

    public static class TaskSet {
        private String taskId;
        /**
         * Defaults sent when the caller sets nothing: packBy 1, packSize 10, divisionBy 1,
         * markTimes 1, names hidden.
         */
        private int packBy = 1;
        private int packSize = 10;
        private int divisionBy = 1;
        private int markTimes = 1;
        private boolean hideName = true;
        private ArrayList<TaskTeaSet> teaList;
        private ArrayList<TaskMarkModeSet> markModeList;
        /**
         * No default is given, so it is sent as 0 unless setFlag is called.
         */
        private int flag;

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setPackBy(int packBy) {
            this.packBy = packBy;
        }

        public void setPackSize(int packSize) {
            this.packSize = packSize;
        }

        public void setDivisionBy(int divisionBy) {
            this.divisionBy = divisionBy;
        }

        public void setMarkTimes(int markTimes) {
            this.markTimes = markTimes;
        }

        public void setHideName(boolean hideName) {
            this.hideName = hideName;
        }

        public void setTeaList(ArrayList<TaskTeaSet> teaList) {
            this.teaList = teaList;
        }

        public void setMarkModeList(ArrayList<TaskMarkModeSet> markModeList) {
            this.markModeList = markModeList;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    public static class TaskTeaSet {
        private String teaId;
        private String teaName;

        public void setTeaId(String teaId) {
            this.teaId = teaId;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }
    }

    public static class TaskMarkModeSet {
        private int kindIndex;
        /**
         * markMode starts at 1 while kindIndex starts at 0.
         */
        private int markMode = 1;

        public void setKindIndex(int kindIndex) {
            this.kindIndex = kindIndex;
        }

        public void setMarkMode(int markMode) {
            this.markMode = markMode;
        }
    }
}
