/*
 * Re-establishes the server connection in two steps: a disconnect request, then a fresh connect
 * request, both sent to the address held in DataCache. The disconnect carries the session secret
 * and the cached connect user as JSON encrypted with the DES secret. The connect sends the same
 * user as plain JSON with an empty second field. The outcome reaches the optional
 * OnReConnectCallback as a boolean, and certain server messages are shown as toasts. DataCache
 * must already hold the connect user, the secrets and the address before reConnect is called.
 */
package com.zenreren.ai.test.examination.dao;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.examination.call.CreateConnect;
import com.zenreren.ai.test.examination.call.Disconnect;
import com.zenreren.ai.test.examination.util.DataCache;
import com.zenreren.ai.test.examination.util.DataSecretUtil;

/**
 * 断开重连
 */
public class ReConnect {
    private OnReConnectCallback mCallback;

    public ReConnect(OnReConnectCallback callback) {
        mCallback = callback;
    }

    public void reConnect() {
        final String connectUser = JsonUtil.toJson(DataCache.sCConnectUser);
        final String[] params = {
                "TS_DisCon",
                DataCache.sSecret,
                Constant.sUserID,
                DataCache.sCConnectUser.getExamID(),
                DataSecretUtil.desEncrypt(connectUser, DataCache.sDES_secret)
        };
        final Disconnect disconnect = new Disconnect();
        // Success and failure both go on to connect, so a failed disconnect does not stop the
        // reconnect.
        disconnect.setCallback(new OnResultCallback<Void, String>() {
            @Override
            public void onSuccess(Void aVoid, Object object) {
                connect();
            }

            @Override
            public void onFailure(String error) {
                connect();
            }

            @Override
            public boolean isCancel() {
                // Neither request is ever treated as cancelled.
                return false;
            }
        });
        disconnect.request(DataCache.sZmqAddress, params);
    }

    private void connect() {
        final String[] params = {
                "TS_Connect",
                "",
                Constant.sUserID,
                DataCache.sCConnectUser.getExamID(),
                JsonUtil.toJson(DataCache.sCConnectUser)
        };
        final CreateConnect createConnect = new CreateConnect();
        createConnect.setCallback(new OnResultCallback<Boolean, String>() {
            @Override
            public void onSuccess(Boolean aBoolean, Object object) {
                // The callback may be null, so each report checks for it first.
                if (aBoolean) {
                    if (mCallback != null) mCallback.onReConnect(true);
                } else {
                    if (mCallback != null) mCallback.onReConnect(false);
                }
                // The second element of the result array carries the server's info text; a null
                // element becomes a default refusal message.
                final Object result = ((Object[]) object)[1];
                final String info = result != null ? result.toString() : "拒绝连接";
                // Only messages that contain one of the three listed phrases are toasted, whether
                // or not the connect succeeded.
                if (info.contains("加密锁") || info.contains("点数已满") || info.contains("未购买")) {
                    ToastUtil.info(info);
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure shows a generic toast and reports false.
                ToastUtil.fail("连接服务器失败");
                if (mCallback != null) mCallback.onReConnect(false);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        createConnect.request(DataCache.sZmqAddress, params);
    }

    public interface OnReConnectCallback {
        void onReConnect(boolean result);
    }
}
