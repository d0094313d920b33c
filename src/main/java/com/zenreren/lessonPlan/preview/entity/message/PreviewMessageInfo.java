/*
 * Message record whose ID, content, teacher name, creation time and read time are all strings.
 * Only the read time has a setter, so it is the one field that can change once the object is
 * filled.
 */
package com.zenreren.lessonPlan.preview.entity.message;

public class PreviewMessageInfo {

    /**
     * MessageId : 1
     * MsgContent : 消息内容
     * TeacherName : 教师名称
     * CreateTime : 2018-02-12 12:23:22
     * ReadTime : 2018-02-13 12:26:52
     */

    private String MessageId;
    private String MsgContent;
    private String TeacherName;
    private String CreateTime;
    private String ReadTime;

    public String getMessageId() {
        return MessageId;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getReadTime() {
        return ReadTime;
    }

    /**
     * Takes the time as text with no format check, although the sample uses a year-month-day date
     * followed by a time.
     */
    public void setReadTime(String readTime) {
        ReadTime = readTime;
    }
}
