package com.zenreren.mutimedia.ui.test;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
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
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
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
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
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

public class CourseWareTestBrowsePresenter extends CourseWareTestPresenter {
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";
    private final ICourseWarePracticeView iCourseWarePracticeView;
    private final Map<String, Long> studyTimeMap = new HashMap<>();
    private static final String TAG = "CourseWareTestPresenter";
    private final String teachMaterialID;
    private final String materialID;
    private List<Type> typeList;
    private int showIndex = -1;
    private String answerCallBack;
    private String newAnswerCallBack;
    private int lastStudyTime;
    private String paperJson;
    private float totalPaperScore;

    public CourseWareTestBrowsePresenter(Context mContext,
                                         LifecycleOwner lifecycleOwner,
                                         String teachMaterialID,
                                         String materialID,
                                         ICourseWarePracticeView iCourseWarePracticeView) {
        super(mContext, lifecycleOwner, teachMaterialID, materialID, iCourseWarePracticeView);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.iCourseWarePracticeView = iCourseWarePracticeView;
    }

    private void requestInfo() {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getConsolidationExerciseInfoToApp(teachMaterialID, materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(taskDetailBeanMultimediaResponce -> {
                    if (taskDetailBeanMultimediaResponce.getData() != null) {
                        if (taskDetailBeanMultimediaResponce.getData().getPaperJsonContent() != null) {
                            totalPaperScore = 0.0F;
                            typeList = new Gson().fromJson(taskDetailBeanMultimediaResponce.getData().getPaperJsonContent(), new TypeToken<List<Type>>() {
                            }.getType());
                            ExamViewBean examViewBean = new ExamViewBean();
                            examViewBean.setTypeList(typeList);
                            ConstantBean.Companion.setConstantExamBean(examViewBean);
                            for (Type type : typeList) {
                                if (type.getQuesList() == null) continue;
                                for (Ques ques : type.getQuesList()) {
                                    if (ques.getChildList() == null) continue;
                                    for (Child child : ques.getChildList()) {
                                        if (ques.getChildList() == null || child.getItemList() == null)
                                            continue;
                                        if ("20".equals(ques.getGenreID())) {
                                            for (Item item : child.getItemList()) {

                                            }

                                        } else {
                                            if (ques.getTypeNo() == null) continue;
                                            switch (ques.getTypeNo()) {
                                                case "P":
                                                case "S":
                                                case "U":
                                                case "m":
                                                    for (Item item : child.getItemList()) {

                                                    }

                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        for (Item item : child.getItemList()) {
                                            if (item.getStuAnswer() == null) {
                                                item.setStuAnswer("");
                                            }

                                            totalPaperScore += item.getTotalScore();
                                        }
                                    }

                                }
                            }
                        }

                    }
                    return taskDetailBeanMultimediaResponce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWarePager>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWarePager> result) {
                        super.onNext(result);
                        Log.e("aaa", "onNext");
                        if (result.getStatus() == 200) {
                            showIndex = 0;
                            paperJson = result.getData().getPaperJsonContent();
                            iCourseWarePracticeView.loadingSuccess(result.getData(), BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iCourseWarePracticeView.loadingFailure(0);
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
                        iCourseWarePracticeView.loadingFailure(0);
                    }
                });
    }

    @Override
    public void getAnswerInfo() {
        iCourseWarePracticeView.showLoadingPg();
        ModuleAttrsBean moduleAttrsBean = new ModuleAttrsBean(teachMaterialID, materialID,
                sp.getString("sp_ai_mac_id", ""), "",
                sp.getString("sp_course_class_id_in_r02v04_event", ""));
        moduleAttrsBean.setAnswerModule(2);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getConsolidationZcAnswerNew(moduleAttrsBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<CourseWareAnswer>, MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public MultimediaWebApiResponce<CourseWareAnswer> apply(MultimediaWebApiResponce<CourseWareAnswer> result) throws Exception {
                        if (result.getData() != null) {
                            String answerData = result.getData().getNewAnswerData();
                            lastStudyTime = (int) result.getData().getUseTime();
                            if (!TextUtils.isEmpty(answerData)) {
                                showIndex = result.getData().getReturnCode() == 2 ? 0 : 1;
                                Gson gson = new Gson();
                                totalPaperScore = 0.0F;
                                typeList = gson.fromJson(answerData, new TypeToken<List<Type>>() {
                                }.getType());
                                ExamViewBean examBean = new ExamViewBean();
                                examBean.setTypeList(typeList);
                                ConstantBean.Companion.setConstantExamBean(examBean);
                                for (Type type : typeList) {
                                    if (type.getQuesList() == null) continue;
                                    for (Ques ques : type.getQuesList()) {
                                        String genreID = ques.getGenreID();
                                        if (ques.getChildList() == null) continue;
                                        for (Child child : ques.getChildList()) {
                                            if ("20".equals(ques.getGenreID())) {
                                                if (child.getItemList() == null)
                                                    continue;
                                                for (Item item : child.getItemList()) {

                                                }
                                            } else {
                                                if (ques.getTypeNo() == null ||
                                                        child.getItemList() == null)
                                                    continue;
                                                switch (ques.getTypeNo()) {
                                                    case "P":
                                                    case "S":
                                                    case "U":
                                                    case "m":
                                                        for (Item item : child.getItemList()) {

                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            for (Item item : child.getItemList()) {
                                                totalPaperScore += item.getTotalScore();
                                                if (item.getStuAnswer() == null) {
                                                    item.setStuAnswer("");
                                                } else {
                                                    if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                                        item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));

                                                    }
                                                }
                                                float totalSource = item.getTotalScore();
                                                float evalSource = item.getEvalScore();
                                                int state = item.getState();
                                                String imagePath = item.getImagePath();
                                                if (!TextUtils.isEmpty(imagePath)) {
                                                    String[] split = imagePath.split("\\|");
                                                    List<String> strings = new ArrayList<>();
                                                    Collections.addAll(strings, split);
                                                    item.setImagePathList(strings);
                                                }
                                                if (state == 0) {
                                                    item.setEvalScore(-1);
                                                    continue;
                                                }

                                                if (totalSource > 0) {
                                                    item.setScoreRate(evalSource / totalSource);
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                        return result;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> result) {
                        super.onNext(result);
                        Log.e("aaa", "onNext");

                        if (typeList == null) {
                            requestInfo();
                        } else {
                            iCourseWarePracticeView.loadingSuccess(null, BasePresenter.LoadStatus.REFRESH);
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


    @Override
    public void uploadImages(List<String> path, ImageEventBean imageEventBean) {
        if (path == null || path.size() == 0) return;
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            File file = new File(path.get(i));
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + i, true,
                    null);
            parts.add(part);
        }
        if (parts.size() == 0) return;
        String macId = sp.getString("sp_ai_mac_id", "");
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).uploadImage(parts, macId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> responce) {
                        super.onNext(responce);
                        Log.e("aaaaaa", "onNext");
                        List<String> strings = new ArrayList<>();
                        if (responce.getStatus() == 200) {
                            if (responce.getData() != null) {
                                for (String url : responce.getData()) {
                                    String multimediaUrl = sp.getString("sp_multimedia_task_media_address", "");
                                    if (!TextUtils.isEmpty(url)) {
                                        if (!(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                                            if (multimediaUrl.endsWith("/")) {
                                                multimediaUrl = multimediaUrl.substring(0, multimediaUrl.length() - 1);
                                            }
                                            if (url.startsWith("/")) {
                                                url = url.substring(1);
                                            }

                                            strings.add(multimediaUrl + "/" + url);
                                        } else {
                                            strings.add(url);
                                        }
                                    }

                                }
                            }
                        }
                        uploadCallBack(true, strings, imageEventBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEventBean);

                    }
                });

    }

    private void uploadCallBack(boolean isSuccess, List<String> strings, ImageEventBean imageEventBean) {
        ImageCallBackEventBean bean = new ImageCallBackEventBean();
        bean.setImgList(strings);
        bean.setChildIndex(imageEventBean.getChildIndex());
        bean.setTypeIndex(imageEventBean.getTypeIndex());
        bean.setQueseIndex(imageEventBean.getQueseIndex());
        bean.setSuccess(isSuccess && strings != null && strings.size() > 0);
        EventBus.getDefault().post(bean);
    }

    @Override
    public void uploadAudio(AudioUpLoadEventBean path) {
        String localPath = path.getAudioLocalPath();
        if (TextUtils.isEmpty(localPath)) return;
        File file = new File(localPath);
        String macId = sp.getString("sp_ai_mac_id", "");
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).uploadAudioFile(part, macId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> responce) {
                        super.onNext(responce);
                        Log.e("aaaaaa", "onNext");
                        String url = "";
                        if (responce.getStatus() == 200) {
                            if (responce.getData() != null) {
                                for (String audioUrl : responce.getData()) {
                                    String multimediaUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;
                                    if (!TextUtils.isEmpty(audioUrl)) {
                                        if (!(audioUrl.toLowerCase().startsWith("http://") || audioUrl.toLowerCase().startsWith("https://"))) {
                                            if (multimediaUrl.endsWith("/")) {
                                                multimediaUrl = multimediaUrl.substring(0, multimediaUrl.length() - 1);
                                            }
                                            if (audioUrl.startsWith("/")) {
                                                audioUrl = audioUrl.substring(1);
                                            }

                                            url = multimediaUrl + "/" + audioUrl;
                                        } else {
                                            url = audioUrl;
                                        }
                                    }

                                }
                            }
                        }
                        uploadCallBack(true, url, path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, path);

                    }
                });
    }

    private void uploadCallBack(boolean isSuccess, String audioUrl, AudioUpLoadEventBean bean) {
        AudioUpLoadCallBackEventBean callBackEventBean = new AudioUpLoadCallBackEventBean();
        callBackEventBean.setAudioPath(audioUrl);
        callBackEventBean.setChildIndex(bean.getChildIndex());
        callBackEventBean.setTypeIndex(bean.getTypeIndex());
        callBackEventBean.setQueseIndex(bean.getQueseIndex());
        callBackEventBean.setSuccess(isSuccess && !TextUtils.isEmpty(audioUrl));
        EventBus.getDefault().post(callBackEventBean);
    }

    @Override
    public void submitPractice(Context mContext, SubmitEventBean submitEventBean, int useTime) {
        buildSubmitTrainData(mContext, useTime);

    }

    @Override
    public void buildSavePracticeData(int useTIme) {
        if (showIndex != 0) return;
        Observable.create((ObservableEmitter<CourseWareTaskSaveBean> emitter) -> {
            String prefix = sp.getString("sp_multimedia_task_media_address", "");
            List<AnswerInfoBean> answerInfoBeanList = new ArrayList<>();
            for (Type type : typeList) {
                if (type.getQuesList() == null) continue;
                for (Ques ques : type.getQuesList()) {
                    String genreID = ques.getGenreID();
                    if (ques.getChildList() == null) continue;
                    for (Child child : ques.getChildList()) {
                        if (child.getItemList() == null) continue;

                        for (Item item : child.getItemList()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            AnswerInfoBean answerInfoBean;
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            List<String> imagePathList = item.getImagePathList();
                            answerInfoBean = new AnswerInfoBean();
                            answerInfoBean.setAnswerMethod("Text");
                            answerInfoBean.setText("");
                            answerInfoBean.setScore("");
                            switch (writtingAnswerType) {
                                case 1:
                                    if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                        stringBuilder.append(audioPath.replace(prefix, ""));
                                        stringBuilder.append("\u0002");
                                        stringBuilder.append(0);
                                        stringBuilder.append("\u0001");
                                        answerInfoBean.setAnswerMethod("Recoding");
                                        List<String> strings = new ArrayList<>();
                                        strings.add(audioPath.replace(prefix, ""));
                                        answerInfoBean.setAudioUrl(strings);
                                    }
                                    if (stuAnswer != null) {
                                        answerInfoBean.setText(stuAnswer);
                                        stringBuilder.append(stuAnswer);
                                    } else {
                                        stringBuilder.append("");
                                    }
                                    break;
                                case 2:
                                    if (item.getImgRecognitionTxt() != null) {
                                        stringBuilder.append(item.getImgRecognitionTxt());
                                    }

                                    stringBuilder.append("\u2121\u2116\u2121");
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        List<String> strings = new ArrayList<>();
                                        for (int j = 0; j < imagePathList.size(); j++) {
                                            stringBuilder.append(imagePathList.get(j).replace(prefix, ""));
                                            if (j < imagePathList.size() - 1) {
                                                stringBuilder.append("|");
                                            }
                                            strings.add(imagePathList.get(j).replace(prefix, ""));
                                        }
                                        answerInfoBean.setAnswerMethod("Img");
                                        answerInfoBean.setImgUrl(strings);
                                    }

                                    break;
                                default:
                                    if (stuAnswer != null) {
                                        stringBuilder.append(stuAnswer);
                                        answerInfoBean.setText(stuAnswer);
                                    } else {
                                        stringBuilder.append("");
                                    }

                                    break;
                            }


                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    stringBuilder.setLength(0);
                                    for (int j = 0; j < itemAskList.size(); j++) {
                                        String itemAnswer = itemAskList.get(j).getStuAnswer();
                                        if (TextUtils.isEmpty(itemAnswer)) {
                                            itemAnswer = "";
                                        }
                                        stringBuilder.append(itemAnswer);
                                        if (j != itemAskList.size() - 1) {
                                            stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    item.setStuAnswer(stringBuilder.toString());
                                }
                            }

                            // single-choice answers are sent as their 1-based option index
                            if (TextUtils.equals("" + child.getChildAnswerType(), "1") &&
                                    !TextUtils.isEmpty(stuAnswer)) {
                                answerInfoBean.setText("" + (stuAnswer.charAt(0) - 64));
                            }
                            answerInfoBeanList.add(answerInfoBean);
                        }
                    }


                }
            }

            Gson gson = new Gson();
            String macId = sp.getString("sp_ai_mac_id", "");
            CourseWareTaskSaveBean bean = new CourseWareTaskSaveBean();
            bean.setUseTime(useTIme);
            bean.setTechLibraryId(teachMaterialID);
            bean.setMaterialId(materialID);
            bean.setUserName("");
            bean.setUserId(macId);
            bean.setAnswerModule(2);
            String jsonExercisAnswer = gson.toJson(answerInfoBeanList);
            bean.setExercisAnswer(jsonExercisAnswer);
            tijiao = new Gson().toJson(bean);
            emitter.onNext(bean);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::save, throwable -> Log.e(TAG, "buildSavePracticeData", throwable));
    }

    private String tijiao;

    private void save(CourseWareTaskSaveBean bean) {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .updateOrInsertCourseAnswerDataZCData(bean)
                .compose(NetworkTransformer.commonSchedulers()).subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareTaskSaveBean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<CourseWareTaskSaveBean> result) {
                super.onNext(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    @Override
    public void buildSubmitTrainData(Context mContext, int useTime) {
        if (typeList == null) return;
        androidx.appcompat.app.AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(mContext, R.string.ev_submiting, false);
        Observable.create((ObservableEmitter<CourseWareTaskSubmitBean> emitter) -> {
            String prefix = sp.getString("sp_multimedia_task_media_address", "");
            List<Object> objectAnswers = new ArrayList<>();
            List<String> answerTypes = new ArrayList<>();
            List<AnswerInfoBean> answerInfoBeanList = new ArrayList<>();
            for (Type type : typeList) {
                if (type.getQuesList() == null) continue;
                for (Ques ques : type.getQuesList()) {
                    String genreID = ques.getGenreID();
                    if (ques.getChildList() == null) continue;
                    for (Child child : ques.getChildList()) {
                        if (child.getItemList() == null) continue;
                        for (Item item : child.getItemList()) {
                            objectAnswers.add(item.getItemAnswer());
                            answerTypes.add(child.getChildAnswerType() + "");
                            StringBuilder stringBuilder = new StringBuilder();
                            AnswerInfoBean answerInfoBean;
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            List<String> imagePathList = item.getImagePathList();
                            answerInfoBean = new AnswerInfoBean();
                            answerInfoBean.setAnswerMethod("Text");
                            answerInfoBean.setText("");
                            answerInfoBean.setScore("");
                            switch (writtingAnswerType) {
                                case 1:
                                    if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                        stringBuilder.append(audioPath.replace(prefix, ""));
                                        stringBuilder.append("\u0002");
                                        stringBuilder.append(0);
                                        stringBuilder.append("\u0001");
                                        answerInfoBean.setAnswerMethod("Recoding");
                                        List<String> strings = new ArrayList<>();
                                        strings.add(audioPath.replace(prefix, ""));
                                        answerInfoBean.setAudioUrl(strings);
                                        List<String> audioText = new ArrayList<>();
                                        if (stuAnswer != null) {
                                            audioText.add(stuAnswer);
                                        }
                                        answerInfoBean.setAudioText(audioText);
                                    }
                                    if (stuAnswer != null) {
                                        answerInfoBean.setText(stuAnswer);
                                        stringBuilder.append(stuAnswer);
                                    } else {
                                        stringBuilder.append("");
                                    }
                                    break;
                                case 2:
                                    if (item.getImgRecognitionTxt() != null) {
                                        stringBuilder.append(item.getImgRecognitionTxt());
                                    }
                                    stringBuilder.append("\u2121\u2116\u2121");
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        List<String> strings = new ArrayList<>();
                                        for (int j = 0; j < imagePathList.size(); j++) {
                                            stringBuilder.append(imagePathList.get(j).replace(prefix, ""));
                                            if (j < imagePathList.size() - 1) {
                                                stringBuilder.append("|");
                                            }
                                            strings.add(imagePathList.get(j).replace(prefix, ""));
                                        }
                                        answerInfoBean.setAnswerMethod("Img");
                                        answerInfoBean.setImgUrl(strings);
                                    }
                                    break;
                                default:
                                    if (stuAnswer != null) {
                                        stringBuilder.append(stuAnswer);
                                        answerInfoBean.setText(stuAnswer);
                                    } else {
                                        stringBuilder.append("");
                                    }

                                    break;
                            }


                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    stringBuilder.setLength(0);
                                    for (int j = 0; j < itemAskList.size(); j++) {
                                        String itemAnswer = itemAskList.get(j).getStuAnswer();
                                        if (TextUtils.isEmpty(itemAnswer)) {
                                            itemAnswer = "";
                                        }
                                        stringBuilder.append(itemAnswer);
                                        if (j != itemAskList.size() - 1) {
                                            stringBuilder.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    item.setStuAnswer(stringBuilder.toString());
                                }
                            }

                            // single-choice answers are sent as their 1-based option index
                            if (TextUtils.equals("" + child.getChildAnswerType(), "1") &&
                                    !TextUtils.isEmpty(stuAnswer)) {
                                answerInfoBean.setText("" + (stuAnswer.charAt(0) - 64));
                            }
                            answerInfoBeanList.add(answerInfoBean);
                        }
                    }


                }
            }

            Gson gson = new Gson();
            String macId = sp.getString("sp_ai_mac_id", "");
            String subject = sp.getString("subjectId", "");
            CourseWareTaskSubmitBean bean = new CourseWareTaskSubmitBean();
            bean.setUseTime(useTime);
            bean.setTeachMaterialID(teachMaterialID);
            bean.setMaterialID(materialID);
            bean.setUsername("");
            bean.setUserId(macId);
            bean.setAnswerModule(2);
            String jsonRightanswer = gson.toJson(objectAnswers);
            String jsonAnswerType = gson.toJson(answerTypes);
            String jsonExercisAnswer = gson.toJson(answerInfoBeanList);
            bean.setAnswerTypeJson(jsonAnswerType);
            bean.setPaperAnswer(jsonExercisAnswer);
            bean.setRightanswerJson(jsonRightanswer);
            bean.setClassID(sp.getString("sp_course_class_id_in_r02v04_event", ""));
            bean.setTerm("");
            bean.setSubjectID(subject);
            tijiao = new Gson().toJson(bean);
            emitter.onNext(bean);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<CourseWareTaskSubmitBean>() {
                    @Override
                    public void accept(CourseWareTaskSubmitBean bean) {

                        submitAnswerDate(bean, loadDialog);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadDialog.dismiss();
                        iCourseWarePracticeView.submitTestSuccess(false);
                    }
                });
    }

    private void submitAnswerDate(CourseWareTaskSubmitBean bean, androidx.appcompat.app.AlertDialog loadDialog) {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .submitAndGetAnswerNew(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<CourseWareAnswer>, MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public MultimediaWebApiResponce<CourseWareAnswer> apply(MultimediaWebApiResponce<CourseWareAnswer> result) throws Exception {
                        if (result.getData() != null) {
                            String answerData = result.getData().getAnswerData();
                            newAnswerCallBack = result.getData().getNewAnswerData();
                            answerCallBack = answerData;
                            int isResubmit = result.getData().getReturnCode() == 2 ? 1 : 0;
                            if (!TextUtils.isEmpty(answerData)) {
                                List<PracticeAnswerBean> practiceAnswerBeans = new Gson().fromJson(answerData, new TypeToken<List<PracticeAnswerBean>>() {
                                }.getType());
                                int indexAnswer = 0;
                                for (Type type : typeList) {
                                    if (type.getQuesList() == null) continue;
                                    for (Ques ques : type.getQuesList()) {
                                        if (ques.getChildList() == null) continue;
                                        for (Child child : ques.getChildList()) {
                                            if (child.getItemList() == null) continue;
                                            for (Item item : child.getItemList()) {
                                                switch (item.getWrittingAnswerType()) {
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
                                                    default:
                                                        break;
                                                }
                                                if (indexAnswer < practiceAnswerBeans.size()) {
                                                    PracticeAnswerBean practiceAnswerBean = practiceAnswerBeans.get(indexAnswer);
                                                    String score = practiceAnswerBean.getScore();
                                                    try {
                                                        float f = Float.parseFloat(score);
                                                        item.setEvalScore(f);
                                                        float totalSource = item.getTotalScore();
                                                        if (totalSource > 0) {
                                                            item.setScoreRate(f / totalSource);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    indexAnswer++;
                                                    if (isResubmit != 0) {
                                                        String usersAnswer = practiceAnswerBean.getStuans();
                                                        item.setStuAnswer("");
                                                        item.setImagePathList(new ArrayList<>());
                                                        item.setAudioPath("");
                                                        item.setAudioLocalPath("");
                                                        String multimediaUrl = sp.getString("sp_multimedia_task_media_address", "");
                                                        if (multimediaUrl.endsWith("/")) {
                                                            multimediaUrl = multimediaUrl.substring(0, multimediaUrl.length() - 1);
                                                        }
                                                        if (!TextUtils.isEmpty(usersAnswer)) {
                                                            if (usersAnswer.contains("\u2121\u2116\u2121")) {
                                                                String[] split = usersAnswer.split("\u2121\u2116\u2121");
                                                                if (split.length == 2) {
                                                                    String url = split[1];
                                                                    if (!TextUtils.isEmpty(url)) {
                                                                        String[] split1 = url.split("\\|");
                                                                        List<String> imagePath = new ArrayList<>();
                                                                        for (String s : split1) {
                                                                            if (s.startsWith("/")) {
                                                                                imagePath.add(multimediaUrl + s);
                                                                            } else {
                                                                                imagePath.add(multimediaUrl + "/" + s);
                                                                            }
                                                                        }
                                                                        item.setImagePathList(imagePath);
                                                                        item.setWrittingAnswerType(2);
                                                                    }
                                                                }
                                                            } else if (usersAnswer.contains("\u0002")) {
                                                                String[] split = usersAnswer.split("\u0002");
                                                                String audioUrl = split[0];
                                                                if (!TextUtils.isEmpty(audioUrl)) {
                                                                    if (audioUrl.startsWith("/")) {
                                                                        item.setAudioPath(multimediaUrl + audioUrl);
                                                                    } else {
                                                                        item.setAudioPath(multimediaUrl + "/" + audioUrl);
                                                                    }
                                                                }

                                                                String[] split1 = split[1].split("\u0001");

                                                                if (split1.length == 2) {
                                                                    item.setStuAnswer(split1[1]);
                                                                }
                                                            } else {
                                                                item.setStuAnswer(usersAnswer);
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
                        return result;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> result) {
                        super.onNext(result);
                        Log.e("aaa", "onNext");
                        if (result.getData() != null) {
                            showIndex = result.getData().getIsShow();
                            switch (result.getData().getReturnCode()) {
                                case 1:
                                    if (!TeachMaterialManager.isForbidAddStudyTime) {
                                        addViewsNum();
                                        TeachMaterialManager.isForbidAddStudyTime = true;
                                    }
                                    iCourseWarePracticeView.submitTestSuccess(true);
                                    break;
                                case 2:
                                    showReSubmitDialog();
                                    break;
                                default:
                                    iCourseWarePracticeView.submitTestSuccess(false);
                                    break;
                            }
                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        loadDialog.dismiss();
                        DialogManager.getInstance().showToast(mContext, 0, "提交失败");

                    }
                });
    }

    private void showReSubmitDialog() {
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert),
                "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        iCourseWarePracticeView.submitTestSuccess(true);
                    }
                });
    }

    @Override
    public int getShowIndex() {
        return showIndex;
    }

    @Override
    public int getLastStudyTime() {
        return lastStudyTime;
    }

    @Override
    public void putStudyTimeAdd(String key, long newTime) {
        Long oldTime = studyTimeMap.get(key);
        if (oldTime != null) {
            studyTimeMap.put(key, oldTime + newTime);
        } else {
            studyTimeMap.put(key, newTime);
        }
    }

    @Override
    public List<Type> getTypeList() {
        return typeList;
    }

    @Override
    public String getTolalPaperStr() {
        String tolalPaperStr = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
        return tolalPaperStr;
    }

    private void addViewsNum() {
        Log.e("addTime", "学习次数+1");
        TeachBookIdBean teachBookIdBean = new TeachBookIdBean();
        teachBookIdBean.setTeachBookId(teachMaterialID);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).addViews(teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> result) {
                        super.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

}
