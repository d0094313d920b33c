/*
 * Shows the first-level list of resource folders for one training model, with pull-to-refresh,
 * time ordering, a grade filter and a search bar. Every reload goes through the refresh layout:
 * its refresh callback asks EnglishTrainResFolderPresenter for data, and the presenter answers
 * through loadingSuccess, loadingFailure and getGradeList. The presenter also holds the query
 * state (search text, order flag, train level). Click handlers and activity results change that
 * state and then trigger another refresh. Tapping a folder opens the second-level list with the
 * current model and level. EventBus messages and a static flag on EnglishTrainManager can also
 * force a reload.
 */
package com.zenreren.englishtrain.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResFolderView;
import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.presenter.EnglishTrainResFolderPresenter;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.view.adapter.ResFolderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.view.activity.SearchActivity;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一级资源目录
 */
public class EnglishTrainResourceListActivity extends BaseActivity implements IResFolderView, OnRefreshListener, OnItemClickListener {
    private static final String TAG = "EnglishTrainResourceLis";
    protected LoadingLayout mLoadingView;
    protected SmartRefreshLayout mRefreshLayout;
    protected ResFolderAdapter mAdapter;
    protected TextView tv_allGrade;
    protected ImageView img_chearSearch;
    protected LinearLayout ll_search;
    protected EnglishTrainResFolderPresenter mPresenter;
    /**
     * Backing list handed to the adapter; loadingSuccess fills it in place, and onItemClick reads
     * it by position.
     */
    private List<ResourceFolder> resourceFolderList;
    /**
     * Time in milliseconds of the last accepted item click, used to drop repeated taps.
     */
    private long time;
    private ImageView imgAllGrade;
    private EditText searchContent;
    /**
     * True while the search bar is visible; while it is set, onPrepareOptionsMenu hides the select
     * menu item.
     */
    private boolean isShowSeacherView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_resource_list;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("trainName");
    }

    @Override
    protected void setUpViewAndData() {
        // The training model comes from the launch extra and falls back to 0 when absent. The
        // presenter must exist before initView and the auto refresh, because the refresh callback
        // calls it.
        mPresenter = new EnglishTrainResFolderPresenter(this, this, this, getIntent().getIntExtra("trainModel", 0));
        initView();
        // autoRefresh animates the header and fires onRefresh, which performs the first request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void loadingSuccess(List<ResourceFolder> list, BasePresenter.LoadStatus status) {
        // loadingView is the inherited loading indicator, separate from mLoadingView, and is
        // hidden only when it is set.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The list is cleared and refilled in place, and the adapter is notified at the end so the
        // rows match the latest response.
        resourceFolderList.clear();
        resourceFolderList.addAll(list);
        mRefreshLayout.finishRefresh();
        if (list.size() > 0) {
            mLoadingView.showContent();
            findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
            findViewById(R.id.img_time).setVisibility(View.VISIBLE);
        } else {
            mLoadingView.showEmpty();
            // With no search text, the empty state reads as plain no-content; with search text, it
            // shows the search-no-result text and icon. For example, content "" picks
            // fsbl_temp_no_content and fsbl_icon_no_data.
            mLoadingView.setEmptyText(getString(TextUtils.isEmpty(mPresenter.getContent()) ? R.string.fsbl_temp_no_content : R.string.fsbl_search_lesson_plan_empty));
            mLoadingView.setEmptyImage(TextUtils.isEmpty(mPresenter.getContent()) ?
                    R.mipmap.fsbl_icon_no_data : R.mipmap.fsbl_icon_search_no_result);
            mLoadingView.showNoSearchContentStyle(EnglishTrainResourceListActivity.this, TextUtils.isEmpty(mPresenter.getContent()));
            findViewById(R.id.tv_time).setVisibility(View.GONE);
            findViewById(R.id.img_time).setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingFailure(int code) {
        // On failure only the refresh spinner stops; the previous rows stay on screen.
        mRefreshLayout.finishRefresh();
    }

    private void initView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_main_data);
        // After inflate the ViewStub leaves the view tree, so a second call finds null and skips
        // all setup. The views and the EventBus registration are therefore set up once.
        if (viewStub != null) {
            viewStub.inflate();
            mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setBackgroundColor(0xFFF7F7F7);
            RefreshHeader header = mRefreshLayout.getRefreshHeader();
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).setAccentColor(0xFF666666);
            }

            resourceFolderList = new ArrayList<>();
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new ResFolderAdapter(this, resourceFolderList);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setBackgroundColor(0xFFF7F7F7);
            mLoadingView = (LoadingLayout) findViewById(R.id.loading_layout);
            mLoadingView.setEmpty(R.layout.et_empty_layout);
            findViewById(R.id.tv_time).setOnClickListener(this);
            findViewById(R.id.img_time).setOnClickListener(this);

            ll_search = (LinearLayout) findViewById(R.id.ll_search);
            ll_search.setVisibility(View.GONE);

            searchContent = (EditText) findViewById(R.id.edit_text);
            img_chearSearch = (ImageView) findViewById(R.id.img_clear_search);
            img_chearSearch.setOnClickListener(this);
            ll_search.setOnClickListener(this);
            searchContent.setOnClickListener(this);

            // Registered here and unregistered in onPause when finishing, otherwise in onDestroy.
            EventBus.getDefault().register(this);

            tv_allGrade = (TextView) findViewById(R.id.tv_grade);
            imgAllGrade = (ImageView) findViewById(R.id.img_grade);
            // The grade arrow stays invisible, and the grade label has no click listener, until
            // getGradeList delivers the level list.
            imgAllGrade.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Called by the refresh layout both on a pull and on each autoRefresh, so every reload
        // path ends in this one request.
        mPresenter.requestInfo();
    }

    public static void launch(Context context, String name, int model) {
        Intent intent = new Intent(context, EnglishTrainResourceListActivity.class);
        intent.putExtra("trainModel", model);
        intent.putExtra("trainName", name);
        context.startActivity(intent);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, EnglishTrainResourceListActivity.class);
        // Started for result with code 2020 and no extras, so the model read in setUpViewAndData
        // falls back to 0.
        activity.startActivityForResult(intent, 2020);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The null check skips the request if the presenter has not been created yet.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_time || viewId == R.id.img_time) {
            // Flips the sort order in the presenter and mirrors it on the selected state of the
            // arrow and the clicked view, then reloads with the new order.
            mPresenter.setOrder(!mPresenter.isOrder());
            findViewById(R.id.img_time).setSelected(mPresenter.isOrder());
            v.setSelected(mPresenter.isOrder());
            mRefreshLayout.autoRefresh();
        } else if (viewId == R.id.img_search) {
            // 打开搜索界面
            SearchActivity.launch(EnglishTrainResourceListActivity.this, mPresenter.getContent(), 2);
        } else if (viewId == R.id.img_select) {
            EnglishTrainTypeChoiceActivity.launch(EnglishTrainResourceListActivity.this, mPresenter.getTrainLevel());
        } else if (viewId == R.id.edit_text) {
            SearchActivity.launch(EnglishTrainResourceListActivity.this, mPresenter.getContent(), 2);
        } else if (viewId == R.id.img_clear_search) {
            // Clearing empties both the text box and the presenter's query, hides the bar and
            // rebuilds the menu so the select item reappears, then reloads the unfiltered list.
            searchContent.setText("");
            mPresenter.setContent("");
            isShowSeacherView = false;
            invalidateOptionsMenu();
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            mRefreshLayout.autoRefresh();
        } else if (viewId == R.id.tv_grade || viewId == R.id.img_grade) {
            // 显示年级选择弹框
            tv_allGrade.setSelected(true);
            // The label is marked selected here; getGradeList resets it to unselected.
            mPresenter.showResourceFromDialog(v);
        }

    }

    @Override
    public void onItemClick(int position) {
        // A tap within 500 ms of the last accepted one is ignored. For example, taps at 1000 and
        // 1300 ms give 300 < 500, so the second is dropped; time only moves on accepted taps.
        if (System.currentTimeMillis() - time < 500L) {
            return;
        } else time = System.currentTimeMillis();
        ResourceFolder folder = resourceFolderList.get(position);
        // 跳转二级资源目录
        EnglishTrainResourceSecondListActivity.launch(this, folder.getFolderName(), getIntent().getIntExtra("trainModel", 0), mPresenter.getTrainLevel());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_rescource_main_list_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The select item is hidden while the search bar is shown. Its action-view listeners are
        // rebound on every call, and each invalidateOptionsMenu leads back here.
        menu.findItem(R.id.menu_select).setVisible(!isShowSeacherView);
        menu.findItem(R.id.menu_select).getActionView().findViewById(R.id.img_search).setOnClickListener(this);
        menu.findItem(R.id.menu_select).getActionView().findViewById(R.id.img_select).setOnClickListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // The pair 7001/7002 carries the search text under "search". Non-empty text shows the
        // search bar and hides the select item, and either way the query is updated and the list
        // reloads.
        if (requestCode == 7001 && resultCode == 7002) {
            String searchContentData = data.getStringExtra("search") + "";
            if (!TextUtils.isEmpty(searchContentData)) {
                findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                isShowSeacherView = true;
                invalidateOptionsMenu();
            } else {
                findViewById(R.id.ll_search).setVisibility(View.INVISIBLE);
                isShowSeacherView = false;
                invalidateOptionsMenu();
            }
            if (searchContent != null)
                searchContent.setText(searchContentData);
            if (mPresenter != null)
                mPresenter.setContent(searchContentData);
            if (mRefreshLayout != null)
                mRefreshLayout.autoRefresh();
        } else if (requestCode == 205 && resultCode == 206) {
            // The pair 205/206 carries the chosen level under "levelID"; the current level is kept
            // if the extra is missing.
            int levelId = data.getIntExtra("levelID", mPresenter.getTrainLevel());
            if (mPresenter != null)
                mPresenter.setTrainLevel(levelId);
            if (mRefreshLayout != null)
                mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, not on an ordinary pause, so the
        // subscription stays active while another screen is on top.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);

            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Checked first so only a subscription still active after onPause is removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on a background thread, not the main thread; it only asks the presenter for data.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("upDateHistoryTrain")) {
            Log.e("aaaa", TAG + ",upDateHistoryTrain");
            // mRefreshLayout being set shows that initView has run, so the presenter and views
            // exist.
            if (mRefreshLayout != null)
                mPresenter.requestInfo();
        } else if ("updataMsg".equals(messageEvent)) {

        }
    }

    @Override
    public void getGradeList(List<TrainLevel> trainLevelList, int levelId) {
        // A null list leaves the grade selector disabled.
        if (trainLevelList == null) return;
        tv_allGrade.setSelected(false);
        tv_allGrade.setOnClickListener(this);
        imgAllGrade.setVisibility(View.VISIBLE);
        imgAllGrade.setOnClickListener(this);
        // The label takes the name of the level whose ID matches levelId; with no match, it keeps
        // its previous text.
        for (TrainLevel trainLevel : trainLevelList) {
            if (levelId == trainLevel.getLevelID()) {
                tv_allGrade.setText(trainLevel.getLevelName());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh2 is a static flag read through EnglishTrainManager; it is reset to 0 when seen,
        // so each time it is set it triggers only one reload.
        if(EnglishTrainManager.refresh2 == 1){
            EnglishTrainManager.refresh2 = 0;
            if(mRefreshLayout != null){
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
