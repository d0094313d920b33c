/*
 * Holds a preview task's classes and its source resources as two independent lists. The class list
 * reuses the nested Clbums type from PreLearnResourceResponse.
 */
package com.zenreren.teacher.entity.data.preview;

import com.zenreren.teacher.preview.entry.response.PreLearnResourceResponse;

import java.util.List;

public class PreviewTaskBean {
    private List<PreLearnResourceResponse.Clbums> Classes;     //班级ID,名称
    /**
     * The field name is in lowercase, and it is read through getCoursewareResInfos.
     */
    private List<PreviewResBean> coursewareResInfos;      //预习源任务ID

    public List<PreLearnResourceResponse.Clbums> getClasses() {
        return Classes;
    }

    public List<PreviewResBean> getCoursewareResInfos() {
        return coursewareResInfos;
    }
}
