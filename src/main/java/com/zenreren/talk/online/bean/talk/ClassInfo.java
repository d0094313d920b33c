/*
 * Parcelable holder for a class ID and class name, so the pair can be written to a Parcel and
 * rebuilt from one.
 */
package com.zenreren.talk.online.bean.talk;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassInfo implements Parcelable {
    private String ClassID;
    private String ClassName;

    /**
     * The empty constructor leaves both fields null until the setters are called.
     */
    public ClassInfo(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them, ID then name; changing one order
     * without the other swaps the two values.
     */
    protected ClassInfo(Parcel in) {
        ClassID = in.readString();
        ClassName = in.readString();
    }

    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassName() {
        return ClassName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ClassID);
        parcel.writeString(ClassName);
    }
}
