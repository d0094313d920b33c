package com.zenreren.lessonPlan.homework.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;
import com.zenreren.lessonPlan.preview.ui.main.OnTaskFunctionClickListener;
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
 * 课后作业列表：点击任务进入作业详情（已出成绩的查阅成绩），可按课程、状态筛选和按名称搜索
 */
public class HomeworkMainActivity extends BaseActivity implements IHomeworkMainView,
        OnRefreshListener, OnLoadMoreListener, OnTaskFunctionClickListener {

    private HomeworkMainPresenter mPresenter;
    private HomeworkTaskAdapter mAdapter;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView tvSearch;
    private final List<HomeworkTaskInfo> taskInfoList = new ArrayList<>();
    private boolean isFirstResume = true;

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HomeworkMainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_activity_main;
    }

    @Override
    protected String getTitleName() {
        return "课后作业";
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new HomeworkMainPresenter(this, this, this, new AddressOperater(this).getBaseAddress());

        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadingLayout.setRetryListener(v -> refreshLayout.autoRefresh());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeworkTaskAdapter(taskInfoList);
        mAdapter.setOnClickListener(this);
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
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_search) {
            SearchNewActivity.launch(this, mPresenter.getKeyWord(), 6);
        } else if (id == R.id.img_clear_search) {
            updateKeyWord("");
        } else if (id == R.id.img_filter) {
            mPresenter.showChoiceDialog(this);
        }
    }

    private void updateKeyWord(String keyWord) {
        mPresenter.setKeyWord(keyWord);
        tvSearch.setText(keyWord);
        findViewById(R.id.img_clear_search).setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
    public void loadingSuccess(List<HomeworkTaskInfo> data, BasePresenter.LoadStatus loadStatus) {
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            taskInfoList.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (data != null) {
            taskInfoList.addAll(data);
        }
        if (taskInfoList.isEmpty()) {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText(TextUtils.isEmpty(mPresenter.getKeyWord()) ? "暂无作业任务" : "暂无搜索结果");
        } else {
            loadingLayout.showContent();
        }
        refreshLayout.setEnableLoadMore(mPresenter.enableLoadMore());
        mAdapter.setSearchContent(mPresenter.getKeyWord());
        mAdapter.notifyDataSetChanged();
        startLoopUpdateTime();
    }

    @Override
    public void loadingFailure(int errorType) {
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
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> mAdapter.loopUpdateTime());
    }

    @Override
    public void updateTaskState(HomeworkTaskInfo state) {
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (TextUtils.equals(taskInfoList.get(i).getAssignmentID(), state.getAssignmentID())) {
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
    public void updateTaskMessageUnReadCount(String assignmentID, int count) {
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (TextUtils.equals(taskInfoList.get(i).getAssignmentID(), assignmentID)) {
                taskInfoList.get(i).setNewsCount(count);
                mAdapter.notifyItemChanged(i, "unReadCount");
                return;
            }
        }
    }

    @Override
    public void onTaskPrintOutClick(int position) {
        if (position < 0 || position >= taskInfoList.size()) return;
        mPresenter.printOutTask(this, taskInfoList.get(position));
    }

    @Override
    public void onTaskTalkClick(int position) {
        if (position < 0 || position >= taskInfoList.size()) return;
        mPresenter.gotoTalk(this, taskInfoList.get(position));
    }

    @Override
    public void onTaskScoreClick(int position) {
        if (position < 0 || position >= taskInfoList.size()) return;
        mPresenter.gotoScoreDetails(this, taskInfoList.get(position));
    }
}
