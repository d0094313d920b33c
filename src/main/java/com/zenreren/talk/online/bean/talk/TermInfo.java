/*
 * Parcelable record of a term label, start and end date strings, and a school ID, filled through
 * setters or rebuilt from a Parcel.
 */
package com.zenreren.talk.online.bean.talk;

import android.os.Parcel;
import android.os.Parcelable;

public class TermInfo implements Parcelable {
    /**
     * This field shares the class's name. In expressions inside the class, TermInfo means this
     * String, while in type positions such as new TermInfo(in) or Creator<TermInfo> it names the
     * class.
     */
    private String TermInfo;
    private String StartDate;
    private String EndDate;
    private String SchoolID;

    public String getTermInfo() {
        return TermInfo;
    }

    public void setTermInfo(String termInfo) {
        TermInfo = termInfo;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    /**
     * Leaves every field null until it is set.
     */
    public TermInfo(){

    }

    /**
     * Reads the four strings in the order writeToParcel writes them: term, start, end, school.
     */
    protected TermInfo(Parcel in) {
        TermInfo = in.readString();
        StartDate = in.readString();
        EndDate = in.readString();
        SchoolID = in.readString();
    }

    public static final Creator<TermInfo> CREATOR = new Creator<TermInfo>() {
        @Override
        public TermInfo createFromParcel(Parcel in) {
            return new TermInfo(in);
        }

        @Override
        public TermInfo[] newArray(int size) {
            return new TermInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(TermInfo);
        parcel.writeString(StartDate);
        parcel.writeString(EndDate);
        parcel.writeString(SchoolID);
    }
}
