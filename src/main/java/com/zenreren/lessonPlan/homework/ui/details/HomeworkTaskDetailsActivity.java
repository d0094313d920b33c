/*
 * Shows one homework task. It passes the intent's task id to a presenter, which loads the question
 * list. A TaskManager then builds the answer fragments, in TRAINING mode if the task is
 * unsubmitted or LOOKING mode if it is submitted. Presenter callbacks switch the screen after a
 * submit or save, and EventBus subscribers forward upload, playback, submit and jump events. A
 * one-second Rx timer runs between onResume and ON_PAUSE and adds footprint and answer time;
 * isTraining decides whether answer time counts. A pending jump is shared through the static
 * TaskResultManager.taskSkipEvent, which showData reads and onResume consumes.
 */
package com.zenreren.lessonPlan.homework.ui.details;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.mellevia.easyphotos.models.LookVideoEvent;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.GreateAnsEvent;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.model.eventBean.VideoEventBean;
import com.zenreren.answer.util.UncertainMarkUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.ui.recAns.HomeworkRecommendAnswerActivity;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.TaskSkipEvent;
import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class HomeworkTaskDetailsActivity extends BaseActivity implements IHomeworkTaskDetailsView {

    /**
     * Read from the "isHideLookScore" intent extra, default false; launcher never sets it. When
     * true, a submitted task keeps the look-answer bar hidden and opens at the pending skip
     * position instead.
     */
    private boolean isHideLookScore;

    /**
     * The name becomes the toolbar title through getTitleName, and the id is handed to the
     * presenter in setUpViewAndData.
     */
    public static void launcher(Context context, String taskId, String taskName) {
        Intent intent = new Intent(context, HomeworkTaskDetailsActivity.class);
        intent.putExtra("taskID", taskId);
        intent.putExtra("taskName", taskName);
        context.startActivity(intent);
    }

    private HomeworkTaskDetailsPresenter mPresenter;
    private TaskManager taskManager;

    /**
     * Caches the unread count so the badge, which is only created in onCreateOptionsMenu, can
     * start with a value that arrived earlier.
     */
    private int talkNum;
    private QBadgeView talkNumberSubQv;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_activity_task_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("taskName");
    }

    @Override
    protected void setUpViewAndData() {

        EventBus.getDefault().register(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        isHideLookScore = getIntent().getBooleanExtra("isHideLookScore", false);
        String taskID = getIntent().getStringExtra("taskID");

        mPresenter = new HomeworkTaskDetailsPresenter(this, this, this, taskID);

        reloadRequest();

    }

    @Override
    public void loadingSuccess(List<Type> data, BasePresenter.LoadStatus status) {

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (data == null || data.size() == 0) {
            showEmptyLayout();
        } else {
            showData(data);
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }


    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();

        mPresenter.requestInfo();
    }


    @Override
    public void submitPracticeCallBack(boolean isSuccess, int dataCount, boolean isGameConfirm) {

        if (isSuccess) {

            isTraining = false;

            TaskControlBean taskControlBean = new TaskControlBean();
            taskControlBean.setTaskState(TaskState.LOOKING);

            ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
            if (examViewBean == null) return;

            List<Type> particleTypes = examViewBean.getTypeList();
            // Stops any playing paper audio before the fragments are replaced.
            taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
            taskManager.loadTaskFragment(getSupportFragmentManager(),
                    taskControlBean,
                    particleTypes);

            findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
            findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);

            mPresenter.gotoScoreDetailsActivity(this, true);

            // Makes onPrepareOptionsMenu run again, so the countdown and mark items follow the new
            // submit state.
            invalidateOptionsMenu();


        } else {

            DialogManager.getInstance().showToast(this, 0, "提交失败");
            isTraining = true;
        }
    }


    @Override
    public void savePracticeCallBack(boolean isSuccess, boolean isFinishAct, String message) {
        Log.e("eee", "保存成功！" + isFinishAct);
        if (isFinishAct) {

            if (!isSuccess) {
                isTraining = true;
                ToastHelper.showToast(this, 2, "保存失败");
                return;
            }

            finish();
        }
    }


    @Override
    public void showTitleContent(String bookName) {
        setTiltlName(bookName);
    }

    @Override
    public void getUnReadTalkMsgCountCallBack(int unReadSubCount) {
        talkNum = unReadSubCount;
        if (talkNumberSubQv != null) {
            talkNumberSubQv.setBadgeNumber(unReadSubCount);
        }
    }

    @Override
    public void onClick(View v) {

        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(v);

        clickTime = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.img_more_menu) {
            mPresenter.showMoreToolsPopup(this, v);

        } else if (i == R.id.img_menu_answer_sheet) {
            taskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());

        } else if (i == R.id.img_menu_klg) {
            // The first two values of the current index Triple are passed as the two position
            // arguments.
            EvKnowledgeListActivity.Companion.loadActivity(
                    this,
                    taskManager.getCurrentIndex(getSupportFragmentManager()).component1(),
                    taskManager.getCurrentIndex(getSupportFragmentManager()).component2(),
                    true
            );

        } else if (i == R.id.tv_look_answer) {
            mPresenter.gotoScoreDetailsActivity(this, false);

        } else if (i == R.id.img_menu_mark) {
            taskManager.markQuestion(getSupportFragmentManager());

        }
    }

    private void showEmptyLayout() {

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // Inflating a ViewStub replaces it in the hierarchy, so a second call finds null and skips
        // inflation.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText(R.string.homework_no_paper);
        }
    }


    /**
     * Puts a red count badge at the top-right of the more-menu icon. It starts from talkNum, and
     * getUnReadTalkMsgCountCallBack updates it later.
     */
    private void initImportKnowledgeBadge(View target) {
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(target);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(0xFFFF0000);
        talkNumberSubQv.setBadgeTextColor(0xFFFFFFFF);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(talkNum);
        talkNumberSubQv.setBadgeTextSize(9f, true);
        talkNumberSubQv.setBadgePadding(2, true);
        talkNumberSubQv.setGravityOffset(10, 8, true);

    }


    /**
     * 是否处于作答中（未提交且可编辑），用于控制答题计时
     */
    private boolean isTraining;

    /**
     * The TaskManager is created on the first call and reused on reloads. A submit state of 0
     * means unsubmitted and gives TRAINING with answer timing on; any other value gives LOOKING.
     */
    private void showData(List<? extends Type> data) {

        if (taskManager == null) {
            taskManager = new TaskManager();
            taskManager.initPinyin(this, this);
        }

        findViewById(R.id.tv_look_answer).setOnClickListener(this);

        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setMediaAnswerSaveType(1);
        taskControlBean.setAnswerSheetDialogHeight(ToolsUtils.getViewHeight(findViewById(R.id.rl_content)));
        // This second call overrides the first, so the answer sheet height becomes the screen
        // height plus the status bar height minus the toolbar height.
        taskControlBean.setAnswerSheetDialogHeight(ToolsUtils.getHeightInPx(this) + ToolsUtils.getStatusHeight(this) - ToolsUtils.getViewHeight(mToolbar));

        if (mPresenter.getIsSubmitState() == 0) {
            isTraining = true;
            taskControlBean.setOpenZuobiAnswer(false);
            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setSplitHeigthDeviation(0.1f);
            taskControlBean.setImageAnswer(1);
            taskControlBean.setTxtAnwer(0);
            taskControlBean.setRecordAnswer(1);
            taskControlBean.setVideoAnwer(mPresenter.isOpenVideoAnswer() ? 1 : 0);

            // A saved position is restored only when the last topic or question index is non-zero;
            // (0,0) opens at the start. getRealIndex maps the saved pair against data into four
            // load indexes.
            if (mPresenter.getLastTopicIndex() != 0 || mPresenter.getLastQuesIndex() != 0) {
                IndexBean indexBean = PaperDataUtils.getRealIndex(
                        mPresenter.getLastTopicIndex(),
                        mPresenter.getLastQuesIndex(),
                        data);

                taskControlBean.setLoadTypIndex(indexBean.getTypeIndex());
                taskControlBean.setLoadChildIndex(indexBean.getChildIndex());
                taskControlBean.setLoadQuesIndex(indexBean.getQuesIndex());
                taskControlBean.setLoadItemIndex(indexBean.getItemIndex());

            }

        } else {
            //已提交
            isTraining = false;
            taskControlBean.setTaskState(TaskState.LOOKING);
            if (!isHideLookScore) {
                findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
                findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);

            } else {
                // Opens at the pending skip. The event is not cleared here; onResume clears it
                // after jumping.
                TaskSkipEvent ev = TaskResultManager.taskSkipEvent;
                if (ev != null) {
                    taskControlBean.setLoadTypIndex(ev.getTypeIndex());
                    taskControlBean.setLoadChildIndex(ev.getChildIndex());
                    taskControlBean.setLoadQuesIndex(ev.getQuesIndex());

                }
            }
        }

        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, data);
        // Refreshes the menu, because the visible items depend on the submit state loaded with the
        // data.
        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPresenter != null) {
            mPresenter.getTalkUnReadNum();
        }

        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int typeIndex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int quesIndex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int childIndex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getSupportFragmentManager(), typeIndex, quesIndex, childIndex, 0);
            TaskResultManager.taskSkipEvent = null;
        }


        startTimeCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mPresenter != null) {
            mPresenter.pushStudyFootPrintData();
        }

    }

    @Override
    public void onBackPressed() {

        if (mPresenter != null && mPresenter.enableSave()) {

            int currentQues = 0;
            int currentChild = 0;
            if (taskManager != null) {
                isTraining = false;
                taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                Pair<Integer, Integer> index = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(taskManager.getAllRealIndex(getSupportFragmentManager()));
                currentQues = index.first;
                currentChild = index.second;
            }

            mPresenter.buildSaveTrainData(this, false, true, currentQues, currentChild);
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homework_menu_task_details, menu);
        View actionView = menu.findItem(R.id.menu_tools).getActionView();
        actionView.findViewById(R.id.img_more_menu).setOnClickListener(this);
        actionView.findViewById(R.id.img_menu_answer_sheet).setOnClickListener(this);
        actionView.findViewById(R.id.img_menu_klg).setOnClickListener(this);
        actionView.findViewById(R.id.img_menu_mark).setOnClickListener(this);
        initImportKnowledgeBadge(actionView.findViewById(R.id.img_more_menu));
        mPresenter.getTalkUnReadNum();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_tools).setVisible(mPresenter.getIsSubmitState() != -1);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.rl_countdown).setVisibility(mPresenter.getIsSubmitState() == 0 ? View.VISIBLE : View.GONE);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.img_menu_klg).setVisibility(mPresenter.getIsSubmitState() > 0 && !isLeaderPage ? View.VISIBLE : View.GONE);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.img_menu_mark).setVisibility(!UncertainMarkUtils.getUncertainMarkState(this) || mPresenter.getIsSubmitState() != 0 || isLeaderPage ? View.GONE : View.VISIBLE);
        // Fetched again on each prepare, so the timer always writes to the current menu view.
        tv_countTime = menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.countTimeTv);
        tv_countTime.setText(TimeUtils.getTimeHourAndMinAndSecond(mPresenter.getAnswerTime()));


        return super.onPrepareOptionsMenu(menu);
    }

    private TextView tv_countTime;
    private Disposable timeCountDisposable;

    /**
     * Disposing the previous subscription first keeps repeated resumes from stacking timers;
     * RxLife also ends the subscription at ON_PAUSE. Footprint time counts on every tick where the
     * state is 0 or more. Answer time counts only while training and unsubmitted.
     */
    private void startTimeCount() {

        pauseTimeCount();

        timeCountDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {

                    if (mPresenter.getIsSubmitState() >= 0) {
                        mPresenter.addFootPrintTime();
                    }

                    if (isTraining && mPresenter.getIsSubmitState() == 0) {

                        boolean isCountExists = mPresenter.setAnswerTimeAdd(this);
                        // A false return means the answer time has run out. Clearing isTraining
                        // stops later ticks from counting, and recording and playback are closed.
                        if (!isCountExists) {//时间到

                            //关闭编辑状态
                            isTraining = false;
                            taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                            taskManager.closeAudioAnswerProcess(getSupportFragmentManager());

                            return;
                        }

                        tv_countTime.setText(TimeUtils.getTimeHourAndMinAndSecond(mPresenter.getAnswerTime()));

                        try {
                            if (taskManager != null) {
                                Triple<Integer, Integer, Integer> index = taskManager.getCurrentIndex(getSupportFragmentManager());
                                // Joins the first two indexes as text; for example, 1 and 2 give
                                // "12". One second is added to that item on each tick.
                                String curItemId = "" + index.getFirst() + index.getSecond();
                                mPresenter.putStudyTimeAdd(curItemId, 1L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    private void pauseTimeCount() {
        if (timeCountDisposable != null)
            timeCountDisposable.dispose();
    }


    /**
     * Set by SwitchQuesEventBean, where 1 means a leader page. It hides the knowledge and mark
     * buttons.
     */
    private boolean isLeaderPage;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean event) {
        isLeaderPage = event.getIsLeaderPage() == 1;
        invalidateOptionsMenu();
    }


    /**
     * 题目列表item点击监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {

        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        TaskSkipEvent ev = new TaskSkipEvent();
        ev.setTypeIndex(event.getKindIndex());
        ev.setQuesIndex(event.getQueseIndex());
        ev.setChildIndex(event.getChildIndex());

        // Stored as a pending skip in TaskResultManager, which onResume and showData read.
        TaskResultManager.taskSkipEvent = ev;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean event) {

        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();

        // Stops answer timing while the submit is in progress; submitPracticeCallBack sets this
        // back to true if the submit fails.
        isTraining = false;
        //提交试卷
        if (mPresenter != null) {
            mPresenter.submitPractice(this);
        }
    }

    /**
     * 图片上传
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean event) {
        // Only operate type 0 starts an upload; other types are ignored here.
        if (event.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(event.getImgList(), event);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean event) {
        if (event.getOperateType() == 0) {

            mPresenter.uploadAudio(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadMediaEvent(VideoEventBean event) {
        // Operate type 2 plays the first video in the list; every other type uploads.
        if (event.getOperateType() == 2) {
            MoviePlayActivity.launch(this, event.getVideoList().get(0));
        } else {
            mPresenter.uploadVideo(event);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookVideoEvent(LookVideoEvent event) {
        MoviePlayActivity.launch(this, event.getUrl());

    }

    /**
     * 查看推荐答案
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreatAnsEventEvent(GreateAnsEvent event) {
        // Passes the presenter's task and resource ids together with the topic id from the event.
        HomeworkRecommendAnswerActivity.launcher(this, mPresenter.getTaskID(), mPresenter.getResID(), event.getTopicID());
    }

}
