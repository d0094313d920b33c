/*
 * Configures the video proxy cache singleton under the app's file root, then switches its
 * downloads to OkHttp; the check and release methods act on that same singleton.
 */
package com.zenreren.ai.test.base.videocache;

import android.util.Log;

import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.videocache.utils.ProxyCacheUtils;

import java.io.File;

public class VideoCacheApi {
    public static boolean init() {
        // FileManager must be ready first, because the cache folder is resolved from its root.
        if (!FileManager.isInit()) return false;
        //视频缓存文件夹
        File videoCacheDir = FileManager.getDir(FileManager.getDir(FileManager.getRootDir(), "cache"), "videoCache");
        if (videoCacheDir == null) {
            Log.e("VideoCacheApi", "videoCache dir is null");
            return false;
        }
        //配置缓存功能
        VideoProxyCacheManager.Builder builder = new VideoProxyCacheManager.Builder()
                .setFilePath(videoCacheDir.getAbsolutePath())                    //缓存文件路径
                .setConnTimeOut(60 * 1000)                                      //链接超时
                .setReadTimeOut(60 * 1000)                                      //读取超时
                .setExpireTime(30 * 24 * 60 * 60 * 1000L)                      //设置过期时间
                .setMaxCacheSize(1024 * 1024 * 1024 * 2L);                     //设置最大缓存数(Byte)
        //初始化配置
        VideoProxyCacheManager.getInstance().initProxyConfig(builder.build());
        //启用okhttp下载
        ProxyCacheUtils.getConfig().setUseOkHttp(true);
        return true;
    }

    public static boolean isInit() {
        return FileManager.isInit() && VideoProxyCacheManager.getInstance() != null;
    }

    public static void release() {
        VideoProxyCacheManager.getInstance().release();
    }
}
