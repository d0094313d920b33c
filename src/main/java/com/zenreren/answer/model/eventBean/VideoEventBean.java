/*
 * Requests a video operation on one child question, located by its type, question and child
 * indices. operateType picks upload (1) or delete (2), and the video list, the duration in seconds
 * and the cover travel with it.
 */
package com.zenreren.answer.model.eventBean;

import java.util.List;

/**
 * 视频作答请求
 */
public class VideoEventBean {

    /**
     * The indices run from outer to inner: the type, then the question within it, then the child
     * within that question.
     */
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    /**
     * 1 上传，2 删除
     */
    private int operateType;
    /**
     * The list reference itself is kept, so later changes to the caller's list also show in the
     * request.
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

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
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
