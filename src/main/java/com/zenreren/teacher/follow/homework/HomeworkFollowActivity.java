/*
 * Shows the tracking details of one homework assignment. It reads the assignment from the static
 * HomeworkManager.homeworkControlBean and hands loading and actions to HomeworkFollowPresenter,
 * which answers through the IHomeworkFollowIView callbacks below. Each successful load rebuilds
 * the four summary cards and the student list. Pull-to-refresh, search, class change and adding
 * new students all trigger a new request. The unread badge on the talk button is held back until
 * getTaskDetailsCallBack sets isSuccess, and counts that arrive earlier are cached. While the page
 * scrolls, the talk button slides out and returns 300 ms after the last scroll event.
 */
package com.zenreren.teacher.follow.homework;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.DpUtils;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class HomeworkFollowActivity extends BaseActivity implements IHomeworkFollowIView {

    /**
     * Created in setUpViewAndData only when the control bean exists, so click handlers and
     * lifecycle methods check it for null before use.
     */
    private HomeworkFollowPresenter mPresenter;

    private SmartRefreshLayout mRefreshLayout;//刷新控件
    /**
     * Pending timer that shows the talk button again; each new scroll event disposes it, so only
     * the timer from the last event fires.
     */
    private Disposable disposable;//用于管理隐藏、显示按钮动画状态
    /**
     * Set to true only by getTaskDetailsCallBack; it gates the class menu item and updates to the
     * unread badge.
     */
    private boolean isSuccess;
    private QBadgeView talkNumberSubQv;//困惑消息数
    /**
     * Taken from the static HomeworkManager field; it supplies the assignment ID, name and date
     * limit, and the fields copied into the statistics screen's bean.
     */
    private HomeworkControlBean homeworkControlBean;
    /**
     * Last unread count received, kept so it can be shown once isSuccess turns true.
     */
    private int talkUnReadCount;
    private View iv_talk;//困惑视图
    private RelativeLayout rl_add;//新增作业提醒
    private TextView tv_className;
    private TextView termTv;

    @Override
    protected String getTitleName() {
        // The toolbar title stays empty; the visible heading is set on tv_follow_title in
        // initTopView.
        return "";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_follow;
    }

    @Override
    protected void setUpViewAndData() {
        // The toolbar starts transparent; the app bar offset listener in initTopView fades the
        // blue in as the header collapses.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The caller must set HomeworkManager.homeworkControlBean before launch(); without it the
        // screen closes at once and no presenter is created.
        homeworkControlBean = HomeworkManager.homeworkControlBean;
        if (homeworkControlBean == null) {
            finish();
            return;
        }
        // The header views, iv_talk and the badge must exist before the presenter starts, because
        // its callbacks touch them.
        initTopView();
        mPresenter = new HomeworkFollowPresenter(this, this, this, homeworkControlBean.getAssignmentID());
        // The argument is true here and in reloadRequest, and false for pull-to-refresh.
        mPresenter.requestInfo(true);
    }

    /**
     * Passes no extras; all assignment data travels through the static HomeworkManager field.
     */
    public static void launch(Context context) {
        Intent launch = new Intent(context, HomeworkFollowActivity.class);
        context.startActivity(launch);
    }

    /**
     * 初始化头部view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTopView() {
        ((ImageView) findViewById(R.id.trackIv)).setBackgroundResource(R.mipmap.tea_icon_follow_item_homework);
        iv_talk = findViewById(R.id.iv_talk);
        rl_add = findViewById(R.id.rl_add);
        TextView workNameTv = findViewById(R.id.workNameTv);
        workNameTv.setText(homeworkControlBean.getAssignmentName());
        termTv = findViewById(R.id.termTv);
        termTv.setText(homeworkControlBean.getTaskDateLimit());    //设置作业时限

        AppBarLayout appBar = findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Collapse ratio: verticalOffset runs from 0 down to minus the total scroll range, so
            // an offset of -150 with a range of 300 gives 0.5 and a half-opaque toolbar.
            float offsetSum = (Math.abs(verticalOffset * 1.0f)) / appBarLayout.getTotalScrollRange();
            mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), offsetSum));
        });
        TextView title = findViewById(R.id.toolbar_title);
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;  //设置长度填满父布局，使其居中显示
        title.setLayoutParams(layoutParams);
        findViewById(R.id.completeStandardIv).setVisibility(View.GONE);
        //一系列的点击事件
        findViewById(R.id.adjustLayout).setOnClickListener(this);
        findViewById(R.id.overLayout).setOnClickListener(this);
        findViewById(R.id.askLayout).setOnClickListener(this);
        findViewById(R.id.selectIv).setOnClickListener(this);
        findViewById(R.id.searchIv).setOnClickListener(this);
        findViewById(R.id.tv_ignore).setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        // These clicks all go to onClick, which drops repeats that come within 500 ms.
        iv_talk.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        // The badge is attached to the talk icon and starts at 0; the real count is applied later
        // by updateUnReadCountCallBack.
        initImportKnowledgeBadge(iv_talk);

        EditText et_search = findViewById(R.id.et_search);
        // On the keyboard's search action, the keyword is stored in the presenter and a refresh
        // starts. mRefreshLayout is only set after the first successful load, so before that the
        // keyword is just stored.
        et_search.setOnEditorActionListener((v12, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = et_search.getText().toString();
                mPresenter.setMkeyWord(s);
                SoftInputUtils.hideSoftInput(this, 15);
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
            // Returns true for every editor action, so non-search actions are consumed as well.
            return true;
        });

        TextView tv_followTitle = findViewById(R.id.tv_follow_title);
        tv_followTitle.setText("跟踪详情");
        // Runs once, because the listener removes itself first. After the toolbar is laid out, it
        // gives tv_follow_title the toolbar's padding and height. Returning false cancels this
        // frame's draw so the next frame uses the new size.
        mToolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mToolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                tv_followTitle.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop(), mToolbar.getPaddingEnd(), mToolbar.getPaddingBottom());
                ViewGroup.LayoutParams params = tv_followTitle.getLayoutParams();
                params.height = mToolbar.getHeight();
                tv_followTitle.setLayoutParams(params);
                return false;
            }
        });
        // Hidden here; initListView shows it again when the student list is non-empty.
        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        TextView tv_empty_description = findViewById(R.id.tv_empty_description);
        tv_empty_description.setText("暂无学生");
    }

    protected void initImportKnowledgeBadge(View v) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(v);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(0);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(18,18,true);
    }

    /**
     * 设置前四个卡片的信息
     */
    private void initCenterView(TraceHWStuResponse response) {
        // Runs on every successful load, so the layout manager, adapter, scroll listener and
        // refresh listener are replaced each time rather than added to.
        RecyclerView recyclerViewChart = findViewById(R.id.rv_chart);
        recyclerViewChart.setLayoutManager(new GridLayoutManager(this, 2));
        List<StudyChartBean> list = new ArrayList<>();

        //作业完成率
        String sCompletionRate = response.getsCompletionRate();//作业完成率
        //获取平均作答时长
        int avgLearnedTime = response.getAvgLearnedTime();//平均用时
        //待评阅作业
        int unMarkStuNum = response.getUnMarkStuNum();
        //完成情况
        int finishedStuNum = response.getFinishedStuNum();//提交作业人数
        int classStuNum = response.getClassStuNum();//班级总人数

        // Strips one trailing percent sign, so "85%" becomes "85". A value without it, or null, is
        // passed through unchanged.
        String rate = "";//作业完成率，去掉%之后
        if (sCompletionRate != null && sCompletionRate.endsWith("%")) {
            rate = sCompletionRate.substring(0, sCompletionRate.length() - 1);
        } else {
            rate = sCompletionRate;
        }
        // The cards are added in order: completion rate, average time, papers to mark, finished
        // over class size. The two-column grid shows them as a 2x2 block.
        list.add(new StudyChartBean(R.mipmap.tch_ic_submit_rate, "作业完成率", "", 0f, 0xFF3ADCC2, 0xFF00CFAF,
                0xFF01B51D, 0xFFE5F8E8, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(this, rate))));
        //平均作答时长
        list.add(new StudyChartBean(R.mipmap.tch_ic_avg_learn_time, "平均作答时长", "", 0f, 0xFF53BAFF, 0xFF0199FF,
                0xFFA877FA, 0xFFF6F1FF, new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, avgLearnedTime))));

        // 待评阅作业
        list.add(new StudyChartBean(R.mipmap.tch_ic_review_homework, "待评阅作业", "", 0f, 0xFFFF944D, 0xFFFF6600,
                0xFFFF944D, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichFenContent(this, unMarkStuNum))));

        //完成情况
        list.add(new StudyChartBean(R.mipmap.tch_ic_corret_rate, "完成情况", "", 0f, 0xFF5BD474, 0xFF0BBB2F,
                0xFF2DB9E4, 0xFFE9F8FD, new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(this, finishedStuNum, classStuNum))));

        StudyChartAdapter chartAdapter = new StudyChartAdapter(list);
        chartAdapter.setState(1);
        recyclerViewChart.setAdapter(chartAdapter);

        NestedScrollView nested_scroll_view = findViewById(R.id.nested_scroll_view);
        // Every scroll change hides the talk button and restarts the 300 ms timer in scrollPage.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollPage());

        TxtBoldUtils.loadTextViewBold((TextView) findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold((TextView) findViewById(R.id.tv_task_total_count));
        //刷新
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh requests with false; loadingSuccess ends the refresh animation when data
        // arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.requestInfo(false);
            }
        });
        iv_talk.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_talk).setVisibility(View.VISIBLE);
    }

    /**
     * 设置下方列表信息
     */
    private void initListView(List<TraceHWStuResponse.HomeworkTraceStuInfo> list) {
        // A null list leaves the previous list and the empty-state views as they were.
        if (list == null) {
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_stu_list);
        HomeworkTaskStuInfoAdapter adapter = new HomeworkTaskStuInfoAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_content);
        // Taps on an item's ll_content look at the marked state. States 2 and 10 open marking for
        // that student's pack, state 3 opens the student details screen, and any other state does
        // nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            int stuState = list.get(position).getMarkedState();
            if (stuState == 2 || stuState == 10) {
                // The marking module is given the mark URL and the current user's token and ID
                // before every startMark call.
                MarkApi.initBaseInfo(getApplicationContext(), HttpConnectionConstants.markUrl, CurrentUser.Token, CurrentUser.UserID);
                MarkApi.startMark(HomeworkFollowActivity.this, homeworkControlBean.getAssignmentID(), list.get(position).getPackID());
            } else if (stuState == 3) {//跳转到学生详情页
                gotoStuLearnDetails(list.get(position));
            }
        });
        // An empty list shows now_not_data and hides view_bottom; a non-empty list does the
        // reverse.
        findViewById(R.id.now_not_data).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_bottom).setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        // The empty-state view gets 100 dp of padding above and below.
        int padding = ToolsUtils.dip2px(this, 100);
        findViewById(R.id.now_not_data).setPadding(0, padding, 0, padding);

    }

    @Override
    public void loadingSuccess(TraceHWStuResponse homeworkTraceStuInfo, BasePresenter.LoadStatus loadStatus) {
        // The loading view is hidden and any running refresh is finished before the views are
        // rebuilt from the response.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        //设置前四个卡片的信息
        initCenterView(homeworkTraceStuInfo);
        //设置下方列表信息
        initListView(homeworkTraceStuInfo.getStuTraceList());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        if (loadingView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            // Lifts the loading indicator 200 dp above the bottom. The cast requires its parent to
            // be a RelativeLayout, or a ClassCastException is thrown.
            params.bottomMargin = DpUtils.dip2px(this, 200);
            loadingView.setLayoutParams(params);
        }
    }

    @Override
    public void loadingFailure(int status) {
        showFailureLoad(status);
    }

    @Override
    protected void reloadRequest() {
        // A full reload with true; showChangeClassDialog also uses it after the class changes.
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // The unread count is requested on every resume; the result arrives through
            // updateUnReadCountCallBack.
            mPresenter.getUnReadData();
        }
    }

    /**
     * 按比例调整颜色的透明度
     */
    public int changeAlpha(int colorValue, float alpha) {
        // Only the alpha channel is scaled. An opaque colour with alpha 0.5 gives 255 * 0.5 =
        // 127.5, truncated to 127, and RGB is kept.
        int r = Color.red(colorValue);
        int g = Color.green(colorValue);
        int b = Color.blue(colorValue);
        int a = Color.alpha(colorValue);

        a = (int) (a * alpha);

        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Also runs after invalidateOptionsMenu in getTaskDetailsCallBack. The class selector
        // stays hidden, with no click handler or text, until isSuccess is true.
        MenuItem menuItem = menu.findItem(R.id.menu_class);
        View mActionView = menuItem.getActionView();
        tv_className = mActionView.findViewById(R.id.tv_class_name);
        // Limits the class name to 30% of the screen width; for example, 1080 px gives 324 px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);

        menu.findItem(R.id.menu_class).setVisible(isSuccess);

        if (!isSuccess) {
            return super.onPrepareOptionsMenu(menu);
        }
        tv_className.setOnClickListener(this);
        if (mPresenter != null)
            tv_className.setText(mPresenter.getCurrentClassName());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks within 500 ms of the last accepted click, or before the presenter exists, are
        // ignored. super.onClick runs before this check, so the base class's handling is not
        // debounced.
        if (System.currentTimeMillis() - clickTime < 500 || mPresenter == null) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_class_name) {
            showChangeClassDialog();
        } else if (id == R.id.adjustLayout) {
            mPresenter.showAdjustDialog(this);
        } else if (id == R.id.overLayout) {
            mPresenter.showOverTaskDialog(this);
        } else if (id == R.id.askLayout) {
            mPresenter.quickRemind(this);
        } else if (id == R.id.selectIv) {
            mPresenter.showStatusSelectPop(this);
        } else if (id == R.id.searchIv) {
            // Opens the search bar, focuses the input and shows the keyboard; the search itself
            // starts from the editor action listener in initTopView.
            findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            EditText et_search = findViewById(R.id.et_search);
            et_search.requestFocus();
            et_search.setFocusable(true);
            SoftInputUtils.showSoftInput(this);
        } else if (id == R.id.iv_talk) {
            mPresenter.gotoTalkOnlineActivity(this);
        } else if (id == R.id.tv_ignore) {
            // Ignore only hides the new-student prompt; no request is sent.
            hideAddDialog(rl_add);
        } else if (id == R.id.rl_add) {
            mPresenter.showAddStuPop(this);
        } else if (id == R.id.tv_search_cancel) {
            ((EditText) findViewById(R.id.et_search)).setText("");
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            mPresenter.setMkeyWord("");
            refreshListData();
        }
    }

    private void showChangeClassDialog() {
        // The dialog lists the presenter's classes, and its adapter is built with the presenter's
        // current class position.
        new SubjectSelectHelper.Builder(this).isShowTop(false).title("筛选").confirm("确定").cancle("取消").adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
            @Override
            public void convert(TextView textView, CourseClassBean item) {
                textView.setText(item.getCourseClassName());
            }
        }).listener(new ISelectSubjectListener<Float>() {
            @Override
            public void onConfirm(int position) {
                super.onConfirm(position);
                // When setCurrentClassChoicePosition returns true, the label and data are left
                // unchanged. Otherwise the new class name is shown and a full reload runs.
                if (mPresenter.setCurrentClassChoicePosition(position)) {
                    return;
                }
                tv_className.setText(mPresenter.getCurrentClassName());
                reloadRequest();
            }
        }).show();
    }

    private void gotoStuLearnDetails(TraceHWStuResponse.HomeworkTraceStuInfo homeworkTraceStuInfo) {
        // Only the student's ID and name are passed to the details screen.
        HomeworkStudentResultDetailsActivity.launch(this, homeworkTraceStuInfo.getStuID(), homeworkTraceStuInfo.getStuName());
    }

    /**
     * 调整时限成功callback
     *
     * @param success 是否成功
     * @param dateString 新时限字符
     */
    @Override
    public void adjustDateCallBack(boolean success, String dateString) {
        // On success, the shown deadline is replaced with the new date string before the toast
        // appears.
        if (success) {
            if (termTv != null)
                termTv.setText(dateString);
            ToastHelper.showToast(this, 1, R.string.tea_adjust_date_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_adjust_date_failure);
        }
    }

    /**
     * 结束作业成功callback
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void overTaskCallBack(boolean isSuccess) {
        if (isSuccess) {
            // On success, a MarkStateEvent is posted to EventBus subscribers and the statistics
            // screen is opened. This screen then finishes, after gotoAnalysisActivity has read the
            // control bean and presenter.
            EventBus.getDefault().post(new MarkStateEvent());
            gotoAnalysisActivity();
            finish();
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_end_task_failure);
        }
    }

    /**
     * 学习提醒成功callback
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void studyRemindCallBack(boolean isSuccess) {
        if (isSuccess) {
            ToastHelper.showToast(this, 1, R.string.tea_study_remind_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_study_remind_failure);
        }
    }

    /**
     * 增发作业成功callback
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void addNewStuCallBack(boolean isSuccess) {
        // On success, the prompt slides away and the list reloads so the added students appear.
        if (isSuccess) {
            ToastHelper.showToast(this, 1, R.string.tea_add_new_stu_success);
            hideAddDialog(rl_add);
            mRefreshLayout.autoRefresh();
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_add_new_stu_failure);
        }
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void refreshListData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showNewAddStuDialog(List<TraceStuInfoResponse.Student> newAddStuList) {
        // The prompt shows only for a non-empty list; with 3 new students the message reads
        // "有3名新增学生，点击可增发作业".
        if (newAddStuList != null && newAddStuList.size() > 0) {
            TextView tv_msg = findViewById(R.id.tv_msg);
            tv_msg.setText(String.format("有%s名新增学生，点击可增发作业", newAddStuList.size()));
            showAddStuDialog(rl_add);
        }
    }

    /**
     * 获取当前任务详情成功后callback
     */
    @Override
    public void getTaskDetailsCallBack() {
        // Marks the task details as loaded and rebuilds the menu so the class selector appears. It
        // then applies the cached unread count, which earlier callbacks stored without showing.
        isSuccess = true;
        invalidateOptionsMenu();
        updateUnReadCountCallBack(talkUnReadCount);//解决数据加载没完成之前无法刷新困惑数字
        iv_talk.setVisibility(View.VISIBLE);
    }

    /**
     * 更新困惑消息callback
     */
    @Override
    public void updateUnReadCountCallBack(int unReadCount) {
        // The count is always cached, but the badge changes only once isSuccess is true.
        talkUnReadCount = unReadCount;
        if (!isSuccess) {
            return;
        }
        talkNumberSubQv.setBadgeNumber(unReadCount);
    }

    /**
     * 进入统计分析界面
     */
    private void gotoAnalysisActivity() {

        // The statistics screen reads its data from this static PreviewManager field. It is filled
        // from the homework bean plus the presenter's stored class position, and "510" is passed
        // as is.
        PreviewManager.previewControlBean = new PreviewControlBean(
                homeworkControlBean.getAssignmentID(), homeworkControlBean.getAssignmentName(),
                homeworkControlBean.getSubjectName(), homeworkControlBean.getSubjectID(),
                homeworkControlBean.getStartTime(), homeworkControlBean.getEndTime(),
                homeworkControlBean.getTaskDateLimit(), homeworkControlBean.getClassBeanList(),
                homeworkControlBean.getResID(), homeworkControlBean.getResName(),
                mPresenter.getStoredClassPosition(), "510");
        HomeWorkStatisticsAnalysisActivity.launch(this);
    }

    /**
     * Scroll事件计时任务
     * 以最后一次Scroll事件之后300毫秒之后触发显示按钮
     */
    private void scrollPage() {
        // Hides the button at once, cancels any pending show, then schedules a show after 300 ms
        // on the main thread. For scroll events at 0, 100 and 250 ms, the button returns at 550
        // ms. RxLife ties the timer to this activity, and errors are ignored.
        fadeAnima(true);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable =
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(this))
                        .subscribe(aLong -> fadeAnima(false), throwable -> { });
    }

    /**
     * 设置隐藏和显示按钮动画
     */
    public void fadeAnima(boolean isFade) {
        // Returns if called before initTopView sets iv_talk. Before layout the width is 0, so the
        // slide distance is also 0.
        if (iv_talk == null) {
            return;
        }
        int width = iv_talk.getWidth();
        // Hiding runs only while the button is visible. It disables clicks and slides the button
        // right by 1.3 times its width over 300 ms; a 48 px button moves 62 px. Fill-after keeps
        // the end position, and GONE makes repeated calls return early. The badge plays the same
        // animation.
        if (isFade) {
            if (iv_talk.getVisibility() != View.VISIBLE) {
                return;
            }
            iv_talk.setEnabled(false);
            Animation animation = new TranslateAnimation(0.0F,
                    (int) (1.3d * width), 0.0F, 0.0F);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            iv_talk.startAnimation(animation);
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(animation);
        } else {
            // Showing runs only while the button is not visible. It makes the button visible,
            // slides it back from 1.3 widths to its place and re-enables clicks.
            if (iv_talk.getVisibility() == View.VISIBLE) {
                return;
            }
            iv_talk.setVisibility(View.VISIBLE);

            Animation animation = new TranslateAnimation(
                    (int) (1.3d * width), 0.0F, 0.0F, 0.0F);
            animation.setDuration(300);
            iv_talk.startAnimation(animation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(animation);
        }
    }

    /**
     * 展示提醒增发作业弹窗
     */
    private void showAddStuDialog(View rl_add) {
        // After a 200 ms delay on the main thread, the prompt fades 0 → 0.7 → 0.7 → 1. Over the
        // same 800 ms it rises from its own measured height past -30 to 10 and settles at 0,
        // giving a small bounce.
        Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    AnimatorSet animatorSet2;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_add, "alpha", 0f, 0.7f, 0.7f, 1);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rl_add, "translationY", rl_add.getMeasuredHeight(), -30f, 10f, 0f);
                    animatorSet2 = new AnimatorSet();
                    animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet2.setDuration(800).playTogether(objectAnimator2, objectAnimator);
                    animatorSet2.start();
                }, throwable -> { });

    }

    /**
     * 隐藏提醒增发作业弹窗
     */
    private void hideAddDialog(View rl_add) {
        // Slides the prompt down by the distance from its top to the screen height while fading it
        // to 0 over 300 ms. For example, a 1920 px screen and a top of 1700 give 220 px. The view
        // itself is not removed.
        float distanceY = DpUtils.getHeightInPx(this) - rl_add.getTop();
        AnimatorSet animatorSet1;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_add, "alpha", 1, 0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rl_add, "translationY", 0f, distanceY);
        animatorSet1 = new AnimatorSet();
        animatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet1.setDuration(300).playTogether(objectAnimator, objectAnimator2);
        animatorSet1.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden if the touch falls outside the focused EditText,
        // and then normal dispatch runs. Other actions go to the window, then to onTouchEvent, as
        // Activity's default dispatch does for events other than down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is not null here, because isShouldHideInput returns false for anything
                    // that is not an EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates, using
     * strict comparisons so the edge counts as outside. For a 600x80 box at (40, 300), a touch at
     * (100, 350) returns false and one at (100, 500) returns true. A null or non-EditText view
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
