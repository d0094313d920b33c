/*
 * Copies a named asset into the app's external files/record folder and returns the file's full
 * path. getModelFilePath tries the copy before building the path, and a file that already exists
 * is left untouched. One lazily created instance is shared through getInstance.
 */
package com.zenreren.homepage.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * volatile makes sure that threads reading the field in getInstance's double-checked locking
     * see a fully built instance.
     */
    private static volatile FileUtils instance;

    private FileUtils() {

    }

    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The path is built the same way as the copy's destination and is returned even when the copy
     * failed and the file was deleted.
     */
    public String getModelFilePath(Context mContext, String fileName) {
        copyFileIfNeed(mContext, fileName);
        return Environment.getExternalStorageDirectory() + "/Android/data/"+mContext.getApplicationInfo().packageName + "/files/record" + "/" + fileName;
    }

    private void copyFileIfNeed(Context mContext, String fileName) {
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        try {
            String videoRecordPath = Environment.getExternalStorageDirectory() + "/Android/data/"+mContext.getApplicationInfo().packageName + "/files/record";
            File videoRecordDir = new File(videoRecordPath);
            if (!videoRecordDir.exists()) {
                // mkdirs also creates any missing parent folders.
                videoRecordDir.mkdirs();
            }

            file = new File(Environment.getExternalStorageDirectory() + "/Android/data/"+mContext.getApplicationInfo().packageName + "/files/record", fileName);
            // An existing file is never overwritten, so a changed asset with the same name is not
            // copied again.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                return;
            }

            is = mContext.getAssets().open(fileName);
            //大小相同则无需复制；
            if(file.length()==is.available()){
                return;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks; the loop ends when read returns -1 at the end of the
            // stream.
            int length = is.read(buffer);

            while (length > 0) {
                os.write(buffer, 0, length);
                length = is.read(buffer);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the partly written file is deleted, so the next call copies again
            // instead of returning early on an incomplete file.
            if (file != null) {
                file.delete();
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input be closed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
