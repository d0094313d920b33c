/*
 * A mutable subject record with an ID, a name and a selection flag.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * 学科
 */
public class SubjectBean {
    private String SubjectID;
    private String SubjectName;
    /**
     * Defaults to false and changes only through setSelect, which lets a list of subjects track
     * which ones are picked.
     */
    private boolean isSelect;

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
