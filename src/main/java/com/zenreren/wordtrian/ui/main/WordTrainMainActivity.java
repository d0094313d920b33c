/*
 * Shows a pull-to-refresh list of word-training plans and keeps a single adjust-task menu item in
 * step with whether the last load returned data. A refresh gesture, or the automatic refresh at
 * start-up, goes to the presenter. The presenter then calls back with loadingSuccess or
 * loadingFailure. Those callbacks fill the shared list, switch the loading layout and re-evaluate
 * the menu. Flags held in WordTrainManager and VipManager, set by other screens, decide in
 * onResume whether to reload or only re-bind the rows.
 */
package com.zenreren.wordtrian.ui.main;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.widget.LoadingLayout;

public class WordTrainMainActivity extends BaseActivity implements OnRefreshListener, IWordReviewMainView {

    private SmartRefreshLayout refreshLayout;
    private WordTrainMainPresenter mPresenter;
    private WordTrainListAdapter mAdapter;
    private List<PlanListModel> listTargetExams;
    private LoadingLayout mLoadingLayout;
    /**
     * Set only by the load callbacks; onPrepareOptionsMenu reads it to show or hide the
     * adjust-task item.
     */
    private boolean isLoadSuccess;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_word_train_main;
    }

    @Override
    protected void setUpViewAndData() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(0);
        }
        // Created before initView because the adapter keeps this same list instance, so later
        // loads change it in place and then notify.
        listTargetExams = new ArrayList<>();

        int enterType = getIntent().getIntExtra("enterType",0);

        // The activity serves as context, view callback and lifecycle owner; an enterType of 1
        // lets the presenter skip its configuration step. The intent's enterType defaults to 0
        // when absent.
        mPresenter = new WordTrainMainPresenter(this, this, this, enterType);

        initView();

    }

    private void initView(){
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundResource(R.color.transparent);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.transparent);
        setRecycleViewConfig(recyclerView);

        mAdapter = new WordTrainListAdapter(listTargetExams);

        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used, because each load replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        RefreshHeader header = refreshLayout.getRefreshHeader();
        if (header instanceof ClassicsHeader) {
            ((ClassicsHeader) header).setAccentColor(Color.WHITE);
        }
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(0);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();

        // Triggers onRefresh, so mPresenter must already exist, which setUpViewAndData ensures by
        // creating it first.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void showLoadingPg() {
    }

    @Override
    public void loadingSuccess(List<PlanListModel> data, BasePresenter.LoadStatus loadType) {
        // The list is cleared before the empty check, so a load with no data also removes the old
        // rows. For example, three plans fill three rows, and the first becomes
        // WordTrainManager.planListModel.
        listTargetExams.clear();
        if (data != null && data.size() != 0) {
            isLoadSuccess = true;
            mLoadingLayout.showContent();
            listTargetExams.addAll(data);
            WordTrainManager.planListModel = data.get(0);
        } else {
            mLoadingLayout.showEmpty();
            isLoadSuccess = false;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        mAdapter.notifyDataSetChanged();
        // Makes onPrepareOptionsMenu run again, so the menu item follows isLoadSuccess.
        invalidateOptionsMenu();
    }

    @Override
    public void loadingFailure(int cmd) {
        isLoadSuccess = false;
        invalidateOptionsMenu();
        if (mLoadingLayout != null) {
            mLoadingLayout.showError();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a submission was flagged, the list reloads fully through onRefresh; otherwise only
        // the rows are redrawn. Both flags are then reset so the next resume starts clean.
        if (WordTrainManager.hasWordSumbit) {
            //刷新界面 更新进度条
            refreshLayout.autoRefresh();
        } else {
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }

        WordTrainManager.hasWordSumbit = false;
        WordTrainManager.clear();

        // The VIP flag is cleared only when rows exist, so with an empty list it stays set until a
        // later resume has data to redraw.
        if (VipManager.isVipStateRefresh && mAdapter != null && (listTargetExams!=null && listTargetExams.size()>0)) {
            mAdapter.notifyDataSetChanged();
            VipManager.isVipStateRefresh = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wtl_menu_adjust_task, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_adjust_task);
        item.setVisible(isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignores taps less than 500 ms after the last accepted one, and clickTime is not updated
        // for them. A tap at 1000 ms is accepted, one at 1300 ms is dropped, and one at 1600 ms is
        // measured against 1000 ms and accepted.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        clickTime = System.currentTimeMillis();
        int id = item.getItemId();

        if (id == R.id.menu_adjust_task) {
            // The 1 passed here is the same value that the presenter treats as an earlier
            // successful login.
            WordTrainManager.launchCreate(this, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.logoutSystem();
        }
    }

    @Override
    protected String getTitleName() {
        return "生词训练";
    }
}
