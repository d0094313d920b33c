/*
 * Callback that passes a chosen FAQ option's position together with a string.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.callback;

public interface FaqOptionClickCallBack {

    void onOptionOnClick(int position, String comment);
}
