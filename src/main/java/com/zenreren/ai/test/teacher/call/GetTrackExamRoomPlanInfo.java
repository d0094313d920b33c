/*
 * Fetches a page of exam-room session plans from the AiTeacher API and turns them into a flat list
 * of date headers and session rows for display. request posts the JSON body through the shared
 * OkHttpUtils client and names this object as the response handler. onSucceed unwraps the WsData
 * envelope, parses the Result, and builds the list with transfer. It then posts both the Result
 * and the list to mCallback on the UI thread. mIsOutside changes the labels and buttons that
 * transfer gives each session.
 */
package com.zenreren.ai.test.teacher.call;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.RoomPlanTea;
import com.zenreren.ai.test.teacher.bean.session.DateInfo;
import com.zenreren.ai.test.teacher.bean.session.SessionInfo;
import com.zenreren.ai.test.teacher.ui.adapter.ISession;

import java.util.ArrayList;

public class GetTrackExamRoomPlanInfo extends BaseCall<String[], GetTrackExamRoomPlanInfo.Result,String> implements HttpResponseCallback {

    /**
     * Chooses between the two label sets in transfer, such as "已测" versus "已考" and the matching
     * left and right buttons; it stays false when the no-arg constructor is used.
     */
    private boolean mIsOutside;

    public GetTrackExamRoomPlanInfo() {
    }

    public GetTrackExamRoomPlanInfo(boolean isSync, boolean isOutside) {
        this.isSync = isSync;
        this.mIsOutside = isOutside;
    }

    @Override
    public void request(String url, String[] params) {
        // The endpoint path is appended to the caller's base URL, so that base must already end
        // with a slash.
        url += "api/AiTeacher/GetTrackExamRoomPlanInfo";
        // Callers pass params in this same order, since each value is paired with the name at its
        // position.
        String[] names = new String[]{"PageNum", "CurPage", "RoomID", "Token", "DateInfo", "RoomState", "ExamID"};
        String body = JsonUtil.toJson(names, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String json) {
        WsData data = JsonUtil.parseJson(json, WsData.class);
        if (data.isRight()) {
            // A body that passes isRight but yields no Result is still reported as a failure,
            // using the envelope's message.
            Result result = JsonUtil.parseJson(data.getData("751"), Result.class);
            if (result == null) {
                onFailed(data.getMsg());
                return;
            }
            // The list is built on the thread that delivered the response; only the callback call
            // is posted to the UI thread.
            final ArrayList<ISession> sessions = transfer(result.LstERS);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancellation is checked when the runnable runs, so a callback cancelled
                    // after the response arrived receives nothing.
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, sessions);
                    }
                }
            });
        } else {
            onFailed(data.getMsg());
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

    /**
     * Filled from the decoded data payload; only TotalNum and LstERS are read outside this class.
     */
    public static class Result {
        private int PageNum;
        private int TotalNum;
        private ArrayList<RoomPlanTea> LstERS;

        public int getTotalNum() {
            return TotalNum;
        }

        public ArrayList<RoomPlanTea> getLstERS() {
            return LstERS;
        }
    }

    /**
     * A new header is added each time the date changes between neighbouring plans, so a date that
     * appears again later starts a second group. Input dated A, A, B gives [A, s0, s1, B, s0],
     * where the A sessions get total 2 and the B session gets total 1.
     */
    private ArrayList<ISession> transfer(ArrayList<RoomPlanTea> orig) {
        ArrayList<ISession> list = new ArrayList<>();
        // A null or empty list gives an empty result rather than null.
        if (orig == null || orig.isEmpty()) return list;

        // Holds the 0-based index of the latest session in the current date group; it is -1 before
        // the first session.
        int total = -1;
        String lastDate = null;
        ArrayList<SessionInfo> groupSessions = new ArrayList<>();
        // The three colours are parsed once here and reused for every row instead of being parsed
        // for each plan.
        int duration = Color.parseColor("#0099ff");
        int mark = Color.parseColor("#ff8001");
        int wait = Color.parseColor("#4ea221");
        for (RoomPlanTea plan : orig) {
            String date = plan.getOpenDate();
            int state = plan.getRoomState();
            int count = plan.getExamedNum();
            int rankingCount = plan.getPassedNum();
            // lastDate starts as null, so a first plan with a null date matches it and gets no
            // header.
            if (!TextUtils.equals(lastDate, date)) {
                lastDate = date;
                DateInfo dateInfo = new DateInfo();
                dateInfo.setDate(date);
                list.add(dateInfo);
                // Finishes the previous group: total holds its last index, so adding one gives the
                // group size. That size is written to every session in the group before the group
                // is cleared.
                if (!groupSessions.isEmpty()) {
                    total++;
                    for (SessionInfo sessionInfo : groupSessions) {
                        sessionInfo.setTotal(total);
                    }
                    groupSessions.clear();
                }
                // Resetting to -1 makes the first session of the new date get index 0 after the
                // increment below.
                total = -1;
            }
            total++;
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setIndex(total);
            sessionInfo.setDuration(plan.getStartTime() + "-" + plan.getEndTime());
            sessionInfo.setState(state);
            sessionInfo.setRoomPlanTea(plan);
            String cStr = String.valueOf(count);
            // Only states 0, 1 and 2 get a count message and a left button. In state 0, outside
            // mode gets no message at all. Any other state gets neither.
            if (state == 0) {
                if (!mIsOutside) {
                    sessionInfo.setExamNumMsg(createMsg("待考", cStr, "人", wait));
                }
            } else if (state == 1) {
                if (mIsOutside) {
                    sessionInfo.setExamNumMsg(createMsg("已测", cStr, "人", duration));
                    // In outside mode the left button is added only when someone has been
                    // examined.
                    if (count > 0) sessionInfo.setLeftBtn("测试实施概况");
                } else {
                    sessionInfo.setExamNumMsg(createMsg("已考", cStr, "人", duration));
                    sessionInfo.setLeftBtn("考场监控");
                }
            } else if (state == 2) {
                sessionInfo.setExamNumMsg(createMsg(mIsOutside ? "已测" : "已考", cStr, "人", duration));
                // cStr is reused for the pass count, so the exam-count message above must be built
                // before this line.
                cStr = String.valueOf(rankingCount);
                sessionInfo.setPassNumMsg(createMsg("通过", cStr, "人", mark));
                if (mIsOutside) {
                    if (count > 0) sessionInfo.setLeftBtn("测试实施概况");
                } else {
                    sessionInfo.setLeftBtn("监控回放");
                }
            }
            // The right button depends only on the examined count, whatever the state.
            if (count > 0) {
                sessionInfo.setRightBtn(mIsOutside ? "测试情况" : "考试情况");
            }
            list.add(sessionInfo);
            groupSessions.add(sessionInfo);
        }
        // The last date group is never followed by a date change, so its totals are written here
        // after the loop.
        if (!groupSessions.isEmpty()) {
            total++;
            for (SessionInfo sessionInfo : groupSessions) {
                sessionInfo.setTotal(total);
            }
            groupSessions.clear();
        }
        return list;
    }

    /**
     * Builds s1 + s + s2 and colours only the middle part, the number; SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the colour from spreading to text inserted at either edge.
     */
    private CharSequence createMsg(String s1, String s, String s2, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(String.valueOf(s));
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s1).append(ss).append(s2);
        return ssb;
    }
}
