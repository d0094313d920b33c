/*
 * Keeps a local JSON backup of one exam attempt's state. The file is named from the paper id, user
 * id and attempt count and lives in the app's save directory. save overwrites the file, read
 * returns its whole text or null, and delete removes it. The three methods synchronize on the
 * instance, so a write and a read through the same object never interleave.
 */
package com.zenreren.ai.test.examination.dao;

import com.zenreren.ai.test.base.lib.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 考试状态的本地备份：每次考试（试卷、学生、第几次考试）一个文件，断点续考时与服务器记录比较
 */
public class LocalSave {

    private final File mFile;

    public LocalSave(String paperId, String userId, String testTimes) {
        File dir = FileManager.getDir(FileManager.getRootDir(), "save");
        // Example: paper P1, user 1001 and attempt 2 give P1_1001_2.json, so each attempt has its
        // own backup file.
        mFile = new File(dir, paperId + "_" + userId + "_" + testTimes + ".json");
    }

    public synchronized void save(String json) {
        FileOutputStream out = null;
        try {
            // Opening FileOutputStream truncates the file, so each save replaces the previous
            // backup completely.
            out = new FileOutputStream(mFile);
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 没有备份时返回 null
     */
    public synchronized String read() {
        // A missing file and a zero-length file both count as no backup.
        if (!mFile.exists() || mFile.length() <= 0) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(mFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream, then decodes the whole buffer as UTF-8,
            // matching the encoding save uses.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A read error also returns null, so callers cannot tell a failed read from a missing
            // backup.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void delete() {
        FileManager.deleteFile(mFile);
    }
}
