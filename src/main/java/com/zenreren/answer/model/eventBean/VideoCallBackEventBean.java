/*
 * Reports the result of a video upload for one child question, located by its type, question and
 * child indices. Besides the success flag, it carries the video list, the duration in seconds and
 * the cover, all stored as given with no checks.
 */
package com.zenreren.answer.model.eventBean;

import java.util.List;

/**
 * 视频上传结果回调
 */
public class VideoCallBackEventBean {

    private boolean success;
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    /**
     * The list reference itself is stored and returned, so a change made through either the
     * sender's or the receiver's reference shows in the event.
     */
    private List<String> videoList;
    /**
     * 时长(秒)
     */
    private long duration;
    /**
     * 视频封面
     */
    private String thumb;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQueseIndex() {
        return queseIndex;
    }

    public void setQueseIndex(int queseIndex) {
        this.queseIndex = queseIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
