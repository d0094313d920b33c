/*
 * Maps a named English exam level to a one-letter learning page ID, falling back to the current
 * user's stored study level.
 */
package com.zenreren.mutimedia.helper;

import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;

public class LearnIngPareUtils {

    /**
     * 通过主业转换
     */
    public static String getLearnPageID(String major) {
        // major must be non-null, because a switch on a null String throws NullPointerException
        // before any case is tested.
        Log.e("eeee", "LearnIngPareUtils:" + major);
        String ID = null;
        switch (major) {
            case "高职英语A级":
                ID = "E";
                break;
            case "高职英语B级":
                ID = "D";
                break;

            case "英语专业八级":
                ID = "I";
                break;
            case "英语专业四级":
                ID = "H";
                break;
            case "大学英语六级":
                ID = "G";
                break;
            case "大学英语四级":
                ID = "F";
                break;

            // Any name other than the six exact strings above, including one with extra spaces,
            // returns CurrentUser.StudyLevel.
            default:
                ID = CurrentUser.StudyLevel;
                break;
        }
        return ID;

    }


}
