/*
 * Adds a failure callback, typed F, to the success callback.
 */
package com.zenreren.talk.online.net.base;

public interface OnResultCallback<R, F> extends OnSucceedCallback<R> {

    void onFailure(F failure);

}
