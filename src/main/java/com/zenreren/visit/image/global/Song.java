/*
 * Plain holder for one audio entry: each setter stores its value unchecked, so keeping duration
 * and its display text sDuration in step is left to the caller.
 */
package com.zenreren.visit.image.global;

import java.util.List;

/**
 * A local audio file in the picker: name, path, duration in ms (sDuration as shown), creation time and size as
 * shown, plus the list row state (selected, playing, comments open/expanded, liked).
 */
public class Song {
    private String name;
    private String path;
    /**
     * Whole milliseconds as an int; it is not derived from sDuration or the other way round.
     */
    private int duration;
    private String sDuration;
    private String createTime;
    private String fileSize;
    private boolean selected;
    private boolean playing;
    /**
     * The accessors follow this spelling: isComonOpen and setComonOpen.
     */
    private boolean comonOpen;
    private boolean expanded;
    private boolean like;
    /**
     * Held apart from like, so setting like leaves the count as it was; a caller toggling a like
     * changes both.
     */
    private int likeCount;
    /**
     * Comments on this audio; the picker adds new ones at the front directly.
     */
    public List<String> commonList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The getter name comes from the field sDuration, which gives getsDuration rather than
     * getSDuration; callers must use this spelling.
     */
    public String getsDuration() {
        return sDuration;
    }

    public void setsDuration(String sDuration) {
        this.sDuration = sDuration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isComonOpen() {
        return comonOpen;
    }

    public void setComonOpen(boolean comonOpen) {
        this.comonOpen = comonOpen;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this Song for everyone holding
     * it; it stays null until setCommonList is called.
     */
    public List<String> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<String> commonList) {
        this.commonList = commonList;
    }
}
