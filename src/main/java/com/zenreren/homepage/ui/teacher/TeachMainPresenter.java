/*
 * Loads the teacher home screen's recommended tasks and a short list of the newest messages, and
 * reports both to ITeachMainView. updateRecommendTask starts the message fetch and then sends a
 * task request built from values in sp and CurrentUser. It turns the single response object into
 * one list row for each task section that is present. The message fetch chooses between two
 * endpoints by comparing a configured URL with a fixed string, keeps at most three items, and may
 * go on to getNesMessagesExtra to fill the remaining slots with notices. Every request runs
 * through commonSchedulers and is tied to this presenter through RxLife.
 */
package com.zenreren.homepage.ui.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.module.message.MsgBaseResponse;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.module.teacher.AiBookRecommendTaskBean;
import com.zenreren.homepage.module.teacher.ExamHelpRecommendTaskBean;
import com.zenreren.homepage.module.teacher.ExamRecommendTaskBean;
import com.zenreren.homepage.module.teacher.KHRecommendTaskBean;
import com.zenreren.homepage.module.teacher.KTRecommendTaskBean;
import com.zenreren.homepage.module.teacher.PreviewRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskBean;
import com.zenreren.homepage.module.teacher.TeachRecommendTaskRequesBean;
import com.zenreren.homepage.ui.main.BaseInfoPresenter;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ItemDataBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ToDoBean;
import com.zenreren.homepage.view.IMainBaseInfoView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeachMainPresenter extends BaseInfoPresenter {

    /**
     * Receives both results: the recommended task rows and the new message list.
     */
    private final ITeachMainView iTeachMainView;

    public TeachMainPresenter(Context context, IMainBaseInfoView iMainBaseInfoView, LifecycleOwner owner, ITeachMainView iTeachMainView) {
        super(context, iMainBaseInfoView, owner);

        this.iTeachMainView = iTeachMainView;

    }

    /**
     * The message request and the task request are independent and neither waits for the other, so
     * the view's two callbacks may arrive in either order.
     */
    public void updateRecommendTask() {

        //获取新消息
        getNewMessages();


        // Each value read from sp falls back to an empty string when its key is missing; only the
        // token comes from CurrentUser.
        TeachRecommendTaskRequesBean requesBean = new TeachRecommendTaskRequesBean();
        requesBean.setTeachID(sp.getString("currentUserId", ""));
        requesBean.setToken(CurrentUser.Token);
        requesBean.setSchoolID(sp.getString("currentUserSchoolId", ""));
        requesBean.setTerm(sp.getString("currentUserTerm", ""));
        requesBean.setSubjectID(sp.getString("subjectId", ""));
        // The map step comes after commonSchedulers, so the rows are built on whichever thread
        // that transformer delivers to.
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                .mILastTasksForTeach(requesBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(taskBeanBaseResponse -> {

                        // When data is null, this empty list is still returned and reaches onNext
                        // with success set to true.
                        List<TeachRecommendTaskBean> listData = new ArrayList<>();
                        if (taskBeanBaseResponse.getData() != null) {
                            TeachRecommendTaskBean teachRecommendTaskBean = taskBeanBaseResponse.getData();
                            KHRecommendTaskBean khInfo = teachRecommendTaskBean.getKHInfo();
                            PreviewRecommendTaskBean structInfo = teachRecommendTaskBean.getStructInfo();
                            KTRecommendTaskBean teachingPlan = teachRecommendTaskBean.getTeachingPlan();
                            ExamRecommendTaskBean aiExam = teachRecommendTaskBean.getAIExam();
                            AiBookRecommendTaskBean aiBook = teachRecommendTaskBean.getAiBook();
                            ExamHelpRecommendTaskBean teaLastPaper = teachRecommendTaskBean.getTeaLastPaper();

                            // Each section that is present becomes its own TeachRecommendTaskBean,
                            // holding only that section and a type code that matches the adapter's
                            // switch. Row order is fixed by these checks, not by the code: preview
                            // (0), KH (1), last paper (4), book (3), teaching plan (2), exam (5).
                            // For example, a response with only aiBook and aiExam gives two rows,
                            // of types 3 and then 5.
                            if (structInfo != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(0);
                                listItem.setStructInfo(structInfo);
                                listData.add(listItem);
                            }
                            if (khInfo != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(1);
                                listItem.setKHInfo(khInfo);
                                listData.add(listItem);
                            }
                            if (teaLastPaper != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(4);
                                listItem.setTeaLastPaper(teaLastPaper);
                                listData.add(listItem);
                            }
                            if (aiBook != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(3);
                                listItem.setAiBook(aiBook);
                                listData.add(listItem);
                            }
                            if (teachingPlan != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(2);
                                listItem.setTeachingPlan(teachingPlan);
                                listData.add(listItem);
                            }
                            if (aiExam != null) {
                                TeachRecommendTaskBean listItem = new TeachRecommendTaskBean();
                                listItem.setTaskType(5);
                                listItem.setAIExam(aiExam);
                                listData.add(listItem);
                            }


                        }


                        return listData;
                }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<TeachRecommendTaskBean>>() {

                    @Override
                    public void onNext(List<TeachRecommendTaskBean> teachRecommendTaskBeans) {
                        super.onNext(teachRecommendTaskBeans);

                        // true marks success even when the list is empty.
                        iTeachMainView.getRecommendStudyListCallBack(teachRecommendTaskBeans, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the view gets null with false, so the flag must be checked
                        // before the list is used.
                        iTeachMainView.getRecommendStudyListCallBack(null, false);


                    }
                });


    }

    private void getNewMessages() {

        // The endpoint depends only on whether messageUrl equals this fixed string. If it does,
        // the to-do list is fetched from pushUrl. Otherwise the task info list is fetched from
        // messageUrl through getJsonData1.
        if (TextUtils.equals(HttpConnectionConstants.messageUrl, "http://192.168.3.158:8111/")) {
            // Asks for page 1 with a page size of 100; the other literal arguments are sent as
            // they stand.
            Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl)
                    .getTodoList(CurrentUser.SchoolID, CurrentUser.UserID, CurrentUser.UserType, CurrentUser.Token, "002", "", "", 1, 100, "X-Token=" + CurrentUser.Token)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(TeachMainPresenter.this))
                    .subscribeWith(new NormalSubscriber<BaseResult<ToDoBean>>() {
                        @Override
                        public void onNext(BaseResult<ToDoBean> messageModuleBeans) {
                            super.onNext(messageModuleBeans);
                            Log.e("eeee", "获取消息未读数结果获取成功");
                            // Both status code 200 and error code 0 are required; any other
                            // response reports nothing to the view.
                            if (messageModuleBeans.getStatusCode() == 200 && messageModuleBeans.getErrCode() == 0) {
                                if (messageModuleBeans.getData() != null) {
                                    List<MessageBean> children = messageModuleBeans.getData().getChildren();
                                    List<NewMessageBean> temMessageList = new ArrayList<>();


                                    // Collecting stops at three items. When a fourth child is
                                    // reached, the first three are sent to the view and the method
                                    // returns, which also skips the notice fetch. With two
                                    // children, both are added and the list of two carries on to
                                    // the check below.
                                    for (MessageBean item : children) {
                                        NewMessageBean messageBean = new NewMessageBean();
                                        if (temMessageList.size() >= 3) {
                                            iTeachMainView.updateNewMessageData(temMessageList);
                                            return;
                                        }
                                        // The message type records where an item came from: 0 for
                                        // a to-do item, 1 for a notice and 2 for task info.
                                        messageBean.setMsgType(0);
                                        messageBean.setMessageBean(item);
                                        temMessageList.add(messageBean);
                                    }
                                    // The same fixed string is compared with notificationUrl. If
                                    // they are equal, the list is shown as it is; otherwise
                                    // notices are fetched to fill the slots that are left.
                                    if (TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {

                                        iTeachMainView.updateNewMessageData(temMessageList);
                                    } else {

                                        getNesMessagesExtra(temMessageList);
                                    }
                                }


                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors here are only logged, and updateNewMessageData is not called.
                            Log.e("eeee", "消息数：onError" + e);


                        }


                    });

        } else {
            Network.getJsonData1(MessageNotifyApi.class, HttpConnectionConstants.messageUrl)
                    .getMsgTaskInfoList(2, CurrentUser.UserID, 1)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(TeachMainPresenter.this))
                    .subscribe(new NormalSubscriber<MsgBaseResponse<List<MsgTaskInfo>>>() {
                        @Override
                        public void onNext(MsgBaseResponse<List<MsgTaskInfo>> notifyListResponse) {
                            super.onNext(notifyListResponse);

                            // A null data field ends the call without updating the view.
                            if (notifyListResponse.getData() != null) {
                                List<MsgTaskInfo> children = notifyListResponse.getData();

                                List<NewMessageBean> temMessageList = new ArrayList<>();
                                //消息
                                for (MsgTaskInfo item : children) {
                                    NewMessageBean messageBean = new NewMessageBean();

                                    // This branch has the same three-item limit as the to-do
                                    // branch, but its items carry type 2.
                                    if (temMessageList.size() >= 3) {
                                        iTeachMainView.updateNewMessageData(temMessageList);
                                        return;
                                    }
                                    messageBean.setMsgType(2);
                                    messageBean.setMsgTaskInfo(item);
                                    temMessageList.add(messageBean);
                                }

                                if (TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {

                                    iTeachMainView.updateNewMessageData(temMessageList);
                                } else {
                                    getNesMessagesExtra(temMessageList);
                                }
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });

        }


    }

    //获取通知列表
    private void getNesMessagesExtra(final List<NewMessageBean> temMessageList) {

        // Notices are appended to the list passed in, so the messages already in it limit how many
        // fit. With two messages, one notice is added and the view is updated when the next notice
        // hits the limit of three. Page 1 with a page size of 100 is requested.
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.notificationUrl)
                .getSendedNoticeList(CurrentUser.UserID, 2, CurrentUser.SchoolID, CurrentUser.Token, 1, 100, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(TeachMainPresenter.this))
                .subscribe(new NormalSubscriber<BaseResult<ItemDataBean>>() {
                    @Override
                    public void onNext(BaseResult<ItemDataBean> notifyListResponse) {
                        super.onNext(notifyListResponse);
                        // Only status 200 is checked here. A missing data, item or notice list at
                        // any level means this call sends nothing to the view.
                        if (notifyListResponse.getStatusCode() == 200) {
                            if (notifyListResponse.getData() != null) {
                                if (notifyListResponse.getData().getItem() != null) {

                                    if (notifyListResponse.getData().getItem().getNoticeList() != null) {
                                        List<NoticeBean> children = notifyListResponse.getData().getItem().getNoticeList();
                                        //通知
                                        for (NoticeBean item : children) {
                                            NewMessageBean messageBean = new NewMessageBean();
                                            if (temMessageList.size() >= 3) {
                                                iTeachMainView.updateNewMessageData(temMessageList);
                                                return;
                                            }
                                            messageBean.setMsgType(1);
                                            messageBean.setNoticeBean(item);
                                            temMessageList.add(messageBean);

                                        }
                                        // Reached when all notices fit, so the final list holds
                                        // fewer than three items or exactly three.
                                        iTeachMainView.updateNewMessageData(temMessageList);
                                    }
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the other error handlers, this one still shows the messages
                        // gathered before the notice request failed.
                        iTeachMainView.updateNewMessageData(temMessageList);
                    }
                });
    }
}
