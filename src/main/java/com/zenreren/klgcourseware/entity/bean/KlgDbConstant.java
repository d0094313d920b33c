package com.zenreren.klgcourseware.entity.bean;

/**
 * 知识卡片用到的服务地址(登录后由各界面写入)
 */
public class KlgDbConstant {
    /**
     * 知识卡片服务
     */
    public static String klg_baseUrl = "";
    /**
     * 公共资源服务
     */
    public static String klgPublicUrl = "";
    /**
     * 媒体文件地址
     */
    public static String mediaUrl = "";
}
