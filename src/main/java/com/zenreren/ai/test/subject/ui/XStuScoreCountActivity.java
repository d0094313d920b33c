/*
 * Loads a student's result for one test and paper through two chained requests, then shows the
 * score summary fragment. getPaper() fetches the paper structure. On success, getPaperData() takes
 * the topic and question counts from it and fetches the student's paper data, which also yields
 * the paper info and comment map. That success publishes a TaskControlBean and an ExamViewBean
 * through ConstantBean for ExamResultFragment and the detail screen, then aligns the result layout
 * under the title. Loader shows the loading, failure, no-data and success states, and answer sheet
 * events received while resumed open XStuResultDetailActivity with the loaded data.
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
import com.zenreren.ai.test.subject.bean.stu.ExamInfo;
import com.zenreren.ai.test.subject.bean.stu.PaperData;
import com.zenreren.ai.test.subject.bean.stu.StudentMarkRecord;
import com.zenreren.ai.test.subject.call.SrcUtil;
import com.zenreren.ai.test.subject.call.stu.GetPaperStructMobilePhoneSuf;
import com.zenreren.ai.test.subject.call.stu.GetStuPaperInfoMobilePhone;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.view.result.ExamResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XStuScoreCountActivity extends BaseUiActivity {

    /**
     * Ids from the intent extras, sent with both requests and with the detail launch, and used to
     * pick the cache directory.
     */
    private String mTestId;
    private String mPaperId;

    private Loader mLoader;

    /**
     * Counts from the structure request; the detail screen shows them in its header.
     */
    private String mTopicCount;
    private String mQuesCount;

    private PaperData mPaperData;

    private PaperInfoX mPaperInfoX;

    /**
     * True between onResume() and onPause(); onAnswerSheetEvent checks it.
     */
    private boolean mIsResume;

    /**
     * Comment map from the data request, keyed by item index, passed on to the detail screen.
     */
    private SparseArray<CommentWrapper> mCommentMap;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTestId = intent.getStringExtra("TestId");
        mPaperId = intent.getStringExtra("PaperId");

        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_subject_activity_score_count;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("我的成绩");

        mLoader = new Loader(this,
                findViewById(R.id.layout_load_base));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A retry from the failure view calls loadData() again, which restarts both requests; back
        // finishes the screen.
        mLoader.setOnLoadStateChangedListener(
                new Loader.OnLoadStateChangedListener() {
                    @Override
                    public void onLoad() {
                        loadData();
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                }
        );
    }

    @Override
    protected void loadData() {
        mLoader.setLoad();
        getPaper();
    }

    private void getPaper() {
        GetPaperStructMobilePhoneSuf paperStructMobilePhoneSuf =
                new GetPaperStructMobilePhoneSuf();
        paperStructMobilePhoneSuf.setCallback(new OnResultCallback<XPaper, String>() {
            @Override
            public void onSuccess(XPaper xPaper, Object extraObj) {
                getPaperData(xPaper);
            }

            @Override
            public void onFailure(String s) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // Structure request parameters are token, test id, paper id, user id in that order; the
        // data request below uses test id, paper id, token.
        paperStructMobilePhoneSuf.request(Constant.sSystemAddress,
                new String[]{Constant.sToken, mTestId, mPaperId, Constant.sUserID});
    }

    private void getPaperData(XPaper xPaper) {
        mTopicCount = xPaper.getKindSum();
        mQuesCount = xPaper.getQuesNumSum();
        GetStuPaperInfoMobilePhone infoMobilePhone = new GetStuPaperInfoMobilePhone(xPaper);
        infoMobilePhone.setCallback(new OnResultCallback<PaperData, String>() {
            @Override
            public void onSuccess(PaperData paperData, Object extraObj) {
                // A missing record or exam info shows the no-data state and leaves the fields
                // unset; the detail screen relies on both being present.
                StudentMarkRecord studentMarkRecord = paperData.getStuMarkRecord();
                ExamInfo examInfo = paperData.getTestInfo();
                if (studentMarkRecord == null || examInfo == null) {
                    mLoader.setNoData();
                    return;
                }
                // extraObj carries the paper structure and the comment map
                Object[] objects = (Object[]) extraObj;
                mPaperData = paperData;

                mPaperInfoX = (PaperInfoX) objects[0];
                mCommentMap = (SparseArray<CommentWrapper>) objects[1];

                // Fresh task-control settings tied to this test and paper's cache directory: user
                // type 2, not training, in LOOKING state, with the answer sheet titled 试题导航.
                TaskControlBean taskControlBean = CacheUtil.newTaskControlBean(
                    SrcUtil.getCacheDir(mTestId, mPaperId));
                taskControlBean.setUserType(2);
                taskControlBean.setTraining(false);
                taskControlBean.setIsCloseAnswerSheetSubmitBtn(0);
                taskControlBean.setAnswerSheetName("试题导航");
                taskControlBean.setTaskState(TaskState.LOOKING);
                // Scene choice: GaoZhi papers get 3 even when they are also level-test
                // customizations, those get 2, and all others get 1.
                int sence = 1;
                if (mPaperInfoX.isGaoZhi()) {
                    sence = 3;
                } else if (mPaperInfoX.isLevelTestCustomization()) {
                    sence = 2;
                }
                taskControlBean.setTrainSence(sence);
                // Import papers get type 3 even if they are also GaoZhi; papers that are neither
                // keep the type newTaskControlBean gave them.
                if (mPaperInfoX.isImportPaper()) {
                    taskControlBean.setPaperType(3);
                } else if (mPaperInfoX.isGaoZhi()) {
                    taskControlBean.setPaperType(mPaperInfoX.getGaoZhiType());
                }
                taskControlBean.setUseOuterSidePlayer(true);
                Context appContext = getApplicationContext();
                // Dialog height is screen height minus action bar and status bar plus navigation
                // bar; for example 2000 − 150 − 60 + 120 = 1910.
                taskControlBean.setAnswerSheetDialogHeight(
                        ScreenSizeUtil.getScreenHeight(appContext)
                                - ScreenSizeUtil.getActionBarSize(appContext)
                                - ScreenSizeUtil.getStatusBarHeight(appContext)
                                + ScreenSizeUtil.getNavigationBarHeight(appContext));
                // Published globally before the fragment is added; the detail screen later reads
                // this same bean and its answer sheet handler updates it.
                ConstantBean.Companion.setTaskControlBean(taskControlBean);

                ExamViewBean examViewBean = new ExamViewBean();
                examViewBean.setScore(Util.format1point(studentMarkRecord.getPaperScore()));
                examViewBean.setHighestScore(Util.format1point(examInfo.getTotalScore()));
                examViewBean.setDuration(mPaperInfoX.getUseTime());
                examViewBean.setTypeList(mPaperInfoX.getKindList());
                ConstantBean.Companion.setConstantExamBean(examViewBean);
                // commitAllowingStateLoss lets the add go through even if the result arrives after
                // the activity state was saved.
                ExamResultFragment examResultFragment = new ExamResultFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.layout_content, examResultFragment, "myTag")
                        .commitAllowingStateLoss();

                View layout_title = findViewById(R.id.layout_title);
                // Posted so it runs after layout, when the title has a measured height; success is
                // only reported after this adjustment.
                layout_title.post(new Runnable() {
                    @Override
                    public void run() {
                        layout_title.setBackground(null);
                        int titleHeight = layout_title.getHeight();

                        int margins = (int) (15 * Constant.DP);
                        View backgroundView = findViewById(com.zenreren.answer.R.id.v_exam_bg);
                        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                        // The background covers the title height plus 180 × Constant.DP (140 + 2 ×
                        // 15 + 10), and the score block starts one 15 × Constant.DP margin below
                        // the title.
                        layoutParams.height = (int) (titleHeight + 140 * Constant.DP
                                + margins * 2 + 10 * Constant.DP);
                        backgroundView.setLayoutParams(layoutParams);

                        View llScoreInforView = findViewById(com.zenreren.answer.R.id.LlScoreInforView);
                        ViewGroup.MarginLayoutParams layoutParams1 =
                                (ViewGroup.MarginLayoutParams) llScoreInforView.getLayoutParams();
                        layoutParams1.topMargin = titleHeight + margins;
                        llScoreInforView.setLayoutParams(layoutParams1);

                        mLoader.setSucceed();
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        String[] params = new String[]{
                mTestId, mPaperId, Constant.sToken
        };
        infoMobilePhone.request(Constant.sSystemAddress, params);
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
        if (mLoader != null) {
            mLoader.recycle();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerSheetEvent(AnswerSheetEventBean event) {
        // Ignored unless resumed, so events arriving while this screen is hidden, for example
        // under the detail screen it started, do not launch another detail screen.
        if (!mIsResume) {
            return;
        }
        // The tapped position is written into the global bean before launch, and the detail
        // screen's TaskManager loads from it.
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        taskControlBean.setLoadTypIndex(event.getTypeIndex());
        taskControlBean.setLoadQuesIndex(event.getQuesIndex());
        taskControlBean.setLoadChildIndex(event.getChildIndex());
        taskControlBean.setLoadItemIndex(event.getItemIndex());
        // mTestId fills the detail screen's task id slot, and the current user id is passed as the
        // student id.
        XStuResultDetailActivity.start(mActivity, mTopicCount, mQuesCount, mPaperData,
                mPaperInfoX, mCommentMap, mTestId, mPaperId, Constant.sUserID);
    }
}
