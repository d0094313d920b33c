/*
 * Carries the context of one preview assignment between components as a Parcelable: assignment,
 * subject, time range, class list with the selected position and ID, resource, student, system and
 * paper IDs. The constructor fills the assignment-level fields, while stuID, paperID and
 * currentClassID stay null until their setters run. Parceling writes and reads the fields in one
 * fixed order, so writeToParcel and the Parcel constructor must always be changed together.
 */
package com.zenreren.teacher.preview.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenreren.teacher.entry.ClassBean;

import java.util.List;

public class PreviewControlBean implements Parcelable {
    private String assignmentID;
    private String assignmentName;
    private String subjectName;
    private String subjectID;
    private String taskDateLimit;
    /**
     * Written with writeTypedList and read back through ClassBean.CREATOR, so ClassBean must stay
     * Parcelable; a null list is written as null and comes back null.
     */
    private List<ClassBean> classBeanList;
    private String startTime;
    private String endTime;
    private String resID;
    private String resName;
    private String stuID;
    private int currentClassPosition;
    private String systemID;
    /**
     * Left out of the constructor, toString and the parcel, so any copy rebuilt from a Parcel has
     * it null until setCurrentClassID is called again.
     */
    private String currentClassID;
    private String paperID;

    @Override
    public String toString() {
        // Covers the fields up to currentClassPosition; systemID, paperID and currentClassID do
        // not appear in the text.
        return "PreviewControlBean{" +
                "assignmentID='" + assignmentID + '\'' +
                ", assignmentName='" + assignmentName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectID='" + subjectID + '\'' +
                ", taskDateLimit='" + taskDateLimit + '\'' +
                ", classBeanList=" + classBeanList +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", resID='" + resID + '\'' +
                ", resName='" + resName + '\'' +
                ", stuID='" + stuID + '\'' +
                ", currentClassPosition=" + currentClassPosition +
                '}';
    }

    /**
     * The parameter order puts startTime and endTime before taskDateLimit, unlike the field and
     * parcel order, so callers must follow this signature. The list reference is stored as given,
     * not copied.
     */
    public PreviewControlBean(String assignmentID, String assignmentName, String subjectName, String subjectID, String startTime, String endTime, String taskDateLimit, List<ClassBean> classBeanList, String resID, String resName, int currentClassPosition, String systemID) {
        this.assignmentID = assignmentID;
        this.assignmentName = assignmentName;
        this.subjectName = subjectName;
        this.subjectID = subjectID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskDateLimit = taskDateLimit;
        this.classBeanList = classBeanList;
        this.resID = resID;
        this.resName = resName;
        this.currentClassPosition = currentClassPosition;
        this.systemID = systemID;

    }

    /**
     * Reads in exactly the order writeToParcel writes: assignmentID, assignmentName, subjectName,
     * subjectID, taskDateLimit, the class list, startTime, endTime, resID, resName, stuID,
     * currentClassPosition, systemID, paperID. Each read consumes the next value, so one swapped
     * or missing read shifts every later field.
     */
    protected PreviewControlBean(Parcel in) {
        assignmentID = in.readString();
        assignmentName = in.readString();
        subjectName = in.readString();
        subjectID = in.readString();
        taskDateLimit = in.readString();
        // Builds a new list of ClassBean from the parcel, or returns null when a null list was
        // written.
        classBeanList = in.createTypedArrayList(ClassBean.CREATOR);
        startTime = in.readString();
        endTime = in.readString();
        resID = in.readString();
        resName = in.readString();
        stuID = in.readString();
        currentClassPosition = in.readInt();
        systemID = in.readString();
        paperID = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel, for example when
     * the bean travels in an Intent or Bundle.
     */
    public static final Creator<PreviewControlBean> CREATOR = new Creator<PreviewControlBean>() {
        @Override
        public PreviewControlBean createFromParcel(Parcel in) {
            return new PreviewControlBean(in);
        }

        @Override
        public PreviewControlBean[] newArray(int size) {
            return new PreviewControlBean[size];
        }
    };

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setTaskDateLimit(String taskDateLimit) {
        this.taskDateLimit = taskDateLimit;
    }

    public String getTaskDateLimit() {
        return taskDateLimit;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }

    public void setClassBeanList(List<ClassBean> classBeanList) {
        this.classBeanList = classBeanList;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResID() {
        return resID;
    }

    public String getResName() {
        return resName;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getStuID() {
        return stuID;
    }

    public void setCurrentClassPosition(int currentClassPosition) {
        this.currentClassPosition = currentClassPosition;
    }

    public int getCurrentClassPosition() {
        return currentClassPosition;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Keeps the same sequence the Parcel constructor reads, with paperID last; any field added
     * here must be read back at the matching position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assignmentID);
        dest.writeString(assignmentName);
        dest.writeString(subjectName);
        dest.writeString(subjectID);
        dest.writeString(taskDateLimit);
        dest.writeTypedList(classBeanList);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(resID);
        dest.writeString(resName);
        dest.writeString(stuID);
        dest.writeInt(currentClassPosition);
        dest.writeString(systemID);
        dest.writeString(paperID);
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getCurrentClassID() {
        return currentClassID;
    }

    public void setCurrentClassID(String currentClassID) {
        this.currentClassID = currentClassID;
    }
}
