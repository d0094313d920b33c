/*
 * Shows a student's paged list of task score results, with pull-to-refresh, load-more, a filter
 * dialog, and item clicks that open score details or start a practice. loadData chooses the
 * source. In visitor mode it reads a bundled JSON asset on a worker thread. Otherwise call() sends
 * the token, filters and page number through GetStuAllScore, whose onSuccess and onFailure
 * callbacks fill the adapter and set refresh-layout state. The filter fields and mCurrentPage are
 * shared state: call() reads them, while onResultSelected and the paging callbacks write them.
 * After a first-page success the fragment listens on EventBus, and an event reloads data at once
 * if resumed, or on the next onResume.
 */
package com.zenreren.ai.test.org;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.bean.StuScreen;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.examination.bean.practice.PaperInfo;
import com.zenreren.ai.test.examination.ui.PracticeReadyActivity;
import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.bean.result.PracticeResult;
import com.zenreren.ai.test.student.call.GetStuAllScore;
import com.zenreren.ai.test.student.ui.adapter.IResult;
import com.zenreren.ai.test.student.ui.adapter.ScoreAdapter;
import com.zenreren.ai.test.student.widget.LookScoreScreen;
import com.zenreren.ai.test.subject.ui.XStuScoreCountActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;

/**
 * Acts as its own request callback, filter-dialog callback and event handler, so each of those
 * flows ends in methods of this class.
 */
public class ScoreFragment extends StuBaseFragment
        implements OnResultCallback<GetStuAllScore.Result, String>,
        LookScoreScreen.IResultCallback,
        EventBus.OnEventHandleCallback {
    /**
     * PAGE_SIZE goes into every request as the page size; mCurrentPage starts at PAGE_FIRST and
     * only onSuccess advances it.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_FIRST = 1;

    private ScoreAdapter mAdapter;
    private GetStuAllScore mGetStuAllScore;
    /**
     * Set when an event arrives while the fragment is not resumed, so onResume reloads; a normal
     * loadData clears it.
     */
    private boolean mIsRefreshOnReceiver;
    /**
     * True when the fragment is recreated from saved state; the first loadData then returns
     * without fetching and clears it.
     */
    private boolean mIsAutoStart;
    /**
     * True only while reLoadData runs, which sends loadData straight to a forced first-page
     * refresh.
     */
    private boolean mIsLoadDataWhenAutoStart;

    private String mSubjectId = "";
    private String mTestState = "";
    private String mFindContent = "";
    /**
     * "-1" for both start and end time means no date filter; onResultSelected restores it when
     * datePos is 0.
     */
    private String mStartTime = "-1";
    private String mEndTime = "-1";

    private int mCurrentPage = PAGE_FIRST;

    /**
     * Holds the selected date index as text, "0" meaning none, and is compared as text to detect a
     * filter change.
     */
    private String mDurationState = "0";
    /**
     * While true, onRefresh ignores the layout's own refresh callback because loadData issues the
     * first request itself; both result callbacks and reLoadData clear it.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being restored; the flag is set before
        // super.onCreate so it is ready for any loadData that follows.
        mIsAutoStart = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        mGetStuAllScore = new GetStuAllScore();
        // Request results come back through onSuccess and onFailure of this fragment.
        mGetStuAllScore.setCallback(this);
        mIsFirstLoad = true;
    }


    @Override
    protected void initView() {
        super.initView();
        mAdapter = new ScoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Visitor mode shows only the bundled sample data, so refresh and load-more are turned off
        // and the filter entry is not shown.
        if (OpenAiTest.sIsVisitorsAiTest) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            showScreen();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // While the adapter is in its null state, clicks are left unhandled.
                if (mAdapter.isNull()) {
                    return false;
                }
                int position = vh.getLayoutPosition();
                // View type 0 is a task header, 1 is a test result under a task, and any other
                // type is a practice row.
                int itemViewType = mAdapter.getItemViewType(position);
                if (itemViewType == 0) {// 任务项：展开或收起
                    mAdapter.openOrCloseTask(position);
                    return true;
                } else if (itemViewType == 1) {
                    // 查看试卷结果点击
                    StuAllScoreAPI stuAllScoreAPI = mAdapter.getTaskResult(position).getStuAllScoreAPI();
                    StuAllScoreAPI.ScoreInfo scoreInfo = mAdapter.getTestResult(position).getScoreInfo();
                    if (stuAllScoreAPI.getShowScore() == 0) {// 不能显示成绩
                        return false;
                    }
                    // Any isMarking value other than 0 or 1 counts as finished marking and can
                    // open the details.
                    int isMarking = scoreInfo.getIsMarking();
                    if (isMarking == 0) {// 未阅卷
                        return false;
                    } else if (isMarking == 1) {// 阅卷中
                        return false;
                    }
                    // 阅卷完成
                    if (TextUtils.isEmpty(scoreInfo.getPaperId())) {
                        return false;
                    }

                    if (OpenAiTest.sIsVisitorsAiTest) {
                        OpenAiTest.showVisitorsMsg(requireActivity());

                    } else {
                        // Task type 1 is refused with a toast, but the click still counts as
                        // handled.
                        if (stuAllScoreAPI.getTaskType() == 1) {
                            ToastUtil.forbid("暂不支持雅思！");
                            return true;
                        }
                        // The details screen receives the exam id as TestId and the paper id as
                        // PaperId.
                        Intent intent = new Intent(getActivity(), XStuScoreCountActivity.class);
                        intent.putExtra("TestId", stuAllScoreAPI.getExamId());
                        intent.putExtra("PaperId", scoreInfo.getPaperId());
                        startActivity(intent);
                    }
                    return true;

                } else {
                    // 练一练点击
                    if (OpenAiTest.sIsVisitorsAiTest) {
                        OpenAiTest.showVisitorsMsg(requireActivity());
                        return true;
                    }

                    // Rows of any other view type are cast to PracticeResult, so the adapter must
                    // return that type for them.
                    PracticeResult practiceResult = (PracticeResult) mAdapter.getItem(position);
                    StuAllScoreAPI stuAllScoreAPI = practiceResult.getStuAllScoreAPI();

                    ArrayList<PaperInfo> lstPaper = stuAllScoreAPI.getLstPaper();
                    // With no papers there is nothing to practise, so the click is left unhandled.
                    if (lstPaper == null || lstPaper.isEmpty()) {
                        return false;
                    }


                    if (stuAllScoreAPI.getTaskType() == 1) {
                        ToastUtil.forbid("暂不支持雅思！");
                        return true;
                    }

                    // Passes the current user id and name from Constant along with the exam id,
                    // name, duration and paper list.
                    PracticeReadyActivity.start(requireActivity(),
                            Constant.sUserID, Constant.sUserName,
                            stuAllScoreAPI.getExamId(), stuAllScoreAPI.getExamName(),
                            stuAllScoreAPI.getExamDuration(), lstPaper);

                    return true;

                }
            }
        });
    }

    @Override
    protected void onScreen() {
        // The filter dialog opens only while the layout is idle, so filters cannot change during a
        // refresh or load-more.
        if (mRefreshLayout.getState() != RefreshState.None) {
            return;
        }
        // The dialog is seeded with the current selections and reports back through
        // onResultSelected.
        LookScoreScreen
                .getInstance(mSubjectId, mTestState, mDurationState, ScoreFragment.this)
                .pop(getChildFragmentManager());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // On first load, loadData sends the request itself after starting autoRefresh, so the
        // refresh callback that autoRefresh triggers is skipped here.
        if (mIsFirstLoad) { // 自动刷新，不用处理
            return;
        }
        mCurrentPage = PAGE_FIRST;
        mAdapter.clear();
        // Index -1 marks a fresh list; onLoadMore passes the last adapter position instead.
        mGetStuAllScore.setIndex(-1);
        call();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses mCurrentPage as onSuccess left it, so after a first page of 10 rows this requests
        // page 2.
        mGetStuAllScore.setIndex(mAdapter.getItemCount() - 1);
        call();
    }

    /**
     * Forces a fresh first-page request even during restoration or first load by routing loadData
     * into onRefresh.
     */
    protected void reLoadData() {
        mIsLoadDataWhenAutoStart = true;
        loadData();
        mIsLoadDataWhenAutoStart = false;
    }

    @Override
    protected synchronized void loadData() {
        // Without views nothing can be shown, so no load starts.
        if (mRefreshLayout == null) {
            return;
        }
        if (OpenAiTest.sIsVisitorsAiTest) {
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a worker via Global.submit; fail and ok post the adapter updates
                    // back to the UI thread.
                    String json = Util.getContentFromAssets(requireContext().getApplicationContext(), "lookResult.json");
                    if (TextUtils.isEmpty(json)) {
                        fail();
                        return;
                    }
                    ArrayList<StuAllScoreAPI> lstAllScore = JsonUtil.parseJson(json, new TypeToken<ArrayList<StuAllScoreAPI>>() {
                    });
                    ArrayList<IResult> testResults = mGetStuAllScore.transform(lstAllScore, lstAllScore.size());
                    if (testResults == null || testResults.isEmpty()) {
                        fail();
                        return;
                    }
                    ok(testResults);
                }

                private void fail() {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setNull(false, 0);
                        }
                    });
                }

                private void ok(final ArrayList<IResult> testResults) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setTaskNumber(testResults.size());
                            mAdapter.refreshData(testResults);
                        }
                    });
                }
            });
            return;
        }

        // The reLoadData path clears the first-load flag so onRefresh does the reset and the
        // request.
        if (mIsLoadDataWhenAutoStart) {
            mIsFirstLoad = false;
            onRefresh(mRefreshLayout);
            return;

        }
        // After restoration from saved state, exactly one loadData is skipped.
        if (mIsAutoStart) {
            mIsAutoStart = false;
            return;
        }
        mIsRefreshOnReceiver = false;
        boolean isDelayCall = false;
        RefreshState state = mRefreshLayout.getState();
        // autoRefresh returns true when it started the refresh; in that case the first request is
        // posted 800 ms later instead of run at once.
        if (state == RefreshState.None && mRefreshLayout.autoRefresh()) {
            isDelayCall = true;
        }

        // Only the first load resets and requests here. Later calls, such as filter changes or
        // events, only start autoRefresh, whose onRefresh callback sends the request now that
        // mIsFirstLoad is false.
        if (mIsFirstLoad) {
            mCurrentPage = PAGE_FIRST;
            mAdapter.clear();
            mGetStuAllScore.setIndex(-1);
            if (isDelayCall) {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        call();
                    }
                }, 800L);
                return;
            }
            call();

        }
    }

    private void call() {
        // Without a server address no request is made and the layout stays as it is.
        if (Constant.sSystemAddress == null) {
            return;
        }
        // The order is token, subject id, state, search text, start time, end time, page size,
        // page number.
        String[] params = new String[8];
        params[0] = Constant.sToken;
        params[1] = mSubjectId;
        params[2] = mTestState;
        params[3] = mFindContent;
        params[4] = mStartTime;
        params[5] = mEndTime;
        params[6] = String.valueOf(PAGE_SIZE);
        params[7] = String.valueOf(mCurrentPage);
        mGetStuAllScore.request(Constant.sSystemAddress, params);

    }

    @Override
    public void onSuccess(GetStuAllScore.Result result, Object extra) {
        // totalNum is the task count for the whole query, not just this page.
        int totalCount = result.getTotalNum();
        ArrayList<StuAllScoreAPI> lstAllScore = result.getLstAllScore();
        // Unchecked cast; GetStuAllScore delivers the transformed rows as extra.
        ArrayList<IResult> testResultArrayList = (ArrayList<IResult>) extra;
        // Emptiness is judged on the raw API list, not on the transformed rows.
        boolean isEmpty = lstAllScore.isEmpty();
        if (mCurrentPage == PAGE_FIRST) {
            setTaskNumber(totalCount);

            mRefreshLayout.finishRefresh();
            int size = lstAllScore.size();
            // On page one, load-more is turned off when all tasks arrived at once, e.g. 7 of 7;
            // with 10 of 25 it stays on.
            if (size == totalCount) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);

            }
            if (!isEmpty) {
                mAdapter.refreshData(testResultArrayList);
                // The page advances only when rows came back, so an empty page is requested again
                // on the next load-more.
                mCurrentPage++;
            } else {
                mAdapter.setNull(false, 0);

            }

            // Events reload the list only once a first page has loaded; onDestroy unregisters the
            // same key.
            EventBus.register("TARGET_Student_ResultFragment", this);

        } else {

            if (!isEmpty) {
                mAdapter.addData(testResultArrayList);
            }
            // getTaskCount counts tasks rather than rows, so it matches totalCount. With 25 tasks,
            // loading stops after pages of 10, 10 and 5.
            if (mAdapter.getTaskCount() == totalCount) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (!isEmpty) {
                mCurrentPage++;
            }
        }
        // Cleared so that later pull-to-refresh gestures send their request in onRefresh.
        mIsFirstLoad = false;
    }

    @Override
    public void onFailure(String s) {
        // Ends whichever of refresh or load-more was running, and disables paging until the next
        // first-page success.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(false);

        mAdapter.setNull(true, 0);

        mIsFirstLoad = false;
    }

    @Override
    public boolean isCancel() {
        // Reports the request as cancelled while the fragment is finishing.
        return isFinishing();
    }

    @Override
    public void onResultSelected(int subjectPos, int statePos, int datePos) {
        // Position 0 in each list means no filter, so entries are read at pos - 1; e.g. subjectPos
        // 3 picks the third subject.
        String subjectId = "";
        if (subjectPos > 0) {
            StuScreen.SubjectVM subjectVM = StuScreen.sScreen.getLstSubject().get(subjectPos - 1);
            subjectId = subjectVM.getSubjectID();
        }
        String testState = "";
        if (statePos > 0) {
            StuScreen.ExamState examState = StuScreen.sScreen.getLstTestState().get(statePos - 1);
            testState = String.valueOf(examState.getStateCode());
        }
        String durationState = String.valueOf(datePos);
        // If nothing changed, no reload happens.
        if (TextUtils.equals(mSubjectId, subjectId) && TextUtils.equals(mTestState, testState) && TextUtils.equals(mDurationState, durationState)) {
            return;

        }
        if (!TextUtils.equals(mSubjectId, subjectId)) {
            mSubjectId = subjectId;
        }
        if (!TextUtils.equals(mTestState, testState)) {
            mTestState = testState;
        }
        if (!TextUtils.equals(mDurationState, durationState)) {
            mDurationState = durationState;
            // The date range is recomputed only when the date choice changed.
            if (datePos > 0) {
                StuScreen.ScoreSearchDate dateVM = StuScreen.sScreen.getLstDate().get(datePos - 1);
                mStartTime = dateVM.getStartTime();
                mEndTime = dateVM.getEndTime();
            } else {
                mStartTime = "-1";
                mEndTime = "-1";
            }
        }
        // With mIsFirstLoad normally false by now, this starts autoRefresh and the request is sent
        // from onRefresh.
        loadData();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload deferred by onEventHandle while the fragment was in the background.
        if (mIsRefreshOnReceiver) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister("TARGET_Student_ResultFragment", this);
    }

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle eventHandle) {
        // Reloads at once when resumed, otherwise marks the reload for onResume; returns null with
        // no handle passed on.
        if (isResumed()) {
            loadData();
        } else {
            mIsRefreshOnReceiver = true;
        }
        return null;
    }
}
