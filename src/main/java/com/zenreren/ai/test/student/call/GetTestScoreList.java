/*
 * Posts the token, test type and duration for a student's score history and converts each history
 * record into a ScoreItem for display. The parsed ScoreHistory and the ScoreItem list both go to
 * the callback on the UI thread, and failures are posted the same way. No token is fetched here,
 * so `param[0]` must already hold one.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.ScoreHistory;
import com.zenreren.ai.test.student.view.history.ScoreItem;

import java.util.ArrayList;

public class GetTestScoreList extends BaseCall<String[], ScoreHistory, String> implements HttpResponseCallback {
    @Override
    public void request(String baseUrl, String[] param) {
        String url = baseUrl + "api/AiStudent/GetTestScoreList";
        // Values are taken in this order: `param[0]` token, `param[1]` test type, `param[2]`
        // duration.
        String data = JsonUtil.toJson(new String[]{
                "Token",
                "TestType",
                "Duration"
        }, param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, data, this);
    }

    @Override
    public void onSucceed(String json) {
        WsData wsData = JsonUtil.parseJson(json, WsData.class);
        if (wsData.isRight()) {
            String msg = wsData.getData("751");
            final ScoreHistory result = JsonUtil.parseJson(msg, ScoreHistory.class);
            ArrayList<ScoreHistory.History> historyData = result.getHistoryData();
            int size = historyData.size();

            final ArrayList<ScoreItem> listOut = new ArrayList<>();
            // One ScoreItem per history entry in the same order, so index `i` in both lists
            // describes the same record.
            for (int i = 0; i < size; i++) {
                ScoreHistory.History history = historyData.get(i);
                ScoreItem item = new ScoreItem();
                // The item's max score comes from TMaxScore, while its own score comes from
                // MaxScore.
                item.setMaxScore(history.getTMaxScore());
                item.setAverageScore(history.getAverageScore());
                item.setScore(history.getMaxScore());
                listOut.add(item);
            }

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The item list rides as the extra argument next to the parsed history.
                        mCallback.onSuccess(result, listOut);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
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
}
