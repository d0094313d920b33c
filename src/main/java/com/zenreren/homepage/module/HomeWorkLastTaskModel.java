/*
 * Holds one homework assignment record: IDs, name, publishing teacher, icon, class, end time and
 * test stage. Every getter returns its field directly except getEndDate, which trims the time
 * string.
 */
package com.zenreren.homepage.module;

import com.zenreren.znbkk.base.utils.soundUtils.TextUtils;

public class HomeWorkLastTaskModel {

    private String AssignmentID;
    private String AssignmentName;
    private String PubTchName;
    private String IconUrl;
    private String EndTime;
    private String ClassID;
    private int TestStage;

    public String getAssignmentID() {
        return AssignmentID;
    }

    public String getAssignmentName() {
        return AssignmentName;
    }

    public String getPubTechName() {
        return PubTchName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    /**
     * Empty input gives "", under 11 characters returns whole, and otherwise it returns the first
     * 11 characters, matching the AI exam end-time getter.
     */
    public String getEndDate() {
        if (TextUtils.isEmpty(EndTime)) return "";
        if (EndTime.length() < 11) return EndTime;
        return EndTime.substring(0, 11);
    }

    public int getTestStage() {
        return TestStage;
    }

    public String getClassID() {
        return ClassID;
    }
}
