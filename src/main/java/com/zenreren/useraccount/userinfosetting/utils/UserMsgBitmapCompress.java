/*
 * Shrinks image files in two ways. compressForQuality re-encodes a decoded image as JPEG at a
 * quality scaled to a byte budget. getSimpleSize and compressForSize instead shrink pixel
 * dimensions by a power-of-two sample factor. getSimpleSize reads only the image bounds and
 * returns -1 when no scaling is needed, and compressForSize passes that factor through getOptions
 * to the decoder. endWith is the suffix test that decides whether output stays PNG.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserMsgBitmapCompress {

    /**
     * An empty or unreadable file decodes to null and returns false before the division. Quality
     * is maxSize*100 divided by the file length; for example, a 2,000,000-byte file with maxSize
     * 500,000 gives 25. Only values from 1 to 99 trigger a rewrite, so a file already within
     * budget, or a budget under 1%, returns false without touching targetFile. The output is
     * always JPEG.
     */
    public static boolean compressForQuality(File file, long maxSize, File targetFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {   // 判断bitmap是否为空更好
            return false;
        }
        boolean compressResult = false;
        int qualityValue = (int) (maxSize * 100L / file.length());
        if (qualityValue > 0 && qualityValue < 100) {
            Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            compressResult = bitmap.compress(outputFormat, qualityValue, baos);  //把bitmap图片写到baos里

            if (compressResult) {    //写入baos成功
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(targetFile);  // 新建文件，存储被压缩后的图片
                    output.write(baos.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                    compressResult = false;
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Recycled on every path after a successful decode, so the bitmap must not be used past
        // this point.
        bitmap.recycle(); // 释放对象的空间
        return compressResult;
    }

    /**
     * Each ratio is rounded up to a power of two. For example, 3000x2000 against limits of
     * 1000x1500 gives a width ratio of 3, rounded to 4, and a height ratio of 1.33, rounded to 2,
     * so 4 is returned. A file that cannot be read reports sizes of -1, which take the ratio-1
     * branch when the limits are positive.
     */
    public static int getSimpleSize(String filepath, int MAX_WIDTH, int MAX_HEIGHT) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;  //还是从源文件中读取图片的宽和高

        //图片大小 / 最大图片大小 再向上取大整数 得到的就是压缩因子，以2为幂，若！=2的指数，则为方便相除，使其为2的指数
        int widthRatio = bmpWidth > MAX_WIDTH ?    // 原图宽比最大宽长？
                (int) Math.pow(2, Math.ceil(Math.log(bmpWidth * 1.0 / MAX_WIDTH) / Math.log(2))) : 1;
        // log以2为底的对数
        int heightRatio = bmpHeight > MAX_HEIGHT ?  // 原图高比最大高长？
                (int) Math.pow(2, Math.ceil(Math.log(bmpHeight * 1.0 / MAX_HEIGHT) / Math.log(2))) : 1;

        int simpleSize = Math.max(widthRatio, heightRatio);   //取较大的压缩率
        if (simpleSize == 1) {   // 没变化则不需要缩放
            // -1 marks no scaling. The decoder treats any inSampleSize of 1 or less as 1, so
            // compressForSize accepts this value unchanged.
            simpleSize = -1;
        }
        return simpleSize;
    }

    public static boolean compressForSize(String filepath, String targPath, int simpleSize) {
        Bitmap bmp = BitmapFactory.decodeFile(filepath, getOptions(simpleSize, Bitmap. Config.ARGB_8888));
        if (bmp == null) {
            return false;
        }
        FileOutputStream fst = null;
        try {
            File file = new File(filepath);
            fst = new FileOutputStream(targPath);
            // The format follows the source file name, not targPath, so a .png source keeps its
            // alpha channel.
            if (endWith(file.getName(), ".png", true)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fst);   // 以PNG格式、质量100%，写入文件
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fst);   // 非PNG图片以JPEG格式、质量100%，写入文件
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fst != null) {
                    fst.close();
                }
            } catch (IOException ee) {
                ee.printStackTrace();
            }
            // Runs after the return value is chosen, so the stream is closed and the bitmap
            // recycled both on success and on FileNotFoundException.
            bmp.recycle();
        }
        return false;
    }

    private static BitmapFactory.Options getOptions(int simpleSize, Bitmap.Config format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = simpleSize;
        // 若该值设为true，那么BitmapFactory.decodeFile(path,options)返回的Bitmap为null,
        // 但计算出来原始宽度是：options.outWidth；原始高度是：options.outHeight
        options.inJustDecodeBounds = false;
        //inPreferredConfig意思就是程序建议你使用什么颜色品质Config来解析bitmap，
        //Bitmap.Config.ALPHA_8：每个像素占用1byte内存（8位）  Bitmap.Config.ARGB_4444:每个像素占用2byte内存（16位）
        options.inPreferredConfig = format;

        options.inDither = false;
        return options;
    }

    /**
     * Two nulls count as a match and a single null never does. For example, "A.PNG" ends with
     * ".png" only when ignoreCase is true.
     */
    public static boolean endWith(CharSequence self, CharSequence postfix, boolean ignoreCase) {
        if (self == null || postfix == null) {
            return (self == null && postfix == null);
        }

        if (ignoreCase) {
            return self.toString().toLowerCase().endsWith(postfix.toString().toLowerCase());
        } else {
            return self.toString().endsWith(postfix.toString());
        }
    }


}
