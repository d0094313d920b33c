/*
 * Holds one micro-lesson resource record returned by the micro-lesson interface: code, name,
 * theme, key-frame image, duration, collect and recommend counts with their 0/1 flags, and an FTP
 * path. Two extra ints hold display state. Most server fields have getters only, so after
 * construction the key-frame URL is the one server value that can be changed through a method.
 */
package com.zenreren.homepage.module;

//微课最后调用接口返回值实体
public class WeikeLastTaskModel {
    private String ResCode;//资源编号
    private String ResName;//资源名
    private String ThemeText;//资源主题
    private String FrameImageUrl;//资源的关键桢
    private int CollectNum;//资源的总的收藏数
    private int IsCollect;//0 表示未收藏，1表示已收藏

    private String DurationLength;
    private int RecommendNum;//资源的总的推荐数
    private int IsRecommend;//0 表示未推荐，1表示已推荐

    //状态显示用对象
    private int showStyleIndex;
    /**
     * Display-side int kept beside showStyleIndex rather than part of the server record; it starts
     * at 0 and is written only through its setter.
     */
    private int loadImgCoverTimes;

    public String getResCode() { return ResCode;}

    public String getResName() { return ResName; }

    public String getThemeText() {return ThemeText;}

    public String getFrameImageUrl() { return FrameImageUrl; }

    public int getCollectNum() {return CollectNum;}

    public int getRecommendNum() { return RecommendNum; }

    public String getDurationLength() {return DurationLength;}

    /**
     * Lets callers swap the key-frame image URL after the record is filled, since no other server
     * field has a setter.
     */
    public void setFrameImageUrl(String frameImageUrl) { FrameImageUrl = frameImageUrl;}

    public int getLoadImgCoverTimes() { return loadImgCoverTimes; }

    public void setLoadImgCoverTimes(int loadImgCoverTimes) { this.loadImgCoverTimes = loadImgCoverTimes; }

    /**
     * Reads ResFtpPath, declared just below; Java lets a method use a field declared later in the
     * class body.
     */
    public String getResFtpPath() { return ResFtpPath; }

    private String ResFtpPath;//资源的FTP地址

    public int getShowStyleIndex() { return showStyleIndex; }

    public void setShowStyleIndex(int showStyleIndex) { this.showStyleIndex = showStyleIndex; }

    public int getIsRecommend() { return IsRecommend; }

    public int getIsCollect() { return IsCollect; }
}
