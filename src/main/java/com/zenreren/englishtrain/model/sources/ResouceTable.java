/*
 * Holds one resource's text, translation and media details, plus a list of VideoTrasinSyn sentence
 * entries tied to it. The only logic is in getResMediaPath, which chooses between two stored
 * paths; every other accessor passes its value through unchanged.
 */
package com.zenreren.englishtrain.model.sources;

import android.text.TextUtils;

import java.util.List;

/**
 * 资源的内容与媒体文件信息
 */
public class ResouceTable {

    /*课文原文描述*/
    private String ResContent;
    /*课文翻译*/
    private String ResTranContent;
    /*音频文件下载地址*/
    private String ResMediaPath;
    /*音频文件长度*/
    private String ResMediaLength;

    //移动端音频路径, 不为空时优先使用
    private String ResMediaMobliePath;


    /*对应的关联句子信息*/
    private List<VideoTrasinSyn> VideoTrainSynInfo;

    /*资源类型*/
    private String ResType;

    //音频格式
    private String AudioFormat;
    //视频格式
    private String VideoFormat;


    public String getResContent() {
        return ResContent;
    }

    public void setResContent(String resContent) {
        ResContent = resContent;
    }

    public String getResTranContent() {
        return ResTranContent;
    }

    public void setResTranContent(String resTranContent) {
        ResTranContent = resTranContent;
    }

    /**
     * Returns ResMediaMobliePath when it is non-empty, otherwise ResMediaPath; TextUtils.isEmpty
     * treats both null and "" as empty. For example, with ResMediaPath "a.mp3" and a mobile path
     * "b.mp3" the result is "b.mp3", and setting the mobile path to "" makes it "a.mp3" again.
     */
    public String getResMediaPath() {
        if (TextUtils.isEmpty(getResMediaMobliePath())){
            return ResMediaPath;
        }else
        return getResMediaMobliePath();
    }

    /**
     * Because the getter prefers the mobile path, the value set here is returned only while that
     * path is empty.
     */
    public void setResMediaPath(String resMediaPath) {
        ResMediaPath = resMediaPath;
    }

    public String getResMediaLength() {
        return ResMediaLength;
    }

    public void setResMediaLength(String resMediaLength) {
        ResMediaLength = resMediaLength;
    }

    /**
     * Returned by reference; it is null until setVideoTrainSynInfo runs.
     */
    public List<VideoTrasinSyn> getVideoTrainSynInfo() {
        return VideoTrainSynInfo;
    }

    public void setVideoTrainSynInfo(List<VideoTrasinSyn> videoTrainSynInfo) {
        VideoTrainSynInfo = videoTrainSynInfo;
    }

    public String getResType() {
        return ResType;
    }

    public void setResType(String resType) {
        ResType = resType;
    }


    public String getAudioFormat() {
        return AudioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        AudioFormat = audioFormat;
    }

    public String getVideoFormat() {
        return VideoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        VideoFormat = videoFormat;
    }

    public String getResMediaMobliePath() {
        return ResMediaMobliePath;
    }

    public void setResMediaMobliePath(String resMediaMobliePath) {
        ResMediaMobliePath = resMediaMobliePath;
    }
}
