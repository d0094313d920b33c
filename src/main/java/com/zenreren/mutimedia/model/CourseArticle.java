/*
 * Gson-bound article group made of a resource type, a format, a title and the ArticleContent items
 * under courseArticleList. It is Serializable so a whole group can be handed on. The two clip
 * fields have no annotation, so Gson binds them by their own names.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description Article对象
 */
public class CourseArticle implements Serializable {
    @SerializedName("resType")
    private int ResType;

    @SerializedName("format")
    private String Format;

    @SerializedName("courseArticleList")
    private List<ArticleContent> CourseArticleList;

    @SerializedName("title")
    private String Title;

    /**
     * Both clip values stay 0 unless the JSON supplies them or a setter is called.
     */
    private float clipStartTime;
    private float clipDurationTime;

    public int getResType() {
        return ResType;
    }

    public void setResType(int resType) {
        ResType = resType;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public List<ArticleContent> getCourseArticleList() {
        return CourseArticleList;
    }

    public void setCourseArticleList(List<ArticleContent> courseArticleList) {
        CourseArticleList = courseArticleList;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public float getClipStartTime() {
        return clipStartTime;
    }

    public float getClipDurationTime() {
        return clipDurationTime;
    }

    /**
     * Takes an int but stores it in a float field, so a setter call can only give whole values.
     * For example, 3 reads back as 3.0.
     */
    public void setClipStartTime(int clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public void setClipDurationTime(int clipDurationTime) {
        this.clipDurationTime = clipDurationTime;
    }
}
