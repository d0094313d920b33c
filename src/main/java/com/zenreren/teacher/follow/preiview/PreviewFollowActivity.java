/*
 * Runs the teacher's tracking screen for one preview assignment: a header with the assignment name
 * and term, four statistic cards, and a student list whose actions the presenter carries out. The
 * assignment is read from the static PreviewManager.previewControlBean, which must be set before
 * launch. A PreviewFollowPresenter built from its ID loads data and answers through the
 * IPreviewFollowIView callbacks. The isSuccess flag blocks clicks, the class menu and the unread
 * badge until getTaskDetailsCallBack sets it. Pull-to-refresh, search and class changes all lead
 * back to the presenter's requestInfo.
 */
package com.zenreren.teacher.follow.preiview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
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
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewStudentTaskDetailsActivity;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * 预习跟踪页面
 */

public class PreviewFollowActivity extends BaseActivity implements IPreviewFollowIView {


    private RelativeLayout rl_add;
    private View iv_talk;
    private TextView tv_className;
    /**
     * Latest unread discussion count. It is stored even before isSuccess is set, so
     * getTaskDetailsCallBack can show a count that arrived earlier.
     */
    private int talkUnReadCount;

    private QBadgeView talkNumberSubQv;
    /**
     * Assigned only in initCenterView, so it stays null until the first successful load. Every use
     * is null-checked except the one in addNewStuCallBack.
     */
    private SmartRefreshLayout mRefreshLayout;
    private PreviewFollowPresenter mPresenter;
    private TextView termTv;
    /**
     * Set once by getTaskDetailsCallBack and never cleared. Until then onClick ignores every view,
     * the class menu item stays hidden and badge updates are only stored.
     */
    private boolean isSuccess;
    /**
     * Pending 300 ms timer from scrollPage. It is disposed on every new scroll event, so only the
     * last timer fires.
     */
    private Disposable disposable;
    private PreviewControlBean previewControlBean;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_follow;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The launch intent carries no extras, so the assignment comes from this static. Without
        // it the screen cannot work and closes at once.
        previewControlBean = PreviewManager.previewControlBean;
        if (previewControlBean == null) {
            finish();
            return;
        }

        initTopView();
        String assignmentID = previewControlBean.getAssignmentID();
        mPresenter = new PreviewFollowPresenter(this, this, this, assignmentID);
        // The same true flag is passed by reloadRequest. Pull-to-refresh passes false instead.
        mPresenter.requestInfo(true);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PreviewFollowActivity.class);
        context.startActivity(intent);
    }

    private void initTopView() {
        ImageView trackIv = findViewById(R.id.trackIv);
        trackIv.setBackgroundResource(R.mipmap.tea_icon_follow_item_preview);

        iv_talk = findViewById(R.id.iv_talk);
        rl_add = findViewById(R.id.rl_add);
        //作业名称
        TextView workNameTv = findViewById(R.id.workNameTv);
        workNameTv.setText(previewControlBean.getAssignmentName());

        //任务期限
        termTv = findViewById(R.id.termTv);
        termTv.setText(previewControlBean.getTaskDateLimit());

        AppBarLayout appbar = findViewById(R.id.appbar);
        // The offset runs from 0 down to minus the total scroll range, so the toolbar fades from
        // clear to opaque blue as the header collapses. For example, with a range of 300 and
        // offset -150, alpha is 0.5, which gives half the colour's own alpha through changeAlpha.
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            //透明度的百分比=当偏移量/最大偏移量
            float alpha = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
            //透明度
            int color = getResources().getColor(R.color.color_app_main_blue);
            mToolbar.setBackgroundColor(changeAlpha(color, alpha));
        });

        findViewById(R.id.completeStandardIv).setOnClickListener(this);
        findViewById(R.id.adjustLayout).setOnClickListener(this);
        findViewById(R.id.overLayout).setOnClickListener(this);
        findViewById(R.id.askLayout).setOnClickListener(this);
        findViewById(R.id.selectIv).setOnClickListener(this);
        findViewById(R.id.searchIv).setOnClickListener(this);
        findViewById(R.id.tv_ignore).setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        iv_talk.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        initImportKnowledgeBadge(iv_talk);

        EditText editText = findViewById(R.id.et_search);
        // Stores the keyword in the presenter, hides the keyboard and triggers a refresh.
        // Returning true consumes every editor action, not only search.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = editText.getText().toString();
                mPresenter.setkeyWord(keyWord);
                SoftInputUtils.hideSoftInput(this, 11);
                // Does nothing before the first successful load, because mRefreshLayout is still
                // null then.
                refreshListData();
            }
            return true;
        });

        TextView tv_followTitle = findViewById(R.id.tv_follow_title);
        tv_followTitle.setText("跟踪详情");

        // Runs once, since it removes itself first. It copies the toolbar's padding and measured
        // height onto the title so both line up. Returning false cancels this one draw pass, so
        // the title is drawn with its new size.
        mToolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mToolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                tv_followTitle.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop(), mToolbar.getPaddingEnd(), mToolbar.getPaddingBottom());
                int height = mToolbar.getHeight();
                ViewGroup.LayoutParams layoutParams = tv_followTitle.getLayoutParams();
                layoutParams.height = height;
                tv_followTitle.setLayoutParams(layoutParams);
                return false;
            }
        });

        TextView tv_empty_description = findViewById(R.id.tv_empty_description);
        tv_empty_description.setText("暂无学生");
    }

    protected void initImportKnowledgeBadge(View badgeView) {
        // The badge is bound to the talk button, sits in its top-end corner and starts at 0. Its
        // number changes only through updateTalkUnReadCountCallBack.
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(badgeView);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.TOP | Gravity.END);
        talkNumberSubQv.setBadgeNumber(0);
        talkNumberSubQv.setBadgeTextSize(9, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(18, 18, true);
    }

    /**
     * Called on every successful load, so the card adapter, scroll listener and refresh listener
     * are rebuilt each time. It also assigns mRefreshLayout, which enables refreshListData.
     */
    private void initCenterView(TraceStuInfoResponse traceStuInfoResponse) {
        RecyclerView rv_chart = findViewById(R.id.rv_chart);
        rv_chart.setLayoutManager(new GridLayoutManager(this, 2));
        List<StudyChartBean> dataList = new ArrayList<>();
        BigDecimal submitedRate = traceStuInfoResponse.getSubmitedRate();

        BigDecimal reachStandardRate = traceStuInfoResponse.getReachStandardRate();
        BigDecimal aveLearnedTime = traceStuInfoResponse.getAveLearnedTime();
        int unMarkStuNum = traceStuInfoResponse.getUnMarkStuNum();
        int reachStandardStuNum = traceStuInfoResponse.getReachStandardStuNum();
        int classStuNum = traceStuInfoResponse.getClassStuNum();
        // Four cards fill a two-column grid: submit rate, pass rate with the "passed/class size"
        // count in its title, average study time (cut to whole units by the int cast), and the
        // count of work still to review.
        dataList.add(new StudyChartBean(R.mipmap.tch_ic_submit_rate, "作业提交率", "", 0f, 0xFF3ADCC2,
                0xFF00CFAF, 0xFF01B51D, 0xFFE5F8E8,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(this, submitedRate.floatValue()))));
        dataList.add(new StudyChartBean(R.mipmap.tch_ic_corret_rate, "达标率(" + reachStandardStuNum + "/" + classStuNum + "人)", "", 0f, 0xFF5BD474,
                0xFF0BBB2F, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(this, reachStandardRate.floatValue()))));
        dataList.add(new StudyChartBean(R.mipmap.tch_ic_avg_learn_time, "平均学习时长", "", 0f, 0xFF53BAFF,
                0xFF0199FF, 0xFFA877FA, 0xFFF6F1FF,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, (int) aveLearnedTime.floatValue()))));
        dataList.add(new StudyChartBean(R.mipmap.tch_ic_review_homework, "待评阅作业", "", 0f, 0xFFFF944D,
                0xFFFF6600, 0xFFFF944D, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichFenContent(this, unMarkStuNum))));
        StudyChartAdapter timeChartAdapter = new StudyChartAdapter(dataList);
        timeChartAdapter.setState(1);
        rv_chart.setAdapter(timeChartAdapter);

        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);
        // Each scroll change hides the talk button and restarts its return timer.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            scrollPage();
        });

        TxtBoldUtils.loadTextViewBold((TextView) findViewById(R.id.tv_top_title));
        TxtBoldUtils.loadTextViewBold((TextView) findViewById(R.id.tv_task_total_count));

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used. It reloads with requestInfo(false).
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.requestInfo(false);
            }
        });

        iv_talk.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_talk).setVisibility(View.VISIBLE);
    }

    private void initListView(List<TraceStuInfoResponse.TraceStudent> stuList) {
        // A null list leaves the previous list and placeholders untouched. An empty list shows the
        // "暂无学生" placeholder and hides the bottom view.
        if (stuList == null) {
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_stu_list);
        PreTaskStuInfoAdapter mAdapter = new PreTaskStuInfoAdapter(stuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        mAdapter.addChildClickViewIds(R.id.ll_content);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Shares the 500 ms clickTime guard with onClick, so a tap within 500 ms of any
            // accepted click is dropped.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            // Students in marked state 2 open the marking flow, which is first given its base URL,
            // token and user ID. Every other state opens the student's task details.
            if (stuList.get(position).getMarkedState() == 2) {
                ///移动端评卷入口
                MarkApi.initBaseInfo(getApplicationContext(), HttpConnectionConstants.markUrl, CurrentUser.Token, CurrentUser.UserID);
                MarkApi.startMark(this, previewControlBean.getAssignmentID(), stuList.get(position).getPackID());
            } else {
                gotoStuLearnDetails(stuList.get(position));
            }

        });

        findViewById(R.id.now_not_data).setVisibility(stuList.size() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_bottom).setVisibility(stuList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadingSuccess(TraceStuInfoResponse traceStuInfoResponse, BasePresenter.LoadStatus status) {
        // Hides the loading view and ends any running refresh, then rebuilds the cards and the
        // list from the same response.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        initCenterView(traceStuInfoResponse);
        initListView(traceStuInfoResponse.getStudents());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        if (null != loadingView) {
            // The cast assumes the loading view sits in a RelativeLayout. The 200 dp bottom margin
            // raises it above the lower part of the screen.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.bottomMargin = DpUtils.dip2px(this, 200);
            loadingView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        // Used by the base class's retry and after a class change. It reloads with the same flag
        // as the first load.
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Asks for a fresh unread count each time the screen returns to the front. The result
            // arrives through updateTalkUnReadCountCallBack.
            mPresenter.getUnReadData();
        }
    }

    /**
     * 根据百分比改变颜色透明度
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB channels and scales only the existing alpha. For example, alpha 255 with
        // fraction 0.5 gives (int) 127.5 = 127, so a colour that is already transparent stays
        // transparent.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-run through invalidateOptionsMenu after isSuccess is set. Before that the class item
        // stays hidden and gets no click listener.
        menu.findItem(R.id.menu_class).setVisible(isSuccess);
        View actionView = menu.findItem(R.id.menu_class).getActionView();
        tv_className = actionView.findViewById(R.id.tv_class_name);
        // Limits the class name to 30% of the screen width. For example, a 1080 px screen gives a
        // width of 324 px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);

        if (!isSuccess) {
            return super.onPrepareOptionsMenu(menu);
        }
        tv_className.setOnClickListener(this);
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, before the 500 ms guard and the isSuccess check, so it
        // happens even for clicks this method ignores.
        super.onClick(v);
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        if (mPresenter == null || !isSuccess) {
            return;
        }
        // The timestamp is updated only after both guards pass, so ignored clicks do not extend
        // the 500 ms window.
        clickTime = System.currentTimeMillis();
        int viewId = v.getId();
        if (viewId == R.id.tv_class_name) {
            showChangeClassDialog();
        } else if (viewId == R.id.completeStandardIv) {
            mPresenter.showRuleDialog(this);
        } else if (viewId == R.id.adjustLayout) {
            mPresenter.showAdjustDialog(this);
        } else if (viewId == R.id.overLayout) {
            mPresenter.showOverTaskDialog(this);
        } else if (viewId == R.id.askLayout) {
            mPresenter.quickRemind(this);
        } else if (viewId == R.id.selectIv) {
            mPresenter.showStatusSelectPop(this);
        } else if (viewId == R.id.searchIv) {
            // Shows the search bar, focuses the field and opens the keyboard. The search itself
            // starts from the editor action set up in initTopView.
            findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            EditText editText = findViewById(R.id.et_search);
            editText.requestFocus();
            editText.setFocusable(true);
            SoftInputUtils.showSoftInput(this);
        } else if (viewId == R.id.iv_talk) {
            mPresenter.gotoTalkOnlineActivity(this);
        } else if (viewId == R.id.tv_ignore) {
            hideAddDialog(rl_add);
        } else if (viewId == R.id.rl_add) {
            mPresenter.showAddStuPop(this);
        } else if (viewId == R.id.tv_search_cancel) {
            // Clears the field and the presenter's keyword before refreshing, so the full list
            // loads again.
            EditText editText = findViewById(R.id.et_search);
            editText.setText("");
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            mPresenter.setkeyWord("");
            refreshListData();
        }
    }

    private void showChangeClassDialog() {
        if (!isSuccess) {
            return;
        }
        new SubjectSelectHelper.Builder(this).isShowTop(false).title("筛选").confirm("确定").cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(),
                        new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                            @Override
                            public void convert(TextView tv, CourseClassBean data) {
                                tv.setText(data.getCourseClassName());
                            }
                        })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int index) {
                        super.onConfirm(index);
                        // When the presenter returns true, the dialog closes with no relabel and
                        // no reload. Otherwise the new class name is shown and the data reloads
                        // for that class.
                        if (mPresenter.setCurrentClassChoicePosition(index)) {
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        reloadRequest();
                    }
                }).show();
    }

    private void gotoStuLearnDetails(TraceStuInfoResponse.TraceStudent traceStudent) {
        String taskID = previewControlBean.getAssignmentID();
        String taskName = previewControlBean.getAssignmentName();
        int markedState = traceStudent.getMarkedState();
        // Any positive marked state counts as marked for the details screen.
        boolean beMarked = markedState > 0;
        // 去老师预习学生任务详情
        TeaPreviewStudentTaskDetailsActivity.launch(this,
                taskID,
                taskName,
                traceStudent.getStudentID(),
                traceStudent.getStudentName(),
                previewControlBean.getCurrentClassID(),
                previewControlBean.getSubjectID(),
                beMarked);
    }


    //调整日期回调
    @Override
    public void adjustDateCallBack(boolean isSuccess, String date) {
        if (isSuccess) {
            if (termTv != null) {
                // The term label shows the new date string only when the adjustment succeeded.
                termTv.setText(date);
            }
            ToastHelper.showToast(this, 1, R.string.tea_adjust_date_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_adjust_date_failure);
        }
    }

    //结束任务回调
    @Override
    public void overTaskCallBack(boolean isSuccess) {
        if (isSuccess) {
            // On success it posts a MarkStateEvent, opens the analysis screen and closes this one.
            // On failure it shows only a toast.
            EventBus.getDefault().post(new MarkStateEvent());
            gotoAnalysisActivity();
            finish();
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_end_task_failure);
        }
    }

    //催学回调
    @Override
    public void studyRemindCallBack(boolean isSuccess) {
        if (isSuccess) {
            ToastHelper.showToast(this, 1, R.string.tea_study_remind_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_study_remind_failure);
        }
    }

    //添加新学生回调
    @Override
    public void addNewStuCallBack(boolean isSuccess) {
        if (isSuccess) {
            ToastHelper.showToast(this, 1, R.string.tea_add_new_stu_success);
            // Slides the add-student panel away and refreshes the list to include the added
            // students.
            hideAddDialog(rl_add);
            mRefreshLayout.autoRefresh();
        } else {
            ToastHelper.showToast(this, 2, R.string.tea_add_new_stu_failure);
        }
    }

    @Override
    public void refreshListData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * 是否显示有新增学生弹窗
     */
    @Override
    public void showNewAddStuDialog(List<TraceStuInfoResponse.Student> stuList) {
        // Null or empty lists show nothing. For example, three new students give the text
        // "有3名新增学生…" before the panel animates in.
        if (!(stuList != null && stuList.size() > 0)) {
            return;
        }
        TextView tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setText(String.format("有%s名新增学生，点击可增发作业", stuList.size()));
        showAddStuDialog(rl_add);
    }

    @Override
    public void getTaskDetailsCallBack() {
        // Marks the task details as loaded, rebuilds the options menu so the class selector
        // appears, and shows any unread count stored earlier.
        isSuccess = true;
        invalidateOptionsMenu();
        updateTalkUnReadCountCallBack(talkUnReadCount);
        iv_talk.setVisibility(View.VISIBLE);
    }

    /**
     * 更新讨论未读数量
     */
    @Override
    public void updateTalkUnReadCountCallBack(int unReadCount) {
        talkUnReadCount = unReadCount;
        if (!isSuccess) {
            return;
        }
        // The badge is touched only after isSuccess is set. Earlier counts wait in
        // talkUnReadCount.
        talkNumberSubQv.setBadgeNumber(unReadCount);
    }

    private void gotoAnalysisActivity() {
        // The analysis screen also reads its assignment from the static, so the bean is written
        // back before launching.
        PreviewManager.previewControlBean = previewControlBean;
        // 去老师预习分析页面
        PreviewStatisticsAnalysisActivity.launch(this);
    }

    private void scrollPage() {
        fadeAnima(true);
        if (disposable != null) {
            disposable.dispose();
        }
        // Acts as a debounce: the button comes back only after 300 ms without scrolling. RxLife
        // ties the timer to this activity's lifecycle, and errors are ignored.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    fadeAnima(false);
                }, throwable -> {
                });
    }

    /**
     * 讨论按钮用TranslateAnimation滑出/滑入
     */
    public void fadeAnima(boolean out) {
        // Both directions move the button and its badge sideways by 1.3 times the button width.
        // For example, a 100 px button moves 130 px over 300 ms.
        if (iv_talk == null) {
            return;
        }
        int width = iv_talk.getWidth();
        if (out) {
            // Hiding is skipped when the button is already gone, so a burst of scroll events
            // starts only one slide-out.
            if (iv_talk.getVisibility() != View.VISIBLE) {
                return;
            }
            // The button is disabled and set to GONE while its slide-out still plays. fillAfter
            // keeps the last frame, so it does not jump back before vanishing.
            iv_talk.setEnabled(false);
            Animation mHiddenAction = new TranslateAnimation(0, (int) (width * 1.3), 0, 0);
            mHiddenAction.setDuration(300);
            mHiddenAction.setFillAfter(true);
            mHiddenAction.setFillEnabled(true);
            iv_talk.startAnimation(mHiddenAction);
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(mHiddenAction);
        } else {
            // Showing is skipped when the button is already visible. Otherwise it becomes visible
            // and enabled and slides in from the same offset.
            if (iv_talk.getVisibility() == View.VISIBLE) {
                return;
            }
            iv_talk.setVisibility(View.VISIBLE);
            Animation mHiddenAction = new TranslateAnimation((int) (width * 1.3), 0, 0, 0);
            mHiddenAction.setDuration(300);
            iv_talk.startAnimation(mHiddenAction);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(mHiddenAction);
        }
    }


    /**
     * 添加学生弹窗动画
     */
    private void showAddStuDialog(View view) {
        // Waits 200 ms, then over 800 ms fades the panel in (0 → 0.7 → 0.7 → 1). At the same time
        // it rises from its own measured height, overshoots to -30, dips to 10 and settles at 0.
        Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    ObjectAnimator alpha = ObjectAnimator
                            .ofFloat(view, "alpha", 0, 0.7f, 0.7f, 1.0f);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY",
                            view.getMeasuredHeight(), -30f, 10f, 0.0f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animSet.setDuration(800);
                    animSet.playTogether(anim, alpha);
                    animSet.start();

                }, throwable -> {
                });

    }

    /**
     * 隐藏添加学生弹窗动画
     */
    private void hideAddDialog(View view) {
        int heightInPx = DpUtils.getHeightInPx(this);
        // Distance from the panel's top to the bottom of the screen, enough to push it fully off
        // screen. For example, a 1920 px screen and a top of 1600 give 320 px. The panel also
        // fades to 0 over 300 ms.
        float dy = heightInPx - view.getTop();
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, dy);
        animSet.playTogether(alpha, anim);
        animSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is closed when the focused view is an EditText and the touch
        // falls outside it. The press then goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window, then to onTouchEvent if the window does not
        // handle them, without passing through the superclass.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so touching the exact edge counts as outside. For example, a
            // field at left 40, top 200, 500 wide and 100 high keeps the keyboard only for 40 < x
            // < 540 and 200 < y < 300. Views that are not EditText always return false.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

}
