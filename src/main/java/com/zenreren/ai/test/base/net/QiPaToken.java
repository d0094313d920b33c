/*
 * Holds a token fetcher supplied by the host and turns its result into success or failure
 * callbacks. Without a fetcher, the answer comes straight from Constant.sToken on the calling
 * thread. With one, the fetcher is started from a task given to Global.submit, and a null token
 * becomes a failure.
 */
package com.zenreren.ai.test.base.net;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;

/**
 * 接口 token 获取器：由宿主（AiApp）注入实际的获取方式，各接口请求前先取一次新 token
 */
public class QiPaToken {

    /**
     * 宿主提供的 token 获取方式；失败时以 null 回调
     */
    public interface RequestToken {
        void OnTokenRequest(OnSucceedCallback<String> callback);
    }

    public interface OnTokenResultCallback {
        void onTokenSuccess(String token);

        void onTokenFailure(String msg);
    }

    /**
     * Static, so the last setQiPaToken call applies to every caller; passing null restores the
     * Constant.sToken fallback.
     */
    private static RequestToken sRequestToken;

    public static void setQiPaToken(RequestToken requestToken) {
        sRequestToken = requestToken;
    }

    /**
     * 未注入获取器时直接使用当前 Constant.sToken
     */
    public static void requestToken(final OnTokenResultCallback callback) {
        if (sRequestToken == null) {
            if (Constant.sToken != null) {
                callback.onTokenSuccess(Constant.sToken);
            } else {
                callback.onTokenFailure("token获取失败");
            }
            return;
        }
        Global.submit(new Runnable() {
            @Override
            public void run() {
                sRequestToken.OnTokenRequest(new OnSucceedCallback<String>() {
                    @Override
                    public void onSuccess(String token, Object extra) {
                        // This runs on whatever thread the fetcher calls back on.
                        if (token != null) {
                            callback.onTokenSuccess(token);
                        } else {
                            callback.onTokenFailure("token获取失败");
                        }
                    }
                });
            }
        });
    }
}
