/*
 * Holds the URL, parameter, result and callback for one step run by RequestRx.
 */
package com.zenreren.ai.test.base.net.rx;

import com.zenreren.ai.test.base.net.OnResultCallback;

public abstract class BaseTask<P, R, F> {

    protected static final String NO_DATA = "数据为空";
    protected  String mBaseUrl;
    protected P mParameter;
    protected R mResult;
    protected OnResultCallback<R, F> mCallback;

    public void setParameter(String baseUrl, P parameter) {
        mBaseUrl = baseUrl;
        mParameter = parameter;
    }

    public void setCallback(OnResultCallback<R, F> callback) {
        mCallback = callback;
    }

    /**
     * Returns mResult as stored; RequestRx treats null as failure and non-null as success.
     */
    protected R request() {
        return mResult;
    }

    /**
     * A missing callback also counts as cancelled.
     */
    protected boolean isCancel() {
        OnResultCallback<R, F> callback = mCallback;
        return callback == null || callback.isCancel();
    }

}
