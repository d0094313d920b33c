/*
 * Login request holding user ID, password, device ID and system ID. machineType defaults to 3 for
 * Android, and browserInfo and loginIp default to empty strings. There are only setters, so the
 * fields are read only reflectively.
 */
package com.zenreren.cpbase.authentication.entity;

public class LoginRequestBean {

    private String userId;
    private String password;
    private String deviceId;
    /**
     * 设备信息 3：Android
     */
    private int machineType = 3;
    /**
     * 默认为空，Android可传客户端型号
     */
    private String browserInfo = "";
    /**
     * 默认为空，不传递
     */
    private String loginIp = "";


    /**
     * sysId has no default and stays null unless setSysId is called.
     */
    private String sysId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public void setBrowserInfo(String browserInfo) {
        this.browserInfo = browserInfo;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }
}
