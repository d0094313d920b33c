/*
 * Shows a preview-task paper to the teacher as child question fragments, driven by
 * PreviewPaperPresenter. onCreate looks up the resource bean from the "position" argument,
 * onViewCreated builds the presenter and requests data, and the presenter's loading callback leads
 * to showData, which creates the TaskManager and loads the questions in LOOKING state. EventBus
 * events from the question pages trigger image and audio uploads, submission and the knowledge
 * button's visibility. The fragment registers on the bus in onCreate and unregisters in onDestroy.
 * The bean shared with TeaPreviewFragmentHelper carries study time, answer rate, score text and
 * load flags back out.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewFragmentHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IPreviewPaperView so the presenter can report loading, submission and cancel results
 * here, and handles clicks through BaseFragment's onClick.
 */
public class TeaPreviewPaperFragment extends BaseFragment implements IPreviewPaperView {

    private static final String TAG = "PreviewPaperFragment";
    private PreviewPaperPresenter mPresenter;
    private TaskManager taskManager;
    /**
     * Looked up once in onCreate. Its ids feed the presenter and the score screen, and this
     * fragment writes score text, answer rate and the save and load flags back into it.
     */
    private TeaPreviewResInfoBean previewResInfoBean;
    private String taskID;
    private String resID;
    private String classID;
    /**
     * Cleared on loading, on showing data, in pauseMedia and after a successful submit; set only
     * by cancelSubmit.
     */
    private boolean isTraining;
    /**
     * Seeded from the bean in onCreate and increased by synStudyTime; onSubmitEvent compares it
     * with the pass time.
     */
    private long studyTime;


    /**
     * The index is stored under "position" and read back in onCreate to find this page's resource
     * bean.
     */
    public static Fragment getInstance(int postIndex) {
        Fragment fragment = new TeaPreviewPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", postIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_resource_paper;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the argument check keeps it paired with the unconditional unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        previewResInfoBean = TeaPreviewFragmentHelper.getResInfoData(this,bundle.getInt("position"));
        if (previewResInfoBean != null) {
            studyTime = previewResInfoBean.getStudyTime();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a bean no presenter is created, so reloadRequest does nothing and the screen
        // stays unloaded.
        if (previewResInfoBean == null) {
            return;
        }
        taskID = previewResInfoBean.getTaskID();
        resID = previewResInfoBean.getResID();
        classID = previewResInfoBean.getClassID();
        String userId = previewResInfoBean.getStuID();
        // The ids and the task-ended flag are copied from the bean into the presenter before the
        // first request.
        mPresenter = new PreviewPaperPresenter(getContext(), this, taskID, resID, userId, previewResInfoBean.isTaskEnd(), this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<? extends Type> homeworkList, BasePresenter.LoadStatus loadStatus) {
        // A null or empty list shows the empty placeholder rather than an empty paper.
        if (homeworkList == null || homeworkList.size() == 0) {
            showEmptyLayout();
            return;
        }
        showData(homeworkList);
    }

    @Override
    public void showLoadingPg() {
        isTraining = false;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        // Status 2 is shown as the empty layout; any other status goes to the failure view with
        // that status.
        if (status == 2) {
            showEmptyLayout();
        } else {
            showFailureLoad(status);
        }
    }

    @Override
    public void submitPracticeCallBack(boolean isSuccess, int dialogType, boolean isTest) {
        if (isSuccess) {

            // After a successful submit the paper is reloaded read-only from ConstantBean's exam
            // type list. The answer button, shadow and bottom bar are revealed, and the score
            // screen opens. This uses the taskManager created in showData.
            previewResInfoBean.setNeedSavePaper(false);
            isTraining = false;
            TaskControlBean taskControlBean = new TaskControlBean();
            taskControlBean.setTaskState(TaskState.LOOKING);
            List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();

            // Audio is stopped before the child fragments are replaced, so no playback keeps
            // running from the old pages.
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, typeList);
            convertView.findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            // The last argument is true here, after a submit; the answer button in onClick opens
            // the same screen with false.
            ScoreResultActivity.launch(getContext(), taskID, resID, "630",classID,true);

        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "提交失败");

        }
    }

    @Override
    public void cancelSubmit() {
        // Marks the user as still answering after a submit dialog is dismissed.
        isTraining = true;
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a question jump left in the static TaskResultManager.taskSkipEvent. If the paper
        // is not loaded yet, the event is kept for a later resume.
        if (TaskResultManager.taskSkipEvent == null || taskManager == null) {
            return;
        }
        int kindIndex = TaskResultManager.taskSkipEvent.getTypeIndex();
        int queIndex = TaskResultManager.taskSkipEvent.getQuesIndex();
        int childIndex = TaskResultManager.taskSkipEvent.getChildIndex();
        taskManager.skipToAimFragment(getChildFragmentManager(), kindIndex, queIndex, childIndex, 0);
        // Clearing the static event makes each jump happen once.
        TaskResultManager.taskSkipEvent = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_answer_sheet) {
            //弹出答题卡
            if (taskManager != null) {
                taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
            }
        } else if (id == R.id.img_knowledge) {//打开知识卡片界面
            if (getContext() == null) {
                return;
            }
            if (taskManager != null) {
                // Only the first two indexes of the current position, type and question, are
                // passed to the knowledge list.
                Triple<Integer, Integer, Integer> currentChildIndex = taskManager.getCurrentIndex(getChildFragmentManager());
                EvKnowledgeListActivity.Companion.loadActivity(getContext(), currentChildIndex.getFirst(), currentChildIndex.getSecond(), true);
            }
        } else if (id == R.id.tv_look_answer) {
            ScoreResultActivity.launch(getContext(), taskID, resID, "630",classID,false);

        }
    }

    private void showEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Once inflated, the stub leaves the view hierarchy, so a repeated call finds null and
        // skips inflating again.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (null != viewStub) {
            viewStub.inflate();
            TextView textView = convertView.findViewById(R.id.tv_empty_description);
            textView.setText(R.string.preview_no_paper);
        }
    }

    private void showData(List<? extends Type> homeworkList) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // The TaskManager is created once and reused on reloads; the pinyin engine is set up only
        // then.
        if (taskManager == null) {
            taskManager = new TaskManager();
            //初始化拼音引擎
            taskManager.initPinyin(getActivity(), getActivity());
        }

        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);

        TextView tv_task_name = convertView.findViewById(R.id.tv_task_namer);
        // The title shows the paper's total score as the presenter formats it.
        tv_task_name.setText(String.format("预习作业(总分%s)", mPresenter.getTolalPaperStr()));
        tv_task_name.setVisibility(View.VISIBLE);

        TaskControlBean taskControlBean = new TaskControlBean();
        taskControlBean.setTaskState(TaskState.LOOKING);

        isTraining = false;

        // For an ended task the student's score is formatted and stored in the bean, and the
        // helper shows it on the activity.
        if (previewResInfoBean.isTaskEnd()) {
            float scoreInt = mPresenter.getStuScore();
            previewResInfoBean.setScoreStr("得分:" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreInt) + "分");
            TeaPreviewFragmentHelper.showPaperAnswerScore(getActivity());
        }

        // Questions are always loaded in LOOKING state here.
        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, homeworkList);

        // Marks this resource as loaded in the shared bean.
        previewResInfoBean.setResLoadInit(true);
    }

    public void pauseMedia() {
        // Stops all paper audio in the child fragments when a TaskManager exists.
        isTraining = false;
        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            IndexBean allRealIndex = taskManager.getAllRealIndex(getChildFragmentManager());
            Pair<Integer, Integer> sortQuesAndChildIndex = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(allRealIndex);
        }

    }

    /**
     * 同步学习时长
     */
    public void synStudyTime(int time) {
        //更新本地的学习时长
        studyTime += time;
        // Adds time to the current question's bucket and recomputes the answer rate on the IO
        // thread. RxLife ties the subscription to this fragment, and errors reach the empty error
        // handler. The local total above is updated right away on the calling thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    try {
                        if (taskManager != null) {
                            Triple<Integer, Integer, Integer> currentRealIndex = taskManager.getCurrentIndex(getChildFragmentManager());

                            Integer kindIndex = currentRealIndex.getFirst();
                            Integer quesIndex = currentRealIndex.getSecond();
                            // The key joins the two indexes as text, for example type 1 and
                            // question 2 give "12".
                            String key = "" + kindIndex + quesIndex;
                            mPresenter.putStudyTimeAdd(key, time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //得到当前得答题率
                    Pair<Integer, Integer> answerCount = PaperDataUtils.getAnswerCount();
                    Integer totalQueCount = answerCount.first;
                    Integer answerQueCount = answerCount.second;
                    // Worked example: first 10 and second 4 give (10 - 4) * 100 / 10 = 60, stored
                    // in the bean for the pass check in onSubmitEvent.
                    int answerCountRate = (totalQueCount - answerQueCount) * 100 / totalQueCount;
                    previewResInfoBean.setAnswerCountRate(answerCountRate);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(item -> {
                }, throwable -> {

                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean event) {
        Log.e(TAG, new Gson().toJson(event));
        int optionType = event.getOperateType();
        // Only operate type 0 starts an upload; other image events are only logged.
        if (optionType == 0) {
            Log.e("图片上传","progress:");
            //表示图片上传事件
            mPresenter.uploadImages(event.getImgList(),event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean event) {
        Log.e(TAG, new Gson().toJson(event));
        int optionType = event.getOperateType();
        // As with images, only operate type 0 is forwarded to the presenter.
        if (optionType == 0) {
            //表示音频上传事件
            mPresenter.uploadAudio(event);
        }
    }
    /*提交作业事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean event) {

        // Debounce: an event at 1000 ms followed by one at 1300 ms differs by 300, under 500, so
        // the second is dropped.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();

        // Pass type 2 gates submission on both the answer rate and the study time; other types
        // submit directly.
        if (previewResInfoBean.getPassType() == 2) {
            int answerCountRate = previewResInfoBean.getAnswerCountRate();
            int passCountRate = previewResInfoBean.getPassAnswerCountRate();
            int passTime = previewResInfoBean.getPassLearTime();
            // This local reads the field that synStudyTime increases.
            long studyTime = this.studyTime;
            // Both thresholds come from the bean; the rate check runs first, so only one toast
            // appears.
            if (answerCountRate < passCountRate) {
                ToastHelper.showToast(getContext(),0,"未达到过关答题数要求~");
                return;
            }

            // Study time is compared with the pass time in whatever unit both values carry.
            if (studyTime < passTime) {
                ToastHelper.showToast(getContext(),0,"未达到过关时长要求~");
                return;
            }
        }
        if (mPresenter != null) {
            mPresenter.submitPractice(getContext());
        }
    }

    /**点击结果界面的子题*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent event) {
        // Shares the submit debounce timestamp without updating it, so clicks within 500 ms of a
        // submit are ignored.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        Log.e("aaa","点击的索引："+ event.getKindIndex() + ":" +event.getQueseIndex() + ":" +event.getChildIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean event){
        Log.e("试题切换","回调"+ new Gson().toJson(event));
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.img_knowledge) == null) {
            return;
        }
        // The knowledge button shows only on a non-leader page and when the presenter's submit
        // state is above zero.
        if (event.getIsLeaderPage() == 0 && mPresenter.getIsSubmitState() > 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }
    }

    public void saveAnswer(boolean needExit) {
        if (mPresenter != null) {
            // Without a TaskManager the position defaults to type 0, question 0.
            int kindIndex = 0;
            int queIndex = 0;
            if (taskManager != null) {
                IndexBean allRealIndex = taskManager.getAllRealIndex(getChildFragmentManager());
                Pair<Integer, Integer> sortQuesAndChildIndex = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(allRealIndex);
                kindIndex = sortQuesAndChildIndex.first;
                queIndex = sortQuesAndChildIndex.second;
            }

            // Sends the current sorted position with the save so the presenter records where the
            // user stopped.
            mPresenter.buildSaveTrainData(getContext(), false, needExit, kindIndex, queIndex);
        }
    }

    @Override
    public void savePracticeCallBack(boolean isSuccess, boolean needExit) {

    }
}
