/*
 * Response envelope with a status Code, a Msg and an encrypted Data payload. getData
 * Base64-decodes Data as UTF-8 and passes it with the caller's key to EncryptUtil.DecryptCode on
 * every call, caching nothing. isRight turns Code into a success flag and, for token-loss codes,
 * posts the static callback shared by all instances to the UI thread.
 */
package com.zenreren.ai.test.base.bean;

import com.zenreren.ai.test.base.base.OnTokenLoseCallback;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;

/**
 * eg：
 * {"Code":"8100","Data":"【加密数据】","Msg":"0\/13 ms"}
 */
public class WsData {
    /**
     * One slot shared by all instances: each set replaces the previous callback, and null turns
     * notification off.
     */
    private static OnTokenLoseCallback sOnTokenLoseCallback;

    public static void setOnTokenLoseCallback(OnTokenLoseCallback onTokenLoseCallback) {
        WsData.sOnTokenLoseCallback = onTokenLoseCallback;
    }

    /**
     * Invokes the callback directly on the calling thread, unlike isRight, which posts it through
     * Global.runOnUiThread.
     */
    public static void seTokenLose() {
        if (sOnTokenLoseCallback != null) {
            sOnTokenLoseCallback.onTokenLose();
        }
    }

    private String Code;

    private String Msg;

    private String Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getData(String secretKey) {
        return EncryptUtil.DecryptCode(secretKey, Base64DecoderUtil.decode(Data, "UTF-8"));
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * 8200 为成功；8500、8502 表示登录已失效，会通知回调。
     */
    public boolean isRight() {
        // Token-loss codes are tested first; any other Code, including null, counts as success
        // only when it equals "8200", e.g. "8100" gives false with no callback.
        if ("8500".equals(Code) || "8502".equals(Code)) {
            if (sOnTokenLoseCallback != null) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sOnTokenLoseCallback.onTokenLose();
                    }
                });
            }
            return false;
        } else {
            return "8200".equals(Code);
        }
    }

    @Override
    public String toString() {
        return "WsData{" +
                "Code='" + Code + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Data='" + Data + '\'' +
                '}';
    }
}
