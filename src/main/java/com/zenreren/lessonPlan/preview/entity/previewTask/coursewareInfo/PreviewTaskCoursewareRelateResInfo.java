/*
 * Holds one related resource's ID, name and HTTP path, each read-only and null unless populated.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

public class PreviewTaskCoursewareRelateResInfo {


    private String ID;
    private String ResName;
    private String HttpPath;




    public String getID() {
        return ID;
    }

    public String getResName() {
        return ResName;
    }

    public String getHttpPath() {
        return HttpPath;
    }
}
