/*
 * Mutable record for one collected entry. It holds identifiers, a voice address, content, the
 * Prounce string and a list of property strings, plus name fields that the sample JSON does not
 * include. Every field has a plain getter and setter. The one derived value is getMeanings, which
 * joins the property list into a single string with HTML line breaks between entries.
 */
package com.zenreren.lessonPlan.preview.entity.collection;

import java.util.List;

public class PreviewCollectKlgInfo {
    /**
     * KnowledgeCode : xxx
     * PreviewAssignmentID : 123
     * StudentID : 456
     * ResID : 456
     * VoiceAddr : http://xxx.example
     * KnowledgeContent :
     * Prounce : [1,2]
     * Property : ["1","2","3"]
     */

    private String KnowledgeCode;
    private String PreviewAssignmentID;
    private String StudentID;
    private String ResID;
    private String VoiceAddr;
    private String KnowledgeContent;
    /**
     * Kept as raw text. The sample value is a bracketed list of numbers stored as a string, and
     * nothing here parses it.
     */
    private String Prounce;
    /**
     * Each element becomes one segment of the getMeanings output. The sample shows plain strings
     * such as "1".
     */
    private List<String> Property;
    private String PreviewAssignmentName;
    private String StudentName;
    private String ResName;

    public String getKnowledgeCode() {
        return KnowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        KnowledgeCode = knowledgeCode;
    }

    public String getKnowledgeContent() {
        return KnowledgeContent;
    }

    public void setKnowledgeContent(String knowledgeContent) {
        KnowledgeContent = knowledgeContent;
    }

    public String getVoiceAddr() {
        return VoiceAddr;
    }

    public void setVoiceAddr(String voiceAddr) {
        VoiceAddr = voiceAddr;
    }

    public String getProunce() {
        return Prounce;
    }

    public void setProunce(String prounce) {
        Prounce = prounce;
    }

    public List<String> getProperty() {
        return Property;
    }

    public void setProperty(List<String> property) {
        Property = property;
    }

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public String getPreviewAssignmentName() {
        return PreviewAssignmentName;
    }

    public void setPreviewAssignmentName(String previewAssignmentName) {
        PreviewAssignmentName = previewAssignmentName;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    /**
     * Joins the property entries with "<br>" between them and none at the ends, so ["1","2","3"]
     * gives 1<br>2<br>3. Returns an empty string when the list is null, and also when it is empty
     * because the loop never runs. A single entry comes back unchanged, and a null element appears
     * as the text null.
     */
    public String getMeanings(){
        if(getProperty() == null){
            return "";
        }
        StringBuffer out= new StringBuffer();
        for(int i=0; i<getProperty().size(); i++){
            out.append(getProperty().get(i));
            // Skips the separator after the last index so the result never ends with a break.
            if(i != getProperty().size() -1){
                out.append("<br>");
            }
        }
        return out.toString();
    }

}
