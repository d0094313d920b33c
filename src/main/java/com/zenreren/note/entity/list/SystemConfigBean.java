/*
 * Read-only holder of three string fields, SysName, SysID and ID, each returned unchanged by its
 * getter.
 */
package com.zenreren.note.entity.list;

public class SystemConfigBean {
    public String getSysName() {
        return SysName;
    }

    public String getSysID() {
        return SysID;
    }

    public String getID() {
        return ID;
    }

    private String SysName;
    private String SysID;
    private String ID;
}
