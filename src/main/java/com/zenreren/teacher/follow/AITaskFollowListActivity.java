/*
 * Shows a teacher's AI homework tracking screen: a two-page chart header, a task count, and a
 * paged, pull-to-refresh task list for the current class. The presenter fetches the data and calls
 * back through the view interface. loadingSuccess rebuilds the header only while isReLoad is true,
 * then clears or appends to listData, a list the adapter shares by reference. EventBus events
 * record which row was tapped and later ask the presenter to re-fetch that one task, and the
 * result replaces that row in place. Choosing a new class in the toolbar dialog resets the
 * presenter data and loads again.
 */
package com.zenreren.teacher.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.chart.HistoryRateChartFragment;
import com.zenreren.teacher.follow.chart.StudentAnswerStatisticsFragment;
import com.zenreren.teacher.follow.search.FollowTaskSearchActivity;
import com.zenreren.teacher.widget.Vp2Indicator;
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
 * AI作业跟踪列表页面
 */
public class AITaskFollowListActivity extends BaseActivity implements AITaskFollowListIView,
        OnLoadMoreListener, OnRefreshListener {

    private AITaskFollowListPresenter mPresenter;
    private TextView tv_className;
    private TaskListAdapter mAdapter;
    /**
     * This is the same list instance the adapter renders. It is only cleared and appended, never
     * reassigned, and each change is followed by a notify call.
     */
    private List<AssignmentFollowListInfo> listData;
    /**
     * Assigned only inside initHead, so it stays null until the first loadingSuccess that runs
     * with isReLoad true.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays null until showEmptyLayout inflates the empty-state ViewStub.
     */
    private View emptyLayout;
    //两次刷新图表顶部的reload还是普通的刷新
    private boolean isReLoad;
    /**
     * Row index taken from UpdatePositionEventBean. It starts at 0, so before any event arrives
     * the first row is the one that gets re-fetched and replaced.
     */
    private int choiceIndex;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AITaskFollowListActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_ai_task_follow_list;
    }

    @Override
    protected String getTitleName() {
        return "AI作业跟踪";
    }

    @Override
    protected void setUpViewAndData() {
        EventBus.getDefault().register(this);
        listData = new ArrayList<>();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Set to true so that the first loadingSuccess builds the chart pager and assigns
        // refreshLayout.
        isReLoad = true;
        //网络请求
        showLoadingProgress();
        mPresenter = new AITaskFollowListPresenter(this, this, this);
        // With no current class ID, no request is made and the empty state is shown at once.
        // initView runs first because loadingSuccess uses mAdapter, which initView creates.
        if (TextUtils.isEmpty(mPresenter.getCurrentClassID())) {
            initView();
            loadingSuccess(new ArrayList<>(), BasePresenter.LoadStatus.REFRESH);
        } else {
            mPresenter.getAIHomeworkAssignments(true);
            initView();
        }
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskListAdapter(listData);
        // The adapter receives the current class ID and its position in the presenter's list. The
        // class-change confirm path sets both again.
        mAdapter.setClassID(mPresenter.getCurrentClassID());
        mAdapter.setClassIdIndex(mPresenter.getCurrentClassIDPosition());
        recyclerView.setAdapter(mAdapter);
        // Both icons route to onClick, where the click debounce applies.
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_select_state).setOnClickListener(this);
    }

    /**
     * Called on every successful load, but it rebuilds only while isReLoad is true: on the first
     * load, after showLoadingPg and after a class change. Pull-to-refresh and load-more set
     * isReLoad to false, so the chart fragments and count text are left as they are.
     */
    private void initHead() {
        if (isReLoad) {
            ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
            // Two fixed pages: the history rate chart at position 0 and answer statistics at
            // position 1.
            viewPager2.setAdapter(new FragmentStateAdapter(this) {
                @Override
                public int getItemCount() {
                    return 2;
                }

                @Override
                public Fragment createFragment(int position) {
                    if (position == 0) {
                        return new HistoryRateChartFragment();
                    }
                    return new StudentAnswerStatisticsFragment();
                }
            });
            Vp2Indicator vp2Indicator = findViewById(R.id.indicator_circle_line);
            // The page count given to the indicator must match getItemCount.
            vp2Indicator.setViewPager(viewPager2, 2);
            int totalSize = mPresenter.getTotalSize();
            TextView tv_task_total_count = findViewById(R.id.tv_task_total_count);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("作业列表");
            // For a totalSize of 12 the text is " (共12份作业)", length 9. The whole text is grey at
            // 12dip, and the blue span runs from index 3 to length minus 4 (3 to 5). That covers
            // exactly the digits, because the prefix is 3 characters and the suffix is 4.
            SpannableString spantemp = new SpannableString(" (共" + totalSize + "份作业)");
            spantemp.setSpan(new ForegroundColorSpan(0xff999999), 0, spantemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spantemp.setSpan(new ForegroundColorSpan(0xff0099ff), 3, spantemp.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spantemp.setSpan(new AbsoluteSizeSpan(12, true), 0, spantemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spantemp);
            tv_task_total_count.setText(builder);
            // The listeners are attached here, so refresh and load-more callbacks can only start
            // after the first header build.
            refreshLayout = findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
        }
    }

    /*********************************实现 IView 接口*********************************/
    @Override
    public void loadingSuccess(List<AssignmentFollowListInfo> listBeans,
                               BasePresenter.LoadStatus loadStatus) {

        // Hides the inherited loading view and any earlier empty state before the new result is
        // applied.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        Log.e("1008", "loadingSuccess " + loadStatus);

        initHead();

        // A refresh ends the pull animation and drops the old rows. Any other status appends to
        // the rows already shown.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            refreshLayout.finishRefresh();
            listData.clear();
        }
        listData.addAll(listBeans);
        // Load-more is enabled only when at least one row exists. An empty result shows the empty
        // layout instead.
        if (listData.size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            showEmptyLayout();
            refreshLayout.setEnableLoadMore(false);
        }

        // The presenter decides whether more pages exist. If none do, the footer switches to its
        // no-more-data state.
        if (mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        // Rebinds the whole list, because rows may have been cleared as well as added.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * findViewById finds the ViewStub only until it is inflated, since inflation replaces it in
     * the hierarchy. So inflation happens once, and later calls just show the saved emptyLayout.
     */
    private void showEmptyLayout() {
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            emptyLayout = findViewById(R.id.now_not_data);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载界面
     */
    @Override
    public void showLoadingPg() {
        // Marks the next successful load as a full reload, so the header is rebuilt.
        isReLoad = true;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Paging and pull-to-refresh keep the existing header and charts.
        isReLoad = false;
        mPresenter.loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isReLoad = false;
        mPresenter.onRefreshData();
    }

    @Override
    protected void reloadRequest() {
        // Retrying after a failure requests the assignments again and leaves isReLoad unchanged.
        super.reloadRequest();
        mPresenter.getAIHomeworkAssignments(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUpViewAndData.
        EventBus.getDefault().unregister(this);
    }

    /*********************************设置切换班级*********************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. The class name view is looked up again and its
        // width is capped at 3/10 of the screen width, for example 324px on a 1080px-wide screen.
        MenuItem item = menu.findItem(R.id.menu_class);
        tv_className = item.getActionView().findViewById(R.id.tv_class_name);
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // The class switcher is hidden while there is no current class ID.
        menu.findItem(R.id.menu_class).setVisible(!TextUtils.isEmpty(mPresenter.getCurrentClassID()));
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignores any click within 500 ms of the previous one. clickTime is an inherited field.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_class_name) {
            showChangeClassDialog();
        } else if (id == R.id.iv_select_state) {
            mPresenter.showSelectStateDialog(this);
        } else if (id == R.id.iv_search) {
            // Search opens with the same class ID and position that this list is using.
            FollowTaskSearchActivity.launch(this, "", 200, mPresenter.getCurrentClassID(), mPresenter.getCurrentClassIDPosition());
        }
    }

    private void showChangeClassDialog() {
        // Lists the presenter's course classes with the current one preselected. Confirming a
        // choice updates the toolbar label and the adapter, resets the presenter data and fetches
        // again.
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView textView, CourseClassBean bean) {
                        textView.setText(bean.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int selectPosition) {
                        super.onConfirm(selectPosition);
                        // When the presenter returns true, nothing below runs: the label stays the
                        // same and no reload happens.
                        if (mPresenter.setCurrentClassChoicePosition(selectPosition)) {
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        mAdapter.setClassID(mPresenter.getCurrentClassID());
                        mAdapter.setClassIdIndex(mPresenter.getCurrentClassIDPosition());
                        showLoadingProgress();
                        // Set before the request so that its success rebuilds the header with the
                        // new class's total.
                        isReLoad = true;
                        mPresenter.resetData();
                        mPresenter.getAIHomeworkAssignments(true);
                    }
                })
                .show();
    }

    /**
     * Runs on the main thread. It re-fetches only the task at choiceIndex, looked up by its
     * name, and an out-of-range index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkStateEvent event) {
        //更新指定下标的任务
        Log.e("aaa", "同步指定下标的任务");
        if (mPresenter != null) {
            if (choiceIndex >= 0 && choiceIndex < listData.size()) {
                String assignmentName = listData.get(choiceIndex).getAssignmentName();
                mPresenter.getAIHomeworkAssignmentsByTaskName(assignmentName);
            }
        }
    }

    /**
     * Runs on a background thread. It only stores the tapped row index, which onRefreshEvent and
     * updateOneAssignmentTask read later.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdatePositionEvent(UpdatePositionEventBean bean) {
        choiceIndex = bean.getPosition();
        Log.e("aaa", "点击任务下标：" + bean.getPosition());
    }

    @Override
    public void updateOneAssignmentTask(AssignmentFollowListInfo info) {
        // The bounds check covers a list that has shrunk since the index was stored. The row is
        // replaced at the same index, and only that item is redrawn.
        if (choiceIndex >= 0 && choiceIndex < listData.size()) {
            listData.remove(choiceIndex);
            listData.add(choiceIndex, info);
            mAdapter.notifyItemChanged(choiceIndex);
        }
    }
}
