/*
 * Models one timed sentence of a media resource: its IDs, start time and length as strings,
 * English and Chinese text in HTML and plain forms, and the student's answer, score and per-word
 * results. It implements Parcelable so Android can pack it into a Parcel, but only eleven fields
 * are carried that way. getIntStartTime, getIntTimeLength and getIntEndTime turn the timing
 * strings into ints, and getEtext returns trimmed text. isOpend, playIndex and localAudioPath hold
 * local state that is never written to a Parcel.
 */
package com.zenreren.englishtrain.model.sources;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenreren.englishtrain.ui.speech.audio.train.bean.WordResultBean;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import zenreren.com.learningbaselib.utils.SimpleDateFormatUtils;

public class VideoTrasinSyn implements Parcelable {


    //是否处于展开/播放状态
    private boolean isOpend;

    //音频下载到本地的 path
    private String localAudioPath = "";
    /**
     * playIndex and localAudioPath have initializers, so they are 0 and "" even in objects built
     * from a Parcel, because field initializers run before the constructor body.
     */
    private int playIndex = 0;
    /*关联ID*/
    private String SenID;
    private String OrgID;
    private String TraID;
    /*开始时间*/
    private String Starttime;
    /*时间长度*/
    private String Timelength;
    /*Html英文*/
    private String Ehtml;
    /*Html中文*/
    private String Chtml;
    /*Txt英文*/
    private String Etext;
    /*Txt中文*/
    private String Ctext;
    //学生的作答内容
    private String StuAnswer;
    private int StuScore;   //学生得分


    private List<WordResultBean> StuAnswerWordList;


    private int Fluent;                  //流利度
    private int Accuracy;               //准确度
    private int Completion;              //完整度
    private int Rhythm;                  //节奏


    public VideoTrasinSyn() {

    }

    /**
     * Reads ten strings and then one int in exactly the order writeToParcel writes them; adding or
     * reordering a field in one method but not the other shifts every later read. Fields not read
     * here, such as StuAnswerWordList, Fluent, Accuracy, Completion, Rhythm and isOpend, come back
     * as null, 0 or false.
     */
    public VideoTrasinSyn(Parcel in) {
        SenID = in.readString();
        OrgID = in.readString();
        TraID = in.readString();
        Starttime = in.readString();
        Timelength = in.readString();
        Ehtml = in.readString();
        Chtml = in.readString();
        Etext = in.readString();
        Ctext = in.readString();
        StuAnswer = in.readString();
        StuScore = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the given size filled with null.
     */
    public static final Creator<VideoTrasinSyn> CREATOR = new Creator<VideoTrasinSyn>() {
        @Override
        public VideoTrasinSyn createFromParcel(Parcel in) {
            return new VideoTrasinSyn(in);
        }

        @Override
        public VideoTrasinSyn[] newArray(int size) {
            return new VideoTrasinSyn[size];
        }
    };

    public List<WordResultBean> getStuAnswerWordList() {
        return StuAnswerWordList;
    }

    public void setStuAnswerWordList(List<WordResultBean> stuAnswerWordList) {
        StuAnswerWordList = stuAnswerWordList;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getSenID() {
        return SenID;
    }

    public void setSenID(String senID) {
        SenID = senID;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getTraID() {
        return TraID;
    }

    public void setTraID(String traID) {
        TraID = traID;
    }

    public String getStarttime() {
        return Starttime;
    }

    public void setStarttime(String starttime) {
        Starttime = starttime;
    }

    public String getTimelength() {
        return Timelength;
    }

    public void setTimelength(String timelength) {
        Timelength = timelength;
    }

    public String getEhtml() {
        return Ehtml;
    }

    public void setEhtml(String ehtml) {
        Ehtml = ehtml;
    }

    public String getChtml() {
        return Chtml;
    }

    public void setChtml(String chtml) {
        Chtml = chtml;
    }

    public String getEtext() {
        // Returns "" for a null Etext and the trimmed text otherwise, so callers need no null
        // check; setEtext stores the raw value and writeToParcel writes it untrimmed.
        return Etext == null ? "" : Etext.trim();
    }

    public void setEtext(String etext) {
        Etext = etext;
    }

    public String getCtext() {
        return Ctext;
    }

    public void setCtext(String ctext) {
        Ctext = ctext;
    }

    public String getStuAnswer() {
        return StuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        StuAnswer = stuAnswer;
    }

    public int getStuScore() {
        return StuScore;
    }

    public void setStuScore(int stuScore) {
        StuScore = stuScore;
    }

    public int getFluent() {
        return Fluent;
    }

    public void setFluent(int fluent) {
        Fluent = fluent;
    }

    public int getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(int accuracy) {
        Accuracy = accuracy;
    }

    public int getCompletion() {
        return Completion;
    }

    public void setCompletion(int completion) {
        Completion = completion;
    }

    public int getRhythm() {
        return Rhythm;
    }

    public void setRhythm(int rhythm) {
        Rhythm = rhythm;
    }


    public boolean isOpend() {
        return isOpend;
    }

    public void setOpend(boolean opend) {
        isOpend = opend;
    }

    /**
     * 时间长度的int值
     */
    public int getIntTimeLength() {
        // Empty or null text gives 0. Whole numbers parse directly; text such as "2.7" fails
        // Integer.valueOf, is parsed as a float and truncated toward zero to 2. Text that is not a
        // number at all makes Float.valueOf throw a NumberFormatException out of this method.
        if (TextUtils.isEmpty(getTimelength())) {
            return 0;
        } else {
            try {
                return Integer.valueOf(getTimelength());
            } catch (NumberFormatException exception) {
                return (int) Float.valueOf(getTimelength()).floatValue();
            }
        }
    }

    /**
     * 开始时间的int值
     */
    public int getIntStartTime() {
        if (TextUtils.isEmpty(getStarttime())) {
            return 0;
        } else {
            // A dot selects the date branch: SimpleDateFormatUtils parses the string into a Date,
            // and a parse failure is printed and yields 0. Without a dot the string must be a
            // plain integer, so "1500" gives 1500, and anything else makes Integer.valueOf throw a
            // NumberFormatException.
            if (getStarttime().contains(".")) {
                Date date;
                try {
                    date = SimpleDateFormatUtils.getInstance().parse(getStarttime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
                // 加上 8 小时的时区偏移
                return (int) date.getTime() + 28800000;
            } else {
                return Integer.valueOf(getStarttime());
            }
        }
    }

    /**
     * 结束时间的int值
     */
    public int getIntEndTime() {
        // Adds the two parsed values with no unit conversion; for example, start "1500" and length
        // "2.7" give 1500 + 2 = 1502.
        return getIntStartTime() + getIntTimeLength();
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SenID);
        dest.writeString(OrgID);
        dest.writeString(TraID);
        dest.writeString(Starttime);
        dest.writeString(Timelength);
        dest.writeString(Ehtml);
        dest.writeString(Chtml);
        dest.writeString(Etext);
        dest.writeString(Ctext);
        dest.writeString(StuAnswer);
        dest.writeInt(StuScore);
    }
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
