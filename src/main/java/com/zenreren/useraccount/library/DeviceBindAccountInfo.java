/*
 * Keeps one AccountInfo as a Gson JSON string under a fixed key in private SharedPreferences.
 * Saving replaces it and removing deletes it; both write through apply, which is asynchronous.
 */
package com.zenreren.useraccount.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 在本机保存与本机绑定的账号，用于免密码登录
 */
public class DeviceBindAccountInfo {

    private static final String SP_NAME = "sp_device_bind_account";
    private static final String KEY_ACCOUNT = "key_account_info";

    public static void saveAccountInfo(Context context, AccountInfo accountInfo) {
        getSp(context).edit().putString(KEY_ACCOUNT, new Gson().toJson(accountInfo)).apply();
    }

    public static AccountInfo getAccountInfo(Context context) {
        String json = getSp(context).getString(KEY_ACCOUNT, "");
        // A missing key comes back as the empty default, and that case returns null, so callers
        // must handle having no saved account.
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, AccountInfo.class);
    }

    public static void removeAccountInfo(Context context) {
        getSp(context).edit().remove(KEY_ACCOUNT).apply();
    }

    private static SharedPreferences getSp(Context context) {
        // Uses the application context, so passing an Activity does not keep it referenced.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
