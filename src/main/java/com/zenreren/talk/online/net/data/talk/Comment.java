/*
 * Holds one comment as a mutable bean: its text and creation time, an author and a target user
 * (the To fields), like data, a pinned flag, and lists of class IDs, teacher IDs and image URLs.
 * Every field starts at its Java default (null, false or 0) except ImgUrlList, which starts as an
 * empty list. That list is the only one the class owns: its setter appends into it, while ClassIDs
 * and TchIDs are stored as the caller's lists. toString gives a one-line text dump of most fields.
 */
package com.zenreren.talk.online.net.data.talk;

import java.util.ArrayList;

public class Comment {
    private String ID;
    private String QuesThemeID;
    private String UserID;
    private String UserImg;
    private String UserName;
    private String UserIDTo;
    private String UserImgTo;
    private String UserNameTo;
    private String Content;
    private String CreateTime;
    //是否是评论
    private boolean IsComment;
    //班级ID跟老师ID集合
    private ArrayList<String> ClassIDs;
    private ArrayList<String> TchIDs;
    private String TeacherID;
    /**
     * OwnThumbsUp and ThumbsUpNum are set independently; changing the flag does not change the
     * count.
     */
    private boolean OwnThumbsUp;
    private int ThumbsUpNum;
    //是否置顶
    private boolean IsTop;

    /**
     * classID is a single value kept apart from the ClassIDs list; the two are set separately and
     * nothing here keeps them consistent.
     */
    private String classID;

    public boolean isOwnThumbsUp() {
        return OwnThumbsUp;
    }

    public void setOwnThumbsUp(boolean ownThumbsUp) {
        OwnThumbsUp = ownThumbsUp;
    }

    public int getThumbsUpNum() {
        return ThumbsUpNum;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        ThumbsUpNum = thumbsUpNum;
    }

    /**
     * The accessors drop the Is prefix of IsTop, so under bean naming the property is called top;
     * setComment and isComment do the same for IsComment.
     */
    public void setTop(boolean top) {
        IsTop = top;
    }

    public boolean isTop() {
        return IsTop;
    }

    public ArrayList<String> getClassIDs() {
        return ClassIDs;
    }

    public void setClassIDs(ArrayList<String> classIDs) {
        ClassIDs = classIDs;
    }

    public ArrayList<String> getTchIDs() {
        return TchIDs;
    }

    public void setTchIDs(ArrayList<String> tchIDs) {
        TchIDs = tchIDs;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    private String ResID;

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    /**
     * Created when the object is built and never reassigned, so getImgUrlList never returns null
     * and the same list object lasts for the life of this Comment.
     */
    private ArrayList<String> ImgUrlList = new ArrayList<>();

    public Comment() {
        // The list is still empty here, so trimToSize only keeps its capacity at zero.
        ImgUrlList.trimToSize();
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuesThemeID() {
        return QuesThemeID;
    }

    public void setQuesThemeID(String quesThemeID) {
        QuesThemeID = quesThemeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserIDTo() {
        return UserIDTo;
    }

    public void setUserIDTo(String userIDTo) {
        UserIDTo = userIDTo;
    }

    public String getUserImgTo() {
        return UserImgTo;
    }

    public void setUserImgTo(String userImgTo) {
        UserImgTo = userImgTo;
    }

    public String getUserNameTo() {
        return UserNameTo;
    }

    public void setUserNameTo(String userNameTo) {
        UserNameTo = userNameTo;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isComment() {
        return IsComment;
    }

    public void setComment(boolean comment) {
        IsComment = comment;
    }

    /**
     * Returns the live internal list, so a caller that adds or removes entries changes this
     * Comment directly.
     */
    public ArrayList<String> getImgUrlList() {
        return ImgUrlList;
    }

    /**
     * Appends instead of replacing: calling it with [a] and then with [b] leaves [a, b]. A null
     * argument makes addAll throw NullPointerException. trimToSize then cuts capacity down to the
     * new size, so the next add has to grow the array again.
     */
    public void setImgUrlList(ArrayList<String> imgUrlList) {
        ImgUrlList.addAll(imgUrlList);
        ImgUrlList.trimToSize();
    }

    private String SchoolID;

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    private String UserType;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    private String UserTypeTo;

    public String getUserTypeTo() {
        return UserTypeTo;
    }

    public void setUserTypeTo(String userTypeTo) {
        UserTypeTo = userTypeTo;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as null, and ImgUrlList prints
        // through ArrayList's own format, such as [u1, u2]. ClassIDs, TchIDs, TeacherID, classID,
        // OwnThumbsUp, ThumbsUpNum and IsTop are left out.
        return "Comment{" +
                "ID=" + ID +
                ", QuesThemeID=" + QuesThemeID +
                ", UserID='" + UserID + '\'' +
                ", UserImg='" + UserImg + '\'' +
                ", UserName='" + UserName + '\'' +
                ", UserIDTo='" + UserIDTo + '\'' +
                ", UserImgTo='" + UserImgTo + '\'' +
                ", UserNameTo='" + UserNameTo + '\'' +
                ", Content='" + Content + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", IsComment=" + IsComment +
                ", ImgUrlList=" + ImgUrlList +
                ", SchoolID='" + SchoolID + '\'' +
                ", userType='" + UserType + '\'' +
                ", userTypeTo='" + UserTypeTo + '\'' +
                ", ResID='" + ResID + '\'' +
                '}';
    }
}
