/*
 * Base for requests yielding R or failure F; request overloads do nothing unless overridden, and
 * results go to mCallback.
 */
package com.zenreren.talk.online.net.base;

public abstract class BaseCall<P, R, F> {

    public OnResultCallback<R, F> mCallback;

    public void setCallback(OnResultCallback<R, F> callback) {
        mCallback = callback;
    }

    public void request(String baseUrl, P p){

    }

    public void request(String baseUrl, P p, Object token){

    }

}
