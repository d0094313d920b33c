/*
 * Carries a paper's ID and name as an Android Parcelable, so it can pass between components in a
 * Parcel; the two strings are written and read back in one fixed order.
 */
package com.zenreren.ai.test.examination.bean.practice;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperInfo implements Parcelable {

    private String PaperID;
    private String PaperName;

    public PaperInfo () {

    }

    public String getPaperID () { return PaperID; }

    public String getPaperName () { return PaperName; }

    public String toString () { 
        return "PaperInfo{" +
                "PaperID='" + PaperID + '\'' +
                ", PaperName='" + PaperName + '\'' +
                '}';
    }


    /**
     * Must read in the same order writeToParcel writes, ID first and then name; swapping either
     * side mixes up the two values.
     */
    protected PaperInfo (Parcel parcel) {
        PaperID = parcel.readString();
        PaperName = parcel.readString();
    }

    public static final Creator<PaperInfo> CREATOR = new Creator<PaperInfo> () {

        public PaperInfo createFromParcel (Parcel source) {
            return new PaperInfo(source);
        }

        public PaperInfo[] newArray (int size) { return new PaperInfo[size]; }
    };

    public int describeContents () { return 0; }

    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(PaperID);
        dest.writeString(PaperName);
    }

}
