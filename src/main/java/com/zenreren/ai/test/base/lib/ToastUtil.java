package com.zenreren.ai.test.base.lib;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示：成功、失败、信息、警告、错误、禁止、等待，同一时间只显示一条
 */
public class ToastUtil {

    private static Toast sToast;

    public static void success(String msg) {
        show(msg);
    }

    public static void fail(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    public static void forbid(String msg) {
        show(msg);
    }

    public static void waiting(String msg) {
        show(msg);
    }

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || Constant.sContext == null) {
            return;
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancel();
                sToast = Toast.makeText(Constant.sContext, msg, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
