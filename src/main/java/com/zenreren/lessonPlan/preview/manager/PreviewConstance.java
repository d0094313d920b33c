package com.zenreren.lessonPlan.preview.manager;

/**
 * ==Description==
 * <p>
 * 类描述:预习中心全局变量
 */
public class PreviewConstance {
    /***md5加密***/
    public static final String MD5_PREVIEW = "TC_kqyx_";
}
