/*
 * Presenter behind a courseware details screen. It looks up the teaching classes that use the
 * textbook and fetches the unread Q&A count for them. It exports a paper through FileShareManager
 * behind a progress dialog, and posts learning-analytics and study-time records to the multimedia
 * web API. The constructor starts the class lookup; a successful lookup fills the shared ID lists,
 * sets hasLimitTalk and then requests the unread count. Analytics run as a chain:
 * pushLearnBigDataEvent, once accepted, builds and sends the R04/V04 and S02 batches, all stamped
 * with the startTime captured at construction. Study time goes through buildS33EventData to
 * insertStuStudyRecord, which can also add one view to the textbook.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.helper.outPrint.FileShareManager;
import com.zenreren.mutimedia.interfaces.ICourseWareDetailsView;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachClassBean;
import com.zenreren.mutimedia.model.TeachClassInfoBean;
import com.zenreren.mutimedia.model.bigData.EventData;
import com.zenreren.mutimedia.model.bigData.R04V04EventData;
import com.zenreren.mutimedia.model.bigData.ResultBean;
import com.zenreren.mutimedia.model.bigData.S02EventData;
import com.zenreren.mutimedia.model.bigData.StudentEventData;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.model.requestBean.StudyRecordBean;
import com.zenreren.mutimedia.model.requestBean.TeachBookIdBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.rxjava.rxlife.RxLife;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the print and progress callbacks so that FileShareManager reports the export's
 * progress and its outcome back to this presenter, which then drives the shared progress dialog.
 */
public class CourseWareDetailsPresenter extends BasePresenter implements FileShareManager.IPrintCallback, FileShareManager.IProgressCallBack {


    private static final String TAG = "CourseWareDetailsPresen";

    /**
     * Sent as the textbook ID to the class lookup, the view counter, the unread-count query and
     * the study record.
     */
    private String teachMaterialID;
    /**
     * Sent as the courseware ID in the event ID, the unread-count query and the study record.
     */
    private String materialID;
    private String teachMaterialName;
    private String materialName;
    private ICourseWareDetailsView iCourseWareDetailsView;
    /**
     * Session start as a formatted string, taken once in the constructor and reused as the start
     * time of every analytics record this presenter builds.
     */
    private String startTime;


    /**
     * Teacher IDs from the lookup's by-teacher list, kept index-aligned with lookCourseClassIDList
     * so position i in both lists describes the same class; both feed the unread-count query.
     */
    private ArrayList<String> lookTeachIDList;
    private ArrayList<String> lookCourseClassIDList;

    /**
     * Teacher IDs from the lookup's by-user list, index-aligned with createCourseClassIDList in
     * the same way.
     */
    private ArrayList<String> createTeachIDList;
    private ArrayList<String> createCourseClassIDList;


    private long startLongTime;


    /**
     * Set to true only when a class lookup returns status 200 or 201; it stays false after
     * failures even though the view is still enabled.
     */
    private boolean hasLimitTalk;

    /**
     * The class lookup starts here with one retry allowed, so the ID lists are empty until its
     * response arrives and a getter called earlier returns empty lists.
     */
    public CourseWareDetailsPresenter(Context context, String teachMaterialID, String materialID, String teachMaterialName, String materialName, ICourseWareDetailsView iCourseWareDetailsView, LifecycleOwner lifecycleOwner) {

        super(context, lifecycleOwner);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.teachMaterialName = teachMaterialName;
        this.materialName = materialName;
        this.iCourseWareDetailsView = iCourseWareDetailsView;
        startTime = TimeUtils.getTimeMillStringAll();
        startLongTime = System.currentTimeMillis();

        lookTeachIDList = new ArrayList<>();
        lookCourseClassIDList = new ArrayList<>();
        createTeachIDList = new ArrayList<>();
        createCourseClassIDList = new ArrayList<>();
        getTalkClass(true);
    }

    /**
     * Asks the server to add one view to the textbook. The response is only passed to the base
     * subscriber, so a failure does not reach the screen.
     */
    private void addViewsNum() {
        TeachBookIdBean teachBookIdBean = new TeachBookIdBean();
        teachBookIdBean.setTeachBookId(teachMaterialID);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .addViews(teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * 教学模块
     * 推送大数据R04数据
     *
     * @param list
     */
    public void pushLearnBigDataEvent(List<EventData> list) {
        // Only user type 2 sends analytics; a missing preference also defaults to 2, so an unset
        // type is treated as that type and sends.
        int num = sp.getInt("currentUserType", 2);
        if (num != 2) {
            return;
        }
        // The whole event list is serialized as one JSON array and sent in a single request.
        String gsonString = new Gson().toJson(list);
        Log.e("aaaa", "课件子模块的gsonString:" + gsonString);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).rzlearnlist(gsonString)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<ResultBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError:" + e.toString());
                    }

                    @Override
                    public void onNext(MultimediaWebApiResponce<ResultBean> bean) {
                        super.onNext(bean);
                        Log.e("aaa", "onNext");
                        String actName = "";
                        float useTime = 0;
                        // useTime is the sum over all events, and actName ends as the last event's
                        // name. Two events with 3.5 and 2 give useTime 5.5 and the second event's
                        // actName; an empty list gives 0 and an empty name.
                        for (EventData eventData : list) {
                            useTime += eventData.getUseTime();
                            actName = eventData.getActName();
                        }
                        //构建推送R04_V04Data
                        buildR04_V04EventData(useTime, actName);
                        //构建S02数据
                        buildSo2EventData(list, useTime);

                    }
                });
    }

    /**
     * 推送R04_V04Data
     */
    private void pushR04V04EventDataEvent(R04V04EventData data) {
        // Sent to a different endpoint than the first batch; its result is only logged.
        String gsonString = new Gson().toJson(data);

        Log.e("aaaa", "课件子模块的gsonString:" + gsonString);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).rzresult(gsonString)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<ResultBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError,第二次推送:" + e.toString());
                    }

                    @Override
                    public void onNext(MultimediaWebApiResponce<ResultBean> bean) {
                        super.onNext(bean);
                        Log.e("aaa", "onNext,第二次推送");
                    }
                });
    }

    /**
     * 构建R04_V04Data数据
     *
     * @param useTime
     * @param actName
     */
    private void buildR04_V04EventData(float useTime, String actName) {
        R04V04EventData r04V04EventData = new R04V04EventData();
        // The main event ID is "B1" plus a timestamp without separators. The same prefix is used
        // in the S02 batch.
        r04V04EventData.setMainEventID("B1" + TimeUtils.getTimeStringAllNoFuhao());
        // The event ID joins six fields with "|": the type tag, system "930", subject ID, user ID,
        // courseware ID and a compact timestamp. Preferences that are missing become empty fields,
        // but the separators remain.
        r04V04EventData.setEventID("R04_V03" + "|" + "930" + "|" + sp.getString("subjectId", "") + "|"
                + sp.getString("currentUserId", "") + "|"
                + materialID + "|" +
                TimeUtils.getTimeStringAllNoFuhao());
        r04V04EventData.setRzType("B1");
        r04V04EventData.setActID(UUID.randomUUID().toString() + "_Android_" + Build.BRAND);
        r04V04EventData.setActName(actName);
        // Unlike the event ID above, the subject falls back to UserInfoConstants.subjectId when
        // the preference is unset.
        r04V04EventData.setSubjectID(sp.getString("subjectId", UserInfoConstants.subjectId));
        r04V04EventData.setSchoolID(sp.getString("currentUserSchoolId", ""));
        r04V04EventData.setSysID("930");
        r04V04EventData.setPublishTime(startTime);
        r04V04EventData.setStartTime(startTime);
        r04V04EventData.setCourseNO(sp.getString("sp_course_no", ""));
        r04V04EventData.setEndTime(TimeUtils.getTimeStringAll());
        r04V04EventData.setReleaseTime(TimeUtils.getTimeStringAll());
        r04V04EventData.setPublishUserID(sp.getString("currentUserId", ""));
        r04V04EventData.setPublishUserName(sp.getString("currentUserName", ""));
        // The student list holds one entry, the current user, whose ID comes from the same
        // preference as the publisher ID.
        List<StudentEventData> studentEventDataArrayList = new ArrayList<>();
        StudentEventData studentEventData = new StudentEventData();
        studentEventData.setXH(sp.getString("currentUserId", ""));
        studentEventData.setStartTime(startTime);
        studentEventData.setEndTime(TimeUtils.getTimeStringAll());
        // Usage time has a floor of 1, so a total of 0.4 is sent as 1 while 5.5 is sent unchanged.
        studentEventData.setUseTime(useTime < 1 ? 1 : useTime);
        studentEventDataArrayList.add(studentEventData);
        r04V04EventData.setStudentList(studentEventDataArrayList);
        pushR04V04EventDataEvent(r04V04EventData);

    }

    /**
     * 构建S02数据
     *
     * @param list
     * @param useTime
     */

    private void buildSo2EventData(List<EventData> list, float useTime) {
        List<S02EventData> s02EventDataList = new ArrayList<>();
        // The compact timestamp is parsed as a long so it can serve as a counter; the string must
        // contain only digits for the parse to succeed.
        long index = Long.parseLong(TimeUtils.getTimeStringAllNoFuhao());
        for (EventData eventData : list) {

            S02EventData s02EventData = new S02EventData();
            // Each event takes the current index and the loop then increments it. Starting at N,
            // three events get B1N/S02N, B1N+1/S02N+1 and B1N+2/S02N+2, which keeps the IDs in one
            // batch distinct.
            s02EventData.setMainEventID("B1" + index);
            s02EventData.setIndEventID("S02" + index);
            s02EventData.setUserID(sp.getString("currentUserId", ""));
            s02EventData.setResourceID(eventData.getResourceID());
            s02EventData.setSource("RS06");
            s02EventData.setFormat(eventData.getFormat());
            s02EventData.setResoureType("RT17");
            s02EventData.setStartTime(startTime);
            // Each entry carries the summed useTime of the whole list, not its own event's time.
            s02EventData.setUseTime(useTime);
            s02EventData.setSchoolID(sp.getString("currentUserSchoolId", ""));
            s02EventData.setSysID("930");
            s02EventData.setSubjectID(sp.getString("subjectId", ""));

            index++;
            s02EventDataList.add(s02EventData);
        }
        pushS02EventDataEvent(s02EventDataList);
    }

    /**
     * 构建推送S33数据
     */

    public void buildS33EventData(List<EventData> list, long lateTime, long useTime) {

        // A lateTime of 0 means no start time was recorded, so nothing is posted.
        if (lateTime == 0) {
            return;
        }

        insertStuStudyRecord(list, lateTime, useTime);
    }

    /**
     * 第三次推送 大数据
     *
     * @param list
     */
    private void pushS02EventDataEvent(List<S02EventData> list) {
        // The list from buildSo2EventData is sent as one JSON array; success and failure are only
        // logged.
        String gsonString = new Gson().toJson(list);

        Log.e("aaaa", "课件子模块的gsonString:" + gsonString);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).studyresourcelist(gsonString).compose(NetworkTransformer.commonSchedulers()).subscribe(new NormalSubscriber<MultimediaWebApiResponce<ResultBean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<ResultBean> resultBeanMultimediaWebApiResponce) {
                super.onNext(resultBeanMultimediaWebApiResponce);
                Log.e("aaa", "onNext,第三次推送");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaa", "onError,第三次推送:" + e.toString());
            }
        });
    }


    /**
     * 获取未读答疑消息
     */
    public void getTutorUnReplyNumAsync() {
        // Nothing is requested unless the talk-online feature flag is set in preferences.
        boolean ifOpenTalkOnline = sp.getBoolean("sp_open_talk_online", false);
        if (!ifOpenTalkOnline) {
            return;
        }
        String talkUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        //这里是用户ID，就是老师或者学生的ID
        String userID = sp.getString("currentUserId", "");
        // The numeric user type is converted to a string for the API, with 2 as the default.
        String userType = sp.getInt("currentUserType", 2) + "";

        boolean IsGetDataByTeacherID = sp.getBoolean("IsGetDataByTeacherID", false);
        Log.e("talkNum", "ids:" + new Gson().toJson(lookCourseClassIDList));
        Log.e("talkNum", "names:" + new Gson().toJson(lookTeachIDList));

        // Passes the "look" lists filled by getTalkClass. Called before a lookup succeeds, the
        // query runs with empty lists. The count is forwarded to the view inside the callback.
        TalkOnlineApi.getUnReadNum(talkUrl, userID, userType, teachMaterialID, materialID, true, lookCourseClassIDList, lookTeachIDList, new TalkOnlineApi.talkNumberCallback() {
            @Override
            public void onTalkNum(int num) {
                iCourseWareDetailsView.getTalkMessageNumber(num);
            }
        });

    }

    public void showTalkOnlineLimitDialog(int type) {
        String content;

        // Type 1 reports that no teaching class could be fetched; any other value reports that no
        // class uses the textbook.
        if (type == 1) {
            content = "未能获取到教学班级，请稍后再试";
        }else {
            content = "当前教材无教学班使用，请分享到教学班！";
        }

        DialogManager.getInstance().showEnsureDialog(mContext, "温馨提示", content, "确定", false, new DialogManager.DialogCallBack() {
            @Override
            public void onEnsure(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        // Starts a new class lookup (with one retry) each time the dialog is shown, so a later
        // open can find classes that were missing before.
        getTalkClass(true);

    }

    @Override
    public void onStartPrint() {

    }

    @Override
    public void removeConnection() {
        // Calls the base teardown first, then releases the talk-online API and drops the Context
        // reference this presenter holds.
        super.removeConnection();
        TalkOnlineApi.relase();
        mContext = null;
    }

    /**
     * 输出文件
     *
     * @param paperId    教材ID
     * @param materialId 课件ID
     * @param fileName
     * @param fileType
     * @param isShare    是否带上当前用户信息
     */
    public void putOutTaskPaper(String paperId, String materialId, String fileName, String fileType, boolean isShare) {
        // With isShare false, the user ID and name stay null and are sent as null to the export
        // endpoint.
        String userID = null;
        String userName = null;
        if (isShare) {
            userID = sp.getString("currentUserId", "");
            userName = sp.getString("currentUserName", "");
        }
        //请求接口前，显示进度条窗口
        DialogManager.getInstance().showProgressDialog(mContext, false, new ProgressLoadDialog.IDismissCallBack() {
            @Override
            public void onDimiss() {
                FileShareManager.getInstance().cancle();
            }
        });
        // A copy is needed because the anonymous observer below can only capture an effectively
        // final local, and userID is reassigned above.
        String finalUserID = userID;
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .printPaperByID(userID, userName, paperId, materialId, 0)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<String>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<String> stringMultimediaWebApiResponce) {
                        super.onNext(stringMultimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext:" + stringMultimediaWebApiResponce.getData());
                        // Status 200 or 201 counts as success, and the data field then holds the
                        // download URL of the exported file.
                        if (stringMultimediaWebApiResponce.getStatus() == 200 || stringMultimediaWebApiResponce.getStatus() == 201) {

                            Log.e("aaaaaaaaa", "获取导出习题成功。。。。");
                            if (!TextUtils.isEmpty(stringMultimediaWebApiResponce.getData())) {
                                //请求成功后。做导出操作
                                Log.e("aaa", "UserID:" + finalUserID);
                                String newFileName = null;
                                try {
                                    // The file name is the last path segment, URL-decoded:
                                    // "a/b/My%20Paper.pdf" gives "My Paper.pdf". If decoding
                                    // throws, newFileName stays null.
                                    newFileName = URLDecoder.decode(getFileNameFromUrl(stringMultimediaWebApiResponce.getData()), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                //stringMultimediaWebApiResponce.getData()获取下载路径
                                FileShareManager.getInstance().pirntFile(mContext,
                                        stringMultimediaWebApiResponce.getData(), finalUserID, "multimedia" + paperId + materialId + finalUserID,
                                        newFileName, CourseWareDetailsPresenter.this, CourseWareDetailsPresenter.this);

                            } else {
                                // A success status with an empty URL is treated as a failed
                                // export, which closes the dialog and shows the toast.
                                onPrintFailed();
                            }

                        } else {
                            Log.e("aaaaa", "获取导出失败");
                            onPrintFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors follow the same path as bad statuses, so the progress
                        // dialog is always closed.
                        onPrintFailed();
                        Log.e("aaaaaa", "onError:" + e.toString());
                    }

                });
    }

    /**
     * Returns the text after the last "/" that split keeps. Input without a slash is returned
     * unchanged. Because split drops trailing empty strings, "a/b/" gives "b", and "/" alone
     * splits to an empty array and is returned as "/".
     */
    private String getFileNameFromUrl(String downUrl) {
        if (downUrl.contains("/")) {
            String[] downStrings = downUrl.split("/");
            if (downStrings.length > 0) {
                downUrl = downStrings[downStrings.length - 1];
                Log.e("aaaaaaaaaaaaaaaaaa", "通过url获取到的文件名是：" + downUrl);
            }
        }
        return downUrl;
    }

    @Override
    public void onPrintSuccess() {
        // Export finished, so the progress dialog opened in putOutTaskPaper is closed.
        DialogManager.getInstance().hideProgressDialog();
    }

    @Override
    public void onPrintFailed() {
        // The dialog is hidden before the toast, so the failure message is not shown under it.
        DialogManager.getInstance().hideProgressDialog();
        DialogManager.getInstance().showToast(mContext, 0, "导出失败，请重试！");
    }


    /**
     * Releases the dialog and file-share singletons.
     */
    public void release() {
        DialogManager.getInstance().release();
        FileShareManager.getInstance().release();
        DialogManager.getInstance().release();
    }

    /**
     * 获取答疑班级
     *
     * @param needReTry 是否需要重试
     */
    private void getTalkClass(boolean needReTry) {

        // The lookup uses the stored user ID, the current session token and the textbook ID.
        String userID = sp.getString("currentUserId", "");

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getTeachClassInfo(userID, CurrentUser.Token, teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<TeachClassBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachClassBean> beanMultimediaWebApiResponce) {
                        super.onNext(beanMultimediaWebApiResponce);
                        // The by-teacher list fills the "look" pair and the by-user list fills the
                        // "create" pair. Each pair takes the teacher ID and course class ID of the
                        // same bean, so the two lists stay aligned.
                        if (beanMultimediaWebApiResponce.getStatus() == 201 || beanMultimediaWebApiResponce.getStatus() == 200) {
                            //能获取到班级
                            List<TeachClassInfoBean> teacherTeachClassInfoBeanList = beanMultimediaWebApiResponce.getData().getListByTeacher();
                            List<TeachClassInfoBean> userTeachClassInfoBeanList = beanMultimediaWebApiResponce.getData().getListByUser();
                            // The lists are cleared before they are refilled, so repeated lookups
                            // from the constructor and the dialog never add duplicates.
                            lookTeachIDList.clear();
                            lookCourseClassIDList.clear();
                            for (TeachClassInfoBean bean : teacherTeachClassInfoBeanList) {
                                lookTeachIDList.add(bean.getTeacherId());
                                lookCourseClassIDList.add(bean.getCourseClassID());
                            }
                            createTeachIDList.clear();
                            createCourseClassIDList.clear();
                            for (TeachClassInfoBean bean : userTeachClassInfoBeanList) {
                                createTeachIDList.add(bean.getTeacherId());
                                createCourseClassIDList.add(bean.getCourseClassID());
                            }
                            iCourseWareDetailsView.showTalkOnlineEnable(true);
                            hasLimitTalk = true;
                            // The unread count is requested only after the lists are filled, so
                            // the query sees this lookup's classes.
                            getTutorUnReplyNumAsync();
                        } else {
                            //获取不到班级
                            if (needReTry) {
                                getTalkClass(false);
                            } else {
                                iCourseWareDetailsView.showTalkOnlineEnable(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //获取班级失败，重试一次  false

                        if (needReTry) {
                            getTalkClass(false);
                        } else {
                            iCourseWareDetailsView.showTalkOnlineEnable(true);

                        }
                    }
                });
    }

    /**
     * The four getters return the live lists, so a caller keeping a reference sees every later
     * clear and refill done by getTalkClass.
     */
    public ArrayList<String> getLookTeachIDList() {
        return lookTeachIDList;
    }

    public ArrayList<String> getLookCourseClassIDList() {
        return lookCourseClassIDList;
    }

    public ArrayList<String> getCreateTeachIDList() {
        return createTeachIDList;
    }

    public ArrayList<String> getCreateCourseClassIDList() {
        return createCourseClassIDList;
    }

    public boolean isHasLimitTalk() {
        return hasLimitTalk;
    }

    @Override
    public void onPrintProgress(int progress) {
        // Forwards the transfer percentage reported by FileShareManager to the progress dialog.
        DialogManager.getInstance().upDataProgress(progress);
    }

    /**
     * 原/我的 记录预览数据
     *
     * @param previewRecordBean
     */
    public void previewrecord(PreviewRecordBean previewRecordBean) {
        // Sends the preview record as given; the result is not used and errors only reach the base
        // observer.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .previewrecord(previewRecordBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<Boolean>>() {

                    @Override
                    public void onNext(MultimediaWebApiResponce<Boolean> booleanMultimediaWebApiResponce) {
                        super.onNext(booleanMultimediaWebApiResponce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * 第四次推送 大数据
     */
    private void pushS33EventDataEvent(String gsonString) {
        Log.e("eeee", "pushS33EventDataEvent:" + gsonString);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).stutask(gsonString).compose(NetworkTransformer.commonSchedulers()).subscribe(new NormalSubscriber<MultimediaWebApiResponce<ResultBean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<ResultBean> resultBeanMultimediaWebApiResponce) {
                super.onNext(resultBeanMultimediaWebApiResponce);
                Log.e("aaa", "onNext,S33推送");
                EventBus.getDefault().post(new FootTrackRefreshEvent());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaa", "onError,S33推送" + e.toString());
            }
        });
    }


    /**
     * 插入学习记录
     */
    private void insertStuStudyRecord(List<EventData> EventDataList, long lateTime, long useTime) {
        StudyRecordBean studyRecordBean = new StudyRecordBean();
        studyRecordBean.setUserID(sp.getString("currentUserId", ""));
        studyRecordBean.setMaterialID(materialID);
        studyRecordBean.setTeachMaterialID(teachMaterialID);
        // Whole seconds are kept by truncation; fractional time is dropped.
        studyRecordBean.setStudyTime((int) useTime);
        studyRecordBean.setClassID(sp.getString("sp_course_class_id_in_r02v04_event", ""));
        studyRecordBean.setUserName(sp.getString("currentUserName", ""));
        studyRecordBean.setTerm(sp.getString("currentUserTerm", ""));
        studyRecordBean.setSubjectID(sp.getString("subjectId", ""));
        List<StudyRecordBean.R03V04Bean> R03V04Bean_List = new ArrayList<>();
        // A null event list produces an empty detail list instead of an exception.
        if (EventDataList != null) {
            for (EventData item : EventDataList) {
                StudyRecordBean.R03V04Bean bean = new StudyRecordBean.R03V04Bean();
                // Each detail's time is truncated and sent as text, so 3.7 becomes "3".
                bean.setUseTime("" + (int) item.getUseTime());
                bean.setResourceID(item.getResourceID());
                bean.setLearnType(item.getLearnType());
                R03V04Bean_List.add(bean);
            }
        }
        studyRecordBean.setR03_V04StudyInfos(R03V04Bean_List);
        //判断学习时长
        int learnTime = (int) (System.currentTimeMillis() - lateTime) / 1000;
        // Visits shorter than 5 seconds are dropped completely: no view is added and no record is
        // sent.
        if (learnTime < 5) {
            return;
        }
        // The static flag lets only the first record that qualifies add a view. Every later record
        // skips addViewsNum until the flag is cleared somewhere else.
        if (!TeachMaterialManager.isForbidAddStudyTime) {//单个节点进行学习次数+1以后，不在进行学习次数累计
            addViewsNum();
            TeachMaterialManager.isForbidAddStudyTime = true;
            Log.e("addTime", "学习次数+1");
        }

        Log.e("addTime", "1学习时长增加" + (System.currentTimeMillis() - lateTime) / 1000 + "s");
        Log.e("addTime", "2学习时长增加" + useTime + "s");

        // The record is posted with the detail list built above. On success, a
        // FootTrackRefreshEvent is broadcast over EventBus so subscribers can reload their
        // history.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .insertStuStudyRecordWithBigData(studyRecordBean)
                .compose(NetworkTransformer.commonSchedulers()).subscribe(new NormalSubscriber<MultimediaWebApiResponce<Boolean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<Boolean> resultBeanMultimediaWebApiResponce) {
                super.onNext(resultBeanMultimediaWebApiResponce);
                Log.e("aaa", "onNext,S33推送");
                EventBus.getDefault().post(new FootTrackRefreshEvent());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaa", "onError,S33推送" + e.toString());
            }
        });


    }
}
