/*
 * Shows the tracking screen for one AI paper task and lets the teacher act on it. The task comes
 * from the static AiPaperManager.aiPaperTaskInfo, and the screen closes at once when it is null.
 * AITestFollowPresenter loads the data and calls back through IAITestFollowView; loadingSuccess
 * then rebuilds four summary cards and the student list. Search filters the loaded list locally
 * through per-student show flags, and the class chooser in the toolbar menu reloads everything.
 * Scrolling slides the talk button out and brings it back 300 ms after the last scroll event. The
 * menu's class item and the unread badge stay inactive until getTaskDetailsCallBack sets
 * isSuccess.
 */
package com.zenreren.teacher.follow.aiTest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.zenreren.teacher.aiPaper.AiPaperManager;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.aiTest.AiPaperTaskInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowListBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowStuInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperNewStuInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.follow.homework.AITestTaskStuInfoAdapter;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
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

/**
 * Acts as the view for AITestFollowPresenter. The presenter drives loading, and the activity turns
 * each callback into UI changes, toasts or navigation.
 */
public class AITestFollowActivity extends BaseActivity implements IAITestFollowView {


    /**
     * Stays null until the first successful load, because initCenterView looks it up there. That
     * is why every use before then is null-checked.
     */
    private SmartRefreshLayout mRefreshLayout;
    private AITestFollowPresenter mPresenter;
    private AiPaperTaskInfo aiPaperTaskInfo;
    private View iv_talk;
    private TextView tv_className;
    /**
     * The student list shown last, kept so a search can re-filter it without a new request. It
     * stays null until a non-null list arrives, and the search code flips the show flag on its
     * elements in place.
     */
    private List<TeaAiPaperFollowStuInfo> list;
    /**
     * Becomes true in getTaskDetailsCallBack and is never reset here. It controls whether the
     * class menu item is visible and whether unread counts reach the badge.
     */
    private boolean isSuccess;
    /**
     * Holds the latest unread count even while isSuccess is false, so getTaskDetailsCallBack can
     * show a count that arrived earlier.
     */
    private int talkUnReadCount;
    private QBadgeView talkNumberSubQv;
    private RelativeLayout rl_add;
    private TextView termTv;
    /**
     * The pending 300 ms timer that brings the talk button back. scrollPage disposes and replaces
     * it on every scroll event.
     */
    private Disposable disposable;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_preview_follow;
    }

    @Override
    protected void setUpViewAndData() {
        // The toolbar starts fully transparent; the app bar offset listener below adds colour as
        // the header collapses.
        mToolbar.setBackgroundColor(0x00000000);
        // launch passes no extras, so the task has to be in AiPaperManager before the screen
        // starts; without it the activity finishes before any view is set up.
        aiPaperTaskInfo = AiPaperManager.aiPaperTaskInfo;
        if (aiPaperTaskInfo == null) {
            finish();
            return;
        }
        initTopView();
        String taskID = aiPaperTaskInfo.getTaskID();
        mPresenter = new AITestFollowPresenter(this, this, this, taskID);
        // Passes true on first load and from reloadRequest, and false from pull-to-refresh.
        mPresenter.requestInfo(true);
    }


    /**
     * Starts the screen with no extras; it reads the task only from
     * AiPaperManager.aiPaperTaskInfo.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AITestFollowActivity.class);
        context.startActivity(intent);
    }

    private void initTopView() {
        ImageView trackIv = (ImageView) findViewById(R.id.trackIv);
        trackIv.setBackgroundResource(R.mipmap.tea_icon_follow_item_paper);
        iv_talk = findViewById(R.id.iv_talk);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        TextView workNameTv = (TextView) findViewById(R.id.workNameTv);
        workNameTv.setText(aiPaperTaskInfo.getTaskName());
        termTv = (TextView) findViewById(R.id.termTv);
        termTv.setText(aiPaperTaskInfo.getLimitTime());
        AppBarLayout appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Maps how far the app bar has collapsed onto 0..1. With a scroll range of 300 px and
            // an offset of -150, the ratio is 0.5, so the toolbar gets the main blue at half that
            // colour's alpha; fully collapsed (offset -300) gives 1.
            float alphaFloat = Math.abs(verticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange());
            int alphaColor = changeAlpha(getResources().getColor(R.color.color_app_main_blue), alphaFloat);
            mToolbar.setBackgroundColor(alphaColor);

        });
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ViewGroup.LayoutParams layoutParams = toolbarTitle.getLayoutParams();
        // Makes the toolbar title span the full width; the visible page title is drawn by
        // tv_follow_title instead.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toolbarTitle.setLayoutParams(layoutParams);
        findViewById(R.id.completeStandardIv).setVisibility(View.GONE);
        // All these clicks go to the shared onClick, which debounces them and dispatches them by
        // view id.
        findViewById(R.id.adjustLayout).setOnClickListener(this);
        findViewById(R.id.overLayout).setOnClickListener(this);
        findViewById(R.id.askLayout).setOnClickListener(this);
        findViewById(R.id.selectIv).setOnClickListener(this);
        findViewById(R.id.searchIv).setOnClickListener(this);
        findViewById(R.id.tv_ignore).setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);
        iv_talk.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        // The badge is bound to the talk button and later shows the unread count.
        initImportKnowledgeBadge(iv_talk);
        EditText editText = findViewById(R.id.et_search);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                String mKeyWord = editText.getText().toString().trim();
                mPresenter.setMkeyWord(mKeyWord);
                SoftInputUtils.hideSoftInput(this, 9);

                // Search filters locally. Each student gets a show flag from a case-insensitive
                // substring match, and an empty keyword matches everyone in the picked status. The
                // list is null until the first load, and a search before then does nothing more.
                if (list == null)
                    return true;
                for (TeaAiPaperFollowStuInfo info : list) {
                    // Both sides are lowercased, so the keyword "li" matches "Li Ming". A name
                    // match alone is not enough: the student must also pass the presenter's
                    // current status filter.
                    if (info.getStuName().toLowerCase().contains(mKeyWord.toLowerCase()) && mPresenter.isPickedState(info)) {
                        info.setShow(true);
                    } else {
                        info.setShow(false);
                    }
                }
                // Rebuilds the adapter on the same list, so the new show flags take effect.
                initListView(list);
            }
            return true;
        });
        TextView tv_followTitle = (TextView) findViewById(R.id.tv_follow_title);
        tv_followTitle.setText("跟踪详情");
        // Waits until the toolbar is measured, then copies its padding and height onto the page
        // title so the title lines up with the toolbar. The listener removes itself to run only
        // once, and returning false skips this frame so the next one draws the new size.
        mToolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mToolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                tv_followTitle.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop(), mToolbar.getPaddingEnd(), mToolbar.getPaddingBottom());
                ViewGroup.LayoutParams titleParams = tv_followTitle.getLayoutParams();
                titleParams.height = mToolbar.getHeight();
                tv_followTitle.setLayoutParams(titleParams);
                return false;
            }
        });
        // Hidden until a non-empty student list arrives; initListView then toggles it against the
        // empty view.
        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        TextView tv_empty_description = (TextView) findViewById(R.id.tv_empty_description);
        tv_empty_description.setText("暂无学生");

    }

    /**
     * Sets up the red unread badge at the target's top end, starting at 0.
     * updateUnReadCountCallBack sets the real count later.
     */
    protected void initImportKnowledgeBadge(View view) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(view);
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
     * Runs on every successful load, including refreshes. It rebuilds the four cards and
     * re-registers the scroll and refresh listeners each time.
     */
    private void initCenterView(TeaAiPaperFollowListBean classAnalyzeBean) {
        RecyclerView rv_chart = (RecyclerView) findViewById(R.id.rv_chart);
        rv_chart.setLayoutManager(new GridLayoutManager(AITestFollowActivity.this, 2));
        List<StudyChartBean> chartList = new ArrayList<>();
        String sCompletionRate = classAnalyzeBean.getsCompletionRate();
        int avg_accuracy = classAnalyzeBean.getAvgResponseTime();
        // Reports as pending review the students who submitted minus the reviews already done. For
        // example, 30 submissions with 12 reviewed gives 18.
        int num = classAnalyzeBean.getSubmitStuCount() - classAnalyzeBean.getReviewResCount();
        int markedNum = classAnalyzeBean.getSubmitStuCount();
        int allNumber = classAnalyzeBean.getTotalStuCount();
        // A rate such as "85%" is passed on as "85"; a null rate or one without the sign is passed
        // unchanged.
        if (sCompletionRate != null && sCompletionRate.endsWith("%")) {
            sCompletionRate = sCompletionRate.substring(0, sCompletionRate.length() - 1);
        }
        // The cards sit in a two-column grid in this order: completion rate, average answer time,
        // pending reviews, completion count. The integer colour arguments go to the card bean as
        // they stand.
        chartList.add(new StudyChartBean(R.mipmap.tch_ic_submit_rate, "作业完成率", "", 0f, -12919614, -16724049, -16665315, -1705752, new SpannableString(TeachRichTimeContentUtils.getRichCompleteRateContent(AITestFollowActivity.this, sCompletionRate))));
        chartList.add(new StudyChartBean(R.mipmap.tch_ic_avg_learn_time, "平均作答时长", "", 0f, -11289857, -16672257, -5736454, -593409, new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(AITestFollowActivity.this, avg_accuracy))));
        chartList.add(new StudyChartBean(R.mipmap.tch_ic_review_homework, "待评阅作业", "", 0f, -27571, -39424, -27571, -1443587, new SpannableString(TeachRichTimeContentUtils.getRichFenContent(AITestFollowActivity.this, num))));
        chartList.add(new StudyChartBean(R.mipmap.tch_ic_corret_rate, "完成情况", "", 0f, -10759052, -16008401, -13780508, -1443587, new SpannableString(TeachRichTimeContentUtils.getRichAnswerNumContent(AITestFollowActivity.this, markedNum, allNumber))));
        StudyChartAdapter chartAdapter = new StudyChartAdapter(chartList);
        chartAdapter.setState(1);
        rv_chart.setAdapter(chartAdapter);
        NestedScrollView nested_scroll_view = findViewById(R.id.nested_scroll_view);
        // Every scroll step calls scrollPage, which hides the talk button and restarts its return
        // timer.
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollPage();
            }
        });
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        TextView tv_task_total_count = (TextView) findViewById(R.id.tv_task_total_count);
        TxtBoldUtils.loadTextViewBold(tv_top_title);
        TxtBoldUtils.loadTextViewBold(tv_task_total_count);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more is off, so a pull only re-requests the whole page, with false as the
        // first-load flag.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.requestInfo(false);
            }
        });
        iv_talk.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_talk).setVisibility(View.VISIBLE);

    }

    /**
     * A null list is ignored and the previous list stays on screen. Otherwise the list is stored
     * for search and a new adapter is attached.
     */
    private void initListView(List<TeaAiPaperFollowStuInfo> list) {
        if (list == null)
            return;
        this.list = list;
        RecyclerView rv_stu_list = (RecyclerView) findViewById(R.id.rv_stu_list);
        AITestTaskStuInfoAdapter stuInfoAdapter = new AITestTaskStuInfoAdapter(list);
        rv_stu_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stu_list.setAdapter(stuInfoAdapter);
        stuInfoAdapter.addChildClickViewIds(R.id.ll_content);
        // Only a tap on the row's content view counts. Mark state 2 opens manual marking for that
        // student's pack, state 3 opens the student's result details, and any other state does
        // nothing.
        stuInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int markState = list.get(position).getMarkState();
            if (markState == 2){
                // Base info for the marking module is set again right before each startMark call,
                // using the current user's token and id.
                MarkApi.initBaseInfo(getApplicationContext(), HttpConnectionConstants.markUrl,CurrentUser.Token, CurrentUser.UserID);
                MarkApi.startMark(this,aiPaperTaskInfo.getTaskID(),list.get(position).getPackId());
//            选择了待批改的学生，点击查看详情的时候，直接去手动批阅

            }else if (markState == 3){
                gotoStuLearnDetails(list.get(position));

            }
        });
        // Exactly one of the empty-state view and the bottom view is shown, depending on whether
        // the list is empty.
        findViewById(R.id.now_not_data).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_bottom).setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        // Gives the empty-state view 100 dp of padding above and below.
        int heightInPx = ToolsUtils.dip2px(this, 100f);
        findViewById(R.id.now_not_data).setPadding(0, heightInPx, 0, heightInPx);

    }

    @Override
    public void loadingSuccess(TeaAiPaperFollowListBean data, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        initCenterView(data);
        initListView(data.getStuTraceList());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        if (loadingView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.bottomMargin = DpUtils.dip2px(this, 20);
            loadingView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getUnReadData();
        }
    }

    /**
     * Keeps the RGB channels and scales only the source alpha. An opaque colour (alpha 255) with
     * factor 0.5 gives 127, because the cast drops the .5.
     */
    public int changeAlpha(int sourceColor, float alpha) {
        int red = Color.red(sourceColor);
        int green = Color.green(sourceColor);
        int blue = Color.blue(sourceColor);
        return Color.argb((int) (alpha * android.graphics.Color.alpha(sourceColor)), red, green, blue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemClass = menu.findItem(R.id.menu_class);
        TextView tv_className = itemClass.getActionView().findViewById(R.id.tv_class_name);
        this.tv_className = tv_className;
        // Limits the class name to 30% of the screen width; on a 1080 px wide screen that is 324
        // px.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        menu.findItem(R.id.menu_class).setVisible(isSuccess);
        if (!isSuccess)
            return super.onPrepareOptionsMenu(menu);
        tv_className.setOnClickListener(this);
        if (mPresenter != null)
            tv_className.setText(mPresenter.getCurrentClassName());
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignores clicks within 500 ms of the previous handled one, as well as any click before
        // the presenter exists. The base class click handling runs before this check.
        if (System.currentTimeMillis() - clickTime < 500 || mPresenter == null)
            return;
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
            // Shows the search bar, focuses its field and opens the keyboard; the search itself
            // runs from the IME search action.
            findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
            EditText editText = findViewById(R.id.et_search);
            editText.requestFocus();
            editText.setFocusable(true);
            SoftInputUtils.showSoftInput(this);
        } else if (id == R.id.iv_talk) {
            mPresenter.gotoTalkOnlineActivity(this);
        } else if (id == R.id.tv_ignore) {
            hideAddDialog(rl_add);
        } else if (id == R.id.rl_add) {
            mPresenter.showAddStuPop(this);
        } else if (id == R.id.tv_search_cancel) {
            // Clears the keyword and triggers a refresh, so the full list comes back from a reload
            // rather than from resetting the show flags locally.
            EditText editText = findViewById(R.id.et_search);
            editText.setText("");
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            mPresenter.setMkeyWord("");
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private void showChangeClassDialog() {
        // Opens a class chooser with the presenter's current class preselected.
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView holder, CourseClassBean item) {
                        holder.setText(item.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int position) {
                        super.onConfirm(position);
                        // A true result ends here without a reload; otherwise the toolbar label is
                        // updated and the whole page reloads for the new class.
                        if (mPresenter.setCurrentClassChoicePosition(position)) {
                            return;
                        }
                        tv_className.setText(mPresenter.getCurrentClassName());
                        reloadRequest();
                    }
                })
                .show();
    }


    private void gotoStuLearnDetails(TeaAiPaperFollowStuInfo infoBean) {
        HomeworkStudentResultDetailsActivity.launch(this, infoBean.getStuID(), infoBean.getStuName());
    }

    @Override
    public void adjustDateCallBack(boolean result, String date) {
        if (result) {
            if (termTv != null) {
                termTv.setText(date);
            }
            ToastHelper.showToast(this,1,R.string.tea_adjust_date_success);

        } else {
            ToastHelper.showToast(this,2,R.string.tea_adjust_date_failure);
        }
    }

    @Override
    public void overTaskCallBack(boolean result) {
        if (result) {
            EventBus.getDefault().post(new MarkStateEvent());
            gotoAnalysisActivity();
            finish();
        } else {
            ToastHelper.showToast(this,2,R.string.tea_end_task_failure);
        }
    }

    @Override
    public void studyRemindCallBack(boolean result) {
        if (result) {
            ToastHelper.showToast(this,1,R.string.tea_study_remind_success);
        } else {
            ToastHelper.showToast(this,2,R.string.tea_study_remind_failure);
        }
    }

    @Override
    public void addNewStuCallBack(boolean result) {
        if (result) {
            ToastHelper.showToast(this,1,R.string.tea_add_new_stu_success);
            hideAddDialog(rl_add);
            mRefreshLayout.autoRefresh();
        } else {
            ToastHelper.showToast(this,2,R.string.tea_add_new_stu_failure);
        }
    }

    @Override
    public void refreshListData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showNewAddStuDialog(List<TeaAiPaperNewStuInfo> newStuList) {
        if (newStuList != null && newStuList.size() > 0) {
            TextView tv_msg = findViewById(R.id.tv_msg);
            tv_msg.setText(String.format("有%s名新增学生，点击可增发作业", newStuList.size()));
            showAddStuDialog(rl_add);
        }
    }

    @Override
    public void getTaskDetailsCallBack() {
        isSuccess = true;
        invalidateOptionsMenu();
        updateUnReadCountCallBack(talkUnReadCount);
        iv_talk.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateUnReadCountCallBack(int unReadCount) {
        talkUnReadCount = unReadCount;
        if (!isSuccess){
            return;
        }
        talkNumberSubQv.setBadgeNumber(unReadCount);
    }

    private void gotoAnalysisActivity() {
        // The analysis screen's data goes into the shared PreviewManager field before the launch
        // call. The class is passed as its position in the stored class list.
        PreviewManager.previewControlBean = new PreviewControlBean(aiPaperTaskInfo.getTaskID(), aiPaperTaskInfo.getTaskName(),
                "", "", aiPaperTaskInfo.getStartTime(), aiPaperTaskInfo.getEndTime(), aiPaperTaskInfo.getLimitTime(), new ArrayList<>(), aiPaperTaskInfo.getPaperID(), aiPaperTaskInfo.getTaskName(), mPresenter.getStoredClassPosition(),"P16");
        HomeWorkStatisticsAnalysisActivity.launch(this);
    }

    /**
     * Hides the talk button immediately and restarts a 300 ms timer, so the button returns only
     * once scrolling has paused for that long. The timer is tied to the activity lifecycle, and
     * its errors are ignored.
     */
    private void scrollPage() {
        fadeAnima(true);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    fadeAnima(false);
                }, throwable -> {

                });
    }

    /**
     * The visibility checks keep repeated calls from replaying the animation. The button slides
     * right by 1.3 times its width, so a 100 px button moves 130 px, and it stays disabled while
     * hidden. The badge runs the same animation.
     */
    public void fadeAnima(boolean isHide) {
        if (iv_talk == null) {
            return;
        }
        int measuredWidth = iv_talk.getWidth();
        if (isHide) {
            if (iv_talk.getVisibility() != View.VISIBLE) {
                return;
            }
            iv_talk.setEnabled(false);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, (int) (measuredWidth * 1.3), 0, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            iv_talk.startAnimation(translateAnimation);
            // The view is set to GONE right after the animation starts, so it cannot be tapped
            // while hidden.
            iv_talk.setVisibility(View.GONE);
            talkNumberSubQv.startAnimation(translateAnimation);

        } else {
            if (iv_talk.getVisibility() == View.VISIBLE) {
                return;
            }
            iv_talk.setVisibility(View.VISIBLE);
            // Slides back from 1.3 times the width to the button's own place over 300 ms, then
            // re-enables it.
            TranslateAnimation translateAnimation = new TranslateAnimation((int) (measuredWidth * 1.3), 0, 0, 0);
            translateAnimation.setDuration(300);
            iv_talk.startAnimation(translateAnimation);
            iv_talk.setEnabled(true);
            talkNumberSubQv.startAnimation(translateAnimation);
        }
    }


    /**
     * After a 200 ms delay the panel fades 0 to 0.7 to 1 over 800 ms. Meanwhile it rises from its
     * measured height, overshoots to -30, drops back to 10 and settles at 0.
     */
    private void showAddStuDialog(View view) {
        Single.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(value -> {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 0.7f, 0.7f, 1);
                    ObjectAnimator rise = ObjectAnimator.ofFloat(view,
                            "translationY", view.getMeasuredHeight(), -30, 10, 0);

                    AnimatorSet set = new AnimatorSet();
                    set.setInterpolator(new AccelerateDecelerateInterpolator());
                    set.setDuration(800).playTogether(rise, alpha);
                    set.start();

                }, error -> {

                });
    }


    /**
     * Fades the panel out and moves it down by the screen height minus its top, which puts it
     * below the screen, over 300 ms. Its visibility is not changed.
     */
    private void hideAddDialog(View view) {
        float height = DpUtils.getHeightInPx(this) - view.getTop();
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300).playTogether(ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "translationY", 0, height));
        set.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if the focused view is an EditText and the
        // touch lands outside it; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(view, ev)) {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null) {
                    //隐藏键盘
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. For a field at left 40 and width 600, an x of 40 or 640 already counts as
     * outside, because the bounds are exclusive.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected String getTitleName() {
        return "";
    }


}
