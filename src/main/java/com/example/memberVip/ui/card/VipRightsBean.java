/*
 * Groups an icon resource id, a title and a description, read directly through public fields by
 * VipRightAndInterestsAdapter.
 */
package com.example.memberVip.ui.card;

public class VipRightsBean {
    public int iconResID;
    public String moduleName;
    public String content;

    public VipRightsBean(int iconResID, String moduleName, String content) {
        this.iconResID = iconResID;
        this.moduleName = moduleName;
        this.content = content;
    }
}
