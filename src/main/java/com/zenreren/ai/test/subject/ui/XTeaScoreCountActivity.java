/*
 * Loads and shows one student's exam score to a teacher, then opens the detailed answer sheet on
 * request. Student and exam identifiers arrive as Intent extras. loadData() runs two network calls
 * in sequence: the paper structure first, then the student's paper data built from it. On success
 * the page fills the shared task-control and exam-view beans in ConstantBean, adds
 * ExamResultFragment, and resizes its header once the title has been laid out. The Loader shows
 * the load, fail, no-data and success states and calls loadData() again when the user retries. An
 * answer-sheet event received while resumed writes the chosen position into the shared bean and
 * starts XTeaResultDetailActivity with the data fetched here.
 */
package com.zenreren.ai.test.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.ai.mark.setting.widget.CacheUtil;
import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.ai.test.subject.R;
import com.zenreren.ai.test.subject.bean.CommentWrapper;
import com.zenreren.ai.test.subject.bean.TeaResultInfo;
import com.zenreren.ai.test.subject.bean.tea.ExamInfo;
import com.zenreren.ai.test.subject.bean.tea.PaperData;
import com.zenreren.ai.test.subject.bean.tea.StudentMarkRecord;
import com.zenreren.ai.test.subject.call.SrcUtil;
import com.zenreren.ai.test.subject.call.tea.GetPaperStructMobilePhoneSuf;
import com.zenreren.ai.test.subject.call.tea.GetStuPaperInfoMobilePhone;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.view.result.ExamResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTeaScoreCountActivity extends BaseUiActivity {

    private String mTestId;
    private String mPaperId;
    private String mRecordId;
    private String mStuName;
    private String mStuID;
    private String mStuClassName;
    private String mDuration;
    private String mPlace;
    private String mIp;
    private String mTopicCount;
    /**
     * These come from the paper structure response, not the Intent. They are only passed on to the
     * detail page.
     */
    private String mQuesCount;

    private PaperData mPaperData;
    private PaperInfoX mPaperInfoX;
    private SparseArray<CommentWrapper> mCommentMap;

    private Loader mLoader;

    /**
     * Tracks whether the page is in the foreground. onAnswerSheetEvent uses it to drop events that
     * arrive while another page covers this one.
     */
    private boolean mIsResume;

    @Override
    protected void initData() {
        Intent i = getIntent();
        mTestId = i.getStringExtra("TestId");
        mPaperId = i.getStringExtra("PaperId");
        mRecordId = i.getStringExtra("RecordId");
        mStuName = i.getStringExtra("StuName");
        mStuID = i.getStringExtra("StuID");
        mStuClassName = i.getStringExtra("StuClassName");
        mDuration = i.getStringExtra("Duration");
        mPlace = i.getStringExtra("Place");
        mIp = i.getStringExtra("Ip");

        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_subject_activity_score_count;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("学生成绩");

        mLoader = new Loader(this, findViewById(Loader.getRootId()));
    }

    @Override
    protected void setListener() {
        super.setListener();

        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                // A retry from the Loader restarts the whole two-step load from the
                // paper-structure request.
                loadData();
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Puts the Loader into its loading state before the first request goes out.
        mLoader.setLoad();
        getPaper();
    }

    private void getPaper() {
        GetPaperStructMobilePhoneSuf getPaperStruct = new GetPaperStructMobilePhoneSuf();
        getPaperStruct.setCallback(new OnResultCallback<XPaper, String>() {
            @Override
            public void onSuccess(XPaper xPaper, Object source) {
                getPaperData(xPaper);
            }

            @Override
            public void onFailure(String error) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                // The request is reported as cancelled once the page is finishing.
                return isFinishing();
            }
        });
        // Both requests send the same three parameters in this order: test id, record id, then the
        // session token.
        String[] params = new String[]{mTestId, mRecordId, Constant.sToken};
        getPaperStruct.request(Constant.sSystemAddress, params);
    }

    private void getPaperData(XPaper xPaper) {
        mTopicCount = xPaper.getKindSum();
        mQuesCount = xPaper.getQuesNumSum();

        GetStuPaperInfoMobilePhone getStuPaperInfoMobilePhone = new GetStuPaperInfoMobilePhone(xPaper);
        getStuPaperInfoMobilePhone.setCallback(new OnResultCallback<PaperData, String>() {
            @Override
            public void onSuccess(PaperData paperData, Object source) {
                StudentMarkRecord stuMarkRecord = paperData.getStuMarkRecord();
                ExamInfo testInfo = paperData.getTestInfo();
                // Both the mark record and the exam info are read below, so if either is missing
                // the page shows the no-data state instead.
                if (stuMarkRecord == null || testInfo == null) {
                    mLoader.setNoData();
                    return;
                }

                // The request's source is an array: index 0 holds the PaperInfoX and index 1 holds
                // the comment map keyed by item index. Both are handed to the detail page later.
                Object[] result = (Object[]) source;

                mPaperData = paperData;
                mPaperInfoX = (PaperInfoX) result[0];
                mCommentMap = (SparseArray<CommentWrapper>) result[1];

                // The bean is created for a cache directory keyed by test and paper id, and is
                // then set for read-only viewing with the answer sheet titled as a question
                // navigator.
                TaskControlBean taskControlBean = CacheUtil.newTaskControlBean(SrcUtil.getCacheDir(mTestId, mPaperId));
                taskControlBean.setUserType(1);
                taskControlBean.setTraining(false);
                taskControlBean.setIsCloseAnswerSheetSubmitBtn(0);
                taskControlBean.setAnswerSheetName("试题导航");
                taskControlBean.setTaskState(TaskState.LOOKING);

                // GaoZhi is checked first. A paper that is both GaoZhi and a level-test
                // customisation gets 3, a level-test customisation alone gets 2, and anything else
                // gets 1.
                int trainSence = mPaperInfoX.isGaoZhi() ? 3 : (mPaperInfoX.isLevelTestCustomization() ? 2 : 1);
                taskControlBean.setTrainSence(trainSence);

                // An imported paper gets type 3 even if it is also GaoZhi. A paper that is neither
                // keeps the bean's default type.
                if (mPaperInfoX.isImportPaper()) {
                    taskControlBean.setPaperType(3);
                } else if (mPaperInfoX.isGaoZhi()) {
                    taskControlBean.setPaperType(mPaperInfoX.getGaoZhiType());
                }

                taskControlBean.setUseOuterSidePlayer(true);

                Context context = getApplicationContext();
                // The dialog height is the screen height minus the action bar and status bar, plus
                // the navigation bar. For example, 2000 − 112 − 48 + 96 = 1936 pixels.
                int h = ScreenSizeUtil.getScreenHeight(context)
                        - ScreenSizeUtil.getActionBarSize(context)
                        - ScreenSizeUtil.getStatusBarHeight(context)
                        + ScreenSizeUtil.getNavigationBarHeight(context);
                taskControlBean.setAnswerSheetDialogHeight(h);

                // Stored globally so that XTeaResultDetailActivity.loadData() and
                // onAnswerSheetEvent can read and update this same bean.
                ConstantBean.Companion.setTaskControlBean(taskControlBean);

                ExamViewBean examViewBean = new ExamViewBean();
                examViewBean.setScore(Util.format1point(stuMarkRecord.getPaperScore()));
                examViewBean.setHighestScore(Util.format1point(testInfo.getTotalScore()));
                examViewBean.setDuration(mPaperInfoX.getUseTime());
                examViewBean.setTypeList(mPaperInfoX.getKindList());

                ConstantBean.Companion.setConstantExamBean(examViewBean);

                ExamResultFragment resultFragment = new ExamResultFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_content, resultFragment, "myTag")
                        .commitAllowingStateLoss();

                final View layout_title = findViewById(R.id.layout_title);
                // Posting to the view defers the work until after layout, so getHeight() returns
                // the measured title height instead of 0.
                layout_title.post(new Runnable() {
                    @Override
                    public void run() {
                        layout_title.setBackground(null);
                        int titleHeight = layout_title.getHeight();
                        float commentHeight = Constant.DP * 140;
                        int margin = (int) (Constant.DP * 15);

                        View viewBg = findViewById(com.zenreren.answer.R.id.v_exam_bg);
                        ViewGroup.LayoutParams layoutParams = viewBg.getLayoutParams();
                        // The background covers the title, a 140 dp score block, two 15 dp margins
                        // and 10 dp more. With Constant.DP = 3 and a 150-pixel title, that is 150
                        // + 420 + 90 + 30 = 690 pixels.
                        layoutParams.height = (int) (titleHeight + commentHeight + margin * 2 + Constant.DP * 10);
                        viewBg.setLayoutParams(layoutParams);

                        View LlScoreInforView = findViewById(com.zenreren.answer.R.id.LlScoreInforView);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) LlScoreInforView.getLayoutParams();
                        // The score block starts one margin below the title. In the example above
                        // it starts at 150 + 45 = 195 pixels.
                        lp.topMargin = titleHeight + margin;
                        LlScoreInforView.setLayoutParams(lp);

                        // The Loader only reports success after these sizes are applied, so the
                        // content is revealed in its final layout.
                        mLoader.setSucceed();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        String[] params = new String[]{mTestId, mRecordId, Constant.sToken};
        getStuPaperInfoMobilePhone.request(Constant.sSystemAddress, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mLoader != null) mLoader.recycle();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerSheetEvent(AnswerSheetEventBean answerSheetEventBean) {
        // Events received while paused are dropped, so a covered page does not open a second
        // detail page.
        if (!mIsResume) {
            return;
        }

        // The answer-sheet position (type, question, child and item indices) is written into the
        // shared bean. The detail page passes this same bean to its task fragment.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        taskControlBean.setLoadTypIndex(answerSheetEventBean.getTypeIndex());
        taskControlBean.setLoadQuesIndex(answerSheetEventBean.getQuesIndex());
        taskControlBean.setLoadChildIndex(answerSheetEventBean.getChildIndex());
        taskControlBean.setLoadItemIndex(answerSheetEventBean.getItemIndex());


        TeaResultInfo teaResultInfo = new TeaResultInfo();
        teaResultInfo.setStuName(mStuName);
        teaResultInfo.setStuID(mStuID);
        teaResultInfo.setStuClassName(mStuClassName);

        teaResultInfo.setDuration(mDuration);
        teaResultInfo.setPlace(mPlace);
        teaResultInfo.setIp(mIp);

        teaResultInfo.setTopicCount(mTopicCount);
        teaResultInfo.setQuesCount(mQuesCount);

        // start() hands this data over through static slots rather than the Intent. mPaperData,
        // mPaperInfoX and mCommentMap are only set once getPaperData() succeeds.
        XTeaResultDetailActivity.start(mActivity, teaResultInfo, mPaperData, mPaperInfoX, mCommentMap);
    }
}
