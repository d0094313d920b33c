package com.zenreren.mutimedia.ui.test;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.eventBean.AudioUpLoadCallBackEventBean;
import com.zenreren.answer.model.eventBean.AudioUpLoadEventBean;
import com.zenreren.answer.model.eventBean.ImageCallBackEventBean;
import com.zenreren.answer.model.eventBean.ImageEventBean;
import com.zenreren.answer.model.eventBean.SubmitEventBean;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.CourseWareAnswer;
import com.zenreren.mutimedia.model.CourseWarePager;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.PracticeAnswerBean;
import com.zenreren.mutimedia.model.requestBean.ModuleAttrsBean;
import com.zenreren.mutimedia.model.requestBean.TeachBookIdBean;
import com.zenreren.mutimedia.model.task.AnswerInfoBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSaveBean;
import com.zenreren.mutimedia.model.task.CourseWareTaskSubmitBean;
import com.zenreren.mutimedia.view.fragment.practice.ICourseWarePracticeView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

public class CourseWareTestPresenter extends BasePresenter {

    private static final String TAG = "CourseWareTestPresenter";
    private final ICourseWarePracticeView iCourseWarePracticeView;
    private final String teachMaterialID;
    private final String materialID;
    // 每道题标识符号
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";


    public CourseWareTestPresenter(Context context, LifecycleOwner owner, String teachMaterialID, String materialID, ICourseWarePracticeView iCourseWarePracticeView) {
        super(context, owner);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.iCourseWarePracticeView = iCourseWarePracticeView;

        Log.e(TAG, "paperJson:" + paperJson +
                "\ntijiao:" + tijiao +
                "\nanswerCallBack:" + answerCallBack +
                "\nnewAnswerCallBack:" + newAnswerCallBack);
    }

    private String paperJson;
    private String tijiao;
    private String answerCallBack;
    private String newAnswerCallBack;
    /**
     * 试卷展示状态，为0时才保存练习数据
     */
    private int showIndex = -1;

    // 学习时长
    private int lastStudyTime;
    // 学习时长记录，key为ID，value为时长
    private final Map<String, Long> studyTimeMap = new HashMap<>();
    private List<Type> typeList;

    /**
     * 总分
     */
    private float totalPaperScore = 0.0F;


    private void requestInfo() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getConsolidationExerciseInfoToApp(teachMaterialID, materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(responce -> {
                    if (responce.getData() != null && responce.getData().getPaperJsonContent() != null) {
                        Gson gson = new Gson();
                        totalPaperScore = 0.0F;
                        typeList = gson.fromJson(responce.getData().getPaperJsonContent(), new TypeToken<List<Type>>() {
                        }.getType());
                        ExamViewBean examViewBean = new ExamViewBean();
                        examViewBean.setTypeList(typeList);
                        ConstantBean.Companion.setConstantExamBean(examViewBean);

                        //处理大题类型 -> 试题类型->小题类型->题目
                        for (Type t : typeList) {
                            if (t.getQuesList() == null) {
                                continue;
                            }
                            for (Ques ques : t.getQuesList()) {
                                if (ques.getChildList() == null) {
                                    continue;
                                }

                                for (Child child : ques.getChildList()) {
                                    if (ques.getChildList() == null) {
                                        continue;
                                    }
                                    if (child.getItemList() == null) {
                                        continue;
                                    }

                                    if ("20".equals(ques.getGenreID())) {
                                        for (Item item : child.getItemList()) {
                                        }
                                    } else {
                                        if (ques.getTypeNo() == null) {
                                            continue;
                                        }
                                        switch (ques.getTypeNo()) {
                                            case "P":// 口语跟读
                                            case "S":// 复述
                                            case "U":// 朗读短文
                                            case "m":// 缩句
                                                for (Item item : child.getItemList()) {
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }


                                    for (Item item : child.getItemList()) {
                                        if (null == item.getStuAnswer()) {
                                            item.setStuAnswer("");
                                        }
                                        totalPaperScore += item.getTotalScore();
                                    }

                                }

                            }
                        }
                    }
                    return responce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWarePager>>() {

                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWarePager> coursePagerData) {
                        super.onNext(coursePagerData);
                        Log.e("aaa", "onNext");
                        if (coursePagerData.getStatus() == 200) {
                            showIndex = 0;
                            // 试卷历史数据
                            paperJson = coursePagerData.getData().getPaperJsonContent();
                            iCourseWarePracticeView.loadingSuccess(coursePagerData.getData(), LoadStatus.REFRESH);
                        } else {
                            iCourseWarePracticeView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e("aaa", "onError");
                    }


                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iCourseWarePracticeView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iCourseWarePracticeView.loadingFailure(0);
                    }
                });
    }

    /**
     * 获取作答信息
     */
    public void getAnswerInfo() {
        iCourseWarePracticeView.showLoadingPg();
        ModuleAttrsBean moduleAttrsBean = new ModuleAttrsBean(
                teachMaterialID, materialID,
                sp.getString("currentUserId", ""),
                CurrentUser.Token, sp.getString("sp_course_class_id_in_r02v04_event", ""));
        moduleAttrsBean.setAnswerModule(2);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                getConsolidationZcAnswerNew(moduleAttrsBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(responce -> {
                    if (responce.getData() != null) {
                        String newAnswerData = responce.getData().getNewAnswerData();
                        lastStudyTime = (int) responce.getData().getUseTime();
                        if (!TextUtils.isEmpty(newAnswerData)) {
                            showIndex = (responce.getData().getReturnCode() == 2) ? 0 : 1; // 2:已经提交，不能再提交/  1:未提交，可以提交
                            Gson gson = new Gson();
                            totalPaperScore = 0.0F;

                            typeList = gson.fromJson(
                                    newAnswerData, new TypeToken<List<Type>>() {
                                    }.getType());

                            ExamViewBean examViewBean = new ExamViewBean();
                            examViewBean.setTypeList(typeList);
                            ConstantBean.Companion.setConstantExamBean(examViewBean);
                            //处理大题类型 -> 试题类型->小题类型->题目
                            for (Type t : typeList) {
                                if (t.getQuesList() == null) {
                                    continue;
                                }
                                for (Ques ques : t.getQuesList()) {
                                    String genreID = ques.getGenreID();
                                    if (ques.getChildList() == null) {
                                        continue;
                                    }
                                    for (Child child : ques.getChildList()) {
                                        if ("20".equals(ques.getGenreID())) {
                                            if (child.getItemList() == null) {
                                                continue;
                                            }
                                            for (Item item : child.getItemList()) {
                                            }
                                        } else {
                                            if ((ques.getTypeNo() == null)) {
                                                continue;
                                            }
                                            if ((child.getItemList() == null)) {
                                                continue;
                                            }

                                            switch (ques.getTypeNo()) {
                                                case "P":// 口语跟读
                                                case "S":// 复述
                                                case "U":// 朗读短文
                                                case "m":// 缩句
                                                    for (Item item : child.getItemList()) {
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        for (Item item : child.getItemList()) {
                                            Log.e("getTolalPaperStr", item.getItemSortIndex() + "->" + item.getTotalScore());
                                            totalPaperScore += item.getTotalScore();
                                            if (null == item.getStuAnswer()) {
                                                item.setStuAnswer("");
                                            } else {
                                                if (null != genreID && (TextUtils.equals(genreID, "41")
                                                        || TextUtils.equals(genreID, "39"))) {
                                                    String stuAnswer = item.getStuAnswer();
                                                    item.setStuAnswer(stuAnswer.replace(TRANSLATE_APPEND_CHAR, ""));
                                                }
                                            }

                                            float totalScore = item.getTotalScore();
                                            float evalScore = item.getEvalScore();
                                            int state = item.getState();
                                            String imagePath = item.getImagePath();
                                            if (!TextUtils.isEmpty(imagePath)) {
                                                String[] imgPathArray = imagePath.split("\\|");
                                                ArrayList<String> imagePathList = new ArrayList<>();
                                                Collections.addAll(imagePathList, imgPathArray);
                                                item.setImagePathList(imagePathList);
                                            }

                                            if (state == 0) {// 未批阅
                                                item.setEvalScore(-1F);
                                            } else {
                                                if (totalScore > 0) {
                                                    item.setScoreRate(evalScore / totalScore);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                    return responce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> coursePagerData) {
                        super.onNext(coursePagerData);
                        Log.e("aaa", "onNext");
                        if (typeList == null) {
                            requestInfo();
                        } else {
                            iCourseWarePracticeView.loadingSuccess(null, LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iCourseWarePracticeView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        requestInfo();
                    }
                });
    }

    /**
     * 批量上传图片
     *
     * @param imageEvent
     */
    public void uploadImages(List<String> mPicList, ImageEventBean imageEvent) {
        if (mPicList == null || mPicList.size() == 0) {
            return;
        }
        List<MultipartBody.Part> partList = new ArrayList<>();
        for (int i = 0; i < mPicList.size(); i++) {
            File file = new File(mPicList.get(i));
            partList.add(UpLoadPart.getInstance().getPart(file, "file" + i, true, null));
        }
        if (partList.size() == 0) {
            return;
        }

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .uploadImage(partList)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> upLoadImgBeanResponce) {
                        super.onNext(upLoadImgBeanResponce);
                        Log.e("aaaaaa", "onNext");
                        List<String> imgList = new ArrayList<>();
                        if (upLoadImgBeanResponce.getStatus() == 200 && upLoadImgBeanResponce.getData() != null) {
                            for (String url : upLoadImgBeanResponce.getData()) {
                                String classLessonPlanAnswerUrl = sp.getString("sp_multimedia_task_media_address", "");
                                if (!TextUtils.isEmpty(url)) {
                                    if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                                        if (classLessonPlanAnswerUrl.endsWith("/")) {
                                            classLessonPlanAnswerUrl = classLessonPlanAnswerUrl.substring(0, classLessonPlanAnswerUrl.length() - 1);
                                        }
                                        if (url.startsWith("/")) {
                                            url = url.substring(1);
                                        }
                                        url = classLessonPlanAnswerUrl + "/" + url;
                                        imgList.add(url);
                                    } else {
                                        imgList.add(url);
                                    }
                                }
                            }
                        }

                        uploadCallBack(true, imgList, imageEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    private void uploadCallBack(boolean flag, List<String> imgList, ImageEventBean imageEvent) {
        ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
        imageCallBackEventBean.setImgList(imgList);
        imageCallBackEventBean.setChildIndex(imageEvent.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEvent.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEvent.getQueseIndex());
        imageCallBackEventBean.setSuccess(flag && imgList != null && imgList.size() > 0);
        EventBus.getDefault().post(imageCallBackEventBean);
    }

    /**
     * 上传音频文件
     *
     * @param audioUpLoadEvent
     */
    public void uploadAudio(AudioUpLoadEventBean audioUpLoadEvent) {
        String audioLocalPath = audioUpLoadEvent.getAudioLocalPath();
        if (TextUtils.isEmpty(audioLocalPath)) {
            return;
        }

        File file = new File(audioLocalPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file0", true, null);

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .uploadAudioFile(part)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> upLoadAudioBeanResponce) {
                        super.onNext(upLoadAudioBeanResponce);
                        Log.e("aaaaaa", "onNext");
                        String audioPath = "";
                        if (upLoadAudioBeanResponce.getStatus() == 200 && upLoadAudioBeanResponce.getData() != null) {
                            for (String url : upLoadAudioBeanResponce.getData()) {
                                String classLessonPlanAnswerUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                                if (!TextUtils.isEmpty(url)) {
                                    if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                                        if (classLessonPlanAnswerUrl.endsWith("/")) {
                                            classLessonPlanAnswerUrl = classLessonPlanAnswerUrl.substring(0, classLessonPlanAnswerUrl.length() - 1);
                                        }
                                        if (url.startsWith("/")) {
                                            url = url.substring(1);
                                        }
                                        url = classLessonPlanAnswerUrl + "/" + url;
                                        audioPath = url;
                                    } else {
                                        audioPath = url;
                                    }
                                }
                            }
                        }
                        uploadCallBack(true, audioPath, audioUpLoadEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, audioUpLoadEvent);
                    }
                });
    }

    private void uploadCallBack(boolean flag, String audioPath, AudioUpLoadEventBean audioUpLoadEvent) {
        AudioUpLoadCallBackEventBean audioUpLoadCallBackEventBean = new AudioUpLoadCallBackEventBean();
        audioUpLoadCallBackEventBean.setAudioPath(audioPath);
        audioUpLoadCallBackEventBean.setChildIndex(audioUpLoadEvent.getChildIndex());
        audioUpLoadCallBackEventBean.setTypeIndex(audioUpLoadEvent.getTypeIndex());
        audioUpLoadCallBackEventBean.setQueseIndex(audioUpLoadEvent.getQueseIndex());
        audioUpLoadCallBackEventBean.setSuccess(flag && !TextUtils.isEmpty(audioPath));
        EventBus.getDefault().post(audioUpLoadCallBackEventBean);
    }


    public void submitPractice(Context context, SubmitEventBean eventBean, int studyTime) {
        buildSubmitTrainData(context, studyTime);

    }

    /**
     * 构建保存练习数据
     */
    public void buildSavePracticeData(int studyTime) {
        if (showIndex != 0) {
            return;
        }
        Observable.create((ObservableOnSubscribe<CourseWareTaskSaveBean>) emitter -> {
            String classLessonPlanAnswerUrl = sp.getString("sp_multimedia_task_media_address", "");
            List<AnswerInfoBean> paperAnswer = new ArrayList<>();

            //处理大题类型 -> 试题类型->小题类型->题目
            for (Type t : typeList) {
                if (t.getQuesList() == null) {
                    continue;
                }
                for (Ques ques : t.getQuesList()) {
                    String genreID = ques.getGenreID();
                    if (ques.getChildList() == null) {
                        continue;
                    }
                    for (Child child : ques.getChildList()) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                        for (Item item : child.getItemList()) {
                            // 学生作答方式 1代表语音，2代表图片答案，其余为录入答案
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            List<String> imagePathList = item.getImagePathList();
                            AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                            answerInfoBean.setAnswerMethod("Text");
                            answerInfoBean.setText("");
                            answerInfoBean.setScore("");
                            switch (writtingAnswerType) {
                                case 1:
                                    if (!TextUtils.isEmpty(audioPath) && audioPath != null) {
                                        audioPath = audioPath.replace(classLessonPlanAnswerUrl, "");
                                        answerInfoBean.setAnswerMethod("Recoding");
                                        List<String> audioList = new ArrayList<>();
                                        audioList.add(audioPath);
                                        answerInfoBean.setAudioUrl(audioList);
                                    }
                                    if (null != stuAnswer) {
                                        answerInfoBean.setText(stuAnswer);
                                    }
                                    break;
                                case 2:
                                    if (null != item.getImgRecognitionTxt() && !TextUtils.isEmpty(item.getImgRecognitionTxt())) {
                                        String text = item.getImgRecognitionTxt();
                                        answerInfoBean.setText(item.getImgRecognitionTxt());
                                    }
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        List<String> imgList = new ArrayList<>();
                                        for (int i = 0; i < imagePathList.size(); i++) {
                                            imagePathList.get(i).replace(classLessonPlanAnswerUrl, "");
                                            int size = imagePathList.size();
                                            imgList.add(imagePathList.get(i).replace(classLessonPlanAnswerUrl, ""));
                                        }
                                        answerInfoBean.setAnswerMethod("Img");
                                        answerInfoBean.setImgUrl(imgList);
                                    }
                                    break;
                                default:
                                    if (null != stuAnswer) {
                                        answerInfoBean.setText(stuAnswer);
                                    }
                                    break;
                            }

                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    StringBuilder stuAnswerTemp = new StringBuilder();
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        String stuAns = itemAskList.get(i).getStuAnswer();
                                        if (TextUtils.isEmpty(stuAns)) {
                                            stuAns = "";
                                        }
                                        stuAnswerTemp.append(stuAns);
                                        int size = itemAskList.size();
                                    }

                                    if (TextUtils.isEmpty(stuAnswerTemp.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                        item.setStuAnswer("");
                                    } else {
                                        item.setStuAnswer(stuAnswerTemp.toString());
                                    }
                                }
                            }

                            if (TextUtils.equals(child.getChildAnswerType() + "", "1")) {
                                if (!TextUtils.isEmpty(stuAnswer)) {
                                    answerInfoBean.setText((stuAnswer.charAt(0) - 64) + "");
                                }
                            }
                            paperAnswer.add(answerInfoBean);
                        }
                    }
                }
            }

            Gson gson = new Gson();
            String currentUserId = sp.getString("currentUserId", "");
            String currentUserName = sp.getString("currentUserName", "");

            CourseWareTaskSaveBean saveBean = new CourseWareTaskSaveBean();
            saveBean.setUseTime(studyTime);
            saveBean.setTechLibraryId(teachMaterialID);
            saveBean.setMaterialId(materialID);
            saveBean.setUserName(currentUserName);
            saveBean.setUserId(currentUserId);
            saveBean.setAnswerModule(2);
            saveBean.setExercisAnswer(gson.toJson(paperAnswer));
            tijiao = new Gson().toJson(saveBean);
            emitter.onNext(saveBean);
        }).subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> save(bean),
                        throwable -> Log.e(TAG, "buildSavePracticeData", throwable));
    }

    private void save(CourseWareTaskSaveBean bean) {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .updateOrInsertCourseAnswerDataZCData(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareTaskSaveBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareTaskSaveBean> courseWareTaskSaveResponce) {
                        super.onNext(courseWareTaskSaveResponce);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 构建提交数据
     */
    public void buildSubmitTrainData(Context context, int studyTime) {
        if (typeList == null) {
            return;
        }
        BasePopupView popupView = LoadDialogHelper.showLoadPopup(context, R.string.ev_submiting, false);
        Observable.create((ObservableOnSubscribe<CourseWareTaskSubmitBean>) emitter -> {
            String classLessonPlanAnswerUrl = sp.getString("sp_multimedia_task_media_address", "");
            List<String> rightanswer = new ArrayList<>();
            List<String> answerTypeJson = new ArrayList<>();
            List<AnswerInfoBean> paperAnswer = new ArrayList<>();

            //处理大题类型 -> 试题类型->小题类型->题目
            for (Type t : typeList) {
                if (t.getQuesList() == null) {
                    continue;
                }
                for (Ques ques : t.getQuesList()) {
                    String genreID = ques.getGenreID();
                    if (ques.getChildList() == null) {
                        continue;
                    }
                    for (Child child : ques.getChildList()) {
                        if (child.getItemList() == null) {
                            continue;
                        }
                        for (Item item : child.getItemList()) {
                            rightanswer.add(item.getItemAnswer());
                            answerTypeJson.add(child.getChildAnswerType() + "");

                            // 学生作答方式 1代表语音，2代表图片答案，其余为录入答案
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            List<String> imagePathList = item.getImagePathList();
                            AnswerInfoBean answerInfoBean = new AnswerInfoBean();
                            answerInfoBean.setAnswerMethod("Text");
                            answerInfoBean.setText("");
                            answerInfoBean.setScore("");
                            switch (writtingAnswerType) {
                                case 1:
                                    if (!TextUtils.isEmpty(audioPath) && audioPath != null) {
                                        audioPath = audioPath.replace(classLessonPlanAnswerUrl, "");
                                        answerInfoBean.setAnswerMethod("Recoding");
                                        List<String> audioList = new ArrayList<>();
                                        audioList.add(audioPath);
                                        answerInfoBean.setAudioUrl(audioList);

                                        List<String> audioTxtList = new ArrayList<>();
                                        if (null != stuAnswer) {
                                            audioTxtList.add(stuAnswer);
                                        }
                                        answerInfoBean.setAudioText(audioTxtList);
                                    }
                                    if (null != stuAnswer) {
                                        answerInfoBean.setText(stuAnswer);
                                    }
                                    break;
                                case 2:

                                    String imgRecognitionTxt = item.getImgRecognitionTxt();
                                    if (!TextUtils.isEmpty(item.getImgRecognitionTxt())) {
                                        String text = item.getImgRecognitionTxt();
                                        answerInfoBean.setText(item.getImgRecognitionTxt());
                                    }
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        List<String> imgList = new ArrayList<>();
                                        for (int i = 0; i < imagePathList.size(); i++) {
                                            imagePathList.get(i).replace(classLessonPlanAnswerUrl, "");
                                            int size = imagePathList.size();
                                            imgList.add(imagePathList.get(i).replace(classLessonPlanAnswerUrl, ""));
                                        }
                                        answerInfoBean.setAnswerMethod("Img");
                                        answerInfoBean.setImgUrl(imgList);
                                    }
                                    break;
                                default:
                                    if (null != stuAnswer) {
                                        answerInfoBean.setText(stuAnswer);
                                    }
                                    break;
                            }

                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    StringBuilder stuAnswerTemp = new StringBuilder();
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        String stuAns = itemAskList.get(i).getStuAnswer();
                                        if (TextUtils.isEmpty(stuAns)) {
                                            stuAns = "";
                                        }
                                        stuAnswerTemp.append(stuAns);
                                        int size = itemAskList.size();
                                    }

                                    if (TextUtils.isEmpty(stuAnswerTemp.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                        item.setStuAnswer("");
                                    } else {
                                        item.setStuAnswer(stuAnswerTemp.toString());
                                    }
                                }
                            }

                            if (TextUtils.equals(child.getChildAnswerType() + "", "1")) {
                                if (!TextUtils.isEmpty(stuAnswer)) {
                                    answerInfoBean.setText((stuAnswer.charAt(0) - 64) + "");
                                }
                            }
                            paperAnswer.add(answerInfoBean);
                        }
                    }
                }
            }

            Gson gson = new Gson();
            String currentUserId = sp.getString("currentUserId", "");
            String currentUserName = sp.getString("currentUserName", "");
            String currentUserTerm = sp.getString("currentUserTerm", "");
            String subjectId = sp.getString("subjectId", "");

            CourseWareTaskSubmitBean submitBean = new CourseWareTaskSubmitBean();
            submitBean.setUseTime(studyTime);
            submitBean.setTeachMaterialID(teachMaterialID);
            submitBean.setMaterialID(materialID);
            submitBean.setUsername(currentUserName);
            submitBean.setUserId(currentUserId);
            submitBean.setAnswerModule(2);
            submitBean.setAnswerTypeJson(gson.toJson(answerTypeJson));
            submitBean.setPaperAnswer(gson.toJson(paperAnswer));
            submitBean.setRightanswerJson(gson.toJson(rightanswer));
            submitBean.setClassID(sp.getString("sp_course_class_id_in_r02v04_event", ""));
            submitBean.setTerm(currentUserTerm);
            submitBean.setSubjectID(subjectId);

            tijiao = new Gson().toJson(submitBean);
            emitter.onNext(submitBean);
        }).subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(bean -> submitAnswerDate(bean, popupView),
                        throwable -> {
                            popupView.dismiss();
                            iCourseWarePracticeView.submitTestSuccess(false);
                        });

    }

    /**
     * 发送提交请求
     */
    private void submitAnswerDate(CourseWareTaskSubmitBean submitBean, BasePopupView build) {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .submitAndGetAnswerNew(submitBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(responce -> {
                    if (responce.getData() != null) {
                        String newAnswerData = responce.getData().getAnswerData();
                        newAnswerCallBack = responce.getData().getNewAnswerData();
                        answerCallBack = newAnswerData;
                        boolean reSubmit = responce.getData().getReturnCode() == 2;
                        if (!TextUtils.isEmpty(newAnswerData)) {
                            List<PracticeAnswerBean> answerList = new Gson().fromJson(newAnswerData,
                                    new TypeToken<List<PracticeAnswerBean>>() {
                                    }.getType());

                            int answerIndex = 0;

                            for (Type t : typeList) {
                                if (t.getQuesList() == null) {
                                    continue;
                                }
                                for (Ques ques : t.getQuesList()) {
                                    if (ques.getChildList() == null) {
                                        continue;
                                    }
                                    for (Child child : ques.getChildList()) {
                                        if (child.getItemList() == null) {
                                            continue;
                                        }
                                        for (Item item : child.getItemList()) {
                                            int writtingAnswerType = item.getWrittingAnswerType();

                                            switch (writtingAnswerType) {
                                                case 0:
                                                    item.setImagePath("");
                                                    item.setAudioPath("");
                                                    item.setAudioLocalPath("");
                                                    break;
                                                case 1:
                                                    item.setImagePath("");
                                                    break;
                                                case 2:
                                                    item.setAudioPath("");
                                                    item.setAudioLocalPath("");
                                                    item.setStuAnswer("");
                                                    break;
                                            }

                                            if (answerIndex < answerList.size()) {
                                                PracticeAnswerBean answerBean = answerList.get(answerIndex);
                                                String score = answerBean.getScore();

                                                try {
                                                    float eval_score = Float.parseFloat(score);
                                                    item.setEvalScore(eval_score);
                                                    float totalScore = item.getTotalScore();
                                                    if (totalScore > 0) {
                                                        item.setScoreRate(eval_score / totalScore);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                answerIndex++;


                                                if (reSubmit) {
                                                    String stuans = answerBean.getStuans();
                                                    item.setStuAnswer("");
                                                    item.setImagePathList(new ArrayList<>());
                                                    item.setAudioPath("");
                                                    item.setAudioLocalPath("");
                                                    String classLessonPlanAnswerUrl = sp.getString("sp_multimedia_task_media_address", "");
                                                    if (classLessonPlanAnswerUrl.endsWith("/")) {
                                                        classLessonPlanAnswerUrl = classLessonPlanAnswerUrl.substring(0, classLessonPlanAnswerUrl.length() - 1);
                                                    }
                                                    if (!TextUtils.isEmpty(stuans)) {
                                                        // 通过Stuans的值判断
                                                        if (stuans.contains("\u2121\u2116\u2121")) {
                                                            // 识别到有分隔符号需要解析
                                                            String[] split = stuans.split("\u2121\u2116\u2121");
                                                            if (split.length == 2) {
                                                                String imgStr = split[1];
                                                                if (!TextUtils.isEmpty(imgStr)) {
                                                                    // 多个图片通过分隔符号隔开
                                                                    String[] imagePathArray = imgStr.split("\\|");
                                                                    List<String> imgPathList = new ArrayList<>();
                                                                    for (String imgPath : imagePathArray) {
                                                                        if (imgPath.startsWith("/")) {
                                                                            imgPath = classLessonPlanAnswerUrl + imgPath;
                                                                            imgPathList.add(imgPath);
                                                                        } else {
                                                                            imgPath = classLessonPlanAnswerUrl + "/" + imgPath;
                                                                            imgPathList.add(imgPath);
                                                                        }
                                                                    }
                                                                    item.setImagePathList(imgPathList);
                                                                    item.setWrittingAnswerType(2); // 2代表图片答案
                                                                }
                                                            }
                                                        }

                                                        // 通过Stuans的值判断
                                                        else if (stuans.contains("\u0002")) {
                                                            // 识别到有分隔符号需要解析
                                                            String[] split = stuans.split("\u0002");
                                                            String voiceTxtUrl = split[0];
                                                            if (!TextUtils.isEmpty(voiceTxtUrl)) {
                                                                if (voiceTxtUrl.startsWith("/")) {
                                                                    voiceTxtUrl = classLessonPlanAnswerUrl + voiceTxtUrl;
                                                                    item.setAudioPath(voiceTxtUrl);
                                                                } else {
                                                                    voiceTxtUrl = classLessonPlanAnswerUrl + "/" + voiceTxtUrl;
                                                                    item.setAudioPath(voiceTxtUrl);
                                                                }
                                                            }
                                                            String[] split1 = split[1].split("\u0001");
                                                            if (split1.length == 2) {
                                                                String txt = split1[1];
                                                                item.setStuAnswer(txt);
                                                            }
                                                        }

                                                        // 通过Stuans的值判断
                                                        else {
                                                            item.setStuAnswer(stuans);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return responce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> coursePagerData) {
                        super.onNext(coursePagerData);
                        Log.e("aaa", "onNext");
                        if (coursePagerData.getData() != null) {
                            showIndex = coursePagerData.getData().getIsShow();
                            int returnCode = coursePagerData.getData().getReturnCode();
                            switch (returnCode) {
                                case 1:
                                    // 交卷成功
                                    if (!TeachMaterialManager.isForbidAddStudyTime) {
                                        addViewsNum();
                                        TeachMaterialManager.isForbidAddStudyTime = true;
                                    }

                                    iCourseWarePracticeView.submitTestSuccess(true);
                                    break;
                                case 2:
                                    // 卷子已经提交过不能重新提交
                                    showReSubmitDialog();
                                    break;
                                default:
                                    // 交卷失败
                                    iCourseWarePracticeView.submitTestSuccess(false);
                                    break;
                            }
                        }
                        build.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        build.dismiss();
                        DialogManager.getInstance().showToast(mContext, 0, "提交失败");
                    }
                });
    }

    /**
     * 不可重复提交
     */
    private void showReSubmitDialog() {
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert),
                "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        iCourseWarePracticeView.submitTestSuccess(true);
                    }
                });
    }


    public int getShowIndex() {
        return showIndex;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    /**
     * 添加学习时长
     *
     * @param quesId
     * @param quesStudyTime
     */
    public void putStudyTimeAdd(String quesId, long quesStudyTime) {
        Long aLong = studyTimeMap.get(quesId);
        if (aLong != null) {
            studyTimeMap.put(quesId, aLong + quesStudyTime);
        } else {
            studyTimeMap.put(quesId, quesStudyTime);
        }
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    public String getTolalPaperStr() {
        Log.e("getTolalPaperStr", "totalPaperScore->" + totalPaperScore);
        return DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
    }

    /**
     * 教材学习次数+1
     */
    private void addViewsNum() {
        Log.e("addTime", "学习次数+1");
        TeachBookIdBean bookIdBean = new TeachBookIdBean();
        bookIdBean.setTeachBookId(this.teachMaterialID);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .addViews(teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> responce) {
                        super.onNext(responce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
