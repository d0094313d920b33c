/*
 * Receives a successful response together with a token the request attaches.
 */
package com.zenreren.talk.online.net.base;

public interface OnSucceedCallback<R>{

    void onSuccess(R response, Object token);
}
