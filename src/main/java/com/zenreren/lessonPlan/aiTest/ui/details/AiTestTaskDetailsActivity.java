/*
 * Shows one AI test paper, either for answering or for viewing after submission.
 * AiTestTaskDetailsPresenter loads the question types and reports back through the view callbacks.
 * showData then starts a TaskManager in a mode chosen by the presenter's submit state: 0 means not
 * yet submitted, any other value means submitted, 4 also marks the paper expired, and -1 hides the
 * toolbar tools. From onResume until pause, a one-second timer adds footprint time and, while
 * answering, counts answer time down. EventBus events for submit, result jumps and media are
 * routed to the presenter or the player, and back press saves progress before leaving.
 */
package com.zenreren.lessonPlan.aiTest.ui.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.model.eventBean.VideoEventBean;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.ui.details.IHomeworkTaskDetailsView;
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

public class AiTestTaskDetailsActivity extends BaseActivity implements IHomeworkTaskDetailsView {
    /**
     * Created in setUpViewAndData. Most members below call it without a null check, so they rely
     * on setup having run first.
     */
    private AiTestTaskDetailsPresenter mPresenter;
    /**
     * Stays null until the first showData call creates it. onBackPressed, onResume and the mark
     * button check for null before using it.
     */
    private TaskManager taskManager;
    /**
     * True while the student is answering. The timer counts answer time down only while this is
     * set. Submit, time-out and back-press saving clear it; a failed submit or a failed manual
     * save sets it again.
     */
    private boolean isTraining;
    /**
     * Set from SwitchQuesEventBean; when true, onPrepareOptionsMenu hides the knowledge and mark
     * buttons.
     */
    private boolean isLeaderPage;
    /**
     * Read from the intent. When true, a submitted paper opens without the look-answer bar, the
     * same as an expired one.
     */
    private boolean isHideLookScore;
    /**
     * Looked up again on every onPrepareOptionsMenu call; the timer writes the remaining answer
     * time into it.
     */
    private TextView tv_countTime;
    /**
     * The running one-second interval; startTimeCount and pauseTimeCount dispose it so that only
     * one runs at a time.
     */
    private Disposable timeCountDisposable;
    private QBadgeView talkNumberSubQv;
    /**
     * Keeps the unread count so that a badge created later in onCreateOptionsMenu can still show a
     * count that arrived earlier.
     */
    private int talkNum;



    @Override
    protected int getContentViewId() {
        return R.layout.homework_activity_task_details;
    }

    /**
     * Gives the initial title from the "taskName" extra; showTitleContent can replace it later.
     */
    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("taskName");
    }

    @Override
    protected void setUpViewAndData() {
        // Registration happens before any request, so events raised while loading are received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        isHideLookScore = getIntent().getBooleanExtra("isHideLookScore", false);
        String taskID = getIntent().getStringExtra("taskID");
        String resID = getIntent().getStringExtra("resID");
        // The presenter must exist before reloadRequest, because reloadRequest calls requestInfo
        // on it.
        mPresenter = new AiTestTaskDetailsPresenter(this, this, this, taskID, resID);
        reloadRequest();
    }

    @Override
    public void loadingSuccess(List<Type> typeList, BasePresenter.LoadStatus status) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (typeList == null || typeList.size() == 0) {
            showEmptyLayout();
        } else {
            showData(typeList);
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        // Rebuilds the menu so that onPrepareOptionsMenu applies the current submit state.
        invalidateOptionsMenu();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        // The base reload runs first, then the presenter fetches the paper again.
        super.reloadRequest();
        mPresenter.requestInfo();
    }


    @Override
    public void submitPracticeCallBack(boolean isSubmit, int submitState, boolean isManualSave) {
        if (isSubmit) {
            isTraining = false;
            TaskControlBean taskControlBean = new TaskControlBean();
            taskControlBean.setTaskState(TaskState.LOOKING);
            taskControlBean.setExpired(mPresenter.getIsSubmitState() == 4);

            //获取学生答题情况的数据并执行方法去显示
            ExamViewBean examBean = ConstantBean.Companion.getConstantExamBean();
            // Without submitted exam data, this stops here: isTraining is already false, but the
            // fragments and bottom bar stay as they were.
            if (examBean == null) return;
            List<Type> typeList = examBean.getTypeList();
            // Audio playing in the old fragments is stopped before loadTaskFragment replaces them.
            taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
            taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, typeList);

            findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
            findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            //提交成功直接进入结果页
            mPresenter.gotoScoreDetailsActivity(this, true);

            invalidateOptionsMenu();
        } else {
            DialogManager.getInstance().showToast(this, 0, "提交失败");
            isTraining = true;
        }

    }

    @Override
    public void savePracticeCallBack(boolean isSaveSuccess, boolean isSaveManual, String usage) {
        Log.e("eee", "保存成功！" + isSaveManual);
        if (isSaveManual) {//保存试卷手动
            if (!isSaveSuccess) {
                //保存失败，可重试
                isTraining = true;
                ToastHelper.showToast(this, 2, "保存失败");
            } else {
                //保存成功直接退出
                finish();
            }
        }
    }

    @Override
    public void showTitleContent(String titleName) {
        setTiltlName(titleName);
    }


    @Override
    public void getUnReadTalkMsgCountCallBack(int talkNumber) {
        this.talkNum = talkNumber;
        if (talkNumberSubQv != null)
            talkNumberSubQv.setBadgeNumber(talkNum);
    }

    @Override
    public void onClick(View view) {
        // This 500 ms debounce shares clickTime with onResultChildClickEvent and onSubmitEvent.
        // For example, a click at t=1000 sets clickTime, and a click or submit event at t=1300 is
        // ignored because 300 < 500.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        super.onClick(view);
        clickTime = System.currentTimeMillis();

        int id = view.getId();
        if (id == R.id.img_more_menu) {
            mPresenter.showMoreToolsPopup(this, view);
        } else if (id == R.id.img_menu_answer_sheet) {
            taskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
        } else if (id == R.id.img_menu_klg) {
            // Passes the first and second values of the current position triple from TaskManager;
            // the position is read twice, once for each value.
            EvKnowledgeListActivity.Companion.loadActivity(this, taskManager.getCurrentIndex(getSupportFragmentManager()).getFirst(), taskManager.getCurrentIndex(getSupportFragmentManager()).getSecond(), true);
        } else if (id == R.id.tv_look_answer) {
            mPresenter.gotoScoreDetailsActivity(this, false);
        } else if (id == R.id.img_menu_mark) {
            // The mark button is the only branch here that checks taskManager for null.
            if (taskManager != null) {
                taskManager.markQuestion(getSupportFragmentManager());
            }
        }


    }

    /**
     * After the first inflate, Android replaces the ViewStub in the hierarchy, so a later
     * findViewById returns null and inflation is not repeated.
     */
    private void showEmptyLayout() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tvEmptyTips = (TextView) findViewById(R.id.tv_empty_description);
            tvEmptyTips.setText(R.string.homework_no_paper);
        }

    }


    private void showData(List<? extends Type> types) {
        // TaskManager and its pinyin setup are created once and reused when data is loaded again.
        if (taskManager == null) {
            taskManager = new TaskManager();

            taskManager.initPinyin(this, this);
        }


        findViewById(R.id.tv_look_answer).setOnClickListener(this);

        //启动参数

        TaskControlBean taskControlBean = new TaskControlBean();


        taskControlBean.setMediaAnswerSaveType(1);

        taskControlBean.setAnswerSheetDialogHeight(ToolsUtils.getViewHeight(findViewById(R.id.rl_content)));
        // The answer-sheet height is screen height plus status bar height minus toolbar height,
        // for example 1920 + 60 − 168 = 1812 px. This value replaces the one set on the line
        // above.
        int height = ToolsUtils.getHeightInPx(this) + ToolsUtils.getStatusHeight(this) - ToolsUtils.getViewHeight(mToolbar);
        taskControlBean.setAnswerSheetDialogHeight(height);

        // Any nonzero submit state counts as submitted and opens the paper in LOOKING mode; state
        // 4 also marks it expired.
        if (mPresenter.getIsSubmitState() != 0) {
            //已提交
            taskControlBean.setTaskState(TaskState.LOOKING);
            taskControlBean.setExpired(mPresenter.getIsSubmitState() == 4);
            isTraining = false;
            // When scores are hidden or the paper has expired, there is no look-answer bar.
            // Instead, a pending TaskSkipEvent, if there is one, chooses the question to open.
            if (isHideLookScore || mPresenter.getIsSubmitState() == 4) {
                //如果不允许看答案或者已过期
                TaskSkipEvent taskSkipEvent = TaskResultManager.taskSkipEvent;
                if (taskSkipEvent != null) {
                    taskControlBean.setLoadTypIndex(taskSkipEvent.getTypeIndex());
                    taskControlBean.setLoadChildIndex(taskSkipEvent.getChildIndex());
                    taskControlBean.setLoadQuesIndex(taskSkipEvent.getQuesIndex());
                }
            } else {
                findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
                findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            }
        } else {
            //未提交

            isTraining = true;
            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setSplitHeigthDeviation(0.1F);
            taskControlBean.setImageAnswer(1);
            taskControlBean.setTxtAnwer(0);
            taskControlBean.setRecordAnswer(1);
            taskControlBean.setOpenZuobiAnswer(false);
            taskControlBean.setVideoAnwer(0);
            // The saved position is restored only if one of the two indices is nonzero; 0 and 0
            // open the paper at its default start. getRealIndex converts the saved pair into type,
            // child, question and item indices within these types.
            if (mPresenter.getLastTopicIndex() != 0 || mPresenter.getLastQuesIndex() != 0) {
                IndexBean index = PaperDataUtils.getRealIndex(mPresenter.getLastTopicIndex(), mPresenter.getLastQuesIndex(), types);
                taskControlBean.setLoadTypIndex(index.getTypeIndex());
                taskControlBean.setLoadChildIndex(index.getChildIndex());
                taskControlBean.setLoadQuesIndex(index.getQuesIndex());
                taskControlBean.setLoadItemIndex(index.getItemIndex());
            }
        }


        taskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, types);

        // Rebuilds the menu so the tool buttons match the mode chosen above.
        invalidateOptionsMenu();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //答题结果跳转
        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int typeIndex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int questionIndex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int childIndex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getSupportFragmentManager(), typeIndex, questionIndex, childIndex, 0);
            TaskResultManager.taskSkipEvent = null;
        }

        startTimeCount();
    }

    @Override
    protected void onDestroy() {
        // After unregistering, the presenter sends the footprint time that the timer has added up.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null)
            mPresenter.pushStudyFootPrintData();
    }


    @Override
    public void onBackPressed() {

        if (mPresenter != null && mPresenter.enableSave()) {
            int currentQuestionIndex = 0;
            int currentChildIndex = 0;
            if (taskManager != null) {
                isTraining = false;
                taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                Pair newPair = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(taskManager.getAllRealIndex(getSupportFragmentManager()));
                currentQuestionIndex = (Integer) newPair.first;
                currentChildIndex = (Integer) newPair.second;
            }
            mPresenter.buildSaveTrainData(AiTestTaskDetailsActivity.this, false, true, currentQuestionIndex, currentChildIndex);
            return;
        }

        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homework_menu_task_details, menu);

        //添加自定义布局
        //自定义item
        View actionView = menu.findItem(R.id.menu_tools).getActionView();

        View more = actionView.findViewById(R.id.img_more_menu);
        more.setOnClickListener(this);
        View sheet = actionView.findViewById(R.id.img_menu_answer_sheet);
        sheet.setOnClickListener(this);
        View klg = actionView.findViewById(R.id.img_menu_klg);
        klg.setOnClickListener(this);
        View mark = actionView.findViewById(R.id.img_menu_mark);
        mark.setOnClickListener(this);

        // This finds the same img_more_menu view as above, so the badge sits on the more-menu
        // button.
        View importKnowledge = actionView.findViewById(R.id.img_more_menu);
        initImportKnowledgeBadge(importKnowledge);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_tools).setVisible(mPresenter.getIsSubmitState() != -1);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.rl_countdown).setVisibility(mPresenter.getIsSubmitState() == 0 ? View.VISIBLE : View.GONE);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.img_menu_klg).setVisibility((mPresenter.getIsSubmitState() > 0 && !isLeaderPage) ? View.VISIBLE : View.GONE);
        menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.img_menu_mark).setVisibility((mPresenter.getIsSubmitState() == 0 && !isLeaderPage) ? View.VISIBLE : View.GONE);

        // The label is looked up again each time because the menu can be rebuilt; it is then
        // refreshed from the presenter's answer time.
        tv_countTime = menu.findItem(R.id.menu_tools).getActionView().findViewById(R.id.countTimeTv);
        tv_countTime.setText(TimeUtils.getTimeHourAndMinAndSecond(mPresenter.getAnswerTime()));
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * startTimeCount 开始计时
     */
    private void startTimeCount() {
        // Disposing the old interval first keeps only one timer running. RxLife also disposes this
        // interval at ON_PAUSE, and onResume starts a new one.
        pauseTimeCount();
        timeCountDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    // Footprint time is added for every state except -1.
                    if (mPresenter.getIsSubmitState() >= 0) {//记录时长
                        mPresenter.addFootPrintTime();
                    }
                    //未提交
                    if (isTraining && mPresenter.getIsSubmitState() == 0) {
                        // A false return from setAnswerTimeAdd means the answer time has run out.
                        // Answering then stops, and playback and audio recording are closed.
                        if (!mPresenter.setAnswerTimeAdd()) {//时间到了
                            isTraining = false;
                            taskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                            taskManager.closeAudioAnswerProcess(getSupportFragmentManager());
                        } else {
                            tv_countTime.setText(TimeUtils.getTimeHourAndMinAndSecond(mPresenter.getAnswerTime()));
                            try {
                                if (taskManager != null) {
                                    Triple<Integer, Integer, Integer> indexTriple = taskManager.getCurrentIndex(getSupportFragmentManager());
                                    int typeIndex = indexTriple.getFirst();
                                    int tempIndex = indexTriple.getSecond();
                                    // The key joins the type index and the second index as text,
                                    // so type 2 and index 3 give "23", and each tick adds 1 to it.
                                    String indexKey = typeIndex + "" + tempIndex;
                                    mPresenter.putStudyTimeAdd(indexKey, 1);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                });
    }

    //停止计时
    private void pauseTimeCount() {
        if (timeCountDisposable != null)
            timeCountDisposable.dispose();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean event) {
        isLeaderPage = event.getIsLeaderPage() == 1;
        invalidateOptionsMenu();
    }


    /**
     * 监听结果跳转
     *
     * @param event 跳转参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        TaskSkipEvent taskSkipEvent = new TaskSkipEvent();
        taskSkipEvent.setTypeIndex(event.getKindIndex());
        taskSkipEvent.setQuesIndex(event.getQueseIndex());
        taskSkipEvent.setChildIndex(event.getChildIndex());
        TaskResultManager.taskSkipEvent = taskSkipEvent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean event) {
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        isTraining = false;
        if(mPresenter!=null){
            mPresenter.submitPractice(this);
        }
    }

    /**
     * 图片事件动作
     *
     * @param event bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean event) {
        // Only operate type 0 starts an image upload; any other type is ignored here.
        if (event.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(event.getImgList(), event);
        }

    }

    /**
     * 音频事件动作
     *
     * @param event bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean event) {
        // Only operate type 0 starts an audio upload; any other type is ignored.
        if (event.getOperateType() == 0) {
            mPresenter.uploadAudio(event);
        }
    }

    /**
     * 监听视频事件：播放或上传
     *
     * @param mediaEvent 视频事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadMediaEvent(VideoEventBean mediaEvent) {

        // Operate type 2 plays the first video in the event's list; any other type is passed to
        // the presenter for upload.
        if (mediaEvent.getOperateType() == 2) {
            MoviePlayActivity.launch(this, mediaEvent.getVideoList().get(0));
        } else {
            mPresenter.uploadVideo(mediaEvent);
        }

    }

    /**
     * 监听视频预览
     *
     * @param videoEvent 预览事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookVideoEvent(LookVideoEvent videoEvent) {
        MoviePlayActivity.launch(this, videoEvent.getUrl());
    }

    /**
     * 创建QBadgeView显示导入知识点消息数字，添加到关联View
     *
     * @param target 关联View
     */
    private void initImportKnowledgeBadge(View target) {
        // A new badge is created on each call; removing the drag listener and applying the stored
        // talkNum give it the current count straight away.
        talkNumberSubQv = new QBadgeView(this);
        talkNumberSubQv.bindTarget(target);
        talkNumberSubQv.setOnDragStateChangedListener(null);
        talkNumberSubQv.setBadgeBackgroundColor(Color.RED);
        talkNumberSubQv.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv.setBadgeNumber(talkNum);
        talkNumberSubQv.setBadgeTextSize(9.0f, true);
        talkNumberSubQv.setBadgePadding(2.0f, true);
        talkNumberSubQv.setGravityOffset(10,8,true);
    }

    /**
     * The extra keys match the ones read in setUpViewAndData and getTitleName.
     */
    public static void launcher(Context context, String taskID, String taskName, String resID) {
        Intent intent = new Intent(context, AiTestTaskDetailsActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("resID", resID);
        intent.putExtra("taskName", taskName);
        context.startActivity(intent);
    }

    /**
     * Gets the three values from a description string and hands them to the four-argument
     * launcher.
     */
    public static void launcher(Context context, String desc) {
        String taskID = "";
        String taskName = "";
        String resID = "";
        // Parses text like "taskID=7&taskName=Quiz&resID=9". A key found by substring match takes
        // the text after the first '='. A taskName or resID part with no value after '=' throws; a
        // taskID part with none, and absent keys, stay empty.
        String[] params = desc.split("&");
        for (String param : params) {
            if (param.contains("taskID")) {
                String[] parts = param.split("=");
                if (parts.length > 1) {
                    taskID = parts[1];
                }
            }
            if (param.contains("taskName")) {
                taskName = param.split("=")[1];
            }
            if (param.contains("resID")) {
                resID = param.split("=")[1];
            }
        }
        launcher(context, taskID, taskName, resID);
    }

}
