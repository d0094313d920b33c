/*
 * Deletes a file, or a directory tree depth-first, children before their directory, because
 * File.delete fails on a non-empty directory.
 */
package com.zenreren.znbkk.base.utils;

import java.io.File;

/**
 * 文件管理
 */
public class FileManager {

    /**
     * 删除文件；是目录时连同其中的文件一起删除
     */
    public static boolean DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    DeleteFile(child);
                }
            }
        }
        // The result covers only this entry; a child that fails to delete leaves its directory
        // non-empty, so that directory reports false.
        return file.delete();
    }
}
