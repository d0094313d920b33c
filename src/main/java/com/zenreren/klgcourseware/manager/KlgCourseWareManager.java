package com.zenreren.klgcourseware.manager;

import android.content.Context;

import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;

/**
 * 知识卡片的媒体文件地址：登录后由资源平台配置得到，保存在本地
 */
public class KlgCourseWareManager {

    private static final String SP_NAME = "zenreren_freeStudy_sp";
    private static final String KEY_MEDIA_URL = "klgMediaUrl";

    private static KlgCourseWareManager instance;

    public static KlgCourseWareManager getInstance() {
        if (instance == null) {
            instance = new KlgCourseWareManager();
        }
        return instance;
    }

    public static void setMediaUrl(Context context, String mediaUrl) {
        KlgDbConstant.mediaUrl = mediaUrl;
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_MEDIA_URL, mediaUrl).apply();
        }
    }

    public static String getMediaUrl(Context context) {
        if (context == null) {
            return KlgDbConstant.mediaUrl;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_MEDIA_URL, KlgDbConstant.mediaUrl);
    }
}
