/*
 * Subfolder names used under the storage root: FileShareManager nests downloads under
 * DIR_DOWNLOAD, and FileManager.init places the root inside DIR_CACHE.
 */
package com.zenreren.mutimedia.helper.outPrint;

public class DirType {
    public static final String DIR_CONFIG = "config";
    public static final String DIR_DOWNLOAD = "download";
    public static final String DIR_CAMERA = "camera";
    public static final String DIR_CACHE = "cache";
    public static final String DIR_DB = "db";
    public static final String DIR_HTML = "html";
    public static final String DIR_TMP = "tmp";
    public static final String DIR_CRASH = "crash";
    public static final String DIR_PICTURE = "picture";
    public static final String DIR_FILE = "file";
}
