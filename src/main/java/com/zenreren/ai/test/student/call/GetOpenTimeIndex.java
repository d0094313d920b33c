/*
 * Fetches the exam time slots open on one date and hands them back on the UI thread, together with
 * a parallel list for a picker wheel. request gets a token through QiPaToken, stores it in
 * param[1] and re-enters itself with mIsTokenRequested raised, so the second pass sends the GET.
 * onSucceed turns the WsData payload into TimeIndex items, builds one ScreenData per item and
 * treats an empty day as a failure. All failures reach the callback through onFailed on the UI
 * thread.
 */
package com.zenreren.ai.test.student.call;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.base.widget.ScreenDataAdapter;
import com.zenreren.ai.test.student.bean.TimeIndex;

import java.util.ArrayList;

/**
 * 某日开放的考试时间段（参数：OpenDate, Token）；回调的附加数据为时间段滚轮的数据
 */
public class GetOpenTimeIndex extends BaseCall<String[], ArrayList<TimeIndex>, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    // The token is the second query parameter here, after OpenDate, so it goes
                    // into param[1] rather than param[0].
                    param[1] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        } else {
            String url = baseUrl + "api/AiStudent/GetOpenTimeIndex";
            String[] paramNames = {"OpenDate", "Token"};
            OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, paramNames, param, this);
        }
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData == null) {
            onFailed("数据解析失败");
            return;
        }
        if (wsData.isRight()) {
            final ArrayList<TimeIndex> list = JsonUtil.parseJson(wsData.getData("751"),
                    new TypeToken<ArrayList<TimeIndex>>() {
                    });
            // A null parse becomes an empty list, so the loop and the empty check below need no
            // null checks.
            final ArrayList<TimeIndex> result = list == null ? new ArrayList<TimeIndex>() : list;
            // 供时间段滚轮显示
            final ArrayList<ScreenDataAdapter.ScreenData> screenData = new ArrayList<>();
            // Entries keep the order of the slots, pairing each slot's index with its display
            // value.
            for (TimeIndex timeIndex : result) {
                screenData.add(new ScreenDataAdapter.ScreenData(timeIndex.getIndex(), timeIndex.getValue()));
            }
            // An empty day is reported as a failure, not an empty success, and the wheel data
            // built above is dropped.
            if (result.isEmpty()) {
                onFailed("当天没有开放的时间段");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The second argument carries the wheel entries.
                        mCallback.onSuccess(result, screenData);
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
