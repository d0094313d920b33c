/*
 * Shows the students of one review task and lets the teacher open a student's results or start
 * marking; the list reloads whenever marking reports a state change. The StuListRequestBean
 * arrives in the "data" extra and is handed to ReviewStuListPresenter, whose results come back
 * through loadingSuccess or loadingFailure. stuInfoList is the one list shared with
 * TaskStuInfoAdapter and is refilled in place. The options menu carries a class switcher that
 * appears only after a successful load; picking a class updates the presenter and fetches again.
 * EventBus registration in setUpViewAndData is paired with unregistration in onDestroy.
 */
package com.zenreren.teacher.review.stuList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewStudentTaskDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评阅学生列表
 */
public class ReviewStuListActivity extends BaseActivity implements IReviewStuListView {

    /**
     * Parameters from the launching intent; its task name, IDs and system ID drive the title, the
     * presenter request, detail routing and menu visibility.
     */
    private StuListRequestBean bean;
    //列表刷新控件
    private SmartRefreshLayout refreshLayout;

    private ReviewStuListPresenter mPresenter;

    /**
     * Same instance as the adapter's data, so it is cleared and refilled rather than replaced;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<TraceHWStuResponse.HomeworkTraceStuInfo> stuInfoList;
    private TaskStuInfoAdapter mAdapter;

    /**
     * Set on the first successful load and never cleared in this class, so a later failure keeps
     * the class switcher visible.
     */
    private boolean isLoadSuccess = false;

    //空列表 viewStub
    private View emptyLayout;
    @Override
    protected String getTitleName() {
        //动态设置Title
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_review_student_list;
    }

    @Override
    protected void setUpViewAndData() {
        // Registered before initView runs, so onRefreshEvent checks refreshLayout for null.
        EventBus.getDefault().register(this);

        // The cast relies on the "data" extra that launch supplies; without it bean is null and
        // the next line throws.
        bean = (StuListRequestBean) getIntent().getSerializableExtra("data");
        setTiltlName(bean.getTaskName());
        // Builds the list, adapter and refresh control before the first request so that
        // loadingSuccess can use them; the refresh listener reads mPresenter only when it fires,
        // after the next line has assigned it.
        initView();
        mPresenter = new ReviewStuListPresenter(this, this, this);
        mPresenter.setRequestBean(bean);
        // Starts the first load; the outcome arrives as loadingSuccess or loadingFailure.
        mPresenter.requesInfo();
    }

    /**
     * 跳转到评阅学生列表界面
     *
     * @param context 上下文
     * @param bean    跳转参数实体
     */
    public static void launch(Context context, StuListRequestBean bean) {
        // The extra key must match the one read in setUpViewAndData.
        Intent intent = new Intent(context, ReviewStuListActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    /**
     * Each success replaces the whole list. For a null or empty result the list is cleared, the
     * empty layout is shown and the method returns before notifying the adapter or rewriting the
     * count line. Otherwise the new rows are appended, the adapter is redrawn and the totals are
     * rewritten.
     */
    @Override
    public void loadingSuccess(List<TraceHWStuResponse.HomeworkTraceStuInfo> list, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        //隐藏空列表界面
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // The flag is set before invalidateOptionsMenu so that the rerun of onPrepareOptionsMenu
        // sees the successful load and can show the class switcher.
        isLoadSuccess = true;
        //刷新状态栏按钮，显示出班级切换
        invalidateOptionsMenu();
        // Stops the refresh animation whether the load came from a pull, an autoRefresh or the
        // first request.
        refreshLayout.finishRefresh();
        //没有加载更多分页功能
        stuInfoList.clear();
        //如果获取到数据为空，显示空列表页面
        if (list == null || list.size() == 0) {
            showEmptyLayout();
            return;
        }
        stuInfoList.addAll(list);
        mAdapter.notifyDataSetChanged();
        //更新获取数量提示
        updateNumContent();


    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    /**
     * Leaves stuInfoList and isLoadSuccess untouched, so rows from an earlier success stay on
     * screen.
     */
    @Override
    public void loadingFailure(int errorType) {
        //结束刷新
        refreshLayout.finishRefresh();
        showFailureLoad(errorType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        showLoadingPg();
        mPresenter.requesInfo();
    }

    /**
     * Unregisters the subscriber added in setUpViewAndData so that events stop reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        stuInfoList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskStuInfoAdapter(stuInfoList);
        // Handles taps on the two child views registered below; position indexes stuInfoList
        // directly, so it must match the adapter's current data.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Log.e("eee", "onItemChildClick position:" + position);
            // A tap within 500 ms of the previous one, here or in onClick, is dropped because both
            // handlers share clickTime.
            if (System.currentTimeMillis() - clickTime < 500L) {
                return;
            }
            clickTime = System.currentTimeMillis();
            TraceHWStuResponse.HomeworkTraceStuInfo stuInfo = stuInfoList.get(position);
            int id = view.getId();
            if (id == R.id.lookIv) {
                //查看学生学习结果
                gotoStuLearnDetails(stuInfo);
            }
            if (id == R.id.pyIv) {
                //单个学生评阅
                bean.getTaskID();
                // MarkApi is set up with the mark service URL and the current user's token and ID
                // on every tap, before startMark opens marking for the task review ID and this
                // student's pack ID.
                MarkApi.initBaseInfo(getApplicationContext(), HttpConnectionConstants.markUrl, CurrentUser.Token,
                        CurrentUser.UserID);
                MarkApi.startMark(ReviewStuListActivity.this, bean.getTaskReviewID(), stuInfo.getPackID());
            }
        });
        // Only these IDs reach the child-click listener.
        mAdapter.addChildClickViewIds(R.id.pyIv);
        mAdapter.addChildClickViewIds(R.id.lookIv);

        recyclerView.setAdapter(mAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Paging is off because each response holds the whole student list.
        refreshLayout.setEnableLoadMore(false);
        // A manual pull, and autoRefresh from onRefreshEvent, both end here in a full reload.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新学生列表
            mPresenter.requesInfo();
        });
    }

    /**
     * 更新界面获取人数提示内容
     */
    private void updateNumContent() {
        // Builds "总人数N人，已评阅M人" with both numbers coloured. For example, 30 students with 12
        // reported unreviewed by the presenter gives N = 30 and M = 30 − 12 = 18.
        TextView numContentTextV = findViewById(R.id.tv_num_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("总人数");
        SpannableString spannableStringNumTotal = new SpannableString("" + stuInfoList.size());
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after the number.
        spannableStringNumTotal.setSpan(new ForegroundColorSpan(0xff0099ff), 0, spannableStringNumTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringNumTotal);

        builder.append("人，已评阅");
        SpannableString spannableStringNumReview = new SpannableString("" + (stuInfoList.size() - mPresenter.getUnReviewCount()));
        spannableStringNumReview.setSpan(new ForegroundColorSpan(0xff0099ff), 0, spannableStringNumReview.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringNumReview);
        builder.append("人");
        numContentTextV.setText(builder);
    }

    /**
     * Runs on the main thread whenever marking posts a MarkStateEvent, so new marks appear without
     * a manual pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkStateEvent event) {
        Log.e("aaa", "更新学生信息列表");
        // Skips the refresh if the layout has not been assigned yet.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * 跳转到 学生作业学习情况界面
     *
     * @param stuInfo 学生信息
     */
    private void gotoStuLearnDetails(TraceHWStuResponse.HomeworkTraceStuInfo stuInfo) {
        // Opens the detail screen that matches the task's system ID: "510" and "630" each have
        // their own screen, and any other ID does nothing.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        if (TextUtils.equals(bean.getSystemID(), "510")) {
            HomeworkControlBean controlBean = new HomeworkControlBean();
            controlBean.setAssignmentID(bean.getTaskID());
            // The assignment is stored in the static HomeworkManager field before launching,
            // because the launch call itself passes only the student's ID and name.
            HomeworkManager.homeworkControlBean = controlBean;
            HomeworkStudentResultDetailsActivity.launch(ReviewStuListActivity.this, stuInfo.getStuID(), stuInfo.getStuName());
        } else if (TextUtils.equals(bean.getSystemID(), "630")) {
            // The subject ID comes from the "zenreren_freeStudy_sp" preferences and is empty if
            // none is stored; the student counts as marked when getMarkedState() is above zero.
            TeaPreviewStudentTaskDetailsActivity.launch(ReviewStuListActivity.this, bean.getTaskID(), bean.getTaskName(),
                    stuInfo.getStuID(), stuInfo.getStuName(), bean.getClassID(),
                    sharedPreferences.getString("subjectId", ""), stuInfo.getMarkedState() > 0);
        }
    }

    /**
     * 显示“空列表”展示界面
     */
    private void showEmptyLayout() {
        // A ViewStub inflates only once and then leaves the hierarchy, so later calls find null,
        // skip inflation and reuse the emptyLayout stored the first time.
        ViewStub emptyViewStub = findViewById(R.id.viewStub_layout_empty);
        if (emptyViewStub != null) {
            emptyViewStub.inflate();
            emptyLayout = findViewById(R.id.now_not_data);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    //region 班级切换功能

    private TextView tv_className;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The class switcher shows only after a successful load and never for system ID "P12".
        menu.findItem(R.id.menu_class).setVisible(isLoadSuccess && !TextUtils.equals(bean.getSystemID(), "P12"));
        // The action view is looked up and wired again on each prepare, so tv_className always
        // points at the current menu's view.
        tv_className = menu.findItem(R.id.menu_class).getActionView().findViewById(R.id.tv_class_name);
        // Caps the label at 3/10 of the screen width; on a 1080 px wide screen that is 324 px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // The menu can be prepared before the presenter exists; in that case the label is left
        // unset until the next invalidate.
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Same 500 ms guard and shared clickTime as the list item handler.
        if (System.currentTimeMillis() - clickTime < 500L) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    private void showChangeClassDialog() {
        // The selection dialog lists the presenter's course classes, with the current class
        // preselected and each row labelled by its course class name.
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView holder, CourseClassBean object) {
                        holder.setText(object.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {

                    @Override
                    public void onConfirm(int choicePosition) {
                        super.onConfirm(choicePosition);
                        // When setCurrentClassChoicePosition returns true nothing else happens;
                        // otherwise the label changes to the new class and the list is fetched
                        // again.
                        if (mPresenter.setCurrentClassChoicePosition(choicePosition)) {
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        //刷新数据
                        mPresenter.requesInfo();
                    }
                })
                .show();
    }

    //endregion

}
