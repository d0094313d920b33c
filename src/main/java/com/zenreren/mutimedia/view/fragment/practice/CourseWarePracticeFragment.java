/*
 * Runs the after-class practice tab of a courseware page. A presenter loads the paper, then a
 * TaskManager shows the questions either for answering (presenter show index 0) or for review.
 * While the student answers, a 20 ms timer adds up study time, and EventBus events from the
 * question views trigger image and audio uploads and submission. Handlers return early unless the
 * host's current tag is "practice", and the isFoucsing and isTraining flags control timing, saving
 * and submitting. After a successful submit, a CourseWarePracticeLookFragment replaces the
 * content, and later clicks and jumps go to it through the stored tag.
 */
package com.zenreren.mutimedia.view.fragment.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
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
import com.zenreren.mutimedia.ui.result.GradeResultActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;

/**
 * @Description: 课后习题
 */
public class CourseWarePracticeFragment extends CourseWareBaseFragment implements ICourseWarePracticeView {

    /**
     * Created in onViewCreated, so methods that call it without a null check depend on the view
     * having been created first.
     */
    private CourseWarePracticePresenter mPresenter;
    private TaskManager taskManager;
    private TaskControlBean taskControlBean;

    /**
     * Subscription for the study timer. It is disposed before each restart, on pause, on submit
     * and in cancelNetConnetion, so at most one timer runs at a time.
     */
    private Disposable timerDisPosable;
    /**
     * Elapsed study time in milliseconds. It starts from the presenter's saved seconds multiplied
     * by 1000 and is divided by 1000 when submitted or saved.
     */
    private long studyTime;
    /**
     * True while the paper is being answered. Only onResumeTrain in answer mode sets it, and
     * onSubmitEvent clears it; it controls the timer, the uploads and submission.
     */
    private boolean isTraining;
    private static final String TAG = "CourseWarePracticeFragm";
    /**
     * Tag of the review child added after a successful submit. It is null until then; once set,
     * the answer-sheet, knowledge-point and jump actions are sent to that child.
     */
    private String tag;

    /**
     * Whether this tab is active. onViewCreated and resumeSaveTime set it, and cancelNetConnetion
     * clears it; while it is false, onResumeTrain does nothing.
     */
    private boolean isFoucsing;
    private boolean isShow;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_practice;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        super.onViewCreated(view, savedInstanceState);
        //注册监听
        EventBus.getDefault().register(this);

        //界面可见
        isFoucsing = true;
        mPresenter = new CourseWarePracticePresenter(getContext(), this, teachMaterial.getTeachMaterialID(), materialID, this);
        // The result comes back through showLoadingPg, loadingSuccess or loadingFailure.
        mPresenter.getAnswerInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("习题", "onPause");
        // If the host is finishing, cancelNetConnetion saves progress and stops the timer and
        // audio. An ordinary pause only stops timing and audio, without saving.
        if (getActivity() != null && getActivity().isFinishing()) {
            cancelNetConnetion();
            return;
        }
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if (getActivity() == null) return;//防止宿主关闭

        if(getActivity()!=null&&getActivity() instanceof CourseWareDetailsActivity){
            //知识点跳转后 当前不是再习题页面
            if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
                Log.e("20221304","当前不是习题");
                return;
            }
        }

        //重置状态
        PinyinUtil.resetInstance(convertView);

        //切换回来 恢复作答 计时
        onResumeTrain();

        /**
         * 知识点跳转检查
         */
        if (MultiMediaManager.taskSkipEvent != null && taskManager != null) {
            // The pending jump is a static value on MultiMediaManager. The review child is moved
            // when present, then the task manager, and the value is cleared so each jump is
            // applied once.
            int typeIndex = MultiMediaManager.taskSkipEvent.getTypeIndex();
            int quesIndex = MultiMediaManager.taskSkipEvent.getQuesIndex();
            int subQuesIndex = MultiMediaManager.taskSkipEvent.getChildIndex();
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    ((CourseWarePracticeLookFragment) fragment).autoSkipToAimQues(typeIndex, quesIndex, subQuesIndex,0);
                }
            }
            taskManager.skipToAimFragment(getChildFragmentManager(), typeIndex, quesIndex, subQuesIndex,0);

            //处理后 置空
            MultiMediaManager.taskSkipEvent = null;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 试题提交
     *
     * @param submitTest
     */
    @Override
    public void submitTestSuccess(boolean submitTest) {
        // On success, the control bean switches to LOOKING, the review child replaces the content
        // (which also sets tag) and the grade result opens. On failure, training restarts after a
        // toast, because isTraining was cleared when the submit event arrived.
        if (submitTest) {
            if (taskManager != null) {
                taskControlBean.setTaskState(TaskState.LOOKING);
                taskControlBean.setSplitHeigthDeviation(0f);
                loadCenterFragment(getChildFragmentManager(), PinyinUtil.getAnswerContentId());
                GradeResultActivity.launch(getActivity(), teachMaterial.getTeachMaterialID(), materialID, 0, true, false);
            }
        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "提交失败");
            onResumeTrain();
        }
    }

    /**
     * 取消提交
     */
    @Override
    public void cancelSubmitTest() {
        // Restarts the training and timer that onSubmitEvent stopped before asking to submit.
        onResumeTrain();
    }

    @Override
    public void loadingSuccess(CourseWarePager courseWarePager, BasePresenter.LoadStatus loadStatus) {
        // Base-class flag that isLoadSuccess reports. showLoadingPg sets it false, and it is set
        // true here before the views are built.
        isLoadingSussess = true;
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).updateOutPutTaskState();
        }
        initView();
    }

    @Override
    public void showLoadingPg() {
        isLoadingSussess = false;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int error) {
        // Error code 0 means the paper has no questions, so the empty layout is shown; any other
        // code goes to the base failure view.
        if (error == 0) {
            showEmptyLayout();
        } else {
            showFailureLoad(error);
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Repeats the first request; the result arrives through the same view callbacks.
        if (mPresenter != null) {
            mPresenter.getAnswerInfo();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Drops clicks within 500 ms of the last accepted click or submit, because clickSubTime is
        // shared with onSubmitEvent. Example: clicks at 1000 ms and 1300 ms differ by 300, which
        // is under 500, so the second is ignored.
        if (System.currentTimeMillis() - clickSubTime < 500 || getContext() == null) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        int vId = view.getId();
        if (vId == R.id.img_answer_sheet) {
            // Once tag is set, the review child holds the questions, so the answer sheet comes
            // from it and not from this fragment's task manager.
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    ((CourseWarePracticeLookFragment) fragment).showPaperAnswerSheetDialog();
                }
            } else {
                if (taskManager != null) {
                    taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
                }
            }
        } else if (vId == R.id.tv_look_answer) {
            GradeResultActivity.launch(getActivity(), teachMaterial.getTeachMaterialID(), materialID, 0, false, false);
        } else if (vId == R.id.img_knowledge) {
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CourseWarePracticeLookFragment) {
                    // Opens the knowledge list for the first two indices of the current position.
                    // These come from the review child when it exists, otherwise from this
                    // fragment's task manager.
                    Triple<Integer, Integer, Integer> dataIndex = ((CourseWarePracticeLookFragment) fragment).getCurrentIndex();
                    EvKnowledgeListActivity.Companion.loadActivity(getContext(), dataIndex.getFirst(), dataIndex.getSecond(), true);
                    return;
                }
            }
            Triple<Integer, Integer, Integer> dataIndex = taskManager.getCurrentIndex(getChildFragmentManager());
            EvKnowledgeListActivity.Companion.loadActivity(getContext(), dataIndex.getFirst(), dataIndex.getSecond(), true);
        }else if(vId == R.id.img_mark_ques){
            if(taskManager!=null){
                taskManager.markQuestion(getChildFragmentManager());
            }
        }
    }

    public void loadCenterFragment(FragmentManager childFragmentManager, int contentId) {
        // Stores a fresh UUID tag so later lookups find exactly this child. replace removes the
        // answering fragments from contentId. commitAllowingStateLoss lets the swap go through
        // even after state has been saved.
        tag = UUID.randomUUID().toString();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        Fragment fragment = CourseWarePracticeLookFragment.getInstance(teachMaterial.getTeachMaterialID(), materialID, 0);
        fragmentTransaction.replace(contentId, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).setStudyStartTime();
        }
        // A ViewStub leaves the hierarchy once inflated, so on a reload the lookup returns null
        // and the data layout is not inflated twice.
        ViewStub viewStubData = convertView.findViewById(R.id.viewstub_main_data);
        if (viewStubData != null) {
            viewStubData.inflate();
        }
        // A new TaskManager is built on each successful load. The question types come from the
        // exam bean already published in ConstantBean.
        taskManager = new TaskManager();
        taskManager.initPinyin(convertView, getActivity());
        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
        taskControlBean = new TaskControlBean();
        taskControlBean.setMediaAnswerSaveType(1);
        //缓存答题卡高度
        taskControlBean.setAnswerSheetDialogHeight(convertView.getHeight());
        // Show index 0 is answer mode: the knowledge button, shadow and bottom bar are hidden, the
        // state is TRAINING and the timer starts from the saved time. Any other index is review
        // mode, with the bottom bar shown.
        if (mPresenter.getShowIndex() == 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);

            convertView.findViewById(R.id.view_shadow).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setSplitHeigthDeviation(0.1f);
            taskControlBean.setOpenZuobiAnswer(false);

            //试题加载成功  获取之前保存下来的时间
            studyTime = mPresenter.getLastStudyTime() * 1000;

            onResumeTrain();

        } else {
            taskControlBean.setTaskState(TaskState.LOOKING);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            taskControlBean.setShowLookingScoreType(0);
        }
        TextView tvName = convertView.findViewById(R.id.tv_task_namer);
        tvName.setText(String.format("课后习题(总分%s)", mPresenter.getTolalPaperStr()));
        tvName.setVisibility(View.VISIBLE);
        // User type 1 replaces whichever state was chosen above with ORIGINAL. resumeSaveTime and
        // typeUpdateEvent apply the same override to the shared state.
        if (CurrentUser.UserType == 1) {
            taskControlBean.setTaskState(TaskState.ORIGINAL);
        }
        // The control bean must be fully set before this call, because the question fragments are
        // built from it and from the type list.
        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, examViewBean.getTypeList());
        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);
        convertView.findViewById(R.id.tv_look_answer).setOnClickListener(this);
        convertView.findViewById(R.id.img_mark_ques).setOnClickListener(this);

        //发通知 通知其他界面粘性数据
        EventBus.getDefault().post(new TypeUpdateEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean imageEventBean) {
        if(getActivity()!=null&&getActivity() instanceof CourseWareDetailsActivity){
            //知识点跳转后 当前不是再习题页面
            if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
                return;
            }
        }

        if (!isTraining) return;
        Log.e(TAG, new Gson().toJson(imageEventBean));
        if (imageEventBean.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(imageEventBean.getImgList(), imageEventBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean audioUpLoadEventBean) {
        if(getActivity()!=null&&getActivity() instanceof CourseWareDetailsActivity){
            //知识点跳转后 当前不是再习题页面
            if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
                return;
            }
        }

        if (!isTraining) return;
        Log.e(TAG, new Gson().toJson(audioUpLoadEventBean));
        if (audioUpLoadEventBean.getOperateType() == 0) {
            mPresenter.uploadAudio(audioUpLoadEventBean);
        }
    }

    /**
     * 只在 做题时提交有用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean submitEventBean) {
        if(getActivity()!=null&&getActivity() instanceof CourseWareDetailsActivity){
            //知识点跳转后 当前不是再习题页面
            if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
                return;
            }
        }

        // isTraining is cleared before submitting, so repeated submit events are ignored. Training
        // only restarts through cancelSubmitTest, a failed submit or a resume.
        if (System.currentTimeMillis() - clickSubTime < 500) return;
        // The 500 ms check above shares clickSubTime with onClick, so a submit event that arrives
        // right after an accepted button click is also dropped.
        if (!isTraining) return;
        clickSubTime = System.currentTimeMillis();
        isTraining = false;
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        if (mPresenter != null) {
            // The timer has already stopped, and the milliseconds are cut to whole seconds; for
            // example, 65430 ms is sent as 65.
            int studyTimes = (int) (studyTime / 1000);
            mPresenter.submitPractice(getContext(), submitEventBean, studyTimes);
        }
    }

    @Override
    protected void resumeSaveTime() {
        // Focus must be restored before onResumeTrain, whose guard would otherwise return at once.
        isFoucsing = true;

        //再次触发时 重启作答
        onResumeTrain();

        // Republishes this tab's control bean, task state and question types to the shared
        // ConstantBean. The state follows the same show-index and user-type rules as initView.
        if (taskControlBean != null) {
            ConstantBean.Companion.setTaskControlBean(taskControlBean);
            ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING : TaskState.LOOKING);
            if (CurrentUser.UserType == 1) {
                ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
            }
            Log.e("教材试题", "习题 resumeSaveTime" + taskControlBean.getTaskState());
        }
        if (mPresenter != null && mPresenter.getTypeList() != null) {
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());
            ConstantBean.Companion.setConstantExamBean(examViewBean);
            Log.e("202202", "教材习题更新试题数据");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeUpdateEvent(TypeUpdateEvent typeUpdateEvent) {
        // Delivered on the main thread. Returns early when the tab is not focused or is
        // detached.
        if (!isFoucsing || getActivity() == null) return;
        //知识点跳转后 当前不是再习题页面
        if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
            return;
        }
        // This fragment also receives the TypeUpdateEvent that its own initView posts. The type
        // list is republished before the control-bean check, so it is updated even when
        // taskControlBean is still null.
        if (mPresenter != null && mPresenter.getTypeList() != null) {
            ExamViewBean examViewBean = new ExamViewBean();
            examViewBean.setTypeList(mPresenter.getTypeList());
            ConstantBean.Companion.setConstantExamBean(examViewBean);
            Log.e("202202", "教材习题更新试题数据");
        }
        if (taskControlBean == null) return;
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        ConstantBean.Companion.setTaskState(mPresenter.getShowIndex() == 0 ? TaskState.TRAINING : TaskState.LOOKING);

        if (CurrentUser.UserType == 1) {
            ConstantBean.Companion.setTaskState(TaskState.ORIGINAL);
        }
    }


    private void onResumeTrain() {
        Log.e("教材试题", "习题 恢复作答" + isFoucsing);
        // Acts only when focused and in answer mode. Review mode never sets isTraining, so the
        // timer, uploads and submission stay off there.
        if (!isFoucsing) return;
        Log.e("教材试题", "习题 恢复作答");
        if (mPresenter != null && mPresenter.getShowIndex() == 0) {
            isTraining = true;
            startTimer();
        }
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("教材试题", "习题 暂停作答cancelNetConnetion");
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        // Saves only while focused. isFoucsing is cleared at the end, so a second call without
        // refocusing does not save again; time is saved in whole seconds.
        if (mPresenter != null && isFoucsing) {
            mPresenter.buildSavePracticeData((int) (studyTime / 1000));
        }
        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
        }
        isFoucsing = false;
    }


    private void startTimer() {
        // Does nothing unless isTraining is set. The previous subscription is disposed first, so
        // repeated resumes never stack timers.
        if (!isTraining) return;
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
        // RxLife ties the subscription to this fragment's lifecycle, and ticks arrive on the main
        // thread, where the child fragment manager is queried.
        timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    // Each tick adds 20 ms to the total and 20 ms under the current question's
                    // key. Example: one second on a question is 50 ticks, or 1000 ms.
                    studyTime += 20;
                    try {
                        if (taskManager != null) {
                            Triple<Integer, Integer, Integer> dataIndex = taskManager.getCurrentIndex(getChildFragmentManager());
                            Integer firstIndex = dataIndex.getFirst();
                            Integer secondIndex = dataIndex.getSecond();
                            // The key joins the first two indices as decimal text; for example, 2
                            // and 5 give "25".
                            String keyDesc = "" + firstIndex + secondIndex;
                            mPresenter.putStudyTimeAdd(keyDesc, 20L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    public boolean isLoadSuccess() {
        // Returns the flag that loadingSuccess sets and showLoadingPg clears.
        return isLoadingSussess;
    }

    public void resetPinyinState() {
        // Does nothing before the root view exists.
        if (convertView != null) {
            PinyinUtil.resetInstance(convertView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean ques) {
        if(getActivity()!=null&&getActivity() instanceof CourseWareDetailsActivity){
            //知识点跳转后 当前不是再习题页面
            if(!TextUtils.equals(((CourseWareDetailsActivity)getActivity()).getCurrentTag(),"practice")){
                return;
            }
        }
        Log.e("试题切换", "回调" + new Gson().toJson(ques));
        if (!isFoucsing) return;
        if (convertView == null) return;
        if(convertView.findViewById(R.id.img_knowledge)==null) return;
        // The mark button shows only when uncertain marking is on, the page's leader flag is 0 and
        // the paper is in answer mode. The knowledge button shows only on pages with leader flag 0
        // in review mode.
        convertView.findViewById(R.id.img_mark_ques).setVisibility(UncertainMarkUtils.getUncertainMarkState(getContext())&&(ques.getIsLeaderPage()==0)&&mPresenter.getShowIndex()==0?View.VISIBLE:View.GONE);
        if (ques.getIsLeaderPage()==0 && mPresenter.getShowIndex() > 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isTaskSubmit() {
        // A nonzero show index means the paper is under review, and that is reported as already
        // submitted.
        return mPresenter != null && mPresenter.getShowIndex() != 0;
    }

    /**
     * 显示空界面
     */
    private void showEmptyLayout() {
        // Reached for error code 0. The stub check stops a second inflation when the empty state
        // repeats.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStubEmpty = convertView.findViewById(R.id.viewstub_empty);
        if (viewStubEmpty != null) {
            viewStubEmpty.inflate();
            TextView tvDescription = convertView.findViewById(R.id.tv_empty_description);
            tvDescription.setText("暂无试题");
        }
    }


}
