package com.zenreren.ai.test.base.net;

/**
 * 成功 / 失败回调。isCancel 返回 true 时（如页面已关闭）结果不再回传
 */
public interface OnResultCallback<R, F> extends OnSucceedCallback<R> {

    void onFailure(F failure);

    default boolean isCancel() {
        return false;
    }
}
