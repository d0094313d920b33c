/*
 * Shrinks images in two ways. getSimpleSize and getOptions choose a power-of-two sample size for
 * decoding, and compressForSize writes the downsampled image at full quality. compressForQuality
 * lowers JPEG quality in steps until the encoded bytes fit a limit. Each writer decodes a full
 * bitmap, recycles it when done and reports success as a boolean.
 */
package com.zenreren.ai.test.base.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片压缩：按采样率缩小尺寸、按 JPEG 质量压到指定大小以内
 */
public class BitmapCompress {

    /**
     * 缩小到不超过 maxWidth × maxHeight 所需的采样率（2 的幂）；不需缩小或读不出尺寸时为 0
     */
    public static int getSimpleSize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header to get the size, without allocating pixels; decodeFile
        // returns null in this mode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return 0;
        }
        int sampleSize = 1;
        // Example: 4000x3000 limited to 1000x1000 tries 1, 2 and 4; at 4 the size is 1000x750,
        // which fits, so 4 is returned.
        while (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * 解码参数：采样率与像素格式
     */
    public static BitmapFactory.Options getOptions(int sampleSize, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 0 from getSimpleSize becomes 1, which means full size.
        options.inSampleSize = Math.max(1, sampleSize);
        options.inPreferredConfig = config;
        return options;
    }

    /**
     * 按采样率缩小后存为 JPEG（源为 png 时存 PNG），成功返回 true
     */
    public static boolean compressForSize(String sourcePath, String storePath, int sampleSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, getOptions(sampleSize, Bitmap.Config.ARGB_8888));
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = sourcePath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(storePath)) {
            // Quality 100; PNG ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the stream has been closed, and frees the pixels whether or not writing
            // succeeded.
            bitmap.recycle();
        }
    }

    /**
     * 逐步降低 JPEG 质量直到不超过 maxBytes（最低质量 10），写入 target，成功返回 true
     */
    public static boolean compressForQuality(File source, long maxBytes, File target) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // The qualities tried are 100, 90 and so on down to 10. The target is written even if
            // quality 10 still exceeds maxBytes.
            while (baos.size() > maxBytes && quality > 10) {
                quality -= 10;
                // Clears the buffer so that its size reflects only the latest encoding.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                baos.writeTo(out);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
