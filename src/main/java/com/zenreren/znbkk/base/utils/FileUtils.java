/*
 * Delegates deletion to FileManager.DeleteFile and returns its result unchanged.
 */
package com.zenreren.znbkk.base.utils;

import java.io.File;

/**
 * 本地文件操作
 */
public class FileUtils {

    /**
     * 删除本地文件或目录（连同其中的文件）
     */
    public static boolean deleteLocalFile(File file) {
        return FileManager.DeleteFile(file);
    }
}
