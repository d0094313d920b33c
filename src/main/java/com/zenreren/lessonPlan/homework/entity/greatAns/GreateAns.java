/*
 * Plain holder for one student answer: student id, name and head image; the answer text and image
 * list; audio and video paths with a duration and thumbnail; a score; and a recommend flag. Every
 * field has a getter and a setter with no checks, so nulls and empty values pass through
 * unchanged.
 */
package com.zenreren.lessonPlan.homework.entity.greatAns;

import java.util.List;

/**
 * 优秀作答：学生信息、作答内容（文字、图片、音频、视频）、得分及是否推荐
 */
public class GreateAns {
    private String id;
    private String name;
    private String headImg;
    private String answer;
    /**
     * The list reference is stored as given, not copied, so the caller and this object share it.
     */
    private List<String> imgList;
    private String audioPath;
    private String videoPath;
    private long duration;
    private String thumb;
    /**
     * A double, so fractional scores are kept; it is 0 until set.
     */
    private double score;
    /**
     * Defaults to false until set.
     */
    private boolean recommend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
