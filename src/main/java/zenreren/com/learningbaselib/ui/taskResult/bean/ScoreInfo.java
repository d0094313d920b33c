/*
 * Read-only result of a task's score analysis: the class has getters and no setters, so its values
 * come from whatever fills the fields directly. The full mark and the student's own score are
 * numbers.
 */
package zenreren.com.learningbaselib.ui.taskResult.bean;

/**
 * 任务成绩分析：试卷满分、班级人数、班级平均分与最高分，以及学生本人的成绩
 */
public class ScoreInfo {

    private double TotalScore;
    private int TotalStuCount;
    /**
     * The class average and top score are kept as display strings, so no arithmetic is done on
     * them here.
     */
    private String sClassAvgScore;
    private String sClassTopScore;
    private StuScoreInfo StuScoreInfo;

    public double getTotalScore() {
        return TotalScore;
    }

    public int getTotalStuCount() {
        return TotalStuCount;
    }

    public String getsClassAvgScore() {
        return sClassAvgScore;
    }

    public String getsClassTopScore() {
        return sClassTopScore;
    }

    public StuScoreInfo getStuScoreInfo() {
        return StuScoreInfo;
    }

    public static class StuScoreInfo {
        /**
         * 作答用时(分钟)
         */
        private int AnswerTime;
        /**
         * 班级排名
         */
        private int Ranking;
        /**
         * 得分
         */
        private double AnsScore;
        /**
         * 得分率(小数，0.856 即 85.6%)
         */
        private double ScoringRate;
        /**
         * 得分率(显示用的文字)
         */
        private String sScoringRate;

        public int getAnswerTime() {
            return AnswerTime;
        }

        public int getRanking() {
            return Ranking;
        }

        public double getAnsScore() {
            return AnsScore;
        }

        public double getScoringRate() {
            return ScoringRate;
        }

        /**
         * The text form is stored separately from ScoringRate, and nothing here keeps the two in
         * step.
         */
        public String getsScoringRate() {
            return sScoringRate;
        }
    }
}
