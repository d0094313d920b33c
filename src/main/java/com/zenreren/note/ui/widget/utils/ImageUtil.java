/*
 * Image helpers for notes: EXIF rotation lookup, size-limited decoding, rotation, saving as JPEG,
 * and inserting a picture into the rich editor. decodeFile does the size-limited decoding for both
 * the background decode and the editor insert. A typical flow is to read the rotation, decode,
 * rotate, save, and then insert the saved file's URI into the editor.
 */
package com.zenreren.note.ui.widget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;

import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.spans.MyImageSpan;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 笔记图片处理：读取旋转角度、解码、旋转、保存，以及把图片插入编辑框
 */
public class ImageUtil {

    /**
     * 图片最长边，解码时按此缩小，避免内存溢出
     */
    private static final int MAX_SIDE = 2048;

    public interface CallBackImg {
        void backImg(Bitmap bitmap);
    }

    /**
     * 读取照片的旋转角度(EXIF)
     */
    public static int readPictureDegree(String path) {
        // Only the three plain rotations map to an angle. Flipped or transposed orientations, a
        // missing tag and read errors all give 0.
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 在后台解码图片，主线程回调；解码失败回调 null
     */
    public static void getBitmaoByPath(String path, CallBackImg callBackImg) {
        // RxJava 2 does not allow a null from fromCallable, so a failed decode is sent as a plain
        // Object and turned back into null in the subscriber.
        Observable.fromCallable(() -> {
                    Bitmap bitmap = decodeFile(path, MAX_SIDE);
                    return bitmap == null ? new Object() : bitmap;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (callBackImg != null) {
                        callBackImg.backImg(result instanceof Bitmap ? (Bitmap) result : null);
                    }
                }, throwable -> {
                    if (callBackImg != null) {
                        callBackImg.backImg(null);
                    }
                });
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Returns the same bitmap when there is nothing to rotate; otherwise it returns a new,
        // filtered bitmap and leaves the original as it was.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存到笔记的图片目录，返回文件路径；失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileManager.init(context, "com.mellevia.stu.notetool");
        File dir = FileManager.getRootDir();
        // Falls back to the app cache directory if the file manager gives no root directory.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The file name is the current time in milliseconds plus a suffix.
        File file = new File(dir, System.currentTimeMillis() + "_rotate.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Write errors are caught and reported as null.
            return null;
        }
    }

    /**
     * 把本地图片(uri)按编辑框宽度缩放后插入到光标处；id 是图片的网络地址，保存为 html 时作为 img 的 src
     */
    public static void showBitMap(Context context, Uri uri, String id, RichEditText editText, int width) {
        if (uri == null || editText == null) {
            return;
        }
        // Only the URI's path is used as a file path.
        String path = uri.getPath();
        // Decodes with the given width as the side limit, clamped to at least 1.
        Bitmap bitmap = decodeFile(path, Math.max(width, 1));
        if (bitmap == null) {
            return;
        }
        // The space inside the padding; if padding uses it all up, the full width is used.
        int maxWidth = width - editText.getPaddingLeft() - editText.getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = width;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: width 1080 with 20 px padding on each side gives maxWidth 1040, so a 2000x1500
        // bitmap is shown at 1040x780.
        if (w > maxWidth) {
            h = h * maxWidth / w;
            w = maxWidth;
        }
        drawable.setBounds(0, 0, w, h);
        // The single object replacement character carries the image span, which keeps the id for
        // html output.
        SpannableString spannable = new SpannableString("\uFFFC");
        spannable.setSpan(new MyImageSpan(drawable, id), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = editText.getText();
        // A selection of -1 becomes 0, so the picture goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        // The newlines around the span put the image on its own line, and the cursor ends up after
        // the second newline.
        editable.insert(start, "\n");
        editable.insert(start + 1, spannable);
        editable.insert(start + 2, "\n");
        editText.setSelection(Math.min(start + 3, editable.length()));
    }

    private static Bitmap decodeFile(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 6000x4000 file with maxSide 2048 has a limit of 4096, so sample becomes 2 and
        // decodes to 3000x2000. If the bounds cannot be read, the loop does not run and sample
        // stays 1.
        while (options.outWidth / sample > maxSide * 2 || options.outHeight / sample > maxSide * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
