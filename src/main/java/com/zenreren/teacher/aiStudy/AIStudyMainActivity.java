/*
 * Screen that lists AI self-study modules for the current class, under a two-page chart header.
 * The presenter fetches data and hands results to loadingSuccess, which replaces or extends
 * listData and switches between the list and an empty view. It also sets the load-more footer
 * state. The isReLoad flag decides whether loadingSuccess rebuilds the chart pager: the first
 * load, showLoadingPg and a class change set it, while a pull-to-refresh clears it. A class picker
 * in the toolbar resets the presenter and reloads. Two EventBus events work as a pair: one records
 * which row was tapped, and the other reloads only that row's module.
 */
package com.zenreren.teacher.aiStudy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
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
import com.zenreren.teacher.aiStudy.bean.AIStudyModuleInfo;
import com.zenreren.teacher.aiStudy.fragment.barChart.AvgStudyTimeBarChartFragment;
import com.zenreren.teacher.aiStudy.fragment.lineChart.AvgScoreAddLineChartFragment;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.widget.Vp2Indicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIStudyMainActivity extends BaseActivity implements AIStudyMainIView, OnRefreshListener {
    private TextView tv_className;
    private SmartRefreshLayout refreshLayout;
    private SelfStudyTaskAdapter mAdapter;
    private AIStudyMainPresenter mPresenter;
    private List<AIStudyModuleInfo> listData;
    /**
     * When true, the next loadingSuccess gives the ViewPager2 a new adapter, so the chart pages
     * are created again.
     */
    private boolean isReLoad = false;
    /**
     * Row index saved by onUpdatePositionEvent on a background thread and read on the main thread
     * by onRefreshEvent. It defaults to 0, so before any tap a refresh event targets the first
     * row.
     */
    private int choiceIndex;
    /**
     * Stays null until the empty-state ViewStub is inflated for the first time.
     */
    private View emptyView;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_ai_task_follow_list;
    }

    /**
     * 启动Activity
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AIStudyMainActivity.class));
    }

    @Override
    protected void setUpViewAndData() {
        EventBus.getDefault().register(this);
        listData = new ArrayList<>();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        //首次加载，显示loadingProgress
        isReLoad = true;
        showLoadingProgress();
        refreshLayout = this.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        this.mPresenter = new AIStudyMainPresenter(this, this, this);
        // With no current class there is nothing to request, so an empty REFRESH result is fed
        // straight in. This still builds the header and shows the empty layout. loadingSuccess
        // checks mAdapter for null, so a result that arrives before initView in the other branch
        // does not fail there.
        if (TextUtils.isEmpty(mPresenter.getCurrentClassID())) {
            initView();
            loadingSuccess(new ArrayList<>(), BasePresenter.LoadStatus.REFRESH);
        } else {
            mPresenter.getAiMainData(true);
            initView();
        }

    }

    private void initView() {
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed listData, which loadingSuccess clears and refills before calling
        // notifyDataSetChanged.
        mAdapter = new SelfStudyTaskAdapter(listData);
        // Rows are tied to the current class ID; showChangeClassDialog updates it again after a
        // class switch.
        mAdapter.setClassID(mPresenter.getCurrentClassID());
        recyclerView.setAdapter(mAdapter);
        this.findViewById(R.id.iv_search).setVisibility(View.GONE);
        this.findViewById(R.id.iv_select_state).setVisibility(View.GONE);
    }

    /**
     * The pager always has two pages: position 0 is the score line chart and position 1 is the
     * study-time bar chart. The indicator is given the same count of 2.
     */
    private void initHead() {
        if (isReLoad) {
            ViewPager2 viewPage = findViewById(R.id.viewpager2);
            viewPage.setAdapter(new FragmentStateAdapter(this) {
                @Override
                public int getItemCount() {
                    Log.e("1014", "getItemCount:" + 2);
                    return 2;
                }
                @Override
                public Fragment createFragment(int position) {
                    Log.e("1014", "createFragment:" + position);
                    if (position == 0) {
                        return new AvgScoreAddLineChartFragment();
                    }
                    return new AvgStudyTimeBarChartFragment();
                }
            });
            Vp2Indicator indicator = findViewById(R.id.indicator_circle_line);
            indicator.setViewPager(viewPage, 2);

            TextView tv_task_total_count = findViewById(R.id.tv_task_total_count);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("自学项目");
            tv_task_total_count.setText(spannableStringBuilder);
        }
    }


    @Override
    public void loadingSuccess(List<AIStudyModuleInfo> data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            Log.e("1008", "loading view is not null");
        }
        initHead();
        Log.e("1008", "loadingSuccess " + loadStatus);
        // A REFRESH replaces the rows, while any other status appends to them. For example, 10
        // rows plus a load-more of 10 gives 20, but a refresh returning 5 leaves 5.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            refreshLayout.finishRefresh();
            listData.clear();
        }
        listData.addAll(data);

        // An empty result shows the empty layout and turns load-more off. A non-empty one hides
        // that layout and allows paging.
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
        // This runs after the check above, so a non-empty list whose presenter reports no more
        // pages still ends with the footer in its no-more-data state.
        if (mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateOneAssignmentTask(AssignmentFollowListInfo info) {

    }

    private void showEmptyLayout() {
        // A ViewStub can be inflated only once. After that it leaves the layout and this lookup
        // returns null, so repeat calls show the view inflated earlier.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            emptyView = viewStub.inflate();
        } else if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingPg() {
        // The loading progress means a full reload, so the next success also rebuilds the chart
        // header.
        isReLoad = true;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failureCode) {
        // Both spinners are stopped, because the failed request may have been either a refresh or
        // a load-more, before the failure view is shown.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showFailureLoad(failureCode);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh keeps the existing chart pages, because loadingSuccess skips
        // initHead's rebuild when this flag is false.
        isReLoad = false;
        mPresenter.onRefreshData();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Retrying after a failure repeats the same request as the first load, with the same true
        // flag.
        mPresenter.getAiMainData(true);
    }

    /**
     * 获取标题名称
     *
     * @return 名称
     */
    @Override
    protected String getTitleName() {
        return "AI自学";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setUpViewAndData, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        View actionView = menu.findItem(R.id.menu_class).getActionView();
        tv_className = actionView.findViewById(R.id.tv_class_name);
        // Limits the class name to three tenths of the screen width; for example, 1080 px allows
        // 324 px.
        tv_className.setMaxWidth((ToolsUtils.getWidthInPx(this) * 3) / 10);
        tv_className.setOnClickListener(this);
        // The class picker appears only when a current class ID exists.
        menu.findItem(R.id.menu_class).setVisible(!TextUtils.isEmpty(mPresenter.getCurrentClassID()));
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick always runs, but a click less than 500 ms after the last accepted one is
        // ignored here. clickTime is updated only when a click passes.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView tv, CourseClassBean item) {
                        tv.setText(item.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int index) {
                        super.onConfirm(index);
                        // When the presenter returns true nothing else happens. Otherwise the
                        // toolbar name and the adapter's class ID are updated, and the presenter's
                        // data is reset. It then reloads with the chart header rebuilt.
                        if (mPresenter.setCurrentClassChoicePosition(index)) {
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        mAdapter.setClassID(mPresenter.getCurrentClassID());
                        showLoadingProgress();
                        isReLoad = true;
                        mPresenter.resetData();
                        mPresenter.getAiMainData(true);
                    }
                })
                .show();
    }

    /**
     * 监听刷新任务事件
     * 处理针对指定下标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkStateEvent event) {
        Log.e("aaa", "同步指定下标的任务");
        // The bounds check covers a stale index, for example one recorded before a refresh shrank
        // the list. Only that row's module is re-fetched by its system ID.
        if (mPresenter != null && choiceIndex >= 0 && choiceIndex < listData.size()) {
            String systemID = listData.get(choiceIndex).getSystemID();
            mPresenter.getAiMainModuleData(systemID);
        }

    }

    /**
     * 监听选择的是哪个任务
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdatePositionEvent(UpdatePositionEventBean event) {
        // Runs on a background thread; it only records the index for onRefreshEvent to use later.
        choiceIndex = event.getPosition();
        Log.e("aaa", "点击任务下标：" + event.getPosition());
    }
}
