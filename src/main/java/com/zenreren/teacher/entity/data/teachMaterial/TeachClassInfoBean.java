/*
 * One course class: its id, its name and the id of its teacher. @SerializedName lets Gson read the
 * lowercase-first JSON keys into the capitalized fields, so the annotation values, not the field
 * names, must match the keys.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import com.google.gson.annotations.SerializedName;

public class TeachClassInfoBean {

	@SerializedName("courseClassID")
	private String CourseClassID;

	@SerializedName("courseClassName")
	private String CourseClassName;
	@SerializedName("teacherId")
	private String TeacherId;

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
