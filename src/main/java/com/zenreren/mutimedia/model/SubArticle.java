/*
 * One subtitle line with a start time, an end time and text, read from the JSON keys starttime,
 * endtime and text, and Serializable for Java serialization. The two int getters turn the stored
 * time strings into milliseconds, accepting either a plain number or a string containing a colon.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;

import zenreren.com.learningbaselib.utils.SimpleDateFormatUtils;

public class SubArticle implements Serializable {
    @SerializedName("starttime")
    private String Starttime;
    @SerializedName("endtime")
    private String Endtime;
    @SerializedName("text")
    private String Text;

    public String getStarttime() {
        return Starttime;
    }

    public void setStarttime(String starttime) {
        Starttime = starttime;
    }

    public String getEndtime() {
        return Endtime;
    }

    public void setEndtime(String endtime) {
        Endtime = endtime;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getIntStartTime() {
        // A null or empty start time counts as 0.
        if (TextUtils.isEmpty(getStarttime())) return 0;
        if (getStarttime().contains(":")) {//是否是时间格式
            long time = 0;
            try {
                // A colon routes the string through the shared formatter from
                // SimpleDateFormatUtils; on ParseException the trace is printed and 0 is returned.
                // The parsed epoch millis are cast to int before 28800000 is added, so a parsed
                // value of -28795000 gives 5000.
                time = SimpleDateFormatUtils.getInstance1().parse(getStarttime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
            //加上8小时时区偏移
            return (int) time + 28800000;
        }
        // Without a colon the string is read as a plain number, so "1500" gives 1500;
        // Integer.valueOf throws NumberFormatException for any other text.
        return Integer.valueOf(getStarttime());
    }

    public int getIntEndTime() {
        if (TextUtils.isEmpty(getEndtime())) return 0;
        // Same steps as getIntStartTime, applied to the end time.
        if (getEndtime().contains(":")) {
            long time = 0;
            try {
                time = SimpleDateFormatUtils.getInstance1().parse(getEndtime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
            //加上8小时时区偏移
            return (int) time + 28800000;
        }
        return Integer.valueOf(getEndtime());
    }
}
