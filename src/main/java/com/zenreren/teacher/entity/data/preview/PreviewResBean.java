/*
 * Holds only the source task ID of one preview resource, as listed in PreviewTaskBean.
 */
package com.zenreren.teacher.entity.data.preview;

public class PreviewResBean {
    private String ResID;           //源任务ID

    public String getResID() {
        return ResID;
    }
}
