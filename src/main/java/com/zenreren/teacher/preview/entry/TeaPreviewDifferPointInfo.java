/*
 * Holds one key point entry, the element type the key-point endpoints return. It carries the
 * student and resource, the key point's ID, content, source, order and sign date, its knowledge
 * code and a key point number.
 */
package com.zenreren.teacher.preview.entry;

public class TeaPreviewDifferPointInfo {
    private String StudentID;
    private String StudentName;
    private String ResID;
    private String ResName;
    private String KeyPointID;
    private String KeyPointContent;
    private String SourceFrom;
    /**
     * setKPOrder's parameter has the same name as this field, so that setter assigns through
     * this.KPOrder.
     */
    private int KPOrder;
    private String SignDate;
    private String KnowledgeCode;
    /**
     * This class has a getter but no setter for it, so it stays 0 unless the field is filled in
     * some other way.
     */
    private int KeypointNumber;


    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public void setKeyPointID(String keyPointID) {
        KeyPointID = keyPointID;
    }

    public void setKeyPointContent(String keyPointContent) {
        KeyPointContent = keyPointContent;
    }

    public void setSourceFrom(String sourceFrom) {
        SourceFrom = sourceFrom;
    }

    public void setKPOrder(int KPOrder) {
        this.KPOrder = KPOrder;
    }

    public void setSignDate(String signDate) {
        SignDate = signDate;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        KnowledgeCode = knowledgeCode;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    public String getKeyPointID() {
        return KeyPointID;
    }

    public String getKeyPointContent() {
        return KeyPointContent;
    }

    public String getSourceFrom() {
        return SourceFrom;
    }

    public int getKPOrder() {
        return KPOrder;
    }

    public String getSignDate() {
        return SignDate;
    }

    public String getKnowledgeCode() {
        return KnowledgeCode;
    }

    public int getKeypointNumber() {
        return KeypointNumber;
    }
}
