/*
 * Reply entry of type 1 inside a discussion, tied to its theme by talkPos and to its own index by
 * commentPos. It carries author and addressee details, text, like count, several flags and draft
 * fields. The position fields are plain ints that the caller assigns, and nothing here checks
 * them. The draft text and draft image list hold values separate from the posted comment and
 * ImgUrlList.
 */
package com.zenreren.talk.online.bean.talk;

import java.util.ArrayList;

/**
 * 讨论从属内容实体类
 *
 */
public class TalkComment extends Talk {

    //从属到主题的位置
    private int talkPos;
    //自身的位置
    private int commentPos;
    //评论人的用户类型
    private String UserType;
    //评论人的id
    private String userId;
    //评论人姓名
    private String userName;
    //被评论人的用户类型
    private String toUserType;
    //被评论人姓名
    private String toName;
    //评论内容
    private String comment;
    //点亮数
    private int likeCount;
    //是否是评论动作
    private boolean isComment;
    //是否已看到更多（仅主题是否已看到更多的动作用在评论上）
    private boolean isOpen;

    private boolean isTop;

    private boolean isRecom;

    //评论文本暂时缓存
    private String tempComment;

    /**
     * Draft image list. It starts null, unlike the one in TalkTheme, so callers must check for
     * null before use.
     */
    private ArrayList<String> tempImgList;

    /**
     * Also starts null. The getter hands back the stored list itself, so edits made by a caller
     * change this comment's data.
     */
    private ArrayList<String> ImgUrlList;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isRecom() {
        return isRecom;
    }

    public void setRecom(boolean recom) {
        isRecom = recom;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setToUserType(String toUserType){
        this.toUserType = toUserType;
    }

    public String getToUserType(){
        return toUserType;
    }

    public void setUserType(String userType){
        this.UserType = userType;
    }

    public String getUserType(){
        return UserType;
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

    public ArrayList<String> getImgUrlList() {
        return ImgUrlList;
    }

    public void setImgUrlList(ArrayList<String> imgUrlList) {
        ImgUrlList = imgUrlList;
    }

    /**
     * Type 1 sets comments apart from themes (0), spacers (2) and the empty entry (-1) among the
     * Talk subclasses.
     */
    public TalkComment(){
        setType(1);
    }

    /**
     * 获取从属到主题的位置
     * @return int
     */
    public int getTalkPos(){
        return talkPos;
    }

    /**
     * 设置从属到主题的位置
     */
    public void setTalkPos(int pos){
        this.talkPos = pos;
    }

    /**
     * 获取自身的位置
     * @return int
     */
    public int getCommentPos(){
        return commentPos;
    }

    /**
     * 设置自身的位置
     */
    public void setCommentPos(int pos){
        this.commentPos = pos;
    }

    /**
     * 获取评论人的id
     * @return String
     */
    public String getUserId(){
        return userId;
    }

    /**
     * 设置评论人的id
     */
    public void setUserId(String userId){
        this.userId = userId;
    }

    /**
     * 获取评论人的用户名
     * @return String
     */
    public String getUserName(){
        return userName;
    }

    /**
     * 设置评论人的用户名
     */
    public void setUserName(String userName){
        this.userName = userName;
    }

    /**
     * 获取被评论人的用户名
     * @return String
     */
    public String getToName(){
        return toName;
    }

    /**
     * 设置被评论人的用户名
     */
    public void setToName(String toName){
        this.toName = toName;
    }

    /**
     * 获取评论内容
     * @return String
     */
    public String getComment(){
        return comment;
    }

    /**
     * 设置评论内容
     */
    public void setComment(String comment){
        // This String overload sets the text. setComment(boolean) below sets the isComment flag
        // instead, and Java chooses between them by argument type, so a String and a boolean reach
        // different fields.
        this.comment = comment;
    }

    /**
     * 判评论是否选中
     * @return boolean
     */
    public boolean isComment() {
        return isComment;
    }

    /**
     * 设置评论是否选中
     * @param comment 当前评论是否选中
     */
    public void setComment(boolean comment) {
        // Only the flag changes here; the text set through setComment(String) is left as it is.
        isComment = comment;
    }

    /**
     * 是否已看到更多
     * @return boolean
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 设置是否已看到更多
     * @param open 小评论是否已看到更多
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Prints positions, names, text and the two flags. UserType, toUserType, likeCount, isTop,
        // isRecom and the draft and image fields are left out.
        return "TalkComment{" +
                "talkPos=" + talkPos +
                ", commentPos=" + commentPos +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", toName='" + toName + '\'' +
                ", comment='" + comment + '\'' +
                ", isComment=" + isComment +
                ", isOpen=" + isOpen +
                '}';
    }
}
