/*
 * Queries the device's images newest first, skips incomplete rows, GIFs and any filtered suffix,
 * and groups the rest by each image's key in insertion order. The query and grouping run on the
 * calling thread. Only the assignment of sImages and sDirData and the callback are posted to the
 * UI thread, so adapters that read those fields there see both lists replaced together.
 */
package com.zenreren.ai.test.gallery.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.visit.image.activity.ImageHouseActivity.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取系统图库：按所在文件夹归类放入 PublicVariable.sImages，每个文件夹的第一张放入 PublicVariable.sDirData，
 * 读完在主线程回调 onSuccess
 */
public class ImageReadTask implements Runnable {

    private final Context mContext;
    /**
     * 不要的图片后缀，如 ".png"
     */
    private final String[] mImageTypeFilter;
    /**
     * Optional; with no callback the data is still published.
     */
    private OnSucceedCallback<Void> mCallback;

    public ImageReadTask(Context context, String[] imageTypeFilter) {
        mContext = context;
        mImageTypeFilter = imageTypeFilter;
    }

    public void setCallback(OnSucceedCallback<Void> callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        Map<String, ArrayList<Image>> images = readImage();
        ArrayList<Image> dirData = new ArrayList<>(images.size());
        // 每个文件夹只取第一张（最新的一张）作封面，有新图的文件夹在前
        for (ArrayList<Image> list : images.values()) {
            // A list is created only together with its first entry, so index 0 exists. With the
            // newest-first query that entry is the folder's newest image, and the LinkedHashMap
            // orders folders by their newest image.
            dirData.add(list.get(0));
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the UI thread so adapters never see one list updated without the
                // other.
                PublicVariable.sImages = images;
                PublicVariable.sDirData = dirData;
                if (mCallback != null) {
                    // Both arguments are null; an empty gallery or a null cursor still reaches
                    // here, with empty lists.
                    mCallback.onSuccess(null, null);
                }
            }
        });
    }

    private Map<String, ArrayList<Image>> readImage() {
        Map<String, ArrayList<Image>> map = new LinkedHashMap<>();
        String[] projections = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        // 按 _ID 倒序，新图在前
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projections, null, null, MediaStore.Images.Media._ID + " DESC");
        // A null cursor gives an empty map rather than an error.
        if (cursor == null) return map;
        try {
            while (cursor.moveToNext()) {
                String dirName = cursor.getString(cursor.getColumnIndexOrThrow(projections[0]));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projections[1]));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));
                // The size is read as a string and only checked for null.
                String size = cursor.getString(cursor.getColumnIndexOrThrow(projections[3]));
                // 跳过信息不全的图片
                if (dirName == null || path == null || name == null || size == null) {
                    continue;
                }
                // 过滤Gif图
                if (path.endsWith(".gif") || path.endsWith(".GIF")) {
                    continue;
                }
                if (isFiltered(path)) {
                    continue;
                }

                Image image = new Image();
                image.setDir(dirName);
                image.setPath(path);
                image.setName(name);
                image.setSize(size);

                // 以图片文件夹为维度放入map
                String key = image.getKey();
                // e.g. three images sharing a key end up in one list, in query order.
                ArrayList<Image> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                list.add(image);
            }
        } finally {
            // Closed in finally so an exception from a column lookup does not leave the cursor
            // open.
            cursor.close();
        }
        return map;
    }

    private boolean isFiltered(String path) {
        // A null filter keeps every image that is not a GIF.
        if (mImageTypeFilter == null) return false;
        for (String type : mImageTypeFilter) {
            // Case-sensitive suffix match, unlike the GIF check, which tests both cases.
            if (path.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
