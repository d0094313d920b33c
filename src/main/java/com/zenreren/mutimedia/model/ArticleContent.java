/*
 * Gson-bound model of one knowledge-point item: its text content, a media path and length, a
 * format string, reference lists and synchronised sub-article lists. Most accessors pass fields
 * through unchanged. getResContent turns null or empty content into "" and otherwise cleans it,
 * and getTypeCode maps the format extension to a numeric resource type. The class is Serializable,
 * so a whole instance can be passed between components.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;

import java.io.Serializable;
import java.util.List;

import zenreren.com.learningbaselib.utils.StringUtils;

/**
 * @Description 知识点内容
 */
public class ArticleContent implements Serializable {
    /**
     * Bound to the JSON key referenceList. The courseArticleList key feeds the separate
     * ReferenceList field further down.
     */
    @SerializedName("referenceList")
    private List<String> subTileList;

    @SerializedName("resContent")
    private String ResContent;

    @SerializedName("resMediaPath")
    private String ResMediaPath;

    @SerializedName("resMediaLength")
    private String ResMediaLength;

    @SerializedName("format")
    private String Format;

    @SerializedName("referenceUrlList")
    private List<ReferenceBean> ReferenceUrlList;


    @SerializedName("videoTrainSynInfoList")
    private List<SubArticle> VideoTrainSynInfoList;

    /**
     * Has no annotation, so Gson reads it from a key spelled exactly subTitleList. Each inner list
     * is one group of SubArticle entries.
     */
    private List<List<SubArticle>> subTitleList;

    @SerializedName("type")
    private int Type;

    private String title;

    @SerializedName("resPath")
    private String ResPath;

    /**
     * getTypeCode derives its result from Format and does not read this field.
     */
    private int TypeCode;

    /**
     * Here the key courseArticleList holds plain strings, whereas CourseArticle binds the same key
     * to a list of ArticleContent.
     */
    @SerializedName("courseArticleList")
    private List<String> ReferenceList;

    /**
     * 下载的lrc文件
     */
    private List<String> lrcDownLoadList;

    /**
     * startTime and endTime carry no annotation, so Gson matches them by their own names. They
     * stay 0 when the JSON lacks them.
     */
    private int startTime;

    private int endTime;

    public String getResContent() {
        // Null or empty content becomes "". Any other text is passed through
        // StringUtils.replaceWrongUnicode with a single space as the replacement argument.
        return android.text.TextUtils.isEmpty(ResContent) ? "" : StringUtils.replaceWrongUnicode(ResContent," ");

    }

    public void setResContent(String resContent) {
        ResContent = resContent;
    }

    public String getResMediaPath() {
        return ResMediaPath;
    }

    public void setResMediaPath(String resMediaPath) {
        ResMediaPath = resMediaPath;
    }

    public String getResMediaLength() {
        return ResMediaLength;
    }

    public void setResMediaLength(String resMediaLength) {
        ResMediaLength = resMediaLength;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public List<SubArticle> getVideoTrainSynInfoList() {
        return VideoTrainSynInfoList;
    }

    public void setVideoTrainSynInfoList(List<SubArticle> videoTrainSynInfoList) {
        VideoTrainSynInfoList = videoTrainSynInfoList;
    }

    public List<String> getSubTileList() {
        return subTileList;
    }

    public void setSubTileList(List<String> subTileList) {
        this.subTileList = subTileList;
    }

    public String getResPath() {
        return ResPath;
    }

    public void setResPath(String resPath) {
        ResPath = resPath;
    }

    /**
     * 资源类型(1:文档 2:图片 3:音频 4:mp4 -1:其他)
     */
    public int getTypeCode() {
        // The code comes from Format alone and matching is case-sensitive. For example, "mp4"
        // gives 4, "jpeg" gives 2, and "MP4" or "pdf" falls to -1. Format must be non-null,
        // because a switch on a null String throws NullPointerException.
        switch (Format) {
            case "doc":
            case "docx":
                return 1;
            case "mp3":
            case "wav":
                return 3;
            case "mp4":
                return 4;
            case "jpg":
            case "png":
            case "jpeg":
            case "gif":
                return 2;
            default:
                return -1;
        }
    }

    public List<List<SubArticle>> getSubTitleList() {
        return subTitleList;
    }

    public void setSubTitleList(List<List<SubArticle>> subTitleList) {
        this.subTitleList = subTitleList;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public List<String> getReferenceList() {
        return ReferenceList;
    }

    public void setReferenceList(List<String> referenceList) {
        ReferenceList = referenceList;
    }

    public List<String> getLrcDownLoadList() {
        return lrcDownLoadList;
    }

    public void setLrcDownLoadList(List<String> lrcDownLoadList) {
        this.lrcDownLoadList = lrcDownLoadList;
    }

    public List<ReferenceBean> getReferenceUrlList() {
        return ReferenceUrlList;
    }

    public void setReferenceUrlList(List<ReferenceBean> referenceUrlList) {
        ReferenceUrlList = referenceUrlList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Only this setter writes TypeCode. The value returned by getTypeCode is still computed from
     * Format.
     */
    public void setTypeCode(int typeCode) {
        TypeCode = typeCode;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
