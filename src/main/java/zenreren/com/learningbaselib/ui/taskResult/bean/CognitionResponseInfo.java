/*
 * Result of a cognition evaluation, held as returned. It contains a level label; a cognitive score
 * and a predicted score, each with its change and a list of section strings; a surpass rate; and
 * an evaluation state code. The class only stores values: nothing here works out a change from two
 * scores or checks that a score falls inside its section list.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

import java.util.List;

/**
 * 学生认知评价结果：认知等级、认知指数与预估分，以及与上一次的变化
 */
public class CognitionResponseInfo {

    private String CognitiveLevel;
    private double CognitiveScore;
    /**
     * Each change value is stored exactly as received, with its sign; this class never recomputes
     * it from the current score.
     */
    private double CognitiveScoreChange;
    /**
     * Section bounds arrive as strings, so a caller must parse them before any numeric comparison.
     * The list is null when it was never set.
     */
    private List<String> CognitiveScoreSection;
    /**
     * The surpass rate is the only float; the other numbers are doubles, except for the int state
     * code.
     */
    private float CognitiveSurpassRateNum;
    private double PredictedScore;
    private double PredictedScoreChange;
    private List<String> PredictedScoreSection;
    /**
     * The state code stays 0 when it is not set, so a real 0 cannot be told apart from a missing
     * value here.
     */
    private int EvaluationState;

    public String getCognitiveLevel() {
        return CognitiveLevel;
    }

    public void setCognitiveLevel(String CognitiveLevel) {
        this.CognitiveLevel = CognitiveLevel;
    }

    public double getCognitiveScore() {
        return CognitiveScore;
    }

    public void setCognitiveScore(double CognitiveScore) {
        this.CognitiveScore = CognitiveScore;
    }

    public double getCognitiveScoreChange() {
        return CognitiveScoreChange;
    }

    public void setCognitiveScoreChange(double CognitiveScoreChange) {
        this.CognitiveScoreChange = CognitiveScoreChange;
    }

    public List<String> getCognitiveScoreSection() {
        return CognitiveScoreSection;
    }

    public void setCognitiveScoreSection(List<String> CognitiveScoreSection) {
        this.CognitiveScoreSection = CognitiveScoreSection;
    }

    public float getCognitiveSurpassRateNum() {
        return CognitiveSurpassRateNum;
    }

    public void setCognitiveSurpassRateNum(float CognitiveSurpassRateNum) {
        this.CognitiveSurpassRateNum = CognitiveSurpassRateNum;
    }

    public double getPredictedScore() {
        return PredictedScore;
    }

    public void setPredictedScore(double PredictedScore) {
        this.PredictedScore = PredictedScore;
    }

    public double getPredictedScoreChange() {
        return PredictedScoreChange;
    }

    public void setPredictedScoreChange(double PredictedScoreChange) {
        this.PredictedScoreChange = PredictedScoreChange;
    }

    public List<String> getPredictedScoreSection() {
        return PredictedScoreSection;
    }

    public void setPredictedScoreSection(List<String> PredictedScoreSection) {
        this.PredictedScoreSection = PredictedScoreSection;
    }

    public int getEvaluationState() {
        return EvaluationState;
    }

    public void setEvaluationState(int EvaluationState) {
        this.EvaluationState = EvaluationState;
    }
}
