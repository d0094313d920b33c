/*
 * Process-wide holder of a single status code. It starts as STATUS_FORCE_KILLED and changes only
 * through setAppStatus.
 */
package zenreren.com.learningbaselib.manager;

import zenreren.com.learningbaselib.data.constant.AppStatusConstant;

/**
 * 记录应用的运行状态（正常 / 被系统回收后重建），见 AppStatusConstant
 */
public class AppStatusManager {

    /**
     * Marking the field volatile and checking it twice below lets every thread see a fully built
     * instance, while locking only around the first creation.
     */
    private static volatile AppStatusManager instance;

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
