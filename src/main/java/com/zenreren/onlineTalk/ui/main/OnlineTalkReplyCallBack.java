/*
 * Two hooks: one without arguments, one taking text and image URLs.
 */
package com.zenreren.onlineTalk.ui.main;

import java.util.List;

public interface OnlineTalkReplyCallBack {
    void onSoftInputShow();

    void onSendReply(String content, List<String> imageUrl);
}
