/*
 * One bookable exam-room slot, shown as a list row of item type 1. The getters turn the raw room,
 * date and time strings into display text, and missing values become empty text rather than
 * "null".
 */
package com.zenreren.ai.test.student.bean.intellect;

import android.text.TextUtils;

import com.zenreren.ai.test.student.ui.adapter.IIntellect;

/**
 * 一个可预约的考场时间段（智能推荐或按日期、时间段查到的）
 */
public class IntellectAppointment implements IIntellect {

    private String ExamRoomID;
    private String ExamRoomName;
    private String RoomAddress;
    private String OpenDate;
    private String OpenBeginTime;
    private String OpenEndTime;
    /**
     * 剩余座位
     */
    private int SurplusSeat;

    @Override
    public int getItemType() {
        // A constant 1 marks every instance of this class to code that switches on getItemType.
        return 1;
    }

    public String getPlaceId() {
        return ExamRoomID;
    }

    /**
     * 考场名（地址）
     */
    public String getPlace() {
        String name = ExamRoomName == null ? "" : ExamRoomName;
        // Example: name "A" with an empty address gives "A". A null name with address "B" gives
        // "（B）".
        return TextUtils.isEmpty(RoomAddress) ? name : name + "（" + RoomAddress + "）";
    }

    public String getOpenDate() {
        return OpenDate;
    }

    /**
     * 日期与时间段，如 "2024.03.01 08:00-09:30"
     */
    public String getDuration_() {
        // Each dash in OpenDate becomes a dot. Null parts still leave the separators, so all-null
        // fields give " -".
        String date = OpenDate == null ? "" : OpenDate.replaceAll("-", ".");
        return date + " " + shortTime(OpenBeginTime) + "-" + shortTime(OpenEndTime);
    }

    public int getSurplusSeat() {
        return SurplusSeat;
    }

    /**
     * Drops the seconds only when the sixth character is a colon. "8:30:00" stays unchanged,
     * because its colon at index 5 is missing (index 5 is '0').
     */
    private static String shortTime(String time) {
        if (time == null) {
            return "";
        }
        // "08:30:00" → "08:30"
        return time.length() > 5 && time.charAt(5) == ':' ? time.substring(0, 5) : time;
    }
}
