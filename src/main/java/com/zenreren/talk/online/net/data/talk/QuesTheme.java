/*
 * Holds one question theme as a mutable bean: its author, content, creation time, the assignment,
 * resource, topic, teacher and subject it refers to, like data, several pin flags and times, reply
 * display settings, and its own list of Comment objects. ImgUrlList and CommentList are created
 * when the object is built and never reassigned. Their setters append into those same lists, and
 * their getters hand out the live lists. ClassIDs is instead the caller's list, stored as given.
 * All other fields keep their Java defaults (null, false or 0) until their setters run.
 */
package com.zenreren.talk.online.net.data.talk;

import java.util.ArrayList;

public class QuesTheme {
    private String ID;
    private String UserID;
    private String UserImg;
    private String UserName;
    private String Content;
    private String AssignmentID;
    private String AssignmentName;
    private String ResID;
    private String ResName;
    private String TopicID;
    private String TeacherID;
    private String TeacherName;
    private String SubjectID;
    private String SubjectName;
    /**
     * FromTopicIndex is a plain int, so an index that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int FromTopicIndex;
    private String FromTopicInfo;
    private String CreateTime;
    /**
     * ThumbsUpNum and OwnThumbsUp are stored independently; setting one never updates the other.
     */
    private int ThumbsUpNum;

    private String UserType;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    private boolean OwnThumbsUp;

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
     * ClassIDs is public and also has accessors, so code can read or replace it without calling
     * setClassIDs; it is null until assigned.
     */
    public ArrayList<String> ClassIDs;

    public ArrayList<String> getClassIDs() {
        return ClassIDs;
    }

    public void setClassIDs(ArrayList<String> classIDs) {
        ClassIDs = classIDs;
    }

    /**
     * classID is a single value separate from the ClassIDs list, and nothing here keeps the two
     * consistent.
     */
    private String classID;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    private ArrayList<String> ImgUrlList = new ArrayList<>();

    /**
     * Unlike ImgUrlList, this list is created in the constructor, so any other constructor must
     * create it too, or getCommentList and setCommentList would see null.
     */
    private ArrayList<Comment> CommentList;

    public QuesTheme() {
        // Both lists are empty at this point, so trimToSize only keeps their capacity at zero.
        ImgUrlList.trimToSize();
        CommentList = new ArrayList<>();
        CommentList.trimToSize();
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getAssignmentName() {
        return AssignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        AssignmentName = assignmentName;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getFromTopicIndex() {
        return FromTopicIndex;
    }

    public void setFromTopicIndex(int fromTopicIndex) {
        FromTopicIndex = fromTopicIndex;
    }

    public String getFromTopicInfo() {
        return FromTopicInfo;
    }

    public void setFromTopicInfo(String fromTopicInfo) {
        FromTopicInfo = fromTopicInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Returns the live internal list; changes a caller makes to it change this QuesTheme.
     */
    public ArrayList<String> getImgUrlList() {
        return ImgUrlList;
    }

    /**
     * Appends rather than replaces, so [a] followed by [b] leaves [a, b]. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setImgUrlList(ArrayList<String> imgUrlList) {
        ImgUrlList.addAll(imgUrlList);
        ImgUrlList.trimToSize();
    }

    //所属学校ID
    private String SchoolID;

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    //是否置顶
    private boolean IsTop;
    /**
     * IsTeaTop, IsStuTop, their time strings and TopUserType sit beside IsTop without any link
     * between them; setting one of these fields changes none of the others.
     */
    private boolean IsTeaTop;
    private boolean IsStuTop;
    /**
     * The top times are kept as strings exactly as given; nothing here parses or compares them.
     */
    private String TeaTopTime;
    private String StuTopTime;
    private int TopUserType;

    public boolean isTop() {
        return IsTop;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public boolean isTeaTop() {
        return IsTeaTop;
    }

    public void setTeaTop(boolean teaTop) {
        IsTeaTop = teaTop;
    }

    public boolean isStuTop() {
        return IsStuTop;
    }

    public void setStuTop(boolean stuTop) {
        IsStuTop = stuTop;
    }

    public String getTeaTopTime() {
        return TeaTopTime;
    }

    public void setTeaTopTime(String teaTopTime) {
        TeaTopTime = teaTopTime;
    }

    public String getStuTopTime() {
        return StuTopTime;
    }

    public void setStuTopTime(String stuTopTime) {
        StuTopTime = stuTopTime;
    }

    public int getTopUserType() {
        return TopUserType;
    }

    public void setTopUserType(int topUserType) {
        TopUserType = topUserType;
    }

    /**
     * ShowReply, ReplyData and IfHideReply are set independently; this class derives none of them
     * from the others.
     */
    private boolean ShowReply;
    private String ReplyData;
    private boolean IfHideReply;

    public boolean isShowReply() {
        return ShowReply;
    }

    public void setShowReply(boolean showReply) {
        ShowReply = showReply;
    }

    public String getReplyData() {
        return ReplyData;
    }

    public void setReplyData(String replyData) {
        ReplyData = replyData;
    }

    public boolean isIfHideReply() {
        return IfHideReply;
    }

    public void setIfHideReply(boolean ifHideReply) {
        IfHideReply = ifHideReply;
    }

    private String SysID;

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    /**
     * Hands out the live list created in the constructor, so adding a Comment through it changes
     * this theme's list directly.
     */
    public ArrayList<Comment> getCommentList() {
        return CommentList;
    }

    /**
     * Appends to the existing list: with [c1] already held, passing [c2, c3] leaves [c1, c2, c3].
     * Passing the list returned by getCommentList doubles its contents. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setCommentList(ArrayList<Comment> commentList) {
        CommentList.addAll(commentList);
        CommentList.trimToSize();
    }

    @Override
    public String toString() {
        // CommentList prints through each Comment's own toString, so the output grows with every
        // nested comment. AssignmentName, ResName, TeacherID, TeacherName, SubjectID, SubjectName,
        // ThumbsUpNum, OwnThumbsUp, UserType, ClassIDs, classID and SysID are left out.
        return "QuesTheme{" +
                "ID=" + ID +
                ", UserID='" + UserID + '\'' +
                ", UserImg='" + UserImg + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Content='" + Content + '\'' +
                ", AssignmentID='" + AssignmentID + '\'' +
                ", ResID='" + ResID + '\'' +
                ", TopicID='" + TopicID + '\'' +
                ", FromTopicIndex=" + FromTopicIndex +
                ", FromTopicInfo='" + FromTopicInfo + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", ImgUrlList=" + ImgUrlList +
                ", SchoolID='" + SchoolID + '\'' +
                ", IsTop=" + IsTop +
                ", IsTeaTop=" + IsTeaTop +
                ", IsStuTop=" + IsStuTop +
                ", TeaTopTime='" + TeaTopTime + '\'' +
                ", StuTopTime='" + StuTopTime + '\'' +
                ", TopUserType=" + TopUserType +
                ", ShowReply=" + ShowReply +
                ", ReplyData='" + ReplyData + '\'' +
                ", IfHideReply=" + IfHideReply +
                ", CommentList=" + CommentList +
                '}';
    }
}
