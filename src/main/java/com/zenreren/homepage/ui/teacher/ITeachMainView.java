/*
 * Declares the callbacks a teacher home view receives for new-message updates and
 * recommended-study list results.
 */
package com.zenreren.homepage.ui.teacher;

import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;

import java.util.List;

import zenreren.com.learningbaselib.interfaces.IBaseInfoView;

/**
 * The isGrade flag is passed through with the recommended list.
 */
public interface ITeachMainView extends IBaseInfoView {

    //更新消息
    void updateNewMessageData(List<NewMessageBean> list);

    //获取推荐学习列表
    void getRecommendStudyListCallBack(List<TeachRecommendTaskBean> list, boolean isGrade);
}
