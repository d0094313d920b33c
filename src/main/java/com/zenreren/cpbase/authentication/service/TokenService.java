package com.zenreren.cpbase.authentication.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.TokenManager;
import com.zenreren.cpbase.authentication.utils.LogUtil;

import java.util.Date;

/**
 * 令牌保活服务：登录后启动，定时检测令牌，失效时用保存的账号重新登录，
 * 重新登录失败则通知 TokenManager 的监听
 */
public class TokenService extends JobIntentService {

    private static final int JOB_ID = 0x3a01;
    /**
     * 检测间隔
     */
    private static final long CHECK_INTERVAL = 5 * 60 * 1000;

    /**
     * 是否继续检测，登录成功置 true，登出或重新登录时置 false
     */
    public static volatile boolean isCheck = false;
    /**
     * 服务是否在运行
     */
    public static volatile boolean isStart = false;
    /**
     * 最近一次检测令牌的时间
     */
    public static volatile long time = 0;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, TokenService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (isStart) {
            return;
        }
        isStart = true;
        try {
            LoginOperate operate = new LoginOperate(getApplicationContext());
            while (!isStopped()) {
                long wait = CHECK_INTERVAL - (new Date().getTime() - time);
                if (wait > 0) {
                    Thread.sleep(Math.min(wait, CHECK_INTERVAL));
                    continue;
                }
                if (!isCheck) {
                    time = new Date().getTime();
                    continue;
                }
                String address = FileManager.getInstence().getAddress();
                if (TextUtils.isEmpty(address)) {
                    time = new Date().getTime();
                    continue;
                }
                int state = operate.tokenCheck(address);
                time = new Date().getTime();
                if (state == 0) {
                    LogUtil.e("TokenService", "令牌失效，重新登录");
                    int res = operate.reLogin();
                    if (res != 1) {
                        TokenManager.getInstance().invalid(res);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            isStart = false;
        }
    }
}
