package com.mellevia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mellevia.easyphotos.callback.CompressCallback;
import com.mellevia.easyphotos.models.album.entity.Photo;
import com.mellevia.easyphotos.setting.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩：长边缩到不超过 1920 像素，JPEG 质量取 Setting.compressQuality；
 * 视频与 gif 不压缩。结果写入 Photo.compressPath
 */
public class LubanCompressEngine implements com.mellevia.easyphotos.engine.CompressEngine {

    private static final String TAG = "LubanCompressEngine";
    private static final int MAX_SIDE = 1920;

    private static volatile LubanCompressEngine instance;

    public static LubanCompressEngine getInstance() {
        if (instance == null) {
            synchronized (LubanCompressEngine.class) {
                if (instance == null) {
                    instance = new LubanCompressEngine();
                }
            }
        }
        return instance;
    }

    private LubanCompressEngine() {
    }

    @Override
    public void compress(Context context, ArrayList<Photo> photos, CompressCallback callback) {
        callback.onStart();
        Observable.fromCallable(() -> {
                    File dir = new File(context.getCacheDir(), "easy_compress");
                    dir.mkdirs();
                    for (Photo photo : photos) {
                        photo.compressPath = compressOne(photo, dir);
                    }
                    return photos;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> {
                    Log.e(TAG, "compress failed: " + throwable.getMessage());
                    callback.onFailed(photos, throwable.getMessage());
                });
    }

    private static String compressOne(Photo photo, File dir) throws Exception {
        if (photo.isVideo() || (photo.type != null && photo.type.contains("gif"))) {
            return photo.path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(photo.path, options);
        if (bitmap == null) {
            return photo.path;
        }
        File out = new File(dir, "C_" + System.currentTimeMillis() + "_" + new File(photo.path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Setting.compressQuality, fos);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
