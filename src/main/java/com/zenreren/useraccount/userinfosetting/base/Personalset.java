/*
 * Launches the personal-settings screens and keeps the static state they share. Before every
 * launch, init copies the token and user type into static fields. A list of open activities lets
 * finishAll close them together. Each go method builds an explicit intent with the server address
 * extra plus extras for that screen and starts it from the given context; the third-party binding
 * entry only stores the token and shows a toast.
 */
package com.zenreren.useraccount.userinfosetting.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.useraccount.nopassword.activitys.NonePasswordActivity;
import com.zenreren.useraccount.securitysetting.activities.PwdModifyActivity;
import com.zenreren.useraccount.securitysetting.activities.PwdQueActivity;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.activities.UserInfoActivity;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置模块的入口：打开个人信息、修改密码、密保问题、免密码登录等界面，
 * 并保存这些界面共用的令牌和用户类型
 */
public class Personalset {

    /**
     * 当前令牌
     */
    public static String token = "";
    /**
     * 当前用户类型
     */
    public static int UserType = -1;

    /**
     * Filled by addActivity and emptied by removeActivity or finishAll; until then it holds strong
     * references to those activities.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // An activity added twice is stored once, so a single removeActivity call takes it out.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭个人设置模块打开的全部界面
     */
    public static void finishAll() {
        // Walks a copy, so removeActivity calls made while activities finish cannot change the
        // list under the loop; clear then drops whatever is left.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * This instance method writes static fields, so each launch overwrites the token and user type
     * for every screen, with UserType taken from CurrentUser at that moment.
     */
    private void init(String token) {
        Personalset.token = token;
        Personalset.UserType = CurrentUser.UserType;
    }

    /**
     * 个人信息
     */
    public void goToUserInfoActivity(Context context, String address, String token, String userID) {
        init(token);
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(AsBaseActivity.FLAG_ADDRESS, address);
        intent.putExtra(UserInfoActivity.FLAG_USERID, userID);
        // Marks the profile as the current user's own.
        intent.putExtra(UserInfoActivity.FLAG_IS_CURRENT, true);
        context.startActivity(intent);
    }

    /**
     * 修改登录密码
     */
    public void goPwdModifyActivity(Context context, String address, String token) {
        init(token);
        Intent intent = new Intent(context, PwdModifyActivity.class);
        intent.putExtra(AsBaseActivity.FLAG_ADDRESS, address);
        context.startActivity(intent);
    }

    /**
     * 密保问题设置
     */
    public void goPwdQueActivity(Context context, String address, String token) {
        init(token);
        Intent intent = new Intent(context, PwdQueActivity.class);
        intent.putExtra(AsBaseActivity.FLAG_ADDRESS, address);
        context.startActivity(intent);
    }

    /**
     * 免密码登录设置
     */
    public void goNoPasswordActivity(Context context, String address, String token, String userId, String userName) {
        init(token);
        Intent intent = new Intent(context, NonePasswordActivity.class);
        intent.putExtra(AsBaseActivity.FLAG_ADDRESS, address);
        // These extra keys are plain strings, so the receiving screen must read exactly getuserId
        // and getUserName.
        intent.putExtra("getuserId", userId);
        intent.putExtra("getUserName", userName);
        context.startActivity(intent);
    }

    /**
     * 第三方账号绑定设置：本应用没有第三方账号绑定界面
     */
    public void goBindThirdActivity(Context context, String address, String token) {
        // The token is still stored even though no screen opens.
        init(token);
        ToastUtil.show(context, "暂不支持第三方账号绑定", Toast.LENGTH_SHORT);
    }
}
