/*
 * Loads one page of a student's exam order list once a token and, while needed, the exam queue
 * status are in hand. `request` runs in up to three passes. Without a token it asks QiPaToken for
 * one and re-enters. With a token but no cached queue status it runs GetExamQueueInfo and
 * re-enters from that callback. Only then does it post the list query. `onSucceed` colours keyword
 * matches in exam names, then hands the page plus the cached queue status to the callback on the
 * UI thread and clears that cache.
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
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.ExamQueueInfo;
import com.zenreren.ai.test.student.bean.TestBaseInfo;

import java.util.ArrayList;

public class GetAStudentOrderInfo extends BaseCall<String[], GetAStudentOrderInfo.Result, String>
        implements HttpResponseCallback {
    /**
     * Once the queue call answers "404" this turns false and stays false for this instance, so
     * later requests skip the queue step.
     */
    private boolean mNeedQueue = true;
    /**
     * Queue status from the last GetExamQueueInfo success. Non-null means the queue step is done
     * for this request. `onSucceed` and `onFailed` both reset it to null.
     */
    private ExamQueueInfo mTemp;
    /**
     * Search text from `param[5]`, kept so `onSucceed` can highlight it in the returned exam
     * names.
     */
    private String mKeyWords;

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    // The flag is raised only around the nested call so that call takes the else
                    // branch, and is lowered once it returns.
                    mIsTokenRequested = true;
                    param[8] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        } else {
            // Queue status is fetched once per request: when the callback re-enters `request`,
            // `mTemp` is set, so this block is skipped.
            if (mNeedQueue && mTemp == null) {
                String token = param[8];
                GetExamQueueInfo call = new GetExamQueueInfo();
                call.setCallback(new OnResultCallback<ExamQueueInfo, String>() {
                    @Override
                    public void onSuccess(ExamQueueInfo temp, Object extra) {
                        mTemp = temp;
                        request(baseUrl, param);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // a 404 from the queue call means the list is fetched without queue info
                        if ("404".equals(msg)) {
                            mNeedQueue = false;
                            request(baseUrl, param);
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public boolean isCancel() {
                        // Tying the inner call's cancel state to the outer callback means
                        // cancelling the list request stops the chain, because GetExamQueueInfo
                        // then delivers nothing.
                        return mCallback != null && mCallback.isCancel();
                    }
                });
                call.request(baseUrl, new String[]{token});
                // Return here; the list query is sent from the queue callback instead.
                return;
            }
            String url = baseUrl + "api/AiStudent/GetAStudentOrderInfo";
            mKeyWords = param[5];
            // This name order fixes where callers put each value: 0 is SubjectID, 5 is FindContent
            // (read above as the keywords), 7 is CurPage, and 8 is Token (written by the token
            // callback).
            String data = JsonUtil.toJson(new String[]{
                    "SubjectID",
                    "TestState",
                    "StartTime",
                    "EndTime",
                    "OrderState",
                    "FindContent",
                    "PageSize",
                    "CurPage",
                    "Token",
                    "ExamID",
                    "ClientVersion"
            }, param);

            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, data, this);
        }
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData.isRight()) {
            // The page payload is the data entry under key "751", parsed as Result.
            String msg = wsData.getData("751");
            final Result result = JsonUtil.parseJson(msg, Result.class);
            // Guarded because an empty key would keep the search loop in `richName` from ever
            // ending.
            if (!TextUtils.isEmpty(mKeyWords)) {
                richName(result.LstTBI, mKeyWords);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The queue status rides as the extra argument; it is null when the queue
                        // step was skipped after a 404.
                        mCallback.onSuccess(result, mTemp);
                    }
                    // Cleared even when delivery is cancelled, so the next request asks the queue
                    // again.
                    mTemp = null;
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * Builds a rich name per exam with every keyword occurrence coloured. For example, name
     * "abcab" with key "ab": the match at 0 adds a coloured "ab" and leaves "cab". The match at 1
     * then adds "c" and a coloured "ab", leaving "". The empty tail is appended, giving "abcab"
     * with both "ab" coloured.
     */
    private void richName(ArrayList<TestBaseInfo> lstTBI, String keyWords) {
        int length = lstTBI.size();
        for (int i = 0; i < length; i++) {
            TestBaseInfo info = lstTBI.get(i);
            String raw = info.getExamName();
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
                // Scanning resumes after the match, so occurrences never overlap: "aaa" with key
                // "aa" colours only the first two letters.
                raw = raw.substring(index + keyWords.length());
            }
            // The text after the last match, or the whole name when there is none, stays plain.
            builder.append(raw);
            info.setExamNameRich(builder);
        }

    }

    @Override
    public void onFailed(final String msg) {
        mTemp = null;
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
                    ", LstTBI=" + LstTBI +
                    '}';
        }

        private int TotalNum;
        private int CurPage;
        private int PageSize;
        /**
         * The exam entries that `richName` decorates before delivery.
         */
        private ArrayList<TestBaseInfo> LstTBI;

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

        public ArrayList<TestBaseInfo> getLstTBI() {
            return LstTBI;
        }

        public void setLstTBI(ArrayList<TestBaseInfo> lstTBI) {
            LstTBI = lstTBI;
        }
    }
}
