/*
 * Describes one settings entry: an id, a label, an icon resource id and three display flags. All
 * six values are set through the constructor. Afterwards only switch visibility and the on/off
 * state can change, while id, name, icon and the arrow flag stay fixed.
 */
package com.zenreren.homepage.module;

public class SettingBean {
    private int id;
    private String settingName;
    private int iconID;
    private boolean isShowSwitch;
    private boolean isOpened;
    private boolean isShowArrow;

    public SettingBean(int id, String settingName, int iconID, boolean isShowSwitch, boolean isOpened, boolean isShowArrow) {
        this.id = id;
        this.settingName = settingName;
        this.iconID = iconID;
        this.isShowSwitch = isShowSwitch;
        this.isOpened = isOpened;
        this.isShowArrow = isShowArrow;
    }

    public int getId() {
        return id;
    }

    public String getSettingName() {
        return settingName;
    }

    public int getIconID() {
        return iconID;
    }

    public boolean isShowSwitch() {
        return isShowSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        isShowSwitch = showSwitch;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }
}
