/*
 * Holds one class's marking statistics for a task as a plain mutable data object. It carries
 * class-wide scores and student counts, and four score bands (Excellent, Good, Commonly, Range),
 * each with a count, range text, rate, string rate and ChartStuInfo list. It also holds a
 * per-student TaskMarkStatisticsStuInfo list. No method computes or checks anything; each accessor
 * only reads or writes one field, so whoever fills the object must keep counts, rates, string
 * copies and lists consistent.
 */
package com.zenreren.teacher.preview.entry.param;

import java.util.List;

/**
 * Field names start with a capital or an "s", while accessors follow bean naming (getTotalScore,
 * getsTotalScore, isOpenCheating). Code that maps by field name and code that maps by bean
 * property therefore see different keys, and renaming either side changes only that view.
 */
public class TaskMarkStatisticsClassInfo {

    /**
     * Each score is kept twice, as a double and as an s-prefixed String; they are separate fields
     * and setting one never updates the other.
     */
    private double TotalScore;
    private String sTotalScore;

    private double AvgScore;
    private String sAvgScore;

    private double HighestScore;
    private String sHighestScore;

    /**
     * Both counts are plain ints defaulting to 0. Nothing here requires SubmitStuCount to be at
     * most TotalStuCount, or the band counts to add up to either of them.
     */
    private int TotalStuCount;
    private int SubmitStuCount;

    /**
     * Fields for the Excellent band; Good, Commonly and Range repeat the same shape of count,
     * range text, rate and string rate. The range is free text whose format is not set here, and
     * the rate is stored as given rather than derived from the count.
     */
    private int ExcellentCount;
    private String ExcellentRange;
    private double ExcellentRate;

    private String sExcellentRate;

    private int GoodCount;
    private String GoodRange;

    private double GoodRate;

    private String sGoodRate;

    private int CommonlyCount;
    private String CommonlyRange;

    private double CommonlyRate;
    private String sCommonlyRate;

    /**
     * RangeRange is the range text of the band named Range, following the same pattern as
     * ExcellentRange.
     */
    private int RangeCount;
    private String RangeRange;

    private double RangeRate;
    private String sRangeRate;

    /**
     * The four band lists hold ChartStuInfo rows. Nothing ties a list's size to its band count,
     * and each list is null until set.
     */
    private List<ChartStuInfo> ExcellentStuList;
    private List<ChartStuInfo> GoodStuList;
    private List<ChartStuInfo> CommonlyStuList;
    private List<ChartStuInfo> RangeStuList;

    /**
     * The field named List has the same simple name as the imported java.util.List. Java reads the
     * name as this field in expressions and as the type in type positions; the accessors write the
     * type as java.util.List.
     */
    private List<TaskMarkStatisticsStuInfo> List;

    /**
     * All class IDs sit in one String; its separator or format is not defined in this class.
     */
    private String ClassIDs;

    /**
     * Primitive flag defaulting to false; its bean property is openCheating because the accessors
     * are isOpenCheating and setOpenCheating.
     */
    private boolean IsOpenCheating;

    /**
     * Returns the stored list itself, not a copy, so a caller who changes it changes this object;
     * the other list getters share this behaviour.
     */
    public List<ChartStuInfo> getExcellentStuList() {
        return ExcellentStuList;
    }

    /**
     * Stores the reference given, including null; later changes to the caller's list show up here.
     */
    public void setExcellentStuList(List<ChartStuInfo> excellentStuList) {
        ExcellentStuList = excellentStuList;
    }

    public List<ChartStuInfo> getGoodStuList() {
        return GoodStuList;
    }

    public void setGoodStuList(List<ChartStuInfo> goodStuList) {
        GoodStuList = goodStuList;
    }

    public List<ChartStuInfo> getCommonlyStuList() {
        return CommonlyStuList;
    }

    public void setCommonlyStuList(List<ChartStuInfo> commonlyStuList) {
        CommonlyStuList = commonlyStuList;
    }

    public List<ChartStuInfo> getRangeStuList() {
        return RangeStuList;
    }

    public void setRangeStuList(List<ChartStuInfo> rangeStuList) {
        RangeStuList = rangeStuList;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    /**
     * The extra s in getsTotalScore and the other s-prefixed accessors comes from field names like
     * sTotalScore; search for these exact names when renaming.
     */
    public String getsTotalScore() {
        return sTotalScore;
    }

    public void setsTotalScore(String sTotalScore) {
        this.sTotalScore = sTotalScore;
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

    public double getHighestScore() {
        return HighestScore;
    }

    public void setHighestScore(double highestScore) {
        HighestScore = highestScore;
    }

    public String getsHighestScore() {
        return sHighestScore;
    }

    public void setsHighestScore(String sHighestScore) {
        this.sHighestScore = sHighestScore;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public void setTotalStuCount(int totalStuCount) {
        TotalStuCount = totalStuCount;
    }

    public int getSubmitStuCount() {
        return SubmitStuCount;
    }

    public void setSubmitStuCount(int submitStuCount) {
        SubmitStuCount = submitStuCount;
    }

    public int getExcellentCount() {
        return ExcellentCount;
    }

    public void setExcellentCount(int excellentCount) {
        ExcellentCount = excellentCount;
    }

    public String getExcellentRange() {
        return ExcellentRange;
    }

    public void setExcellentRange(String excellentRange) {
        ExcellentRange = excellentRange;
    }

    /**
     * The rate's scale is not fixed in this class, and sExcellentRate holds its String form
     * separately with no conversion between them.
     */
    public double getExcellentRate() {
        return ExcellentRate;
    }

    public void setExcellentRate(double excellentRate) {
        ExcellentRate = excellentRate;
    }

    public String getsExcellentRate() {
        return sExcellentRate;
    }

    public void setsExcellentRate(String sExcellentRate) {
        this.sExcellentRate = sExcellentRate;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public String getGoodRange() {
        return GoodRange;
    }

    public void setGoodRange(String goodRange) {
        GoodRange = goodRange;
    }

    public double getGoodRate() {
        return GoodRate;
    }

    public void setGoodRate(double goodRate) {
        GoodRate = goodRate;
    }

    public String getsGoodRate() {
        return sGoodRate;
    }

    public void setsGoodRate(String sGoodRate) {
        this.sGoodRate = sGoodRate;
    }

    public int getCommonlyCount() {
        return CommonlyCount;
    }

    public void setCommonlyCount(int commonlyCount) {
        CommonlyCount = commonlyCount;
    }

    public String getCommonlyRange() {
        return CommonlyRange;
    }

    public void setCommonlyRange(String commonlyRange) {
        CommonlyRange = commonlyRange;
    }

    public double getCommonlyRate() {
        return CommonlyRate;
    }

    public void setCommonlyRate(double commonlyRate) {
        CommonlyRate = commonlyRate;
    }

    public String getsCommonlyRate() {
        return sCommonlyRate;
    }

    public void setsCommonlyRate(String sCommonlyRate) {
        this.sCommonlyRate = sCommonlyRate;
    }

    public int getRangeCount() {
        return RangeCount;
    }

    public void setRangeCount(int rangeCount) {
        RangeCount = rangeCount;
    }

    public String getRangeRange() {
        return RangeRange;
    }

    public void setRangeRange(String rangeRange) {
        RangeRange = rangeRange;
    }

    public double getRangeRate() {
        return RangeRate;
    }

    public void setRangeRate(double rangeRate) {
        RangeRate = rangeRate;
    }

    public String getsRangeRate() {
        return sRangeRate;
    }

    public void setsRangeRate(String sRangeRate) {
        this.sRangeRate = sRangeRate;
    }

    /**
     * Returns the per-student rows as stored; null until setList is called.
     */
    public java.util.List<TaskMarkStatisticsStuInfo> getList() {
        return List;
    }

    public void setList(java.util.List<TaskMarkStatisticsStuInfo> list) {
        List = list;
    }

    public String getClassIDs() {
        return ClassIDs;
    }

    public void setClassIDs(String classIDs) {
        ClassIDs = classIDs;
    }

    /**
     * Only reports the stored class-level flag; it does not look at any student's CheatingOrNot.
     */
    public boolean isOpenCheating() {
        return IsOpenCheating;
    }

    public void setOpenCheating(boolean openCheating) {
        IsOpenCheating = openCheating;
    }

    /**
     * One student's row in the per-class statistics list, holding identity, submission state, time
     * values and score fields. Like the outer class, it only stores values and its accessors do no
     * checks.
     */
    public static class TaskMarkStatisticsStuInfo {

        private String ClassID;

        /**
         * This per-student TotalScore is separate from the outer class's TotalScore; nothing keeps
         * the two equal.
         */
        private double TotalScore;

        /**
         * Both ints default to 0; the unit of AnsTime is not set in this class.
         */
        private int HpTotalCount;
        private int AnsTime;


        private String StuImg;

        /**
         * Rank is stored as given; nothing here checks it against other rows or makes ranks
         * unique.
         */
        private int ClassRank;
        private String XH;

        private String StuName;

        private boolean CheatingOrNot;

        /**
         * Three independent submit-state strings; setting one changes neither the others nor
         * isSubmit.
         */
        private String SubmitState;

        private String SubmitStateA;

        private String SubmitStateB;

        /**
         * The field is named isSubmit but its accessors are isSubmit and setSubmit, so its bean
         * property is submit.
         */
        private boolean isSubmit;

        /**
         * Times are kept as Strings with no format check or parsing here, so comparing or sorting
         * them depends on the format callers supply.
         */
        private String AnswerSubmitTime;

        private String FirstDoTaskTime;

        private String HpSubmitTime;

        private String GradeType;

        /**
         * GradeState is an int and GradeType a String; their allowed values are not listed in this
         * class.
         */
        private int GradeState;

        /**
         * StuScore has a double and an s-prefixed String copy, while StuScoreRate exists only as a
         * String.
         */
        private double StuScore;
        private String StuScoreRate;
        private String sStuScore;

        private double StuSubjectiveScore;
        private String sStuSubjectiveScore;

        private double StuObjectiveScore;
        /**
         * The String copy of StuObjectiveScore is named sStuObjectScore, without "ive", and its
         * accessors are getsStuObjectScore and setsStuObjectScore.
         */
        private String sStuObjectScore;

        private double StuCognitiveTotalScore;
        private String sStuCognitiveTotalScore;

        /**
         * The change is a double that the type allows to be negative; it is stored as given, not
         * computed from StuCognitiveTotalScore.
         */
        private double StuCognitiveTotalScoreChange;
        private String sStuCognitiveTotalScoreChange;

        public String getStuImg() {
            return StuImg;
        }

        public void setStuImg(String stuImg) {
            StuImg = stuImg;
        }

        public int getClassRank() {
            return ClassRank;
        }

        public void setClassRank(int classRank) {
            ClassRank = classRank;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String XH) {
            this.XH = XH;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String stuName) {
            StuName = stuName;
        }

        public boolean isCheatingOrNot() {
            return CheatingOrNot;
        }

        public void setCheatingOrNot(boolean cheatingOrNot) {
            CheatingOrNot = cheatingOrNot;
        }

        public String getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(String submitState) {
            SubmitState = submitState;
        }

        public String getSubmitStateA() {
            return SubmitStateA;
        }

        public void setSubmitStateA(String submitStateA) {
            SubmitStateA = submitStateA;
        }

        public String getSubmitStateB() {
            return SubmitStateB;
        }

        public void setSubmitStateB(String submitStateB) {
            SubmitStateB = submitStateB;
        }

        public boolean isSubmit() {
            return isSubmit;
        }

        public void setSubmit(boolean submit) {
            isSubmit = submit;
        }

        public String getAnswerSubmitTime() {
            return AnswerSubmitTime;
        }

        public void setAnswerSubmitTime(String answerSubmitTime) {
            AnswerSubmitTime = answerSubmitTime;
        }

        public String getFirstDoTaskTime() {
            return FirstDoTaskTime;
        }

        public void setFirstDoTaskTime(String firstDoTaskTime) {
            FirstDoTaskTime = firstDoTaskTime;
        }


        public String getHpSubmitTime() {
            return HpSubmitTime;
        }

        public void setHpSubmitTime(String hpSubmitTime) {
            HpSubmitTime = hpSubmitTime;
        }

        public String getGradeType() {
            return GradeType;
        }

        public void setGradeType(String gradeType) {
            GradeType = gradeType;
        }

        public int getGradeState() {
            return GradeState;
        }

        public void setGradeState(int gradeState) {
            GradeState = gradeState;
        }

        public double getStuScore() {
            return StuScore;
        }

        public void setStuScore(double stuScore) {
            StuScore = stuScore;
        }

        public String getsStuScore() {
            return sStuScore;
        }

        public void setsStuScore(String sStuScore) {
            this.sStuScore = sStuScore;
        }

        public String getStuScoreRate() {
            return StuScoreRate;
        }

        public void setStuScoreRate(String stuScoreRate) {
            StuScoreRate = stuScoreRate;
        }

        public double getStuSubjectiveScore() {
            return StuSubjectiveScore;
        }

        public void setStuSubjectiveScore(double stuSubjectiveScore) {
            StuSubjectiveScore = stuSubjectiveScore;
        }

        public String getsStuSubjectiveScore() {
            return sStuSubjectiveScore;
        }

        public void setsStuSubjectiveScore(String sStuSubjectiveScore) {
            this.sStuSubjectiveScore = sStuSubjectiveScore;
        }

        public double getStuObjectiveScore() {
            return StuObjectiveScore;
        }

        public void setStuObjectiveScore(double stuObjectiveScore) {
            StuObjectiveScore = stuObjectiveScore;
        }

        public String getsStuObjectScore() {
            return sStuObjectScore;
        }

        public void setsStuObjectScore(String sStuObjectScore) {
            this.sStuObjectScore = sStuObjectScore;
        }

        public double getStuCognitiveTotalScore() {
            return StuCognitiveTotalScore;
        }

        public void setStuCognitiveTotalScore(double stuCognitiveTotalScore) {
            StuCognitiveTotalScore = stuCognitiveTotalScore;
        }

        public String getsStuCognitiveTotalScore() {
            return sStuCognitiveTotalScore;
        }

        public void setsStuCognitiveTotalScore(String sStuCognitiveTotalScore) {
            this.sStuCognitiveTotalScore = sStuCognitiveTotalScore;
        }

        public double getStuCognitiveTotalScoreChange() {
            return StuCognitiveTotalScoreChange;
        }

        public void setStuCognitiveTotalScoreChange(double stuCognitiveTotalScoreChange) {
            StuCognitiveTotalScoreChange = stuCognitiveTotalScoreChange;
        }

        public String getsStuCognitiveTotalScoreChange() {
            return sStuCognitiveTotalScoreChange;
        }

        public void setsStuCognitiveTotalScoreChange(String sStuCognitiveTotalScoreChange) {
            this.sStuCognitiveTotalScoreChange = sStuCognitiveTotalScoreChange;
        }

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String classID) {
            ClassID = classID;
        }

        public double getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(double totalScore) {
            TotalScore = totalScore;
        }

        public int getHpTotalCount() {
            return HpTotalCount;
        }

        public void setHpTotalCount(int hpTotalCount) {
            HpTotalCount = hpTotalCount;
        }

        public int getAnsTime() {
            return AnsTime;
        }

        public void setAnsTime(int ansTime) {
            AnsTime = ansTime;
        }
    }

    /**
     * Compact student row used in the four band lists of the outer class, holding a rank, a name
     * and a score.
     */
    public static class ChartStuInfo {
        /**
         * GradeRank is stored as given and is separate from TaskMarkStatisticsStuInfo.ClassRank.
         */
        private int GradeRank;
        private String XH;

        private String StuName;

        /**
         * The score is stored only as a double, with no String copy, unlike the score fields of
         * the other two classes in this file.
         */
        private double StuScore;

        public int getGradeRank() {
            return GradeRank;
        }

        public void setGradeRank(int gradeRank) {
            GradeRank = gradeRank;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String XH) {
            this.XH = XH;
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
    }
}
