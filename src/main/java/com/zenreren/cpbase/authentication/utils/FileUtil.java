package com.zenreren.cpbase.authentication.utils;

import com.zenreren.cpbase.authentication.base.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 登录信息文件的读写，文件在 Constant.AUTHEN_PATH 下，内容为 JSON；
 * 创建时建好该目录，地址文件等也存放在这里
 */
public class FileUtil {

    private final File file;

    public FileUtil(String fileName) {
        file = new File(Constant.AUTHEN_PATH + "." + fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * @return 文件不存在返回 null，内容为空返回空的 JSONObject
     */
    public JSONObject readAuthenFile() {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String content = new String(buf, 0, off, StandardCharsets.UTF_8).trim();
            if (content.isEmpty()) {
                return new JSONObject();
            }
            return new JSONObject(content);
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    public boolean writeAuthenFile(String content) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 清空文件内容
     */
    public boolean resetFile() {
        if (!file.exists()) {
            return true;
        }
        return writeAuthenFile("");
    }
}
