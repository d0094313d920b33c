/*
 * Gathers the recommended teaching tasks into one object, with one field per task kind: preview,
 * lesson plan, after-class assignment, AI exam, extension material and quick test. Each nested
 * bean has its own getter and setter and stays null until something assigns it, so readers must
 * allow for absent kinds. taskType is a separate int tag with its own setter.
 */
package com.zenreren.homepage.module.teacher;

/**
 * 教学推荐任务实体类
 */
public class TeachRecommendTaskBean {
    private int TotalCount;
    private PreviewRecommendTaskBean StructInfo;
    private KTRecommendTaskBean TeachingPlan;
    private KHRecommendTaskBean KHInfo;
    private ExamRecommendTaskBean AIExam;
    private AiBookRecommendTaskBean AiBook;
    private ExamHelpRecommendTaskBean TeaLastPaper;
    /**
     * A plain int tag. This class gives its values no meaning and never checks it against which
     * task field is set.
     */
    private int taskType;

    public KHRecommendTaskBean getKHInfo() {
        return KHInfo;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setKHInfo(KHRecommendTaskBean KHInfo) {
        this.KHInfo = KHInfo;
    }

    public PreviewRecommendTaskBean getStructInfo() {
        return StructInfo;
    }

    public void setStructInfo(PreviewRecommendTaskBean structInfo) {
        StructInfo = structInfo;
    }

    public KTRecommendTaskBean getTeachingPlan() {
        return TeachingPlan;
    }

    public void setTeachingPlan(KTRecommendTaskBean teachingPlan) {
        TeachingPlan = teachingPlan;
    }

    public ExamRecommendTaskBean getAIExam() {
        return AIExam;
    }

    public void setAIExam(ExamRecommendTaskBean AIExam) {
        this.AIExam = AIExam;
    }

    public AiBookRecommendTaskBean getAiBook() {
        return AiBook;
    }

    public void setAiBook(AiBookRecommendTaskBean aiBook) {
        AiBook = aiBook;
    }

    public ExamHelpRecommendTaskBean getTeaLastPaper() {
        return TeaLastPaper;
    }

    public void setTeaLastPaper(ExamHelpRecommendTaskBean teaLastPaper) {
        TeaLastPaper = teaLastPaper;
    }
}
