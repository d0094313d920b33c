/*
 * Forwards an error code to the TokenManager singleton's invalid method; getInstance creates this
 * class's own instance on its first call.
 */
package com.zenreren.useraccount.userinfosetting.base;

import com.zenreren.cpbase.authentication.base.TokenManager;

/**
 * 个人设置接口返回令牌失效（error 为 3）等错误时，通知登录模块的监听
 */
public class CallBackManager {

    private static CallBackManager instance;

    public static CallBackManager getInstance() {
        if (instance == null) {
            instance = new CallBackManager();
        }
        return instance;
    }

    public void invalid(int error) {
        TokenManager.getInstance().invalid(error);
    }
}
