/*
 * Mutable bean that groups user, subject, course, class, grade and school IDs and names with a
 * term, system ID, token and start and end times. It has no logic beyond getters and setters.
 * Every field is a String except auto_id and IsEnglish, which are ints, so unset text fields read
 * as null and unset ints as 0.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * 自动登录练习，收藏实体
 */
public class AutoLearingCollection {

    /**
     * auto_id reads 0 until setAuto_id assigns it.
     */
    public int getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(int auto_id) {
        this.auto_id = auto_id;
    }

    private int auto_id;
    /**
     * Context here is a plain String field, not any Android type of that name.
     */
    private String Context;
    private String UserID;
    private String UserName;
    private String SubjectID;
    private String SubjectName;
    private String CourseNO;
    private String CourseName;
    private String ClassID;
    private String ClassName;
    private String GradeID;
    private String GradeName;
    private String SchoolID;
    private String SchoolName;
    /**
     * StartTime and EndTime are Strings, so their format depends entirely on the code that fills
     * them; nothing here parses or compares them.
     */
    private String StartTime;
    private String EndTime;
    private String Term;
    private String SysID;
    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * GlobalGrade, IsEnglish and PhotoPath have setters but no getters in this class, so these
     * three values can only be written here.
     */
    private String GlobalGrade;
    private int IsEnglish;
    private String PhotoPath;

    public String getContext() {
        return Context;
    }

    /**
     * Most setters name their parameter exactly like the capitalized field, which is why they must
     * assign through this. setToken, setSysID and the last three setters use a lowercase parameter
     * and assign the field directly.
     */
    public void setContext(String Context) {
        this.Context = Context;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public String getCourseNO() {
        return CourseNO;
    }

    public void setCourseNO(String CourseNO) {
        this.CourseNO = CourseNO;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String GradeID) {
        this.GradeID = GradeID;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public void setGlobalGrade(String globalGrade) {
        GlobalGrade = globalGrade;
    }

    public void setIsEnglish(int isEnglish) {
        IsEnglish = isEnglish;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
