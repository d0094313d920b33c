/*
 * Mutable record for one key point of a student and resource: IDs and names, the key point ID and
 * content, a source marker, an order number, a sign date and a knowledge code. Unlike the
 * request-side DifferPointBean, it has both setters and getters and adds KeyPointID, SourceFrom
 * and SignDate.
 */
package com.zenreren.lessonPlan.preview.entity.diiferPoint;

public class PreviewDifferPointInfo {

    /**
     * StudentID : xxx
     * StudentName : 张三
     * ResID : xxx
     * ResName : 素材名称
     * KeyPointID : xxx
     * KeyPointContent : 关键点内容
     * SourceFrom : 0
     * KPOrder : 1
     * SignDate : 2018/03/27
     * KnowledgeCode : xxx
     */

    private String StudentID;
    private String StudentName;
    private String ResID;
    private String ResName;
    private String KeyPointID;
    private String KeyPointContent;
    /**
     * Kept as a string. The sample value is "0", and no code here interprets it.
     */
    private String SourceFrom;
    /**
     * Int order of the key point. It defaults to 0 when never set, which cannot be told apart from
     * an explicit 0.
     */
    private int KPOrder;
    /**
     * Date kept as plain text. The sample uses year/month/day with slashes, and nothing here
     * parses or validates it.
     */
    private String SignDate;
    private String KnowledgeCode;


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
}
