/*
 * Holds one paper's structure as a list of answer-model Type entries, together with its paper type
 * and its version, exam and test identifiers. GetQuesStruct receives it inside the response
 * envelope and checks that paperData is non-null and non-empty before walking it.
 * QuestUtils.formatPaper also returns this type.
 */
package com.zenreren.ai.mark.setting.bean;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

public class Paper {

    // 试卷结构
    private List<Type> paperData;

    // 试卷类型
    private int paperType;
    // 版本编号
    private String versionId;
    // 考试编号
    private String examId;
    // 测试类型
    private String testType;

    public int getPaperType() {
        return paperType;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getExamId() {
        return examId;
    }

    public String getTestType() {
        return testType;
    }

    public List<Type> getPaperData() {
        return paperData;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setPaperData(List<Type> paperData) {
        this.paperData = paperData;
    }
}
