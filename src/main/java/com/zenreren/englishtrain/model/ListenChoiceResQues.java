/*
 * Carries one listening-choice resource: its code, name, theme, level, library, source,
 * knowledge-point codes and texts, a collect flag, paging counters and the list of QContent items
 * under it. Every field starts as null or 0 and changes only through its paired setter. No method
 * derives or checks any value, so callers read back exactly what was stored.
 */
package com.zenreren.englishtrain.model;

import com.zenreren.englishtrain.model.bean.QContent;

import java.util.List;

/**
 * @description:听力选择理解和题目资源
 */
public class ListenChoiceResQues {
    private String ResCode;
    private String ThemeCode;
    private String ThemeText;
    private String ResLevel;
    private String LibCode;
    private String Source;
    private String ImporKnCode;
    private String ImporKnText;
    private String MainKnCode;
    private String MainKnText;
    /**
     * This is the only int field, so it defaults to 0 rather than null when it is never set.
     */
    private int IsCollect;
    /**
     * The three paging counters are Strings rather than ints, so callers must handle null and
     * parse them before doing any arithmetic.
     */
    private String TotalCount;
    private String PageSize;
    private String PageIndex;

    private String ResName;

    /**
     * The list is kept by reference: getQList returns the same list, so changes made through it
     * show up here, and it stays null until it is set.
     */
    private List<QContent> QList;

    public String getResCode() {
        return ResCode;
    }

    public void setResCode(String resCode) {
        ResCode = resCode;
    }

    public String getThemeCode() {
        return ThemeCode;
    }

    public void setThemeCode(String themeCode) {
        ThemeCode = themeCode;
    }

    public String getThemeText() {
        return ThemeText;
    }

    public void setThemeText(String themeText) {
        ThemeText = themeText;
    }

    public String getResLevel() {
        return ResLevel;
    }

    public void setResLevel(String resLevel) {
        ResLevel = resLevel;
    }

    public String getLibCode() {
        return LibCode;
    }

    public void setLibCode(String libCode) {
        LibCode = libCode;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getImporKnCode() {
        return ImporKnCode;
    }

    public void setImporKnCode(String importKnCode) {
        ImporKnCode = importKnCode;
    }

    public String getImporKnText() {
        return ImporKnText;
    }

    public void setImporKnText(String importKnText) {
        ImporKnText = importKnText;
    }

    public String getMainKnCode() {
        return MainKnCode;
    }

    public void setMainKnCode(String mainKnCode) {
        MainKnCode = mainKnCode;
    }

    public String getMainKnText() {
        return MainKnText;
    }

    public void setMainKnText(String mainKnText) {
        MainKnText = mainKnText;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getResName() {
        return ResName;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public List<QContent> getQList() {
        return QList;
    }

    /**
     * Uses this. because the parameter has the same name as the field; without it, the assignment
     * would set the parameter to itself.
     */
    public void setQList(List<QContent> QList) {
        this.QList = QList;
    }
}
