/*
 * Read-only detail of one note: identifiers, system and resource links, key-point flag, title,
 * content and timestamps. Without setters or a constructor, its fields are filled only through
 * reflection, as a deserializer does; fields the payload omits stay null, or 0 for IsKeyPoint.
 */
package com.zenreren.note.entity;

public class NoteDetailsResponse{

    private String NoteID;

    private String UserID;

    private String SysID;

    private String SysName;

    private String SchoolID;

    private String ResourceID;

    private String ResourceName;

    private String MaterialID;

    private String MaterialName;

    private int IsKeyPoint;

    private String NoteTitle;

    private String NoteContent;

    private String CreateTime;

    private String UpdateTime;


    public String getSysName() {
        return SysName;
    }

    public String getNoteID() {
        return NoteID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getSysID() {
        return SysID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public String getResourceName() {
        // Null becomes "" here and in getMaterialName, so those two names can be shown without a
        // null check; the other getters return null as stored.
        return ResourceName==null?"":ResourceName;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public String getMaterialName() {
        return MaterialName==null?"":MaterialName;
    }

    public int getIsKeyPoint() {
        return IsKeyPoint;
    }

    public String getNoteTitle() {
        return NoteTitle;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }
}
