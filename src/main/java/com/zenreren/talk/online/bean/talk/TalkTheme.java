/*
 * Top-level discussion post of type 0. It holds author details, time, text, an image URL list, a
 * source string, like and comment counts, and display state such as open, expanded and height. The
 * constructor creates both lists so they start empty rather than null, and imageUrls is never
 * replaced afterwards because setImageUrls appends into it. Draft comment text and draft images
 * are stored on the theme next to the posted data.
 */
package com.zenreren.talk.online.bean.talk;

import java.util.ArrayList;

/**
 * 讨论主题类
 *
 */
public class TalkTheme extends Talk {

    //讨论主题位置
    private int talkPos;
    //用户id
    private String userId;
    //用户名
    private String userName;
    //用户头像网址
    private String userImageUrl;
    //用户类型
    private String UserType;
    //发布时间
    private String createTime;
    //主题内容
    private String content;
    //发布图片网址列表
    private ArrayList<String> imageUrls;
    //发布来源
    private String from;
    //是否已点赞
    private boolean isRecom;
    //是否已置顶
    private boolean isTop;
    //置顶身份
    private int topUserType;
    //当前是否展开
    private boolean isOpen;
    //当前是否已经最展开
    private boolean isExpand;
    //评论人数
    private int commentCount;
    //点亮数
    private int likeCount;

    //主题高度
    private int themeHeight;

    //评论文本暂时缓存
    private String tempComment;

    /**
     * Draft image list. It is created in the constructor, but setTempImgList replaces the
     * reference outright, so it becomes null if null is passed.
     */
    private ArrayList<String> tempImgList;

    public boolean isRecom() {
        return isRecom;
    }

    public void setRecom(boolean recom) {
        isRecom = recom;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUserType(String UserType){
        this.UserType = UserType;
    }

    public String getUserType(){
        return UserType;
    }

    public int getThemeHeight() {
        return themeHeight;
    }

    /**
     * Stored as given; nothing here measures or recomputes it.
     */
    public void setThemeHeight(int themeHeight) {
        this.themeHeight = themeHeight;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * isExpand is separate from isOpen, and setting one does not touch the other.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getTempComment() {
        return tempComment;
    }

    public void setTempComment(String tempComment) {
        this.tempComment = tempComment;
    }

    public ArrayList<String> getTempImgList() {
        return tempImgList;
    }

    public void setTempImgList(ArrayList<String> tempImgList) {
        this.tempImgList = tempImgList;
    }

    /**
     * Type 0 marks themes; comments use 1, spacers 2 and the empty entry -1.
     */
    public TalkTheme(){
        setType(0);
        imageUrls = new ArrayList<>();
        // trimToSize keeps the list's capacity equal to its size, which is zero here.
        imageUrls.trimToSize();

        tempImgList = new ArrayList<>();
        tempImgList.trimToSize();
    }

    /**
     * 获取讨论主题位置
     * @return int
     */
    public int getTalkPos(){
        return talkPos;
    }

    /**
     * 设置讨论主题位置
     */
    public void setTalkPos(int pos){
        this.talkPos = pos;
    }

    /**
     * 获取用户id
     * @return String
     */
    public String getUserId(){
        return userId;
    }

    /**
     * 设置用户id
     */
    public void setUserId(String userId){
        this.userId = userId;
    }


    /**
     * 获取用户名
     * @return String
     */
    public String getUserName(){
        return userName;
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName){
        this.userName = userName;
    }


    /**
     * 获取用户头像网址
     * @return String
     */
    public String getUserImageUrl(){
        return userImageUrl;
    }

    /**
     * 设置用户头像网址
     */
    public void setUserImageUrl(String userImageUrl){
        this.userImageUrl = userImageUrl;
    }

    /**
     * 获取发布时间
     * @return String
     */
    public String getCreateTime(){
        return createTime;
    }

    /**
     * 设置发布时间
     */
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    /**
     * 获取主题内容
     * @return String
     */
    public String getContent(){
        return content;
    }

    /**
     * 设置主题内容
     */
    public void setContent(String content){
        this.content = content;
    }

    /**
     * 获取发布图片网址列表
     * @return ArrayList
     */
    public ArrayList<String> getImageUrls(){
        // Returns the live list, not a copy, so adding to the result changes this theme.
        return imageUrls;
    }

    /**
     * 设置发布图片网址列表
     */
    public void setImageUrls(ArrayList<String> imageUrls){
        // Appends rather than replaces: calling with [a] and then [b] leaves [a, b], so to reset
        // the list, clear it through getImageUrls first. A null argument makes addAll throw
        // NullPointerException.
        this.imageUrls.addAll(imageUrls);
        // Shrinks capacity to the new size after each append.
        this.imageUrls.trimToSize();
    }

    /**
     * 获取发布来源
     * @return String
     */
    public String getFrom(){
        return from;
    }

    /**
     * 设置发布来源
     */
    public void setFrom(String from){
        this.from = from;
    }

    /**
     * 判置顶
     * @return boolean
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * 设置置顶
     * @param top boolean
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Stored as an int, unlike the String user-type fields; nothing here checks which values it
     * holds.
     */
    public int getTopUserType() {
        return topUserType;
    }

    public void setTopUserType(int topUserType) {
        this.topUserType = topUserType;
    }

    /**
     * 判展开
     * @return boolean
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 设置展开
     * @param open boolean
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 获取评论人数
     * @return int
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * 设置评论人数
     * @param commentCount int
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public String toString() {
        // likeCount, isRecom, isExpand, themeHeight, UserType and the draft fields are not
        // printed.
        return "TalkTheme{" +
                "talkPos=" + talkPos +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userImageUrl='" + userImageUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", imageUrls=" + imageUrls +
                ", from='" + from + '\'' +
                ", isTop=" + isTop +
                ", topUserType=" + topUserType +
                ", isOpen=" + isOpen +
                ", commentCount=" + commentCount +
                '}';
    }
}
