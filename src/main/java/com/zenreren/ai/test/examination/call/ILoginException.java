/*
 * Listener for account-level errors; IWS matches the two message constants exactly against server
 * messages.
 */
package com.zenreren.ai.test.examination.call;

public interface ILoginException {
    /** 该账号已经在其他机器登录 */
    String LOGIN_EXIT = "该账号已经在其他机器登录";
    /** 该账号太长时间未活动，已经失效	 */
    String ACCOUNT_LOSS = "该账号太长时间未活动，已经失效";

    void onLoginExit();

    void onAccountLoss();

    void onOtherSituation(String err);
}
