/*
 * Shows one preview task's paper resource and drives it through answering, saving, submitting and
 * reviewing. The host activity hands over a shared PreviewResInfoBean by position, and
 * PreviewPaperPresenter loads the questions. showData then gives them to TaskManager in either
 * answering or looking state. EventBus events from the answer widgets trigger uploads, submission,
 * question-switch UI updates and result-page jumps. After a successful submit, a
 * CommonTaskLookFragment replaces the answering content, and the tag field routes later button
 * clicks to it.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.paper;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.ResultChildClickEvent;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.util.UncertainMarkUtils;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.answer.view.activity.EvKnowledgeListActivity;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.common.ui.CommonTaskLookFragment;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.helper.PreviewFragmentHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Triple;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.TaskSkipEvent;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.learningbaselib.ui.taskResult.TaskResultManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;

/**
 * 试卷类型资源
 */
public class PreviewPaperFragment extends BaseFragment implements IPreviewPaperView {
    private static final String TAG = "PreviewPaperFragment";

    //是否为做题状态
    private boolean isTraining;
    /**
     * Shared with the host activity, which keeps it per position; this fragment writes the save
     * flag, score text, answer rate and load flag back into it.
     */
    private PreviewResInfoBean previewResInfoBean;
    /**
     * Copied from previewResInfoBean in onViewCreated, then passed to the presenter, the look
     * fragment and the score result screen.
     */
    private String taskID;
    private String resID;
    private String classID;

    //试卷是否提交成功且返回了查看页
    private boolean isSubmit;

    //查看页fragment的标签
    private String tag;

    /**
     * Stays null until onViewCreated finds a resource bean, so reloadRequest and saveAnswer check
     * for null first.
     */
    private PreviewPaperPresenter mPresenter;
    /**
     * Created lazily on the first showData and reused on reloads; it is null before any data is
     * shown, hence the null checks in click, resume and save paths.
     */
    private TaskManager taskManager;

    //静默保存失败后是否已重试
    private boolean isSaveRetry;

    /**
     * The position is stored in the arguments and later used in onCreate to fetch this page's
     * resource bean from PreviewTaskDetailsActivity.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewPaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_resource_paper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so the unregister in onDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int position = bundle.getInt("position");

        // Under any other host activity previewResInfoBean stays null, and onViewCreated then
        // returns without creating a presenter.
        if (getActivity() instanceof PreviewTaskDetailsActivity) {
            PreviewTaskDetailsActivity activity = (PreviewTaskDetailsActivity) getActivity();
            previewResInfoBean = activity.getPreviewResInfoBean(position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (previewResInfoBean == null) {
            return;
        }

        taskID = previewResInfoBean.getTaskID();
        resID = previewResInfoBean.getResID();
        classID = previewResInfoBean.getClassID();

        // The fragment is passed both as the view and as a lifecycle owner; requestInfo later
        // reports back through loadingSuccess or loadingFailure.
        mPresenter = new PreviewPaperPresenter(getContext(), this, taskID, resID, this);
        mPresenter.requestInfo(getContext());

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo(getContext());
        }
    }

    @Override
    public void loadingSuccess(List<? extends Type> data, BasePresenter.LoadStatus loadStatus) {
        // A null or empty question list is shown as the "no paper" placeholder rather than as an
        // error.
        if (data == null || data.size() == 0) {
            showEmptyLayout();
        } else {
            showData(data);
        }
    }

    private void showEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Once inflated, a ViewStub is replaced in the hierarchy, so this lookup returns null on
        // later calls and the placeholder is inflated at most once.
        ViewStub stub = convertView.findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
            TextView tvDescription = (TextView) convertView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(R.string.preview_no_paper);
        }
    }

    /**
     * 展示试卷控制器
     *
     * @param data
     */
    private void showData(List<? extends Type> data) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (taskManager == null) {
            taskManager = new TaskManager();
            // Done only once per fragment, so a reload keeps the same manager and its pinyin
            // setup.
            taskManager.initPinyin(getActivity(), getActivity());
        }

        convertView.findViewById(R.id.img_mark_ques).setOnClickListener(this);
        convertView.findViewById(R.id.img_answer_sheet).setOnClickListener(this);
        convertView.findViewById(R.id.img_knowledge).setOnClickListener(this);
        convertView.findViewById(R.id.tv_look_answer).setOnClickListener(this);

        TextView tvName = convertView.findViewById(R.id.tv_task_namer);
        String paperName = "预习作业";
        // The title reads "预习作业(总分X)", where X is the total score string from the presenter.
        tvName.setText(String.format("%s(总分%s)", paperName, mPresenter.getTolalPaperStr()));
        tvName.setVisibility(View.VISIBLE);


        TaskControlBean taskControlBean = new TaskControlBean();
        // This setting, the sheet height and the resume indexes below shape how TaskManager builds
        // its child fragments in loadTaskFragment.
        taskControlBean.setMediaAnswerSaveType(1);
        taskControlBean.setAnswerSheetDialogHeight(convertView.getHeight());

        // The answering state is used only when the paper has not been submitted (submit state 0)
        // and the task has not ended; every other case opens the read-only looking state.
        if (mPresenter.getIsSubmitState() == 0 && !previewResInfoBean.isTaskEnd()) {
            // Marks the shared bean so the paper's answers are treated as needing a save while it
            // is being answered; submitPracticeCallBack clears it again.
            previewResInfoBean.setNeedSavePaper(true);
            taskControlBean.setTaskState(TaskState.TRAINING);
            taskControlBean.setSplitHeigthDeviation(0.1f);
            taskControlBean.setOpenZuobiAnswer(false);
            taskControlBean.setImageAnswer(1);
            taskControlBean.setTxtAnwer(0);
            taskControlBean.setRecordAnswer(1);
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
            //如果有历史记录
            if (mPresenter.getLastTopicIndex() != 0 || mPresenter.getLastQuesIndex() != 0) {
                // The stored topic and question indexes are mapped against the loaded data into
                // type, child, question and item indexes that TaskManager can open.
                IndexBean historyIndex = PaperDataUtils.getRealIndex(mPresenter.getLastTopicIndex(), mPresenter.getLastQuesIndex(), data);
                taskControlBean.setLoadTypIndex(historyIndex.getTypeIndex());
                taskControlBean.setLoadChildIndex(historyIndex.getChildIndex());
                taskControlBean.setLoadQuesIndex(historyIndex.getQuesIndex());
                taskControlBean.setLoadItemIndex(historyIndex.getItemIndex());
                // The mark-question button is set here only on the resume path; otherwise it is
                // first set by onQuesChangeSelect when a question is shown.
                if (UncertainMarkUtils.getUncertainMarkState(getContext())) {
                    convertView.findViewById(R.id.img_mark_ques).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.img_mark_ques).setVisibility(View.GONE);
                }

            }
        } else {
            taskControlBean.setTaskState(TaskState.LOOKING);
            isTraining = false;
            convertView.findViewById(R.id.tv_look_answer).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_shadow).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
            // A looking state reached because the task ended also shows the student's score,
            // rounded to one decimal, through the host activity.
            if (previewResInfoBean.isTaskEnd()) {
                float stuScore = mPresenter.getStuScore();
                previewResInfoBean.setScoreStr("得分:" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(stuScore) + "分");
                PreviewFragmentHelper.showPaperAnswerScore(getActivity());
            }
        }

        taskManager.loadTaskFragment(getChildFragmentManager(), taskControlBean, data);
        // Set after loading, so the shared bean records that this resource's content has been
        // built.
        previewResInfoBean.setResLoadInit(true);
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
        // After a submit the answering content has been replaced by the look fragment, so pending
        // jumps aimed at TaskManager's fragments are ignored.
        if (isSubmit) {
            return;
        }
        // The skip request is stored statically by onResultChildClickEvent while the result screen
        // is open, then consumed once here and cleared so it does not repeat on the next resume.
        if (TaskResultManager.taskSkipEvent != null && taskManager != null) {
            int topicIndex = TaskResultManager.taskSkipEvent.getTypeIndex();
            int queIndex = TaskResultManager.taskSkipEvent.getQuesIndex();
            int childIndex = TaskResultManager.taskSkipEvent.getChildIndex();
            taskManager.skipToAimFragment(getChildFragmentManager(), topicIndex, queIndex, childIndex, 0);
            TaskResultManager.taskSkipEvent = null;
        }

    }

    @Override
    public void showLoadingPg() {
        isTraining = false;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadFailureState) {
        // Failure state 2 is shown as the empty layout; all other codes get the base class's
        // failure layout.
        if (loadFailureState == 2) {
            showEmptyLayout();
        } else {
            showFailureLoad(loadFailureState);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_answer_sheet) {
            // A non-null tag means submission replaced the content with CommonTaskLookFragment, so
            // answer-sheet and knowledge actions go to that fragment instead of to TaskManager.
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CommonTaskLookFragment) {
                    ((CommonTaskLookFragment) fragment).showPaperAnswerSheetDialog();
                }
            } else {
                if (taskManager != null) {
                    taskManager.showPaperAnswerSheetDialog(getChildFragmentManager());
                }
            }
        } else if (id == R.id.img_knowledge) {
            if (tag != null) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof CommonTaskLookFragment) {
                    Triple<Integer, Integer, Integer> current = ((CommonTaskLookFragment) fragment).getCurrentIndex();
                    // Only the first two parts of the current index triple are passed to the
                    // knowledge list.
                    EvKnowledgeListActivity.Companion.loadActivity(getContext(), current.getFirst(), current.getSecond(), true);
                }
            } else if (getContext() != null) {
                if (taskManager != null) {
                    Triple<Integer, Integer, Integer> current = taskManager.getCurrentIndex(getChildFragmentManager());
                    EvKnowledgeListActivity.Companion.loadActivity(getContext(), current.getFirst(), current.getSecond(), true);
                }
            }
        } else if (id == R.id.tv_look_answer) {
            // Opens the score result screen without the flag that submitPracticeCallBack passes as
            // true.
            ScoreResultActivity.launch(getContext(), taskID, resID, "630", classID, false);
        } else if (id == R.id.img_mark_ques) {
            if (taskManager!=null) {
                taskManager.markQuestion(getChildFragmentManager());
            }
        }
    }

    /**
     * Stops every paper audio player inside the child fragments, for example when the host moves
     * away from this page.
     */
    public void pauseMedia() {
        isTraining = false;
        if (taskManager != null) {
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            IndexBean answerIndex = taskManager.getAllRealIndex(getChildFragmentManager());
            PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(answerIndex);
        }
    }

    public void synStudyTime(int studyTime) {

        // The body runs on an io thread, and RxLife.as(this) ties the subscription to this
        // fragment so it is dropped when the fragment goes away.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                if (taskManager != null) {
                    Triple<Integer, Integer, Integer> current = taskManager.getCurrentIndex(getChildFragmentManager());
                    Integer quesIndex = current.getFirst();
                    Integer childIndex = current.getSecond();
                    // The study-time key joins the two indexes as text; question 2, child 13 gives
                    // "213".
                    String key = quesIndex + "" + childIndex;
                    mPresenter.putStudyTimeAdd(key, studyTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Pair<Integer, Integer> doAnswerCount = PaperDataUtils.getAnswerCount();
            // The answered share is computed as an integer percentage; for example, first 10 and
            // second 4 give (6*100)/10 = 60, and first 3 and second 1 give 200/3 = 66 after
            // truncation.
            int viewAnswerPercent = ((doAnswerCount.first - doAnswerCount.second) * 100) / doAnswerCount.first;
            // Stored on the shared bean, where onSubmitEvent compares it with the pass rate.
            previewResInfoBean.setAnswerCountRate(viewAnswerPercent);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this))
                .subscribe(o -> {
                }, error -> {
                });
    }

    /**
     * 提交回调
     *
     * @param success 是否成功
     */
    @Override
    public void submitPracticeCallBack(boolean success, int scRightPercent, boolean needResultPage) {
        if (success) {
            // A timestamp tag gives the look fragment a fresh name that onClick uses to find it
            // again.
            tag = System.currentTimeMillis() + "";
            isSubmit = true;
            previewResInfoBean.setNeedSavePaper(false);
            isTraining = false;
            TaskControlBean taskControlBean = new TaskControlBean();
            taskControlBean.setTaskState(TaskState.LOOKING);
            // Audio is stopped before the answering fragments are replaced, so no player keeps
            // running from a removed fragment.
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment taskLookFragment = CommonTaskLookFragment.getInstance(taskID, resID, classID, "630");
            transaction.replace(PinyinUtil.getAnswerContentId(), taskLookFragment, tag);
            // commitAllowingStateLoss lets the replacement go through even if the fragment's state
            // has already been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();

            if (getActivity() instanceof PreviewTaskDetailsActivity) {
                PreviewTaskDetailsActivity activity = (PreviewTaskDetailsActivity) getActivity();
                activity.onPaperSubmitCallBack();
            }
            // Passes true to the result screen, unlike the look-answer button.
            ScoreResultActivity.launch(getContext(), taskID, resID, "630", classID, true);
            convertView.findViewById(R.id.img_mark_ques).setVisibility(View.GONE);
        } else {
            DialogManager.getInstance().showToast(getContext(), 0, "提交失败");
        }

    }

    /**
     * 取消提交
     */
    @Override
    public void cancelSubmit() {
        // Restores the answering flag when the user backs out of a submit prompt.
        isTraining = true;
    }

    /**
     * 保存回调
     */
    @Override
    public void savePracticeCallBack(boolean isSuccess, boolean needShowErrorMsg) {
        // When an error message is wanted, the activity handles the result. Otherwise a failed
        // save is repeated silently once through saveAnswer(false).
        if (needShowErrorMsg && getActivity() instanceof PreviewTaskDetailsActivity) {
            PreviewTaskDetailsActivity activity = (PreviewTaskDetailsActivity) getActivity();
            activity.onPaperSaveCallBack(previewResInfoBean, isSuccess);
        } else if (!isSuccess && !isSaveRetry) {
            // The flag limits the silent path to one retry; if the retried save also fails without
            // an error message, it falls through and is cleared below.
            isSaveRetry = true;
            saveAnswer(false);
            return;
        }
        // Cleared after any outcome that is not a first silent failure, so the next unrelated
        // failure gets its own retry.
        isSaveRetry = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean eventBean) {
        Log.e(TAG, new Gson().toJson(eventBean));
        // Only operate type 0 starts an upload; other operate types are only logged.
        if (eventBean.getOperateType() == 0) {
            Log.e("图片上传", "progress:");
            mPresenter.uploadImages(eventBean.getImgList(), eventBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean eventBean) {
        Log.e(TAG, new Gson().toJson(eventBean));
        if (eventBean.getOperateType() == 0) {
            mPresenter.uploadAudio(eventBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean submitEventBean) {
        //防止重复点击
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();

        // Only pass type 2 has entry rules; for example, an answer rate of 60 against a required
        // 80 shows a toast and stops before the time check. Other pass types submit directly.
        switch (previewResInfoBean.getPassType()) {
            case 2:
                int viewAnswerPercent = previewResInfoBean.getAnswerCountRate();
                int passPercent = previewResInfoBean.getPassAnswerCountRate();

                int passTime = previewResInfoBean.getPassLearTime();
                int studyTime = previewResInfoBean.getStudyTime();

                if (viewAnswerPercent < passPercent) {
                    ToastHelper.showToast(getContext(), 0, "未达到过关答题数要求~");
                    return;
                }

                if (studyTime < passTime) {
                    ToastHelper.showToast(getContext(), 0, "未达到过关时长要求~");
                    return;
                }
                break;
        }

        if (mPresenter != null) {
            // All paper audio is stopped before the submit request; its result comes back through
            // submitPracticeCallBack or cancelSubmit.
            taskManager.closeAllPaperAudioPlay(getChildFragmentManager());
            mPresenter.submitPractice(getContext());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultChildClickEvent(ResultChildClickEvent resultChildClickEvent) {
        //防止重复点击
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        // The jump is not done here but stored for onResume, which runs when the user returns to
        // this fragment.
        TaskSkipEvent event = new TaskSkipEvent();
        event.setTypeIndex(resultChildClickEvent.getKindIndex());
        event.setQuesIndex(resultChildClickEvent.getQueseIndex());
        event.setChildIndex(resultChildClickEvent.getChildIndex());
        TaskResultManager.taskSkipEvent = event;
        Log.e("aaa", "点击的索引：" + resultChildClickEvent.getKindIndex() + ":" + resultChildClickEvent.getQueseIndex() + ":" + resultChildClickEvent.getChildIndex());
    }


    /**
     * 切换了试题
     *
     * @param switchQuesEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuesChangeSelect(SwitchQuesEventBean switchQuesEventBean) {
        Log.e("试题切换", "回调" + new Gson().toJson(switchQuesEventBean));
        // The event can arrive before the view exists, because registration happens in onCreate.
        if (convertView == null) {
            return;
        }
        if (convertView.findViewById(R.id.img_knowledge) == null) {
            return;
        }
        // The mark button shows only when uncertain marking is on, the current page is not a
        // leader page, and the paper is unsubmitted.
        if (UncertainMarkUtils.getUncertainMarkState(getContext()) && switchQuesEventBean.getIsLeaderPage() == 0 && mPresenter.getIsSubmitState() == 0) {
            convertView.findViewById(R.id.img_mark_ques).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_mark_ques).setVisibility(View.GONE);
        }
        // The knowledge button is the reverse case: it shows only after submission (submit state
        // above 0) on a non-leader page.
        if (switchQuesEventBean.getIsLeaderPage() == 0 && mPresenter.getIsSubmitState() > 0) {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.img_knowledge).setVisibility(View.GONE);
        }


    }


    public void saveAnswer(boolean isFromActivity) {
        if (mPresenter != null) {
            int curQuesIndex = 0;
            int curChildIndex = 0;
            // Without a TaskManager, meaning no questions have been shown yet, the saved position
            // defaults to question 0, child 0.
            if (taskManager != null) {
                IndexBean answerIndex = taskManager.getAllRealIndex(getChildFragmentManager());
                // Converts the manager's full position into zero-based question and child indexes
                // for the saved record.
                Pair<Integer, Integer> sortIndex = PaperDataUtils.getSortQuesIndexAndChildIndexFromZero(answerIndex);
                curQuesIndex = sortIndex.first;
                curChildIndex = sortIndex.second;
            }
            // The save result comes back through savePracticeCallBack; isFromActivity is false
            // when the call is this fragment's own silent retry.
            mPresenter.buildSaveTrainData(getContext(), false, isFromActivity, curQuesIndex, curChildIndex);
        }
    }
}
