/*
 * Mutable holder for task, paper and class identifiers, a task name and a test stage, accessed
 * through plain getters and setters.
 */
package com.zenreren.lessonPlan.homework.entity;

public class HomeworkJumpBean {

    private String taskID;

    /**
     * Defaults to an empty string rather than null, unlike the other string fields.
     */
    private String taskName = "";

    private String paperID;

    private String classIDs;

    /**
     * Starts at -1 until set; the setter writes this capitalized field directly.
     */
    private int TestStage = -1;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getClassIDs() {
        return classIDs;
    }

    public void setClassIDs(String classIDs) {
        this.classIDs = classIDs;
    }

    public int getTestStage() {
        return TestStage;
    }

    public void setTestStage(int testStage) {
        TestStage = testStage;
    }
}
