/*
 * Write-only body listing the message ids for one preview assignment and student, together with a
 * timestamp and a key string.
 */
package com.zenreren.lessonPlan.homework.entity.message;

import java.util.List;

/***
 * 新版预习测试消息实体
 */
public class PreviewMessageReadBean  {
    /**
     * 试卷ID
     */
    private String PreViewAssignmentID;

    /**
     * 学号
     */
    private String StudentId;

    /**
     * 消息列表
     **/
    private List<String> MessageIds;

    /**
     * 时间戳
     **/
    private String TimeStamp;

    /**
     * Key
     **/
    private String Key;


    public void setPreViewAssignmentID(String preViewAssignmentID) {
        PreViewAssignmentID = preViewAssignmentID;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show up here.
     */
    public void setMessageIds(List<String> messageIds) {
        MessageIds = messageIds;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public void setKey(String key) {
        Key = key;
    }
}
