/*
 * A class name and class ID pair that implements Parcelable, so it can be passed through Android
 * parcels. writeToParcel writes the two strings and CREATOR rebuilds the object from a parcel
 * through the protected constructor.
 */
package com.zenreren.teacher.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassBean implements Parcelable {

    private String ClassName;
    private String ClassID;

    public ClassBean(String classID, String className) {
        ClassID = classID;
        ClassName = className;
    }

    /**
     * Reads the name first and then the ID. This must match the order in writeToParcel, even
     * though the public constructor takes the ID first.
     */
    protected ClassBean(Parcel in) {
        ClassName = in.readString();
        ClassID = in.readString();
    }

    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    /**
     * Writes the name first and then the ID. Changing this order without changing the parcel
     * constructor would swap the two fields when the object is read back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ClassName);
        parcel.writeString(ClassID);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
