/*
 * Holds request parameter key strings as constants. Most values copy the capitalized field names
 * used in beans such as LessonPlanAssignmentBean, for example PageIndex and ClassIds.
 */
package com.zenreren.classlessplan.model.constance;

public class ClassLessonConstance {

    public static final String API_SUBJECTID = "SubjectID";
    public static final String API_CLASSIDS = "ClassIds";
    public static final String API_SCHOOLID = "SchoolID";
    public static final String API_KEYWORD = "Keyword";
    public static final String API_TOKEN = "Token";
    /**
     * API_PAGENO maps to "PageIndex", so the constant's name and its value differ.
     */
    public static final String API_PAGENO = "PageIndex";
    public static final String API_PAGESIZE = "PageSize";
    /**
     * These five keys, through API_KNOWLEDGECODE, begin lower-case unlike the others, so teacherID
     * here differs in case from the TeacherID field of TeachingPlanLearnBean.
     */
    public static final String API_TEACHERID = "teacherID";
    public static final String API_COURSEWAREID = "coursewareID";
    public static final String API_SUBCOURSEWAREID = "subCoursewareID";
    public static final String API_MODULEID = "moduleID";
    public static final String API_KNOWLEDGECODE = "knowledgeCode";
    public static final String API_USERID = "UserID";
    public static final String API_COURSENO = "CourseNO";
    public static final String API_RESORIGINTYPEID = "ResOriginTypeID";
    public static final String API_XH = "XH";
    public static final String API_LESSONPLANID = "LessonPlanID";
    public static final String API_RESID = "ResID";
}
