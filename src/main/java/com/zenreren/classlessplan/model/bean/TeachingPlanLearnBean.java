/*
 * Describes one learning record for a teaching plan resource: who learned, which resource and
 * module, for how long and how far. BigDatePushPresenter.pushLearnTypeDate sends a list of these.
 * It groups them by ModuleID to rewrite PlayProgress from resMediaPlayLocation, and it sums
 * LearnedTime for a study-time event. Most fields have a getter and a setter; StudyCode, CourseNO,
 * PreparingTarget, ExamTypeCode and IsSubmit only have setters.
 */
package com.zenreren.classlessplan.model.bean;

public class TeachingPlanLearnBean {
    private String UserID;//	用户ID
    private String SubjectID;//	科目ID
    private String Term;//	学期名
    private String TeacherID;//	教师ID
    private String LessonPlanID;//	教学方案ID
    private String ResID;//	资源ID
    private String SubCoursewareID;//	子课件ID
    /**
     * ModuleID is the grouping key in pushLearnTypeDate: all records with an equal ModuleID, null
     * included, receive one shared PlayProgress string.
     */
    private String ModuleID;//	模块编号 1-课前热身，2-主题课文，3-拓展知识，4-共顾练习
    private String SubResID;//	子资源ID
    /**
     * When the push response arrives, pushLearnTypeDate sums LearnedTime over every record in the
     * list and posts the total in an upDateStudyTime MessageEvent, e.g. 40 and 25 give 65.
     */
    private int LearnedTime;//	学习时间（LearnedTime（非课文子类型课件为：子资源的学习时长）；（LearnedTime）课文子类型课件为：模块的学习时长）单位秒
    private String Remark;//	其他说明
    private String id;

    /**
     * Starts at -1, not the int default 0, so a record whose setIsSubmit was never called stays
     * apart from the 0 and 1 states below.
     */
    private int IsSubmit = -1;//没有提交方案
    //	0 该课时未提交方案
    //  1 该课时已提交方案
    private String StudyCode;//	学习类型
    //	看 老师配置的教学方案 里面的恒定参数
    // 目前只有 0 自主备课 1任务单  2老师下发
    private String CourseNO;//	学习类型
    // 看 老师配置的教学方案 里面的恒定参数
    // 这个主要是学习的编码 用于大数据的
    private String PreparingTarget;
    private String ExamTypeCode;
    private String ImporKnCode;//	主题课文的重难点知识code
    private String ResType;//	类型 （1-课件PPT、2-微课视频、3-动画情景、4-知识点讲解、5-巩固练习、6-课堂作业
    private String ResName;//	资源名称（课前热身、共顾练习、拓展知识）
    private String LessonPlanAssignmentName;//	资源名称（主题课文）
    private String Token;//	用户鉴权
    /**
     * pushLearnTypeDate overwrites this with its module's progress: each record's
     * resMediaPlayLocation divided by 1000, joined by "|" in list order. For example, two module-1
     * records at 30000 and 65500 both get "30|65".
     */
    private String PlayProgress;//	学习进度	 1-20：（1-2分钟）,2-22：（3-4分钟）,3-30：(5-7分钟),4-72：（8-14分钟）,5-82：（14-20分钟）
    private int LastResIndex;//	最后一个资源Index（当前进度所播资源的index）
    //  策略1：课文子类型视频浏览达到100%，LastResIndex是子资源数；其他课文子类型，LastResIndex是子资源数
    //  策略2：课前热身和拓展知识，LastResIndex是子资源数；共顾练习，当LearnedTime =0，LastResIndex =0；当LearnedTime >0，LastResIndex=1
    private int resIndex;// 当前资源序号 知识点序号 当前播放的序号 具体资源的index 根据顺序来 从0开始+1
    /**
     * The integer division by 1000 in pushLearnTypeDate drops the remainder, so a value of 999 or
     * less contributes 0 to PlayProgress.
     */
    private int resMediaPlayLocation;// 资源当前播放位置  生效的标题
    // 每个都填写吧
    // 处于生效的资源序号的 播放位置  视频播放时长  某项功能的学习时长  当前ppt的已查看页数
    // 当前课时(每个知识点作为单独一个课时)各项的学习总时长（专题动画时长+视频课件时长+微课时长+巩固练习时长+

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getLessonPlanID() {
        return LessonPlanID;
    }

    public void setLessonPlanID(String lessonPlanID) {
        LessonPlanID = lessonPlanID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getSubCoursewareID() {
        return SubCoursewareID;
    }

    public void setSubCoursewareID(String subCoursewareID) {
        SubCoursewareID = subCoursewareID;
    }

    public String getModuleID() {
        return ModuleID;
    }

    public void setModuleID(String moduleID) {
        ModuleID = moduleID;
    }

    public String getSubResID() {
        return SubResID;
    }

    public void setSubResID(String subResID) {
        SubResID = subResID;
    }

    public int getLearnedTime() {
        return LearnedTime;
    }

    public void setLearnedTime(int learnedTime) {
        LearnedTime = learnedTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getImporKnCode() {
        return ImporKnCode;
    }

    public void setImporKnCode(String importKnCode) {
        ImporKnCode = importKnCode;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public void setLessonPlanAssignmentName(String lessonPlanAssignmentName) {
        LessonPlanAssignmentName = lessonPlanAssignmentName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getPlayProgress() {
        return PlayProgress;
    }

    public void setPlayProgress(String playProgress) {
        PlayProgress = playProgress;
    }

    public int getLastResIndex() {
        return LastResIndex;
    }

    public void setLastResIndex(int lastResIndex) {
        LastResIndex = lastResIndex;
    }

    public int getResIndex() {
        return resIndex;
    }

    public void setResIndex(int resIndex) {
        this.resIndex = resIndex;
    }

    public int getResMediaPlayLocation() {
        return resMediaPlayLocation;
    }

    public void setResMediaPlayLocation(int resMediaPlayLocation) {
        this.resMediaPlayLocation = resMediaPlayLocation;
    }

    /**
     * This setter and the four below it write fields that have no getter in this class.
     */
    public void setStudyCode(String studyCode) {
        StudyCode = studyCode;
    }

    public void setPreparingTarget(String preparingTarget) {
        PreparingTarget = preparingTarget;
    }

    public void setCourseNO(String courseNO) {
        CourseNO = courseNO;
    }

    public void setExamTypeCode(String examTypeCode) {
        ExamTypeCode = examTypeCode;
    }

    public void setIsSubmit(int isSubmit) {
        IsSubmit = isSubmit;
    }
}
