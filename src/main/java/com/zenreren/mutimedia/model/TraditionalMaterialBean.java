/*
 * Read-only textbook entry: with no setters, its fields are filled only by deserialisation or
 * reflection, and the getters return them as received.
 */
package com.zenreren.mutimedia.model;

/**
 * Function:用户的传统课本（电子教材库）列表项
 */
public class TraditionalMaterialBean {

    /**
     * bookId:"课本id",
     * bookName:"课本名称",
     * bookCover:"封面地址",
     * charpterCount:单元数,
     * textCount:课时数,
     * traMaterialType:传统教材类型,
     * teacherBookMapId:教师课本映射id
     */
    private String bookId;
    private String bookName;
    private String bookCover;
    /**
     * Unit count; the field name is spelled as shown, and a serialiser keyed on field names
     * depends on that spelling.
     */
    private int charpterCount;
    private int textCount;
    private int traMaterialType;
    private long teacherBookMapId;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getCharpterCount() {
        return charpterCount;
    }

    public int getTextCount() {
        return textCount;
    }

    public int getTraMaterialType() {
        return traMaterialType;
    }

    public long getTeacherBookMapId() {
        return teacherBookMapId;
    }
}
