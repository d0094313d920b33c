/*
 * Keeps a static list of activities that callers register, so they can all be closed at once; the
 * list changes only through addActivity, removeActivity and finishAll.
 */
package zenreren.com.learningbaselib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的 Activity，退出登录或重启时一并关闭
 */
public class ActivityCollectorUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps at most one entry per activity, so adding the same activity
        // twice does not raise getRunningCount.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static int getRunningCount() {
        return activities.size();
    }

    public static void finishAll() {
        // Loops over a copy so that changes to the list while activities finish cannot break the
        // loop. Activities already finishing are skipped, and the list is emptied afterwards.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
