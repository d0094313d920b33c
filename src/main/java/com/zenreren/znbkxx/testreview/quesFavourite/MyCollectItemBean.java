/*
 * Holds one favourite question as MyCollectAdapter reads it, with string fields set through
 * setters and returned unchanged by getters. Fields stay null until set. The adapter calls methods
 * on GenreName, QuesBrief and CreateTime, so those three must be filled before a row is bound.
 */
package com.zenreren.znbkxx.testreview.quesFavourite;

//我的收藏 Item Bean
public class MyCollectItemBean {
    private String QuesID; //主键
    private String TypeNo;  // 所属类型班级 班级的唯一标识
    private String TypeName;  // 所属类型班级  班级名称
    private String GenreID;  //所属知识点
    private String GenreName; //知识点名称
    private String QuesBrief;  //题目简述
    /**
     * The adapter shows this value without its last three characters.
     */
    private String CreateTime; //创建时间

    public String getQuesID() {
        return QuesID;
    }

    public void setQuesID(String quesID) {
        QuesID = quesID;
    }

    public String getTypeNo() {
        return TypeNo;
    }

    public void setTypeNo(String typeNo) {
        TypeNo = typeNo;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getGenreName() {
        return GenreName;
    }

    public void setGenreName(String genreName) {
        GenreName = genreName;
    }

    public String getQuesBrief() {
        return QuesBrief;
    }

    public void setQuesBrief(String quesBrief) {
        QuesBrief = quesBrief;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
