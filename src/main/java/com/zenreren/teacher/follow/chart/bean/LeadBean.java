/*
 * A legend row, set once through the constructor and read-only afterwards.
 */
package com.zenreren.teacher.follow.chart.bean;

/**
 * 图例：等级名称、说明和前面的色块
 */
public class LeadBean {

    /**
     * 等级名称，如"优秀"
     */
    private String mainContent;
    /**
     * 说明，如"得分率≥85%"
     */
    private String subContent;
    /**
     * 色块drawable资源ID
     */
    private int startDrawable;

    /**
     * No setters exist, so a legend changes only by building a new bean.
     */
    public LeadBean(String mainContent, String subContent, int startDrawable) {
        this.mainContent = mainContent;
        this.subContent = subContent;
        this.startDrawable = startDrawable;
    }

    public String getMainContent() {
        return mainContent;
    }

    public String getSubContent() {
        return subContent;
    }

    public int getStartDrawable() {
        return startDrawable;
    }
}
