/*
 * Process-wide static state: display scale factors, the logged-in user's details and service
 * addresses, feature switches, and the server version with a check against 5.5.2. Other code
 * writes the public fields directly; only the version goes through a setter.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.res.Resources;

/**
 * 全局常量与登录后的用户、服务地址信息（由 AiTestInit / OpenAiTest 在进入模块时写入）
 */
public class Constant {

    /**
     * 未设置地址时的默认值；被系统回收重建后仍为此值，说明需要重新进入模块
     */
    public static final String DEFAULT_ADDRESS = "";

    /**
     * 1dp、1sp 对应的像素值
     */
    public static final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Read once at class load from the system resources, so both values reflect the device display
     * rather than app-level overrides.
     */
    public static final float SP = Resources.getSystem().getDisplayMetrics().scaledDensity;

    public static Context sContext;

    /**
     * 基础平台地址、AI 考试系统地址、阅卷系统地址
     */
    public static String sBaseSystemAddress = DEFAULT_ADDRESS;
    public static String sSystemAddress = DEFAULT_ADDRESS;
    public static String sMarkSystemAddress = DEFAULT_ADDRESS;

    public static String sToken;
    public static String sUserID;
    public static String sUserName;
    /**
     * 1 教师，2 学生
     */
    public static int sUserType;
    public static String sSex;
    public static String sPhotoPath;
    public static String sClassId;
    public static String sClassName;
    public static String sSchoolId;
    public static String sSchoolName;

    /**
     * 人脸识别所用的照片地址
     */
    public static String sFaceUri;

    /**
     * 是否允许拍照作答
     */
    public static boolean sAllowImageAnswer = true;

    /**
     * 是否允许打开引导设置通知的页面
     */
    public static boolean sCanOpenNotification = true;

    /**
     * 服务端版本号
     */
    private static String sAppVersion = "";

    public static String getAppVersion() {
        return sAppVersion;
    }

    public static void setAppVersion(String appVersion) {
        // null is replaced so that compareVersion never splits null.
        sAppVersion = appVersion == null ? "" : appVersion;
    }

    /**
     * 服务端版本是否为 5.5.2 及以上
     */
    public static boolean isVersion_5_5_2() {
        // Example: "5.10" counts as newer than "5.5.2", because the parts are compared as numbers,
        // not as text.
        return compareVersion(sAppVersion, "5.5.2") >= 0;
    }

    private static int compareVersion(String v1, String v2) {
        // split takes a regex, so the dot is escaped.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int len = Math.max(a.length, b.length);
        for (int i = 0; i < len; i++) {
            // Missing parts count as 0: comparing "5.5" with "5.5.2" sets 0 against 2 at the third
            // part and returns -1.
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Non-numeric parts count as 0, so the "2-beta" in "5.5.2-beta" makes that version
            // compare below "5.5.2".
            return 0;
        }
    }
}
