/*
 * Holds one discussion theme with its author, text, images, like state and the replies beneath it.
 * Most fields are read-only, but the like flag, like count, reply list, expand flag and selected
 * reply index can be changed in place, so a list showing themes can update a row without
 * refetching.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.ArrayList;
import java.util.List;

public class OnlineTalkThemeDetails {

    private String ThemeID;
    private String AssignmentName;
    private String ResName;
    private String ThemeConent;
    private String CreateTime;
    private String UserName;
    private String UserImageUrl;
    private String UserID;
    private String UserType;
    private String TopID;
    private String TopTime;
    private int LikeCount;
    private boolean Is_Like;
    /**
     * Stored separately and never recomputed from ReplyList, so after setReplyList the two can
     * disagree.
     */
    private int ReplyCount;
    private List<String> ImageUrl;
    private List<OnlineTalkReplyInfo> ReplyList;

    /**
     * The two fields below are not read-only like most fields above; callers set them, and the
     * index starts at -1 until a reply is chosen.
     */
    private boolean isExpand;//是否展开
    private int operateReplyIndex = -1;//当前操作评论下标

    public String getThemeID() {
        return ThemeID;
    }

    public String getAssignmentName() {
        return AssignmentName;
    }

    public String getResName() {
        return ResName;
    }

    public List<String> getImageUrl() {
        return ImageUrl;
    }

    public String getThemeConent() {
        return ThemeConent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserImageUrl() {
        return UserImageUrl;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserType() {
        return UserType;
    }

    public String getTopID() {
        return TopID;
    }

    public String getTopTime() {
        return TopTime;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public boolean isIs_Like() {
        return Is_Like;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    /**
     * The empty list returned for a null field is not stored, so anything added to it is lost; use
     * setReplyList to attach a list that persists.
     */
    public List<OnlineTalkReplyInfo> getReplyList() {
        return ReplyList == null ? new ArrayList<>() : ReplyList;
    }

    public void setIs_Like(boolean is_Like) {
        Is_Like = is_Like;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getOperateReplyIndex() {
        return operateReplyIndex;
    }

    public void setOperateReplyIndex(int operateReplyIndex) {
        this.operateReplyIndex = operateReplyIndex;
    }

    /**
     * Replaces the reference as given, and passing null brings back the empty-list behaviour of
     * getReplyList.
     */
    public void setReplyList(List<OnlineTalkReplyInfo> replyList) {
        ReplyList = replyList;
    }
}
