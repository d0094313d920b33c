/*
 * Plain data holder for one word-training plan: a string id, the exam name and exam type code, and
 * a set of integer counters. Each field has a getter and a setter named after it, and the class
 * computes nothing. The counters are stored independently: nothing here keeps any count within
 * another, for example NewLearnNum within NewLearnTotal or MasterAllNum within WordCount.
 */
package zenreren.com.learningbaselib.data.model.wordReview;

/**
 * 单词训练计划：计划信息与学习进度(新学、复习、已掌握等数量)
 */
public class PlanListModel {

    /**
     * The plan id is kept as text, so callers compare and pass it as a string, not as a number.
     */
    private String PlanID;
    private String ExamName;
    private String ExamTypeCode;
    /**
     * All counters are primitive int, so a missing value reads as 0 rather than null, and a caller
     * cannot tell an absent count from a real zero.
     */
    private int WordCount;
    private int MasterAllNum;
    private int NewLearnNum;
    private int NewLearnTotal;
    private int RecLearnNum;
    private int IncLearningNum;
    private int NewAndRecLearn;
    private int PlanNum;
    private int AdjustNum;
    private int InsistNum;
    private int TPassNum;
    private int TTrainNum;

    public String getPlanID() {
        return PlanID;
    }

    /**
     * Each setter parameter has the same name as its field, so the this. prefix is what assigns
     * the field instead of the parameter.
     */
    public void setPlanID(String PlanID) {
        this.PlanID = PlanID;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String ExamName) {
        this.ExamName = ExamName;
    }

    public String getExamTypeCode() {
        return ExamTypeCode;
    }

    public void setExamTypeCode(String ExamTypeCode) {
        this.ExamTypeCode = ExamTypeCode;
    }

    public int getWordCount() {
        return WordCount;
    }

    public void setWordCount(int WordCount) {
        this.WordCount = WordCount;
    }

    public int getMasterAllNum() {
        return MasterAllNum;
    }

    public void setMasterAllNum(int MasterAllNum) {
        this.MasterAllNum = MasterAllNum;
    }

    public int getNewLearnNum() {
        return NewLearnNum;
    }

    public void setNewLearnNum(int NewLearnNum) {
        this.NewLearnNum = NewLearnNum;
    }

    public int getNewLearnTotal() {
        return NewLearnTotal;
    }

    public void setNewLearnTotal(int NewLearnTotal) {
        this.NewLearnTotal = NewLearnTotal;
    }

    public int getRecLearnNum() {
        return RecLearnNum;
    }

    public void setRecLearnNum(int RecLearnNum) {
        this.RecLearnNum = RecLearnNum;
    }

    public int getIncLearningNum() {
        return IncLearningNum;
    }

    public void setIncLearningNum(int IncLearningNum) {
        this.IncLearningNum = IncLearningNum;
    }

    public int getNewAndRecLearn() {
        return NewAndRecLearn;
    }

    public void setNewAndRecLearn(int NewAndRecLearn) {
        this.NewAndRecLearn = NewAndRecLearn;
    }

    public int getPlanNum() {
        return PlanNum;
    }

    public void setPlanNum(int PlanNum) {
        this.PlanNum = PlanNum;
    }

    public int getAdjustNum() {
        return AdjustNum;
    }

    public void setAdjustNum(int AdjustNum) {
        this.AdjustNum = AdjustNum;
    }

    public int getInsistNum() {
        return InsistNum;
    }

    public void setInsistNum(int InsistNum) {
        this.InsistNum = InsistNum;
    }

    /**
     * The accessors keep the field's capitalisation after get and set, e.g. getTPassNum and
     * setTPassNum for TPassNum.
     */
    public int getTPassNum() {
        return TPassNum;
    }

    public void setTPassNum(int TPassNum) {
        this.TPassNum = TPassNum;
    }

    public int getTTrainNum() {
        return TTrainNum;
    }

    public void setTTrainNum(int TTrainNum) {
        this.TTrainNum = TTrainNum;
    }
}
