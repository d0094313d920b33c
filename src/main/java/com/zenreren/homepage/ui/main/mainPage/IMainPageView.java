/*
 * Callbacks a main-page view implements to receive new messages, a chosen exam type with an
 * auto-jump flag, recommended study items with a refresh flag, and a cover image URL for a course
 * content ID.
 */
package com.zenreren.homepage.ui.main.mainPage;

import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.message.NewMessageBean;

import java.util.List;

public interface IMainPageView {
    void updateNewMessageData(List<NewMessageBean> list);
    void updateExamTypeCallBack(ExamTypeBean examTypeBean, boolean isAutoJump);
    void getRecommendStudyListCallBack(List<RecentlyTaskBean> list, boolean isRefresh);
    void updateWeikeCoverImg(String courseContentID,String coverUrl);
}
