package com.zenreren.cpbase.authentication.library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录模块打开的界面的管理
 */
public class ActivityManageUtils {

    private static ActivityManageUtils instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManageUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManageUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 从管理中移除
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭全部界面
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
