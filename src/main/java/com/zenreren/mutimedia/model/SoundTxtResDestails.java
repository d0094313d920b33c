/*
 * Mutable holder for one sound or text resource: a library type code, a name, an extension, a
 * relative URI, a source duration, a list of SubtitleInfo entries and a list of integer time
 * points. Every field has a plain getter and setter with no checks, and both lists are stored and
 * returned as the same objects, so edits made through either side are shared.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class SoundTxtResDestails {

    private int LibTypeCode;
    private String Name;
    private String Extension;
    private String RelativeUri;
    private int SourceDuration;
    /**
     * Each entry holds two strings and a flag, as defined in SubtitleInfo.
     */
    private List<SubtitleInfo> SubtitleInfoList;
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

    public List<Integer> getTimePoint() {
        return TimePoint;
    }

    public void setTimePoint(List<Integer> timePoint) {
        TimePoint = timePoint;
    }


}
