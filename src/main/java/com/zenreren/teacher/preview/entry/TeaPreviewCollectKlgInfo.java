/*
 * Describes one knowledge item a student collected in a preview assignment: the assignment,
 * student and resource it came from, its knowledge code and content, a voice address, a
 * pronunciation and a list of property strings. getMeanings joins those properties into one string
 * separated by <br> tags.
 */
package com.zenreren.teacher.preview.entry;

import java.util.List;

public class TeaPreviewCollectKlgInfo {
    private String PreviewAssignmentID;

    private String PreviewAssignmentName;
    private String StudentID;
    private String StudentName;

    private String ResID;
    private String ResName;
    /**
     * Read by getMeanings, which treats a null list as having no entries.
     */
    private List<String> Property;

    private String KnowledgeCode;
    private String KnowledgeContent;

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

    private String VoiceAddr;
    private String Prounce;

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
     * Returns "" when Property is null. Otherwise it appends each entry and puts "<br>" between
     * neighbours but not after the last one. For ["a", "b", "c"] the result is "a<br>b<br>c". A
     * one-entry list gives that entry alone, an empty list gives "", and a null element is
     * appended as the text null.
     */
    public String getMeanings(){
        if (getProperty() == null) {
            return "";
        }
        StringBuffer relateMeanings = new StringBuffer();
        for (int i = 0; i < getProperty().size(); i++) {
            relateMeanings.append(getProperty().get(i));
            if (i != getProperty().size() - 1) {
                relateMeanings.append("<br>");
            }
        }
        return relateMeanings.toString();
    }
}
