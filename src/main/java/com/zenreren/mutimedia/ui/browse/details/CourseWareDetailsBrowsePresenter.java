/*
 * Records how long a student viewed one courseware item and exports that item's exercise paper for
 * printing. The constructor stores the teaching-material ID, the material ID and the names.
 * buildS33EventData later turns a list of EventData into a study record and posts it. It adds one
 * view to the book only while the shared TeachMaterialManager flag is clear. putOutTaskPaper asks
 * the server for the paper's file URL and hands it to FileShareManager. This presenter receives
 * the print progress, success and failure callbacks that drive the shared progress dialog. A
 * successful record post broadcasts a FootTrackRefreshEvent on the default EventBus.
 */
package com.zenreren.mutimedia.ui.browse.details;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
import com.zenreren.mutimedia.helper.outPrint.FileShareManager;
import com.zenreren.mutimedia.interfaces.ICourseWareDetailsView;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.bigData.EventData;
import com.zenreren.mutimedia.model.bigData.ResultBean;
import com.zenreren.mutimedia.model.requestBean.StudyRecordBean;
import com.zenreren.mutimedia.model.requestBean.TeachBookIdBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

public class CourseWareDetailsBrowsePresenter extends BasePresenter implements FileShareManager.IPrintCallback, FileShareManager.IProgressCallBack {

    private static final String TAG = "CourseWareDetailsPresen";
    private String teachMaterialID;
    private String materialID;
    private String teachMaterialName;
    private String materialName;
    private ICourseWareDetailsView iCourseWareDetailsView;
    private String startTime;
    private long startLongTime;//毫秒时间戳
    private boolean hasLimitTalk;
    private ArrayList<String> lookTeachIDList;
    private ArrayList<String> lookCourseClassIDList;
    private ArrayList<String> createTeachIDList;
    private ArrayList<String> createCourseClassIDList;

    public CourseWareDetailsBrowsePresenter(Context context,
                                            String teachMaterialID,
                                            String materialID,
                                            String teachMaterialName,
                                            String materialName,
                                            ICourseWareDetailsView iCourseWareDetailsView,
                                            LifecycleOwner lifecycleOwner
    ) {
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

    }

    /**
     * @param starStudyTime 单位毫秒
     */
    public void buildS33EventData(List<EventData> eventDataList, long starStudyTime, long studyTime) {
        // Entry point for submitting a study record. A starStudyTime of 0 means timing never
        // started, so nothing is sent. Otherwise the work passes to insertStuStudyRecord, which
        // still drops sessions shorter than five seconds.
        Log.e("s33event", "starStudyTime:" + starStudyTime);
        if (starStudyTime == 0) {
            return;
        }
        //S33推送
        insertStuStudyRecord(eventDataList, starStudyTime, studyTime);
    }
    @Override
    public void removeConnection() {
        // The base class tears down first, then the Context is cleared, so this presenter no
        // longer holds the screen's Context.
        super.removeConnection();
        this.mContext = null;
    }



    /**
     * Shows a progress dialog, requests the paper's file URL for teachMaterialID and materialId,
     * then prints it through FileShareManager. When needAiOpen is false, the user ID sent to the
     * server and used in the file key stays null. Dismissing the dialog cancels the
     * FileShareManager transfer.
     */
    public void putOutTaskPaper(String teachMaterialID, String materialId, String userName, String questionType, boolean needAiOpen) {
        String tempUserId = null;
        if (needAiOpen) {
            tempUserId = sp.getString("sp_ai_mac_id", "");
        }
        // A final copy is needed because the dialog and observer anonymous classes capture it.
        final String finalUserId = tempUserId;
        DialogManager.getInstance().showProgressDialog(mContext, false, new ProgressLoadDialog.IDismissCallBack() {
            @Override
            public void onDimiss() {
                FileShareManager.getInstance().cancle();
            }
        });
        // printPaperByID returns the file URL in data. RxLife binds this subscription to the
        // presenter's scope.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).printPaperByID(finalUserId, null, teachMaterialID, materialId, 0)
                .compose(NetworkTransformer.<MultimediaWebApiResponce<String>>commonSchedulers()).as(RxLife.<MultimediaWebApiResponce<String>>as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<String>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<String> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext:" + multimediaWebApiResponce.getData());
                        // Both 200 and 201 count as success. An empty data string is handled like
                        // a failed status.
                        if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {
                            Log.e("aaaaaaaaa", "获取导出习题成功。。。。");
                            if (!TextUtils.isEmpty(multimediaWebApiResponce.getData())) {
                                Log.e("aaa", "UserID:" + finalUserId);
                                String fileName = null;
                                try {
                                    // The file name is the last URL path segment, URL-decoded,
                                    // e.g. ".../paper%20one.pdf" gives "paper one.pdf". If
                                    // decoding throws, fileName stays null.
                                    fileName = URLDecoder.decode(getFileNameFromUrl(multimediaWebApiResponce.getData()), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The key is "multimedia" + teachMaterialID + materialId + user
                                // ID; string concatenation appends "null" when there is no user
                                // ID. This presenter is passed as both the print callback and the
                                // progress callback.
                                FileShareManager.getInstance().pirntFile(mContext, multimediaWebApiResponce.getData(), finalUserId, "multimedia" + teachMaterialID + materialId + finalUserId, fileName, CourseWareDetailsBrowsePresenter.this, CourseWareDetailsBrowsePresenter.this);
                            } else {
                                onPrintFailed();
                            }
                        } else {
                            Log.e("aaaaa", "获取导出失败");
                            onPrintFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A network error takes the same path as a failed status: the dialog is
                        // hidden and a retry toast is shown.
                        onPrintFailed();
                        Log.e("aaaaaa", "onError:" + throwable.toString());
                    }
                });
    }

    private String getFileNameFromUrl(String urlPath) {
        if (urlPath.contains("/")) {
            String[] split = urlPath.split("/");
            if (split.length > 0) {
                urlPath = split[split.length - 1];
                Log.e("aaaaaaaaaaaaaaaaaa", "通过url获取到的文件名是：" + urlPath);
            }
        }
        return urlPath;
    }

    @Override
    public void onStartPrint() {
    }

    @Override
    public void onPrintSuccess() {
        // Only closes the progress dialog; nothing else runs on success.
        DialogManager.getInstance().hideProgressDialog();
    }

    @Override
    public void onPrintFailed() {
        // Closes the progress dialog and shows a toast asking the user to retry.
        DialogManager.getInstance().hideProgressDialog();
        DialogManager.getInstance().showToast(mContext, 0, "导出失败，请重试！");
    }

    /**
     * Releases the FileShareManager and DialogManager singletons.
     */
    public void release() {
        FileShareManager.getInstance().release();
        //dialog
        DialogManager.getInstance().release();
    }


    public boolean isHasLimitTalk() {
        return hasLimitTalk;
    }


    @Override
    public void onPrintProgress(int progress) {
        // Forwards print progress to the progress dialog opened by putOutTaskPaper.
        DialogManager.getInstance().upDataProgress(progress);
    }

    /**
     * Sends a raw event string to the stutask endpoint. On success it broadcasts a
     * FootTrackRefreshEvent; errors are only logged.
     */
    private void pushS33EventDataEvent(String eventDataSt) {
        Log.e("eeee", "pushS33EventDataEvent:" + eventDataSt);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).stutask(eventDataSt).compose(NetworkTransformer.<MultimediaWebApiResponce<ResultBean>>commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<ResultBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<ResultBean> responce) {
                        super.onNext(responce);
                        Log.e("aaa", "onNext,S33推送");
                        EventBus.getDefault().post(new FootTrackRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaa", "onError,S33推送" + t.toString());
                    }
                });
    }


    //提交学习记录，浏览不足5秒不提交
    private void insertStuStudyRecord(List<EventData> eventDataList, long starStudyTime, long studyTime) {
        // User ID comes from the sp_ai_mac_id preference and subject from subjectId; the IDs come
        // from the constructor. Class, user name and term are sent as null, and studyTime is
        // narrowed to int.
        StudyRecordBean studyRecordBean = new StudyRecordBean();
        studyRecordBean.setUserID(sp.getString("sp_ai_mac_id", ""));
        studyRecordBean.setMaterialID(materialID);
        studyRecordBean.setTeachMaterialID(teachMaterialID);
        studyRecordBean.setStudyTime((int) studyTime);
        studyRecordBean.setClassID(null);
        studyRecordBean.setUserName(null);
        studyRecordBean.setTerm(null);
        studyRecordBean.setSubjectID(sp.getString("subjectId", ""));


        List<StudyRecordBean.R03V04Bean> r03v04Beans = new ArrayList<>();
        // A null eventDataList yields an empty detail list. Each useTime is cast to int and then
        // sent as text.
        if (eventDataList != null) {
            for (EventData data : eventDataList) {
                StudyRecordBean.R03V04Bean r03V04Bean = new StudyRecordBean.R03V04Bean();
                r03V04Bean.setUseTime("" + (int) data.getUseTime());
                r03V04Bean.setResourceID(data.getResourceID());
                r03V04Bean.setLearnType(data.getLearnType());
                r03v04Beans.add(r03V04Bean);
            }
        }
        studyRecordBean.setR03_V04StudyInfos(r03v04Beans);

        //noinspection all
        int studyTimeS = (int) (System.currentTimeMillis() - starStudyTime) / 1000;
        // Whole seconds since starStudyTime, e.g. a start 4,800 ms ago gives 4. A result under 5
        // returns early, so neither the view count nor the record is sent.
        if (studyTimeS < 5) {
            return;
        }
        // The static flag lets only the first qualifying record here add a view while it stays
        // true. This method sets it but never clears it.
        if (!TeachMaterialManager.isForbidAddBrowseStudyTime) {
            addViewsNum();
            TeachMaterialManager.isForbidAddBrowseStudyTime = true;
            Log.e("addTime", "学习次数+1");
        }
        String timestr = (System.currentTimeMillis() - starStudyTime) / 1000 + "s";
        Log.e("addTime", "1学习时长增加" + timestr);
        Log.e("addTime", "2学习时长增加" + studyTime + "s");
        // Posts the assembled record. Success broadcasts FootTrackRefreshEvent so listeners can
        // refresh; an error is only logged and not retried.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .insertStuStudyRecordWithBigData(studyRecordBean).compose(NetworkTransformer.
                <MultimediaWebApiResponce<Boolean>>commonSchedulers()).subscribe(new NormalSubscriber<MultimediaWebApiResponce<Boolean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<Boolean> responce) {
                super.onNext(responce);
                Log.e("aaa", "onNext,S33推送");
                EventBus.getDefault().post(new FootTrackRefreshEvent());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.e("aaa", "onError,S33推送" + t.toString());
            }
        });

    }

    private void addViewsNum() {
        TeachBookIdBean teachBookIdBean = new TeachBookIdBean();
        teachBookIdBean.setTeachBookId(teachMaterialID);
        String aiMacID = sp.getString("sp_ai_mac_id", "");
        // Asks the server to add one view of teachMaterialID for the sp_ai_mac_id user. The
        // response and any error are passed only to the base subscriber.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).addViews(teachMaterialID, aiMacID).compose(NetworkTransformer.<MultimediaWebApiResponce<Integer>>commonSchedulers()).subscribe(new NormalSubscriber<MultimediaWebApiResponce<Integer>>() {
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



}
