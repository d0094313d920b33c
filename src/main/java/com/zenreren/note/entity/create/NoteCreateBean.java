/*
 * Request body for NoteApi.savePerNote, filled by callers through setters only and read by nothing
 * in this class. Every String field starts as "", so any field left unset is sent as an empty
 * string rather than omitted, and IsKeyPoint is sent as 0.
 */
package com.zenreren.note.entity.create;

public class NoteCreateBean {

    private String NoteID = "";
    //用户ID
    private String UserID = "";
    //系统ID
    private String SysID = "";
    //学校ID
    private String SchoolID = "";
    //所属资源ID
    private String ResourceID = "";
    //所属资源名称
    private String ResourceName = "";
    //所属资源下材料包ID
    private String MaterialID = "";
    //所属资源下材料包名称
    private String MaterialName ="";
    //是否为重点
    private int IsKeyPoint;
    //笔记的标题
    private String NoteTitle ="";
    //笔记的内容
    private String NoteContent ="";


    public void setNoteID(String noteID) {
        NoteID = noteID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public void setMaterialID(String materialID) {
        MaterialID = materialID;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    /**
     * Stored as an int, matching the int IsKeyPoint filter of the note list query.
     */
    public void setIsKeyPoint(int isKeyPoint) {
        IsKeyPoint = isKeyPoint;
    }

    public void setNoteTitle(String noteTitle) {
        NoteTitle = noteTitle;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }
}
