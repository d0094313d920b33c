/*
 * Bundles a list of VideoData with a position in that list and a subtitle string, all three set
 * together by the constructor and changeable later through setters.
 */
package com.zenreren.mutimedia.model;

import com.zenreren.klgijklib.data.VideoData;

import java.util.List;

//所有字幕列表
public class SubTitleListBean {
    private List<VideoData> videoDataList;
    private int indexTag;//当前在列表中的位置
    private String subTitle;//字幕内容

    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen here.
     */
    public SubTitleListBean(List<VideoData> videoDataList, int indexTag, String subTitle) {
        this.videoDataList = videoDataList;
        this.indexTag = indexTag;
        this.subTitle = subTitle;
    }

    public List<VideoData> getVideoDataList() {
        return videoDataList;
    }

    public void setVideoDataList(List<VideoData> videoDataList) {
        this.videoDataList = videoDataList;
    }

    public int getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(int indexTag) {
        this.indexTag = indexTag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
