package com.zenreren.englishtrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;

import java.util.List;

/**
 * Records one training session: plan, user, class and resource identity, study and train modes,
 * time, level, score, media length, repeat count, progress, term, speed, totals, start and end
 * times, source, four sub-scores and a VideoTrasinSyn list. It implements Parcelable:
 * writeToParcel and the Parcel constructor move twenty-two values in one fixed order, and CREATOR
 * calls that constructor. The four sub-scores and the VideoTrasinSyn list are not in the Parcel,
 * so a rebuilt copy has them at 0 and null.
 */
public class TrainRecord implements Parcelable {
    //计划id
    private String PlanID;

    //用户id
    private String UserID;

    //班级id
    private String ClassID;

    //资源id
    private String ResCode;
    //资源类型
    private String ResType;

    //资源名称
    private String ResName;

    //资源媒体路径
    private String ResMediaPath;

    //学习方式
    private int StudyMode;
    /**
     * Parceled right after StudyMode; both are ints with no range check here.
     */
    private int TrainMode;

    //字面含义：训练时间（单位s）
    private int StudyTime;

    //训练等级
    private int TrainLevel;

    //训练分数（评测分数）
    private int Score;

    //资源的媒体时间长度
    private int ResMediaLength;

    //复读次数（<=2:表示初次跟读；>2：表示非初次跟读）
    private int Repeat = 2;

    //视频进度（单位s）
    private int LastProgress;

    //操作：1-作为完成度条件，0-作为下一步按钮可用的条件
    private String Operate;

    //当前训练的句子:从1开始
    private String Term;

    //字面含义：语速值(-6到6，默认为0)
    private int Speed;

    ///总计句数
    private int TotalCount;

    //开始时间
    private String StartTime;
    //结束时间
    private String EndTime;

    //数据来源方:1-平台；2-IPAD
    private String Source;

    /**
     * These four sub-score ints have only setters and getters; they default to 0 and are left out
     * of both writeToParcel and the Parcel constructor.
     */
    private int Fluent;
    private int Accuracy;
    private int Completion;
    private int Rhythm;

    /**
     * The list is held by reference and not parceled, so it is lost when the record crosses a
     * Parcel; the getter returns null until it is set.
     */
    private List<VideoTrasinSyn> StuAnswerTrainRecordList;

    /**
     * No-arg constructor: Repeat starts at 2, and every other field starts at null or 0.
     */
    public TrainRecord() {
    }

    /**
     * Reads in the exact order writeToParcel writes: seven Strings, eight ints, two Strings, two
     * ints, then three Strings. A mismatch shifts every later value and can put ints into String
     * slots.
     */
    public TrainRecord(Parcel in) {
        PlanID = in.readString();
        UserID = in.readString();
        ClassID = in.readString();
        ResCode = in.readString();
        ResType = in.readString();
        ResName = in.readString();
        ResMediaPath = in.readString();
        StudyMode = in.readInt();
        TrainMode = in.readInt();
        StudyTime = in.readInt();
        TrainLevel = in.readInt();
        Score = in.readInt();
        ResMediaLength = in.readInt();
        // Overwrites the default of 2 with whatever value was written, so the initializer matters
        // only for objects built with the no-arg constructor.
        Repeat = in.readInt();
        LastProgress = in.readInt();
        Operate = in.readString();
        Term = in.readString();
        Speed = in.readInt();
        TotalCount = in.readInt();
        StartTime = in.readString();
        EndTime = in.readString();
        Source = in.readString();
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getResMediaPath() {
        return ResMediaPath;
    }

    public void setResMediaPath(String resMediaPath) {
        ResMediaPath = resMediaPath;
    }

    public int getStudyMode() {
        return StudyMode;
    }

    public void setStudyMode(int studyMode) {
        StudyMode = studyMode;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    public int getTrainLevel() {
        return TrainLevel;
    }

    /**
     * Stores a plain int; this field shares its name with the TrainLevel model class but holds no
     * TrainLevel object.
     */
    public void setTrainLevel(int trainLevel) {
        TrainLevel = trainLevel;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }


    public int getRepeat() {
        return Repeat;
    }

    public void setRepeat(int repeat) {
        Repeat = repeat;
    }

    public int getLastProgress() {
        return LastProgress;
    }

    public void setLastProgress(int lastProgress) {
        LastProgress = lastProgress;
    }

    public String getOperate() {
        return Operate;
    }

    /**
     * Stored as a String, so compare it with "1" or "0" rather than with ints.
     */
    public void setOperate(String operate) {
        Operate = operate;
    }

    public String getTerm() {
        return Term;
    }

    /**
     * Stored as a String, so any numeric use needs the caller to parse it.
     */
    public void setTerm(String term) {
        Term = term;
    }

    public int getSpeed() {
        return Speed;
    }

    /**
     * There is no clamping here; a value outside -6 to 6 is stored as given.
     */
    public void setSpeed(int speed) {
        Speed = speed;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<VideoTrasinSyn> getStuAnswerTrainRecordList() {
        return StuAnswerTrainRecordList;
    }

    public void setStuAnswerTrainRecordList(List<VideoTrasinSyn> stuAnswerTrainRecordList) {
        StuAnswerTrainRecordList = stuAnswerTrainRecordList;
    }

    public int getResMediaLength() {
        return ResMediaLength;
    }

    public void setResMediaLength(int resMediaLength) {
        ResMediaLength = resMediaLength;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getTrainMode() {
        return TrainMode;
    }

    public void setTrainMode(int trainMode) {
        TrainMode = trainMode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setFluent(int fluent) {
        Fluent = fluent;
    }

    public void setAccuracy(int accuracy) {
        Accuracy = accuracy;
    }

    public void setCompletion(int completion) {
        Completion = completion;
    }

    public void setRhythm(int rhythm) {
        Rhythm = rhythm;
    }

    public int getFluent() {
        return Fluent;
    }

    public int getAccuracy() {

        return Accuracy;
    }

    public int getCompletion() {
        return Completion;
    }

    public int getRhythm() {
        return Rhythm;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special-content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout that the constructor reads back; any new parceled field must go at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PlanID);
        dest.writeString(UserID);
        dest.writeString(ClassID);
        dest.writeString(ResCode);
        dest.writeString(ResType);
        dest.writeString(ResName);
        dest.writeString(ResMediaPath);
        dest.writeInt(StudyMode);
        dest.writeInt(TrainMode);
        dest.writeInt(StudyTime);
        dest.writeInt(TrainLevel);
        dest.writeInt(Score);
        dest.writeInt(ResMediaLength);
        dest.writeInt(Repeat);
        dest.writeInt(LastProgress);
        dest.writeString(Operate);
        dest.writeString(Term);
        dest.writeInt(Speed);
        dest.writeInt(TotalCount);
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        // Source is the last value written; the sub-scores and the answer list are not written at
        // all.
        dest.writeString(Source);
    }

    /**
     * Android looks up this static CREATOR to rebuild TrainRecord objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TrainRecord> CREATOR = new Parcelable.Creator<TrainRecord>() {
        @Override
        public TrainRecord createFromParcel(Parcel in) {
            return new TrainRecord(in);
        }

        @Override
        public TrainRecord[] newArray(int size) {
            return new TrainRecord[size];
        }
    };
}
