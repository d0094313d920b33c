/*
 * Fetches a page of a student's scores and flattens it into a list of row objects for display.
 * `request` first obtains a token through QiPaToken, stores it at `param[0]`, and re-enters to
 * post the query. `onSucceed` parses the page, and `transform` turns each score entry into rows.
 * Each entry gets a task row, one row per score, and a practice row when papers exist, numbered
 * from `mIndex`, with search hits coloured in exam names. The callback gets the parsed page plus
 * the flat list on the UI thread.
 */
package com.zenreren.ai.test.student.call;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.examination.bean.practice.PaperInfo;
import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.bean.result.PracticeResult;
import com.zenreren.ai.test.student.bean.result.TaskResult;
import com.zenreren.ai.test.student.bean.result.TestResult;
import com.zenreren.ai.test.student.ui.adapter.IResult;

import java.util.ArrayList;

public class GetStuAllScore extends BaseCall<String[], GetStuAllScore.Result, String>
        implements HttpResponseCallback {
    /**
     * Row numbers handed out by `transform` start at `mIndex + 1`, so the default -1 starts them
     * at 0.
     */
    private int mIndex = -1;
    /**
     * Search text from `param[3]`, used to colour matches in exam names.
     */
    private String mKeyWords;
    private boolean mHasPractice;

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setHasPractice(boolean hasPractice) {
        mHasPractice = hasPractice;
    }

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    // The flag is raised only for the nested call so it takes the posting branch,
                    // then lowered again.
                    mIsTokenRequested = true;
                    param[0] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        } else {
            String url = baseUrl + "api/AiStudent/GetStuAllScore";
            mKeyWords = param[3];
            // Callers must order `param` as listed: 0 Token, 3 FindContent, 7 CurPage.
            String data = JsonUtil.toJson(new String[]{
                    "Token",
                    "SubjectID",
                    "TestState",
                    "FindContent",
                    "StartTime",
                    "EndTime",
                    "PageSize",
                    "CurPage",
            }, param);
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, data, this);
        }
    }

    @Override
    public void onSucceed(String json) {
        WsData wsData = JsonUtil.parseJson(json, WsData.class);
        if (wsData.isRight()) {
            final Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            // TotalNum from the page, not the list size, becomes each task row's task count.
            final ArrayList<IResult> data = transform(result.lstAllScore, result.getTotalNum());
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, data);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * Example with `mIndex` -1 and one entry holding two scores and a non-empty paper list. The
     * task row takes number 0, the score rows 1 and 2, and the practice row 3. The task row's
     * index array is [1, 2, 3], and four rows are returned.
     */
    public ArrayList<IResult> transform(ArrayList<StuAllScoreAPI> StuAllScoreAPIs, int TotalNum) {
        ArrayList<IResult> results = new ArrayList<>();
        int index = mIndex;
        for (int i = 0, size = StuAllScoreAPIs.size(); i < size; i++) {
            StuAllScoreAPI api = StuAllScoreAPIs.get(i);
            ArrayList<StuAllScoreAPI.ScoreInfo> scoreInfoList = api.getLstScore();
            // The score list is detached before the entry is wrapped. From here on the entry
            // reports null, and the scores live only in the TestResult rows.
            api.setLstScore(null);
            ArrayList<PaperInfo> paperInfoList = api.getLstPaper();
            boolean hasPractice = paperInfoList != null && !paperInfoList.isEmpty();
            int practice = hasPractice ? 1 : 0;
            TaskResult gwr = new TaskResult();
            gwr.setStuAllScoreAPI(api);
            // The task row consumes a number too, though only its children's numbers are recorded.
            index = index + 1;
            int scoreInfoSize = scoreInfoList.size();
            // One slot per score plus one when a practice row follows, so the practice number
            // lands in the last slot.
            int[] kssIndex = new int[scoreInfoSize + practice];
            gwr.setTaskNumber(TotalNum);
            // `i` is the entry's position within this page.
            gwr.setTaskIndex(i);
            gwr.setTestIndexArray(kssIndex);
            results.add(gwr);
            for (int j = 0; j < scoreInfoSize; j++) {
                StuAllScoreAPI.ScoreInfo scoreInfo = scoreInfoList.get(j);
                TestResult kssr = new TestResult();
                kssr.setScoreInfo(scoreInfo);
                kssr.setPassScore(api.getPassScore());
                index = index + 1;
                kssIndex[j] = index;
                // Each score row records how many siblings it has and its own position among them.
                kssr.setTestNumber(scoreInfoSize);
                kssr.setTestIndex(j);
                results.add(kssr);
            }
            if (practice != 0) {
                index = index + 1;
                kssIndex[scoreInfoSize] = index;
                PracticeResult pr = new PracticeResult();
                pr.setStuAllScoreAPI(api);
                results.add(pr);
            }

            // Guarded because an empty key would keep the search loop from ever ending.
            if (!TextUtils.isEmpty(mKeyWords)) {
                richName(api, mKeyWords);
            }
        }
        results.trimToSize();
        return results;
    }

    /**
     * Colours each occurrence of `keyWords` and resumes scanning after it, so "xaxa" with key "a"
     * becomes "x", coloured "a", "x", coloured "a".
     */
    private void richName(StuAllScoreAPI api, String keyWords) {
        String raw = api.getExamName();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        while (raw.contains(keyWords)) {
            int index = raw.indexOf(keyWords);
            if (index > 0) {
                String prefix = raw.substring(0, index);
                if (!TextUtils.isEmpty(prefix)) {
                    builder.append(prefix);
                }
            }
            SpannableString span = new SpannableString(keyWords);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6600"));
            span.setSpan(colorSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
            raw = raw.substring(index + keyWords.length());
        }
        builder.append(raw);
        api.setExamNameRich(builder);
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

    public static class Result {
        @Override
        public String toString() {
            return "Result{" +
                    "TotalNum=" + TotalNum +
                    ", CurPage=" + CurPage +
                    ", PageSize=" + PageSize +
                    ", lstAllScore=" + lstAllScore +
                    '}';
        }

        private int TotalNum;
        private int CurPage;
        private int PageSize;
        /**
         * Unlike the other fields this one is package-private, and `onSucceed` reads it directly.
         */
        ArrayList<StuAllScoreAPI> lstAllScore;

        public int getTotalNum() {
            return TotalNum;
        }

        public void setTotalNum(int totalNum) {
            TotalNum = totalNum;
        }

        public int getCurPage() {
            return CurPage;
        }

        public void setCurPage(int curPage) {
            CurPage = curPage;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        public ArrayList<StuAllScoreAPI> getLstAllScore() {
            return lstAllScore;
        }

        public void setLstAllScore(ArrayList<StuAllScoreAPI> lstAllScore) {
            this.lstAllScore = lstAllScore;
        }
    }
}
