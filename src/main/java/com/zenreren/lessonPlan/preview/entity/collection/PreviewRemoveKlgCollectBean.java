/*
 * Write-only request body that identifies one collected entry to remove by knowledge code,
 * assignment ID, student ID and resource ID, together with a timestamp and a key. It carries
 * setters only and contains no logic.
 */
package com.zenreren.lessonPlan.preview.entity.collection;

public class PreviewRemoveKlgCollectBean {

    /**
     * TimeStamp : 1
     * Key : 123
     * KnowledgeCode : xxx
     * PreviewAssignmentID : 456
     * StudentID : 123
     * ResID : 234
     */

    private long TimeStamp;
    private String Key;
    private String KnowledgeCode;
    private String PreviewAssignmentID;
    private String StudentID;
    private String ResID;


    public void setKey(String key) {
        Key = key;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        KnowledgeCode = knowledgeCode;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    /**
     * The timestamp is a long here, while PreviewMessageReadBean keeps its timestamp as a String.
     */
    public void setTimeStamp(long timeStamp) {
        TimeStamp = timeStamp;
    }
}
