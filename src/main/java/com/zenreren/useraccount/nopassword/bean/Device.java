/*
 * Holder for one bound device's ID and display name, the list item type returned by DeviceLoader's
 * bound-devices request.
 */
package com.zenreren.useraccount.nopassword.bean;

/**
 * 绑定的设备
 */
public class Device {
    private String DeviceID;
    private String DeviceName;

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }
}
