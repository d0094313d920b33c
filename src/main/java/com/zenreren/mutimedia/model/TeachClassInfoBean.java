/*
 * Class entry holding a teacher id, a class name and a class id, each as a string.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

public class TeachClassInfoBean {

    /**
     * Gson reads these fields from the lower-camel JSON keys named in the annotations, so renaming
     * a Java field does not change its key.
     */
    @SerializedName("teacherId")
    private String TeacherId;
    @SerializedName("courseClassName")
    private String CourseClassName;
    @SerializedName("courseClassID")
    private String CourseClassID;

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        CourseClassName = courseClassName;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
