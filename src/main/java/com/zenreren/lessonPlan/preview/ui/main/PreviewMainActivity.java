/*
 * Shows the student's preview tasks in a pull-to-refresh list driven by PreviewMainPresenter.
 * Refresh, load more, search and filter all go through the presenter, which calls back
 * loadingSuccess or loadingFailure. Results either replace or extend taskInfoList, the list the
 * adapter renders. The search screen returns a keyword through onActivityResult. Each later resume
 * asks the presenter for task state and unread counts. After the first successful load, a
 * one-second timer refreshes the adapter's time display.
 */
package com.zenreren.lessonPlan.preview.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;
import zenreren.com.learningbaselib.widget.LoadingLayout;

/**
 * 课前预习任务列表：点击任务进入预习详情，可按课程、状态筛选和按名称搜索
 */
public class PreviewMainActivity extends BaseActivity implements IPreviewMainView,
        OnRefreshListener, OnLoadMoreListener, OnTaskFunctionClickListener {

    private PreviewMainPresenter mPresenter;
    private PreviewTaskAdapter mAdapter;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView tvSearch;
    /**
     * Shared with the adapter; every change to it must be followed by a notify call.
     */
    private final List<PreviewTaskInfoBean> taskInfoList = new ArrayList<>();
    /**
     * The first onResume is skipped because setUpViewAndData has already started a refresh.
     */
    private boolean isFirstResume = true;

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, PreviewMainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_activity_main;
    }

    @Override
    protected String getTitleName() {
        return "课前预习";
    }

    @Override
    protected void setUpViewAndData() {
        // The activity acts as context, lifecycle owner and view for the presenter.
        mPresenter = new PreviewMainPresenter(this, this, this, new AddressOperater(this).getBaseAddress());

        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load more stays off until loadingSuccess asks the presenter whether more pages exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Retry goes through autoRefresh, which ends up in onRefresh just like a pull.
        loadingLayout.setRetryListener(v -> refreshLayout.autoRefresh());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PreviewTaskAdapter(taskInfoList);
        mAdapter.setOnPrintTaskClickListener(this);
        recyclerView.setAdapter(mAdapter);

        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        findViewById(R.id.img_clear_search).setOnClickListener(this);
        findViewById(R.id.img_filter).setOnClickListener(this);

        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the previous one (clickTime) are ignored to block double taps.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_search) {
            // The search result comes back through onActivityResult.
            SearchNewActivity.launch(this, mPresenter.getKeyWord(), 5);
        } else if (id == R.id.img_clear_search) {
            updateKeyWord("");
        } else if (id == R.id.img_filter) {
            mPresenter.showChoiceDialog(this);
        }
    }

    /**
     * Stores the keyword in the presenter, mirrors it in the search box, shows the clear button
     * only when the keyword is non-empty, then refreshes so the list follows it.
     */
    private void updateKeyWord(String keyWord) {
        mPresenter.setKeyWord(keyWord);
        tvSearch.setText(keyWord);
        findViewById(R.id.img_clear_search).setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result code pair used with the search screen, with data present,
        // updates the keyword.
        if (requestCode == 7001 && resultCode == 7002 && data != null) {
            updateKeyWord("" + data.getStringExtra("search"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        //从详情返回时更新任务状态和消息未读数
        mPresenter.updateTaskState();
        mPresenter.getTaskMessageUnReadCount();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.requestInfo(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.onLoadMore(this);
    }

    @Override
    public void loadingSuccess(List<PreviewTaskInfoBean> data, BasePresenter.LoadStatus loadStatus) {
        // A refresh replaces the list and a load more appends to it; each finishes its own
        // spinner.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            taskInfoList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (data != null) {
            taskInfoList.addAll(data);
        }
        // The empty message differs between no tasks at all and no search matches.
        if (taskInfoList.isEmpty()) {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText(TextUtils.isEmpty(mPresenter.getKeyWord()) ? "暂无预习任务" : getString(R.string.preview_search_empty_alert));
        } else {
            loadingLayout.showContent();
        }
        refreshLayout.setEnableLoadMore(mPresenter.enableLoadMore());
        mAdapter.setSearchContent(mPresenter.getKeyWord());
        mAdapter.notifyDataSetChanged();
        // Called on every success, but the timer starts only once because of isLooping.
        startLoopUpdateTime();
    }

    @Override
    public void loadingFailure(int errorType) {
        // Both spinners are stopped since either kind of request may have failed. The error page
        // appears only when nothing is shown; otherwise the old rows stay visible.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (taskInfoList.isEmpty()) {
            loadingLayout.showError();
            loadingLayout.setErrorText(getString(errorType == 1 ?
                    R.string.fsbl_net_error_connection : R.string.fsbl_net_error));
        }
    }

    @Override
    public void showLoadingPg() {
    }

    //每秒刷新倒计时
    private boolean isLooping;

    private void startLoopUpdateTime() {
        if (isLooping) {
            return;
        }
        isLooping = true;
        // Ticks every second on the main thread and ends with the activity through RxLife.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> mAdapter.loopUpdateTime());
    }

    @Override
    public void updateTaskState(PreviewTaskInfoBean state) {
        // Replaces the first task with the same previewAssignmentID; an unknown ID changes
        // nothing.
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (TextUtils.equals(taskInfoList.get(i).getPreviewAssignmentID(), state.getPreviewAssignmentID())) {
                taskInfoList.set(i, state);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void reloadListData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void updateTaskMessageUnReadCount(String taskID, int count) {
        // Uses the "unReadCount" payload so the adapter can redraw just the badge instead of the
        // whole row.
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (TextUtils.equals(taskInfoList.get(i).getPreviewAssignmentID(), taskID)) {
                taskInfoList.get(i).setUnReadTaskTipCount(count);
                mAdapter.notifyItemChanged(i, "unReadCount");
                return;
            }
        }
    }

    @Override
    public void onTaskPrintOutClick(int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= taskInfoList.size()) return;
        PreviewTaskInfoBean bean = taskInfoList.get(position);
        mPresenter.printOutTask(this, bean.getStuClassIdOfAssignment(), bean.getPreviewAssignmentID());
    }

    @Override
    public void onTaskTalkClick(int position) {
        if (position < 0 || position >= taskInfoList.size()) return;
        mPresenter.gotoTalk(this, taskInfoList.get(position));
    }

    @Override
    public void onTaskScoreClick(int position) {
    }
}
