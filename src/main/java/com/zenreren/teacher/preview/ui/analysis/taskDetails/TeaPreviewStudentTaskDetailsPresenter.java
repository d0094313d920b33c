/*
 * Loads and holds the data for a teacher's view of one student's preview task, and serves it to a
 * view, a resource popup and knowledge-card dialogs. Loading runs as a strict chain. requestInfo
 * fetches the header, and on success requestResInfo builds the resource list, which starts
 * getCollectKlgInfo and then getDiffPointInfo. Only the last step calls loadingSuccess, and any
 * failing step calls loadingFailure with 0 for a rejected or empty reply and 1 for a thrown error.
 * Subtitle files found while building the list are downloaded and parsed in the background and
 * written into the same subtitle beans the list holds.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewKlgBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.entry.TchPreResultUpcaseResponce;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.TeaPreviewCollectKlgInfo;
import com.zenreren.teacher.preview.entry.TeaPreviewDifferPointInfo;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.entry.TeaPreviewTaskSubResInfoBean;
import com.zenreren.teacher.preview.entry.response.PreStuAssignDetailResponse;
import com.zenreren.teacher.preview.entry.response.PreviewAssignResInfo;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow.PopAssignResSelect;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow.PopFilterListener;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow.PopShowUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.SubtitlesUtil;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Each loading step reads fields written by the step before it, so the public getters return null
 * or old data until the chain has reached the matching step.
 */
public class TeaPreviewStudentTaskDetailsPresenter extends BasePresenter {


    /**
     * 预习任务ID
     */
    private final String taskID;

    /**
     * 学生ID
     */
    private final String stuID;

    /**
     * 资源ID
     */
    private String resID;

    /**
     * Built anew by every requestResInfo call, with one entry per courseware resource in reply
     * order. Element 0 supplies the resource ID for getCollectKlgInfo, and choiceResIndex indexes
     * into this list.
     */
    private List<TeaPreviewResInfoBean> previewResInfoBeanList;

    /**
     * Receives every result of the loading chain: showLoadingPg at the start, getHeadData after
     * the header, and then either loadingSuccess or loadingFailure.
     */
    private final IPreviewStudentTaskDetailsView iPreviewStudentTaskDetailsView;

    /**
     * Collected knowledge points returned by getCollectKlgInfo. Null until that request succeeds;
     * showKlgDialog iterates it to mark cards as collected.
     */
    private List<TeaPreviewCollectKlgInfo> collectKlgList;

    /**
     * Index of the selected resource in previewResInfoBeanList, with -1 meaning nothing is
     * selected. It changes only through setChoiceResIndex.
     */
    private int choiceResIndex = -1;

    /**
     * Learning-gap points from getDiffPointInfo, handed out unchanged by getDifferPointInfoList.
     * Null until that request succeeds.
     */
    private List<TeaPreviewDifferPointInfo> differPointInfoList;


    /**
     * taskID and stuID stay fixed for the presenter's lifetime and go into every request. resID
     * starts null and is filled from the first resource.
     */
    public TeaPreviewStudentTaskDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, String taskID, String stuID, IPreviewStudentTaskDetailsView iPreviewStudentTaskDetailsView) {
        super(context, lifecycleOwner);
        this.taskID = taskID;
        this.stuID = stuID;
        this.iPreviewStudentTaskDetailsView = iPreviewStudentTaskDetailsView;
    }

    /**
     * 获取头部信息
     */
    public void requestInfo() {
        iPreviewStudentTaskDetailsView.showLoadingPg();
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getStuPreviewAssignmentDetail(taskID, stuID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreResultUpcaseResponce<PreStuAssignDetailResponse>>() {
                    @Override
                    public void onNext(TchPreResultUpcaseResponce<PreStuAssignDetailResponse> preStuAssignDetailResponseTchPreResultResponce) {
                        super.onNext(preStuAssignDetailResponseTchPreResultResponce);
                        // A reply counts as success only with code 0 and non-null data. Anything
                        // else reports failure type 0, and the resource request is never started.
                        if (preStuAssignDetailResponseTchPreResultResponce.getCode() == 0 && preStuAssignDetailResponseTchPreResultResponce.getData() != null) {
                            iPreviewStudentTaskDetailsView.getHeadData(preStuAssignDetailResponseTchPreResultResponce.getData());
                            // The resource list is requested only after the header has reached the
                            // view, which keeps the chain strictly sequential.
                            requestResInfo();
                        } else {
                            iPreviewStudentTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Type 1 marks a thrown error, as opposed to type 0 for a rejected reply.
                        iPreviewStudentTaskDetailsView.loadingFailure(1);
                    }
                });
    }


    /**
     * 获取资源信息
     */
    public void requestResInfo() {

        // The reply arrives as a raw JSON string and is parsed here with Gson. The user ID and
        // token come from CurrentUser.
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewWebUrl)
                .getPreLearnResource(taskID, CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .map(s -> {
                    // Replaces the list rather than appending to it. A repeated call discards the
                    // earlier beans, and choiceResIndex then refers to the new list.
                    previewResInfoBeanList = new ArrayList<>();
                    Gson gson = new Gson();
                    PreviewAssignResInfo previewAssignResInfo = gson.fromJson(s, PreviewAssignResInfo.class);
                    PreviewAssignResInfo.AssignResData data = previewAssignResInfo.getData();
                    // Null data or a null resource list throws inside the map, which ends it and
                    // reaches onError with failure type 1.
                    List<PreviewAssignResInfo.AssignResData.ResData> coursewareResInfos = previewAssignResInfo.getData().getCoursewareResInfos();
                    List<TeaPreviewSubTitleBean> progressBeans = new ArrayList<>();

                    for (PreviewAssignResInfo.AssignResData.ResData resInfo : coursewareResInfos) {
                        // A fresh list per resource, so the subtitles of one resource are never
                        // added to another.
                        progressBeans = new ArrayList<>();
                        // Only the first resource's ID is kept, and only while resID is still
                        // null, so later calls keep the earlier value. getDiffPointInfo sends this
                        // ID.
                        if (resID == null) {
                            resID = resInfo.getResID();
                        }
                        TeaPreviewResInfoBean previewResInfoBean = new TeaPreviewResInfoBean();
                        previewResInfoBean.setResName(resInfo.getResName());
                        previewResInfoBean.setTaskID(taskID);
                        previewResInfoBean.setStuID(stuID);
                        previewResInfoBean.setResID(resInfo.getResID());
                        previewResInfoBean.setResPath(resInfo.getHttpPath());
                        // The text icon is the default; only the json case below switches to the
                        // homework icon.
                        previewResInfoBean.setResTypeIcon(R.mipmap.tea_icon_res_type_kewen);
                        // 资源类型：0 默认，1 带高亮原文，2 音频，3 视频，4 作业
                        int setResType = 0;
                        // Highlight flag 1 gives type 1 provisionally. The video, audio and json
                        // cases below overwrite it with 3, 2 or 4, so type 1 survives only for
                        // other extensions.
                        int hasHight = resInfo.getHasHighLight();
                        if (hasHight == 1) {
                            setResType = 1;
                        }
                        // A null path throws here, outside the try, and fails the whole list with
                        // failure type 1.
                        String toLowerCase = resInfo.getHttpPath().toLowerCase();
                        try {
                            // The format is the lowercased text after the last dot, so
                            // ".../Lesson.MP4" gives "mp4". When the path has no dot, lastIndexOf
                            // returns -1, the whole path is taken, no case matches and default
                            // applies.
                            String format = toLowerCase.substring(toLowerCase.lastIndexOf(".") + 1);
                            Log.e("eee", "format:" + format);
                            switch (format) {
                                case "mp4":
                                case "flv":
                                case "mkv":
                                case "avi":
                                case "wmv":
                                case "mov":

                                    hasHight = resInfo.getHasHighLight();
                                    // With highlighting, an entry of type 0 titled 原文 points at
                                    // the highlight page. Its path replaces the extension with
                                    // knowledge.html, so ".../a/lesson.mp4" becomes
                                    // ".../a/lessonknowledge.html".
                                    if (hasHight == 1) {
                                        TeaPreviewSubTitleBean originNxt = new TeaPreviewSubTitleBean();
                                        originNxt.setSubTitleType(0);
                                        originNxt.setHighContentPath(resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("."))+"knowledge.html");
                                        originNxt.setTitle("原文");
                                        progressBeans.add(originNxt);
                                    }

                                    // The subtitle field is a JSON array of file names that sit
                                    // beside the media file. Each path is the media URL's
                                    // directory plus the name, so ".../a/lesson.mp4" with
                                    // ["x.srt"] gives ".../a/x.srt".
                                    if (!TextUtils.isEmpty(resInfo.getSubtitlefile())) {
                                        String subTitleText = resInfo.getSubtitlefile();
                                        Gson gson1 = new Gson();
                                        Type listType = new TypeToken<List<String>>() {
                                        }.getType();
                                        List<String> strings = gson1.fromJson(subTitleText, listType);
                                        int size = 1;
                                        for (String subTitle : strings) {
                                            String sourcePath = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("/")) + "/" + subTitle;
                                            Log.e("srtPath", "srtPath:" + sourcePath);
                                            TeaPreviewSubTitleBean srtBean = new TeaPreviewSubTitleBean();
                                            // Type 2 makes downloadLrcTxt parse the file as SRT.
                                            // Titles are numbered from 字幕1 in array order.
                                            srtBean.setSubTitleType(2);
                                            srtBean.setLoadLoadFilePath(sourcePath);
                                            srtBean.setTitle("字幕" + size);
                                            // 下载字幕文件
                                            downloadLrcTxt(sourcePath, srtBean);
                                            progressBeans.add(srtBean);
                                            size++;
                                        }
                                    }
                                    // Set only after the subtitle work, so an exception thrown
                                    // above skips this line and leaves the type at 0 or 1.
                                    setResType = 3;
                                    break;

                                case "mp3":
                                case "wav":

                                    // Audio is handled like video, except that subtitles get type
                                    // 1 and are parsed as LRC, and the resource type becomes 2.
                                    hasHight = resInfo.getHasHighLight();
                                    if (hasHight == 1) {
                                        TeaPreviewSubTitleBean originNxt = new TeaPreviewSubTitleBean();
                                        originNxt.setSubTitleType(0);
                                        originNxt.setHighContentPath(resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("."))+"knowledge.html");
                                        originNxt.setTitle("原文");
                                        progressBeans.add(originNxt);
                                    }

                                    if (!TextUtils.isEmpty(resInfo.getSubtitlefile())) {
                                        String subTitleText = resInfo.getSubtitlefile();
                                        Gson gson1 = new Gson();
                                        Type listType = new TypeToken<List<String>>() {
                                        }.getType();
                                        List<String> strings = gson1.fromJson(subTitleText, listType);
                                        int size = 1;
                                        for (String subTitle : strings) {
                                            String lrcPath = resInfo.getHttpPath().substring(0, resInfo.getHttpPath().lastIndexOf("/")) + "/" + subTitle;
                                            Log.e("lrc", "lrc:" + lrcPath);

                                            TeaPreviewSubTitleBean lrcBean = new TeaPreviewSubTitleBean();
                                            lrcBean.setSubTitleType(1);
                                            lrcBean.setLoadLoadFilePath(lrcPath);
                                            lrcBean.setTitle("字幕" + size);

                                            // 下载字幕文件
                                            downloadLrcTxt(lrcPath, lrcBean);
                                            progressBeans.add(lrcBean);
                                            size++;
                                        }
                                    }
                                    setResType = 2;
                                    break;
                                // A json path is treated as homework: it gets type 4 and the
                                // homework icon, and no subtitles.
                                case "json":
                                    setResType = 4;
                                    previewResInfoBean.setResTypeIcon(R.mipmap.tea_icon_res_type_zuoye);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception in the format handling, such as a malformed subtitle
                            // array, is logged and swallowed. The resource is still added, with
                            // whatever type and subtitle entries were set before the exception.
                            e.printStackTrace();
                            Log.e("catchError", "catchError:" + e);
                        }
                        previewResInfoBean.setResType(setResType);
                        // Content type ID YXKW names the module 预习课文; every other value, including
                        // null, gives 预习作业.
                        String modelName = TextUtils.equals(resInfo.getContentTypeID(), "YXKW") ? "预习课文" : "预习作业";
                        previewResInfoBean.setModeName(modelName);
                        previewResInfoBean.setTaskEnd(true);
                        // Every bean is marked ended and carries the task-level study style, which
                        // is the same value for all resources.
                        previewResInfoBean.setPassType(data.getStudyStyle());
                        previewResInfoBean.setSubTitleList(progressBeans);
                        List<TeaPreviewTaskSubResInfoBean> subResInfoBeans = new ArrayList<>();

                        // The first sub-entry is always the resource itself, so the sub list is
                        // never empty.
                        TeaPreviewTaskSubResInfoBean subResInfoBean = new TeaPreviewTaskSubResInfoBean();
                        subResInfoBean.setSubResID(previewResInfoBean.getResID());
                        subResInfoBean.setSubResName(previewResInfoBean.getResName());

                        // A highlight resource opens its knowledge.html page instead of the raw
                        // file, with the path derived as for the 原文 entry.
                        if (setResType==1){
                            subResInfoBean.setSubResPath(previewResInfoBean.getResPath().substring(0, previewResInfoBean.getResPath().lastIndexOf("."))+"knowledge.html");
                        }else {
                            subResInfoBean.setSubResPath(previewResInfoBean.getResPath());
                        }

                        subResInfoBean.setSubResType(previewResInfoBean.getResType());
                        subResInfoBeans.add(subResInfoBean);
                        if (resInfo.getCoursewareResInfoRelate() != null) {
                            // Related resources follow with sub type 0 and their ID converted to
                            // text.
                            for (PreviewAssignResInfo.AssignResData.ResData.CoursewareResInfoRelate subResInfo : resInfo.getCoursewareResInfoRelate()) {
                                TeaPreviewTaskSubResInfoBean subBean = new TeaPreviewTaskSubResInfoBean();
                                subBean.setSubResPath(subResInfo.getHttpPath());
                                subBean.setSubResType(0);
                                subBean.setSubResName(subResInfo.getResName());
                                subBean.setSubResID(subResInfo.getID() + "");
                                subResInfoBeans.add(subBean);
                            }
                        }
                        // A translation file adds a final entry with the fixed ID EXT.
                        if (!TextUtils.isEmpty(resInfo.getExtFilePath())) {
                            TeaPreviewTaskSubResInfoBean subBean = new TeaPreviewTaskSubResInfoBean();
                            subBean.setSubResID("EXT");
                            subBean.setSubResName("中文译文");
                            subBean.setSubResType(0);
                            subBean.setSubResPath(resInfo.getExtFilePath());
                            subResInfoBeans.add(subBean);
                        }
                        previewResInfoBean.setSubCoursewareList(subResInfoBeans);

                        List<ReferenceBean> referenceList = new ArrayList<>();
                        // AVReference is a JSON array of URLs, and each becomes a reference with
                        // empty content, so ["u1","u2"] yields two entries in that order. A
                        // malformed array throws here, outside the try, and fails the whole list.
                        boolean isNotEmpty = !TextUtils.isEmpty(resInfo.getAVReference());
                        if (isNotEmpty) {
                            String referenceText = resInfo.getAVReference();
                            Gson gson1 = new Gson();
                            Type listType = new TypeToken<List<String>>() {
                            }.getType();
                            List<String> strings = gson1.fromJson(referenceText, listType);
                            for (String reference : strings) {
                                ReferenceBean bean = new ReferenceBean();
                                bean.setContent("");
                                bean.setUrl(reference);
                                referenceList.add(bean);
                            }
                        }
                        previewResInfoBean.setReferenceList(referenceList);
                        previewResInfoBeanList.add(previewResInfoBean);
                    }
                    Log.e("eee123", "size:" + previewResInfoBeanList.size());
                    return previewResInfoBeanList;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<TeaPreviewResInfoBean>>() {
                    @Override
                    public void onNext(List<TeaPreviewResInfoBean> teaPreviewResInfoBeans) {
                        super.onNext(teaPreviewResInfoBeans);
                        // An empty list counts as failure type 0. Otherwise the chain continues,
                        // and the collected-points request relies on the list having an element 0.
                        if (teaPreviewResInfoBeans.size() == 0) {
                            iPreviewStudentTaskDetailsView.loadingFailure(0);
                        } else {
                            // 获取学生的收藏知识点信息
                            getCollectKlgInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iPreviewStudentTaskDetailsView.loadingFailure(1);
                        Log.e("onError", "onError:" + throwable);
                    }
                });
    }

    /**
     * 获取学生的收藏知识点信息
     */
    private void getCollectKlgInfo() {
        // The request is signed with reverseMD5 of "TC_kqyx_", the task ID and the same timestamp
        // sent with it. For task "T1" at 1000 ms, the signed text is "TC_kqyx_T11000".
        long currentTimeMillis = System.currentTimeMillis();
        String origin = "TC_kqyx_" + taskID + currentTimeMillis;
        String reverseMD5 = EncryptUtil.reverseMD5(origin);
        // Collected points are fetched for the first resource only, whatever choiceResIndex holds.
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreviewCollectKnowInfo(taskID, previewResInfoBeanList.get(0).getResID(), stuID,
                        currentTimeMillis, reverseMD5)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreResultResponce<List<TeaPreviewCollectKlgInfo>>>() {
                    @Override
                    public void onNext(TchPreResultResponce<List<TeaPreviewCollectKlgInfo>> previewCollectKnowInfoResponce) {
                        super.onNext(previewCollectKnowInfoResponce);
                        // Only code 0 counts. The data is stored as it arrives, possibly null, and
                        // the chain moves on to the gap points.
                        if (previewCollectKnowInfoResponce.getCode() == 0) {
                            collectKlgList = previewCollectKnowInfoResponce.getData();
                            // 获取学习差距知识点
                            getDiffPointInfo();
                        } else {
                            iPreviewStudentTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iPreviewStudentTaskDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * 获取学习差距知识点
     */
    private void getDiffPointInfo() {
        // Signed the same way as getCollectKlgInfo, with its own timestamp. It asks for the
        // resource in resID, which is the first resource's ID unless resID was set earlier.
        long currentTimeMillis = System.currentTimeMillis();
        String origin = "TC_kqyx_" + taskID + currentTimeMillis;
        String reverseMD5 = EncryptUtil.reverseMD5(origin);
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getDiffPoint(taskID, resID, "", stuID, currentTimeMillis, reverseMD5)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreResultResponce<List<TeaPreviewDifferPointInfo>>>() {
                    @Override
                    public void onNext(TchPreResultResponce<List<TeaPreviewDifferPointInfo>> listTch) {
                        super.onNext(listTch);
                        if (listTch.getCode() == 0) {
                            differPointInfoList = listTch.getData();
                            // Success is reported only here, at the end of the chain, with the
                            // list built by requestResInfo and a refresh status.
                            iPreviewStudentTaskDetailsView.loadingSuccess(previewResInfoBeanList, LoadStatus.REFRESH);
                        } else {
                            iPreviewStudentTaskDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iPreviewStudentTaskDetailsView.loadingFailure(1);
                    }
                });
    }

    /**
     * 下载字幕文件
     *
     * @param url
     */
    private void downloadLrcTxt(String url, TeaPreviewSubTitleBean normalSubTitleBean) {
        // The extension is taken from the last segment of the URL path; without a dot there is none.
        String urlPath = Uri.parse(url).getEncodedPath();
        String lastSegment = urlPath == null ? "" : urlPath.substring(urlPath.lastIndexOf('/') + 1);
        int dotIndex = lastSegment.lastIndexOf('.');
        // The file goes under the app's external files/record directory and is named by the
        // current millisecond count plus the extension, such as 12345.srt. Repeated downloads of
        // one URL therefore get distinct names unless they start in the same millisecond.
        HttpDownManager.getInstance().downloadFile(
                url,
                Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : ""),
                new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e("ceshi", "onComplete: 提示：下载结束");
                        // Only subtitle type 2 (video) selects the SRT parser. Every other type
                        // is parsed as LRC.
                        if (normalSubTitleBean.getSubTitleType() == 2) {
                            // Parsing starts only once the download has succeeded and the file
                            // object is available.
                            parseSrtData(file, normalSubTitleBean);
                        } else {
                            parseLrcData(file, normalSubTitleBean);
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable throwable) {
                        // A failed download immediately starts the same download again with the
                        // same URL and bean, and this repeats for as long as attempts keep
                        // failing.
                        downloadLrcTxt(url, normalSubTitleBean);
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        Log.e("ceshi", "onProgress: " + current);
                    }
                }
                , this);
    }

    /**
     * 解析Srt字幕
     */
    private void parseSrtData(File file, TeaPreviewSubTitleBean normalSubTitleBean) {

        // Lines are parsed on the io thread and stored in the bean inside the emitter, so the
        // empty subscriber only makes the chain run. A parse error is swallowed, and the bean's
        // list stays unset.
        Observable.create((ObservableOnSubscribe<ArrayList<VideoData>>) emitter -> {
            ArrayList<VideoData> videoDataList = new ArrayList<>();
            SubtitlesUtil.getSrtDataFromFile(file, videoDataList);
            normalSubTitleBean.setSubTitleInfoList(videoDataList);
            emitter.onNext(videoDataList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(videoDataList -> {

                }, throwable -> {

                });
    }

    /**
     * 解析LRC字幕
     */
    private void parseLrcData(File file, TeaPreviewSubTitleBean normalSubTitleBean) {

        // Same threading and storage as parseSrtData; only the parser differs.
        Observable.create((ObservableOnSubscribe<ArrayList<VideoData>>) emitter -> {
            ArrayList<VideoData> videoDataList = new ArrayList<>();
            SubtitlesUtil.getLrcDataFromFile(file, videoDataList);
            normalSubTitleBean.setSubTitleInfoList(videoDataList);
            emitter.onNext(videoDataList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(videoDataList -> {

                }, throwable -> {

                });
    }

    /**
     * Returns -1 until setChoiceResIndex stores a selection.
     */
    public int getChoiceResIndex() {
        return choiceResIndex;
    }

    /**
     * The index is stored as given, and getChoiceResInfo indexes the list with it directly.
     */
    public void setChoiceResIndex(int choiceResIndex) {
        this.choiceResIndex = choiceResIndex;
    }

    public TeaPreviewResInfoBean getChoiceResInfo() {
        // Returns null when no list exists yet or nothing is selected (-1); a non-negative index
        // goes straight to the list.
        if (previewResInfoBeanList != null && choiceResIndex >= 0) {
            return previewResInfoBeanList.get(choiceResIndex);
        } else {
            return null;
        }
    }

    public TeaPreviewResInfoBean getChoiceResInfo(int pos) {
        // Returns null when pos is at or past the end of the list, or when no list exists yet.
        if (previewResInfoBeanList != null && pos < previewResInfoBeanList.size()) {
            return previewResInfoBeanList.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Null until getDiffPointInfo succeeds; the caller receives the stored list itself.
     */
    public List<TeaPreviewDifferPointInfo> getDifferPointInfoList() {
        return differPointInfoList;
    }

    /**
     * 弹出资源选择pop
     *
     * @param context
     * @param anchor
     * @param popFilterListener
     */
    public void showResChangePop(Context context, View anchor, PopFilterListener popFilterListener) {
        // The popup gets the presenter's current list and marks choiceResIndex as selected. This
        // method does not change choiceResIndex, so whoever handles the listener must call
        // setChoiceResIndex.
        PopAssignResSelect popAssignResSelect = new PopAssignResSelect(context, previewResInfoBeanList);
        popAssignResSelect.setCurrentPos(choiceResIndex);
        popAssignResSelect.setPopFilterListener(popFilterListener);
        PopShowUtils.show(context, anchor, popAssignResSelect, Gravity.NO_GRAVITY);
    }

    /**
     * 显示知识点卡片
     *
     * @param context
     * @param fragmentManager
     * @param resJson
     */
    public void showKlgDialog(Context context, FragmentManager fragmentManager, String resJson) {
        // Fills the global KlgManager.klgConfigBean with the current user and the platform base
        // address before the dialog opens, and turns basic training off.
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        AddressOperater addressOperater = new AddressOperater(context);
        String basePlateUrl = addressOperater.getBaseAddress();
        klgConfigBean.setBasePlateUrl(basePlateUrl);
        klgConfigBean.setCloseBasicTrain(true);
        KlgManager.klgConfigBean = klgConfigBean;

        // resJson is a JSON array of PreviewKlgBean, turned into cards on the io thread using the
        // media URL from KlgCourseWareManager.
        Observable.create((ObservableOnSubscribe<List<KlgCommonBean>>) emitter -> {
            Gson gson = new Gson();
            List<PreviewKlgBean> previewKlgBeans = gson.fromJson(resJson, new TypeToken<List<PreviewKlgBean>>() {
            }.getType());
            List<KlgCommonBean> klgCommonBean = PreviewKlgBean.getKlgCommonBean(previewKlgBeans, KlgCourseWareManager.getMediaUrl(context));
            // For each collected point, only the first card with the same knowledge code is marked
            // collected. This needs collectKlgList from getCollectKlgInfo; if it is null the loop
            // throws, the empty error handler swallows the error and no dialog opens.
            for (TeaPreviewCollectKlgInfo collectKlgInfo : collectKlgList) {
                for (KlgCommonBean commonBean : klgCommonBean) {
                    if (TextUtils.equals(collectKlgInfo.getKnowledgeCode(), commonBean.getKlgCode())) {
                        commonBean.setIsCollectWord(1);
                        break;
                    }
                }
            }
            emitter.onNext(klgCommonBean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(klgCommonBean -> KlgCardDialogManager.showMoreKnowledgeCardDialog(context,
                        fragmentManager, klgCommonBean, false, false,
                        0, 1, (statementID, klgCode, klgJson, klgMediaUrl) -> {
                        }), throwable -> {
                });

    }
}
