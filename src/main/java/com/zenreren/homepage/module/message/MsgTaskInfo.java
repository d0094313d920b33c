/*
 * Read-only record of one task message, with its source system, text, read flag, PC and mobile
 * links, and two timestamps. The two time getters reshape the stored text for display.
 */
package com.zenreren.homepage.module.message;

public class MsgTaskInfo {
    private String SysID;
    private String SysName;
    private String TaskEndTime;
    private String CreateTime;
    private String Message;
    private boolean IsRead;
    private String PCLink;
    private String MobileLink;
    private String MsgID;

    public String getSysID() {
        return SysID;
    }

    public String getSysName() {
        return SysName;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isRead() {
        return IsRead;
    }

    public String getPCLink() {
        return PCLink;
    }

    public String getMobileLink() {
        return MobileLink;
    }

    /**
     * For strings of length 4 or more, the last three characters are dropped and every T, not just
     * the first, becomes a space. For example, a 19-character value comes back with 16 characters.
     * Null and shorter strings are returned unchanged.
     */
    public String getTaskEndTime() {
        if(TaskEndTime != null && TaskEndTime.length() >= 4) {
            return TaskEndTime.substring(0, TaskEndTime.length() - 3).replace("T", " ");
        } else {
            return TaskEndTime;
        }
    }

    /**
     * Applies the same trimming and T replacement as getTaskEndTime.
     */
    public String getCreateTime() {
        if(CreateTime != null && CreateTime.length() >= 4) {
            return CreateTime.substring(0, CreateTime.length() - 3).replace("T", " ");
        } else {
            return CreateTime;
        }
    }

    public String getMsgID() {
        return MsgID;
    }
}
