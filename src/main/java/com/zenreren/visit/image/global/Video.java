/*
 * Plain holder for one video entry, with the fields of Song minus the comment and like state;
 * setters store values unchecked, and the caller keeps the two duration fields in step.
 */
package com.zenreren.visit.image.global;

/**
 * A local video file in the picker: name, path, duration in ms (sDuration as shown), creation time and
 * size as shown, and whether it is selected or playing.
 */
public class Video {
    private String name;
    private String path;
    /**
     * Whole milliseconds as an int, set separately from sDuration.
     */
    private int duration;
    private String sDuration;
    private String createTime;
    private String fileSize;
    /**
     * Row state only: nothing here stops several videos from being marked selected or playing at
     * the same time.
     */
    private boolean selected;
    private boolean playing;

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
     * getSDuration.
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
}
