/*
 * Holds app-wide static helpers. init stores the application context and registers lifecycle
 * callbacks that do two jobs: they keep a list of live BaseActivity instances, and they count
 * started activities to switch DataCache.sIsBackground. It also initialises SmartShow. initOther
 * sets up FileManager once, installs a QiPaToken provider that fetches fresh tokens through a
 * lazily created LoginOperate, and creates a CrashHandler. isMainTop and exitApp read the activity
 * list, so they only see activities created after init has run.
 */
package com.zenreren.ai.test;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.CrashHandler;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.smart.toast.core.SmartShow;

import java.util.LinkedList;

public class AiApp {

    /**
     * Holds live BaseActivity instances in creation order: each is added on create and removed on
     * destroy, so the last element is the newest one still alive.
     */
    private static final LinkedList<Activity> sActivityLinkedList = new LinkedList<>();

    public static void init(Application application) {
        Constant.sContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Counts started but not yet stopped activities of any type, not only BaseActivity.
            int count;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BaseActivity) {
                    sActivityLinkedList.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step from 0 to 1 marks a return to the foreground. If A starts (0 to
                // 1), B starts (1 to 2) and A stops (2 to 1), the flag stays false.
                if (count == 0) {
                    DataCache.sIsBackground = false;
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                if (count == 0) {
                    DataCache.sIsBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    sActivityLinkedList.remove(activity);
                }
            }
        });

        SmartShow.init(application);
    }

    public static void initOther(Application application) {
        // 初始化文件管理
        if (!FileManager.isInit()) {
            // A failure is printed and swallowed, which leaves FileManager uninitialised. The
            // isInit guard stops repeat calls from initialising twice.
            try {
                FileManager.init(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化七牌token获取器
        QiPaToken.setQiPaToken(new QiPaToken.RequestToken() {

            // Created on the first token request and reused after that. If construction throws, it
            // stays null and the next request tries again.
            LoginOperate operate;

            @Override
            public void OnTokenRequest(final OnSucceedCallback<String> callback) {
                if (operate == null) {
                    try {
                        operate = new LoginOperate(application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // When no LoginOperate could be made, the request returns without calling the
                // callback.
                if (operate == null) {
                    return;
                }
                operate.getNewToken(new LoginOperate.TokenListener() {
                    @Override
                    public void newToken(int state, String token) {
                        // On success the token goes into both Constant.sToken and
                        // CurrentUser.Token before the callback. Any other state still calls
                        // onSuccess, but with a null token.
                        if (state == 0) {
                            //成功
                            Constant.sToken = token;
                            CurrentUser.Token = token;
                            callback.onSuccess(token, null);
                        } else {
                            callback.onSuccess(null, null);
                        }
                    }
                });
            }

        });
        new CrashHandler(application);
    }

    public static boolean isMainTop() {
        LinkedList<Activity> linkedList = sActivityLinkedList;
        int size = linkedList.size();
        // "Top" here means the newest live BaseActivity, not the resumed one. A list of
        // [MsgMainActivity, X] gives false until X is destroyed.
        return size > 0 && linkedList.get(size - 1) instanceof MsgMainActivity;
    }

    public static void exitApp() {
        EventBus.clear();
        // finish() is asynchronous, so the removals in onActivityDestroyed come after this loop
        // rather than during it. Activities that are not BaseActivity are not in the list and are
        // not finished here.
        for (Activity act: sActivityLinkedList) {
            act.finish();
        }
    }
}
