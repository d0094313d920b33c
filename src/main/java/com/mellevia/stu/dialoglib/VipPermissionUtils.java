/*
 * Decides whether member-only content is blocked for the current user and shows the prompt that
 * leads to the membership purchase page. Membership state is read by reflection from static
 * members of a class named by string, and the purchase page is started by class name, so this
 * library compiles without that module. When either is absent, the code logs and treats the user
 * as not blocked or does nothing. The dialog's confirm button leads to gotoVipPayForActivity, and
 * its cancel button leads to the optional callback.
 */
package com.mellevia.stu.dialoglib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * 会员权限：会员专享内容的限制状态与“去开通”弹框
 */
public class VipPermissionUtils {

    /**
     * 会员购买页（会员模块），按类名启动以免弹框库依赖会员模块
     */
    private static final String VIP_PAY_FOR_ACTIVITY = "com.example.memberVip.ui.VipPayForActivity";

    /**
     * 会员状态（会员模块 VipManager），按类名读取
     */
    private static final String VIP_MANAGER = "com.example.memberVip.VipManager";

    /**
     * 当前用户访问会员内容是否受限：学校开放了会员功能、会员状态已取得，且没有一项是会员
     */
    public static boolean getVipLimitState(Context context) {
        try {
            // Both fields are read as static (get with a null receiver). Any missing class, field
            // or method lands in the catch and returns false, so content is not blocked when the
            // member module is absent.
            Class<?> manager = Class.forName(VIP_MANAGER);
            List<?> memberInfos = (List<?>) manager.getField("memberInfoBeanList").get(null);
            if (!manager.getField("isVipOpened").getBoolean(null) || memberInfos == null) {
                return false;
            }
            // One member entry is enough to lift the limit. An empty list passes through the loop
            // and reaches the final true, so opened with [] means blocked.
            for (Object info : memberInfos) {
                if ((Boolean) info.getClass().getMethod("getIsMember").invoke(info)) {
                    return false;
                }
            }
        } catch (ReflectiveOperationException e) {
            Log.e("VipPermissionUtils", "vip state not found: " + e.getMessage());
            return false;
        }
        return true;
    }

    public static void showVipLimitDialog(Context context, int type) {
        showVipLimitDialog(context, type, null);
    }

    public static void showVipLimitDialog(Context context, VipPerssionCancelCallBack callBack) {
        showVipLimitDialog(context, 0, callBack);
    }

    /**
     * @param type 0 会员专享内容，1 试看/试听结束
     */
    public static void showVipLimitDialog(Context context, int type, VipPerssionCancelCallBack callBack) {
        // Any type other than 1 gets the member-only text.
        String content = type == 1 ? "试看（试听）已结束，开通会员即可继续学习" : "该内容为会员专享，开通会员即可学习";
        DialogManager.getInstance().showEnsureAndCancelDialog(context, "温馨提示", content, "去开通", "取消", false,
                new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        gotoVipPayForActivity(context);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        if (callBack != null) {
                            callBack.cancelPayForVip();
                        }
                    }
                });
    }

    /**
     * 打开会员购买页
     */
    public static void gotoVipPayForActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, VIP_PAY_FOR_ACTIVITY);
        intent.putExtra("productType", 0);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When the purchase page is not in the app, the failure is caught here, so the click only
        // logs.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("VipPermissionUtils", "vip pay page not found: " + e.getMessage());
        }
    }

    /**
     * 弹框中点击“取消”（不开通会员）
     */
    public interface VipPerssionCancelCallBack {
        void cancelPayForVip();
    }
}
