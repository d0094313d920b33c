/*
 * Fetches one page of per-room exam tracking data, sending the room plan ID and token with sort
 * field, sort order, exam ID, page number and page size. The page's list and the total count are
 * posted to mCallback on the UI thread, so the caller can work out whether more pages remain.
 * Delivery is skipped if the callback is missing or cancelled. A null parse result or a server
 * error goes through onFailed with the server message.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TrackExamInfoFromRoom;

import java.util.ArrayList;

/**
 * 分页获取当前考试各教室的考情跟踪数据
 */
public class GetTrackExamInfoFromRoomUpgrade extends BaseCall<String[], ArrayList<TrackExamInfoFromRoom>, String> implements HttpResponseCallback {

    public GetTrackExamInfoFromRoomUpgrade() {
    }

    public GetTrackExamInfoFromRoomUpgrade(boolean isSync) {
        // isSync is forwarded to doPost to choose synchronous or asynchronous sending.
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetTrackExamInfoFromRoomUpgrade";
        // Seven params by position: room plan ID, token, sort by, sort order, exam ID, current
        // page, page size.
        String body = JsonUtil.toJson(new String[]{"RoomPlanID", "Token", "SortBy", "SortOrder", "ExamID", "CurPage", "PageNum"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            if (result == null) {
                // isRight held but no page was parsed, so the server message is reported as the
                // failure.
                onFailed(wsData.getMsg());
                return;
            }
            final ArrayList<TrackExamInfoFromRoom> list = result.LstData;
            final int totalNum = result.TotalNum;
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The total count goes in the extra slot, next to the current page's rows.
                        mCallback.onSuccess(list, totalNum);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(final String errorMsg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorMsg);
                }
            }
        });
    }


    /**
     * Page wrapper parsed from the reply data; the enclosing class reads its private fields
     * directly.
     */
    public static class Result {
        private int CurPage;
        private int TotalNum;

        private ArrayList<TrackExamInfoFromRoom> LstData;
    }

}
