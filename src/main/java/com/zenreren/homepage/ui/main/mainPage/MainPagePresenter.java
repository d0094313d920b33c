/*
 * Loads the main page's data and hands each result to IMainPageView: a list of recent tasks, up to
 * three new message items, and the current exam type. requestInfo starts the message chain, then
 * waits for a token observable and posts a last-task request. Its response is turned into one
 * RecentlyTaskBean per task kind that is present. The message chain fills the shared
 * newMessageBeanList from one of two first sources: to-do push messages or task messages. Notices
 * from getNesMessagesExtra then top the list up to three. setNewExamTypeCode builds an
 * ExamTypeBean and stores it in AiManager before calling the view, and every request here is bound
 * to this presenter through RxLife.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.AiBookLastTaskModel;
import com.zenreren.homepage.module.AiExamTaskBean;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;
import com.zenreren.homepage.module.HomeWorkLastTaskModel;
import com.zenreren.homepage.module.LastTaskBean;
import com.zenreren.homepage.module.LastTaskResponce;
import com.zenreren.homepage.module.LessonPlanLastTaskModel;
import com.zenreren.homepage.module.PreivewLastTaskModel;
import com.zenreren.homepage.module.WeikeLastTaskModel;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.module.message.MsgBaseResponse;
import com.zenreren.homepage.module.message.MsgTaskInfo;
import com.zenreren.homepage.module.message.NewMessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ItemDataBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ToDoBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class MainPagePresenter extends BasePresenter {

    /**
     * Every callback goes to this view, which is set once in the constructor, so a presenter
     * serves a single view.
     */
    private final IMainPageView iMainPageView;

    /**
     * Six values, each 0, 1 or 2, filled once in the constructor so that no two neighbouring slots
     * hold the same value.
     */
    private int []weikeArry= new int [6];
    /**
     * Shared by every step of the message chain: cleared at the start of getNewMessages, appended
     * to by each source callback, and passed as this same list object to updateNewMessageData. The
     * loops only add while it holds fewer than three items.
     */
    private List<NewMessageBean> newMessageBeanList = new ArrayList<>();

    public MainPagePresenter(Context context, LifecycleOwner lifecycleOwner, IMainPageView iMainPageView) {
        super(context, lifecycleOwner);

        this.iMainPageView = iMainPageView;

        //随机序列，相邻两项不相同
        int temp = new Double(Math.random() * 100).intValue() % 3;
        // Math.random()*100 truncates to 0..99, and % 3 maps that to 0, 1 or 2, with 0 coming from
        // 34 of the hundred values and 1 and 2 from 33 each.
        weikeArry[0] = temp;
        for( int i=1 ; i<weikeArry.length; i++){
            // Redraws until the value differs from the previous slot; e.g. with a previous value
            // of 2, draws of 2, 2 and then 0 store 0. Each draw passes about two times in three,
            // so the loop ends quickly.
            while (true){
                int x = new Double(Math.random() * 100).intValue() % 3;
                if (x != temp) {
                    weikeArry[i] = x;
                    temp = x;
                    break;
                }
            }
        }
    }


    /**
     * Starts the message chain, then builds a LastTaskBean from stored user values and sends it
     * once the token observable emits. The mapped list of RecentlyTaskBean goes to
     * getRecommendStudyListCallBack: the list with true when the status is zero or above, and null
     * with false on a negative status or any error.
     */
    public void requestInfo(Context context, String videoVersionCode) {
        String versionCode = videoVersionCode;

        // Runs its own subscriptions, so message results reach the view through
        // updateNewMessageData whenever they arrive, in no fixed order relative to the task list.
        getNewMessages();

        // Stored class ids are separated by '|' and sent comma-separated, e.g. "12|34" becomes
        // "12,34".
        String courseClassIds = sp.getString("sp_all_course_class_ids", "").replace("|",",");
        // These values are read once, before the token step, and captured by the lambda;
        // CurrentUser.Token, by contrast, is read inside flatMap, after the token observable has
        // emitted.
        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");
        String subjectId = sp.getString("subjectId", "");
        String term = sp.getString("currentUserTerm", "");

        Log.e("pmpm", "开始调用" + videoVersionCode);

        // The emitted value s is not used; the token step only decides when the request is made.
        getTokenNoErrorObservable(context).flatMap(s -> {
                LastTaskBean lastTaskBean = new LastTaskBean();
                lastTaskBean.setUserID(userId);
                lastTaskBean.setToken(CurrentUser.Token);
                lastTaskBean.setCourseCode("C");
                lastTaskBean.setVersionCode(versionCode);
                lastTaskBean.setSearchText("");
                lastTaskBean.setCourseClassID(courseClassIds);
                lastTaskBean.setSchoolID(schoolId);
                lastTaskBean.setSubjectID(subjectId);
                lastTaskBean.setTerm(term);

                return Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getMILastTasks(lastTaskBean);
        }).compose(NetworkTransformer.<ApiResponse<LastTaskResponce>>commonSchedulers())
                .map(lastTaskResponceApiResponse -> {
                        // Wraps the tasks in a new response that keeps the server status, so
                        // onNext can still tell success from failure. Its data is always a
                        // non-null list, possibly empty.
                        ApiResponse<List<RecentlyTaskBean>> response = new ApiResponse<>();
                        response.setStatus(lastTaskResponceApiResponse.getStatus());
                        List<RecentlyTaskBean> beanList = new ArrayList<>();
                        response.setData(beanList);
                        // With null data the list stays empty, but the status is still passed on.
                        if (lastTaskResponceApiResponse.getData() != null) {
                            // One optional model per task kind. Each non-null model becomes one
                            // entry below, so the list holds zero to five entries, in the order AI
                            // book, lesson plan, preview, homework, AI exam.
                            AiBookLastTaskModel aiBookLastTaskModel = lastTaskResponceApiResponse.getData().getAiBookList();
                            LessonPlanLastTaskModel lessonPlanLastTaskModel = lastTaskResponceApiResponse.getData().getKTJAList();
                            PreivewLastTaskModel preivewLastTaskModel = lastTaskResponceApiResponse.getData().getKQList();
                            HomeWorkLastTaskModel khBean = lastTaskResponceApiResponse.getData().getKHList();
                            AiExamTaskBean aiExamTaskBean = lastTaskResponceApiResponse.getData().getAiExamTask();

                            //微课
                            lastTaskResponceApiResponse.getData().getWeiKeList();

                            //AI学书
                            if(aiBookLastTaskModel != null) {
                                // Each entry keeps the raw model alongside common fields copied
                                // out of it, such as name, code, teacher and photo; sysID and
                                // taskType mark which kind it came from.
                                RecentlyTaskBean recentlyTaskBean = new RecentlyTaskBean();
                                recentlyTaskBean.setAiBookList(aiBookLastTaskModel);
                                recentlyTaskBean.setSysID("930");
                                recentlyTaskBean.setTaskType(0);
                                recentlyTaskBean.setTaskName(aiBookLastTaskModel.getBookName());
                                recentlyTaskBean.setTaskCode(aiBookLastTaskModel.getTeachMaterialID());
                                recentlyTaskBean.setTeacherName(aiBookLastTaskModel.getAuthorizeName());
                                recentlyTaskBean.setResName(aiBookLastTaskModel.getMaterialName());
                                recentlyTaskBean.setResCode(aiBookLastTaskModel.getMaterialId());
                                recentlyTaskBean.setLookNum(aiBookLastTaskModel.getViews());
                                recentlyTaskBean.setThemeText(aiBookLastTaskModel.getLearningPare());
                                recentlyTaskBean.setTeacherPhoto(aiBookLastTaskModel.getIconUrl());
                                recentlyTaskBean.setTeacherName(aiBookLastTaskModel.getTeacherName());

                                beanList.add(recentlyTaskBean);
                            }

                            if(lessonPlanLastTaskModel != null) {
                                RecentlyTaskBean recentlyTaskBean = new RecentlyTaskBean();
                                recentlyTaskBean.setKTJAList(lessonPlanLastTaskModel);
                                // Task type 1. Besides the common fields it carries teacher ID,
                                // study time and the subject text list, which no other kind sets
                                // here.
                                recentlyTaskBean.setTaskType(1);
                                recentlyTaskBean.setSysID("626");
                                recentlyTaskBean.setTaskCode(lessonPlanLastTaskModel.getLessonPlanID());
                                recentlyTaskBean.setTaskName(lessonPlanLastTaskModel.getLessonPlanAssignmentName());
                                recentlyTaskBean.setLookNum(lessonPlanLastTaskModel.getViewCount());
                                recentlyTaskBean.setTeacherName(lessonPlanLastTaskModel.getTeacherName());
                                recentlyTaskBean.setTeacherID(lessonPlanLastTaskModel.getTeacherID());
                                recentlyTaskBean.setStudyTime(lessonPlanLastTaskModel.getStudyTime());
                                recentlyTaskBean.setTeacherPhoto(lessonPlanLastTaskModel.getTeacherImgUrl());
                                recentlyTaskBean.setSubjectTextlist(lessonPlanLastTaskModel.getSubjectTextlist());
                                beanList.add(recentlyTaskBean);
                            }

                            if(preivewLastTaskModel != null) {
                                RecentlyTaskBean recentlyTaskBean = new RecentlyTaskBean();
                                recentlyTaskBean.setKQList(preivewLastTaskModel);
                                recentlyTaskBean.setTaskType(2);
                                recentlyTaskBean.setSysID("630");
                                recentlyTaskBean.setTaskName(preivewLastTaskModel.getPreviewAssignmentName());
                                recentlyTaskBean.setTaskCode(preivewLastTaskModel.getPreviewAssignmentID());
                                recentlyTaskBean.setTeacherName(preivewLastTaskModel.getTeacherName());
                                recentlyTaskBean.setTeacherPhoto(preivewLastTaskModel.getIconUrl());
                                // Preview, homework and AI exam entries carry an end time; the AI
                                // book and lesson plan entries do not.
                                recentlyTaskBean.setEndTime(preivewLastTaskModel.getEndDate());

                                beanList.add(recentlyTaskBean);
                            }

                            if(khBean != null) {
                                RecentlyTaskBean recentlyTaskBean = new RecentlyTaskBean();
                                recentlyTaskBean.setKHList(khBean);
                                recentlyTaskBean.setSysID("510");
                                recentlyTaskBean.setTaskType(3);
                                recentlyTaskBean.setTaskName(khBean.getAssignmentName());
                                recentlyTaskBean.setTaskCode(khBean.getAssignmentID());
                                recentlyTaskBean.setTeacherName(khBean.getPubTechName());
                                recentlyTaskBean.setTeacherPhoto(khBean.getIconUrl());
                                recentlyTaskBean.setEndTime(khBean.getEndDate());

                                beanList.add(recentlyTaskBean);
                            }

                            if(aiExamTaskBean != null){
                                RecentlyTaskBean recentlyTaskBean = new RecentlyTaskBean();
                                recentlyTaskBean.setAiExamTaskBean(aiExamTaskBean);
                                recentlyTaskBean.setSysID("P41");
                                // Type 5 here; no entry built in this method uses type 4.
                                recentlyTaskBean.setTaskType(5);
                                recentlyTaskBean.setTaskName(aiExamTaskBean.getPaperName());
                                recentlyTaskBean.setTaskCode(aiExamTaskBean.getPaperID());
                                recentlyTaskBean.setTeacherName(aiExamTaskBean.getTeacherName());
                                recentlyTaskBean.setTeacherPhoto(aiExamTaskBean.getIconUrl());
                                recentlyTaskBean.setEndTime(aiExamTaskBean.getEndTime());

                                beanList.add(recentlyTaskBean);
                            }

                        }
                        return response;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<RecentlyTaskBean>>>() {
                    @Override
                    public void onNext(ApiResponse<List<RecentlyTaskBean>> listApiResponse) {
                        super.onNext(listApiResponse);

                        Log.e("pmpm", "调用完成");

                        // Success is any non-negative status; e.g. status 0 with an empty list
                        // still calls back with true and the empty list.
                        if (listApiResponse.getStatus() >= 0) {
                            iMainPageView.getRecommendStudyListCallBack(listApiResponse.getData(), true);

                            // Passes each weike model whose frame image URL is empty to
                            // getCoverImg.
                            if ( listApiResponse.getData() != null && listApiResponse.getData().size()>0) {
                                    for(RecentlyTaskBean task : listApiResponse.getData()) {
                                        if (task.getWeiKeList() != null) {
                                            WeikeLastTaskModel weikeTask = task.getWeiKeList();
                                            if (TextUtils.isEmpty(weikeTask.getFrameImageUrl())) {
                                                getCoverImg(weikeTask);
                                            }
                                        }
                                    }
                            }

                        } else {
                            // A negative status reports null with false, the same as a failure in
                            // onError.
                            iMainPageView.getRecommendStudyListCallBack(null, false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iMainPageView.getRecommendStudyListCallBack(null, false);
                    }
                });
    }

    //获取消息
    private void getNewMessages() {
        // Prefixing "" turns a null UserID into the text "null" instead of throwing. The
        // lower-case comparison also matches variants such as "TEST0001", and that account loads
        // no messages at all.
        if (TextUtils.equals(("" + CurrentUser.UserID).toLowerCase(), "test0001")) {
            return;
        }


        // Cleared before any request, so a repeated call starts from an empty list. The callbacks
        // below add first-source messages first and notices after them.
        newMessageBeanList.clear();
        //消息推送
        if(TextUtils.equals(HttpConnectionConstants.messageUrl, "http://192.168.3.158:8111/")) {
            // The first source depends on whether messageUrl equals a hard-coded address. On a
            // match, to-do push messages are fetched and stored as type 0; otherwise task messages
            // are read from messageUrl and stored as type 2. Page 1 with page size 100 is
            // requested, and the last argument passes the token in the form "X-Token=<token>".
            Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl).getTodoList(
                            CurrentUser.SchoolID,
                            CurrentUser.UserID,
                            CurrentUser.UserType,
                            CurrentUser.Token,
                            "002",
                            "",
                            "",
                            1, 100, "X-Token=" + CurrentUser.Token)
                    .compose(NetworkTransformer.<BaseResult<ToDoBean>>commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<BaseResult<ToDoBean>>() {
                        @Override
                        public void onNext(BaseResult<ToDoBean> baseResult) {
                            super.onNext(baseResult);
                            Log.e("eeee", "获取消息未读数结果获取成功");

                            // Counts as success only with status code 200, error code 0 and
                            // non-null data; any other result calls nothing further.
                            if (baseResult.getStatusCode() == 200 && baseResult.getErrCode() == 0 && baseResult.getData() != null) {
                                List<MessageBean> messageBeanList = baseResult.getData().getChildren();
                                for (MessageBean bean : messageBeanList) {
                                    NewMessageBean newMessageBean = new NewMessageBean();
                                    // The size check runs before each add, so at most three
                                    // messages are kept. With five children, three are added; the
                                    // fourth pass sends the list and returns, skipping notices.
                                    // With exactly three, the loop ends normally and the notice
                                    // step sends on its first pass.
                                    if (newMessageBeanList.size() >= 3) {
                                        iMainPageView.updateNewMessageData(newMessageBeanList);
                                        return;
                                    }
                                    newMessageBean.setMsgType(0);
                                    newMessageBean.setMessageBean(bean);
                                    newMessageBeanList.add(newMessageBean);
                                }

                                //消息提醒
                                if(TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {
                                    // When notificationUrl matches the same hard-coded address,
                                    // notices are skipped and the list goes to the view as it is.
                                    iMainPageView.updateNewMessageData(newMessageBeanList);
                                }else {
                                    getNesMessagesExtra();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("eeee", "消息数：onError"+e);
                            //告诉错误之后，再用消息提醒
                            getNesMessagesExtra();

                        }
                    });

        }else {

            Network
                    .getJsonData1(MessageNotifyApi.class, HttpConnectionConstants.messageUrl)
                    .getMsgTaskInfoList(2, CurrentUser.UserID, 1)
                    .compose(NetworkTransformer.<MsgBaseResponse<List<MsgTaskInfo>>>commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(new NormalSubscriber<MsgBaseResponse<List<MsgTaskInfo>>>() {
                        @Override
                        public void onNext(MsgBaseResponse<List<MsgTaskInfo>> listMsgBaseResponse) {
                            super.onNext(listMsgBaseResponse);
                            // Only null data is checked here, not the status; null data ends the
                            // chain without calling the view.
                            if (listMsgBaseResponse.getData() != null) {
                                List<MsgTaskInfo> msgTaskInfo = listMsgBaseResponse.getData();
                                for (MsgTaskInfo bean : msgTaskInfo) {
                                    NewMessageBean newMessageBean = new NewMessageBean();
                                    // Same three-item cap and hand-off rule as the push branch,
                                    // applied to type 2 items.
                                    if (newMessageBeanList.size() >= 3) {
                                        iMainPageView.updateNewMessageData(newMessageBeanList);
                                        return;
                                    }
                                    newMessageBean.setMsgType(2);
                                    newMessageBean.setMsgTaskInfo(bean);
                                    newMessageBeanList.add(newMessageBean);
                                }
                                //消息提醒
                                if(TextUtils.equals(HttpConnectionConstants.notificationUrl, "http://192.168.3.158:8111/")) {
                                    iMainPageView.updateNewMessageData(newMessageBeanList);
                                }else {
                                    getNesMessagesExtra();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors fall through to notices, as in the push branch.
                            getNesMessagesExtra();
                        }
                    });
        }
    }

    //消息提醒----公告
    private void getNesMessagesExtra(){
        // Last step of the message chain: fetches page 1, size 100, of sent notices and tops the
        // shared list up to three with type 1 items. A response that fails its checks sends
        // nothing to the view, while an error still sends what was collected.
        Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.notificationUrl)
                .getSendedNoticeList(CurrentUser.UserID, 2,
                        CurrentUser.SchoolID, CurrentUser.Token, 1, 100, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.<BaseResult<ItemDataBean>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<BaseResult<ItemDataBean>>() {
                    @Override
                    public void onNext(BaseResult<ItemDataBean> baseResult) {
                        super.onNext(baseResult);
                        // Every level down to the notice list must be present; status 200 alone is
                        // not enough.
                        if (baseResult.getStatusCode() == 200 && baseResult.getData() != null && baseResult.getData().getItem() != null && baseResult.getData().getItem().getNoticeList() != null) {
                            List<NoticeBean> messageBeanList = baseResult.getData().getItem().getNoticeList();
                            for (NoticeBean bean : messageBeanList) {
                                NewMessageBean newMessageBean = new NewMessageBean();
                                // E.g. with two earlier messages and four notices, one notice is
                                // added, and the next pass finds three items and sends the list.
                                if (newMessageBeanList.size() >= 3) {
                                    iMainPageView.updateNewMessageData(newMessageBeanList);
                                    return;
                                }
                                newMessageBean.setMsgType(1);
                                newMessageBean.setNoticeBean(bean);
                                newMessageBeanList.add(newMessageBean);
                            }
                            // Reached when every notice was looked at without hitting the check;
                            // the list may then hold anywhere from zero to three items.
                            iMainPageView.updateNewMessageData(newMessageBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Items collected earlier are still sent to the view.
                        super.onError(e);
                        iMainPageView.updateNewMessageData(newMessageBeanList);
                    }
                });
    }

    /**
     * 获取当前考试类型
     */
    public void setNewExamTypeCode(String currentCgnitionScore, boolean isDefaultUpdate) {
        // Asks for the current user's exam type and level data, sending 1 or 0 for the stored
        // English-student flag together with the given cognition score. isDefaultUpdate affects
        // only failure: when it is true, a negative status, null data or an error produce no
        // callback, so the view hears only of success.
        boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
        int isPE = isEnglishStudent ? 1 : 0;

        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
               .getExamTypeCodeFunc(CurrentUser.SchoolID, CurrentUser.UserID, CurrentUser.Token,
                       UserInfoConstants.subjectId, CurrentUser.GlobalGrade, isPE, currentCgnitionScore)
               .compose(NetworkTransformer.<ApiResponse<ExamTypeCodeFuncResponce>>commonSchedulers())
               .as(RxLife.as(this))
               .subscribe(new NormalSubscriber<ApiResponse<ExamTypeCodeFuncResponce>>() {
                   @Override
                   public void onNext(ApiResponse<ExamTypeCodeFuncResponce> examTypeCodeResponce) {
                       super.onNext(examTypeCodeResponce);
                       // Any non-negative status with data is treated as success. The level fields are
                       // copied field by field into a new ExamTypeBean.
                       if (examTypeCodeResponce.getStatus() >= 0 && examTypeCodeResponce.getData() != null) {
                           //获取级别和各级别对应加权分数
                           ExamTypeBean currenExamTypeBean = new ExamTypeBean();
                           currenExamTypeBean.setTotalLevel(examTypeCodeResponce.getData().getTotalLevel());
                           currenExamTypeBean.setCurrentLeval(examTypeCodeResponce.getData().getCurrentLevelInt());
                           currenExamTypeBean.setTotalScore(examTypeCodeResponce.getData().getAllScore());
                           currenExamTypeBean.setCurrentCognitionScore(examTypeCodeResponce.getData().getAllCScore());
                           // The same range list is set as both the level weight list and the
                           // range list.
                           currenExamTypeBean.setLevalWeightList(examTypeCodeResponce.getData().getRangeList());
                           currenExamTypeBean.setRangeListList(examTypeCodeResponce.getData().getRangeList());
                           currenExamTypeBean.setExamtypeID(examTypeCodeResponce.getData().getExamTypeCode());
                           currenExamTypeBean.setExamtypeName(examTypeCodeResponce.getData().getExamTypeName());
                           currenExamTypeBean.setHasCognition(examTypeCodeResponce.getData().isHasCognition());

                           //获取存下
                           AiManager.currentExamTypeBean = currenExamTypeBean;
                           // The static field is written before the view is told, so code that
                           // reads it during the callback already sees the new value.
                           iMainPageView.updateExamTypeCallBack(currenExamTypeBean, true);
                       } else {
                           if (!isDefaultUpdate) {
                               iMainPageView.updateExamTypeCallBack(null, false);
                           }
                       }
                   }

                   @Override
                   public void onError(Throwable e) {
                       super.onError(e);
                       if (!isDefaultUpdate) {
                           iMainPageView.updateExamTypeCallBack(null, false);
                       }
                   }
               });
    }

    /**
     * Returns at once for a null model or one that already has a frame image; otherwise it only
     * reads getLoadImgCoverTimes into a local.
     */
    private void getCoverImg(WeikeLastTaskModel weikeTask){

        if (weikeTask == null ) {
            return ;
        }
        if (!TextUtils.isEmpty(weikeTask.getFrameImageUrl())){
            return ;
        }

        int index = weikeTask.getLoadImgCoverTimes();

    }
}
