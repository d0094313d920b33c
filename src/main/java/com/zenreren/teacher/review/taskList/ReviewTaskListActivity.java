/*
 * Shows the AI review tasks for one class in a SmartRefreshLayout list backed by
 * AITaskReviewListPresenter, with the activity acting as the presenter's view. Pull to refresh
 * reloads page 1, and load more asks for the next page. The presenter calls back into
 * loadingSuccess or loadingFailure, and loadingSuccess updates the list, the empty view, the
 * load-more state and the task count. A class-name action in the toolbar opens a selection dialog;
 * confirming a new class resets the presenter and reloads. A MarkStateEvent from EventBus starts a
 * refresh, and the activity stays registered from setUpViewAndData until onDestroy.
 */
package com.zenreren.teacher.review.taskList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.AITaskFollowListIView;
import com.zenreren.teacher.follow.TaskListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * title: AI批改的任务单展示
 */
public class ReviewTaskListActivity extends BaseActivity implements AITaskFollowListIView, OnRefreshListener, OnLoadMoreListener {
    private AITaskReviewListPresenter mPresenter;
    private List<AssignmentFollowListInfo> listData;
    private SmartRefreshLayout refreshLayout;
    private TaskListAdapter mAdapter;
    private TextView tv_className;
    /**
     * Written from the EventBus background thread by onUpdatePositionEvent.
     */
    private int choiceIndex = -1;
    private View emptyView;


    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_ai_task_review_list;
    }

    @Override
    protected void setUpViewAndData() {
        // Registered before the presenter starts loading and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        listData = new ArrayList<>();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        showLoadingProgress();
        //初始化P层
        mPresenter = new AITaskReviewListPresenter(this, this, this);
        // With no class ID, nothing is requested and an empty refresh result is shown at once;
        // initView runs first because loadingSuccess uses refreshLayout and mAdapter.
        if (TextUtils.isEmpty(mPresenter.getCurrentClassID())) {
            initView();
            loadingSuccess(new ArrayList<>(), BasePresenter.LoadStatus.REFRESH);
        } else {
            //请求后台
            mPresenter.getAIHomeworkAssignments();
            //初始化UI
            initView();
        }
    }

    //跳转
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReviewTaskListActivity.class);
        context.startActivity(intent);
    }


    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares listData, so loadingSuccess changes the list in place and then calls
        // notifyDataSetChanged.
        mAdapter = new TaskListAdapter(listData);
        mAdapter.setClassID(mPresenter.getCurrentClassID());
        mAdapter.setState(1);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_select_state).setOnClickListener(this);
        //设置刷新控件监听
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load more stays off until loadingSuccess has at least one item.
        refreshLayout.setEnableLoadMore(false);
    }

    //刷新监听
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to the first page, replacing the list, also after pages were loaded more.
        mPresenter.onRefreshData();
    }

    //加载更多监听
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreData();
    }


    @Override
    public void loadingSuccess(List<AssignmentFollowListInfo> data, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            Log.e("1008", "loading view is not null");
        }
        Log.e("1008", "loadingSuccess " + status);
        // A refresh replaces the list; any other status appends the new page to the items already
        // shown.
        if (status == BasePresenter.LoadStatus.REFRESH) {
            refreshLayout.finishRefresh();
            listData.clear();
        }

        listData.addAll(data);
        // An empty list shows the empty layout and turns off load more; any items turn load more
        // back on.
        if (listData.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(true);
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            showEmptyLayout();
            refreshLayout.setEnableLoadMore(false);
            Log.e("aaaaa", "Non EnableLoadMore");

        }
        // Either case ends the load-more animation; with no pages left, the footer switches to the
        // no-more-data state.
        if (mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        mAdapter.notifyDataSetChanged();
        // The count shown is the number of items loaded and kept by the presenter's filter, not
        // the server's info total.
        updateTotalTaskCount();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    public void updateOneAssignmentTask(AssignmentFollowListInfo assignment) {

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        showLoadingPg();
        // From the first page again: after a failed load more, the page and status left would
        // append a page already shown.
        mPresenter.onRefreshData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The class name lives in the action view of the menu item, so the text view is looked up
        // again each time the menu is prepared.
        View classView = menu.findItem(R.id.menu_class).getActionView();
        tv_className = classView.findViewById(R.id.tv_class_name);
        // Caps the name at 30% of the screen width; on a 1080 px wide screen that is 324 px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        // The class selector is hidden when no class ID is known, which matches the empty path in
        // setUpViewAndData.
        menu.findItem(R.id.menu_class).setVisible(!TextUtils.isEmpty(mPresenter.getCurrentClassID()));
        tv_className.setOnClickListener(this);
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected String getTitleName() {
        return "AI作业评阅";
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks less than 500 ms after the last handled click are ignored, so a double tap cannot
        // open the dialog twice.
        if (System.currentTimeMillis() - clickTime < 500L) return;
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {//切换班级
            showChangeClassDialog();
        }
    }

    private void showEmptyLayout() {
        // The stub is gone once inflated, so this lookup finds it only on the first call; later
        // calls reuse emptyView.
        ViewStub tv_no_data = findViewById(R.id.viewstub_empty);
        if (tv_no_data != null) {
            tv_no_data.inflate();
            emptyView = findViewById(R.id.now_not_data);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEnabled(false);
        }
    }

    /**
     * 更新任务总数
     */
    public void updateTotalTaskCount() {
        TextView tv_task_total_count = findViewById(R.id.tv_task_total_count);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共");
        // Only the number gets the colour span, which covers every character of it.
        SpannableString taskNumShow = new SpannableString(listData.size() + "");//任务总数
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFF0099FF);
        taskNumShow.setSpan(redSpan, 0, taskNumShow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(taskNumShow);
        builder.append("个评阅任务");
        tv_task_total_count.setText(builder);
    }

    //切换班级筛选框
    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this).isShowTop(false).title("筛选").confirm("确定").cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView textView, CourseClassBean courseClassBean) {
                        textView.setText(courseClassBean.getCourseClassName());
                    }
                }).listener(new ISelectSubjectListener<Float>() {
            @Override
            public void onConfirm(int position) {
                super.onConfirm(position);
                //如果没有改变班级
                if (mPresenter.setCurrentClassChoicePosition(position)) return;
                // The class has changed here: the toolbar name and the adapter's class ID are
                // updated before the reload.
                tv_className.setText(mPresenter.getCurrentClassName());
                mAdapter.setClassID(mPresenter.getCurrentClassID());
                // resetData sets the refresh status and disposes the old request, so the reply for
                // the new class replaces the list instead of appending to it.
                showLoadingProgress();
                //重置数据
                mPresenter.resetData();
                //重新请求数据
                mPresenter.getAIHomeworkAssignments();
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        })
                .show();
    }


    //接收评阅状态变化的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkStateEvent event) {
        Log.e("aaa", "需要更更新任务状态了");
        if (refreshLayout != null) {
            // autoRefresh calls onRefresh, which reloads page 1, so changed review states show up
            // in the list.
            refreshLayout.autoRefresh();
        }
    }


    //更新点击的item下标
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdatePositionEvent(UpdatePositionEventBean event) {
        // Only records the position; this method runs on an EventBus background thread, not the
        // main thread.
        choiceIndex = event.getPosition();
        Log.e("aaa", "点击任务下标：" + event.getPosition());
    }
}
