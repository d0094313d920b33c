package com.zenreren.ai.test.base.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：ANDROID_ID 的 MD5（取不到时为 MD5("")）
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MD5.string2Md5(androidId == null ? "" : androidId);
    }
}
