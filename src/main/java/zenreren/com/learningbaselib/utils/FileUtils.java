/*
 * Stores and reads UTF-8 text in files under the app's private files directory, naming each file
 * by the MD5 hex of a caller's key, and guesses the charset of a text file on disk.
 * saveFileToLocal and readFileContent both go through cacheFile, so the same key always maps to
 * the same file. getCharset reads the whole file with readAll and checks byte-order marks before
 * falling back to a UTF-8 scan. Errors are printed and swallowed, never thrown to callers.
 */
package zenreren.com.learningbaselib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 本地缓存文件的读写，以及文本文件的编码判断
 */
public class FileUtils {

    /**
     * Lives under getFilesDir, not the cache directories that DataCleanManager measures and
     * clears.
     */
    private static final String CACHE_DIR = "localCache";

    /**
     * 把内容保存到本地，key 可以是任意字符串(如地址+编号)，读取时用同一个 key
     */
    public static void saveFileToLocal(Context context, String key, String content) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        File file = cacheFile(context, key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Null content saves an empty file, and an existing file for the same key is
            // overwritten.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 saveFileToLocal 保存的内容，没有时返回 ""
     */
    public static String readFileContent(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        File file = cacheFile(context, key);
        // A missing file, an empty key and a read error all return "", the same as an empty saved
        // value, so callers cannot tell these cases apart.
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断文本文件的编码(BOM 或 UTF-8 校验)，防止中文乱码；不是 UTF-8 时按 GBK
     */
    public static String getCharset(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] data = readAll(in);
            // Byte-order marks are checked before any scan: EF BB BF means UTF-8, FF FE means
            // UTF-16LE, and FE FF means UTF-16BE.
            if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
                return "UTF-8";
            }
            if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
                return "UTF-16LE";
            }
            if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
                return "UTF-16BE";
            }
            // Without a mark, the bytes are scanned, and any invalid UTF-8 sequence makes the
            // answer GBK; if reading the file fails, the answer is "UTF-8".
            return isUtf8(data) ? "UTF-8" : "GBK";
        } catch (Exception e) {
            e.printStackTrace();
            return "UTF-8";
        }
    }

    private static boolean isUtf8(byte[] data) {
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xff;
            int follow;
            // The lead byte decides how many continuation bytes follow. Bytes 0x80 to 0xC1, and
            // 0xF5 and above, cannot start a sequence and fail at once. For example, E4 needs two
            // following bytes, each with byte & 0xC0 equal to 0x80.
            if (b < 0x80) {
                follow = 0;
            } else if (b >= 0xC2 && b <= 0xDF) {
                follow = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                follow = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                follow = 3;
            } else {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                // A sequence cut off by the end of the data still counts as valid.
                if (i + k >= data.length) {
                    return true;
                }
                if ((data[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }

    private static File cacheFile(Context context, String key) {
        // The directory is created on first use.
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Hashing gives a fixed 32-character hex name, free of slashes or any other characters the
        // key may contain.
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(key.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the key's hashCode is used instead, which names the file
            // differently from the MD5 path for the same key.
            return String.valueOf(key.hashCode());
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Copies 8 KB at a time until end of stream, so the whole content is held in memory.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
