package com.zenreren.visit.image.global;

import android.content.Context;
import android.content.Intent;

import com.zenreren.visit.image.activity.ImageViewPagerActivity;

import java.util.ArrayList;

/**
 * Opens a local file in the app's own viewers.
 */
public class LocalOpen {

    /**
     * 用图片查看页打开本地图片
     */
    public static void openPicture(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add("file://" + path);
        // Outside an Activity the intent is built here with FLAG_ACTIVITY_NEW_TASK, which starting
        // from a non-Activity context requires. An Activity goes through launch instead.
        if (!(context instanceof android.app.Activity)) {
            Intent intent = new Intent(context, ImageViewPagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentIndex", 0);
            intent.putStringArrayListExtra("imgUrls", list);
            context.startActivity(intent);
            return;
        }
        ImageViewPagerActivity.launch(context, list, 0);
    }
}
