// Stand-in for the ArcSoft face engine (device SDK, not served):  image helpers: align a bitmap (width a multiple
// of 4, height of 2) and turn it into BGR24 bytes.
package com.arcsoft.imageutil;

import android.graphics.Bitmap;

import com.arcsoft.face.ErrorInfo;

public class ArcSoftImageUtil {

    public static Bitmap getAlignedBitmap(Bitmap bitmap, boolean crop) {
        if (bitmap == null || bitmap.getWidth() < 4 || bitmap.getHeight() < 2) return null;
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) return bitmap;
        if (crop) return Bitmap.createBitmap(bitmap, 0, 0, width, height);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] createImageData(int width, int height, ArcSoftImageFormat format) {
        switch (format) {
            case BGR24:
                return new byte[width * height * 3];
            case NV21:
                return new byte[width * height * 3 / 2];
            default:
                return new byte[width * height];
        }
    }

    public static int bitmapToImageData(Bitmap bitmap, byte[] data, ArcSoftImageFormat format) {
        // Only BGR24 is converted here; any other format returns MERR_INVALID_PARAM. The ArcSoft
        // library can also fill NV21 and GRAY data.
        if (bitmap == null || data == null || format != ArcSoftImageFormat.BGR24) return ErrorInfo.MERR_INVALID_PARAM;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (data.length < width * height * 3) return ErrorInfo.MERR_INVALID_PARAM;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 3] = (byte) (p & 0xff);
            data[i * 3 + 1] = (byte) ((p >> 8) & 0xff);
            data[i * 3 + 2] = (byte) ((p >> 16) & 0xff);
        }
        return ErrorInfo.MOK;
    }
}
