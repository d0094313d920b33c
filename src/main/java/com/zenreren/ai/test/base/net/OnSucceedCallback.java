/*
 * Single success callback carrying a result plus a free-form extra value.
 */
package com.zenreren.ai.test.base.net;

/**
 * 成功回调；extra 携带调用方需要的附加信息
 */
public interface OnSucceedCallback<R> {

    void onSuccess(R response, Object extra);
}
