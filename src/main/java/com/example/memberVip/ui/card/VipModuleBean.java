/*
 * Holds a display name and a drawable resource id for one module tile, read through getters by
 * VipModuleAdapter.
 */
package com.example.memberVip.ui.card;

public class VipModuleBean {
    private int iconResID;

    private String moduleName;
    
    /**
     * The name comes first here, the reverse of VipRightsBean's argument order.
     */
    public VipModuleBean(String moduleName,int iconResID) {
        this.moduleName = moduleName;
        this.iconResID = iconResID;
    }

    public int getIconResID() {
        return iconResID;
    }

    public String getModuleName() {
        return moduleName;
    }
}
