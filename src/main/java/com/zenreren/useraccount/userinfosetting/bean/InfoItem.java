/*
 * Holds one profile row: a string resource id for the label, the value text, and whether the row
 * shows an edit arrow.
 */
package com.zenreren.useraccount.userinfosetting.bean;

import android.os.Parcel;

public class InfoItem {
    private int desc;//描述
    private boolean isEdit;//是否可以编辑
    private String modCon;//修改之后信息

    public InfoItem(int pDesc, String pModCon, boolean pIsEdit) {
        this.desc = pDesc;
        this.isEdit = pIsEdit;
        this.modCon = pModCon;
    }

    public InfoItem(Parcel parcel) {
        desc = parcel.readInt();
        modCon = parcel.readString();
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getModCon() {
        // Maps null to "", which lets InfoAdapter call startsWith on the value without a null
        // check.
        return modCon == null ? "" : modCon;
    }

    public void setModCon(String modCon) {
        this.modCon = modCon;
    }
}
