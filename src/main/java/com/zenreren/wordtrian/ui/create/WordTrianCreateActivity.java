/*
 * Screen that lists exam targets and lets the user publish a study plan for one of them.
 * setUpViewAndData creates the shared list and the presenter, then initView registers for EventBus
 * and starts an automatic refresh, which reaches onRefresh and the presenter. The presenter's
 * loadingSuccess and loadingFailure callbacks refill the list, switch the loading layout and
 * toggle the complete menu item. Choosing that item publishes the adapter's selected bean, and
 * createPlanCallBack waits 500 ms before it leaves the screen. clickTime acts as a shared
 * debounce: choice events and menu taps within 500 ms of the last recorded action are ignored.
 */
package com.zenreren.wordtrian.ui.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.CreateEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordTrianCreateActivity extends BaseActivity implements IWordTrainCreateView,
        OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private WordTrainCreatePresenter mPresenter;
    private CreateAdapter mAdapter;
    /**
     * The same list instance is handed to CreateAdapter, so it is always changed in place
     * (clear/addAll) and never reassigned; choice indexes from the adapter index into it directly.
     */
    private List<CreateBean> listTargetExams;
    private LoadingLayout mLoadingLayout;
    /**
     * Set just before leaving after a successful publish so that onDestroy skips logoutSystem.
     */
    private boolean isGotoTrainMainPage;
    /**
     * True only after a non-empty list loaded; it drives the visibility of the complete menu item.
     */
    private boolean isLoadSuccess;

    /**
     * state 0 gives the first-time title and, after publishing, opens the training page; any other
     * value gives the switch title and simply finishes.
     */
    public static void launcher(final Context context, int state) {
        Intent intent = new Intent(context, WordTrianCreateActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wtc_activity_word_review_bulid;
    }

    @Override
    protected String getTitleName() {

        int state = getIntent().getIntExtra("state", 0);

        if (state == 0) return "选择考试目标";
        return "切换考试目标";
    }


    @Override
    protected void setUpViewAndData() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        listTargetExams = new ArrayList<>();
        mPresenter = new WordTrainCreatePresenter(this, this, this);

        initView();
    }

    @Override
    public void createPlanCallBack(boolean callBack) {
        if (callBack) {
            // Recording the time here makes onTaskChoice and onOptionsItemSelected ignore input
            // during the delay that follows.
            clickTime = System.currentTimeMillis();
            DialogManager.getInstance().showToast(this, 2, R.string.wtc_publish_success);

            //先等500毫秒再切换后面的页面
            Single.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        // Set in both branches before finish, so a successful publish never
                        // triggers logoutSystem in onDestroy; the timer is bound to this activity,
                        // so nothing runs if it is destroyed first.
                        isGotoTrainMainPage = true;

                        clickTime = System.currentTimeMillis();
                        int state = getIntent().getIntExtra("state", 0);
                        if (state == 0) {

                            WordTrainManager.launch(this, 1);
                            finish();
                        } else {
                            // For other states the flag is the only signal of the new plan, and
                            // the activity just closes.
                            WordTrainManager.hasWordSumbit = true;
                            finish();
                        }

                    });
        } else {
            DialogManager.getInstance().showToast(this, 0, R.string.wtc_publish_failure);

        }
    }

    @Override
    public void showLoadingPg() {
    }

    @Override
    public void loadingSuccess(final List<CreateBean> listTargetExams, BasePresenter.LoadStatus loadStatus) {
        // The parameter shadows the field; the field is cleared first so a null or empty result
        // leaves the adapter with no rows.
        this.listTargetExams.clear();
        if (listTargetExams == null || listTargetExams.size() == 0) {
            mLoadingLayout.showEmpty();
            mLoadingLayout.setEmptyText("暂无考试目标");
            isLoadSuccess = false;
        } else {
            isLoadSuccess = true;

            mLoadingLayout.showContent();
            this.listTargetExams.addAll(listTargetExams);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        mAdapter.notifyDataSetChanged();
        // Re-runs onPrepareOptionsMenu so the complete item follows the new isLoadSuccess value.
        invalidateOptionsMenu();

    }

    @Override
    public void loadingFailure(int loadStatus) {

        // A failed load hides the complete item as well, so no stale selection can be published.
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
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null && !isGotoTrainMainPage) {
            mPresenter.logoutSystem();
        }
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Registered before the first refresh so that choice events from the list are received
        // from the start.
        EventBus.getDefault().register(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundResource(R.color.transparent);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.transparent);

        setRecycleViewConfig(recyclerView);

        // The adapter is created before autoRefresh because loadingSuccess calls
        // mAdapter.notifyDataSetChanged without a null check.
        mAdapter = new CreateAdapter(listTargetExams);


        refreshLayout.setOnRefreshListener(this);//刷新监听器注册
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        RefreshHeader theHeader = refreshLayout.getRefreshHeader();
        if (theHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) theHeader).setAccentColor(Color.WHITE);//设置头部文字颜色
        }


        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();

        // autoRefresh goes through the listener set above, so the first load takes the same path
        // as a pull-to-refresh.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChoice(CreateEventBean eventBean) {

        // Example: a choice event 300 ms after a tap or publish is dropped; one 600 ms after is
        // applied and resets clickTime.
        if (System.currentTimeMillis() - clickTime < 500) return;
        if (mAdapter == null) return;

        clickTime = System.currentTimeMillis();

        int currentPosition = eventBean.getChoiceIndex();
        mAdapter.updateChoiceIndex(currentPosition);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wtc_menu_create, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item exists only after onCreateOptionsMenu inflated wtc_menu_create, which defines
        // menu_complete.
        menu.findItem(R.id.menu_complete).setVisible(isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Taps inside the debounce window are consumed by returning true, so the base class never
        // sees them.
        if (System.currentTimeMillis() - clickTime < 500)
            return true;

        if (item.getItemId() == R.id.menu_complete) {
            //选择框
            if (mAdapter == null) return true;

            int choiceIndex = mAdapter.getChoiceIndex();
            // -1 means no target is selected yet; any other index refers to listTargetExams
            // because the adapter shares that list.
            if (choiceIndex == -1) {
                DialogManager.getInstance().showToast(this, 1, "请选择一个考试目标");
                return true;
            }

            CreateBean createBean = listTargetExams.get(choiceIndex);
            mPresenter.creatBuildPlan(this, createBean);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
