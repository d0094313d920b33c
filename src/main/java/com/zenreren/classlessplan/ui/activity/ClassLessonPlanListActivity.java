package com.zenreren.classlessplan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;
import com.zenreren.classlessplan.presenter.ClassLessonPlanListPresenter;
import com.zenreren.classlessplan.ui.adapter.ClassLessonPlanAdapter;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.classlessplan.view.ILessonPlanAssignmentListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassLessonPlanListActivity extends BaseActivity
        implements OnRefreshListener, OnItemClickListener
        , ILessonPlanAssignmentListView, OnLoadMoreListener {

    public static final String KEY_BASEURL = "baseUrl";
    private static final String TAG = "ClassLessonPlanListActi";

    protected LoadingLayout loadingLayout;
    protected SmartRefreshLayout refreshLayout;
    protected ClassLessonPlanAdapter mAdapter;
    private long time;
    private boolean isLoading;
    private long loadTime;
    protected EditText editText;
    protected RelativeLayout rl_search;

    protected ClassLessonPlanListPresenter mPresenter;

    private List<LessonPlanAssignmentModel> lessonPlanAssignmentModelList;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_class_lesson_plan_list;
    }

    @Override
    protected String getTitleName() {

        return TextUtils.isEmpty(getIntent().getStringExtra("moduleName"))
                ?getString(R.string.clp_class_lesson_plan)
                :getIntent().getStringExtra("moduleName");
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new ClassLessonPlanListPresenter(this, this
                , getIntent().getStringExtra(KEY_BASEURL)
                ,this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clp_menu_class_lesson_plan, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mPresenter != null) {
            menu.findItem(R.id.menu_search).setVisible(TextUtils.isEmpty(mPresenter.getKeyWord()));
            menu.findItem(R.id.menu_search).getActionView()
                    .findViewById(R.id.img_search).
                    setOnClickListener(this);
            rl_search.setVisibility(TextUtils.isEmpty(mPresenter.getKeyWord()) ? View.GONE : View.VISIBLE);
            String title = TextUtils.isEmpty(getIntent().getStringExtra("moduleName"))
                    ?getString(R.string.clp_class_lesson_plan)
                    :getIntent().getStringExtra("moduleName");
            setTiltlName(TextUtils.isEmpty(mPresenter.getKeyWord()) ? title : "");
            editText.setText(mPresenter.getKeyWord());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_search) {
            Log.e(TAG, "onClick: menu_search");
            SearchNewActivity.launch(ClassLessonPlanListActivity.this
                    , mPresenter.getKeyWord()
                    ,3);
        } else if (id == R.id.img_clear_search) {
            mPresenter.setKeyWord("");
            //刷新一定要走这块代码
            if (!isLoading && System.currentTimeMillis() - loadTime >= 500) {
                refreshLayout.autoRefresh();
            } else {
                mPresenter.removeConnection();
                mPresenter.refreshData();
            }
            invalidateOptionsMenu();
        } else if (id == R.id.edit_text) {
            SearchNewActivity.launch(ClassLessonPlanListActivity.this
                    , mPresenter.getKeyWord()
                    ,3);
        }
    }

    public static void launch(Context c, String baseUrl,String moduleName) {
        LessonPlanListActivity.launch(c,moduleName);
    }

    private int currentEnterItem=-1;
    private void initView() {
        EventBus.getDefault().register(this);
        mToolbar.setBackgroundResource(R.color.transparent);

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.showContent();
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        refreshLayout.setOnLoadMoreListener(this);//上拉加载监听
        refreshLayout.setOnRefreshListener(this);//下拉刷新监听


        lessonPlanAssignmentModelList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassLessonPlanAdapter(this, lessonPlanAssignmentModelList);
        mAdapter.setOnItemClickListenert(this);
        recyclerView.setAdapter(mAdapter);

        View searchView = LayoutInflater.from(this).inflate(R.layout.fsbl_include_search_layout, mToolbar, false);
        mToolbar.setContentInsetStartWithNavigation(0);
        mToolbar.addView(searchView);
        editText = searchView.findViewById(R.id.edit_text);
        editText.setOnClickListener(this);
        searchView.findViewById(R.id.img_clear_search).setOnClickListener(this);
        rl_search = searchView.findViewById(R.id.rl_search);

        refreshLayout.autoRefresh();
        //加载失败，点击重试。
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                refreshLayout.autoRefresh();//加载失败刷新。
            }
        });

        SharedPreferences sp=getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("sp_lesson_plan_review_state",false);
        edit.apply();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isLoading = true;
        currentEnterItem=-1;
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isLoading = true;
        if (mPresenter.isLoadMore()) {
            mPresenter.loadMoreData();
        }

    }

    @Override
    public void onItemClick(int position) {
        Log.e(TAG, "onItemClick: "+position);
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();

        currentEnterItem=position;
        LessonPlanAssignmentModel lessonPlanAssignmentModel = lessonPlanAssignmentModelList.get(position);
        String lessonPlanName=lessonPlanAssignmentModel.getLessonPlanAssignmentName();
        String lessonPlanID=lessonPlanAssignmentModel.getLessonPlanID();
        String teacherID=lessonPlanAssignmentModel.getTeacherID();
        String teacherName=lessonPlanAssignmentModel.getTeacherName();

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp"
                , MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        //bigdata 课程名字
        edit.putString("bigdata_lessonPlanAssignmentName",lessonPlanName);
        edit.apply();

        //bigdata 学生id
        String studentID = mPresenter.getStudentID();

        ClassPlanManager.preparingTarget = lessonPlanAssignmentModel.getPreparingTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa", "requestCode:" + requestCode + "...resultCode:" + resultCode);
        if (requestCode == 7001 && resultCode == 7002) {
            String searchKeyWord = data.getStringExtra("search");
            mPresenter.setKeyWord("" + searchKeyWord);
            invalidateOptionsMenu();
            if (refreshLayout != null) {
                //刷新一定要走这块代码
                if (!isLoading && System.currentTimeMillis() - loadTime >= 500) {
                    refreshLayout.autoRefresh();
                } else {
                    mPresenter.removeConnection();
                    mPresenter.refreshData();
                }
            }
        } else if (requestCode == 502 && resultCode == 503) {
            if (mPresenter != null) {
                mPresenter.removeConnection();
                mPresenter.setSubjectID("" + data.getStringExtra("subject"));
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void loadingSuccess(List<LessonPlanAssignmentModel> data, BasePresenter.LoadStatus loadStatus) {
        isLoading = false;
        loadTime = System.currentTimeMillis();
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            lessonPlanAssignmentModelList.clear();
            refreshLayout.finishRefresh();
        }
        if (data != null) {
            lessonPlanAssignmentModelList.addAll(data);
        }
        if (lessonPlanAssignmentModelList.size() > 0) {
            loadingLayout.showContent();
            refreshLayout.setEnableLoadMore(true);
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText(
                    getString(TextUtils.isEmpty(mPresenter.getKeyWord())
                    ? R.string.clp_no_lesson_plan : R.string.fsbl_search_lesson_plan_empty));
            //动态改变无数据提示的图片
            loadingLayout.setEmptyImage(
                    TextUtils.isEmpty(mPresenter.getKeyWord())
                            ? R.mipmap.fsbl_icon_no_data
                            : R.mipmap.fsbl_icon_search_no_result);
            //列表无数据，搜索统一风格。
            loadingLayout.showNoSearchContentStyle(this,
                    TextUtils.isEmpty(mPresenter.getKeyWord()));
            refreshLayout.setEnableLoadMore(false);
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        Log.e("aaaaa", "isLoadMore?" + mPresenter.isLoadMore());
        if (mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        mAdapter.updateKeyword(mPresenter.getKeyWord());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int errorType) {
        isLoading = false;
        loadTime = System.currentTimeMillis();
        if (loadingLayout != null) {
            loadingLayout.showError();
            loadingLayout.setErrorText(getString(errorType == 1 ?
                    R.string.fsbl_net_error_connection : R.string.fsbl_net_error));
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadingFailure(String errorMsg) {

    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
            if (mPresenter != null) {
                mPresenter.removeConnection();
                mPresenter.pushBigData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(MessageEvent event) {

        if (event.getMessage().equals("upDateStudyTime")) {
            Log.e("aaaa", "ClassLessonPlanListActi,"+"upDateStudyTime"+currentEnterItem);
            if (mPresenter != null) {
                int studyTime = event.getStudyTime();
                Log.e("aaaaa", "studyTime:" + studyTime);
                if (currentEnterItem!=-1) {//列表中正在进行的
                    if (lessonPlanAssignmentModelList != null && currentEnterItem < lessonPlanAssignmentModelList.size()) {
                        lessonPlanAssignmentModelList.get(currentEnterItem)
                                .setStudyTime(
                                        lessonPlanAssignmentModelList.get(currentEnterItem).getStudyTime() + studyTime);
                        ClassLessonPlanListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                mAdapter.notifyItemChanged(currentEnterItem);
                            }
                        });
                    }
                }
            }
        }
    }
}
