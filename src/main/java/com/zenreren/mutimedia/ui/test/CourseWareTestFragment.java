/*
 * Shows a courseware practice paper and, when the presenter reports it as unanswered, lets the
 * user answer it while timing the session. Loading starts in onViewCreated through a presenter;
 * its loadingSuccess callback runs initView, which builds a TaskManager and a TaskControlBean and
 * loads the question fragments. While answering, a 20 ms interval timer adds to studyTime and to
 * per-question totals in the presenter; pausing, finishing or submitting hands the elapsed seconds
 * back to the presenter. EventBus handlers for uploads, submit, question switches and type updates
 * act only while the fragment is focused and, inside CourseWareDetailsActivity, only when its
 * current tag is "courseware". Task state is also pushed into the shared ConstantBean so other
 * views read the same mode.
 */
package com.zenreren.mutimedia.ui.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.util.UncertainMarkUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CourseWarePager;
import com.zenreren.mutimedia.model.event.TypeUpdateEvent;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsLookActivity;
import com.zenreren.mutimedia.ui.result.GradeResultActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.practice.CourseWarePracticeLookFragment;
import com.zenreren.mutimedia.view.fragment.practice.ICourseWarePracticeView;
import com.zenreren.mutimedia.view.fragment.resource.CourseWareResourceFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;

/**
 * 教材试题的显示  如果不是原题则可以进行答题
 */
public class CourseWareTestFragment extends CourseWareResourceFragment implements ICourseWarePracticeView {
    /**
     * Created in onViewCreated, as the browse variant when the "isBrowse" argument is true; stays
     * null if the fragment has no arguments.
     */
    private CourseWareTestPresenter mPresenter;

    /**
     * Stays null until initView runs after a successful load, which is why most callers check it
     * first.
     */
    private TaskManager taskManager;
    /**
     * Created together with taskManager in initView; submitTestSuccess uses it behind the
     * taskManager null check, relying on both being set at the same time.
     */
    private TaskControlBean taskControlBean;
    private String teachMaterialID, materialID;
    /**
     * Set only by loadCenterFragment; once non-null, the knowledge, answer sheet and jump actions
     * go to the CourseWarePracticeLookFragment under this tag instead of to taskManager.
     */
    private String tag;//当前加载Fragment对应的Tag
    private Disposable timerDisPosable;//计时器
    /**
     * Held in milliseconds and divided by 1000 when saved or submitted; initView seeds it from the
     * presenter's last study time in seconds, so 90 s gives 90000.
     */
    private long studyTime;//学习计时 用于做存草稿用
    /**
     * Gates the event handlers, the timer and draft saving; set by onViewCreated and
     * onResumeTrain, cleared by pauseMedia.
     */
    private boolean isFoucsing;//当前Fragment是否被聚焦
    /**
     * startTimer does nothing unless this is true; only resumeSaveTime sets it, and submit and
     * pauseMedia clear it.
     */
    private boolean isTraining;//是否处于作答状态
    private boolean isBrowse;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_test;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the null-arguments return so the unregister in onDestroyView always
        // has a matching registration.
        EventBus.getDefault().register(this);
        if (getArguments() == null) return;

        isFoucsing = true;

        this.teachMaterialID = getArguments().getString("teachMaterialID");
        this.materialID = getArguments().getString("materialID");
        isBrowse = getArguments().getBoolean("isBrowse", false);

        if (isBrowse) {
            mPresenter = new CourseWareTestBrowsePresenter(getContext(), this, teachMaterialID, materialID, this);
        } else {
            mPresenter = new CourseWareTestPresenter(getContext(), this, teachMaterialID, materialID, this);
        }
        // Ends in loadingSuccess or loadingFailure on this fragment, which passes itself as the
        // view.
        mPresenter.getAnswerInfo();
    }

    @Override
    public void onPause() {
        super.onPause();

        //页面杀死
        if (getActivity() != null && getActivity().isFinishing()) {
            if (timerDisPosable != null) {
                timerDisPosable.dispose();
            }
            if (mPresenter != null && isFoucsing) {
                mPresenter.buildSavePracticeData((int) (studyTime / 1000));
            }

            if (taskManager != null) {
                taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            }

        } else {
            if (timerDisPosable != null) {
                timerDisPosable.dispose();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) return;

        // Inside the details activity only the "courseware" tab resumes training, so a hidden tab
        // does not restart the timer.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            if (!TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
                Log.e("20221304", "当前不是巩固练习");
                return;
            }
        }

        PinyinUtil.resetInstance(convertView);
        onResumeTrain();

        // A pending jump stored in the static MultiMediaManager.taskSkipEvent is applied once and
        // then cleared so the next resume does not repeat it.
        if (MultiMediaManager.taskSkipEvent != null
                && taskManager != null) {
            int firstIndex = MultiMediaManager.taskSkipEvent.getTypeIndex();
            int secondIndex = MultiMediaManager.taskSkipEvent.getQuesIndex();
            int thridIndex = MultiMediaManager.taskSkipEvent.getChildIndex();

            // Indices are type, question and child question; the look fragment, if loaded, gets
            // the same jump.
            taskManager.skipToAimFragment(getChildFragmentManager(), firstIndex, secondIndex, thridIndex, 0);

            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    ((CourseWarePracticeLookFragment) fragment).autoSkipToAimQues(firstIndex, secondIndex, thridIndex, 0);
                }
            }

            MultiMediaManager.taskSkipEvent = null;
        }
    }

    public void resetPinyinState() {
        if (convertView != null) {
            PinyinUtil.resetInstance(convertView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void submitTestSuccess(boolean isLookAnswer) {
        // On success the paper switches to LOOKING and the mark button is hidden; browse mode
        // reloads the questions as expired through taskManager, otherwise the answer area is
        // replaced by the look fragment and the grade result screen opens. Failure only shows a
        // toast.
        if (isLookAnswer) {
            if (taskManager != null) {
                if (isBrowse) {
                    taskControlBean.setExpired(true);
                }
                taskControlBean.setTaskState(TaskState.LOOKING);
                convertView.findViewById(R.id.img_mark_ques).setVisibility(View.GONE);
                if (isBrowse) {
                    List<Type> typeList = mPresenter.getTypeList();
                    taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, typeList);
                } else {
                    loadCenterFragment(getChildFragmentManager(), PinyinUtil.getAnswerContentId());
                    GradeResultActivity.launch(getActivity(), teachMaterialID, materialID, 1, true, isBrowse);
                }

            }
        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "提交失败");
        }
    }

    @Override
    public void cancelSubmitTest() {
        resumeSaveTime();
    }

    @Override
    public void loadingSuccess(CourseWarePager pager, BasePresenter.LoadStatus loadStatus) {
        initView();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        // Status 0 means the paper has no data and shows the empty layout; any other status goes
        // to the failure layout.
        if (status == 0) {
            showEmptyLayout();
        } else {
            showFailureLoad(status);
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.getAnswerInfo();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks within 500 ms of the last one are dropped; clickSubTime is shared with
        // onSubmitEvent's 1000 ms window, so a click at t blocks a submit event arriving at t+700.
        if (System.currentTimeMillis() - clickSubTime < 500 || getContext() == null)
            return;
        clickSubTime = System.currentTimeMillis();

        int viewId = view.getId();

        // Takes type and question index from the look fragment when one is loaded, otherwise from
        // taskManager; the child index is not passed.
        if (viewId == R.id.img_knowledge) {//知识点
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    Triple<Integer, Integer, Integer> triple = ((CourseWarePracticeLookFragment) fragment).getCurrentIndex();

                    EvKnowledgeListActivity.Companion.loadActivity(getContext(), triple.getFirst(), triple.getSecond(), true);
                    return;
                }
            }

            Triple<Integer, Integer, Integer> triple = taskManager.getCurrentIndex(getChildFragmentManager());

            EvKnowledgeListActivity.Companion.loadActivity(getContext(), triple.getFirst(), triple.getSecond(), true);

        } else if (viewId == R.id.img_answer_sheet) {//答题卡
            // Once a look fragment tag exists this branch returns even if the fragment is not
            // found, so taskManager's answer sheet is never used after that.
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    ((CourseWarePracticeLookFragment) fragment).showPaperAnswerSheetDialog();
                }
                return;
            }

            if (taskManager != null) {
                taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
            }
        } else if (viewId == R.id.tv_look_answer) {//查看作答
            // Opens the grade result screen with false, where submitTestSuccess passes true.
            GradeResultActivity.launch(getActivity(), teachMaterialID, materialID, 1, false, isBrowse);
        } else if (viewId == R.id.img_mark_ques) {//重难点标记
            if (taskManager != null) {
                taskManager.markQuestion(getChildFragmentManager());
            }
        }

    }

    public void loadCenterFragment(FragmentManager fragmentManager, int id) {
        // A fresh random tag per call lets findFragmentByTag find the newest look fragment;
        // commitAllowingStateLoss lets the replace go through even after the state was saved.
        tag = UUID.randomUUID().toString();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, CourseWarePracticeLookFragment.getInstance(teachMaterialID,
                materialID, 1), tag);
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        // Runs after a successful load and turns the loaded presenter data into the question UI.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // findViewById returns the stub only before its first inflate, since inflating replaces
        // it, so a repeated call skips inflation.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
        }

        //拼音键盘的引入
        taskManager = new TaskManager();
        taskManager.initPinyin(getActivity(), getActivity());

        taskControlBean = new TaskControlBean();
        taskControlBean.setMediaAnswerSaveType(1);

        TextView tvTitle = convertView.findViewById(R.id.tv_task_namer);
        tvTitle.setText(String.format("巩固练习(总分%s)", mPresenter.getTolalPaperStr()));
        tvTitle.setVisibility(View.VISIBLE);

        taskControlBean.setAnswerSheetDialogHeight(convertView.getHeight());

        // Show index 0 is the answering mode: the knowledge icon, shadow and bottom bar are
        // hidden, state is TRAINING and the timer resumes from the last saved study time. Any
        // other index is LOOKING, with the bottom bar shown in normal mode or the paper marked
        // expired in browse mode.
        if (mPresenter.getShowIndex() == 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setOpenZuobiAnswer(false);//关闭作笔

            taskControlBean.setSplitHeigthDeviation(0.1f);
            studyTime = mPresenter.getLastStudyTime() * 1000;
            resumeSaveTime();
        } else {
            //查看作答情况下允许用户作答或不允许用户作答
            taskControlBean.setTaskState(TaskState.LOOKING);
            if (!isBrowse) {
                convertView.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            } else {
                taskControlBean.setExpired(true);
            }
        }
        List<Type> typeList = mPresenter.getTypeList();

        // User type 1 overrides whichever state was chosen above with ORIGINAL before the
        // fragments load.
        if (CurrentUser.UserType == 1) {
            taskControlBean.setTaskState(TaskState.ORIGINAL);
        }

        // In the look activity the shared ConstantBean state is forced to ORIGINAL, while the
        // local control bean keeps its state.
        if (getActivity() instanceof CourseWareDetailsLookActivity) {
            ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
        }
        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, typeList);

        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);
        convertView.findViewById(R.id.tv_look_answer).setOnClickListener(this);
        convertView.findViewById(R.id.img_mark_ques).setOnClickListener(this);

        //获取导航栏数据
        EventBus.getDefault().post(new TypeUpdateEvent());

        // The question UI is still loaded; with no types the empty layout is added on top of it.
        if (typeList.size() == 0) {
            showEmptyLayout();
        }
    }

    //加载空界面
    private void showEmptyLayout() {
        // Also used for load status 0; the description text is set only the first time, when the
        // stub still exists.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();

            TextView tvDescription = convertView.findViewById(R.id.tv_empty_description);
            tvDescription.setText("暂无试题");
        }
    }

    /**
     * 处理图片上传事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean imageEventBean) {
        // Upload, submit and question-switch handlers all ignore events while another tab of the
        // details activity is current.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            if (!TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
                return;
            }
        }

        if (!isFoucsing) return;//聚焦

        // Only operate type 0 starts an upload; other types are ignored here.
        if (imageEventBean.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(imageEventBean.getImgList(), imageEventBean);
        }
    }

    /**
     * 初始化导航栏数据，主要是为了获取引导页数据 进而控制Fragment是否可以作答
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeUpdateEvent(TypeUpdateEvent event) {
        // Mirrors the ConstantBean updates in onResumeTrain, using the same order of overrides:
        // TRAINING or LOOKING from the show index, then ORIGINAL for user type 1 and for the look
        // activity.
        if (!isFoucsing) return;
        if (getActivity() == null) return;

        if (getActivity() instanceof CourseWareDetailsActivity
                && !TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
            return;
        }

        if (mPresenter != null && mPresenter.getTypeList() != null) {
            //初始化NavigationBar中的数据
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());

            Log.e("202202", "教材巩固练习更新试题数据");
            ConstantBean.Companion.setConstantExamBean(examViewBean);
        }

        if (taskControlBean != null) {
            ConstantBean.Companion.setTaskControlBean(taskControlBean);
            ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING : TaskState.LOOKING);
            if (CurrentUser.UserType == 1) {
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }

            if (getActivity() instanceof CourseWareDetailsLookActivity) {
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }
        }
    }

    /**
     * 处理录音上传事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean audioUpLoadEventBean) {
        // Same tab and focus checks as the image handler; operate type 0 passes the whole event to
        // the presenter.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            if (!TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
                return;
            }
        }

        if (!isFoucsing) return;//聚焦

        if (audioUpLoadEventBean.getOperateType() == 0) {
            mPresenter.uploadAudio(audioUpLoadEventBean);
        }
    }

    /**
     * 接受提交事件
     *
     * @param submitEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean submitEventBean) {
        // Submitting stops the timer and sends whole seconds of studyTime; the 1000 ms check runs
        // before the focus check and uses the time shared with onClick.
        if (getActivity() instanceof CourseWareDetailsActivity) {
            if (!TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
                return;
            }
        }

        if (System.currentTimeMillis() - clickSubTime < 1000) return;
        if (!isFoucsing) return;//聚焦

        clickSubTime = System.currentTimeMillis();

        isTraining = false;
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        if (mPresenter != null) {
            mPresenter.submitPractice(getContext(), submitEventBean, (int) (studyTime / 1000));
        }
    }

    /**
     * Restarts timing only when focused and in answering mode (show index 0); in LOOKING mode
     * isTraining stays as it was and no timer runs.
     */
    protected void resumeSaveTime() {
        if (!isFoucsing) return;//聚焦

        Log.e("教材试题", "巩固练习 恢复作答");
        if (mPresenter != null && mPresenter.getShowIndex() == 0) {//工作状态
            isTraining = true;
            startTimer();
        }
    }

    @Override
    protected void pauseMedia() {
        Log.e("教材试题", "巩固练习 暂停作答");
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }

        if (mPresenter != null && isFoucsing) {
            mPresenter.buildSavePracticeData((int) (studyTime / 1000));
        }

        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
        }

        isTraining = false;
        isFoucsing = false;
    }

    @Override
    protected void onResumeTrain() {
        isFoucsing = true;
        resumeSaveTime();

        if (taskControlBean != null) {
            ConstantBean.Companion.setTaskControlBean(taskControlBean);
            ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING : TaskState.LOOKING);
            if (CurrentUser.UserType == 1) {
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }

            if (getActivity() instanceof CourseWareDetailsLookActivity) {
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }
        }

        if (mPresenter != null && mPresenter.getTypeList() != null) {
            //初始化NavigationBar中的数据
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());
            ConstantBean.Companion.setConstantExamBean(examViewBean);

            Log.e("202202", "教材巩固练习更新试题数据");
        }
    }

    private void startTimer() {
        // The previous subscription is disposed first so two intervals never add to studyTime at
        // once; RxLife ties the new one to this fragment's lifecycle.
        if (!isTraining) return;
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<Long>as(this))
                .subscribe(aLong -> {
                    // Each tick adds 20 ms to the total and to a per-question key made by joining
                    // type and question index as text, so type 2, question 5 gives "25".
                    studyTime += 20;
                    try {
                        if (taskManager != null) {
                            Triple<Integer, Integer, Integer> triple = taskManager.getCurrentIndex(getChildFragmentManager());
                            Integer firstIndex = triple.getFirst();
                            Integer secondIndex = triple.getSecond();
                            String uniqueFlag = "" + firstIndex + secondIndex;

                            mPresenter.putStudyTimeAdd(uniqueFlag, 20L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean quesEventBean) {
        // The mark button shows only when uncertain marking is enabled, the page is not a leader
        // page and the paper is in answering mode; the knowledge button shows only on non-leader
        // pages in LOOKING mode.
        Log.e("试题切换", "回调" + new Gson().toJson(quesEventBean));
        if (getActivity() instanceof CourseWareDetailsActivity) {
            if (!TextUtils.equals(((CourseWareDetailsActivity) getActivity()).getCurrentTag(), "courseware")) {
                return;
            }
        }
        if (!isFoucsing) return;
        if (convertView == null) return;
        // Before the main data stub is inflated the buttons do not exist, so the event is ignored.
        if (convertView.findViewById(R.id.img_knowledge) == null) return;

        //新增标记
        convertView.findViewById(R.id.img_mark_ques).setVisibility(UncertainMarkUtils.getUncertainMarkState(getContext())
                && quesEventBean.getIsLeaderPage() == 0 && mPresenter.getShowIndex() == 0 ? View.VISIBLE : View.GONE);


        if (quesEventBean.getIsLeaderPage() == 0 && mPresenter.getShowIndex() > 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }


    }
}
