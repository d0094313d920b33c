/*
 * Holds the mutable settings of one answering session: which position to load first, which answer
 * forms are allowed, display and scoring toggles, media playback options and sheet layout values.
 * Most members are plain fields with a getter and setter that store whatever they are given. Task
 * state is the exception: it is not kept in this object but read and written through static calls
 * on ConstantBean. Three methods return null regardless of any field. No method is synchronized,
 * and nothing enforces an order of calls.
 */
package com.zenreren.answer.model.entity;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zenreren.answer.manager.IeltsMediaManager;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.TaskState;
import com.zenreren.answer.model.eventBean.AnswerSheetEventBean;
import com.zenreren.answer.widget.audioPlayView.MediaEngine;

/**
 * The int flags recordAnswer, imageAnswer, enableAnwer, isCloseTypeLeader,
 * isCloseAnswerSheetSubmitBtn, isAutoShowSubmitBtn and isShowSubmitConfirmDialog default to 1. The
 * int flags videoAnwer, txtAnwer, enableAutoPlay and isOpenLighTabToBody default to 0. No setter
 * limits these to 0 or 1, so any int is stored as given.
 */
public class TaskControlBean {

    /**
     * userType starts at 2 rather than 0, and this class attaches no meaning to the value.
     */
    private int userType = 2;

    /**
     * The six load* indexes start at -1, so a target that was never set can be told apart from
     * position 0. They are independent fields, so setting one does not reset or check the others.
     */
    private int loadTypIndex = -1;
    private int loadQuesIndex = -1;
    private int loadItemIndex = -1;
    private int loadChildIndex = -1;
    private int loadSubjectIndex = -1;
    private int loadGroupIndex = -1;

    /**
     * 录音答案优先级(注意不要与语文听说试结合使用)
     */
    private int recordAnswer=1;

    /**
     * 图片/绘图优先级(注意不要与语文听说试结合使用)
     */
    private int imageAnswer=1;

    /**
     * 是否开启视频答题
     */
    private int videoAnwer = 0;
    /**
     * 文字优先级:与听说试结合使用下:文字禁用，是指答案框可以有，但是不能输入文字，只能写
     */
    private int txtAnwer = 0;

    private boolean isOpenZuobiAnswer;
    /**
     * 隐藏type头部(导航条)
     */
    private int isCloseTypeLeader=1;
    /**
     * 禁用答案
     */
    private int enableAnwer=1;
    /**
     *本地main音频自动播放
     */
    private int enableAutoPlay=0;
    /**
     * 关闭答题卡提交按钮
     */
    private int isCloseAnswerSheetSubmitBtn=1;
    /**
     * 是否打开光标高亮定位到
     */
    private int isOpenLighTabToBody=0;
    /**
     * 处理是否在答题卡是自动显示上交界面
     */
    private int isAutoShowSubmitBtn=1;
    /**
     * 训练模式和考试模式区分
     */
    private boolean isTraining=true;
    /**
     * 1.训练态
     * 2.普通教学活动
     * 3.普通教学活动测练析用于区分查看解析只补充了解析
     * 4.k12线上教学
     * 5.k12考试练习
     */
    private int trainSence=0 ;
    /**
     * Stays null until setMediaEngine is called. The bean only holds the reference and never
     * creates, starts or releases the engine.
     */
    private MediaEngine mediaEngine;
    /**
     * 下划线/笔模式
     */
    private boolean forceCloseDash;

    /**
     * 0表示是本地音频和IELTS网络音频都保存
     * 1：表示网络音频线上保存，本地音频只保存到本地
     */
    private int mediaAnswerSaveType = 1;

    /**
     * 是否显示 提交答案 二次确认弹窗
     */
    private int isShowSubmitConfirmDialog = 1;

    /**
     * 是否手动答题，犯规时使用允许手动作答
     */
    private boolean isManu;
    /**
     * 是否训练作答
     */
    private boolean isHp;

    /**
     * 实际的答题卡的高度(不包括bottom警告条)
     */
    private int answerSheetDialogHeight;
    /**
     * 收藏
     */
    private Boolean isFavourite = false;
    /**
     * 是否正在播放题目音频
     */
    private boolean isQuesAudioPlaying;

    /**
     * 是否从答题卡跳转paper时候，使用平滑滑动的方式，提升用户体验
     */
    private boolean isSmoothScrollPaperFromAnswerSheet = true;

    /**
     * 隐藏答案解析
     */
    private boolean isHideAnswerAnalysis;

    /**
     * examRequireBean and spokenChildState both stay null until their setters run, so callers
     * reading them before setup get null.
     */
    private ExamRequireBean examRequireBean;

    /**
     * 分隔线高度只是偏差系数,用于精确调整某些组件的位置
     */
    private float splitHeigthDeviation = 0;

    /**
     * 考试前6道后3道题显示的分数
     * 0表示什么都不显示
     * 1表示显示前面6道的分数
     * 2表示显示后面3道的分数
     */
    private int showLookingScoreType=0;


    /**
     * 是否已经加载到了导读
     */
    private boolean isLoadToLead;

    /**
     * 是否超过了提交截止时间(true表示计划提交题答案教师看不到)
     */
    private Boolean isExpired = false;
    private SpokenChildState spokenChildState;

    /**
     * 是否隐藏答题卡的typeName(针对某些理综试卷一少一大)
     */
    private boolean isHideAnswerSheetTypeName;

    /**
     * 答题卡名称
     */
    private String answerSheetName;

    /**
     * 填空题/选择题
     */
    private Boolean showItemAnswer = false;

    /**
     * 是否允许多填空拖动排序的时候自动回答当前根选项（针对全部体现n/m）的情况
     * 然后我们需要根据ui配置来使用该值来来控制时候去回答
     */
    private boolean enableAutoSkipAnswer = true;

    /**
     * 0:为常规试卷
     * 1:表示是导出来的答案
     */
    private int paperType ;

    /**
     * 不显示分数（导读作答小题）
     */
    private boolean isHideLeadPagerScore;

    /**
     * A separate AnswerSheetEventBean target kept apart from the six load* ints. Setting either
     * one leaves the other unchanged.
     */
    private AnswerSheetEventBean defaultLoadAimIndex;

    /**
     * true表示考试首次加载，false表示是已经答过跳过引导页，直接定位到上次作答位置
     */
    private boolean isExamFirstLoad;

    /**
     * 是否隐藏答题卡的头部看分组件
     */
    private boolean isHideAnswerSheetHeadView;


    /**
     * 是否隐藏九宫格看分
     */
    private boolean isHideNineScoreLayout;

    /**
     * 是否是用外边侧边
     */
    private boolean useOuterSidePlayer;

    /**
     * 是否开启音频播放
     */
    private boolean isOpenAudioPlay;

    /**
     * 是否启强制开启播放
     */
    private boolean isForceOpenPlay;

    /**
     * 是否允许作答
     */
    private boolean enableAudioAnswer=true;

    /**
     * 是否显示分数
     */
    private boolean isShowScore=true;

    /**
     * 是否关闭多媒体回答
     */
    private boolean isCloseMediaAnswer;
    
    /**
     * isFavourite is a boxed Boolean defaulting to false. If setFavourite is passed null, this
     * getter returns null, and a caller unboxing it into boolean would throw a
     * NullPointerException.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    /**
     * Defaults to true, so scores show unless a caller turns them off. isHideLeadPagerScore and
     * isHideNineScoreLayout are separate flags that this one does not affect.
     */
    public boolean isShowScore() {
        return isShowScore;
    }

    public void setShowScore(boolean showScore) {
        isShowScore = showScore;
    }

    public boolean isForceCloseDash() {
        return forceCloseDash;
    }

    public void setForceCloseDash(boolean forceCloseDash) {
        this.forceCloseDash = forceCloseDash;
    }

    /**
     * Like isFavourite, a boxed Boolean defaulting to false. A null passed to the setter comes
     * back as null here.
     */
    public Boolean getExpired() {
        return isExpired;
    }

    public void setExpired(Boolean expired) {
        isExpired = expired;
    }

    /**
     * Also a boxed Boolean defaulting to false, with the same null behaviour as getExpired.
     */
    public Boolean getShowItemAnswer() {
        return showItemAnswer;
    }

    public void setShowItemAnswer(Boolean showItemAnswer) {
        this.showItemAnswer = showItemAnswer;
    }

    public void setHp(boolean hp) {
        isHp = hp;
    }

    public boolean isHp() {
        return isHp;
    }


    public void setManu(boolean manu) {
        isManu = manu;
    }

    public boolean isManu() {
        return isManu;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Reads through the static ConstantBean.getTaskState rather than a field, so every instance of
     * this class reports the value those static calls return.
     */
    public TaskState getTaskState() {
        return ConstantBean.getTaskState();
    }

    /**
     * Writes through the static ConstantBean.setTaskState. The new state is therefore not scoped
     * to this instance, and other instances read it too.
     */
    public void setTaskState(TaskState taskState) {
        ConstantBean.setTaskState(taskState);
    }


    /**
     * Returns -1 until setLoadTypIndex runs.
     */
    public int getLoadTypIndex() {
        return loadTypIndex;
    }

    public void setLoadTypIndex(int loadTypIndex) {
        this.loadTypIndex = loadTypIndex;
    }

    public int getLoadQuesIndex() {
        return loadQuesIndex;
    }

    public void setLoadQuesIndex(int loadQuesIndex) {
        this.loadQuesIndex = loadQuesIndex;
    }

    public int getLoadItemIndex() {
        return loadItemIndex;
    }

    public void setLoadItemIndex(int loadItemIndex) {
        this.loadItemIndex = loadItemIndex;
    }

    public int getRecordAnswer() {
        return recordAnswer;
    }

    public void setRecordAnswer(int recordAnswer) {
        this.recordAnswer = recordAnswer;
    }

    public int getImageAnswer() {
        return imageAnswer;
    }

    public void setImageAnswer(int imageAnswer) {
        this.imageAnswer = imageAnswer;
    }

    public int getTxtAnwer() {
        return txtAnwer;
    }

    public void setTxtAnwer(int txtAnwer) {
        this.txtAnwer = txtAnwer;
    }

    public int getVideoAnwer() {
        return videoAnwer;
    }

    public void setVideoAnwer(int videoAnwer) {
        this.videoAnwer = videoAnwer;
    }

    public boolean isOpenZuobiAnswer() {
        return isOpenZuobiAnswer;
    }

    public void setOpenZuobiAnswer(boolean openZuobiAnswer) {
        isOpenZuobiAnswer = openZuobiAnswer;
    }

    public int getLoadChildIndex() {
        return loadChildIndex;
    }

    public void setLoadChildIndex(int loadChildIndex) {
        this.loadChildIndex = loadChildIndex;
    }



    public int getIsCloseTypeLeader() {
        return isCloseTypeLeader;
    }

    public void setIsCloseTypeLeader(int isCloseTypeLeader) {
        this.isCloseTypeLeader = isCloseTypeLeader;
    }

    /**
     * enableAnwer defaults to 1, so answering is on unless a caller stores another value.
     */
    public int getEnableAnwer() {
        return enableAnwer;
    }

    public void setEnableAnwer(int enableAnwer) {
        this.enableAnwer = enableAnwer;
    }

    public int getEnableAutoPlay() {
        return enableAutoPlay;
    }

    public void setEnableAutoPlay(int enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    /**
     * isTraining defaults to true while trainSence defaults to 0. The two fields are independent,
     * and neither setter updates the other.
     */
    public boolean isTraining() {
        return isTraining;
    }

    public void setTraining(boolean training) {
        isTraining = training;
    }

    public int getIsCloseAnswerSheetSubmitBtn() {
        return isCloseAnswerSheetSubmitBtn;
    }

    public void setIsCloseAnswerSheetSubmitBtn(int isCloseAnswerSheetSubmitBtn) {
        this.isCloseAnswerSheetSubmitBtn = isCloseAnswerSheetSubmitBtn;
    }

    public void setIsOpenLighTabToBody(int isOpenLighTabToBody) {
        this.isOpenLighTabToBody = isOpenLighTabToBody;
    }

    public int getIsOpenLighTabToBody() {
        return isOpenLighTabToBody;
    }

    public int getIsAutoShowSubmitBtn() {
        return isAutoShowSubmitBtn;
    }

    public void setIsAutoShowSubmitBtn(int isAutoShowSubmitBtn) {
        this.isAutoShowSubmitBtn = isAutoShowSubmitBtn;
    }

    /**
     * Returns 0 until set, which is not among the 1 to 5 scenes listed on the field.
     */
    public int getTrainSence() {
        return trainSence;
    }

    public void setTrainSence(int trainSence) {
        this.trainSence = trainSence;
    }

    public MediaEngine getMediaEngine() {
        return mediaEngine;
    }

    public void setMediaEngine(MediaEngine mediaEngine) {
        this.mediaEngine = mediaEngine;
    }

    /**
     * Defaults to 1, the second of the two save modes described on the field.
     */
    public int getMediaAnswerSaveType() {
        return mediaAnswerSaveType;
    }

    public void setMediaAnswerSaveType(int mediaAnswerSaveType) {
        this.mediaAnswerSaveType = mediaAnswerSaveType;
    }

    public int getIsShowSubmitConfirmDialog() {
        return isShowSubmitConfirmDialog;
    }

    public void setIsShowSubmitConfirmDialog(int isShowSubmitConfirmDialog) {
        this.isShowSubmitConfirmDialog = isShowSubmitConfirmDialog;
    }

    public ExamRequireBean getExamRequireBean() {
        return examRequireBean;
    }

    public void setExamRequireBean(ExamRequireBean examRequireBean) {
        this.examRequireBean = examRequireBean;
    }

    /**
     * Stays 0 until a caller stores a height, so any layout that reads it earlier gets 0.
     */
    public int getAnswerSheetDialogHeight() {
        return answerSheetDialogHeight;
    }

    public void setAnswerSheetDialogHeight(int answerSheetDialogHeight) {
        this.answerSheetDialogHeight = answerSheetDialogHeight;
    }

    public boolean isQuesAudioPlaying() {
        return isQuesAudioPlaying;
    }

    public void setQuesAudioPlaying(boolean quesAudioPlaying) {
        isQuesAudioPlaying = quesAudioPlaying;
    }

    /**
     * Defaults to true, so jumps from the answer sheet to the paper scroll smoothly unless this is
     * switched off.
     */
    public boolean isSmoothScrollPaperFromAnswerSheet() {
        return isSmoothScrollPaperFromAnswerSheet;
    }

    public void setSmoothScrollPaperFromAnswerSheet(boolean smoothScrollPaperFromAnswerSheet) {
        isSmoothScrollPaperFromAnswerSheet = smoothScrollPaperFromAnswerSheet;
    }

    /**
     * Starts at 0.0f and is returned exactly as stored, with no scaling.
     */
    public float getSplitHeigthDeviation() {
        return splitHeigthDeviation;
    }

    public void setSplitHeigthDeviation(float splitHeigthDeviation) {
        this.splitHeigthDeviation = splitHeigthDeviation;
    }

    /**
     * Defaults to 0, the case that shows no score.
     */
    public int getShowLookingScoreType() {
        return showLookingScoreType;
    }

    public void setShowLookingScoreType(int showLookingScoreType) {
        this.showLookingScoreType = showLookingScoreType;
    }

    /**
     * isLoadToLead and getLoadToLead return the same field, so either accessor style reads one
     * value.
     */
    public boolean isLoadToLead() {
        return isLoadToLead;
    }

    public boolean getLoadToLead() {
        return isLoadToLead;
    }

    public void setLoadToLead(boolean loadToLead) {
        isLoadToLead = loadToLead;
    }

    public SpokenChildState getSpokenChildState() {
        return spokenChildState;
    }

    public void setSpokenChildState(SpokenChildState spokenChildState) {
        this.spokenChildState = spokenChildState;
    }

    public boolean isHideAnswerSheetTypeName() {
        return isHideAnswerSheetTypeName;
    }

    public void setHideAnswerSheetTypeName(boolean hideAnswerSheetTypeName) {
        isHideAnswerSheetTypeName = hideAnswerSheetTypeName;
    }

    public String getAnswerSheetName() {
        return answerSheetName;
    }

    public void setAnswerSheetName(String answerSheetName) {
        this.answerSheetName = answerSheetName;
    }

    /**
     * Defaults to true. The field comment describes using it with UI configuration to decide
     * whether to answer automatically.
     */
    public boolean isEnableAutoSkipAnswer() {
        return enableAutoSkipAnswer;
    }

    public void setEnableAutoSkipAnswer(boolean enableAutoSkipAnswer) {
        this.enableAutoSkipAnswer = enableAutoSkipAnswer;
    }

    /**
     * Defaults to 0, the regular-paper case. Only 0 and 1 are documented, and the setter accepts
     * any int.
     */
    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    /**
     * isHideLeadPagerScore and getHideLeadPagerScore return the same field.
     */
    public boolean isHideLeadPagerScore() {
        return isHideLeadPagerScore;
    }

    public boolean getHideLeadPagerScore() {
        return isHideLeadPagerScore;
    }

    public void setHideLeadPagerScore(boolean hideLeadPagerScore) {
        isHideLeadPagerScore = hideLeadPagerScore;
    }

    public int getLoadGroupIndex() {
        return loadGroupIndex;
    }

    public void setLoadGroupIndex(int loadGroupIndex) {
        this.loadGroupIndex = loadGroupIndex;
    }

    public int getLoadSubjectIndex() {
        return loadSubjectIndex;
    }

    public void setLoadSubjectIndex(int loadSubjectIndex) {
        this.loadSubjectIndex = loadSubjectIndex;
    }

    /**
     * Returns null until setDefaultLoadAimIndex runs.
     */
    public AnswerSheetEventBean getDefaultLoadAimIndex() {
        return defaultLoadAimIndex;
    }

    public void setDefaultLoadAimIndex(AnswerSheetEventBean defaultLoadAimIndex) {
        this.defaultLoadAimIndex = defaultLoadAimIndex;
    }

    public boolean isExamFirstLoad() {
        return isExamFirstLoad;
    }

    public void setExamFirstLoad(boolean examFirstLoad) {
        isExamFirstLoad = examFirstLoad;
    }

    public boolean isHideAnswerSheetHeadView() {
        return isHideAnswerSheetHeadView;
    }

    public void setHideAnswerSheetHeadView(boolean hideAnswerSheetHeadView) {
        isHideAnswerSheetHeadView = hideAnswerSheetHeadView;
    }

    public boolean isHideNineScoreLayout() {
        return isHideNineScoreLayout;
    }

    public void setHideNineScoreLayout(boolean hideNineScoreLayout) {
        isHideNineScoreLayout = hideNineScoreLayout;
    }

    /**
     * Always returns null, whatever useOuterSidePlayer holds, so the flag and the player are not
     * linked in this class. Because the class is not final, a subclass can override this method.
     */
    public MediaManager getOuterSidePlayer() {
        return null;
    }

    public boolean isUseOuterSidePlayer() {
        return useOuterSidePlayer;
    }

    public void setUseOuterSidePlayer(boolean useOuterSidePlayer) {
        this.useOuterSidePlayer = useOuterSidePlayer;
    }

    /**
     * Always returns null, like getOuterSidePlayer.
     */
    public IeltsMediaManager getOuterSideIeltsPlayer() {
        return null;
    }
    /**
     * Always returns null without reading the request. On Android, a null WebResourceResponse from
     * a WebView interception hook lets the request load normally.
     */
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return  null;
    }

    public boolean isOpenAudioPlay() {
        return isOpenAudioPlay;
    }

    public void setOpenAudioPlay(boolean openAudioPlay) {
        isOpenAudioPlay = openAudioPlay;
    }

    /**
     * isForceOpenPlay and isOpenAudioPlay are separate flags that both default to false. Setting
     * one leaves the other unchanged.
     */
    public void setForceOpenPlay(boolean forceOpenPlay) {
        isForceOpenPlay = forceOpenPlay;
    }

    public boolean isForceOpenPlay() {
        return isForceOpenPlay;
    }

    /**
     * enableAudioAnswer defaults to true and isCloseMediaAnswer to false. They are stored
     * independently, so both can be true at the same time.
     */
    public boolean isEnableAudioAnswer() {
        return enableAudioAnswer;
    }

    public void setEnableAudioAnswer(boolean enableAudioAnswer) {
        this.enableAudioAnswer = enableAudioAnswer;
    }

    public boolean isCloseMediaAnswer() {
        return isCloseMediaAnswer;
    }

    public void setCloseMediaAnswer(boolean closeMediaAnswer) {
        isCloseMediaAnswer = closeMediaAnswer;
    }

    /**
     * isHideAnswerAnalysis and getHideAnswerAnalysis both return the same field, which defaults to
     * false.
     */
    public boolean isHideAnswerAnalysis() {
return isHideAnswerAnalysis;
    }

    public boolean getHideAnswerAnalysis() {
        return isHideAnswerAnalysis;
    }

    public void setHideAnswerAnalysis(boolean hideAnswerAnalysis) {
        isHideAnswerAnalysis = hideAnswerAnalysis;
    }


}
