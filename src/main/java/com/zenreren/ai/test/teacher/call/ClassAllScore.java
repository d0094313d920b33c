/*
 * Fetches the score history for one class in an exam from the ClassAllScore endpoint and turns it
 * into chart rows. onSucceed parses the list and copies each entry's top, average and lowest score
 * into a ScoreItem, keeping the same order. It then posts both the raw list and the rows to the
 * callback on the UI thread; server or network errors go through onFailed.
 */
package com.zenreren.ai.test.teacher.call;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.ScoreHistory;
import com.zenreren.ai.test.teacher.view.history.ScoreItem;

import java.util.ArrayList;

/**
 * 班级总成绩统计分析
 */
public class ClassAllScore extends BaseCall<String[], ArrayList<ScoreHistory>, String> implements HttpResponseCallback {

    @Override
    public void request(String url, String[] params) {
        String finalUrl = url + "api/AiTeacher/ClassAllScore";
        // Values must come in ExamId, ClassId, Token, TestType order to match these field names.
        String[] paramArr = {"ExamId", "ClassId", "Token", "TestType"};
        String json = JsonUtil.toJson(paramArr, params);
        OkHttpUtils.getInstance().doPost(finalUrl, headerNames, headerValues, null, null, json, this);
    }

    /**
     * 请求成功回调
     *
     * @param result
     */
    @Override
    public void onSucceed(String result) {
        WsData wsData = JsonUtil.parseJson(result, WsData.class);
        if (wsData.isRight()) {
            // The TypeToken keeps the generic element type, so Gson builds ScoreHistory objects
            // rather than raw maps.
            final ArrayList<ScoreHistory> result751 = JsonUtil.parseJson(wsData.getData("751"), new TypeToken<ArrayList<ScoreHistory>>() {
            });
            // The loop keeps index order, so dataList.get(i) describes result751.get(i); an empty
            // list gives an empty dataList.
            int size = result751.size();
            final ArrayList<ScoreItem> dataList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ScoreHistory scoreHistory = result751.get(i);
                ScoreItem item = new ScoreItem();
                item.setMaxScore(scoreHistory.getTMaxScore());
                item.setAverageScore(scoreHistory.getTAvgScore());
                item.setMinScore(scoreHistory.getTMixScore());
                dataList.add(item);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // Both lists are final and fully built before posting, so the UI thread
                        // reads finished data.
                        mCallback.onSuccess(result751, dataList);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * 请求失败回调
     *
     * @param msg
     */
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

}
