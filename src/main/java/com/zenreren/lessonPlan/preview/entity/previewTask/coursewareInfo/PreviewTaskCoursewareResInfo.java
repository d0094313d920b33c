/*
 * Describes one courseware resource of a preview task. It covers the ID, name, origin and content
 * types, file extension, HTTP and converted paths, related resources, an AV reference, subtitle
 * info and a highlight switch. All fields are read-only.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo;

import java.util.List;

public class PreviewTaskCoursewareResInfo {


    private String ResID;
    private String ResName;
    private int ResOriginTypeID;
    private String ContentTypeID;
    private String FileExtension;
    private String HttpPath;
    private String ExtFilePath; //课件转化html路径 多媒体为 音频播放路径
    private List<PreviewTaskCoursewareRelateResInfo> coursewareResInfoRelate;
    private String AVReference;
    private String Subtitlefile;   //字幕信息
    /**
     * An int switch rather than a boolean, read as stored.
     */
    private int HasHighLight;  //高亮知识点开关


    public String getResID() {
        return ResID;
    }

    public String getResName() {
        return ResName;
    }

    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }

    public String getContentTypeID() {
        return ContentTypeID;
    }

    public String getFileExtension() {
        return FileExtension;
    }

    public String getHttpPath() {
        return HttpPath;
    }

    public String getExtFilePath() {
        // ExtFilePath, AVReference and Subtitlefile read as \"\" when null, so callers can test
        // them with isEmpty; the other strings and the related list may still be null.
        return ExtFilePath == null ? "" : ExtFilePath;
    }

    public List<PreviewTaskCoursewareRelateResInfo> getCoursewareResInfoRelate() {
        return coursewareResInfoRelate;
    }

    public String getAVReference() {
        return AVReference == null ? "" : AVReference;
    }

    public String getSubtitlefile() {
        return Subtitlefile == null ? "" : Subtitlefile;
    }

    public int getHasHighLight() {
        return HasHighLight;
    }
}
