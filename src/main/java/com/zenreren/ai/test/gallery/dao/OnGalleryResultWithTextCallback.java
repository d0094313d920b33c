/*
 * Receives a cropped image path with its recognized text, and supplies a fallback text when none
 * is recognized.
 */
package com.zenreren.ai.test.gallery.dao;

import com.zenreren.ai.test.base.net.OnSucceedCallback;

public interface OnGalleryResultWithTextCallback
{
    void onGalleryResult(String result, String text);

    void whenGeneralTextFailed(String image, OnSucceedCallback<String> callback);
}
