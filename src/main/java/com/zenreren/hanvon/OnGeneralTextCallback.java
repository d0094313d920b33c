package com.zenreren.hanvon;

public interface OnGeneralTextCallback {
    /**
     * Receives a recognition outcome as three status flags plus the recognized text.
     */
    void onGeneralText(boolean okRequest, boolean okKey, boolean badCode, String text);
}
