/*
 * Built with a user type, then filled through setters before the card dialog opens; the user type
 * is final and cannot change after construction. Unset flags default to false, the start index
 * defaults to 0, and the card list and button text default to null.
 */
package com.zenreren.klgcourseware.entity.bean;

import java.util.List;

/**
 * 知识点卡片弹窗的配置：用户类型、要显示的卡片，以及笔记、收藏、自定义按钮是否显示
 */
public class KlgCardDialogConfigBean {

    private final int userType;
    private List<KlgCommonBean> klgCommonBeanList;
    private boolean hasNote;
    private boolean hasSave;
    private boolean hasCustomBtn;
    /**
     * Holds only the text; whether the button shows is controlled by the separate hasCustomBtn
     * flag.
     */
    private String customBtnText;
    /**
     * 卡片是否可收起
     */
    private boolean retractCard;
    /**
     * 打开时显示第几张卡片
     */
    private int startIndex;

    public KlgCardDialogConfigBean(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this config.
     */
    public List<KlgCommonBean> getKlgCommonBeanList() {
        return klgCommonBeanList;
    }

    public void setKlgCommonBeanList(List<KlgCommonBean> klgCommonBeanList) {
        this.klgCommonBeanList = klgCommonBeanList;
    }

    public boolean isHasNote() {
        return hasNote;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    public boolean isHasSave() {
        return hasSave;
    }

    public void setHasSave(boolean hasSave) {
        this.hasSave = hasSave;
    }

    public boolean isHasCustomBtn() {
        return hasCustomBtn;
    }

    public void setHasCustomBtn(boolean hasCustomBtn) {
        this.hasCustomBtn = hasCustomBtn;
    }

    public String getCustomBtnText() {
        return customBtnText;
    }

    public void setCustomBtnText(String customBtnText) {
        this.customBtnText = customBtnText;
    }

    public boolean isRetractCard() {
        return retractCard;
    }

    public void setRetractCard(boolean retractCard) {
        this.retractCard = retractCard;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * There is no bounds check here; a value outside the card list is passed on unchanged.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
