/*
 * Parcelable record of one student's ID, name, image string, two counts and a score held both as a
 * float and as a separate string. Instances are built from a Parcel by CREATOR, then read or
 * changed through the setters. writeToParcel writes the same seven values in the same order the
 * constructor reads them.
 */
package com.zenreren.talk.online.bean.talk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生信息实体类
 */
public class TalkStuInfo implements Parcelable {

    private String UserID;
    private String UserName;
    private String UserImg;
    private int ThemeNum;
    private int ReplyNum;
    private float StuScore;
    /**
     * Kept apart from StuScore and parceled on its own; nothing here derives one from the other.
     */
    private String sStuScore;

    /**
     * This is the only constructor and it is protected, so outside this package and its subclasses
     * new objects come only from CREATOR.
     */
    protected TalkStuInfo(Parcel in) {
        UserID = in.readString();
        UserName = in.readString();
        UserImg = in.readString();
        ThemeNum = in.readInt();
        ReplyNum = in.readInt();
        StuScore = in.readFloat();
        sStuScore = in.readString();
    }

    public static final Creator<TalkStuInfo> CREATOR = new Creator<TalkStuInfo>() {
        @Override
        public TalkStuInfo createFromParcel(Parcel in) {
            return new TalkStuInfo(in);
        }

        @Override
        public TalkStuInfo[] newArray(int size) {
            return new TalkStuInfo[size];
        }
    };

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public int getThemeNum() {
        return ThemeNum;
    }

    public void setThemeNum(int themeNum) {
        ThemeNum = themeNum;
    }

    public int getReplyNum() {
        return ReplyNum;
    }

    public void setReplyNum(int replyNum) {
        ReplyNum = replyNum;
    }

    public float getStuScore() {
        return StuScore;
    }

    public void setStuScore(float stuScore) {
        StuScore = stuScore;
    }

    public String getsStuScore() {
        return sStuScore;
    }

    public void setsStuScore(String sStuScore) {
        this.sStuScore = sStuScore;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay String, String, String, int, int, float, String to match the
        // constructor. A Parcel carries no field names, so a mismatch reads back shifted or wrong
        // values.
        dest.writeString(UserID);
        dest.writeString(UserName);
        dest.writeString(UserImg);
        dest.writeInt(ThemeNum);
        dest.writeInt(ReplyNum);
        dest.writeFloat(StuScore);
        dest.writeString(sStuScore);
    }
}
