/*
 * Parcelable holder for the state of one managed assignment. It holds the assignment, subject and
 * resource IDs and names, a date limit, start and end times, the class list with a current
 * position and ID, and a paper ID. It can travel between components in an Intent or Bundle, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 * HomeworkManager keeps one instance in a static field.
 */
package com.zenreren.teacher.homework.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenreren.teacher.entry.ClassBean;

import java.util.List;

public class HomeworkControlBean implements Parcelable {

    @Override
    public String toString() {
        // The class list is included through its own toString; currentClassID and paperID are not
        // part of the output.
        return "HomeworkControlBean{" +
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
                ", currentClassPosition=" + currentClassPosition +
                '}';
    }


    private String assignmentID;
    private String assignmentName;
    private String subjectName;

    private String subjectID;

    private String taskDateLimit;
    private List<ClassBean> classBeanList;
    private String startTime;
    private String endTime;
    private String resID;
    private String resName;
    /**
     * Kept exactly as given; nothing here checks it against the size of classBeanList.
     */
    private int currentClassPosition;

    private String currentClassID;

    private String paperID;

    /**
     * Leaves every field at its default: null strings, a null list and position 0.
     */
    public HomeworkControlBean() {

    }

    /**
     * Sets every field except currentClassID and paperID, which stay null until their setters run;
     * dateLimit is stored as taskDateLimit, and the list is kept by reference, not copied.
     */
    public HomeworkControlBean(String assignmentID, String assignmentName, String subjectName, String subjectID, String startTime, String endTime, String dateLimit, List<ClassBean> classBeans, String resID, String resName, int currentPos) {
        this.assignmentID = assignmentID;
        this.assignmentName = assignmentName;
        this.subjectName = subjectName;
        this.subjectID = subjectID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskDateLimit = dateLimit;
        this.classBeanList = classBeans;
        this.resID = resID;
        this.resName = resName;
        this.currentClassPosition = currentPos;

    }


    /**
     * Reads must follow writeToParcel exactly: five strings, the class list, four strings, then
     * the int, then two strings. Any change in order or count shifts every later field.
     */
    protected HomeworkControlBean(Parcel in) {
        assignmentID = in.readString();
        assignmentName = in.readString();
        subjectName = in.readString();
        subjectID = in.readString();
        taskDateLimit = in.readString();
        // writeTypedList writes a null list as -1, which createTypedArrayList reads back as null,
        // so an unset list comes back null; ClassBean.CREATOR rebuilds each entry.
        classBeanList = in.createTypedArrayList(ClassBean.CREATOR);

        startTime = in.readString();
        endTime = in.readString();
        resID = in.readString();
        resName = in.readString();

        // The int sits between the string groups, so readInt must run at exactly this point.
        currentClassPosition = in.readInt();
        currentClassID = in.readString();
        paperID = in.readString();
    }

    /**
     * Android looks up this static CREATOR when unparceling, for example from getParcelableExtra;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<HomeworkControlBean> CREATOR = new Creator<HomeworkControlBean>() {
        @Override
        public HomeworkControlBean createFromParcel(Parcel in) {
            return new HomeworkControlBean(in);
        }

        @Override
        public HomeworkControlBean[] newArray(int size) {
            return new HomeworkControlBean[size];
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

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setCurrentClassPosition(int currentClassPosition) {
        this.currentClassPosition = currentClassPosition;
    }

    public int getCurrentClassPosition() {
        return currentClassPosition;
    }

    public String getCurrentClassID() {
        return currentClassID;
    }

    public void setCurrentClassID(String currentClassID) {
        this.currentClassID = currentClassID;
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding a field means
        // appending a write here and a read at the same position there.
        dest.writeString(assignmentID);
        dest.writeString(assignmentName);
        dest.writeString(subjectName);
        dest.writeString(subjectID);
        dest.writeString(taskDateLimit);
        // Each ClassBean is written through its own writeToParcel, so ClassBean must implement
        // Parcelable.
        dest.writeTypedList(classBeanList);

        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(resID);
        dest.writeString(resName);

        dest.writeInt(currentClassPosition);
        dest.writeString(currentClassID);
        dest.writeString(paperID);
    }
}
