package com.zenreren.ai.test.base.lib;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 图库各页的登记（打开时加入，关闭时移除）
 */
public class UiManager {

    private static final ArrayList<Activity> sUiList = new ArrayList<>();

    public static void addUi(Activity activity) {
        if (activity != null && !sUiList.contains(activity)) {
            sUiList.add(activity);
        }
    }

    public static void removeUi(Activity activity) {
        sUiList.remove(activity);
    }
}
