/*
 * Holds one note from the note list as plain mutable properties, each with a getter and setter
 * that store and return the value exactly as given.
 */
package com.zenreren.note.entity.list;

import java.util.List;

/**
 * 笔记列表的一条笔记；Show* 字段是列表显示用的，由加载后整理出来(不来自服务端)
 */
public class NoteMsgBean {

    /**
     * No member derives one field from another: the show fields stay null or 0 until a caller sets
     * them, whatever the other fields hold.
     */
    private String NoteID;
    private String SysID;
    private String SysName;
    /**
     * Stored as an int flag; the bean neither checks nor limits its value.
     */
    private int IsKeyPoint;
    private String NoteTitle;
    private String NoteContent;
    /**
     * Both times are kept as unparsed strings, so any parsing, formatting or ordering by time is
     * left to the caller.
     */
    private String CreateTime;
    private String UpdateTime;
    /**
     * The list is stored and returned by reference, not copied, so a caller that edits the
     * returned list changes this bean.
     */
    private List<String> imgList;
    private String showContent;
    private String showSource;
    private String showTime;
    /**
     * Defaults to 0 until setShowType runs.
     */
    private int showType;

    public String getNoteID() {
        return NoteID;
    }

    public void setNoteID(String NoteID) {
        this.NoteID = NoteID;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String SysID) {
        this.SysID = SysID;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String SysName) {
        this.SysName = SysName;
    }

    public int getIsKeyPoint() {
        return IsKeyPoint;
    }

    public void setIsKeyPoint(int IsKeyPoint) {
        this.IsKeyPoint = IsKeyPoint;
    }

    public String getNoteTitle() {
        return NoteTitle;
    }

    public void setNoteTitle(String NoteTitle) {
        this.NoteTitle = NoteTitle;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String NoteContent) {
        this.NoteContent = NoteContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
