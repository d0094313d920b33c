/*
 * Describes one audio-with-text resource: its file extension, library type code, name, relative
 * location, duration, a list of subtitle lines and a list of integer time points. It is a plain
 * mutable bean whose getters return the stored values unchanged. The two list getters return the
 * same list instances that were set, so edits made through them are shared.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

public class SoundTxtResDestails {
    //音频文件扩展名
    private String Extension;
    //知识库类型
    private int LibTypeCode;
    //名称
    private String Name;
    //文件路径
    private String RelativeUri;
    //音频时长
    private int SourceDuration;
    //时间/翻译
    private List<SubtitleInfo> SubtitleInfoList;
    //句子间隔时间
    private List<Integer> TimePoint;

    public int getLibTypeCode() {
        return LibTypeCode;
    }

    public void setLibTypeCode(int libTypeCode) {
        LibTypeCode = libTypeCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public int getSourceDuration() {
        return SourceDuration;
    }

    public void setSourceDuration(int sourceDuration) {
        SourceDuration = sourceDuration;
    }

    public String getRelativeUri() {
        return RelativeUri;
    }

    public void setRelativeUri(String relativeUri) {
        RelativeUri = relativeUri;
    }

    public List<SubtitleInfo> getSubtitleInfoList() {
        return SubtitleInfoList;
    }

    public void setSubtitleInfoList(List<SubtitleInfo> subtitleInfoList) {
        SubtitleInfoList = subtitleInfoList;
    }

    /**
     * Nothing here checks the order of these points or their count against SubtitleInfoList;
     * entries come back exactly as set.
     */
    public List<Integer> getTimePoint() {
        return TimePoint;
    }

    public void setTimePoint(List<Integer> timePoint) {
        TimePoint = timePoint;
    }
}
