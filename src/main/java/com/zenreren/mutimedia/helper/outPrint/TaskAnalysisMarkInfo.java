/*
 * Holds the parsed result of a task's mark analysis: class-wide totals, averages, band counts and
 * two flags on the outer object, plus one StuMarkInfo per student in its list. Gson's
 * @SerializedName binds each field to a JSON key, so the annotation string decides what is read
 * and written, not the Java field name. Setters only assign. No method derives one field from
 * another, so callers keep related values consistent themselves.
 */
package com.zenreren.mutimedia.helper.outPrint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskAnalysisMarkInfo {
    @SerializedName("list")
    private ArrayList<StuMarkInfo> List = new ArrayList<>();
    @SerializedName("totalScore")
    private double TotalScore;
    @SerializedName("avgScore")
    private double AvgScore;
    /**
     * Counts and scores are primitives, so a key missing from the JSON leaves 0 (false for the
     * flags), which reads the same as a real zero.
     */
    @SerializedName("totalStuCount")
    private int TotalStuCount; //作答总人数
    /**
     * The four band counts and TotalStuCount are set independently; nothing here checks that the
     * bands add up to the total.
     */
    @SerializedName("excellentCount")
    private int ExcellentCount; //优秀人数
    @SerializedName("goodCount")
    private int GoodCount;  //良好人数
    @SerializedName("commonlyCount")
    private int CommonlyCount;  //中等人数
    @SerializedName("rangeCount")
    private int RangeCount; //较差人数
    @SerializedName("notPingyue")
    private int NotPingyue;

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    @SerializedName("isSubjective")
    private boolean isSubjective;

    public boolean isClassCloseHp() {
        return isClassCloseHp;
    }

    public void setClassCloseHp(boolean classCloseHp) {
        isClassCloseHp = classCloseHp;
    }

    @SerializedName("isClassCloseHp")
    private boolean isClassCloseHp;

    public TaskAnalysisMarkInfo() {
        // The field initializer has already run, so List is non-null here; this shrinks that empty
        // list's backing array to zero capacity.
        List.trimToSize();
    }

    /**
     * String forms of the total and average, stored apart from TotalScore and AvgScore. For
     * example, setTotalScore(85.5) leaves getsTotalScore as it was, so both must be set if both
     * are shown.
     */
    @SerializedName("sTotalScore")
    private String sTotalScore;

    @SerializedName("sAvgScore")
    private String sAvgScore;

    public String getsTotalScore() {
        return sTotalScore;
    }

    public String getsAvgScore() {
        return sAvgScore;
    }

    public int getUnSubmitCount() {
        return UnSubmitCount;
    }

    public void setNotPingyue(int notPingyue) {
        NotPingyue = notPingyue;
    }

    public int getNotPingyue() {
        return NotPingyue;
    }

    @SerializedName("unSubmitCount")
    private int UnSubmitCount; //未提交

    public void setUnSubmitCount(int unSubmitCount) {
        UnSubmitCount = unSubmitCount;
    }

    public void setsTotalScore(String sTotalScore) {
        this.sTotalScore = sTotalScore;
    }

    public void setsAvgScore(String sAvgScore) {
        this.sAvgScore = sAvgScore;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    public double getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(double avgScore) {
        AvgScore = avgScore;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public void setTotalStuCount(int totalStuCount) {
        TotalStuCount = totalStuCount;
    }

    public int getExcellentCount() {
        return ExcellentCount;
    }

    public void setExcellentCount(int excellentCount) {
        ExcellentCount = excellentCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public int getCommonlyCount() {
        return CommonlyCount;
    }

    public void setCommonlyCount(int commonlyCount) {
        CommonlyCount = commonlyCount;
    }

    public int getRangeCount() {
        return RangeCount;
    }

    public void setRangeCount(int rangeCount) {
        RangeCount = rangeCount;
    }

    /**
     * Returns the internal list itself, not a copy, so adding or removing through it changes this
     * object and what Gson writes out.
     */
    public ArrayList<StuMarkInfo> getList() {
        return List;
    }

    /**
     * Replaces the current entries. Calling it twice with lists of 3 leaves 3 entries. A null
     * argument makes addAll throw NullPointerException.
     */
    public void setList(ArrayList<StuMarkInfo> list) {
        // Clearing before copying means setList(getList()) leaves the list empty: the argument is
        // the same object and has no entries left when addAll runs.
        List.clear();
        // Copies references only, so the StuMarkInfo objects are shared with the caller's list and
        // an edit to one shows in both.
        List.addAll(list);
        // Shrinks capacity to the new size; three entries leave a backing array of three.
        List.trimToSize();
    }

    /**
     * One student's row as Gson reads it from each element of the outer list: rank, student
     * number, name, submission and grading state, scores and times. Being static, it is created
     * without an outer TaskAnalysisMarkInfo.
     */
    public static class StuMarkInfo{
        @SerializedName("classRank")
        private int ClassRank;
        @SerializedName("xh")
        private String XH;//学号
        @SerializedName("stuName")
        private String StuName;//学生名
        /**
         * isSubmit and the string states SubmitState, SubmitStateA and SubmitStateB are
         * independent fields; setting one does not change the others.
         */
        @SerializedName("submitState")
        private String SubmitState;//提交状态
        @SerializedName("isSubmit")
        private boolean isSubmit;//是否提交  true:已提交  false:未提交
        /**
         * Times stay as the strings the JSON supplies; nothing in this class parses or compares
         * them.
         */
        @SerializedName("answerSubmitTime")
        private String AnswerSubmitTime;//答案提交时间
        @SerializedName("firstDoTaskTime")
        private String FirstDoTaskTime;//学案首次作答时间
        @SerializedName("hpSubmitTime")
        private String HpSubmitTime;//个人笔记提交时间
        @SerializedName("gradeType")
        private String GradeType;//评分方式
        @SerializedName("gradeState")
        private int GradeState;//评分状态
        /**
         * Numeric score, kept apart from its string form sStuScore; each setter changes only its
         * own field.
         */
        @SerializedName("stuScore")
        private double StuScore;//学生成绩

        @SerializedName("hpGoodCount")
        private int HpGoodCount;

        public void setHpGoodCount(int hpGoodCount) {
            HpGoodCount = hpGoodCount;
        }

        public void setEvaCount(int evaCount) {
            EvaCount = evaCount;
        }

        public int getHpGoodCount() {
            return HpGoodCount;
        }

        public int getEvaCount() {
            return EvaCount;
        }

        @SerializedName("evaCount")
        private int EvaCount;

        public void setEvaSubmit(int evaSubmit) {
            this.evaSubmit = evaSubmit;
        }

        public int getEvaSubmit() {
            return evaSubmit;
        }

        @SerializedName("evaSubmit")
        private int evaSubmit;//已评阅数

        @SerializedName("submitManualGrade")
        private int SubmitManualGrade;//是否评阅

        public int getSubmitManualGrade() {
            return SubmitManualGrade;
        }

        public void setSubmitManualGrade(int submitManualGrade) {
            SubmitManualGrade = submitManualGrade;
        }

        @SerializedName("manualGradeScale")
        private String ManualGradeScale;//评阅成绩

        public String getManualGradeScale() {
            return ManualGradeScale;
        }

        public void setManualGradeScale(String manualGradeScale) {
            ManualGradeScale = manualGradeScale;
        }

        @SerializedName("submitStateA")
        private String SubmitStateA;//学习资源提交状态

        public String getSubmitStateA() {
            return SubmitStateA;
        }

        public void setSubmitStateA(String submitStateA) {
            SubmitStateA = submitStateA;
        }

        @SerializedName("submitStateB")
        private String SubmitStateB;//随堂提交状态

        public String getSubmitStateB() {
            return SubmitStateB;
        }

        public void setSubmitStateB(String submitStateB) {
            SubmitStateB = submitStateB;
        }

        @SerializedName("sStuScore")
        private String sStuScore;

        @SerializedName("classID")
        private String ClassID;

        @SerializedName("unStandAnswerStr")
        private String UnStandAnswerStr;

        /**
         * Read from the per-student "totalScore" key, separate from the outer class's field bound
         * to the same key name.
         */
        @SerializedName("totalScore")
        private double TotalScore;

        @SerializedName("hpTotalCount")
        private int HpTotalCount;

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

        public String getSubmitState() {
            return SubmitState;
        }

        public void setSubmitState(String submitState) {
            SubmitState = submitState;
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

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String classID) {
            ClassID = classID;
        }

        public String getUnStandAnswerStr() {
            return UnStandAnswerStr;
        }

        public void setUnStandAnswerStr(String unStandAnswerStr) {
            UnStandAnswerStr = unStandAnswerStr;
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

        @Override
        public String toString() {
            // Prints 16 of the 23 fields. HpGoodCount, EvaCount, evaSubmit, SubmitManualGrade,
            // ManualGradeScale, SubmitStateA and SubmitStateB are left out, so logs will not show
            // them. Unset strings appear as 'null' inside the quotes, e.g. XH='null'.
            return "StuMarkInfo{" +
                    "ClassRank=" + ClassRank +
                    ", XH='" + XH + '\'' +
                    ", StuName='" + StuName + '\'' +
                    ", SubmitState='" + SubmitState + '\'' +
                    ", isSubmit=" + isSubmit +
                    ", AnswerSubmitTime='" + AnswerSubmitTime + '\'' +
                    ", FirstDoTaskTime='" + FirstDoTaskTime + '\'' +
                    ", HpSubmitTime='" + HpSubmitTime + '\'' +
                    ", GradeType='" + GradeType + '\'' +
                    ", GradeState=" + GradeState +
                    ", StuScore=" + StuScore +
                    ", sStuScore='" + sStuScore + '\'' +
                    ", ClassID='" + ClassID + '\'' +
                    ", UnStandAnswerStr='" + UnStandAnswerStr + '\'' +
                    ", TotalScore=" + TotalScore +
                    ", HpTotalCount=" + HpTotalCount +
                    '}';
        }
    }


}
