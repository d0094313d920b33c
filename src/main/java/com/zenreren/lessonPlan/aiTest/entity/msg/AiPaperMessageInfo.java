/*
 * Holds one reminder about a paper: its ID, paper name, teacher name, content, remind time and
 * read time. Only the read time has a setter; the other values can only be read through getters.
 */
package com.zenreren.lessonPlan.aiTest.entity.msg;

public class AiPaperMessageInfo {
    private long RemindID;
    private String PaperName;
    private String TeaName;
    private String Content;
    private String RemindTime;
    private String ReadTime;

    public void setReadTime(String readTime) {
        this.ReadTime = readTime;
    }

    public long getRemindID() {
        return RemindID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public String getTeaName() {
        return TeaName;
    }

    public String getContent() {
        return Content;
    }

    public String getReadTime() {
        return ReadTime;
    }

    public String getRemindTime() {
        return RemindTime;
    }
}
