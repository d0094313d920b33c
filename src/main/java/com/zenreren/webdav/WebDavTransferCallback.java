/*
 * Receives transfer progress as a fraction, completion, or a failure message.
 */
package com.zenreren.webdav;

public interface WebDavTransferCallback {
    void onWebDavTransfer(double progress);
    void onWebDavTransferComplete();
    void onWebDavTransferFail(String error);
}
