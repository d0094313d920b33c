/*
 * Works out the online folder of a paper's media and the local folder where that media is cached.
 */
package com.zenreren.ai.test.subject.call;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.MD5;

import java.io.File;

/**
 * 试卷资源（音频、图片）的地址与本地缓存目录
 */
public class SrcUtil {

    /**
     * 试卷资源所在目录的地址（以 / 结尾）：试卷地址为文件时取其所在目录，相对地址拼在 AI 考试系统地址后
     */
    public static String getSrcUrl(String paperAddress) {
        if (paperAddress == null || paperAddress.isEmpty()) {
            return "";
        }
        // Backslashes become slashes first. For example, with base "X/" and paper address
        // "\p\a.xml", the url becomes "/p/a.xml", the leading slash is dropped so there is no
        // double slash, and the result is "X/p/a.xml". A full address containing "://" keeps its
        // own host and skips the base.
        String url = paperAddress.replace('\\', '/');
        if (!url.contains("://")) {
            String base = Constant.sSystemAddress == null ? "" : Constant.sSystemAddress;
            if (base.endsWith("/") && url.startsWith("/")) {
                url = url.substring(1);
            }
            url = base + url;
        }
        if (url.endsWith("/")) {
            return url;
        }
        // The last segment decides the result: "X/p/a.xml" ends in a segment with a dot, so "X/p/"
        // is returned, while "X/p" has no dot there and gets "/" added.
        String last = url.substring(url.lastIndexOf('/') + 1);
        if (last.contains(".")) {
            return url.substring(0, url.lastIndexOf('/') + 1);
        }
        return url + "/";
    }

    /**
     * 某次考试某份试卷的资源缓存目录（download 下以考试号、试卷号的 MD5 命名）
     */
    public static File getCacheDir(String examId, String paperId) {
        File downloadDir = FileManager.getDir(FileManager.getRootDir(), "download");
        // The exam and paper ids are joined before hashing, so each exam and paper pair gets its
        // own folder under download.
        return FileManager.getDir(downloadDir, MD5.string2Md5(examId + paperId));
    }
}
