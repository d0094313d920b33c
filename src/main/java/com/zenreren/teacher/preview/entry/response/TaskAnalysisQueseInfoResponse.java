/*
 * Models a per-kind breakdown of answers to a task: the outer object carries a kind's index, name,
 * score, type codes and a Quess list. Each PaperkAnalysisQues holds AnsPoints, each
 * PaperAnalysisAnsPoint holds AnsClassification groups, and each PaperAnalysisIcation holds the
 * PaperAnalysisStuInfo entries of the students in that group. Apart from getQuesName and the
 * null-to-empty getStuAns, the classes only store and return what their setters or constructors
 * receive; lists are kept and returned by reference, not copied. Only the two lowest levels
 * implement Parcelable, so only a group with its students can be put into a Parcel or Bundle.
 */
package com.zenreren.teacher.preview.entry.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class TaskAnalysisQueseInfoResponse {
    private int KindIndex;
    private String KindName;
    private double KindScore;
    private int KindAnsPointCount;
    private int KindChildCount;
    private String QTypeCode;
    private String sKindName;
    private String QTypeName;
    private String QTypeOtherName;
    private String GenreCode;
    private String GenreName;
    /**
     * Top of the nested chain Quess → AnsPoints → AnsClassification → StuInfo; it stays null until
     * setQuess is called, so callers walking the chain must check each level.
     */
    private List<PaperkAnalysisQues> Quess;

    public int getKindIndex() {
        return KindIndex;
    }

    public void setKindIndex(int kindIndex) {
        KindIndex = kindIndex;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public double getKindScore() {
        return KindScore;
    }

    public void setKindScore(double kindScore) {
        KindScore = kindScore;
    }

    public int getKindAnsPointCount() {
        return KindAnsPointCount;
    }

    public void setKindAnsPointCount(int kindAnsPointCount) {
        KindAnsPointCount = kindAnsPointCount;
    }

    public int getKindChildCount() {
        return KindChildCount;
    }

    public void setKindChildCount(int kindChildCount) {
        KindChildCount = kindChildCount;
    }

    public String getQTypeCode() {
        return QTypeCode;
    }

    public void setQTypeCode(String qTypeCode) {
        QTypeCode = qTypeCode;
    }

    public String getsKindName() {
        return sKindName;
    }

    public void setsKindName(String sKindName) {
        this.sKindName = sKindName;
    }

    public String getQTypeName() {
        return QTypeName;
    }

    public void setQTypeName(String qTypeName) {
        QTypeName = qTypeName;
    }

    public String getQTypeOtherName() {
        return QTypeOtherName;
    }

    public void setQTypeOtherName(String qTypeOtherName) {
        QTypeOtherName = qTypeOtherName;
    }

    public String getGenreCode() {
        return GenreCode;
    }

    public void setGenreCode(String genreCode) {
        GenreCode = genreCode;
    }

    public String getGenreName() {
        return GenreName;
    }

    public void setGenreName(String genreName) {
        GenreName = genreName;
    }

    public List<PaperkAnalysisQues> getQuess() {
        return Quess;
    }

    /**
     * Picks a display title by precedence: QTypeOtherName if non-empty, else GenreName if
     * non-empty, else QTypeName as is, which may itself be null or empty. For example,
     * QTypeOtherName "" with GenreName "X" gives "X".
     */
    public String getQuesName() {

        if (QTypeOtherName != null && !TextUtils.isEmpty(QTypeOtherName)) {
            return QTypeOtherName;

        } else if (GenreName != null && !TextUtils.isEmpty(GenreName)) {
            return GenreName;

        } else {
            return QTypeName;
        }
    }

    public void setQuess(List<PaperkAnalysisQues> quess) {
        Quess = quess;
    }

    /**
     * One student's result inside a classification group. Its only constructor reads from a
     * Parcel, so outside this class and its package, instances come from CREATOR.createFromParcel.
     */
    public static class PaperAnalysisStuInfo implements Parcelable {
        private String StuID;
        private String StuName;
        private double StuScore;
        private int StuAnsState;
        private String StuAns;
        private boolean ISRec;
        private List<SimpleAnswerModel.HWVideoInfoModel> StuAnsUrls;

        /**
         * Reads fields in exactly the order writeToParcel writes them: StuID, StuName, StuScore,
         * StuAnsState, StuAns, StuAnsUrls, ISRec. Reordering, adding or removing a field on only
         * one side shifts every later read and corrupts the object.
         */
        protected PaperAnalysisStuInfo(Parcel in) {
            StuID = in.readString();
            StuName = in.readString();
            StuScore = in.readDouble();
            StuAnsState = in.readInt();
            StuAns = in.readString();
            // Rebuilds the list using HWVideoInfoModel's own CREATOR, so that type must stay
            // Parcelable. A list written as null comes back as null, not as an empty list.
            StuAnsUrls = in.createTypedArrayList(SimpleAnswerModel.HWVideoInfoModel.CREATOR);
            // A Parcel has no boolean slot here; the flag travels as one byte, 1 for true and 0
            // for false, and any non-zero byte reads back as true.
            ISRec = in.readByte() != 0;
        }

        public void setStuAnsUrls(List<SimpleAnswerModel.HWVideoInfoModel> stuAnsUrls) {
            StuAnsUrls = stuAnsUrls;
        }

        public List<SimpleAnswerModel.HWVideoInfoModel> getStuAnsUrls() {
            return StuAnsUrls;
        }

        public String getStuID() {
            return StuID;
        }

        public void setStuID(String stuID) {
            StuID = stuID;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String stuName) {
            StuName = stuName;
        }

        public double getStuScore() {
            return StuScore;
        }

        public void setStuScore(double stuScore) {
            StuScore = stuScore;
        }

        public int getStuAnsState() {
            return StuAnsState;
        }

        public void setStuAnsState(int stuAnsState) {
            StuAnsState = stuAnsState;
        }

        /**
         * Turns a null answer into "" for callers, but the field itself stays null, and
         * writeToParcel sends that null on unchanged.
         */
        public String getStuAns() {

            return StuAns == null ? "" : StuAns;
        }

        public void setStuAns(String stuAns) {
            StuAns = stuAns;
        }

        public boolean isISRec() {
            return ISRec;
        }

        public void setISRec(boolean ISRec) {
            this.ISRec = ISRec;
        }

        /**
         * Zero marks that the flattened form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writing order must mirror the Parcel constructor field for field; the flags argument is
         * not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(StuID);
            dest.writeString(StuName);
            dest.writeDouble(StuScore);
            dest.writeInt(StuAnsState);
            dest.writeString(StuAns);
            dest.writeTypedList(StuAnsUrls);
            dest.writeByte((byte) (ISRec ? 1 : 0));
        }

        /**
         * Android looks up this public static CREATOR to rebuild instances; it is also what
         * PaperAnalysisIcation passes to createTypedArrayList for its StuInfo list.
         */
        public static final Creator<PaperAnalysisStuInfo> CREATOR = new Creator<PaperAnalysisStuInfo>() {
            @Override
            public PaperAnalysisStuInfo createFromParcel(Parcel in) {
                return new PaperAnalysisStuInfo(in);
            }

            @Override
            public PaperAnalysisStuInfo[] newArray(int size) {
                return new PaperAnalysisStuInfo[size];
            }
        };
    }

    /**
     * One classification group under an answer point, with its student count, proportion and score
     * range kept as given, plus the students in it. StuCount is not derived from StuInfo, so the
     * two can differ.
     */
    public static class PaperAnalysisIcation implements Parcelable {
        private String Level;
        private int ScoreState;
        private int StuCount;
        private String Proportion;
        private String ScoreRange;
        private List<PaperAnalysisStuInfo> StuInfo;

        /**
         * Reads Level, ScoreState, StuCount, Proportion, ScoreRange, then StuInfo, the same order
         * writeToParcel uses; any change must be made on both sides.
         */
        protected PaperAnalysisIcation(Parcel in) {
            Level = in.readString();
            ScoreState = in.readInt();
            StuCount = in.readInt();
            Proportion = in.readString();
            ScoreRange = in.readString();
            // Each element is rebuilt through PaperAnalysisStuInfo.CREATOR, so parceling a group
            // also parcels every student and their answer URL lists.
            StuInfo = in.createTypedArrayList(PaperAnalysisStuInfo.CREATOR);
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public int getScoreState() {
            return ScoreState;
        }

        public void setScoreState(int scoreState) {
            ScoreState = scoreState;
        }

        public int getStuCount() {
            return StuCount;
        }

        public void setStuCount(int stuCount) {
            StuCount = stuCount;
        }

        public String getProportion() {
            return Proportion;
        }

        public void setProportion(String proportion) {
            Proportion = proportion;
        }

        public String getScoreRange() {
            return ScoreRange;
        }

        public void setScoreRange(String scoreRange) {
            ScoreRange = scoreRange;
        }

        public List<PaperAnalysisStuInfo> getStuInfo() {
            return StuInfo;
        }

        public void setStuInfo(List<PaperAnalysisStuInfo> stuInfo) {
            StuInfo = stuInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Level);
            dest.writeInt(ScoreState);
            dest.writeInt(StuCount);
            dest.writeString(Proportion);
            dest.writeString(ScoreRange);
            // Writes each student by calling its writeToParcel; a null list is written as null and
            // read back as null.
            dest.writeTypedList(StuInfo);
        }

        /**
         * Used both by Android and by anything rebuilding a list of groups through
         * createTypedArrayList.
         */
        public static final Creator<PaperAnalysisIcation> CREATOR = new Creator<PaperAnalysisIcation>() {
            @Override
            public PaperAnalysisIcation createFromParcel(Parcel in) {
                return new PaperAnalysisIcation(in);
            }

            @Override
            public PaperAnalysisIcation[] newArray(int size) {
                return new PaperAnalysisIcation[size];
            }
        };

    }

    /**
     * One answer point of a question with its score figures and the groups its answers fall into.
     * Unlike the groups it holds, it is not Parcelable, so it cannot be put into a Parcel as a
     * whole.
     */
    public static class PaperAnalysisAnsPoint {
        private int Index;
        private int AnsPointIndex;
        private String QuesAns;
        private double PointScore;
        private double AvgScore;
        /**
         * A separate text field stored next to the numeric AvgScore; neither is computed from the
         * other, so whoever fills them must keep them matching.
         */
        private String sAvgScore;
        private int RECNum;
        private List<PaperAnalysisIcation> AnsClassification;

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public int getAnsPointIndex() {
            return AnsPointIndex;
        }

        public void setAnsPointIndex(int ansPointIndex) {
            AnsPointIndex = ansPointIndex;
        }

        public String getQuesAns() {
            return QuesAns;
        }

        public void setQuesAns(String quesAns) {
            QuesAns = quesAns;
        }

        public double getPointScore() {
            return PointScore;
        }

        public void setPointScore(double pointScore) {
            PointScore = pointScore;
        }

        public double getAvgScore() {
            return AvgScore;
        }

        public void setAvgScore(double avgScore) {
            AvgScore = avgScore;
        }

        public String getsAvgScore() {
            return sAvgScore;
        }

        public void setsAvgScore(String sAvgScore) {
            this.sAvgScore = sAvgScore;
        }

        public int getRECNum() {
            return RECNum;
        }

        public void setRECNum(int RECNum) {
            this.RECNum = RECNum;
        }

        public List<PaperAnalysisIcation> getAnsClassification() {
            return AnsClassification;
        }

        public void setAnsClassification(List<PaperAnalysisIcation> ansClassification) {
            AnsClassification = ansClassification;
        }
    }

    /**
     * One question within the kind, carrying its indexes, score and answer type plus the AnsPoints
     * list. It is not Parcelable; its fields are stored exactly as set.
     */
    public static class PaperkAnalysisQues {
        private String TopicID;
        private int Index;
        private int PaperIndex;
        private double QuesScore;
        private int AnsType;
        private List<PaperAnalysisAnsPoint> AnsPoints;

        public String getTopicID() {
            return TopicID;
        }

        public void setTopicID(String topicID) {
            TopicID = topicID;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public int getPaperIndex() {
            return PaperIndex;
        }

        public void setPaperIndex(int paperIndex) {
            PaperIndex = paperIndex;
        }

        public double getQuesScore() {
            return QuesScore;
        }

        public void setQuesScore(double quesScore) {
            QuesScore = quesScore;
        }

        public int getAnsType() {
            return AnsType;
        }

        public void setAnsType(int ansType) {
            AnsType = ansType;
        }

        public List<PaperAnalysisAnsPoint> getAnsPoints() {
            return AnsPoints;
        }

        public void setAnsPoints(List<PaperAnalysisAnsPoint> ansPoints) {
            AnsPoints = ansPoints;
        }
    }
}
