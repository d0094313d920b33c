/*
 * A read-only reservation result that can be passed between Android components as a Parcelable.
 * writeToParcel writes the five strings in a fixed order, and the Parcel constructor reads them
 * back in the same order. Within this class, only the Parcel constructor assigns the fields; the
 * no-argument constructor leaves them all null.
 */
package com.zenreren.ai.test.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约成功的结果：考场、地址、开放日期与时间段
 */
public class OrderOk implements Parcelable {

    private String ExamRoomName;
    private String RoomAddress;
    private String OpenDate;
    private String OpenBeginTime;
    private String OpenEndTime;

    public OrderOk() {
    }

    /**
     * The read order must match writeToParcel exactly. Swapping two reads would, for example, put
     * the address into the room name, and no error would be raised.
     */
    protected OrderOk(Parcel in) {
        ExamRoomName = in.readString();
        RoomAddress = in.readString();
        OpenDate = in.readString();
        OpenBeginTime = in.readString();
        OpenEndTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel.
     */
    public static final Creator<OrderOk> CREATOR = new Creator<OrderOk>() {
        @Override
        public OrderOk createFromParcel(Parcel in) {
            return new OrderOk(in);
        }

        @Override
        public OrderOk[] newArray(int size) {
            return new OrderOk[size];
        }
    };

    public String getExamRoomName() {
        return ExamRoomName;
    }

    public String getRoomAddress() {
        return RoomAddress;
    }

    public String getOpenDate() {
        return OpenDate;
    }

    public String getOpenBeginTime() {
        return OpenBeginTime;
    }

    public String getOpenEndTime() {
        return OpenEndTime;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ExamRoomName);
        dest.writeString(RoomAddress);
        dest.writeString(OpenDate);
        dest.writeString(OpenBeginTime);
        dest.writeString(OpenEndTime);
    }
}
