/*
 * Lists the user's study footprint records in a list that can be refreshed and paged. The activity
 * is the view for FootTracePresenter. Segment taps, calendar range picks and EventBus refresh
 * events set the date range on the presenter and call refreshData, which goes through the refresh
 * layout to presenter.onRefresh. Results come back through loadingSuccess or loadingFailure, which
 * end the refresh and load-more indicators and update the shared dataList that the adapter
 * renders. Item taps pick a destination screen from the record's sysID.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.footTrace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonFootTrace;
import com.zenreren.homepage.utils.PushMessageControlUtils;
import com.zenreren.homepage.view.OnCalendarPopSelectListener;
import com.zenreren.homepage.view.SegmentedControlItem;
import com.zenreren.homepage.view.SegmentedControlView;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIFootTraceActivity extends BaseActivity implements IFootTraceView, OnCalendarPopSelectListener,
        OnRefreshListener, OnLoadMoreListener, FootTraceAdapter.IPersonTraceClick {
    /**
     * Created in setUpViewAndData before initView runs, since initView's listeners and its first
     * refreshData call reach into it.
     */
    private FootTracePresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private FootTraceAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced. onItemClick also indexes into it by adapter
     * position.
     */
    private List<PersonFootTrace> dataList;
    private SegmentedControlView segmentedControlView;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, AIFootTraceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_foot_trace;
    }

    @Override
    protected String getTitleName() {
        return "学习足迹";
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new FootTracePresenter(this, this, this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so onRefreshEvent only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        dataList = new ArrayList<>();
        segmentedControlView = findViewById(R.id.segmentedControlView);
        List<SegmentedControlItem> segmentedControlItems = new ArrayList<>();
        segmentedControlItems.add(new SegmentedControlItem("近一周"));
        segmentedControlItems.add(new SegmentedControlItem("近一月"));
        segmentedControlItems.add(new SegmentedControlItem("近半年"));
        segmentedControlView.addItems(segmentedControlItems);
        segmentedControlView.setOnSegItemClickListener((item, position) -> {
            // The preset range index (0, 1 or 2 for the three segments) is set before refreshing,
            // so the request uses the new range.
            mPresenter.updateRequestDate(position);
            refreshData();
        });
        loadingLayout = findViewById(R.id.loading_layout);
        // The content view is shown at start; it switches to the empty state only after a
        // successful load that leaves no rows.
        loadingLayout.showContent();
        adapter = new FootTraceAdapter(dataList);
        adapter.setiPersonTraceClick(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshData();
    }


    private void refreshData() {
        // Guards calls made before initView has found the layout.
        if (refreshLayout == null) return;
        // An idle layout is refreshed with autoRefresh so the header shows, and its refresh
        // listener then reaches onRefresh. When a refresh or load-more is already running,
        // onRefresh is called directly so the new range is still requested.
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        } else {
            onRefresh(refreshLayout);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ai_menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_calendar) {
            mPresenter.showCalendarDialog(getSupportFragmentManager(), ToolsUtils.getViewHeight(mToolbar), this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingSuccess(List<PersonFootTrace> personFootTraceList, BasePresenter.LoadStatus status) {
        refreshLayout.finishRefresh();
        // A REFRESH result replaces the rows, and any other status appends them. For example, 20
        // rows plus a load-more page of 10 gives 30, while a refresh returning 10 gives 10.
        if (status == BasePresenter.LoadStatus.REFRESH) {
            dataList.clear();
        }
        // When the presenter reports no further pages, the footer is switched to its no-more-data
        // state; otherwise load-more is simply finished.
        if (!mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        dataList.addAll(personFootTraceList);
        adapter.notifyDataSetChanged();

        // The empty check runs on the merged list, so an empty later page leaves the earlier rows
        // visible.
        if (dataList.size() == 0) {
            loadingLayout.showEmpty();
            loadingLayout.findViewById(R.id.now_not_data).setBackgroundColor(0xfff7f7f7);
            loadingLayout.setEmptyText("暂无数据");
        } else {
            loadingLayout.showContent();
        }
    }

    @Override
    public void loadingFailure(int errorType) {
        refreshLayout.finishRefresh();
        // Both indicators are ended because the failure can follow either a refresh or a
        // load-more, and the current rows are kept.
        refreshLayout.finishLoadMore();
        ToastHelper.showToast(this,2,"获取失败，请重试~");
    }

    @Override
    public void onSelect(Date startDate, Date endDate) {
        // A custom range matches none of the presets, so the segment selection is cleared before
        // the new dates are set.
        segmentedControlView.cleanSelectState();
        mPresenter.updateRequestDate(startDate, endDate);
        refreshData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.onLoadMore();
    }

    /**
     * 学习足迹 学习详情 点击
     */
    @Override
    public void onItemClick(String sysID, String appID, int position) {
        Log.e("aaaa", "item被点击了" + appID);
        // The record is looked up by position in dataList, the adapter's backing list. Its own
        // sysID picks the destination, while the sysID argument is used only in the fallback
        // branch.
        PersonFootTrace footTrace = dataList.get(position);
        if (TextUtils.equals(footTrace.getSysID(), "626")) {
            ClassLessonTransparentActivity.launch(this, footTrace.getTaskID(), appID);
        } else if (TextUtils.equals(footTrace.getSysID(), "624")) {
            WordTrainManager.launch(this, 0);
        } else {
            //通用的推送消息点击事件接收者
            PushMessageControlUtils.pushMessageReceiverControl(this, sysID, appID, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FootTrackRefreshEvent event) {
        Log.e("aaa", "收到刷新通知");
        // The refresh runs 2000 ms after the event on the main thread, and RxLife drops it if the
        // activity is destroyed first.
        Single.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    refreshData();
                });
    }
}
