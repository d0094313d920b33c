/*
 * Loads one page of the lead teacher's exams using filters and an optional search keyword, and
 * highlights each keyword match in the exam names. request first goes through QiPaToken. The token
 * callback writes the token into the parameter array, sets mIsTokenRequested and calls request
 * again, which then posts the nine fields. onSucceed parses the page, builds highlighted names
 * when a keyword was given, and posts the result on the UI thread.
 */
package com.zenreren.ai.test.teacher.call;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TestInfoTea;

import java.util.ArrayList;

/**
 * 获取主考老师的考试信息
 */
public class GetMainTeaOwnExam extends BaseCall<String[], GetMainTeaOwnExam.Result, String> implements HttpResponseCallback {

    /**
     * Keyword from the last request, read later in onSucceed; a second request made before the
     * reply arrives replaces it.
     */
    private String mKeyWords;

    @Override
    public void request(final String url, final String[] param) {
        // The flag is set only inside onTokenSuccess around the nested call, so each outside call
        // fetches a fresh token; resetting it afterwards stops the next call from skipping that
        // step.
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    // Index 7 is the Token slot in paramArr, so the caller's array is changed in
                    // place and must hold all nine positions.
                    param[7] = token;
                    request(url, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
            return;
        }
        String finalUrl = url + "api/AiTeacher/GetMainTeaOwnExam";
        // Index 4 is FindContent, the search text saved for highlighting.
        mKeyWords = param[4];
        String[] paramArr = {"SubjectID", "ExamTypeCode", "ExamStatusCode", "Time", "FindContent", "CurPage", "PageNum", "Token", "IsFirst"};
        String json = JsonUtil.toJson(paramArr, param);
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
            final Result result751 = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            // With no keyword, the names are left as parsed and examNameRich is not set here.
            if (!TextUtils.isEmpty(mKeyWords)) {
                richName(result751.LstTestInfo, mKeyWords);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result751, null);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * 富文本处理（字体变色）
     *
     * @param list
     * @param keyWords
     */
    private void richName(ArrayList<TestInfoTea> list, String keyWords) {
        // Walks each name left to right: text before a match is appended plain, the match gets a
        // fixed foreground color span, and the rest is searched again. For name "Math Test Math"
        // and keyword "Math", the result is colored Math, plain " Test ", then colored Math.
        // Matching is case-sensitive.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TestInfoTea bean = list.get(i);
            String name = bean.getExamName();
            SpannableStringBuilder sps = new SpannableStringBuilder();
            int keyIndex;
            while (name.contains(keyWords)) {
                keyIndex = name.indexOf(keyWords);
                // A match at index 0 has no leading text to append.
                if (keyIndex > 0) {
                    String header = name.substring(0, keyIndex);
                    if (!TextUtils.isEmpty(header)) {
                        sps.append(header);
                    }
                }
                SpannableString ss = new SpannableString(keyWords);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, ss.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sps.append(ss);
                // The keyword is non-empty here, so each pass shortens name and the loop ends.
                name = name.substring(keyIndex + keyWords.length());
            }
            sps.append(name);
            bean.setExamNameRich(sps);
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

    /**
     * 接口返回结果
     */
    public static class Result {

        /**
         * The fields keep the server's JSON names so Gson can map them without annotations.
         */
        private int TotalNum;
        private int PageNum;
        private ArrayList<TestInfoTea> LstTestInfo;
        private int ConditionCode;

        public int getTotalNum() {
            return TotalNum;
        }

        public void setTotalNum(int totalNum) {
            TotalNum = totalNum;
        }

        public int getPageNum() {
            return PageNum;
        }

        public void setPageNum(int pageNum) {
            PageNum = pageNum;
        }

        public ArrayList<TestInfoTea> getLstTestInfo() {
            return LstTestInfo;
        }

        public void setLstTestInfo(ArrayList<TestInfoTea> lstTestInfo) {
            LstTestInfo = lstTestInfo;
        }

        public int getConditionCode() {
            return ConditionCode;
        }

        public void setConditionCode(int conditionCode) {
            ConditionCode = conditionCode;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "TotalNum=" + TotalNum +
                    ", PageNum=" + PageNum +
                    ", LstTestInfo=" + LstTestInfo +
                    ", ConditionCode=" + ConditionCode +
                    '}';
        }
    }
}
