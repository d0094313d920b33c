/*
 * Shows one student's marked paper: a header with the paper name, counts, full score, duration and
 * score, then the question task fragment that TaskManager loads under the global task-control
 * settings. start() puts the paper objects in static fields and the three ids in intent extras.
 * initData() copies them, and loadData() builds the header, task fragment, guide and optional
 * audio bar from those copies. EventBus events from the question views open composition comments,
 * notes, or an original-paper view through StuLookPaper, finding items by index in the comment map
 * and kind list. onDestroy() unregisters, releases the note and video caches, and clears the
 * statics once the screen is finishing.
 */
package com.zenreren.ai.test.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.ai.mark.mark.NotesActivity;
import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.videocache.VideoCacheApi;
import com.zenreren.ai.test.examination.dao.UseGuide;
import com.zenreren.ai.test.examination.widget.AudioPlayer;
import com.zenreren.ai.test.question.model.entity.AudioItem;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.ai.test.subject.R;
import com.zenreren.ai.test.subject.bean.CommentWrapper;
import com.zenreren.ai.test.subject.bean.stu.ExamInfo;
import com.zenreren.ai.test.subject.bean.stu.PaperData;
import com.zenreren.ai.test.subject.bean.stu.StudentMarkRecord;
import com.zenreren.ai.test.subject.ui.widget.StuLookPaper;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnalysisLookEventBean;
import com.zenreren.answer.model.eventBean.CommentDetailEventBean;
import com.zenreren.answer.model.eventBean.CommentsNoteEventBean;
import com.zenreren.answer.view.activity.CompositionCommentActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XStuResultDetailActivity extends BaseUiActivity {

    /**
     * Hand-off slot written by start() and read by initData() each time the screen is created; it
     * is cleared once the screen finishes. The same holds for the next four static fields.
     */
    private static String sTopicCount;

    private static String sQuesCount;

    private static PaperData sPaperData;

    private static PaperInfoX sPaperInfoX;

    private static SparseArray<CommentWrapper> sCommentMap;

    /**
     * Per-screen copies of the static hand-off values; all later code reads these rather than the
     * statics.
     */
    private String mTopicCount;

    private String mQuesCount;

    private PaperData mPaperData;

    private PaperInfoX mPaperInfoX;

    private SparseArray<CommentWrapper> mCommentMap;

    /**
     * Ids from the intent extras, passed to StuLookPaper when the original paper is shown.
     */
    private String mTaskId;

    private String mPaperId;

    private String mStuId;

    /**
     * Drives the main task fragment; it stays null until loadData() creates it, which onClick
     * checks.
     */
    private TaskManager mTaskManager;

    /**
     * Manager for the original-paper view, created on the first look and reused after that; the
     * closing callback in onAnalysisLookEvent expects it to exist already.
     */
    private TaskManager mOriginalTaskManager;

    /**
     * Every launch must go through here because initData() reads the statics written here; a
     * second call while this screen is still open replaces the paper it would read if recreated.
     */
    public static void start(Context context,
                             String topicCount, String quesCount,
                             PaperData paperData, PaperInfoX paperInfoX,
                             SparseArray<CommentWrapper> commentMap,
                             String taskId, String paperId, String stuId) {
        sTopicCount = topicCount;
        sQuesCount = quesCount;
        sPaperData = paperData;
        sPaperInfoX = paperInfoX;
        sCommentMap = commentMap;
        Intent intent = new Intent(context, XStuResultDetailActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("PaperId", paperId);
        intent.putExtra("StuId", stuId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Copy to instance fields. The statics stay set until this screen finishes, so a screen
        // rebuilt after a rotation reads the same paper again.
        mTopicCount = sTopicCount;
        mQuesCount = sQuesCount;
        mPaperData = sPaperData;
        mPaperInfoX = sPaperInfoX;
        mCommentMap = sCommentMap;

        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mPaperId = intent.getStringExtra("PaperId");
        mStuId = intent.getStringExtra("StuId");

        // Lets the three @Subscribe methods receive events; onDestroy() undoes it.
        EventBus.getDefault().register(this);
        // Paired with VideoCacheApi.release() in onDestroy().
        VideoCacheApi.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_subject_activity_result_detail_stu_x;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("卷面详情");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_catalog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_catalog) {
            // mTaskManager is only set at the end of loadData(), so a tap before that does
            // nothing.
            if (mTaskManager == null) {
                return;
            }
            // The button is disabled for 1500 ms so quick repeated taps cannot open the answer
            // sheet dialog more than once; the delayed runnable turns it back on.
            v.setClickable(false);
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    v.setClickable(true);
                }
            }, 1500);
            mTaskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void loadData() {
        // Assumes both the mark record and the exam info are non-null; XStuScoreCountActivity only
        // stores a PaperData after checking both.
        StudentMarkRecord studentMarkRecord = mPaperData.getStuMarkRecord();
        ExamInfo examInfo = mPaperData.getTestInfo();
        setMsg(examInfo);
        String score = Util.format1point(studentMarkRecord.getPaperScore());
        TextView tvScore = findViewById(R.id.tv_score);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) tvScore.getLayoutParams();
        // The left margin shrinks as the formatted score string gets longer: length 1 gives 14 ×
        // Constant.DP, 2 gives 7, 3 gives 2, and 4 or more gives 0; a 3-character score such as
        // "8.5" gets 2 × Constant.DP.
        if (score.length() < 3) {
            if (score.length() < 2) {
                layoutParams.leftMargin = (int) (14 * Constant.DP);
            } else {
                layoutParams.leftMargin = (int) (7 * Constant.DP);
            }
        } else if (score.length() < 4) {
            layoutParams.leftMargin = (int) (2 * Constant.DP);
        } else {
            layoutParams.leftMargin = 0;
        }
        tvScore.setLayoutParams(layoutParams);
        tvScore.setText(score);

        ImageView ivPass = findViewById(R.id.iv_pass);
        ImageView ivBaseline = findViewById(R.id.iv_baseline);
        // The cheat flag overrides pass: the pass image is disabled and the score keeps its
        // default color. Otherwise, a pass selects both images and turns the score green.
        if (examInfo.isCheat()) {
            ivPass.setEnabled(false);
        } else {
            if (examInfo.isPass()) {
                ivPass.setSelected(true);
                ivBaseline.setSelected(true);
                tvScore.setTextColor(Color.parseColor("#009900"));
            }
        }
        // On tablets the score text size becomes 24 and the baseline image gets a 5 × Constant.DP
        // bottom margin.
        if (Util.isPad(getApplicationContext())) {
            tvScore.setTextSize(24);
            RelativeLayout.LayoutParams layoutParams2 =
                    (RelativeLayout.LayoutParams) ivBaseline.getLayoutParams();
            layoutParams2.bottomMargin = (int) (5 * Constant.DP);
            ivBaseline.setLayoutParams(layoutParams2);
        }

        // Loads the fragment into R.id.layout_tm using the global TaskControlBean set by
        // XStuScoreCountActivity, including the load indices its answer sheet handler wrote just
        // before starting this screen.
        mTaskManager = new TaskManager();
        mTaskManager.loadTaskFragment(getSupportFragmentManager(),
                ConstantBean.Companion.getTaskControlBean(), mPaperInfoX.getKindList(),
                R.id.layout_tm);

        //使用引导
        new UseGuide(this, findViewById(R.id.btn_catalog), true)
                .tryGuide();

        showAudioPlayer();
    }

    /**
     * Builds a line such as 共3大题，25小题，满分…分，总时长90分钟 from the two counts, the formatted total score
     * and the duration in minutes.
     */
    private void setMsg(ExamInfo examInfo) {
        double fullScore = examInfo.getTotalScore();
        int examMarkTime = examInfo.getExamDuration();

        ((TextView) findViewById(R.id.tv_name)).setText(examInfo.getPaperName());
        ((TextView) findViewById(R.id.tv_msg))
                .setText(
                        "共" + mTopicCount + "大题，" + mQuesCount + "小题，满分" +
                                Util.format1point(fullScore) +
                                "分，总时长" + examMarkTime + "分钟"
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the register in initData(); the release calls run on every
        // destroy, including a rotation, while the statics are kept in that case.
        EventBus.getDefault().unregister(this);
        NotesActivity.release();
        VideoCacheApi.release();
        // Closed for good: the statics no longer keep the paper alive.
        if (isFinishing()) {
            sTopicCount = null;
            sQuesCount = null;
            sPaperData = null;
            sPaperInfoX = null;
            sCommentMap = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentDetailEventBean bean) {
        // itemIndex is the key into the comment map built by the score screen's data request; the
        // comment opens with a fixed 1 and the event's comment type.
        int itemIndex = bean.getItemIndex();
        CompositionComment compositionComment = mCommentMap.get(itemIndex).getCompositionComment();
        CompositionCommentActivity.Companion.launch(this, compositionComment, 1, bean.getCommentType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNoteEvent(CommentsNoteEventBean bean) {
        // A null or empty answer stops here with a toast, so the comment map is only read for
        // answered items.
        if (TextUtils.isEmpty(bean.getStuAnswer())) {
            ToastUtil.forbid("没有作答，无批注数据！");
            return;
        }
        int itemIndex = bean.getItemIndex();
        CommentWrapper commentWrapper = mCommentMap.get(itemIndex);
        NotesActivity.start(this, commentWrapper.getNoteString(), false, commentWrapper.getNotes());
    }

    private void showAudioPlayer() {
        ArrayList<AudioItem> audioItems = mPaperInfoX.getAudioItems();
        // Only imported papers with at least one audio item get a player. The stub is inflated
        // here, and the last item's name is used as the audio URL.
        if (!mPaperInfoX.isImportPaper() || audioItems == null || audioItems.isEmpty()) {
            return;
        }
        View view = ((ViewStub) findViewById(R.id.vs_audio)).inflate();
        String audioUrl = audioItems.get(audioItems.size() - 1).getName();
        new AudioPlayer(this).setAudioInfo(view, audioUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnalysisLookEvent(AnalysisLookEventBean bean) {
        // Only the type and question indices select quesId from the kind list; the child and item
        // indices go to the original-paper task fragment.
        int typeIndex = bean.getTypeIndex();
        int quesIndex = bean.getQuesIndex();
        int childIndex = bean.getChildIndex();
        int itemIndex = bean.getItemIndex();
        String quesId = mPaperInfoX.getKindList().get(typeIndex)
                .getQuesList().get(quesIndex).getQuesID();

        // The first callback loads the original question into the container it is given; the
        // second puts the shared state back for the main view.
        StuLookPaper.showPaper(
                findViewById(R.id.layout_main_content).getHeight(),
                getSupportFragmentManager(),
                Constant.sToken, mTaskId, mPaperId, mStuId, mPaperData.getPaperAddress(),
                typeIndex, quesId,
                (manager, loadQuesIndex, kindList, containerId) -> {
                    TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                    // Switches the global TaskControlBean to ORIGINAL with this event's indices;
                    // the second callback sets it back to LOOKING, so the main view depends on
                    // both running.
                    taskControlBean.setTaskState(TaskState.ORIGINAL);
                    taskControlBean.setLoadTypIndex(typeIndex);
                    taskControlBean.setLoadQuesIndex(loadQuesIndex);
                    taskControlBean.setLoadChildIndex(childIndex);
                    taskControlBean.setLoadItemIndex(itemIndex);
                    if (mOriginalTaskManager == null) {
                        mOriginalTaskManager = new TaskManager();
                    }
                    mOriginalTaskManager.loadTaskFragment(manager, taskControlBean, kindList, containerId);
                    // Stops audio in the main view while the original view is shown.
                    mTaskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                    return null;
                },
                () -> {
                    ConstantBean.Companion.getTaskControlBean().setTaskState(TaskState.LOOKING);
                    // Resets the global exam bean to this paper's kind list and stops audio in the
                    // original view.
                    ExamViewBean bean01 = new ExamViewBean();
                    bean01.setTypeList(mPaperInfoX.getKindList());
                    ConstantBean.Companion.setConstantExamBean(bean01);
                    mOriginalTaskManager.closeAllPaperAudioPlay(getSupportFragmentManager());
                    return null;
                });
    }
}
