/*
 * Shows a teacher the full marked answer sheet of one student's exam. start() parks the student
 * summary, paper data, paper info and per-item comment map in static slots, and initData() copies
 * them into fields that initView() and loadData() use to fill the header, score badge and paper
 * summary. loadData() then mounts the task fragment into the layout_tm container, using the shared
 * task-control bean from ConstantBean, and adds an optional audio player. EventBus events from
 * that fragment open the comment or note page for an item, looked up by item index in the comment
 * map. The page registers with EventBus in initData() and unregisters in onDestroy().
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
import com.zenreren.ai.test.subject.bean.TeaResultInfo;
import com.zenreren.ai.test.subject.bean.tea.ExamInfo;
import com.zenreren.ai.test.subject.bean.tea.PaperData;
import com.zenreren.ai.test.subject.bean.tea.StudentMarkRecord;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.answer.model.eventBean.CommentDetailEventBean;
import com.zenreren.answer.model.eventBean.CommentsNoteEventBean;
import com.zenreren.answer.view.activity.CompositionCommentActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 教师端答卷详情页面
 */
public class XTeaResultDetailActivity extends BaseUiActivity {

    /**
     * Hand-off slots filled by start() and read by initData() each time the page is created; they
     * are cleared once the page finishes. They are not carried in the Intent, so start() must run
     * before every launch of this page.
     */
    private static TeaResultInfo sTeaResultInfo;
    private static PaperData sPaperData;
    private static PaperInfoX sPaperInfoX;
    private static SparseArray<CommentWrapper> sCommentMap;

    /**
     * Stays null until loadData() creates it, so a catalog tap before that point does nothing.
     */
    private TaskManager mTaskManager;

    private String mStuName;
    private String mStuID;
    private String mStuClassName;

    private String mDuration;
    private String mPlace;
    private String mIp;

    private String mTopicCount;
    private String mQuesCount;

    private PaperData mPaperData;
    private PaperInfoX mPaperInfoX;
    private SparseArray<CommentWrapper> mCommentMap;

    /**
     * teaResultInfo must not be null, because initData() dereferences it. A null student name
     * inside it shows as an empty name.
     */
    public static void start(Context context, TeaResultInfo teaResultInfo, PaperData paperData,
                             PaperInfoX paperInfoX, SparseArray<CommentWrapper> map) {
        sTeaResultInfo = teaResultInfo;
        sPaperData = paperData;
        sPaperInfoX = paperInfoX;
        sCommentMap = map;

        Intent i = new Intent(context, XTeaResultDetailActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        // A null name becomes "" so the length checks in initView() cannot throw.
        mStuName = sTeaResultInfo.getStuName() == null ? "" : sTeaResultInfo.getStuName();
        mStuID = sTeaResultInfo.getStuID();
        mStuClassName = sTeaResultInfo.getStuClassName();

        mDuration = sTeaResultInfo.getDuration();
        mPlace = sTeaResultInfo.getPlace();
        mIp = sTeaResultInfo.getIp();

        mTopicCount = sTeaResultInfo.getTopicCount();
        mQuesCount = sTeaResultInfo.getQuesCount();

        // Copy into instance fields. The static slots stay set until this page finishes, so a
        // page rebuilt after a rotation reads the same data again.
        mPaperData = sPaperData;
        mPaperInfoX = sPaperInfoX;
        mCommentMap = sCommentMap;

        EventBus.getDefault().register(this);
        VideoCacheApi.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_subject_activity_result_detail_tea_x;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleTv("卷面详情");

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvIdClass = findViewById(R.id.tv_id_class);
        TextView tvInfo = findViewById(R.id.tv_info);

        if (Util.isPad(getApplicationContext())) {
            // Tablets keep up to 12 characters of the name and phones keep 6. For example, a
            // 10-character name is shown whole on a tablet but becomes its first 6 characters plus
            // "..." on a phone.
            if (mStuName.length() > 12) mStuName = mStuName.substring(0, 12) + "...";
        } else {
            if (mStuName.length() > 6) mStuName = mStuName.substring(0, 6) + "...";
        }
        tvName.setText(mStuName);
        tvIdClass.setText("(" + mStuID + ")  " + mStuClassName);
        tvInfo.setText(mDuration + " / " + mIp);
        // Selecting the TextView lets a marquee ellipsize setting in the layout scroll long text.
        tvInfo.setSelected(true);
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewById(R.id.btn_catalog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.btn_catalog) {
            if (mTaskManager == null) return;

            // Taps are blocked for 1500 ms so that a quick double tap cannot open the answer-sheet
            // dialog twice.
            v.setClickable(false);
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    v.setClickable(true);
                }
            }, 1500L);

            mTaskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void loadData() {
        StudentMarkRecord stuMarkRecord = mPaperData.getStuMarkRecord();
        ExamInfo testInfo = mPaperData.getTestInfo();

        double totalScore = testInfo.getTotalScore();
        double paperScore = stuMarkRecord.getPaperScore();
        int duration = testInfo.getExamDuration();


        String scoreStr = Util.format1point(paperScore);
        TextView tvScore = findViewById(R.id.tv_score);

        // The left margin shrinks as the formatted score gets longer, keeping it placed within the
        // badge. A 1-character string gets 14 dp, 2 characters get 7 dp, 3 characters get 2 dp,
        // and 4 or more get 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvScore.getLayoutParams();
        if (scoreStr.length() < 3) {
            if (scoreStr.length() < 2) {
                layoutParams.leftMargin = (int) (Constant.DP * 14);
            } else {
                layoutParams.leftMargin = (int) (Constant.DP * 7);
            }
        } else if (scoreStr.length() < 4) {
            layoutParams.leftMargin = (int) (Constant.DP * 2);
        } else {
            layoutParams.leftMargin = 0;
        }
        tvScore.setLayoutParams(layoutParams);

        tvScore.setText(scoreStr);

        ImageView ivPass = findViewById(R.id.iv_pass);
        ImageView ivBaseline = findViewById(R.id.iv_baseline);

        // Cheating takes precedence over passing: a cheat record disables the pass icon and skips
        // the green styling, even if the pass flag is also set.
        if (testInfo.isCheat()) {
            ivPass.setEnabled(false);
        } else if (testInfo.isPass()) {
            ivPass.setSelected(true);
            ivBaseline.setSelected(true);
            tvScore.setTextColor(Color.parseColor("#009900"));
        }

        if (Util.isPad(getApplicationContext())) {
            tvScore.setTextSize(24);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivBaseline.getLayoutParams();
            layoutParams1.bottomMargin = (int) (Constant.DP * 5);
            ivBaseline.setLayoutParams(layoutParams1);
        }

        TextView tvPaper = findViewById(R.id.tv_paper);
        tvPaper.setText(testInfo.getPaperName());

        TextView tvMsg = findViewById(R.id.tv_msg);

        tvMsg.setText("本试卷共"
                + mTopicCount + "大题，"
                + mQuesCount + "小题，"
                + "满分" + Util.format1point(totalScore) + "分，"
                + "总时长" + duration + "分钟"
        );

        // The task-control bean read here comes from ConstantBean and was set by the page that
        // launched this one, including any load indices it wrote.
        mTaskManager = new TaskManager();
        mTaskManager.loadTaskFragment(getSupportFragmentManager(),
                ConstantBean.Companion.getTaskControlBean(),
                mPaperInfoX.getKindList(),
                R.id.layout_tm
        );

        // The guide is anchored to the catalog button, which opens the answer-sheet dialog.
        new UseGuide(XTeaResultDetailActivity.this,
                findViewById(R.id.btn_catalog), true).tryGuide();

        showAudioPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        NotesActivity.release();
        VideoCacheApi.release();

        // Closed for good: the statics no longer hold the data.
        if (isFinishing()) {
            sTeaResultInfo = null;
            sPaperData = null;
            sPaperInfoX = null;
            sCommentMap = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentDetailEventBean commentDetailEventBean) {
        // The item index is the key into the comment map built with the paper data. The
        // CommentWrapper stored there supplies the composition comment to show.
        int itemIndex = commentDetailEventBean.getItemIndex();
        CommentWrapper wrapper = mCommentMap.get(itemIndex);
        CompositionComment compositionComment = wrapper.getCompositionComment();
        CompositionCommentActivity.Companion.launch(this, compositionComment, 1, commentDetailEventBean.getCommentType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNoteEvent(CommentsNoteEventBean commentsNoteEventBean) {
        // A blank or null student answer has nothing to annotate, so the user sees a toast and no
        // page is opened.
        if (TextUtils.isEmpty(commentsNoteEventBean.getStuAnswer())) {
            ToastUtil.forbid("没有作答，无批注数据！");
            return;
        }

        int itemIndex = commentsNoteEventBean.getItemIndex();
        CommentWrapper wrapper = mCommentMap.get(itemIndex);
        NotesActivity.start(this, wrapper.getNoteString(), false, wrapper.getNotes());
    }

    private void showAudioPlayer() {
        ArrayList<AudioItem> audioItems = mPaperInfoX.getAudioItems();

        // Only imported papers with at least one audio item get a player. The ViewStub is inflated
        // at that point, and only the last item's name is passed to the player.
        if (mPaperInfoX.isImportPaper() && audioItems != null && !audioItems.isEmpty()) {
            ViewStub viewStub = findViewById(R.id.vs_audio);
            View view = viewStub.inflate();

            AudioItem audioItem = audioItems.get(audioItems.size() - 1);
            String name = audioItem.getName();
            AudioPlayer audioPlayer = new AudioPlayer(this);
            audioPlayer.setAudioInfo(view, name);
        }
    }
}
