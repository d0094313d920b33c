/*
 * Homework reminder message returned by getHomeworkMessageList. Its getters rename the raw fields:
 * ID is read through getMessageId, and ViewTime through getReadTime.
 */
package com.zenreren.lessonPlan.homework.entity.message;

public class HomeworkMessageInfo {

    private String ID;

    private String Content;

    private String TechName;

    private String CreateTime;

    private String ViewTime;

    public String getMessageId() {
        return ID;
    }

    public String getMsgContent() {
        return Content;
    }

    public String getTeacherName() {
        return TechName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getReadTime() {
        return ViewTime;
    }

    /**
     * The only setter, so the read time can be changed locally without fetching the message again.
     */
    public void setReadTime(String readTime) {
        ViewTime = readTime;
    }
}
