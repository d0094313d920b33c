/*
 * Runs a practice test inside a courseware resource page, from loading the paper to saving or
 * submitting the answers. The presenter is built from the fragment arguments, and its load result
 * comes back through loadingSuccess or loadingFailure. showData picks training or looking mode
 * from the presenter's submit state and hands a TaskControlBean to TaskManager, which loads the
 * question fragments. While training, a 20 ms RxJava interval credits study time to the current
 * question. EventBus handlers pass uploads and submissions to the presenter, and a successful
 * submit swaps in a CourseWareTestLookFragment. If the paper is not yet submitted when the view is
 * destroyed, the current position is saved.
 */
package com.zenreren.classlessplan.ui.test;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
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
import com.zenreren.answer.util.UncertainMarkUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.manager.TaskSkipEvent;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.classlessplan.ui.result.PracticeTrainResultActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;

/**
 * 巩固练习
 */
public class CourseWareTestFragment extends CourseWareResourceFragment implements ICourseWareTestView {


    private static final String TAG = "CourseWarePractice";
    /**
     * Created in initView from the fragment arguments, and stays null when the arguments are
     * missing; reloadRequest, onDestroyView and resumeSaveTime then do nothing.
     */
    private CourseWareTestPresenter mPresenter;
    /**
     * Null until the first showData creates it, so the click, resume and timer paths check it
     * before use; later loads reuse the same instance and its pinyin setup.
     */
    private TaskManager taskManager;
    /**
     * The running interval subscription; it is disposed before a new one starts, on pause, in
     * pauseMedia and after a successful submit, so two timers never add time together.
     */
    private Disposable timerDisPosable;
    /**
     * Milliseconds counted by the timer, 20 per tick; it keeps growing across timer restarts.
     */
    private long studyTime = 0;
    /**
     * Set once a submission succeeds; after that, onResume no longer jumps to a requested
     * question.
     */
    private boolean isSubmit;
    /**
     * Timestamp used as the tag of the look fragment added after a submit; 0 means no such
     * fragment yet, so the knowledge button reads the position from taskManager instead.
     */
    private long lookingID;
    /**
     * Gate checked by startTimer; cleared while loading, in looking mode, in pauseMedia and after
     * a submit, and set again by resumeSaveTime or cancelSubmit.
     */
    private boolean isTraining;




    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_courseware_practice;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so the @Subscribe handlers below receive events
        // only while the view exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();

        // mPresenter is still null when initView returned early for missing arguments.
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Log.e("巩固练习", "onDestroyView11");
        if (mPresenter == null) {
            return;
        }
        Log.e("巩固练习", "onDestroyView22");
        // A submit state of 0 means not submitted (showData treats any other value as looking
        // mode); only then is the unfinished work saved.
        if (mPresenter.getIsSubmitState() == 0) {
            int typeIndex = 0, quesIndex = 0;
            if (taskManager != null) {
                // Converts the current position to zero-based type and question indexes; if data
                // was never shown, the save uses 0,0.
                Pair<Integer, Integer> indexPair = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(
                        taskManager.getAllRealIndex(getChildFragmentManager()));
                typeIndex = indexPair.first;
                quesIndex = indexPair.second;
            }
            Log.e("巩固练习", "onDestroyView33");
            mPresenter.buildSaveTrainData(getContext(), false, typeIndex, quesIndex);
        }

    }

    private void initView() {

        if (getArguments() == null) {
            return;
        }
        String mResId = getArguments().getString("ResID");
        String mSubCoursewareId = getArguments().getString("SubCoursewareID");
        getArguments().getString("StudentID");
        String mLessonId = getArguments().getString("LessonPlanID");
        mPresenter = new CourseWareTestPresenter(getContext(),
                this, mResId, mSubCoursewareId, mLessonId, this);
        // Starts loading; the result comes back through loadingSuccess or loadingFailure.
        mPresenter.requestInfo();

    }

    @Override
    public void loadingSuccess(List<? extends Type> data, BasePresenter.LoadStatus status) {
        // A null or empty list shows the empty layout instead of the paper.
        if (data == null || data.size() == 0) {
            showEmptyLayout();
        } else {

            showData(data);
        }
    }

    @Override
    public void showLoadingPg() {
        // Clearing the flag stops startTimer from starting a new timer during the load; it does
        // not dispose a timer that is already running.
        isTraining = false;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        // Code 2 is treated as having no content and shows the empty layout, not the failure view.
        if (code == 2) {
            showEmptyLayout();
        } else {
            showFailureLoad(code);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.img_mark_ques) {//疑难标记
            if (taskManager != null) {
                taskManager.markQuestion(getChildFragmentManager());
            }

        } else if (id == R.id.img_answer_sheet) {//答题卡
            if (taskManager != null) {
                taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
            }
        } else if (id == R.id.img_knowledge) {//知识点
            if (getContext() == null) {
                return;
            }
            if (taskManager == null) {
                return;
            }
            // Before a submit, the position comes from the main taskManager. After a submit, it
            // comes from the look fragment found by its tag; for example, a submit at time t adds
            // the fragment with tag "t", which findFragmentByTag(lookingID + "") returns.
            if (lookingID == 0) {
                Triple<Integer, Integer, Integer> indexTriple = taskManager.getCurrentIndex(getChildFragmentManager());
                EvKnowledgeListActivity.Companion.loadActivity(getContext(),
                        indexTriple.getFirst(), indexTriple.getSecond(), true);
            } else {

                Fragment examFragment = getChildFragmentManager().findFragmentByTag(lookingID + "");
                // The instanceof test also rejects a null lookup, so nothing opens if the fragment
                // is gone.
                if (examFragment instanceof CourseWareTestLookFragment) {
                    Triple<Integer, Integer, Integer> indexTriple = ((CourseWareTestLookFragment) examFragment).getCurrentIndex();
                    EvKnowledgeListActivity.Companion.loadActivity(getContext(),
                            indexTriple.getFirst(), indexTriple.getSecond(), true);
                }
            }


        } else if (id == R.id.tv_look_answer) {//查看答案查看分数
            // Opens the result page with the flag false, whereas the launch right after a
            // successful submit passes true.
            PracticeTrainResultActivity.launch(getContext(), 10000, false);
        }

    }

    private void showEmptyLayout() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // A ViewStub replaces itself when inflated, so on later calls findViewById returns null
        // and the stub is neither inflated again nor its text set again.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tv = convertView.findViewById(R.id.tv_empty_description);
            tv.setText(R.string.clp_no_test_res);
        }
    }

    private void showData(List<? extends Type> data) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // TaskManager and its pinyin setup are created once; a reload reuses them.
        if (taskManager == null) {
            taskManager = new TaskManager();
            taskManager.initPinyin(convertView, getActivity());
        }
        // Same one-time stub inflation as the empty layout; the click listeners are re-attached on
        // every call.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
        }
        convertView.findViewById(R.id.img_mark_ques).setOnClickListener(this);
        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);
        convertView.findViewById(R.id.tv_look_answer).setOnClickListener(this);


        TextView tvTask = convertView.findViewById(R.id.tv_task_namer);
        tvTask.setText("巩固练习(总分" + mPresenter.getTolalPaperStr() + ")");
        tvTask.setVisibility(View.VISIBLE);

        TaskControlBean controlBean = new TaskControlBean();
        controlBean.setMediaAnswerSaveType(1);


        // The answer sheet dialog is sized to the full height of this fragment's root view.
        controlBean.setAnswerSheetDialogHeight(convertView.getHeight());
        // A submitted paper opens read-only, with the result button, shadow and bottom bar shown
        // and no timer started.
        if (mPresenter.getIsSubmitState() != 0) {
            controlBean.setTaskState(TaskState.LOOKING);
            isTraining = false;
            convertView.findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        } else {
            controlBean.setTaskState(TaskState.TRAINING);
            controlBean.setSplitHeigthDeviation(0.1f);
            controlBean.setOpenZuobiAnswer(false);
            // Training restarts the study timer. It allows image and audio answers, turns text
            // answers off and hides the knowledge button.
            resumeSaveTime();


            controlBean.setImageAnswer(1);//答案能否拍照/手写涂鸦 0不能 1能
            controlBean.setTxtAnwer(0);//文字作答 0不能 1能
            controlBean.setRecordAnswer(1);//录音作答 0不能 1能
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);


            // A saved last position other than 0,0 is mapped by getRealIndex onto the full type,
            // child, question and item index so the paper reopens there; 0,0 starts at the
            // beginning.
            if (mPresenter.getLastTopicIndex() != 0 || mPresenter.getLastQuesIndex() != 0) {
                IndexBean trueIndex = PaperDataUtils.getRealIndex(mPresenter.getLastTopicIndex(),
                        mPresenter.getLastQuesIndex(), data);
                controlBean.setLoadTypIndex(trueIndex.getTypeIndex());
                controlBean.setLoadChildIndex(trueIndex.getChildIndex());
                controlBean.setLoadQuesIndex(trueIndex.getQuesIndex());
                controlBean.setLoadItemIndex(trueIndex.getItemIndex());
            }
        }

        taskManager.loadTaskFragment(getChildFragmentManager(), controlBean, data);
    }

    /**
     * 上传作答图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean event) {
        Log.e(TAG, new Gson().toJson(event));
        // Only operation type 0 starts an upload; other types are ignored here.
        if (event.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(event.getImgList(), event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean event) {
        Log.e(TAG, new Gson().toJson(event));
        if (event.getOperateType() == 0) {
            mPresenter.uploadAudio(event);
        }
    }

    //提交练习
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean event) {
        // Debounce: a submit within 500 ms of the last accepted one is dropped. For example,
        // events at 1000 ms and 1300 ms give one submit, because clickSubTime changes only when an
        // event is accepted.
        if (System.currentTimeMillis() - clickSubTime < 500)
            return;
        clickSubTime = System.currentTimeMillis();
        if (mPresenter != null) {
            mPresenter.submitPractice(getContext());
        }

    }

    @Override
    public void submitPracticeCallBack(boolean result, int code, boolean isDefeate) {

        // On success, the timer stops and the paper becomes read-only. The questions are reloaded
        // in LOOKING mode from the exam held in ConstantBean, then a look fragment replaces the
        // answer content.
        if (result) { //  提交成功
            // 处理提交成功
            isTraining = false;
            if (timerDisPosable != null) {
                timerDisPosable.dispose();
            }
            isSubmit = true;
            TaskControlBean controlBean = new TaskControlBean();
            convertView.findViewById(R.id.img_mark_ques).setVisibility(View.GONE);
            controlBean.setTaskState(TaskState.LOOKING);
            ExamViewBean data = ConstantBean.Companion.getConstantExamBean();
            // Audio is closed before the reload so playback from the training view does not carry
            // on.
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            taskManager.loadTaskFragment(getChildFragmentManager(), controlBean, data.getTypeList());

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            Fragment examFragment = CourseWareTestLookFragment.getInstance();
            // Saving the tag lets onClick find this fragment later for the knowledge button.
            lookingID = System.currentTimeMillis();
            transaction.replace(PinyinUtil.getAnswerContentId(), examFragment, lookingID + "");
            // commitAllowingStateLoss lets the swap go through even after the state has been
            // saved, at the cost of losing it if the state is restored.
            transaction.commitAllowingStateLoss();

            PracticeTrainResultActivity.launch(getContext(), 10000, true);
        } else {
            // 处理提交失败
            DialogManager.getInstance().showToast(getContext(), 0, "提交失败");
        }
    }

    @Override
    public void cancelSubmit() {
        // Only re-enables the gate; the timer starts again on the next resumeSaveTime call.
        isTraining = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the isSubmit check; it starts the timer only while the presenter's submit
        // state is 0.
        resumeSaveTime();
        if (isSubmit) {
            return;
        }
        // A pending skip request (type, question and child index) is used once and then cleared,
        // so later resumes do not jump again.
        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int windex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int tindex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int qindex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getChildFragmentManager(), windex, tindex, qindex, 0);
            TaskResultManager.taskSkipEvent = null;
        }

    }

    /**
     * 暂停播放音频
     */
    @Override
    protected void pauseMedia() {
        // Stopping media also stops time counting until resumeSaveTime runs again.
        isTraining = false;
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(taskManager.getAllRealIndex(getChildFragmentManager()));
        }

    }


    @Override
    protected void resumeSaveTime() {

        if (mPresenter == null) {
            return;
        }
        if (mPresenter.getIsSubmitState() == 0) {
            isTraining = true;
            startTimer();
        }
    }

    private void startTimer() {
        if (!isTraining) {
            return;
        }
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        // Ticks every 20 ms on the main thread, and RxLife ties the subscription to this
        // fragment's lifecycle.
        timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // 监听周期的消耗 开始
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    studyTime = studyTime + 20;
                    long time = (studyTime % 1000);
                    // 这里操作最后的时间
                    try {
                        if (taskManager != null) {
                            // Each tick credits 20 ms to the current question, keyed by the type
                            // and question indexes joined as text; for example, type 1 and
                            // question 3 give the tag "13".
                            Triple<Integer, Integer, Integer> indexTriple = taskManager.getCurrentIndex(getChildFragmentManager());
                            String tag = indexTriple.getFirst() + "" + indexTriple.getSecond();
                            mPresenter.putStudyTimeAdd(tag, 20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
    }

    // 结果页试题点击
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {
        // Uses the same 500 ms debounce as onSubmitEvent, sharing clickSubTime with it.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        TaskSkipEvent skipEvent = new TaskSkipEvent();
        skipEvent.setTypeIndex(event.getKindIndex());
        skipEvent.setQuesIndex(event.getQueseIndex());
        skipEvent.setChildIndex(event.getChildIndex());
        // Stores the clicked position as a skip request for a later resume to act on.
        ClassPlanManager.taskSkipEvent = skipEvent;

        Log.e("aaa", "点击的索引：" + event.getKindIndex() + ":" + event.getQueseIndex() + ":" + event.getChildIndex());
    }

    //试题切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean event) {
        Log.e("试题切换", "回调" + new Gson().toJson(event));
        // Returns when the view or the knowledge button is not present yet.
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.img_knowledge) == null) {
            return;
        }


        //试题切换的时候  如果是答题界面并且开启了不确定标记状态 就显示出来不标记按钮
        convertView.findViewById(R.id.img_mark_ques).setVisibility(
                UncertainMarkUtils.getUncertainMarkState(getContext()) &&
                        event.getIsLeaderPage() == 0 &&
                        mPresenter.getIsSubmitState() == 0 ? View.VISIBLE : View.GONE);

        //试题切换的时候  如果查看状态并且答题卡界面隐藏知识点按钮
        if (event.getIsLeaderPage() == 0 && mPresenter.getIsSubmitState() > 0) {

            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }

    }
}
