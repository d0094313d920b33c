/*
 * View contract for the online talk main screen. It receives theme lists through BaseIView,
 * results of like, reply, top and reply-delete actions keyed by theme and reply position, and
 * choice-style updates.
 */
package com.zenreren.onlineTalk.ui.main;

import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeDetails;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IOnlineTalkMainView extends BaseIView<List<OnlineTalkThemeDetails>> {
    void onLikeCallBack(boolean isLike, int themePos, int replyPos);

    void onReplyCallBack(boolean isSuccess, int themePos);

    void onTopCallBack(boolean isTop, int themePos, int replyPos);

    void onDeleteReplyCallBack(boolean isDelete, int themePos, int replyPos);

    void onUpdateChoiceStyle(int choiceCount, String width, boolean categoryWidth);
}
