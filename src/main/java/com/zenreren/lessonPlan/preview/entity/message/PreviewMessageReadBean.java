/*
 * Write-only request body that marks messages as read for one assignment and student. It carries
 * the message ID list, a key and a timestamp.
 */
package com.zenreren.lessonPlan.preview.entity.message;

import java.util.List;

public class PreviewMessageReadBean {

    /**
     * Key : <key>
     * PreViewAssignmentID : 2f0976cf54174b16a4613cc48eb803df
     * StudentId : 04aff1aee33748329a06b487a71554e7
     * MessageIds : ["e2c147464a1040a99661602e5af1daca","12cd037321924f6aae041a78eeb42bcb"]
     * TimeStamp : 1518600352621
     */

    private String Key;
    private String PreViewAssignmentID;
    private String StudentId;
    /**
     * Stored by reference, not copied. An empty or null list is kept exactly as given.
     */
    private List<String> MessageIds;
    /**
     * The timestamp is a String here, unlike the long used by the other request beans, so callers
     * must convert any numeric time to text first.
     */
    private String TimeStamp;

    public void setPreViewAssignmentID(String preViewAssignmentID) {
        PreViewAssignmentID = preViewAssignmentID;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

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
