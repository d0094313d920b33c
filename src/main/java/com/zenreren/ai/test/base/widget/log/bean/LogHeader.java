/*
 * Snapshot of the user, app and device identity plus a formatted date, built only through obtain.
 * It reads Constant.sUserID without the null check that LogDataUtil makes, so userId can be null.
 */
package com.zenreren.ai.test.base.widget.log.bean;

import android.os.Build;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Util;

import java.util.Date;

public class LogHeader {

    private String userId;
    private String appVersion;
    private String systemVersion;
    private String deviceVendor;
    private String deviceType;
    private String deviceCPU;
    private String dateTime;

    /**
     * Private, so every instance is built and filled in one place, obtain.
     */
    private LogHeader() {
    }

    public static LogHeader obtain(Date currentDate){
        LogHeader header=new LogHeader();
        header.userId= Constant.sUserID;
        header.appVersion= Constant.getAppVersion();
        // Combines the release name and the API level, e.g. "13 - 33".
        header.systemVersion= Build.VERSION.RELEASE+" - "+Build.VERSION.SDK_INT;
        header.deviceVendor=Build.MANUFACTURER;
        header.deviceType=Build.MODEL;
        header.deviceCPU=Build.CPU_ABI;
        header.dateTime=Util.formatDate(currentDate,"yyyy-MM-dd HH:mm:ss");
        return header;
    }

}
