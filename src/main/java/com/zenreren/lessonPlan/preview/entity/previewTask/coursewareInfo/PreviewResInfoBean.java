/*
 * Holds the mutable state of one courseware resource in a preview task. It keeps the resource's
 * identity and path, display options, sub-courseware, reference files and subtitles, plus study
 * and pass figures for the task and class it belongs to. Every field has both a getter and a
 * setter, so callers fill and update it as study goes on. Three getters adjust what they return:
 * the score is never null, and learning progress and forced learning time never read below 1.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.util.List;

public class PreviewResInfoBean {


    /**
     * Starts true, the only field here with a non-default initial value.
     */
    private boolean isFilterOpened = true;//知识点筛选是否打开了

    /**
     * The task-end and resource-pass flags are independent booleans; no method here derives one
     * from the other.
     */
    private boolean isTaskEnd;  //是否结束
    private boolean isResPass;//是否通过
    private int passType; //通过类型

    private String resName;// 资源名称
    private String resID; //资源ID
    private int resType;//资源类型
    private String resPath;//资源
    private String scoreStr;//分数
    private String modeName;//显示区域名

    /**
     * The three lists stay null until their setters are called, and the getters hand back the
     * stored list itself.
     */
    private List<PreviewTaskSubResInfoBean> subCoursewareList; //子课件列表
    private List<ReferenceBean> referenceList;//参考文件列表
    private List<PreviewSubTitleBean> subTitleList; //字幕列表
    private boolean hasHighLightKlg;
    private int resTypeIcon;   //资源类型图标
    private boolean enableTxtSizeChange; //资源字体是否大小可以改变

    private int studyTime;//学习时间
    private String taskID; //任务ID
    private String classID; //班级ID

    /**
     * Kept as a long, unlike the int studyTime.
     */
    private long studyTimeAdd; //学习时长累加
    private int learnProcess;//学习进度
    /**
     * Read and written through getPassLearTime and setPassLearTime, whose names differ from the
     * field's.
     */
    private int passLearnTime;//强制学习时间
    private int passAnswerCountRate;//有效正确率
    private boolean isNeedSavePaper;//是否需要保存试卷


    private int answerCountRate;//做题正确率

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public boolean isEnableTxtSizeChange() {
        return enableTxtSizeChange;
    }

    public void setEnableTxtSizeChange(boolean enableTxtSizeChange) {
        this.enableTxtSizeChange = enableTxtSizeChange;
    }

    public boolean isHasHighLightKlg() {
        return hasHighLightKlg;
    }

    public void setHasHighLightKlg(boolean hasHighLightKlg) {
        this.hasHighLightKlg = hasHighLightKlg;
    }

    public int getResTypeIcon() {
        return resTypeIcon;
    }

    public void setResTypeIcon(int resTypeIcon) {
        this.resTypeIcon = resTypeIcon;
    }

    public String getScoreStr() {
        // Null reads as \"\", so the score can be shown directly.
        return scoreStr == null ? "" : scoreStr;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isFilterOpened() {
        return isFilterOpened;
    }

    public void setFilterOpened(boolean filterOpened) {
        isFilterOpened = filterOpened;
    }

    public boolean isTaskEnd() {
        return isTaskEnd;
    }

    public void setTaskEnd(boolean taskEnd) {
        isTaskEnd = taskEnd;
    }

    public boolean isResPass() {
        return isResPass;
    }

    public void setResPass(boolean resPass) {
        isResPass = resPass;
    }

    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }

    public List<PreviewTaskSubResInfoBean> getSubCoursewareList() {
        return subCoursewareList;
    }

    public void setSubCoursewareList(List<PreviewTaskSubResInfoBean> subCoursewareList) {
        this.subCoursewareList = subCoursewareList;
    }

    public List<ReferenceBean> getReferenceList() {
        return referenceList;
    }

    public void setReferenceList(List<ReferenceBean> referenceList) {
        this.referenceList = referenceList;
    }

    public List<PreviewSubTitleBean> getSubTitleList() {
        return subTitleList;
    }

    public void setSubTitleList(List<PreviewSubTitleBean> subTitleList) {
        this.subTitleList = subTitleList;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public boolean isResLoadInit() {
        return isResLoadInit;
    }

    public void setResLoadInit(boolean resLoadInit) {
        isResLoadInit = resLoadInit;
    }

    /**
     * Declared after its accessors; defaults to false.
     */
    private boolean isResLoadInit;//资源是否已经加载完毕

    public long getStudyTimeAdd() {
        return studyTimeAdd;
    }

    public void setStudyTimeAdd(long studyTimeAdd) {
        this.studyTimeAdd = studyTimeAdd;
    }


    public int getLearnProcess() {
        // Clamped to at least 1: after setLearnProcess(0) or a negative value, this returns 1,
        // while 5 stays 5.
        return Math.max(learnProcess, 1);
    }

    public void setLearnProcess(int learnProcess) {
        this.learnProcess = learnProcess;
    }

    /**
     * Clamped the same way as progress, so a stored 0 reads as 1.
     */
    public int getPassLearTime() {
        return Math.max(passLearnTime, 1);
    }

    public void setPassLearTime(int passLearTime) {
        this.passLearnTime = passLearTime;
    }

    public int getPassAnswerCountRate() {
        return passAnswerCountRate;
    }

    public void setPassAnswerCountRate(int passAnswerCountRate) {
        this.passAnswerCountRate = passAnswerCountRate;
    }

    public boolean isNeedSavePaper() {
        return isNeedSavePaper;
    }

    public void setNeedSavePaper(boolean needSavePaper) {
        isNeedSavePaper = needSavePaper;
    }

    public int getAnswerCountRate() {
        return answerCountRate;
    }

    public void setAnswerCountRate(int answerCountRate) {
        this.answerCountRate = answerCountRate;
    }
}
