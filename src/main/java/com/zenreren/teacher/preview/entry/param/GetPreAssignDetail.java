/*
 * Pairs a preview assignment id with a student id in a plain bean; both start null, and the
 * setters store values as given.
 */
package com.zenreren.teacher.preview.entry.param;

public class GetPreAssignDetail {
    private String PreviewAssignmentID;
    private String StuID;

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public String getStuID() {
        return StuID;
    }

    public void setStuID(String stuID) {
        StuID = stuID;
    }
}
