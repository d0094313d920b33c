/*
 * Holds one reply under a discussion theme: author and addressee identity, reply text, attached
 * image URLs, like state and timestamps. Nearly everything is read-only; only the like flag and
 * the like count have setters, so a like toggle can be shown locally without building a new
 * object.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.List;

public class OnlineTalkReplyInfo {

    private boolean Is_Like;
    private int LikeCount;
    private String ReplyID;
    private String UserImageUrl;
    private String UserName;
    private String UserID;
    private String UserType;
    private String ToUserName;
    private String ToUserID;
    private String ToUserType;
    private String ReplyConent;
    private int IsComment;
    private String TopTchID;
    private String TopTime;
    private String CreateTime;
    /**
     * Returned by getImageUrl exactly as stored, so it is null when the payload had no image list;
     * unlike getReplyList in the theme class, there is no empty-list fallback.
     */
    private List<String> ImageUrl;

    public OnlineTalkReplyInfo() {
    }

    public boolean isIs_Like() {
        return Is_Like;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public String getReplyID() {
        return ReplyID;
    }

    public String getUserImageUrl() {
        return UserImageUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserType() {
        return UserType;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public String getToUserID() {
        return ToUserID;
    }

    public String getToUserType() {
        return ToUserType;
    }

    public String getReplyConent() {
        return ReplyConent;
    }

    public List<String> getImageUrl() {
        return ImageUrl;
    }

    public int getIsComment() {
        return IsComment;
    }

    public String getTopTchID() {
        return TopTchID;
    }

    public String getTopTime() {
        return TopTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * This and setLikeCount are the only mutators, and nothing links them, so callers must keep
     * the flag and the count consistent.
     */
    public void setIs_Like(boolean is_Like) {
        Is_Like = is_Like;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }
}
