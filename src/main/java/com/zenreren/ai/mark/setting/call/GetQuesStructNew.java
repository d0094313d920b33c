/*
 * Fetches the newer paper structure for a task and paper, decodes its Base64 paper text, and
 * builds a Paper plus an initial position through QuestUtils. The kind indices and the point to
 * locate are fixed at construction; mInitPointIndex stays -1 when the one-argument constructor is
 * used. Results and failures are posted to the UI thread and skipped once the callback is gone or
 * cancelled.
 */
package com.zenreren.ai.mark.setting.call;

import android.text.TextUtils;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.setting.bean.Paper;
import com.zenreren.ai.mark.setting.bean.PaperData;
import com.zenreren.ai.mark.setting.widget.QuestUtils;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 获取试卷结构（新版）
 */
public class GetQuesStructNew extends MarkBaseCall<String[], Object, String> {

    private int mInitPointIndex = -1;
    private int[] mKindIndexList;

    public GetQuesStructNew(int[] kindIndexList) {
        mKindIndexList = kindIndexList;
    }

    public GetQuesStructNew(int[] kindIndexList, int initPointIndex) {
        mKindIndexList = kindIndexList;
        mInitPointIndex = initPointIndex;
    }

    @Override
    public void request(String baseUrl, String[] params) {
        refreshToken();

        final String url = baseUrl + "Page/Common/GetQuesStructNew";

        // Names pair with params by position, so params[0] must be the task id and params[1] the
        // paper id.
        String[] paramNames = new String[]{"taskId", "paperId",};
        String json = JsonUtil.toJson(paramNames, params);

        OkHttpUtils.getInstance().doPost(
                url, headerNames, headerValues, null, null, json, this
        );
    }

    @Override
    public void onSucceed(String result) {
        Result data = JsonUtil.parseJson(result, Result.class);

        if (data == null || data.getData() == null) {
            onFailed("");
        } else {
            PaperData paperData = data.getData();
            String b64Paper = paperData.getMobilePaper();

            if (TextUtils.isEmpty(b64Paper)) {
                onFailed("");
                return;
            }

            String jsonPaper = Base64DecoderUtil.decode(b64Paper, "UTF-8");
            // Overwrites the Base64 text with the decoded JSON, so everything that reads paperData
            // afterwards sees the JSON form.
            paperData.setMobilePaper(jsonPaper);

            int[] currentPosition = null;
            Paper paper = null;

            // 试卷版本为空时不解析结构
            if (!TextUtils.equals(paperData.getXmlPaper().getVersionCode(), "")) {
                paper = QuestUtils.formatPaper(paperData, mKindIndexList);
                currentPosition = QuestUtils.getInitIndexArray(paper, mInitPointIndex);
            }

            if (paper == null) {
                onFailed("data format fail");
                return;
            }

            // Copied into final locals so the Runnable can capture them.
            final Object paperResult = paper;
            final int[] currentPoint = currentPosition;

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(paperResult, currentPoint);
                    }
                }
            });
        }
    }

    @Override
    public void onFailed(int code, String error, String response) {
        // A 404 replaces whatever message came with it by the text 404; other codes pass their
        // message through unchanged.
        error = (code == 404 ? "404" : error);
        super.onFailed(code, error, response);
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

    /**
     * Protected so GetQuesStructNew2 can parse the same response shape.
     */
    protected static class Result extends BaseData<PaperData> {
    }
}
