/*
 * Holds one published exercise's marking analysis as Gson reads it from JSON, with each field
 * bound to the key in its @SerializedName. The outer object carries class-wide figures: scores
 * both as doubles and as preformatted strings, the unsubmitted count, counts per grade band and
 * two flags. The nested StuMarkInfo holds one student's row, and those rows are kept in the list
 * field. Apart from the list handling, every member is a plain getter or setter, so nothing checks
 * that counts add up, that codes are in range, or that the string and double forms of a score
 * agree. setList refills the same list object rather than swapping it.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 发布的练习分析-批阅情况
 *
 */
public class TaskAnalysisMarkInfo {
    /**
     * 班级批阅错误率低于此配置项的，不显示在未批阅微课列表中
     * 1、错误率小于等于此阈值后，可以显示微课
     * 2、班级未批阅列表中不显示当前老师的班级
     */
    @SerializedName(value = "isClassCloseHp")
    private boolean isClassCloseHp;
    /**
     * 发布练习的题型是否包含主观题：如果包含则不可以删除发布
     * true:包含
     * false：不包含
     */
    @SerializedName(value = "isSubjective")
    private boolean isSubjective;
    /**
     * 总分
     */
    @SerializedName(value = "sTotalScore")
    private String sTotalScore;
    /**
     * 平均分
     */
    @SerializedName(value = "sAvgScore")
    private String sAvgScore;
    /**
     * 未提交人数  根据每个学生来算
     */
    @SerializedName(value = "unSubmitCount")
    private int UnSubmitCount;
    /**
     * 普通投评是否已批阅
     * 0、未批阅且未提交
     * 1、未批阅未提交(教师端显示未提交的时候，但是却要显示已批阅)
     * 2、已批阅已提交(有锦囊评分)
     * 3、已批阅未提交
     * 4   本科有分数，但是前端未显示分数，批阅也未显示
     * 5   教师未提交普通投评
     */
    @SerializedName(value = "notPingyue")
    private int NotPingyue;
    /**
     * 总分
     */
    @SerializedName(value = "totalScore")
    private double TotalScore;
    /**
     * 平均分
     */
    @SerializedName(value = "avgScore")
    private double AvgScore;
    /*
    1、TotalStuCount(总人数)：除未提交的所有学生
     */
    @SerializedName(value = "totalStuCount")
    private int TotalStuCount;
    /**
     * 优秀人数count
     */
    @SerializedName(value = "excellentCount")
    private int ExcellentCount;
    /**
     * 良好人数count
     */
    @SerializedName(value = "goodCount")
    private int GoodCount;
    /**
     * 一般人数count
     */
    @SerializedName(value = "commonlyCount")
    private int CommonlyCount;
    /**
     * 不及格人数count
     */
    @SerializedName(value = "rangeCount")
    private int RangeCount;

    /**
     * Starts empty rather than null, so getList on an object built with new returns an empty list.
     * When Gson reads a "list" key it assigns its own deserialized list to this field directly,
     * bypassing setList and its trimming; a JSON null there leaves the field null.
     */
    @SerializedName(value = "list")
    private ArrayList<StuMarkInfo> List = new ArrayList<>();

    /**
     * The flag accessors follow the boolean is/set naming, so the setter for isSubjective is
     * setSubjective and the one for isClassCloseHp is setClassCloseHp; neither touches any other
     * field.
     */
    public boolean isSubjective() {
        return isSubjective;
    }

    public void setSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    public boolean isClassCloseHp() {
        return isClassCloseHp;
    }

    public void setClassCloseHp(boolean classCloseHp) {
        isClassCloseHp = classCloseHp;
    }

    /**
     * Trimming the freshly created empty list drops its capacity to zero, so it holds no backing
     * slots until the first add allocates them again.
     */
    public TaskAnalysisMarkInfo() {
        //控制内存
        List.trimToSize();
    }

    /**
     * The string score fields are separate from the double TotalScore and AvgScore: nothing here
     * converts between them, so setting one leaves the other at its old value, and these return
     * null until set or read from JSON.
     */
    public String getsTotalScore() {
        return sTotalScore;
    }

    public String getsAvgScore() {
        return sAvgScore;
    }

    /**
     * The counts are primitive ints, so a key missing from the JSON reads as 0, and 0 cannot tell
     * a missing value from a real zero.
     */
    public int getUnSubmitCount() {
        return UnSubmitCount;
    }


    /**
     * The status code is stored as given, with no check that keeps it within 0 to 5, so code that
     * switches on it needs a default branch.
     */
    public void setNotPingyue(int notPingyue) {
        NotPingyue = notPingyue;
    }

    public int getNotPingyue() {
        return NotPingyue;
    }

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

    /**
     * TotalStuCount is not derived from the band counts: ExcellentCount 3, GoodCount 4,
     * CommonlyCount 2 and RangeCount 1 add up to 10, but the object keeps whatever TotalStuCount
     * it was given.
     */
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
     * Returns the live list, not a copy, so adding or removing through it changes this object. A
     * reference kept from here also sees later setList contents, because setList reuses the same
     * list.
     */
    public ArrayList<StuMarkInfo> getList() {
        return List;
    }

    /**
     * Replaces the current entries: two calls with 3 entries each leave 3. The field keeps the
     * same list object, and a null argument makes addAll throw NullPointerException.
     */
    public void setList(ArrayList<StuMarkInfo> list) {
        // Clearing first keeps the same list object in the field. The argument must be a different
        // object from getList(): passing the field's own list empties it at clear, so addAll then
        // adds nothing.
        List.clear();
        // addAll copies element references only, so the StuMarkInfo objects are shared with the
        // caller's list and a change made through one shows in the other.
        List.addAll(list);
        //控制内存
        List.trimToSize();
    }

    /**
     * Holds one student's row. As a static nested class it has a real no-argument constructor and
     * needs no outer instance, which lets Gson create it while reading the list.
     */
    public static class StuMarkInfo {
        /**
         * 批改投评人数
         * 1、投评
         * 2、bingo
         *
         */
        @SerializedName(value = "evaCount")
        private int EvaCount;
        /**
         * 批阅表扬人数：投评，点赞，好评，bingo
         * 备注：投评就算批阅表扬人数
         */
        @SerializedName(value = "hpGoodCount")
        private int HpGoodCount;

        /**
         * EvaCount and HpGoodCount are independent counters; nothing here relates either one to
         * the other or to HpTotalCount.
         */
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

        /**
         * evaSubmit is a 0/1 int flag, separate from the boolean isSubmit and the string
         * SubmitState; all three are set individually, and nothing here keeps them in step.
         */
        public void setEvaSubmit(int evaSubmit) {
            this.evaSubmit = evaSubmit;
        }

        public int getEvaSubmit() {
            return evaSubmit;
        }

        /**
         * 是否提交
         * 0 未提交普通投评
         * 1 已经提交普通投评
         */
        @SerializedName(value = "evaSubmit")
        private int evaSubmit;
        /**
         * 0 手动批阅未提交，应为全自动或者未批阅 (前端只会显示未提交)
         * 1 已提交
         * 2 已提交，100%一致性未提交
         * 3 得分一致性未提交
         */
        @SerializedName(value = "submitManualGrade")
        private int SubmitManualGrade;


        /**
         * 1 批改
         * 2 批阅
         */
        @SerializedName(value = "manualGradeScale")
        private String ManualGradeScale;

        /**
         * SubmitManualGrade is an int code, while ManualGradeScale is a String even though its
         * noted codes are 1 and 2. It must therefore be compared as text, e.g.
         * "1".equals(getManualGradeScale()), and it is null when the JSON omits it.
         */
        public int getSubmitManualGrade() {
            return SubmitManualGrade;
        }

        public void setSubmitManualGrade(int submitManualGrade) {
            SubmitManualGrade = submitManualGrade;
        }

        public String getManualGradeScale() {
            return ManualGradeScale;
        }

        public void setManualGradeScale(String manualGradeScale) {
            ManualGradeScale = manualGradeScale;
        }


        /**
         * 本科投评状态
         */
        @SerializedName(value = "submitStateA")
        private String SubmitStateA;

        /**
         * 普通投评状态
         */
        @SerializedName(value = "submitStateB")
        private String SubmitStateB;

        /**
         * SubmitStateA and SubmitStateB are plain Strings with no codes defined in this class;
         * they are stored as given and are not related to evaSubmit or NotPingyue.
         */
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


        /**
         * 学生在班级中的排名
         */
        @SerializedName(value = "classRank")
        private int ClassRank;

        /**
         * 学号
         */
        @SerializedName(value = "xh")
        private String XH;
        /**
         * 学生姓名
         */
        @SerializedName(value = "stuName")
        private String StuName;
        /**
         * 作业状态   2:"完成",1:"进行中",0:"未开始",-1:"演示"
         * 公式：若F_PublishState为2 ==> 2若F_PublishState为 0 ==> 0若F_SubmitState为1 ==> 1若F_SubmitState为0 ==> 0
         */
        @SerializedName(value = "submitState")
        private String SubmitState;
        /**
         * 是否已提交  true or false
         */
        @SerializedName(value = "isSubmit")
        private boolean isSubmit;
        /**
         * 答卷提交时间
         */
        @SerializedName(value = "answerSubmitTime")
        private String AnswerSubmitTime;
        /**
         * 第一次进入答卷时间 (存在则显示为已做题，不存在显示为未做题)
         */
        @SerializedName(value = "firstDoTaskTime")
        private String FirstDoTaskTime;
        /**
         * 微课/投评提交时间  (存在则显示为已批阅，不存在显示为未批阅)
         */
        @SerializedName(value = "hpSubmitTime")
        private String HpSubmitTime;
        /**
         * 0.是否包含主观题 false 取 EvaluateResult = 1> 2  true 取 EvaluateResult = 2> 3 均没有 给0分  false:未提交不包括最后没有给分的
         * 批阅状态
         * 1 有分数 (已批阅)
         * 0 无分数 (未批阅)
         */
        @SerializedName(value = "gradeType")
        private String GradeType;
        /**
         * 1:已批阅；        0:未评阅(普通评分未提交)
         * 2:已经评阅       3:批阅 错误率与客观分数一致性都通过
         * 4:已经评阅      5:批阅  得分一致性
         * 6:已经评阅  不知道原因，原因没找到
         */
        @SerializedName(value = "gradeState")
        private int GradeState;
        /**
         * 分数
         */
        @SerializedName(value = "stuScore")
        private double StuScore;
        /**
         * 分数
         */
        @SerializedName(value = "sStuScore")
        private String sStuScore;
        /**
         * 班级id
         */
        @SerializedName(value = "classID")
        private String ClassID;
        /**
         * 未批阅知识点
         */
        @SerializedName(value = "unStandAnswerStr")
        private String UnStandAnswerStr;
        /**
         * 总分
         */
        @SerializedName(value = "totalScore")
        private double TotalScore;

        /**
         * 老师表扬总次数
         */
        @SerializedName(value = "hpTotalCount")
        private int HpTotalCount;

        /**
         * ClassRank is an int, so a missing key reads as 0.
         */
        public int getClassRank() {
            return ClassRank;
        }

        public void setClassRank(int classRank) {
            ClassRank = classRank;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String xh) {
            XH = xh;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String stuName) {
            StuName = stuName;
        }

        /**
         * SubmitState holds its codes as text, including "-1", so compare it with String.equals;
         * Integer.parseInt on it would throw when the key was absent and the value is null.
         */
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

        /**
         * The time fields are kept as raw Strings: this class parses no format, and an absent key
         * leaves null, which callers must handle alongside empty strings.
         */
        public String getHpSubmitTime() {
            return HpSubmitTime;
        }

        public void setHpSubmitTime(String hpSubmitTime) {
            HpSubmitTime = hpSubmitTime;
        }

        /**
         * GradeType is a String code ("1" or "0"), while GradeState is an int with its own, wider
         * set of codes; they are read separately and never reconciled here.
         */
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

        /**
         * StuScore and sStuScore are two independent copies of the score, one double and one
         * String; setting one does not update the other.
         */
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

        /**
         * This row's TotalScore uses the same JSON key as the outer class's TotalScore, but each
         * object reads its own, so this value comes from the list entry.
         */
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


        /**
         * Gson calls this no-argument constructor, so any key missing from an entry leaves ints at
         * 0, doubles at 0.0, booleans false and Strings null.
         */
        public StuMarkInfo() {
        }

        /**
         * Builds a one-line dump of 16 fields, in which a null String prints as the text null
         * inside its quotes, for example XH='null'. EvaCount, HpGoodCount, evaSubmit,
         * SubmitManualGrade, ManualGradeScale, SubmitStateA and SubmitStateB do not appear in the
         * output.
         */
        @Override
        public String toString() {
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
