/*
 * Appends one WAV recording to another. The data after the append file's 44-byte header is written
 * to the end of the target, then the RIFF size at offset 4 and the data size at offset 40 are
 * rewritten. The target is taken to have a 44-byte header, and the formats of the two files are
 * not compared. A target that is missing or no longer than a header is replaced by a plain copy.
 */
package com.zenreren.answer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 把一段 wav 录音接到另一段 wav 后面(续录)：追加数据部分并改写文件头中的长度。
 */
public class WavAppendUtils {

    private static final int HEADER_SIZE = 44;

    /**
     * @param appendFile 要追加的录音
     * @param targetFile 追加到的录音，不存在时直接复制
     */
    public static boolean appendWav(File appendFile, File targetFile) {
        if (appendFile == null || !appendFile.exists()) return false;
        try {
            if (targetFile == null) return false;
            // Example: a target of 40 bytes is overwritten with a full copy of the append file,
            // header included.
            if (!targetFile.exists() || targetFile.length() <= HEADER_SIZE) {
                copy(appendFile, targetFile);
                return true;
            }
            try (RandomAccessFile target = new RandomAccessFile(targetFile, "rw");
                 FileInputStream in = new FileInputStream(appendFile)) {
                long skipped = in.skip(HEADER_SIZE);
                // An append file shorter than a header returns false before anything is written to
                // the target.
                if (skipped < HEADER_SIZE) return false;
                target.seek(target.length());
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    target.write(buffer, 0, len);
                }
                // Both sizes come from the final file length. Example: a 1044-byte result stores
                // 1036 at offset 4 and 1000 at offset 40.
                long totalDataLen = target.length() - 8;
                long dataLen = target.length() - HEADER_SIZE;
                target.seek(4);
                target.write(intLE(totalDataLen));
                target.seek(40);
                target.write(intLE(dataLen));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (FileInputStream in = new FileInputStream(from);
             RandomAccessFile out = new RandomAccessFile(to, "rw")) {
            // Truncates first, so no bytes of an older, longer target remain after the copy.
            out.setLength(0);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }

    private static byte[] intLE(long value) {
        // Writes the low 32 bits of value in little-endian order, as the WAV header fields expect.
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff)};
    }
}
