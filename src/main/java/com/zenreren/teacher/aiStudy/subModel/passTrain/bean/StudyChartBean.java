/*
 * Holds the values for one statistics card: background image, title, training name, progress and
 * four colours. All are set once in the constructor and read back through getters, and no setters
 * exist.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain.bean;

import android.text.SpannableString;

/**
 * 统计图表卡片数据：背景图、标题、训练名称、进度和四种颜色（ARGB值）
 */
public class StudyChartBean {

    /**
     * 卡片背景图资源ID
     */
    private int bgResID;
    /**
     * 卡片标题，如"学习总时长"
     */
    private String studyChartName;
    /**
     * 训练名称，如"听力通关进度"；为空时不显示进度
     */
    private String studyChartSubName;
    /**
     * 进度百分比
     */
    private float progressPercent;
    /**
     * 标题文字颜色
     */
    private int firstColorID;
    /**
     * 主内容文字颜色
     */
    private int secondColorID;
    /**
     * 进度环及进度文字颜色
     */
    private int thirdColorID;
    /**
     * 进度环背景颜色
     */
    private int forthColorID;
    /**
     * 主内容（带样式的数值文本）
     */
    private SpannableString mainContent;

    /**
     * All four colours are plain ints in the order title, main content, progress ring and text,
     * then ring background. Swapping two still compiles but paints the wrong parts.
     */
    public StudyChartBean(int bgResID, String studyChartName, String studyChartSubName, float progressPercent,
                          int firstColorID, int secondColorID, int thirdColorID, int forthColorID,
                          SpannableString mainContent) {
        this.bgResID = bgResID;
        this.studyChartName = studyChartName;
        this.studyChartSubName = studyChartSubName;
        // Stored as given, with no range check here.
        this.progressPercent = progressPercent;
        this.firstColorID = firstColorID;
        this.secondColorID = secondColorID;
        this.thirdColorID = thirdColorID;
        this.forthColorID = forthColorID;
        // The SpannableString is kept by reference, so spans added to it later also show through
        // this card.
        this.mainContent = mainContent;
    }

    public int getBgResID() {
        return bgResID;
    }

    public String getStudyChartName() {
        return studyChartName;
    }

    public String getStudyChartSubName() {
        return studyChartSubName;
    }

    public float getProgressPercent() {
        return progressPercent;
    }

    public int getFirstColorID() {
        return firstColorID;
    }

    public int getSecondColorID() {
        return secondColorID;
    }

    public int getThirdColorID() {
        return thirdColorID;
    }

    public int getForthColorID() {
        return forthColorID;
    }

    public SpannableString getMainContent() {
        return mainContent;
    }
}
