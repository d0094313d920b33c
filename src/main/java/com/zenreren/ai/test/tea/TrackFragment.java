/*
 * Shows a paged list of the teacher's own exams from GetMainTeaOwnExam, filtered by subject, exam
 * type, status, time and search text held in fields and sent with every request. loadData starts
 * the refresh; on the first load it calls call() itself, and later the refresh reaches onRefresh,
 * which resets paging. onSuccess fills or appends to the adapter and registers for the EventBus
 * target, whose events reload now or on the next onResume. Tapping a row acts on its button
 * control code: open tracking or scores, or pick dates to publish the exam or change its times,
 * and each change request reloads the list when it finishes.
 */
package com.zenreren.ai.test.tea;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.bean.TeaScreen;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.teacher.bean.TestInfoTea;
import com.zenreren.ai.test.teacher.call.AlterExamDeadline;
import com.zenreren.ai.test.teacher.call.AlterExamDeadlineCheck;
import com.zenreren.ai.test.teacher.call.GetMainTeaOwnExam;
import com.zenreren.ai.test.teacher.call.PublishSavedExam;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;
import com.zenreren.ai.test.teacher.ui.activity.TrackActivity;
import com.zenreren.ai.test.teacher.ui.adapter.TrackAdapter;
import com.zenreren.ai.test.teacher.widget.PublishOrAdjustDuration;
import com.zenreren.ai.test.teacher.widget.TrackScreen;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Date;

public class TrackFragment extends TeaBaseFragment
        implements OnResultCallback<GetMainTeaOwnExam.Result, String>, TrackScreen.ITrackCallback, EventBus.OnEventHandleCallback {

    /**
     * Page numbers start at 1, and PAGE_SIZE is sent as the page length of each request.
     */
    private static final int PAGE_FIRST = 1, PAGE_SIZE = 10;
    private LoadDialog mLoadDialog;
    private GetMainTeaOwnExam mGetMainTeaOwnExam;
    private TrackAdapter mAdapter;
    /**
     * Filter values in the order call() sends them; mTime can also be replaced from the server's
     * conditionCode in onSuccess.
     */
    private String mSubjectId = "-1", mExamTypeCode = "-1", mExamStatusCode = "-1", mTime = "0", mFindContent = "";
    private int mCurrentPage = PAGE_FIRST;
    /**
     * mIsFirst is sent as the last request parameter and is cleared by any success or filter
     * change; mIsFirstLoad makes onRefresh ignore refreshes until a response arrives;
     * mIsRefreshOnReceiver marks a reload deferred to onResume.
     */
    private boolean mIsFirst = true, mIsFirstLoad = true, mIsRefreshOnReceiver;

    @Override
    protected void initData() {
        super.initData();

        mGetMainTeaOwnExam = new GetMainTeaOwnExam();
        mGetMainTeaOwnExam.setCallback(this);

        mLoadDialog = new LoadDialog.Builder(getActivity())
                .setCancelable(false)
                .build();

        mIsFirstLoad = true;
    }

    @Override
    protected void initView() {
        super.initView();

        showScreen();

        mAdapter = new TrackAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            // One rectangle is reused for every tap's hit test.
            Rect rect = new Rect();

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent event) {
                // Taps on the adapter's empty placeholder do nothing.
                if (mAdapter.isNull()) {
                    return false;
                }

                int position = vh.getLayoutPosition();
                TestInfoTea testInfo = mAdapter.getItem(position);

                // Code 0 opens tracking, or the end-time dialog; 1 opens scores; 3 publishes; any
                // other code only shows a toast.
                int control = testInfo.getBtnControlCode();
                if (control == 0) {
                    int state = testInfo.getMarkState();
                    // Only mark states 1 and 2 let the end-time view open the adjust dialog.
                    if (state == 1 || state == 2) {
                        ((TrackAdapter.ViewHolder) vh).tv_finish_time.getGlobalVisibleRect(rect);
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // The raw tap point is tested against the end-time view's visible
                        // rectangle, so taps elsewhere on the row fall through to tracking.
                        if (rect.contains(x, y)) {
                            // 点击结束时间
                            String beginTime = testInfo.getTestingBTime();
                            String endTime = testInfo.getTestingETime();

                            // Empty time strings leave the date null, and the dialog receives it
                            // that way.
                            Date begin = null, end = null;
                            if (!TextUtils.isEmpty(beginTime)) {
                                begin = Util.parseDate(beginTime, "yyyy-MM-dd HH:mm:ss");
                            }
                            if (!TextUtils.isEmpty(endTime)) {
                                end = Util.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
                            }

                            // false opens the dialog in adjust mode; its result array holds the
                            // new begin at index 0 and end at index 1.
                            new PublishOrAdjustDuration(false, testInfo.getExamName(), begin, end, new OnSucceedCallback<Date[]>() {
                                @Override
                                public void onSuccess(Date[] date, Object extra) {
                                    tryAdjustDuration(testInfo.getExamId(), date[0], date[1]);
                                }
                            }).pop(getChildFragmentManager());
                            // Consumes the tap so the tracking page is not launched as well.
                            return true;
                        }
                    }
                    // 跳转到跟踪页
                    TrackActivity.launcher(requireActivity(), testInfo.getSysFlag(), testInfo.getExamId());
                } else if (control == 1) {
                    ScoreActivity.launcher(requireActivity(), testInfo.getExamId());
                } else if (control == 3) {
                    // 发布
                    String beginTime = testInfo.getTestingBTime();
                    String endTime = testInfo.getTestingETime();

                    Date begin = null, end = null;
                    if (!TextUtils.isEmpty(beginTime)) {
                        begin = Util.parseDate(beginTime, "yyyy-MM-dd HH:mm:ss");
                    }
                    if (!TextUtils.isEmpty(endTime)) {
                        end = Util.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
                    }

                    // true opens the dialog in publish mode, and the chosen dates go to publish.
                    new PublishOrAdjustDuration(true, testInfo.getExamName(), begin, end, new OnSucceedCallback<Date[]>() {
                        @Override
                        public void onSuccess(Date[] date, Object extra) {
                            publish(testInfo.getExamId(), date[0], date[1]);
                        }
                    }).pop(getChildFragmentManager());
                } else {
                    ToastUtil.info("暂无跟踪数据");
                }
                return true;
            }
        });

    }

    @Override
    protected void onScreen() {
        // The filter popup opens only while no refresh or load-more is running.
        if (mRefreshLayout.getState() != RefreshState.None) {
            return;
        }
        TrackScreen.getInstance(mSubjectId, mExamTypeCode, mTime, mExamStatusCode, this).pop(getChildFragmentManager());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Until the first response arrives, loadData issues the request itself, so a refresh fired
        // now would send it twice.
        if (mIsFirstLoad) {
            return;
        }
        // A refresh always restarts from page 1 with an empty adapter.
        mCurrentPage = PAGE_FIRST;
        mAdapter.clear();
        call();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        call();
    }

    @Override
    protected void loadData() {
        // loadData can run before the view exists; nothing is loaded then.
        if (mRefreshLayout == null) {
            return;
        }

        // Any pending event reload is handled by this load.
        mIsRefreshOnReceiver = false;

        // After the first load, the refresh started here is what reaches onRefresh and sends the
        // request.
        boolean refresh = mRefreshLayout.autoRefresh();
        if (mIsFirstLoad) {
            mCurrentPage = PAGE_FIRST;
            mAdapter.clear();
            // When the refresh animation started, the request waits 800 ms; otherwise it goes at
            // once.
            if (refresh) {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        call();
                    }
                }, 800);
            } else {
                call();
            }
        }
    }

    private void call() {
        // With no server address no request is sent, and the refresh layout is not finished here.
        if (Constant.sSystemAddress == null) {
            return;
        }
        // Positional parameters: subject, exam type, status, time, search text, page, page size,
        // token, first-request flag.
        String[] vars = {mSubjectId, mExamTypeCode, mExamStatusCode, mTime, mFindContent,
                String.valueOf(mCurrentPage), String.valueOf(PAGE_SIZE), Constant.sToken, String.valueOf(mIsFirst)};
        mGetMainTeaOwnExam.request(Constant.sSystemAddress, vars);
    }

    @Override
    public void onSuccess(GetMainTeaOwnExam.Result result, Object msg) {
        int conditionCode = result.getConditionCode();
        // A positive conditionCode is a 1-based index into the time types, so 2 selects the entry
        // at index 1 as the current time filter.
        if (conditionCode > 0) {
            mTime = TeaScreen.sScreen.getTimeType().get(conditionCode - 1).getValue();
        }
        mIsFirst = false;

        int totalNum = result.getTotalNum();
        ArrayList<TestInfoTea> testInfos = result.getLstTestInfo();
        boolean result_is_null = testInfos.isEmpty();

        // The first page sets the total count and decides whether load-more is possible.
        if (mCurrentPage == PAGE_FIRST) {
            setTaskNumber(totalNum);

            mRefreshLayout.finishRefresh();
            // If all results fit, for example 7 of 7, load-more is turned off; 10 of 25 leaves it
            // on.
            if (testInfos.size() == totalNum) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }

            if (!result_is_null) {
                mAdapter.refreshData(testInfos);
                // The page only advances when rows came back, so an empty page is asked for again.
                mCurrentPage += 1;
            } else {
                // An empty first page puts the adapter in its null state, with false here where
                // the failure path passes true.
                mAdapter.setNull(false, 0);
            }

            // Registration happens after each first-page success, so events are only handled once
            // data has loaded.
            EventBus.register("TARGET_Teacher_TrackFragment", this);
        } else {
            if (!result_is_null) {
                mAdapter.addData(testInfos);
            }

            int adapterCount = mAdapter.getItemCount();
            // Once the adapter holds every row, for example 10 + 10 of 20, load-more reports no
            // more data.
            if (adapterCount == totalNum) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }

            if (!result_is_null) {
                mCurrentPage += 1;
            }
        }

        mIsFirstLoad = false;
    }

    @Override
    public void onFailure(String tips) {
        // Any failure ends both refresh and load-more, disables load-more and shows the adapter's
        // null state.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter.setNull(true, 0);

        mIsFirstLoad = false;
    }

    @Override
    public boolean isCancel() {
        // Responses are dropped once the host is finishing.
        return isFinishing();
    }

    @Override
    public void onTrackSelected(int subjectPosition, int examTypePosition,
                                int timePosition, int statusPosition) {
        // The popup's positions index into the cached TeaScreen.sScreen lists, which must still
        // match the popup.
        String subjectId = TeaScreen.sScreen.getSubject().get(subjectPosition).getSubjectID();
        String examTypeCode = String.valueOf(TeaScreen.sScreen.getExamType().get(examTypePosition).getExamTypeCode());
        String time = TeaScreen.sScreen.getTimeType().get(timePosition).getValue();
        String examStatusCode = String.valueOf(TeaScreen.sScreen.getExamStatus().get(statusPosition).getExamStatusCode());

        // Choosing the same four filters again triggers no reload.
        if (TextUtils.equals(mSubjectId, subjectId) &&
                TextUtils.equals(mExamTypeCode, examTypeCode) &&
                TextUtils.equals(mTime, time) &&
                TextUtils.equals(mExamStatusCode, examStatusCode)) {
            return;
        }

        mIsFirst = false;

        if (!TextUtils.equals(mSubjectId, subjectId)) {
            mSubjectId = subjectId;
        }
        if (!TextUtils.equals(mExamTypeCode, examTypeCode)) {
            mExamTypeCode = examTypeCode;
        }
        if (!TextUtils.equals(mTime, time)) {
            mTime = time;
        }
        if (!TextUtils.equals(mExamStatusCode, examStatusCode)) {
            mExamStatusCode = examStatusCode;
        }

        // mIsFirstLoad is normally false by now, so this reload runs through the refresh and
        // onRefresh.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this fragment after it is destroyed.
        EventBus.unregister("TARGET_Teacher_TrackFragment", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload deferred by an event received while paused.
        if (mIsRefreshOnReceiver) {
            loadData();
        }
    }

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle handle) {
        // Reloads at once when visible, otherwise defers to onResume.
        if (isResumed()) {
            loadData();
        } else {
            mIsRefreshOnReceiver = true;
        }
        return null;
    }

    /**
     * Shows the blocking dialog, sends the publish request, and on any outcome dismisses it, shows
     * a toast and reloads.
     */
    private void publish(String examID, Date begin, Date end) {
        mLoadDialog.setMsg("正在发布...");
        mLoadDialog.show();

        PublishSavedExam call = new PublishSavedExam();
        call.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean b, Object extra) {
                // A false result is treated as a failure, with extra's text as the message.
                if (b) {
                    ToastUtil.success("发布成功！");

                    mLoadDialog.dismiss();

                    loadData();
                } else {
                    onFailure(extra.toString());
                }
            }

            @Override
            public void onFailure(String s) {
                mLoadDialog.dismiss();
                ToastUtil.fail(s);

                loadData();
            }

            @Override
            public boolean isCancel() {
                // These callbacks are never cancelled, so they run even after the fragment is
                // finishing.
                return false;
            }
        });
        // Exam id, begin and end as "yyyy-MM-dd HH:mm:ss", then the token.
        call.request(Constant.sSystemAddress,
                new String[]{examID, Util.formatDate(begin, "yyyy-MM-dd HH:mm:ss"),
                        Util.formatDate(end, "yyyy-MM-dd HH:mm:ss"), Constant.sToken});
    }

    /**
     * Two steps: the server first checks the new times, and only if it accepts does adjustDuration
     * send the change.
     */
    private void tryAdjustDuration(String examID, Date begin, Date end) {
        mLoadDialog.setMsg("正在调整...");
        mLoadDialog.show();

        AlterExamDeadlineCheck call = new AlterExamDeadlineCheck();
        call.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean b, Object extra) {
                if (b) {
                    // The dialog stays showing through the second request, which dismisses it.
                    adjustDuration(examID, begin, end);
                } else {
                    onFailure(extra.toString());
                }
            }

            @Override
            public void onFailure(String s) {
                mLoadDialog.dismiss();
                ToastUtil.fail(s);

                loadData();
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        call.request(Constant.sSystemAddress,
                new String[]{examID, Util.formatDate(begin, "yyyy-MM-dd HH:mm:ss"),
                        Util.formatDate(end, "yyyy-MM-dd HH:mm:ss"), Constant.sToken});
    }

    /**
     * Sends the time change using the dialog tryAdjustDuration opened; success or failure
     * dismisses it, shows a toast and reloads.
     */
    private void adjustDuration(String examID, Date begin, Date end) {
        AlterExamDeadline call = new AlterExamDeadline();
        call.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean b, Object extra) {
                if (b) {
                    ToastUtil.success("调整成功！");

                    mLoadDialog.dismiss();

                    loadData();
                } else {
                    onFailure(extra.toString());
                }
            }

            @Override
            public void onFailure(String s) {
                mLoadDialog.dismiss();
                ToastUtil.fail(s);

                loadData();
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        // Same parameter order as the check request, so both requests see the same dates.
        call.request(Constant.sSystemAddress,
                new String[]{examID, Util.formatDate(begin, "yyyy-MM-dd HH:mm:ss"),
                        Util.formatDate(end, "yyyy-MM-dd HH:mm:ss"), Constant.sToken});
    }

}
