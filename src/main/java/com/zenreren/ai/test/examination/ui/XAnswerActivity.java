/*
 * Runs one exam-answering session on screen: it takes the paper and paper info handed over by
 * start(), builds an XAnswerProxy (timing, submit, upload) and a TaskManager (question fragments),
 * and lets an XAudioPlayer's callbacks decide which question or step range is loaded. Two event
 * buses feed it: the app's string-target EventBus (submit, login loss) and greenrobot's bus
 * (submit, question switch, audio/image answers, camera capture). The current position (kind,
 * question, child, lead page) is shared by all these handlers and mirrored into the proxy. After a
 * one-second delay the proxy is initialised and the server time is fetched. Enter/exit answer-time
 * records are written only once that server time has arrived.
 */
package com.zenreren.ai.test.examination.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.mellevia.easyphotos.constant.CaptureEvent;
import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.bean.exam.StuAnswerItem;
import com.zenreren.ai.test.examination.call.GetServerTime;
import com.zenreren.ai.test.examination.dao.PictureRecognition;
import com.zenreren.ai.test.examination.dao.UseGuide;
import com.zenreren.ai.test.examination.dao.XAnswerProxy;
import com.zenreren.ai.test.examination.dao.XAudioPlayer;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.XAnswerUtil;
import com.zenreren.ai.test.gallery.CameraActivity;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultWithTextCallback;
import com.zenreren.ai.test.gallery.view.CameraView;
import com.zenreren.ai.test.question.bank.api.IUploader;
import com.zenreren.ai.test.question.model.bean.XPaper;
import com.zenreren.ai.test.question.model.entity.PaperInfoX;
import com.zenreren.ai.test.question.support.SpokenSupport;
import com.zenreren.answer.manager.TaskManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemImageAnswer;
import com.zenreren.answer.model.bean.ItemRecordAnswer;
import com.zenreren.answer.model.entity.SpokenChildState;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean;
import com.zenreren.answer.util.AndroidBug5497Workaround;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.ralrato.xiansheng.SSoundManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenreren.soft.input.pinyin.PinyinUtil;
import org.zenreren.soft.input.view.YsContent;

/**
 * Receives string-target events through onEventHandle once registered as
 * "TARGET_Examination_AnswerActivity" in initData.
 */
public class XAnswerActivity extends BaseActivity implements EventBus.OnEventHandleCallback {

    /**
     * Toast text shown when the catalog button is pressed while listening audio is playing on a
     * non-imported paper.
     */
    public static final String LISTENER_TIP = "请认真完成听力试题的作答！";
    /**
     * Toast text shown after a listening clip ends and when a customised step change comes from
     * proxy creation.
     */
    public static final String LISTENER_OK_TIP = "请继续作答！";

    /**
     * Taken from the static handoff fields in initData, which then clears those fields.
     */
    private XPaper mPaper;
    private PaperInfoX mPaperInfo;

    /**
     * Current kind (type), question and child indices, updated by onSwitchQuesEvent and pushed to
     * the proxy with setIndex.
     */
    private int mKindIndex;
    private int mQuesIndex;
    private int mChildIndex;
    /**
     * True when the last page loaded with loadToLead set, or when the last switch event reported
     * isLeaderPage == 1.
     */
    private boolean mIsLeaderPage;

    private String mExamName;
    /**
     * Parsed from getExamLong() of the exam info; it stays 0 when that text is not a number.
     */
    private int mExaminationDuration;
    private XAnswerProxy mAnswerProxy;
    private XAudioPlayer mAudioPlayer;
    /**
     * Set once the player or the step listener has loaded a page. noAudioPlayTask returns early
     * while it is true, so only its first call loads UI. onCustomizeStepNext clears it again.
     */
    private boolean mIsLoadUiByPlayer;
    private IUploader mUploader;
    /**
     * One SpokenSupport per item of the spoken child being shown, indexed by item index;
     * stopRecord walks every slot.
     */
    private SpokenSupport[] mSpokenSupportArray;
    private TaskManager mTaskManager;

    /**
     * Server clock and local clock captured together, so the current server time is mServerTime +
     * (now - mLocalTime). A value of 0 means not yet synced, and createAnswerTimeItem then does
     * nothing.
     */
    private long mServerTime;
    private long mLocalTime;

    private ImgAnswerCallBackBean mImgAnswerCallBackBean;//图片答案

    /**
     * Set in onResume and cleared only in onStop, so it stays true while the activity is paused
     * but still visible.
     */
    private boolean mIsResume;
    /**
     * True until the first step or player load has used the saved indices, so a resumed session
     * lands on its saved position instead of the start of the range.
     */
    private boolean mIsFirstLoadUiWhenStep = true;
    /**
     * While true, the first load opens the lead page only when not testing
     * (!DataCache.sIsTesting); loadTaskFragment clears it.
     */
    private boolean mIsFirstLoadToLeaderOrNot = true;
    /**
     * Makes the first switch event skip closing an answer-time record, since no earlier position
     * was entered through a switch.
     */
    private boolean mIsFirstLoadWhenSwitch = true;
    /**
     * Makes only the first successful server-time reply open a record for the starting child.
     */
    private boolean mIsFirstComeIn = true;

    /**
     * Static handoff for objects that are not put in the Intent; start() sets these and initData
     * moves them into instance fields and nulls them.
     */
    private static XPaper sPaper;
    private static PaperInfoX sPaperInfo;

    /**
     * Fills the static handoff fields before launching, so a second call made before initData runs
     * overwrites the first paper.
     */
    public static void start(Context context, String examName, XPaper paper, PaperInfoX paperInfo) {
        sPaper = paper;
        sPaperInfo = paperInfo;
        Intent intent = new Intent(context, XAnswerActivity.class);
        intent.putExtra("ExamName", examName);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mExamName = getIntent().getStringExtra("ExamName");
        mPaper = sPaper;
        mPaperInfo = sPaperInfo;
        sPaper = null;
        sPaperInfo = null;
        //DataCache若已回收，则不进行后续执行
        if (DataCache.sOutSideTest == null) {
            mWillContinue = false;
            XAnswerProxy.sIsKillBySystem = true;
            finish();
            return;
        }
        XAnswerProxy.sIsKillBySystem = false;
        // A malformed exam length is only logged, leaving the duration at 0 for setParameter.
        try {
            mExaminationDuration = Integer.parseInt(DataCache.sOutSideTest.getExamInfo().getExamLong());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        EventBus.register("TARGET_Examination_AnswerActivity", this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Constant.sCanOpenNotification = false;
        CameraView.CameraCompat.setNeedCache(true);
        // Needed for the @Subscribe methods below to receive events; destroy() unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        SSoundManager.getInstance(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_exam_activity_answer_x;
    }

    @Override
    protected int getStatusBarId() {
        return R.id.space_status_bar;
    }

    @Override
    protected void initView() {
        super.initView();
        //头部信息
        TextView textView_title = findViewById(R.id.tv_title);
        textView_title.setText(mExamName);
        textView_title.setFocusable(true);
        if (!DataCache.sIsAllowCheat) {
            findViewById(R.id.monitorLayout).setVisibility(View.GONE);
        }
        AndroidBug5497Workaround.assistActivity(findViewById(R.id.layout_content_compat));

        //---------------------------------------
        mKindIndex = DataCache.sInitIndex[0];
        mQuesIndex = DataCache.sInitIndex[1];
        mChildIndex = DataCache.sInitIndex[2];
        mIsLeaderPage = DataCache.sIsLeaderPage;
        mAnswerProxy = new XAnswerProxy(this);
        mAnswerProxy.setParameter(Constant.sUserID, DataCache.sOutSideTest.getExamInfo().getExamID(), mPaper, mPaperInfo, mExaminationDuration);
        mAnswerProxy.setIndex(mKindIndex, mQuesIndex, mChildIndex);
        // The uploader comes from the proxy; the upload handlers below return early while it is
        // null.
        mUploader = mAnswerProxy.getUploader();

        //---------------------------------------
        mTaskManager = new TaskManager();
        mTaskManager.initPinyin(this, this);

        //监听开始
        ConstantBean.Companion.getTaskControlBean().setSpokenChildState(new SpokenChildState() {
            @Override
            public View onCreateView(LifecycleOwner owner, ViewGroup rootView, int itemAskIndex, Child child, int index) {
                int qty = child.getItemList().size();
                if (mSpokenSupportArray == null || qty != mSpokenSupportArray.length) {
                    mSpokenSupportArray = new SpokenSupport[qty];
                }
                SpokenSupport spokenSupport = new SpokenSupport(mActivity, owner, child, index, mUploader);
                mSpokenSupportArray[index] = spokenSupport;
                return spokenSupport.createView(rootView, itemAskIndex);
            }

            @Override
            public void onHide(int index) {
                if (mSpokenSupportArray == null) {
                    return;
                }
                if (mSpokenSupportArray[index] != null) {
                    mSpokenSupportArray[index].onHide();
                }
            }
        });
        //监听结束
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_catalog).setOnClickListener(this);
        findViewById(R.id.btn_mark).setOnClickListener(this);
        mAnswerProxy.setCustomizeStepChangeListener(new XAnswerProxy.OnCustomizeStepChangeListenerX() {
            @Override
            public void onCustomizeStepChanged(boolean isProxyCreate) {
                mIsLoadUiByPlayer = true;
                setScrollRange(DataCache.sCustomizeStep, false);
                if (isProxyCreate) {
                    ToastUtil.info(LISTENER_OK_TIP);
                }
            }

            @Override
            public void onCustomizeStepNext(int nextStep) {
                mIsLoadUiByPlayer = false;
                if (mAudioPlayer != null) {
                    mAudioPlayer.tryPlay(nextStep, 0, 0);
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_catalog) {
            if (mAudioPlayer != null && mAudioPlayer.isPlaying() && !mPaperInfo.isImportPaper()) {
                ToastUtil.info(LISTENER_TIP);
            } else {
                v.setClickable(false);
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 1500);
                //---------------------------------------
                stopRecord(false);
                mTaskManager.showPaperAnswerSheetDialog(getSupportFragmentManager());
            }

        } else if (viewId == R.id.btn_mark) {
            if (mTaskManager != null) {
                mTaskManager.markQuestion(getSupportFragmentManager());
            }
        }
    }

    @Override
    protected void loadData() {
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mAnswerProxy.init();
                getServerTime();
            }
        }, 1000);


        Global.submit(new Runnable() {
            @Override
            public void run() {
                mAudioPlayer = new XAudioPlayer(mPaperInfo, new XAudioPlayer.OnAudioPlayStateChangeCallbackX() {
                    // Kind and question of the last page loaded by onQuestionJump. Starting at -1
                    // makes the first jump always load, and onAudioPlayed resets them so the next
                    // jump reloads.
                    int lastKindIndex = -1;
                    int lastQuesIndex = -1;

                    @Override
                    public void noAudioPlayTask() {
                        if (mIsLoadUiByPlayer) return;
                        mIsLoadUiByPlayer = true;
                        if (mPaperInfo.isStepAnswer()) {
                            setScrollRange(DataCache.sCustomizeStep, true);
                            return;
                        }

                        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                        taskControlBean.setLoadToLead((mIsFirstLoadToLeaderOrNot
                                ? !DataCache.sIsTesting
                                : mQuesIndex == 0 && mChildIndex == 0));
                        loadTaskFragment(taskControlBean);

                    }

                    @Override
                    public void onQuestionJump(int kTypeIndex, int quesIndex, int childIndex, int leadFlag, boolean isPlaying) {
                        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                        taskControlBean.setQuesAudioPlaying(isPlaying);
                        // Auto skip is turned off while a question's audio drives navigation;
                        // onAudioPlayed and setScrollRange turn it back on.
                        taskControlBean.setEnableAutoSkipAnswer(false);
                        if (lastKindIndex == kTypeIndex && lastQuesIndex == quesIndex) {
                            if (leadFlag == 0) return;
                            mTaskManager.skipToAimFragment(getSupportFragmentManager(), kTypeIndex, quesIndex, childIndex, 0);
                            return;
                        }
                        lastKindIndex = kTypeIndex;
                        lastQuesIndex = quesIndex;
                        mIsLoadUiByPlayer = true;
                        // After the player has loaded a page, later step loads from the player
                        // jump to the start of their range.
                        mIsFirstLoadUiWhenStep = false;

                        taskControlBean.setLoadTypIndex(kTypeIndex);
                        taskControlBean.setLoadQuesIndex(quesIndex);
                        taskControlBean.setLoadChildIndex(childIndex);
                        // leadFlag 0 means load the lead page.
                        taskControlBean.setLoadToLead(leadFlag == 0);
                        XAnswerUtil.INSTANCE.setShowQues(mPaperInfo, kTypeIndex, quesIndex);
                        loadTaskFragment(taskControlBean);

                    }

                    @Override
                    public void onQuestionPlayStateChange(int typeIndex, int quesIndex, boolean isAudioPlaying) {
                        mTaskManager.updateQuesAudioPlayState(getSupportFragmentManager(), typeIndex, quesIndex, isAudioPlaying);
                    }

                    @Override
                    public void onCountdownChange(int typeIndex, int quesIndex, int childIndex, int leftTime) {
                        // The last argument flags whether the countdown is still running, so
                        // leftTime 0 ends it.
                        mTaskManager.updateChildAnswerCountdown(getSupportFragmentManager(), typeIndex, quesIndex, childIndex, leftTime, leftTime > 0);
                    }

                    @Override
                    public void onAudioPlayed(int stepIndexOrMinusOne) {
                        ToastUtil.info(LISTENER_OK_TIP);

                        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
                        taskControlBean.setQuesAudioPlaying(false);
                        taskControlBean.setEnableAutoSkipAnswer(true);
                        if (stepIndexOrMinusOne >= 0) {
                            taskControlBean.setLoadToLead(true);
                            taskControlBean.setLoadTypIndex(stepIndexOrMinusOne);
                            taskControlBean.setLoadQuesIndex(0);
                            taskControlBean.setLoadChildIndex(0);
                        } else {
                            taskControlBean.setLoadToLead(false);
                            taskControlBean.setLoadTypIndex(mKindIndex);
                            taskControlBean.setLoadQuesIndex(mQuesIndex);
                            taskControlBean.setLoadChildIndex(mChildIndex);
                        }

                        XAnswerUtil.INSTANCE.setShowAllQues(mPaperInfo);
                        loadTaskFragment(taskControlBean);
                        // Cleared so that the next onQuestionJump, even to the same question,
                        // reloads its fragment.
                        lastKindIndex = -1;
                        lastQuesIndex = -1;
                    }
                });
                // Playback starts at the position restored in initView.
                mAudioPlayer.tryPlay(mKindIndex, mQuesIndex, mChildIndex);
            }
        });
        // UseGuide is anchored on the catalog button.
        new UseGuide(this, findViewById(R.id.btn_catalog)).tryGuide();
    }

    /**
     * Scroll ranges are 1-based kind numbers, so {2, 4} shows kinds 1 to 3. From the player after
     * the first load, it opens kind 1 at question 0, child 0. The first load, or a call from the
     * step listener, keeps the saved indices. The method is synchronized on the activity, as
     * createAnswerTimeItem_ is.
     */
    private synchronized void setScrollRange(int rangeIndex, boolean isFromPlayer) {
        int[] range = DataCache.sAnswerStepConfigures.get(rangeIndex).getScrollRange();

        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        taskControlBean.setQuesAudioPlaying(false);
        taskControlBean.setEnableAutoSkipAnswer(true);
        // The first ever load opens the lead page only when not testing. Later loads open it only
        // when the change came from the player.
        taskControlBean.setLoadToLead((mIsFirstLoadToLeaderOrNot
                ? !DataCache.sIsTesting
                : isFromPlayer));
        if (isFromPlayer && !mIsFirstLoadUiWhenStep) {
            taskControlBean.setLoadTypIndex(range[0] - 1);
            taskControlBean.setLoadQuesIndex(0);
            taskControlBean.setLoadChildIndex(0);
        } else {
            taskControlBean.setLoadTypIndex(mKindIndex);
            taskControlBean.setLoadQuesIndex(mQuesIndex);
            taskControlBean.setLoadChildIndex(mChildIndex);
        }

        XAnswerUtil.INSTANCE.setShowRangeQues(mPaperInfo, range[0] - 1, range[1] - 1);
        loadTaskFragment(taskControlBean);
        mIsFirstLoadUiWhenStep = false;
        // The answer sheet is closed so it does not stay over the newly loaded range.
        closeCard();
    }

    /**
     * Every fragment load passes through here, so the lead-page state read by onSwitchQuesEvent
     * and getServerTime always matches the last load.
     */
    private void loadTaskFragment(TaskControlBean taskControlBean) {
        mIsFirstLoadToLeaderOrNot = false;
        mIsLeaderPage = taskControlBean.isLoadToLead();
        mTaskManager.loadTaskFragment(getSupportFragmentManager(), taskControlBean, mPaperInfo.getKindList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        // The proxy's resume flag follows onResume/onPause, while mIsResume follows
        // onResume/onStop.
        if (mAnswerProxy != null) mAnswerProxy.setResume(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAnswerProxy != null) mAnswerProxy.setResume(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        if (mAnswerProxy != null) mAnswerProxy.destroy();
        if (mAudioPlayer != null) mAudioPlayer.release();
        EventBus.unregister("TARGET_Examination_AnswerActivity", this);
        Constant.sCanOpenNotification = true;
        CameraView.CameraCompat.release();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        SSoundManager.release();
    }

    // EventBus------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEventBean eventBean) {
        mTaskManager.closePaperAnswerSheetDialog(getSupportFragmentManager());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mIsResume) {
            mAnswerProxy.submit();
        } else {
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    mAnswerProxy.submit();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchQuesEvent(SwitchQuesEventBean eventBean) {
        if (!PaperDataUtils.isRightIndex(eventBean, mTaskManager.getAllRealIndex(getSupportFragmentManager()))) {
            return;
        }
        int typeIndex = eventBean.getTypeIndex();
        int quesIndex = eventBean.getQuesIndex();
        int childIndex = eventBean.getChildIndex();
        XAnswerUtil xUtil = XAnswerUtil.INSTANCE;
        boolean canRefreshSound = xUtil.isDifferent(mPaper, new int[]{mKindIndex, mQuesIndex, mChildIndex},
                new int[]{typeIndex, quesIndex, childIndex});
        if (canRefreshSound && DataCache.sAnswerStepConfigures == null) {
            if (mAudioPlayer != null) mAudioPlayer.tryPlay(typeIndex, quesIndex, childIndex);
        }
        boolean isLeaderNewPage = eventBean.getIsLeaderPage() == 1;
        // For example, on the answer page of (1,0,0), an event for (1,0,1) with isLeaderPage 0
        // sets toOtherChild, so (1,0,0) is closed and (1,0,1) opened. A later lead-page event for
        // (1,1,0) only closes (1,0,1).
        boolean toLeaderPage = !mIsLeaderPage && isLeaderNewPage;
        boolean fromLeaderPage = mIsLeaderPage && !isLeaderNewPage;
        boolean toOtherChild = !isLeaderNewPage && canRefreshSound;
        mIsLeaderPage = isLeaderNewPage;
        if (mIsFirstLoadWhenSwitch) {
            mIsFirstLoadWhenSwitch = false;
        } else {
            // The close must use the old indices, so it runs before they are overwritten below.
            if (toLeaderPage || toOtherChild) createAnswerTimeItem(false, mKindIndex, mQuesIndex, mChildIndex);
        }
        mKindIndex = typeIndex;
        mQuesIndex = quesIndex;
        mChildIndex = childIndex;
        mAnswerProxy.setIndex(typeIndex, quesIndex, childIndex);

        // The open uses the new indices, which is why it comes after the fields are updated.
        if (fromLeaderPage || toOtherChild)
            createAnswerTimeItem(true, mKindIndex, mQuesIndex, mChildIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEventUpLoad(AudioUpLoadEventBean eventBean) {
        if (mUploader == null) return;
        int[] index = new int[]{eventBean.getTypeIndex(), eventBean.getQueseIndex(), eventBean.getChildIndex(), eventBean.getItemIndex()};
        int paperIndex = XAnswerUtil.INSTANCE.findItemIndexOfQuestion(mPaperInfo, index);
        Item item = XAnswerUtil.INSTANCE.findItem(mPaperInfo, index);
        if (item == null) return;
        List<ItemRecordAnswer> recordAnswerList = item.getRecordAnswer();
        int itemAskIndex = eventBean.getItemAskIndex();
        int operateType = eventBean.getOperateType();
        if (operateType == 0) {// onUpload
            String audioPath = eventBean.getAudioLocalPath();
            ItemRecordAnswer recordAnswer = new ItemRecordAnswer();
            recordAnswer.setRecordLocal(audioPath);
            recordAnswer.setParagraphIndex(itemAskIndex);
            if (recordAnswerList == null) {
                recordAnswerList = new ArrayList<>();
                item.setRecordAnswer(recordAnswerList);
            }
            // The first entry with an equal paragraph is replaced, and the first entry with a
            // larger paragraph gets the new one inserted before it; otherwise the new entry is
            // appended. Paragraphs [0,2] plus 1 become [0,1,2], and a new 2 replaces the old 2.
            if (!recordAnswerList.isEmpty()) {
                int size = recordAnswerList.size();
                int replaceIndex = 0, addIndex = 0;
                int addType = 0;//0=none ,1=replace ,2=add
                for (int i = 0; i < size; i++) {
                    int paragraphIndex = recordAnswerList.get(i).getParagraphIndex();
                    if (itemAskIndex == paragraphIndex) {
                        addType = 1;
                        replaceIndex = i;
                        break;
                    }
                    if (itemAskIndex < paragraphIndex) {
                        addType = 2;
                        addIndex = i;
                        break;
                    }
                }
                switch (addType) {
                    case 1:
                        recordAnswerList.set(replaceIndex, recordAnswer);
                        break;
                    case 2:
                        recordAnswerList.add(addIndex, recordAnswer);
                        break;
                    default:
                        recordAnswerList.add(recordAnswer);
                        break;
                }
            } else {
                recordAnswerList.add(recordAnswer);
            }
            // Upload type 1 is used for audio, and the position argument is always 0.
            mUploader.startUpload(1, paperIndex, itemAskIndex, 0, audioPath);
        } else {// onDelete
            mUploader.deleteFile(paperIndex, itemAskIndex, 0);
            if (recordAnswerList != null) {
                // Iterating backwards lets removals leave the unvisited indices unchanged, so
                // every entry for the paragraph is removed.
                for (int i = recordAnswerList.size() - 1; i >= 0; i--) {
                    if (recordAnswerList.get(i).getParagraphIndex() == itemAskIndex) {
                        recordAnswerList.remove(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptureEventUpLoad(CaptureEvent eventBean) {
        mAnswerProxy.setOpenMediaUiState();
        int action = eventBean.getSignal();
        if (action != 0) return;
        mActivity.sendBroadcast(new Intent("action_notification_no_other_camera"));
        mImgAnswerCallBackBean = new ImgAnswerCallBackBean();
        mImgAnswerCallBackBean.setTypeIndex(eventBean.getTypeIndex());
        mImgAnswerCallBackBean.setQuesIndex(eventBean.getQuesIndex());
        mImgAnswerCallBackBean.setChildIndex(eventBean.getChildIndex());
        mImgAnswerCallBackBean.setItemIndex(eventBean.getItemIndex());
        mImgAnswerCallBackBean.setItemAskIndex(eventBean.getItemAskIndex());
        CameraActivity.openCamera(XAnswerActivity.this, new OnGalleryResultWithTextCallback() {
            @Override
            public void onGalleryResult(String imgPath, String textContent) {
                //图片信息回调
                mImgAnswerCallBackBean.setImgUrl(imgPath);
                mImgAnswerCallBackBean.setIdentifyContent(textContent);
                mTaskManager.updateImgAnswerCallBack(getSupportFragmentManager(), mImgAnswerCallBackBean);
                mImgAnswerCallBackBean = null;
            }

            @Override
            public void whenGeneralTextFailed(String originPath, OnSucceedCallback<String> callback) {
                PictureRecognition.startRecognition(getApplicationContext(), originPath, callback);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEventUpLoad(ImageEventBean eventBean) {
        if (mUploader == null) return;
        int[] index = new int[]{eventBean.getTypeIndex(), eventBean.getQueseIndex(), eventBean.getChildIndex(), eventBean.getItemIndex()};
        int paperIndex = XAnswerUtil.INSTANCE.findItemIndexOfQuestion(mPaperInfo, index);
        Item item = XAnswerUtil.INSTANCE.findItem(mPaperInfo, index);
        if (item == null) return;
        List<ItemImageAnswer> imageAnswerList = item.getImageAnswer();
        int position = eventBean.getPosition();
        int itemAskIndex = eventBean.getItemAskIndex();
        int operateType = eventBean.getOperateType();
        if (operateType == 0) {// onUpload
            List<String> imgList = eventBean.getImgList();
            if (imgList == null || imgList.isEmpty()) return;
            String imagePath = imgList.get(0);
            if (imageAnswerList == null) {
                imageAnswerList = new ArrayList<>();
                item.setImageAnswer(imageAnswerList);
            }
            ItemImageAnswer recordAnswer = new ItemImageAnswer();
            recordAnswer.setImageLocal(imagePath);
            recordAnswer.setParagraphIndex(itemAskIndex);
            recordAnswer.setIndex(position);
            if (!imageAnswerList.isEmpty()) {
                int size = imageAnswerList.size();
                int replaceIndex = 0, addIndex = 0;
                int addType = 0;
                for (int i = 0; i < size; i++) {
                    ItemImageAnswer imageAnswer = imageAnswerList.get(i);
                    int imgIndex = imageAnswer.getIndex();
                    int paragraphIndex = imageAnswer.getParagraphIndex();
                    if (position == imgIndex && itemAskIndex == paragraphIndex) {
                        addType = 1;
                        replaceIndex = i;
                        break;
                    }
                    // Entries in an earlier paragraph, or in the same paragraph with a smaller
                    // position, are skipped. The new image goes before the first later entry; if
                    // there is none, it is appended.
                    if (itemAskIndex > paragraphIndex || (itemAskIndex == paragraphIndex && position > imgIndex)) {
                        continue;
                    }
                    addType = 2;
                    addIndex = i;
                    break;
                }
                switch (addType) {
                    case 1:
                        imageAnswerList.set(replaceIndex, recordAnswer);
                        break;
                    case 2:
                        imageAnswerList.add(addIndex, recordAnswer);
                        break;
                    default:
                        imageAnswerList.add(recordAnswer);
                        break;
                }
            } else {
                imageAnswerList.add(recordAnswer);
            }
            // Upload type 0 is used for images, carrying the position within the paragraph.
            mUploader.startUpload(0, paperIndex, itemAskIndex, position, imagePath);
        } else {// onDelete
            mUploader.deleteFile(paperIndex, itemAskIndex, position);
            if (imageAnswerList != null) {
                // After removing the matching entry, the later entries of the same paragraph are
                // renumbered to close the gap. Positions 0,1,2 with 1 deleted leave 0,1, because
                // identify starts at the deleted position and increases by one per later entry.
                Iterator<ItemImageAnswer> iterator = imageAnswerList.iterator();
                int identify = -1;
                int paragraph = -1;
                boolean next = false;
                while (iterator.hasNext()) {
                    ItemImageAnswer answer = iterator.next();
                    int index_ = answer.getIndex();
                    int paragraph_ = answer.getParagraphIndex();
                    if (index_ == position && paragraph_ == itemAskIndex) {
                        identify = index_;
                        paragraph = paragraph_;
                        next = true;
                        iterator.remove();
                    } else if (next && paragraph_ == paragraph) {
                        answer.setIndex(identify);
                        identify++;
                    }
                }
            }
        }
    }
    // EventBus------------------------------------------------------

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle eventHandle) {
        String event = eventHandle.event;
        if (TextUtils.equals("EVENT_submit_paper", event)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mIsResume) {
                mAnswerProxy.submit();
            } else {
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        mAnswerProxy.submit();
                    }
                }, 500);
            }
        } else if (TextUtils.equals("EVENT_disconnect_when_login_exit", event)) {
            if (!DataCache.sIsTesting) {
                EventBus.post("TARGET_Student_AppointmentFragment");
                EventBus.post("TARGET_Student_AppointmentSearchActivity");
            }
            ToastUtil.fail("账号登陆已失效");
            if (mAnswerProxy != null) {
                mAnswerProxy.setLoginExit();
                mAnswerProxy.disconnect();
            }
        }
        return null;
    }

    public void stopAudioPlayer() {
        if (mAudioPlayer != null) mAudioPlayer.release();
    }

    /**
     * isHide only decides whether the task manager's audio answer process is closed. Every
     * SpokenSupport gets stopRecord(false).
     */
    public void stopRecord(boolean isHide) {
        if (mSpokenSupportArray != null) {
            for (SpokenSupport spokenSupport : mSpokenSupportArray) {
                if (spokenSupport != null) {
                    spokenSupport.stopRecord(false);
                }
            }
        }
        if (mTaskManager != null && isHide) {
            mTaskManager.closeAudioAnswerProcess(getSupportFragmentManager());
        }
    }

    public void closeCard() {
        if (mTaskManager != null) {
            mTaskManager.closePaperAnswerSheetDialog(getSupportFragmentManager());
        }
    }

    /**
     * Stores the server and local clocks as a pair and passes them to the proxy. The first success
     * opens a time record for the starting child unless a lead page is shown. When monitoring is
     * allowed, it also hands saveFace to Global.submit. On failure only a toast is shown, so
     * mServerTime stays 0 and no time records are written.
     */
    private void getServerTime() {
        GetServerTime getServerTime = new GetServerTime();
        getServerTime.setLoginException(mAnswerProxy.getLoginException());
        getServerTime.setCallback(new OnResultCallback<String, String>() {
            @Override
            public void onSuccess(String result, Object msg) {
                // The server date arrives in msg, not in result.
                Date date = (Date) msg;
                mServerTime = date.getTime();
                mLocalTime = System.currentTimeMillis();
                if (mIsFirstComeIn) {
                    mIsFirstComeIn = false;
                    if (!mIsLeaderPage) {//不为首题封面，则说明是首题作答页面，此时可以开始计算答题时间
                        createAnswerTimeItem(true, mKindIndex, mQuesIndex, mChildIndex);
                    }
                }
                if (mAnswerProxy != null) {
                    mAnswerProxy.setServerTime(mServerTime, mLocalTime);
                    if (DataCache.sIsAllowCheat) {
                        Global.submit(new Runnable() {
                            @Override
                            public void run() {
                                mAnswerProxy.saveFace();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.fail("同步服务器时间失败");
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        getServerTime.request();
    }

    /**
     * Closes the current position's record with sync true, so it is written on the caller's thread
     * before this returns.
     */
    public void saveLastItemTime() {
        createAnswerTimeItem(false, mKindIndex, mQuesIndex, mChildIndex, true);
    }

    /**
     * 按服务器时间记录进入或退出小题作答的时间
     */
    private void createAnswerTimeItem(boolean addOrRemove,
                                      final int typeIndex, final int quesIndex, final int childIndex) {
        createAnswerTimeItem(addOrRemove, typeIndex, quesIndex, childIndex, false);
    }

    /**
     * Does nothing until the server time is known. Records are kept only when monitoring is
     * allowed and the position is not an objective question.
     */
    private void createAnswerTimeItem(final boolean addOrRemove,
                                      final int typeIndex, final int quesIndex, final int childIndex,
                                      final boolean sync) {
        if (mServerTime == 0) return;
        long currentLocalTime = System.currentTimeMillis();
        if (DataCache.sIsAllowCheat) {
            if (!XAnswerUtil.INSTANCE.isObjectiveQuestion(mPaper, new int[]{typeIndex, quesIndex, childIndex})) {
                if (sync) {
                    createAnswerTimeItem_(addOrRemove, typeIndex, quesIndex, childIndex);
                } else {
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            createAnswerTimeItem_(addOrRemove, typeIndex, quesIndex, childIndex);
                        }
                    });
                }
            }
        }
    }

    /**
     * Appends one record per child index of the position to DataCache.sOutSideTest's LAns list,
     * with inOrOut 1 for entering and 2 for leaving. The time is the server time advanced by the
     * local time elapsed since the sync.
     */
    private synchronized void createAnswerTimeItem_(boolean addOrRemove, int typeIndex, int quesIndex, int childIndex) {
        XAnswerUtil xUtil = XAnswerUtil.INSTANCE;
        int[] childIndexList = xUtil.getChildIndexArray(mPaper, new int[]{typeIndex, quesIndex, childIndex});
        int count = childIndexList.length;
        ArrayList<StuAnswerItem> wrongItemList = DataCache.sOutSideTest.getLAns();
        if (wrongItemList == null) {
            wrongItemList = new ArrayList<>();
            DataCache.sOutSideTest.setLAns(wrongItemList);
        }
        long currentLocalTime = System.currentTimeMillis();
        long costTime = currentLocalTime - mLocalTime;
        long currentServerTime = mServerTime + costTime;
        String currentTimeString = Util.formatDate(new Date(currentServerTime), "yyyy-MM-dd HH:mm:ss");
        StuAnswerItem[] lastItems = null;
        String lastTimeStringSmall = null;
        // When leaving a position with several child indices, the last count records must be the
        // enter records for exactly those indices, in order. Otherwise nothing is spread and every
        // exit gets the current time.
        if (!addOrRemove) {//退出小题作答，需要 回溯到 之前进入时保存的 暂存时间数组
            int oSize = wrongItemList.size();
            if (count > 1 && count <= oSize) {
                int oStart = oSize - count;
                lastItems = new StuAnswerItem[count];
                boolean el = false;
                for (int j = 0, oIndex = oStart; oIndex < oSize; j++, oIndex++) {
                    StuAnswerItem answerItem = wrongItemList.get(oIndex);
                    if (answerItem.getItemIndex() != childIndexList[j]) {
                        el = true;
                        break;
                    }
                    lastItems[j] = answerItem;
                }
                if (el) {
                    lastItems = null;
                }
            }
            if (lastItems != null) {
                lastTimeStringSmall = lastItems[0].getItemTime();
            }
        }

        String[] arrayStartBig = null;
        String[] arrayEndBig = null;
        if (lastTimeStringSmall != null) {
            arrayStartBig = new String[count];
            arrayEndBig = new String[count];
            long lastTime = Util.parseDate(lastTimeStringSmall, "yyyy-MM-dd HH:mm:ss").getTime();
            // The time since entering is split evenly: count 3, entered 10:00:00, now 10:00:30
            // gives 10 s slices. The enter times are rewritten to 10:00:00, 10:00:10 and 10:00:20,
            // and the exit times become 10:00:10, 10:00:20 and 10:00:30.
            double deltaSeg = (currentServerTime - lastTime) * 1.0 / count;
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    arrayStartBig[j] = lastTimeStringSmall;
                } else {
                    // Casting truncates the fractional milliseconds of each slice boundary.
                    long lastBig = (long) (lastTime + (j * deltaSeg));
                    arrayStartBig[j] = Util.formatDate(new Date(lastBig), "yyyy-MM-dd HH:mm:ss");
                }
                if (j == count - 1) {
                    arrayEndBig[j] = currentTimeString;
                } else {
                    long nextBig = (long) (lastTime + ((j + 1) * deltaSeg));
                    arrayEndBig[j] = Util.formatDate(new Date(nextBig), "yyyy-MM-dd HH:mm:ss");
                }
            }
        }

        for (int i = 0; i < count; i++) {
            StuAnswerItem answerItem = new StuAnswerItem();
            answerItem.setInOrOut(addOrRemove ? 1 : 2);
            answerItem.setItemIndex(childIndexList[i]);

            if (addOrRemove) {// 进入小题答题，写入 暂存时间数组
                answerItem.setItemTime(currentTimeString);
            } else if (arrayEndBig == null) {// 退出小题答题，回溯时间数组为空，不回溯时间
                answerItem.setItemTime(currentTimeString);
            } else {
                // The earlier enter record is changed in place, so its stored time becomes the
                // start of its own slice.
                lastItems[i].setItemTime(arrayStartBig[i]);
                answerItem.setItemTime(arrayEndBig[i]);
            }
            wrongItemList.add(answerItem);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        YsContent answerContent = (YsContent) findViewById(PinyinUtil.getAnswerContentId());
        if (answerContent != null) {
            answerContent.dispatchTouchEventFromActivity(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mAnswerProxy != null) {
                mAnswerProxy.checkTimerDestroy();
            } else {
                ToastUtil.show("系统异常，请重新启动APP！");
                finish();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mAnswerProxy != null) {
            mAnswerProxy.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * super is not called, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
    }
}
