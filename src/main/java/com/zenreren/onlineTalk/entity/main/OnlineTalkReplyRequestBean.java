/*
 * Write-only request body for posting a reply to a theme: every field has a setter and none has a
 * getter, so it is filled in and then passed whole to the request layer.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.List;

public class OnlineTalkReplyRequestBean {

    private String ThemeID;
    private String UserID;
    /**
     * An int here while ToUserType is a String, so the two are set from values of different types.
     */
    private int UserType;
    private String ToUserID;
    private String ToUserType;
    private String ReplyConent;
    /**
     * Kept as an int flag rather than a boolean; it stays 0 unless setIsComment is called.
     */
    private int IsComment;
    private List<String> ImageUrl;

    public void setThemeID(String themeID) {
        ThemeID = themeID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setToUserID(String toUserID) {
        ToUserID = toUserID;
    }

    public void setToUserType(String toUserType) {
        ToUserType = toUserType;
    }

    public void setReplyConent(String replyConent) {
        ReplyConent = replyConent;
    }

    public void setImageUrl(List<String> imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setIsComment(int isComment) {
        IsComment = isComment;
    }
}
