/*
 * Extends IBaseInfoView with two pushes from a presenter: the unread-message count and the
 * sub-system lock states.
 */
package com.zenreren.homepage.view;

import com.zenreren.homepage.utils.lock.LockStateBean;

import java.util.List;

import zenreren.com.learningbaselib.interfaces.IBaseInfoView;

public interface IMainBaseInfoView extends IBaseInfoView {
    //更新未读消息的个数
    void updateNotifyMessageCount(int count);

    //更新锁控的状态
    void updateLockState(List<LockStateBean> lockStateBeanList);
}
