/*
 * Task variant of the newer paper-structure request that produces, instead of a Paper, the
 * SparseArray built by QuestUtils.getShowIndexMap. It posts taskId and paperId from mParameter,
 * parses the reply with GetQuesStructNew.Result, decodes the Base64 paper and formats it with no
 * kind filter. A successful parse stores the map in mResult. A 404 stores an empty map instead of
 * failing, while other errors go through the failure path that posts onFailure to the UI thread.
 */
package com.zenreren.ai.mark.setting.call;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.setting.bean.Paper;
import com.zenreren.ai.mark.setting.bean.PaperData;
import com.zenreren.ai.mark.setting.widget.QuestUtils;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 获取试卷结构（新版，展示索引）
 */
public class GetQuesStructNew2 extends MarkBaseTask<String[], SparseArray<String>, String> {

    @Override
    protected SparseArray<String> request() {
        refreshToken();

        final String url = mBaseUrl + "Page/Common/GetQuesStructNew";

        String[] paramNames = new String[]{"taskId", "paperId"};

        String json = JsonUtil.toJson(paramNames, mParameter);

        OkHttpUtils.getInstance().doPost(
                url, headerNames, headerValues, null, null, json, this, true
        );

        // mResult is set only by onSucceed and by the 404 branch of onFailed; the value returned
        // here comes from super.request().
        return super.request();
    }

    @Override
    public void onSucceed(String result) {
        GetQuesStructNew.Result data = JsonUtil.parseJson(result, GetQuesStructNew.Result.class);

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
            paperData.setMobilePaper(jsonPaper);

            Paper paper = null;

            // 试卷版本为空时视为格式错误
            if (TextUtils.equals(paperData.getXmlPaper().getVersionCode(), "")) {
                onFailed("data format fail");
            } else {
                paper = QuestUtils.formatPaper(paperData, null);

                if (paper == null) {
                    onFailed("data format fail");
                } else {
                    mResult = QuestUtils.getShowIndexMap(paper);
                }
            }
        }
    }

    @Override
    public void onFailed(int code, String error, String response) {
        if (code == 404) {
            mResult = new SparseArray<>();
        } else {
            super.onFailed(code, error, response);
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
