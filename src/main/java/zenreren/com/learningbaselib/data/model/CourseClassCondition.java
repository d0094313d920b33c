/*
 * Plain mutable holder for one class entry: the class and opening-class names, the class ID, and a
 * course number and name, with no logic.
 */
package zenreren.com.learningbaselib.data.model;

/**
 * 班级、（开设班级）、课程实体类
 */
public class CourseClassCondition {

    /**
     * All five fields are Strings that stay null until their setter runs, and nothing ties the ID
     * to the names, so callers must fill them consistently.
     */
    public String getCourseClassName() {
        return courseClassName;
    }

    private String courseClassName;//上课班级名称
    private String teachCourseClassName;//开设班级名称
    private String courseClassID;//班级的ID
    private String courseNo;//课程编号
    private String courseName;//课程名称

    public String getCourseClassID() {
        return courseClassID;
    }

    public String getTeachCourseClassName() {
        return teachCourseClassName;
    }

    public void setTeachCourseClassName(String teachCourseClassName) {
        this.teachCourseClassName = teachCourseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public void setCourseClassID(String courseClassID) {
        this.courseClassID = courseClassID;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
