/*
 * Lists lesson plans with pull-to-refresh and paging, optionally filtered by a course class read
 * from saved preferences. setUpViewAndData creates the presenter, wires the refresh layout and
 * adapter, loads the filter and starts the first refresh. The presenter reports back through
 * loadingSuccess and the two loadingFailure methods. On item click the plan's details go into
 * ClassPlanManager's static fields and preferences, then a courseware choice dialog or the detail
 * screen opens. currentEnterItem remembers the opened row so updateLessonPlanAssignmentModel can
 * store returned courseware on it; a refresh resets it.
 */
package com.zenreren.classlessplan.ui.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CourseWareInfoBean;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;
import com.zenreren.classlessplan.presenter.ClassLessonPlanListPresenter;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareBean;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareDialog;
import com.zenreren.classlessplan.view.ILessonPlanAssignmentListView;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.LoadingLayout;

/**
 * 课堂教案列表：按上课班级筛选，点击教案进入课件详情；教案分配了多个课件时先选择课件
 */
public class LessonPlanListActivity extends BaseActivity
        implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, ILessonPlanAssignmentListView {

    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerCondition;
    private TextView tvCondition;
    private LessonPlanAdapter mAdapter;
    private ClassLessonPlanListPresenter mPresenter;

    /**
     * Backing list shared with mAdapter; it is changed in place and the adapter notified, so it
     * must not be replaced.
     */
    private final List<LessonPlanAssignmentModel> lessonPlanAssignmentModelList = new ArrayList<>();
    /**
     * Filter options parsed from preferences; with fewer than two entries the filter control stays
     * hidden.
     */
    private final List<CourseClassCondition> conditionList = new ArrayList<>();
    /**
     * Index into conditionList of the active filter; starts at the first entry.
     */
    private int choiceConditionIndex;
    /**
     * Row most recently opened, or -1 when none or after a refresh, since positions can shift with
     * new data.
     */
    private int currentEnterItem = -1;

    /**
     * The module name becomes the screen title; a missing or empty one falls back to the default
     * title.
     */
    public static void launch(Context context, String moduleName) {
        Intent intent = new Intent(context, LessonPlanListActivity.class);
        intent.putExtra("moduleName", moduleName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_lesson_plan_list;
    }

    @Override
    protected String getTitleName() {
        return TextUtils.isEmpty(getIntent().getStringExtra("moduleName"))
                ? getString(R.string.clp_class_lesson_plan)
                : getIntent().getStringExtra("moduleName");
    }

    @Override
    protected void setUpViewAndData() {
        // The presenter receives the base server address stored by AddressOperater.
        mPresenter = new ClassLessonPlanListPresenter(this, this,
                new AddressOperater(this).getBaseAddress(), this);

        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more stays off until loadingSuccess finds that more pages remain.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Retry taps within 500 ms of the last click are ignored. The inherited clickTime is
        // shared with onItemClick, so those taps also debounce each other.
        loadingLayout.setRetryListener(v -> {
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            refreshLayout.autoRefresh();
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LessonPlanAdapter(lessonPlanAssignmentModelList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        //上课班级筛选：班级取自登录时保存的课程班级
        tvCondition = findViewById(R.id.tv_condition);
        recyclerCondition = findViewById(R.id.recycler_condition);
        recyclerCondition.setLayoutManager(new LinearLayoutManager(this));
        // The filter classes are a JSON list stored under this key; a missing or empty value
        // leaves the filter empty.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        String courseClasses = sp.getString("key_course_class_ai", "");
        if (!TextUtils.isEmpty(courseClasses)) {
            // fromJson throws before addAll on malformed JSON, so a parse failure is only logged
            // and leaves the filter empty.
            try {
                List<CourseClassCondition> list = new Gson().fromJson(courseClasses,
                        new TypeToken<List<CourseClassCondition>>() {
                        }.getType());
                if (list != null) {
                    conditionList.addAll(list);
                }
                //全部班级没有课程名，选择列表的行也显示“全部”
                for (CourseClassCondition condition : conditionList) {
                    // Writes the display name back into each entry, so entries that had no course
                    // name now carry the fallback label as their course name.
                    condition.setCourseName(conditionName(condition));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A single class or none leaves nothing to choose, so the control is hidden.
        if (conditionList.size() > 1) {
            tvCondition.setVisibility(View.VISIBLE);
            // choiceConditionIndex is still 0 here, so the first entry's name is shown.
            tvCondition.setText(conditionName(conditionList.get(choiceConditionIndex)));
            tvCondition.setOnClickListener(this);
        } else {
            tvCondition.setVisibility(View.GONE);
        }

        // Triggers onRefresh, which performs the first load.
        refreshLayout.autoRefresh();
    }

    private String conditionName(CourseClassCondition condition) {
        // A null or empty course name displays as the fallback label.
        return TextUtils.isEmpty(condition.getCourseName()) ? "全部" : condition.getCourseName();
    }

    /**
     * A second tap on the filter hides the list. Otherwise a new adapter is built on each open,
     * given the current index.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_condition) {
            if (recyclerCondition.getVisibility() == View.VISIBLE) {
                recyclerCondition.setVisibility(View.GONE);
                return;
            }
            ConditionChoiceAdapter conditionAdapter = new ConditionChoiceAdapter(conditionList, choiceConditionIndex);
            conditionAdapter.setOnItemClickListener(position -> {
                recyclerCondition.setVisibility(View.GONE);
                // Choosing the active class only closes the list, so no reload happens.
                if (position == choiceConditionIndex) {
                    return;
                }
                choiceConditionIndex = position;
                CourseClassCondition condition = conditionList.get(position);
                tvCondition.setText(conditionName(condition));
                // The new group id must be set before autoRefresh, whose onRefresh calls
                // refreshData; removeConnection runs in between.
                mPresenter.setGroupID(condition.getCourseClassID());
                mPresenter.removeConnection();
                refreshLayout.autoRefresh();
            });
            recyclerCondition.setAdapter(conditionAdapter);
            recyclerCondition.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Because this resets currentEnterItem, a choice dialog that returns after a refresh
        // updates no row.
        currentEnterItem = -1;
        mPresenter.refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // When isLoadMore reports no further pages, the footer shows the no-more-data state
        // instead of loading.
        if (mPresenter.isLoadMore()) {
            mPresenter.loadMoreData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // Ignores positions outside the current list, for example after the data changed.
        if (position < 0 || position >= lessonPlanAssignmentModelList.size()) {
            return;
        }
        currentEnterItem = position;
        LessonPlanAssignmentModel model = lessonPlanAssignmentModelList.get(position);
        String lessonPlanName = model.getLessonPlanAssignmentName();
        String lessonPlanID = model.getLessonPlanID();
        String teacherID = model.getTeacherID();
        String teacherName = model.getTeacherName();

        // Saves the plan name under a fixed key; each item click overwrites it and the
        // ClassPlanManager static fields below.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        sp.edit().putString("bigdata_lessonPlanAssignmentName", lessonPlanName).apply();

        ClassPlanManager.preparingTarget = model.getPreparingTarget();
        ClassPlanManager.LessonPlanAssignmentName = lessonPlanName;
        ClassPlanManager.LessonPlanID = lessonPlanID;

        List<CourseWareInfoBean> subjectTextlist = model.getSubjectTextlist();
        //课堂教案被分配到多个课件时，先选择课件
        if (model.getResNum() > 1 || (subjectTextlist != null && subjectTextlist.size() > 1)) {
            ChoiceCourseWareBean choiceBean = new ChoiceCourseWareBean();
            choiceBean.setLessonPlanID(lessonPlanID);
            choiceBean.setLessonPlanName(lessonPlanName);
            choiceBean.setTeacherID(teacherID);
            choiceBean.setTeacherName(teacherName);
            choiceBean.setUserID(CurrentUser.UserID);
            ChoiceCourseWareDialog.launch(getSupportFragmentManager(), subjectTextlist, choiceBean);
        } else {//已分配一个课件,直接进入
            // The courseware id and name stay empty unless exactly one courseware is attached.
            // Example: resNum 1 and a null list open the detail screen with an empty id and name.
            String resID = "";
            String resName = "";
            if (subjectTextlist != null && subjectTextlist.size() == 1) {
                resID = subjectTextlist.get(0).getResID();
                resName = subjectTextlist.get(0).getResName();
            }
            // The TextUtils checks turn a null courseware id or name into an empty string; the
            // plan name is passed both second and last.
            MainTextExplainDetailsActivity.launch(this, lessonPlanID, lessonPlanName,
                    TextUtils.isEmpty(resID) ? "" : resID, TextUtils.isEmpty(resName) ? "" : resName,
                    teacherID, teacherName, CurrentUser.UserID, lessonPlanName);
        }
    }

    /**
     * 选择课件弹窗关闭时回传其课件列表（弹窗自行请求到的也一并带回），下次打开同一教案时不再请求
     */
    public void updateLessonPlanAssignmentModel(List<CourseWareInfoBean> list, int choiceIndex) {
        // Ignores the result when no row is current, as after a refresh, or when the index is out
        // of range.
        if (currentEnterItem >= 0 && currentEnterItem < lessonPlanAssignmentModelList.size()) {
            lessonPlanAssignmentModelList.get(currentEnterItem).setSubjectTextlist(list);
        }
    }

    @Override
    public void loadingSuccess(List<LessonPlanAssignmentModel> data, BasePresenter.LoadStatus loadStatus) {
        // A REFRESH result replaces the list; any other status appends a page.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            lessonPlanAssignmentModelList.clear();
            refreshLayout.finishRefresh();
        }
        if (data != null) {
            lessonPlanAssignmentModelList.addAll(data);
        }
        // The empty state depends on the whole list, so an empty later page keeps existing rows
        // visible.
        if (lessonPlanAssignmentModelList.size() > 0) {
            loadingLayout.showContent();
        } else {
            loadingLayout.showEmpty();
            loadingLayout.setEmptyText(getString(R.string.clp_no_lesson_plan));
        }
        // Load-more is enabled only once a page reports more remain; otherwise the footer shows
        // the end of the list.
        if (mPresenter.isLoadMore()) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The adapter receives the presenter's keyword before it redraws.
        mAdapter.updateKeyword(mPresenter.getKeyWord());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int errorType) {
        // Stops both the refresh and load-more spinners; errorType 1 selects the connection error
        // text and any other value the generic one.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingLayout.showError();
        loadingLayout.setErrorText(getString(errorType == 1 ?
                R.string.fsbl_net_error_connection : R.string.fsbl_net_error));
    }

    @Override
    public void loadingFailure(String msg) {
        // This variant shows the message as an empty state and ends only the refresh, not
        // load-more.
        refreshLayout.finishRefresh();
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(msg);
    }

    @Override
    public void showLoadingPg() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the activity is closing, so pausing to open the detail screen leaves the
        // presenter untouched.
        if (isFinishing() && mPresenter != null) {
            mPresenter.removeConnection();
            mPresenter.pushBigData();
        }
    }
}
