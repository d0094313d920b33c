/*
 * Names of working subdirectories, such as cache, download and crash, kept as plain string
 * constants. Nothing here creates them; each can be passed as a dirName to FileManager.getDir.
 */
package com.zenreren.note.manager.file;

public class DirType {

    /**
     * 内部缓存
     */
    public static final String DIR_CACHE = "cache";

    public static final String DIR_TMP = "tmp";

    /**
     * SD卡图片目录
     */
    public static final String DIR_PICTURE = "picture";

    public static final String DIR_FILE = "file";

    public static final String DIR_CAMERA = "camera";

    public static final String DIR_HTML = "html";

    /**
     * 文件下载
     */
    public static final String DIR_DOWNLOAD = "download";

    /**
     * 配置文件
     */
    public static final String DIR_CONFIG = "config";

    public static final String DIR_DB = "db";

    /**
     * crash数据
     */
    public static final String DIR_CRASH = "crash";

}
