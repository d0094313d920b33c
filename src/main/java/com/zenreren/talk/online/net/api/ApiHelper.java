/*
 * Wraps the server's task, review, reminder and online-discussion endpoints as one method per
 * call, on a single shared ApiHelper obtained through getInstance. Each request method joins the
 * caller's appHost with a relative path from API_URL. It then fills a BaseParamsBean for GET calls
 * or a BaseDataBean for POST calls, plus an optional BaseHeadersBean. It hands these to an
 * inherited primitive from BaseApiHelper. The four raw-JSON methods instead post through the
 * OkHttpUtils singleton with RequestEncryptInterceptor added. Results reach the caller only
 * through the supplied OkHttpUtils.HttpResponseCallback, and some methods also return the okhttp3
 * Call.
 */
package com.zenreren.talk.online.net.api;

import android.util.Log;

import com.zenreren.talk.online.api.UserInfo;
import com.zenreren.talk.online.net.bean.BaseDataBean;
import com.zenreren.talk.online.net.bean.BaseHeadersBean;
import com.zenreren.talk.online.net.bean.BaseParamsBean;
import com.zenreren.talk.online.net.intercepter.RequestEncryptInterceptor;
import com.zenreren.talk.online.utils.OkHttpUtils;

import okhttp3.Call;

/**
 * Holds no request state of its own beyond the lazily created singleton. The primitives doGet,
 * doPost, doGetNonEncrypt and doPostWithoutEncry are inherited from BaseApiHelper. Each method
 * here only chooses the path, the field names and which primitive the endpoint goes through.
 */
public class ApiHelper extends BaseApiHelper {

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ApiHelper() {
    }

    /**
     * volatile is what makes the double-checked locking below correct under the Java memory model.
     * Without it, another thread could see a non-null reference before the constructor's writes
     * are visible to it.
     */
    private static volatile ApiHelper instance = null;

    public static ApiHelper getInstance() {
        // The first check runs without the lock, so once the instance exists, later calls pay no
        // synchronization cost.
        if (instance == null) {
            synchronized (ApiHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating their own instance.
                if (instance == null) {
                    instance = new ApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 下载任务包
     *
     * @param appHost
     * @param assignmentID
     * @param isForHp
     * @param callback
     */
    public void downloadTaskPackage(String appHost, String assignmentID, boolean isForHp, OkHttpUtils.HttpResponseCallback callback) {
        // The URL is built by plain string concatenation with no separator inserted. For a path
        // like this one, which has no leading slash, appHost itself must end with a slash.
        String url = appHost + API_URL.URL_downloadTaskPackage;

        BaseParamsBean baseParamsBean = new BaseParamsBean();
        // These four entries are the same literals on every call; only xh, assignmentID and
        // isForHp vary between requests.
        baseParamsBean.addParam("AppKey", "");
        baseParamsBean.addParam("Sign", "");
        baseParamsBean.addParam("salt", "0");
        baseParamsBean.addParam("context", "CONTEXT03");
        // UserInfo.USER_ID is read when the method runs and is not cached here, so the request
        // carries whichever user id is current at that moment.
        baseParamsBean.addParam("xh", UserInfo.USER_ID);
        baseParamsBean.addParam("assignmentID", assignmentID);
        // The boolean is turned into the text "true" or "false", because every bean value here is
        // a String.
        baseParamsBean.addParam("isForHp", String.valueOf(isForHp));

        BaseHeadersBean baseHeadersBean = new BaseHeadersBean();
        // The same context literal is sent both as a parameter and as a header. Changing one
        // without the other would make the two disagree.
        baseHeadersBean.addHeader("context", "CONTEXT03");
        baseHeadersBean.addHeader("UserID",UserInfo.USER_ID);

        // The Call returned by doGet is discarded, so a caller of this method cannot cancel the
        // download and learns the outcome only through the callback.
        doGet(url, baseParamsBean, baseHeadersBean, callback);
    }


    public void getSubjects(String appHost, OkHttpUtils.HttpResponseCallback callback) {
        // No parameters and no headers: null is passed for both beans, so the request carries only
        // the URL.
        String url = appHost + API_URL.URL_getSubjects;
        doGet(url, null, null, callback);
    }

    /**
             * 获取学生任务列表
             * @param appHost
             * @param taskState 任务状态
             * @param sunjectID 科目id
             * @param teacherID 老师id
             * @param keyWord  关键字
             * @param pageIndex 页数
             * @param pageSize 每页大小
             * @param assignmentID 任务id
             * @param calllback
             */
    public void getTasks(String appHost, String taskState, String sunjectID, String teacherID, String keyWord,
                         int pageIndex, int pageSize, String assignmentID, OkHttpUtils.HttpResponseCallback calllback) {
        String url = appHost + API_URL.URL_getTasks;
        // An empty headers bean is passed here, where the other POST methods pass null. Any
        // difference between the two is decided inside doPost.
        BaseHeadersBean baseHeadersBean = new BaseHeadersBean();

        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", UserInfo.USER_ID);
        // String.valueOf on a String argument resolves to valueOf(Object). A null taskState is
        // therefore sent as the four-character text "null", whereas a null keyWord or teacherID is
        // handed to the bean unchanged.
        baseDataBean.addData("taskState", String.valueOf(taskState));
        baseDataBean.addData("subjectID", sunjectID);
        baseDataBean.addData("teacherID", teacherID);
        baseDataBean.addData("keyWord", keyWord);
        // The int page values are formatted as decimal text, for example pageIndex 2 becomes "2".
        // No range check is made, so 0 or negative numbers are sent as they are.
        baseDataBean.addData("pageIndex", String.valueOf(pageIndex));
        baseDataBean.addData("pageSize", String.valueOf(pageSize));
        baseDataBean.addData("assignmentID", assignmentID);

        // With params null, every field of this request travels in the POST body built from
        // baseDataBean.
        doPost(url, null, baseHeadersBean, baseDataBean, calllback);
    }

    /**
     * 更改任务状态
     * @param callback
     */
    public void changeTaskType(String appHost, String assignmentID, String doType, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_changeTaskType;

        BaseDataBean baseDataBean = new BaseDataBean();
        // The user id always comes from UserInfo.USER_ID rather than an argument, so this call
        // acts for the currently stored user.
        baseDataBean.addData("xh", UserInfo.USER_ID);
        baseDataBean.addData("assignmentID", assignmentID);
        baseDataBean.addData("doType", doType);
        doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 获取任务资源列表
     * @param userId 成员id
     * @param assignmentID 任务id
     * @param isAll 是否全部
     * @param calllback
     * @return
     */
      public Call getTaskResourceList(String appHost, String userId, String assignmentID, String isAll, OkHttpUtils.HttpResponseCallback calllback) {
        // Unlike getTasks, the user id here is the caller's userId argument and not
        // UserInfo.USER_ID.
        String url = appHost + API_URL.URL_getTaskResourceList;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("xh", userId);
        baseParamsBean.addParam("assignmentID", assignmentID);
        baseParamsBean.addParam("isAll", isAll);
        // The returned okhttp3 Call can be kept by the caller and cancelled, for example when the
        // screen that asked for the list goes away.
        return doGet(url, baseParamsBean, null, calllback);
    }


    /**
     * 获取答案资源
     * @param callBack
     * @return
     */
    public Call getTaskAnswerInfo(String appHost, String answerID, String assignmentID, String resID, String userId,
                         String isForAnswer, String isForHp, String isStu, OkHttpUtils.HttpResponseCallback callBack) {
        String url = appHost + API_URL.URL_getTaskAnswerInfo;

        // All seven values are caller-supplied strings placed in the body unchanged. Flags such as
        // isForAnswer and isStu arrive already as text.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("answerID", answerID);
        baseDataBean.addData("assignmentID", assignmentID);
        baseDataBean.addData("resID", resID);
        baseDataBean.addData("xh", userId);
        baseDataBean.addData("isForAnswer", isForAnswer);
        baseDataBean.addData("isForHp", isForHp);
        baseDataBean.addData("isStu", isStu);

        return doPost(url, null, null, baseDataBean, callBack);
    }

    /**
     * 获得自评信息
     * @param appHost
     * @param answerID
     * @param assignmentID
     * @param resID
     * @param userId
     * @param isForAnswer
     * @param isForHp
     * @param isStu
     * @param callBack
     */
    public Call getSHInfo(String appHost, String answerID, String assignmentID, String resID, String userId,
                          String isForAnswer, String isForHp, String isStu, OkHttpUtils.HttpResponseCallback callBack) {
        String url = appHost + API_URL.URL_getSHInfo;

        BaseParamsBean baseParamsBean = new BaseParamsBean();
        // Two separate user ids go out: xh is the caller's userId argument, while userID is the
        // global UserInfo.USER_ID read at call time.
        baseParamsBean.addParam("xh", userId);
        baseParamsBean.addParam("assignmentID", assignmentID);
        baseParamsBean.addParam("resID", resID);
        baseParamsBean.addParam("userID", UserInfo.USER_ID);

        return doGet(url, baseParamsBean, null, callBack);
    }

    /**
     * 获取记录方案
     */
    public void getHPResourceList(String appHost, String userId, String assignmentID, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getHPResouceList;
        // GET request: both ids travel as parameters, with no headers.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("xh", userId);
        baseParamsBean.addParam("assignmentID", assignmentID);
        doGet(url, baseParamsBean, null, callback);
    }

    public void summitHPAnswer(String appHost, String userId, String taskAnswer, String isSubmit, String isTechCheckFB,
                               OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_summitHPAnswer;
        // Same pattern as the other POST methods: the user id is the caller's argument and all
        // fields go in the body.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", userId);
        baseDataBean.addData("taskAnswer", taskAnswer);
        baseDataBean.addData("isSubmit", isSubmit);
        // The wire key is isTechCheck, although the argument is named isTechCheckFB. Renaming the
        // argument does not change what the server receives.
        baseDataBean.addData("isTechCheck", isTechCheckFB);
        doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 删除聆课图片
     */
    public void deleteImg(String appHost, String imgPaths, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_deleteImg;

        BaseDataBean baseDataBean = new BaseDataBean();
        // All image paths travel as the single string value of imgList. Splitting or joining
        // several paths is up to the caller and the server.
        baseDataBean.addData("imgList", imgPaths);
        // This is the one POST in this class sent through doPostWithoutEncry instead of doPost.
        doPostWithoutEncry(url, null, null, baseDataBean, callback);
    }


    /**
     * 获取任务成绩
     * @param userId
     * @param assignmentID
     * @param resID
     * @param className
     * @param callback
     * @return
     */
    public Call getTaskScoreAnalysis(String appHost, String userId, String assignmentID, String resID, String className,
                                     OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskScoreAnalysis;

        // Four ids go in the POST body, and the Call is returned so the caller can cancel the
        // request.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", userId);
        baseDataBean.addData("assignmentID", assignmentID);
        baseDataBean.addData("resID", resID);
        baseDataBean.addData("classID", className);

        return doPost(url, null, null, baseDataBean, callback);

    }


    /**
     * 个人成绩- 任务试题解析
     * @param xh
     * @param assignmentID
     * @param resID
     * @param isStu
     * @param callback
     */
    public Call getTaskPaperAnswer(String appHost, String xh, String assignmentID, String resID, String isStu,
                              OkHttpUtils.HttpResponseCallback callback) {

        String url = appHost + API_URL.URL_getTaskPaperAnswer;

        // The caller supplies the user id as xh, and the fields are posted in the body like
        // getTaskScoreAnalysis.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", xh);
        baseDataBean.addData("assignmentID", assignmentID);
        baseDataBean.addData("resID", resID);
        baseDataBean.addData("isAll", isStu);

        return doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 获取任务痕迹
     */
    public void getTaskTrace(String appHost, String assignmentId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskTrace;
        // Only the assignment id is sent; no user id is added at this level.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 完成任务
     */
    public void finishTask(String appHost, String userID, String assignmentId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_finishTask;

        BaseDataBean baseDataBean = new BaseDataBean();
        // These keys are capitalized (UserID, AssignmentID), unlike the assignmentID used by most
        // other calls. Keys go out exactly as written, so the case must match what this endpoint
        // expects.
        baseDataBean.addData("UserID", userID);
        baseDataBean.addData("AssignmentID", assignmentId);

        // Nothing is returned; completion is reported only through the callback.
        doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 获取任务所处阶段
     */
    public void getTaskStage(String appHost, String assignmentId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskStage;
        // A single GET parameter; the stage comes back in the response handled by the callback.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        doGet(url, baseParamsBean, null, callback);
    }


    /**
     * 更新任务起止时间
     */
    public void updateTaskDeadline(String appHost, String userId, String startTime, String endTime,
                                                                     String assignmentId,
                        OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_updateTaskDeadline;

        BaseDataBean baseDataBean = new BaseDataBean();
        // Key casing is mixed here: lowercase xh next to capitalized StartTime, EndTime and
        // AssignmentID.
        baseDataBean.addData("xh", userId);
        // Start and end times are passed as caller-formatted strings. No parsing happens and no
        // check that start precedes end.
        baseDataBean.addData("StartTime", startTime);
        baseDataBean.addData("EndTime", endTime);
        baseDataBean.addData("AssignmentID", assignmentId);

        doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 获取点评资源列表
     * @param appHost
     * @param assignmentId
     * @param isAll         是否点评全部
     * @param callback
     */
    public Call getTaskReviewResourceList(String appHost, String assignmentId,String isAll, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskReviewResourceList;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        // isAll is a caller-supplied string, sent as is.
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("isAll",isAll);
        return doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 完成任务点评
     * @param appHost
     * @param assignmentId
     * @param callback
     */
    public void finishTaskReviewCheck(String appHost, String assignmentId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_finishTaskReviewCheck;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        // Only the assignment id is sent, and the method returns nothing, so the callback is the
        // only way to learn whether the check finished.
        baseParamsBean.addParam("assignmentID", assignmentId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 添加提醒信息
     * @param appHost
     * @param assignmentId
     * @param content
     * @param callback
     */
    public void addRemind(String appHost, String assignmentId, String content, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_addRemind;
        BaseDataBean baseDataBean = new BaseDataBean();
        // Content is sent exactly as given; empty or very long text is not checked here.
        baseDataBean.addData("AssignmentID", assignmentId);
        baseDataBean.addData("Content", content);
        doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 上传任务分
     * @param appHost
     * @param userID
     * @param taskAnswer
     * @param isSubmit
     * @param callback
     */
    public void updateTaskReviewResult(String appHost, String userID, String taskAnswer, String isSubmit,
                                       OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_updateTaskReviewResult;
        // Same fields as summitHPAnswer minus the isTechCheck flag, posted to a different path.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", userID);
        baseDataBean.addData("taskAnswer", taskAnswer);
        baseDataBean.addData("isSubmit", isSubmit);
        doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 获取任务分析信息
     * @param appHost
     * @param assignmentId
     * @param resId
     * @param classId
     * @param callback
     */
    public Call getTaskStuScoreAnalysis(String appHost, String assignmentId, String resId, String classId,
                                        OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskStuScoreAnalysis;
        // The three ids travel as GET parameters, not in a body.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        baseParamsBean.addParam("classID", classId);
        return doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 获取任务试题分析
     * @param appHost
     * @param assignmentId
     * @param resId
     * @param callback
     */
    public Call getTaskTestQuestionsAnalysis(String appHost, String assignmentId, String resId,
                                        OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskTestQuestionsAnalysis;
        // Same parameters as getTaskStuScoreAnalysis minus classID, sent to a different path.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        return doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 获取任务的所有人点评信息
     * @param appHost
     * @param assignmentId
     * @param resId
     * @param classId
     * @param callback
     */
    public Call getTaskMarkStuInfoList(String appHost, String assignmentId, String resId, String classId,
                                            OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskMarkStuInfoList;
        // Same three ids as getTaskStuScoreAnalysis, but this endpoint receives them in a POST
        // body instead of as GET parameters.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("assignmentID", assignmentId);
        baseDataBean.addData("resID", resId);
        baseDataBean.addData("classID", classId);
        return doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 获取提醒列表
     * @param appHost
     * @param userId
     * @param assignmentId
     * @param callback
     */
    public void getRemindList(String appHost, String userId, String assignmentId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getRemindList;
        // The user id here is the caller's argument, not UserInfo.USER_ID.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("xh", userId);
        baseParamsBean.addParam("assignmentID", assignmentId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 设置提醒是否已经查看
     * @param appHost
     * @param newId 消息Id
     * @param callback
     */
    public void setIsView(String appHost, String newId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_setIsView;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        // The wire key is newsID even though the argument is newId.
        baseParamsBean.addParam("newsID", newId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 获取辅导列表
     * @param appHost
     * @param assignmentId
     * @param resId
     * @param topicIndex
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public Call getTutorQuesThemeList(String appHost, String assignmentId, String resId, String topicIndex, String pageIndex, String pageSize,
                                      OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTutorQuesThemeList;
        // Page index and size arrive here as strings already formatted by the caller, unlike
        // getTasks, which takes ints.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        baseParamsBean.addParam("topicIndex", topicIndex);
        baseParamsBean.addParam("pageSize", pageSize);
        baseParamsBean.addParam("pageIndex", pageIndex);
        return doGet(url, baseParamsBean, null, callback);
    }

    // 以加密拦截器 post 原始 json
    public Call getTutorQuesThemeList(String appHost, String json,
                                      OkHttpUtils.HttpResponseCallback callback) {
        Log.e("aaaaaaaaaaaaaaaa","调用电子教材获取在线讨论列表信息接口post");
        // This overload and the field-based one above share one path. That one sends separate GET
        // parameters, while this one posts a caller-built JSON string.
        String url = appHost + API_URL.URL_getTutorQuesThemeList;

        // Bypasses the inherited helpers: it takes the OkHttpUtils singleton, adds the
        // RequestEncryptInterceptor singleton, then posts json. The four slots between url and
        // json are passed null.
        return OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance()).doPost(url,null,null,null, null, json, callback);
    }
    /**
     * 获取未读数
     * @param appHost
     * @param json
     * @param callback
     */
    public void getTutorUnReadNumAsync(String appHost, String json, OkHttpUtils.HttpResponseCallback callback) {
        Log.e("aaaaaaaaaaaaaaaa","调用电子教材获取未读数接口post");
        // Same path as the GET overload of getTutorUnReadNumAsync below, but here the body is the
        // caller's JSON.
        String url = appHost + API_URL.URL_getTutorUnReadNumAsync;
        // Unlike the JSON overload of getTutorQuesThemeList, the Call from doPost is dropped, so
        // this request cannot be cancelled by the caller.
        OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance()).doPost(url,null,null,null, null, json, callback);
    }


    /**
     * 获取未读数
     * @param appHost
     * @param assignmentId 任务Id
     * @param resId 资源Id
     * @param callback
     */
    public void getTutorUnReadNumAsync(String appHost, String assignmentId, String resId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTutorUnReadNumAsync;
        // GET form of the unread-count call: assignment and resource ids become parameters instead
        // of a JSON body.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 获取在线讨论未读数
     * @param appHost
     * @param assignmentId 任务Id
     * @param resId 资源Id
     * @param callback
     */
    public void getTaskTutorUnReadNum(String appHost, String assignmentId, String resId, OkHttpUtils.HttpResponseCallback callback) {
        // Takes the same two parameters as getTutorUnReadNumAsync but targets a separate endpoint
        // path.
        String url = appHost + API_URL.URL_getTaskTutorUnReadNum;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 在线讨论未回复数
     * @param appHost
     * @param assignmentId 任务Id
     * @param resId 资源Id
     * @param callback
     */
    public void getTutorUnReplyNumAsync(String appHost, String assignmentId, String resId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTutorUnReplyNumAsync;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        // Goes through doGetNonEncrypt rather than doGet, the primitive this endpoint is routed
        // through.
        doGetNonEncrypt(url, baseParamsBean, null, callback);
    }

    /**
     * 在线讨论列表--删除
     * @param id 在线讨论id
     * @param schoolId 学校id
     * @param callback
     */
    public Call deleteTutorQuesTheme(String appHost, String id, String schoolId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_deleteTutorQuesTheme;
        // Both ids travel as GET parameters, and the Call is returned so the caller can cancel it.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("id", id);
        baseParamsBean.addParam("schoolID", schoolId);
        return doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 获取辅导信息数，用于显示在线讨论数字
     * @param appHost
     * @param assignmentId 任务Id
     * @param resId 资源Id
     * @param callback
     */
    public void getTutorNum(String appHost, String assignmentId, String resId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTutorNum;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("assignmentID", assignmentId);
        baseParamsBean.addParam("resID", resId);
        // Routed through doGetNonEncrypt, like getTutorUnReplyNumAsync, rather than through doGet.
        doGetNonEncrypt(url, baseParamsBean, null, callback);
    }

    /**
     * 获取在线指导学分设置
     * @param appHost
     * @param callback
     */
    public Call GetTutorNumScore(String appHost,  OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_GetTutorNumScore;

        // An empty params bean is passed rather than null, unlike getSubjects. Any difference
        // between the two is handled inside doGet.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        return doGet(url, baseParamsBean, null, callback);
    }



    /**
     * 删除在线评论
     * @param id
     * @param schoolId
     * @param callback
     */
    public Call deleteTutorCommentOrReply(String appHost, String id, String schoolId, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_deleteTutorCommentOrReply;
        // Same request shape as deleteTutorQuesTheme, sent to the comment-or-reply path instead.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("id", id);
        baseParamsBean.addParam("schoolID", schoolId);
        return doGet(url, baseParamsBean, null, callback);
    }

    /**
     * 添加点赞和取消
     * @param appHost
     * @param id
     * @param isTheme
     * @param isThumbsUp
     * @param callback
     * @return
     */
    public Call setOrCancelTutorThumbsUp(String appHost, String id,String isTheme, String isThumbsUp, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_setOrCancelTutorThumbsUp;

        BaseDataBean baseDataBean = new BaseDataBean();
        // Keys are capitalized (ID, IsTheme, IsThumbsUp). One endpoint handles both setting and
        // cancelling, with the two flags passed as caller-supplied strings.
        baseDataBean.addData("ID",id);
        baseDataBean.addData("IsTheme", isTheme);
        baseDataBean.addData("IsThumbsUp", isThumbsUp);

        return doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 设置或取消回复置顶
     * @param appHost
     * @param id
     * @param isTop
     * @param callback
     * @return
     */
    public Call setOrCancelTutorReplyTopAsync(String appHost, String id,String isTop, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_setOrCancelTutorReplyTopAsync;

        BaseDataBean baseDataBean = new BaseDataBean();
        // Posts the reply id and the IsTop flag; one endpoint covers both setting and cancelling.
        baseDataBean.addData("ID",id);
        baseDataBean.addData("IsTop", isTop);

        return doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 获取历届学年学期
     * @param appHost
     * @param appId
     * @param appToken
     * @param schoolId
     * @param callback
     */
    public Call GetTermInfo(String appHost, String appId, String appToken,  String schoolId, OkHttpUtils.HttpResponseCallback callback) {
        // This path starts with BaseApi/ rather than api/, so appHost must be the base that prefix
        // is served under.
        String url = appHost + API_URL.URL_GetHistoryTermInfoList;
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("appid", appId);
        // The app id and access token are sent as plain GET parameters, and the request goes
        // through doGetNonEncrypt.
        baseParamsBean.addParam("access_token",appToken);
        baseParamsBean.addParam("schoolID", schoolId);
        return doGetNonEncrypt(url, baseParamsBean, null, callback);
    }


    /**
     * 获取学生在线指导信息
     * @param appHost
     * @param courseClassID 课程班级ID
     * @param startTime 时间区间（开始）
     * @param endTime 时间区间（结束）
     * @param callback
     */
    public Call getStuTutorScoreInfo(String appHost, String courseClassID,String startTime, String endTime, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getStuTutorScoreInfo;
        // The course class id and time range are posted as caller-formatted strings with no
        // validation.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("CourseClassID",courseClassID);
        baseDataBean.addData("StartTime", startTime);
        baseDataBean.addData("EndTime", endTime);

        return doPost(url, null, null, baseDataBean, callback);
    }

    /**
     * 获取所有课程班级的学生在线指导信息
     * @param appHost
     * @param pageIndex   页码
     * @param pageSize    每页数据数量
     * @param startTime   时间区间（开始）
     * @param endTime     时间区间（结束）
     * @param stuID       学生ID
     * @param callback
     */
    public Call getStuAllTutorInfo(String appHost, String pageIndex, String pageSize, String startTime, String endTime, String stuID, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getStuAllTutorInfo;
        BaseDataBean baseDataBean = new BaseDataBean();
        // PageIndex and PageSize are caller strings; no range or format check is made here.
        baseDataBean.addData("PageIndex",pageIndex);
        baseDataBean.addData("PageSize", pageSize);
        baseDataBean.addData("StuID", stuID);
        baseDataBean.addData("StartTime", startTime);
        baseDataBean.addData("EndTime", endTime);

        return doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 设置每次指导所加学分
     * @param appHost
     * @param score
     * @param tutorNum
     * @param callback
     */
    public Call SetTutorNumScore(String appHost, String score,String tutorNum, OkHttpUtils.HttpResponseCallback callback) {

        String url = appHost + API_URL.URL_setTutorNumScore;

        // Score and TutorNum are posted as text exactly as the caller formatted them.
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("Score",score);
        baseDataBean.addData("TutorNum", tutorNum);

        return doPost(url, null, null, baseDataBean, callback);
    }


    /**
     * 置顶和取消置顶
     * @param appHost
     * @param id
     * @param isTop
     * @param userType
     * @param callback
     * @return
     */
    public Call updateTutorThemeTopState(String appHost, String id, String isTop, String userType, OkHttpUtils.HttpResponseCallback callback) {
        // The method name says TopState, but the path constant points at SetOrCancelTutorThemeTop;
        // the constant decides the endpoint.
        String url = appHost + API_URL.URL_updateTutorThemeTopState;

        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("id",id);
        baseParamsBean.addParam("isTop",isTop);
        // userType is sent alongside id and isTop as a GET parameter, exactly as given.
        baseParamsBean.addParam("userType", userType);

        return doGet(url, baseParamsBean, null, callback);
    }


    /**
     * 添加在线讨论主题
     * @param appHost
     * @param json
     * @param callback
     * @return
     */
    public Call addTutorQuesTheme(String appHost, String json,
                                            OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_addTutorQuesTheme;
        // Same raw-JSON route as the JSON overload of getTutorQuesThemeList: OkHttpUtils
        // singleton, the encrypt interceptor added, then json posted with the four middle slots
        // null.
        return OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance()).doPost(url, null, null, null, null, json, callback);
    }

    /**
     * 添加在线讨论评论或回复
     * @param appHost
     * @param json
     * @param callback
     * @return
     */
    public Call addTutorCommentOrReply(String appHost, String json,
                                      OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_addTutorCommentOrReply;
        // Identical call pattern to addTutorQuesTheme, differing only in the path.
        return OkHttpUtils.getInstance().addInterceptor(RequestEncryptInterceptor.getInstance()).doPost(url, null, null, null, null, json, callback);
    }





    /**检测任务是否需要记录方案
     * @param appHost
     * @param assignmentID
     * @param xhID
     * @param callback
     */
    public void getTaskIsItNecessaryHP(String appHost, String assignmentID, String xhID, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskIsItNecessaryHP;

        BaseDataBean baseDataBean = new BaseDataBean();
        // The caller's xhID is sent under the key xh, next to the assignment id, in the POST body.
        baseDataBean.addData("assignmentID",assignmentID);
        baseDataBean.addData("xh", xhID);

        doPost(url, null, null, baseDataBean, callback);
    }


    /**上传任务做题时间，记录任务做题的总时间
     * @param appHost
     * @param userID 用户id
     * @param assignmentID 任务ID
     * @param resID 任务资源ID
     * @param answerTime 任务做题总时间
     * @param callback
     */
    public  void uploadTaskAnswerTime(String appHost, String userID, String assignmentID, String resID,
                                      int answerTime , OkHttpUtils.HttpResponseCallback callback){

        // The path constant here starts with a slash, unlike most, and is appended to appHost with
        // no normalisation.
        String url = appHost + API_URL.URL_UploadTaskAnswerTime;

        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.addData("xh", userID);
        baseDataBean.addData("assignmentID", assignmentID);
        baseDataBean.addData("resID", resID);
        // The int is turned into text by string concatenation, for example 95 becomes "95". No
        // range check is made, so zero or a negative value is sent unchanged.
        baseDataBean.addData("answerTime", ""+answerTime);
        doPost(url, null, null, baseDataBean, callback);
    }
    /**获取单个资源下所有题目的点评信息
     * @param appHost
     * @param assignmentID 任务ID
     * @param resID 任务资源ID
     * @param callback
     */
    public Call getTaskReview(String appHost, String assignmentID,String resID, OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskReview;
        // The path for this call begins with a slash and is joined to appHost as is.
        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("resID",resID);
        baseParamsBean.addParam("assignmentID", assignmentID);

        return doGet(url, baseParamsBean, null, callback);
    }
    /**
     * 获取题目下所有点评信息
     * @param appHost
     * @param assignmentID 任务ID
     * @param resID 任务资源ID
     * @param topicIDa
     * @param callback
     */
    public Call getTaskTopicReview(String appHost, String assignmentID, String resID, String topicIDa,
                                                  OkHttpUtils.HttpResponseCallback callback) {
        String url = appHost + API_URL.URL_getTaskTopicReview;

        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("resID", resID);
        baseParamsBean.addParam("assignmentID", assignmentID);
        // The topic key is capitalized TopicID, while resID and assignmentID keep their lowercase
        // forms.
        baseParamsBean.addParam("TopicID", topicIDa);

        return doGet(url, baseParamsBean, null, callback);
    }

    /**完成某个资源点的点评
     * @param appHost
     * @param assignmentID 任务ID
     * @param resID 任务资源ID
     * @param callback
     */
    public  Call endTaskResReview(String appHost, String assignmentID, String resID,
                               OkHttpUtils.HttpResponseCallback callback){

        // The path begins with a slash. The request is a GET with two parameters, and the Call is
        // returned for cancellation.
        String url = appHost + API_URL.URL_endTaskResReview;


        BaseParamsBean baseParamsBean = new BaseParamsBean();
        baseParamsBean.addParam("resID",resID);
        baseParamsBean.addParam("assignmentID", assignmentID);

        return doGet(url, baseParamsBean, null, callback);
    }


    public void GetRemindsCount(String appHost){


    }


    /**
     * Private nested holder, so these relative paths are reachable only through this class's
     * methods. Each is a compile-time String constant that the methods append to appHost.
     */
    private static class API_URL {
        static final String URL_downloadTaskPackage = "api/TaskInfo/DownLoadTaskPackage";
        static final String URL_getSubjects = "api/Com/GetSubjects";
        static final String URL_getTasks = "api/TaskInfo/GetStuTaskList";
        static final String URL_getRemindsCount = "api/TaskRemind/GetRemindsCount";
        static final String URL_changeTaskType = "api/TaskInfo/ChangeTaskType";
        static final String URL_getTaskResourceList = "api/TaskInfo/GetTaskResourceList";
        static final String URL_getTaskAnswerInfo = "api/TaskInfo/GetTaskAnswerInfo";
        static final String URL_getSHInfo  = "api/Mark/GetCheckStuReview";
        static final String URL_getHPResouceList = "api/TaskInfo/GetTaskHpResourceList";
        static final String URL_summitHPAnswer = "api/TaskInfo/UploadTaskHpResult";
        static final String URL_deleteImg = "api/Com/DeleteImg";
        static final String URL_getTaskScoreAnalysis = "api/TaskScore/GetTaskScoreAnalysis";
        static final String URL_getTaskPaperAnswer = "api/TaskScore/GetTaskPaperAnswer";
        static final String URL_getTaskTrace = "api/Trace/GetTaskTrace";
        static final String URL_finishTask = "api/Trace/FinishTask";
        static final String URL_getTaskStage = "api/Com/GetTaskStage";
        static final String URL_updateTaskDeadline = "api/Trace/UpdateTaskDeadline";
        static final String URL_getTaskReviewResourceList = "api/Mark/GetTaskReviewResourceList";
        static final String URL_finishTaskReviewCheck = "api/Mark/FinishTaskReviewCheck";
        static final String URL_addRemind = "api/Remind/Add";
        static final String URL_updateTaskReviewResult = "api/Mark/UpdateTaskReviewResult";
        static final String URL_getTaskStuScoreAnalysis = "api/TchAnalysis/GetTaskStuScoreAnalysis";
        static final String URL_getTaskTestQuestionsAnalysis = "api/TchAnalysis/GetTaskTestQuestionsAnalysis";
        static final String URL_getTaskMarkStuInfoList = "api/Mark/GetTaskMarkStuInfoList";
        static final String URL_getRemindList = "api/Remind/GetList";
        static final String URL_setIsView = "api/Remind/SetIsView";
        static final String URL_summitTaskAnswer = "api/TaskInfo/UploadTaskAnswerResult";
        static final String URL_getTutorUnReadNumAsync = "api/Tutor/GetTutorUnReadNumAsync";
        static final String URL_getTutorQuesThemeList = "api/Tutor/GetTutorQuesThemeList";
        static final String URL_deleteTutorQuesTheme = "api/Tutor/DeleteTutorQuesTheme";
        static final String URL_addTutorCommentOrReply = "api/Tutor/AddTutorCommentOrReply";
        static final String URL_addTutorQuesTheme = "api/Tutor/AddTutorQuesTheme";
        static final String URL_getTaskIsItNecessaryHP = "api/TaskInfo/GetTaskIsItNecessaryHP";
        static final String URL_setOrCancelTutorThumbsUp = "api/Tutor/SetOrCancelTutorThumbsUp";
        static final String URL_setOrCancelTutorReplyTopAsync = "api/Tutor/SetOrCancelTutorReplyTopAsync";
        static final String URL_updateTutorThemeTopState = "api/Tutor/SetOrCancelTutorThemeTop";
        static final String URL_uploadHearTaskOneTopicScore = "api/TaskInfo/uploadHearTaskOneTopicScore";
        /**
         * Begins with a slash, unlike the api/ entries above, so the combined URL depends on
         * whether appHost ends with one.
         */
        static final String URL_UploadTaskAnswerTime = "/api/TaskInfo/UploadTaskAnswerTime";
        static final String URL_getTutorNum = "api/Tutor/GetTutorNumAsync";
        static final String URL_getTaskTutorUnReadNum = "api/Tutor/GetTaskTutorUnReadNum";
        static final String URL_getTutorUnReplyNumAsync = "api/Tutor/GetTutorUnReplyNumAsync";
        static final String URL_deleteTutorCommentOrReply = "api/Tutor/DeleteTutorCommentOrReply";
        /**
         * This entry and the two below also begin with a slash and join to appHost the same way.
         */
        static final String URL_getTaskReview= "/api/Mark/GetTaskReview";
        static final String URL_getTaskTopicReview= "/api/Mark/GetTaskTopicReview";
        static final String URL_endTaskResReview= "/api/Mark/EndTaskResReview";
        /**
         * The only path under BaseApi/ instead of api/. GetTermInfo is the method that sends it,
         * through doGetNonEncrypt.
         */
        static final String URL_GetHistoryTermInfoList= "BaseApi/SysMgr/Setting/GetHistoryTermInfoList";
        static final String URL_GetTutorNumScore= "api/Tutor/GetTutorNumScore";
        static final String URL_setTutorNumScore= "api/Tutor/SetTutorNumScore";
        static final String URL_getStuTutorScoreInfo= "api/Tutor/GetStuTutorScoreInfo";
        static final String URL_getStuAllTutorInfo= "api/Tutor/GetStuAllTutorInfo";

    }
}
