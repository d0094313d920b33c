package com.zenreren.mutimedia.ui.browse.exercises;

import android.content.Context;
import android.media.MediaPlayer;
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
import com.zenreren.mutimedia.model.CourseWareTestSubmitResult;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.PracticeAnswerBean;
import com.zenreren.mutimedia.model.requestBean.TaskInfoBean;
import com.zenreren.mutimedia.model.requestBean.TeachBookIdBean;
import com.zenreren.mutimedia.model.requestBean.UploadSaveTestBean;
import com.zenreren.mutimedia.model.requestBean.UploadSubmitTestBean;
import com.zenreren.mutimedia.view.fragment.practice.ICourseWarePracticeView;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class CourseWarePracticeBrowsePresenter extends BasePresenter {
    private List<Type> typeList;
    private String materialID, paperJson, paperName, teachMaterialID;
    private int lastStudyTime;

    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";

    /**
     * 构造方法
     */
    public CourseWarePracticeBrowsePresenter(Context context, LifecycleOwner lifecycleOwner, String teachMaterialID, String materialID, ICourseWarePracticeView iCourseWarePracticeView) {
        super(context, lifecycleOwner);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.iCourseWarePracticeView = iCourseWarePracticeView;
    }

    private ICourseWarePracticeView iCourseWarePracticeView;


    /**
     * 获取习题详情
     */
    public void requestInfo() {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getMaterialExerciseNew(teachMaterialID, materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(praiseWebApiPagerResponce -> {
                    if (praiseWebApiPagerResponce.getData() != null && praiseWebApiPagerResponce.getData().getPaperJsonContent() != null) {
                        Gson gson = new Gson();
                        totalPaperScore = 0.0F;
                        paperName = praiseWebApiPagerResponce.getData().getPaperName();
                        typeList = gson.fromJson(praiseWebApiPagerResponce.getData().getPaperJsonContent(), new TypeToken<List<Type>>() {
                        }.getType());

                        ExamViewBean ex = new ExamViewBean();
                        ex.setTypeList(typeList);
                        ConstantBean.Companion.setConstantExamBean(ex);

                        for (Type type : typeList) {
                            for (Ques ques : type.getQuesList()) {
                                for (Child child : ques.getChildList()) {
                                    if ("20".equals(ques.getGenreID())) {
                                    } else {
                                        switch (ques.getTypeNo()) {
                                            case "U":
                                            case "S":
                                                break;
                                            case "P":
                                                break;
                                            case "m":
                                                break;
                                        }
                                    }

                                    for (Item item : child.getItemList()) {
                                        //总分
                                        totalPaperScore += item.getTotalScore();
                                        if (item.getStuAnswer() == null) {
                                            item.setStuAnswer("");
                                        }
                                        if (item.getWrittingAnswerType() == 0) {
                                            item.setWrittingAnswerType(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return praiseWebApiPagerResponce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWarePager>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWarePager> praiseWebApiResponce) {
                        super.onNext(praiseWebApiResponce);
                        Log.e("aaa", "onNext");
                        if (praiseWebApiResponce.getStatus() == 200) {
                            showIndex = 0;
                            paperJson = praiseWebApiResponce.getData().getPaperJsonContent();
                            iCourseWarePracticeView.loadingSuccess(praiseWebApiResponce.getData(), LoadStatus.REFRESH);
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

    /**
     * 获取习题答案详情
     */
    public void getAnswerInfo() {
        iCourseWarePracticeView.showLoadingPg();
        String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");

        TaskInfoBean taskInfoBean = new TaskInfoBean("", teachMaterialID, materialID, sp.getString("sp_ai_mac_id", ""), classId, null);


        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getAnswerOrZcAnswerNew(taskInfoBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(videoTestAnswerWebApiPagerResponce -> {
                    if (videoTestAnswerWebApiPagerResponce.getData() != null) {
                        String answerData = videoTestAnswerWebApiPagerResponce.getData().getNewAnswerData();
                        lastStudyTime = (int) videoTestAnswerWebApiPagerResponce.getData().getUseTime();
                        if (!TextUtils.isEmpty(answerData)) {
                            showIndex = videoTestAnswerWebApiPagerResponce.getData().getReturnCode() == 2 ? 0 : 1;
                            totalPaperScore = 0.0F;
                            typeList = new Gson().fromJson(answerData, new TypeToken<List<Type>>() {
                            }.getType());

                            ExamViewBean ex = new ExamViewBean();
                            ex.setTypeList(typeList);
                            ConstantBean.Companion.setConstantExamBean(ex);

                            for (Type type : typeList) {
                                for (Ques ques : type.getQuesList()) {
                                    String genreID = ques.getGenreID();
                                    for (Child child : ques.getChildList()) {
                                        if ("20".equals(ques.getGenreID())) {
                                        } else {
                                            switch (ques.getTypeNo()) {
                                                case "U":
                                                case "S":
                                                    break;
                                                case "P":
                                                    break;
                                                case "m":
                                                    break;
                                            }
                                        }
                                        for (Item item : child.getItemList()) {
                                            //总分
                                            totalPaperScore += item.getTotalScore();
                                            if (item.getStuAnswer() == null) {
                                                item.setStuAnswer("");
                                            } else {
                                                if (genreID != null) {
                                                    if (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41")) {
                                                        Log.e("tanslateAnswer", "" + item.getStuAnswer());
                                                        if (showIndex == 1) {
                                                            item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                        } else {
                                                            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                                //解析答案
                                                                String[] split = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                                                List<ItemAsk> itemAskList = item.getItemAskList();
                                                                if (itemAskList == null || itemAskList.size() == 0) {
                                                                    continue;
                                                                }
                                                                for (int i = 0; i < itemAskList.size(); i++) {
                                                                    ItemAsk itemAsk = itemAskList.get(i);
                                                                    if (i < split.length) {
                                                                        itemAsk.setStuAnswer(split[i]);
                                                                    }
                                                                }
                                                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                            //计算正确率
                                            float total = item.getTotalScore();
                                            float eval = item.getEvalScore();
                                            int state = item.getState();
                                            //对于图片和音频
                                            String imagePath = item.getImagePath();
                                            if (!TextUtils.isEmpty(imagePath)) {
                                                String[] strings = imagePath.split("\\|");
                                                List<String> stringList = new ArrayList<>();
                                                Collections.addAll(stringList, strings);
                                                item.setImagePathList(stringList);
                                                if (item.getStuAnswer() != null) {
                                                    item.setImgRecognitionTxt(item.getStuAnswer());
                                                }
                                            }
                                            if (state == 0) {
                                                item.setEvalScore(-1);
                                            } else {
                                                if (total > 0) {
                                                    float rate = eval / total;
                                                    item.setScoreRate(rate);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return videoTestAnswerWebApiPagerResponce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> praiseWebApiPagerResponce) {
                        super.onNext(praiseWebApiPagerResponce);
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
     * 上传多张图片
     */
    public void uploadImages(List<String> path, ImageEventBean imageEvent) {
        if (path == null || path.size() == 0) {
            return;
        }
        List<MultipartBody.Part> resources = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            File file = new File(path.get(i));
            resources.add(UpLoadPart.getInstance().getPart(file, "file" + i, true, null));
        }
        if (resources.size() == 0) {
            return;
        }

        String macId = sp.getString("sp_ai_mac_id", "");
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).uploadImage(resources, macId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext");
                        List<String> strings = new ArrayList<>();
                        if (listMultimediaWebApiResponce.getStatus() == 200 && listMultimediaWebApiResponce.getData() != null) {
                            for (String retData : listMultimediaWebApiResponce.getData()) {
                                String mediaAddress = sp.getString("sp_multimedia_task_media_address", "");
                                if (TextUtils.isEmpty(retData)) continue;

                                if (retData.toLowerCase().startsWith("http://") || retData.toLowerCase().startsWith("https://")) {
                                    strings.add(retData);
                                } else {
                                    if (mediaAddress.endsWith("/")) {
                                        mediaAddress = mediaAddress.substring(0, mediaAddress.length() - 1);
                                    }
                                    if (retData.startsWith("/")) {
                                        retData = retData.substring(1);
                                    }
                                    strings.add(mediaAddress + "/" + retData);
                                }
                            }
                        }
                        uploadCallBack(true, strings, imageEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    private int showIndex = -1;

    private void uploadCallBack(boolean success, List<String> imgList, ImageEventBean imageEvent) {
        ImageCallBackEventBean imageCallBackEventBean = new ImageCallBackEventBean();
        imageCallBackEventBean.setImgList(imgList);
        imageCallBackEventBean.setChildIndex(imageEvent.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEvent.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEvent.getQueseIndex());
        imageCallBackEventBean.setSuccess(success && imgList != null && imgList.size() > 0);
        EventBus.getDefault().post(imageCallBackEventBean);
    }

    /**
     * 上传音频
     */
    public void uploadAudio(AudioUpLoadEventBean imageEvent) {
        String audioLocalPath = imageEvent.getAudioLocalPath();
        if (TextUtils.isEmpty(audioLocalPath)) {
            return;
        }
        File file = new File(audioLocalPath);
        String macId = sp.getString("sp_ai_mac_id", "");
        MultipartBody.Part resources = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).uploadAudioFile(resources, macId)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<List<String>>, MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public MultimediaWebApiResponce<List<String>> apply(MultimediaWebApiResponce<List<String>> listPraiseWebApiResponce) throws Exception {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(imageEvent.getAudioLocalPath());
                            mediaPlayer.prepare();
                            int duration = mediaPlayer.getDuration();
                            imageEvent.setAudioDuration(duration / 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            mediaPlayer.release();
                        }
                        return listPraiseWebApiResponce;
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext");
                        String strings = "";
                        if (listMultimediaWebApiResponce.getStatus() == 200 && listMultimediaWebApiResponce.getData() != null) {
                            for (String retData : listMultimediaWebApiResponce.getData()) {
                                String mediaAddress = sp.getString("sp_multimedia_task_media_address", "");
                                if (TextUtils.isEmpty(retData)) continue;

                                if (retData.toLowerCase().startsWith("http://") || retData.toLowerCase().startsWith("https://")) {
                                    strings = retData;
                                } else {
                                    if (mediaAddress.endsWith("/")) {
                                        mediaAddress = mediaAddress.substring(0, mediaAddress.length() - 1);
                                    }
                                    if (retData.startsWith("/")) {
                                        retData = retData.substring(1);
                                    }
                                    strings = mediaAddress + "/" + retData;
                                }
                            }
                        }
                        uploadCallBack(true, strings, imageEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, imageEvent);
                    }
                });
    }

    private void uploadCallBack(boolean success, String url, AudioUpLoadEventBean imageEvent) {
        AudioUpLoadCallBackEventBean imageCallBackEventBean = new AudioUpLoadCallBackEventBean();
        imageCallBackEventBean.setAudioPath(url);
        imageCallBackEventBean.setChildIndex(imageEvent.getChildIndex());
        imageCallBackEventBean.setTypeIndex(imageEvent.getTypeIndex());
        imageCallBackEventBean.setQueseIndex(imageEvent.getQueseIndex());
        imageCallBackEventBean.setSuccess(success && !TextUtils.isEmpty(url));
        imageCallBackEventBean.setAudioDuration(imageEvent.getAudioDuration());
        Log.e("音频时长", "" + imageEvent.getAudioDuration());
        EventBus.getDefault().post(imageCallBackEventBean);
    }

    public void submitPractice(Context context, SubmitEventBean eventBean, int studyTime) {
        buildSubmitTrainData(context, studyTime);
    }

    //==================================================================================================
    private String tijiao;

    public void buildSavePracticeData(int studyTime) {
        if (showIndex != 0) {
            return;
        }
        Observable.create((ObservableOnSubscribe<UploadSaveTestBean>) emitter -> {
            String mediaAddress = sp.getString("sp_multimedia_task_media_address", "");
            List<String> data = new ArrayList<>();
            for (Type type : typeList) {
                if (type.getQuesList() == null) continue;
                List<Ques> quesList = type.getQuesList();
                for (Ques ques : quesList) {
                    String genreID = ques.getGenreID();
                    List<Child> childList = ques.getChildList();
                    for (Child child : childList) {
                        List<Item> itemList = child.getItemList();
                        for (Item item : itemList) {
                            StringBuilder builder = new StringBuilder();
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String tempuu = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            Long audioDuration = item.getAudioDuration();
                            List<String> stringList = item.getImagePathList();

                            if (genreID != null) {
                                if (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41")) {
                                    List<ItemAsk> itemAskList = item.getItemAskList();
                                    if (itemAskList != null && itemAskList.size() > 0) {
                                        StringBuilder choiceBuilder = new StringBuilder();
                                        for (int i = 0; i < itemAskList.size(); i++) {
                                            ItemAsk itemAsk = itemAskList.get(i);
                                            String stuAnswer = itemAsk.getStuAnswer();
                                            if (TextUtils.isEmpty(stuAnswer)) {
                                                stuAnswer = "";
                                            }
                                            choiceBuilder.append(stuAnswer);
                                            //最后一位不需要拼接追加字符
                                            if (i != itemAskList.size() - 1) {
                                                choiceBuilder.append(TRANSLATE_APPEND_CHAR);
                                            }
                                        }
                                        item.setStuAnswer(choiceBuilder.toString());
                                        tempuu = item.getStuAnswer();
                                    }
                                }
                            }
                            //1.音频 2.手写
                            if (writtingAnswerType == 1) {
                                if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                    builder.append(audioPath.replace(mediaAddress, ""));
                                    builder.append("\u0002");
                                    builder.append(audioDuration);
                                    builder.append("\u0001");
                                }
                                if (tempuu != null) {
                                    builder.append(tempuu);
                                } else {
                                    builder.append("");
                                }
                            } else if (writtingAnswerType == 2) {
                                //手写
                                if (item.getImgRecognitionTxt() != null) {
                                    builder.append(item.getImgRecognitionTxt());
                                }
                                //拼接手写和图片链接
                                builder.append("\u2121\u2116\u2121");
                                if (stringList != null && stringList.size() > 0) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        String img = stringList.get(i);
                                        builder.append(img.replace(mediaAddress, ""));
                                        if (i < stringList.size() - 1) {
                                            builder.append("|");
                                        }
                                    }
                                }
                            } else {
                                if (tempuu != null) {
                                    builder.append(tempuu);
                                } else {
                                    builder.append("");
                                }
                            }


                            if (TextUtils.equals(child.getChildAnswerType() + "", "1") && !TextUtils.isEmpty(tempuu)) {
                                data.add((tempuu.charAt(0) - 64) + "");
                            } else {
                                data.add(builder.toString());
                            }
                        }
                    }
                }
            }
            Gson gson = new Gson();
            String macId = sp.getString("sp_ai_mac_id", "");
            UploadSaveTestBean bean = new UploadSaveTestBean();
            bean.setUseTime(studyTime);
            bean.setTechLibraryId(teachMaterialID);
            bean.setMaterialId(materialID);
            bean.setUserName(null);
            bean.setUserId(macId);
            bean.setExercisAnswer(gson.toJson(data));
            tijiao = new Gson().toJson(bean);
            emitter.onNext(bean);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::save, throwable -> Log.e("buildSavePracticeData", "save data not built", throwable));
    }

    private void save(UploadSaveTestBean uploadSaveTestBean) {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .answerZCData(uploadSaveTestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<UploadSaveTestBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<UploadSaveTestBean> uploadSaveTestBeanMultimediaWebApiResponce) {
                        super.onNext(uploadSaveTestBeanMultimediaWebApiResponce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 构建提交信息
     */
    public void buildSubmitTrainData(Context context, int studyTime) {
        if (typeList == null) {
            return;
        }
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(context, R.string.ev_submiting, false);
        Observable.create((ObservableOnSubscribe<UploadSubmitTestBean>) emitter -> {
            String mediaAddress = sp.getString("sp_multimedia_task_media_address", "");
            List<String> rightAnswer = new ArrayList<>();
            List<String> chidrenType = new ArrayList<>();
            List<String> data = new ArrayList<>();
            for (Type type : typeList) {
                List<Ques> quesList = type.getQuesList();
                for (Ques ques : quesList) {
                    String genreID = ques.getGenreID();

                    List<Child> childList = ques.getChildList();
                    for (Child child : childList) {

                        List<Item> itemList = child.getItemList();

                        for (Item item : itemList) {
                            String itemAnswer = item.getItemAnswer();
                            rightAnswer.add(itemAnswer);
                            chidrenType.add(child.getChildAnswerType() + "");
                            StringBuilder builder = new StringBuilder();
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String tempuu = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            Long audioDuration = item.getAudioDuration();
                            List<String> stringList = item.getImagePathList();
                            if (writtingAnswerType == 1) {
                                if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                    builder.append(audioPath.replace(mediaAddress, ""));
                                    builder.append("\u0002");
                                    builder.append(audioDuration);
                                    builder.append("\u0001");
                                }
                                if (tempuu != null) {
                                    builder.append(tempuu);
                                } else {
                                    builder.append("");
                                }
                            } else if (writtingAnswerType == 2) {
                                if (item.getImgRecognitionTxt() != null) {
                                    builder.append(item.getImgRecognitionTxt());
                                }
                                //拼接手写和图片链接
                                builder.append("\u2121\u2116\u2121");
                                if (stringList != null && stringList.size() > 0) {
                                    for (int i = 0; i < stringList.size(); i++) {
                                        String img = stringList.get(i);
                                        builder.append(img.replace(mediaAddress, ""));
                                        if (i < stringList.size() - 1) {
                                            builder.append("|");
                                        }
                                    }
                                }
                            } else {
                                if (tempuu != null) {
                                    builder.append(tempuu);
                                } else {
                                    builder.append("");
                                }
                            }
                            if (genreID != null) {
                                if (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41")) {
                                    List<ItemAsk> itemAskList = item.getItemAskList();
                                    if (itemAskList != null && itemAskList.size() > 0) {
                                        StringBuilder choiceBuilder = new StringBuilder();
                                        builder.delete(0, builder.length());
                                        for (int i = 0; i < itemAskList.size(); i++) {
                                            ItemAsk itemAsk = itemAskList.get(i);
                                            String stuAnswer = itemAsk.getStuAnswer();
                                            if (TextUtils.isEmpty(stuAnswer)) {
                                                stuAnswer = "";
                                            }
                                            choiceBuilder.append(stuAnswer);
                                            //最后一位不需要拼接追加字符
                                            if (i != itemAskList.size() - 1) {
                                                choiceBuilder.append(TRANSLATE_APPEND_CHAR);
                                            }
                                        }
                                        item.setStuAnswer(choiceBuilder.toString());
                                        builder.append(choiceBuilder);
                                    }
                                }
                            }

                            Log.e("eeeee", "stuAnswer:" + tempuu);
                            if (TextUtils.equals(child.getChildAnswerType() + "", "1") && !TextUtils.isEmpty(tempuu)) {
                                char c = tempuu.charAt(0);
                                Log.e("eeeee", "answer:" + c);
                                data.add((c - 64) + "");
                            } else {
                                data.add(builder.toString());
                            }
                            Log.e("eeeee", "stuAnswer end");
                        }
                    }
                }
            }
            Gson gson = new Gson();
            String macId = sp.getString("sp_ai_mac_id", "");
            String subjectId = sp.getString("subjectId", "");
            UploadSubmitTestBean accomplishExamBean = new UploadSubmitTestBean();
            accomplishExamBean.setUserTime(studyTime);
            accomplishExamBean.setTechLibraryId(teachMaterialID);
            accomplishExamBean.setMaterialId(materialID);
            accomplishExamBean.setUserName(null);
            accomplishExamBean.setUserId(macId);
            accomplishExamBean.setAnswerType(gson.toJson(chidrenType));
            accomplishExamBean.setExercisAnswer(gson.toJson(data));
            accomplishExamBean.setRightanswer(gson.toJson(rightAnswer));
            accomplishExamBean.setTerm(null);
            accomplishExamBean.setSubjectID(subjectId);
            accomplishExamBean.setClassID(sp.getString("sp_course_class_id_in_r02v04_event", ""));
            tijiao = new Gson().toJson(accomplishExamBean);
            emitter.onNext(accomplishExamBean);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(bean -> submitAnswerDate(bean, alertDialog), throwable -> {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    Log.e("eee", "提交 error:" + throwable.toString());
                    iCourseWarePracticeView.submitTestSuccess(false);

                });
    }

    /**
     * 提交答案
     */
    private void submitAnswerDate(UploadSubmitTestBean accomplishExamBeanBaseResult, AlertDialog build) {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).submitAnswerNew(accomplishExamBeanBaseResult)
                .compose(NetworkTransformer.commonSchedulers())
                .map(videoTestAnswerWebApiPagerResponce -> {
                    if (videoTestAnswerWebApiPagerResponce.getData() != null) {
                        final String answerData = videoTestAnswerWebApiPagerResponce.getData().getAnswerData();
                        newAnswerCallBack = videoTestAnswerWebApiPagerResponce.getData().getNewAnswerData();
                        answerCallBack = answerData;
                        int returnIndex = videoTestAnswerWebApiPagerResponce.getData().getReturnCode() == 2 ? 1 : 0;
                        if (!TextUtils.isEmpty(answerData)) {
                            Gson gson = new Gson();
                            try {
                                List<PracticeAnswerBean> practiceAnswerBean = gson.fromJson(answerData, new TypeToken<List<PracticeAnswerBean>>() {
                                }.getType());
                                int index = 0;
                                for (Type type : typeList) {
                                    if (type.getQuesList() == null) continue;
                                    List<Ques> quesList = type.getQuesList();
                                    for (Ques ques : quesList) {
                                        String genreID = ques.getGenreID();
                                        if (ques.getChildList() == null) continue;
                                        List<Child> childList = ques.getChildList();
                                        for (Child child : childList) {
                                            if (child.getItemList() == null) continue;
                                            List<Item> itemList = child.getItemList();
                                            for (Item item : itemList) {
                                                int writtingAnswerType = item.getWrittingAnswerType();
                                                switch (writtingAnswerType) {
                                                    case 1:
                                                        item.setImagePath("");
                                                        if (item.getStuAnswer() != null && genreID != null) {
                                                            if (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41")) {
                                                                Log.e("tanslateAnswer", "" + item.getStuAnswer());
                                                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        item.setAudioPath("");
                                                        item.setAudioLocalPath("");
                                                        item.setStuAnswer("");
                                                        break;
                                                    case 0:
                                                        item.setImagePath("");
                                                        item.setAudioPath("");
                                                        item.setAudioLocalPath("");
                                                        break;
                                                }
                                                if (index < practiceAnswerBean.size()) {
                                                    PracticeAnswerBean answerBean = practiceAnswerBean.get(index);

                                                    //更新分数
                                                    String score = answerBean.getScore();
                                                    try {
                                                        float parseFloat = Float.parseFloat(score);
                                                        item.setEvalScore(parseFloat);
                                                        //计算正确率
                                                        float total = item.getTotalScore();
                                                        if (total > 0) {
                                                            float rate = parseFloat / total;
                                                            item.setScoreRate(rate);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    index++;

                                                    if (returnIndex == 0) continue;
                                                    //更新填写答案
                                                    String stuans = answerBean.getStuans();
                                                    //填写答案置空
                                                    item.setStuAnswer("");
                                                    item.setImagePathList(new ArrayList<>());
                                                    item.setAudioPath("");
                                                    item.setAudioLocalPath("");
                                                    String mediaAddress = sp.getString("sp_multimedia_task_media_address", "");
                                                    if (mediaAddress.endsWith("/")) {
                                                        mediaAddress = mediaAddress.substring(0, mediaAddress.length() - 1);
                                                    }
                                                    if (!TextUtils.isEmpty(stuans)) {
                                                        if (stuans.contains("\u2121\u2116\u2121")) {
                                                            String[] split = stuans.split("\u2121\u2116\u2121");
                                                            if (split.length == 2) {
                                                                String s = split[1];
                                                                if (!TextUtils.isEmpty(s)) {
                                                                    String[] split1 = s.split("\\|");
                                                                    List<String> strings = new ArrayList<>();
                                                                    for (String url : split1) {
                                                                        if (url.startsWith("/")) {
                                                                            strings.add(mediaAddress + url);
                                                                        } else {
                                                                            strings.add(mediaAddress + "/" + url);
                                                                        }
                                                                    }
                                                                    item.setImagePathList(strings);
                                                                    item.setWrittingAnswerType(2);
                                                                }
                                                            }
                                                        } else if (stuans.contains("\u0002")) {
                                                            //解析音频
                                                            String[] split = stuans.split("\u0002");
                                                            String s = split[0];
                                                            if (!TextUtils.isEmpty(s)) {
                                                                if (s.startsWith("/")) {
                                                                    item.setAudioPath(mediaAddress + s);
                                                                } else {
                                                                    item.setAudioPath(mediaAddress + "/" + s);
                                                                }
                                                            }
                                                            String[] split1 = split[1].split("\u0001");
                                                            if (split1.length == 2) {
                                                                item.setStuAnswer(split1[1]);
                                                            }
                                                        } else {
                                                            item.setStuAnswer(stuans);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return videoTestAnswerWebApiPagerResponce;
                    }

                    return videoTestAnswerWebApiPagerResponce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareTestSubmitResult>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareTestSubmitResult> CourseWareAnswer) {
                        super.onNext(CourseWareAnswer);
                        Log.e("aaa", "onNext");
                        if (CourseWareAnswer.getData() != null) {
                            showIndex = CourseWareAnswer.getData().getIsShow();
                            int returnCode = CourseWareAnswer.getData().getReturnCode();
                            if (returnCode == 1) {
                                if (!TeachMaterialManager.isForbidAddStudyTime) {
                                    addViewsNum();
                                    TeachMaterialManager.isForbidAddStudyTime = true;
                                }
                                iCourseWarePracticeView.submitTestSuccess(true);
                            } else if (returnCode == 2) {
                                showReSubmitDialog();
                            } else {
                                iCourseWarePracticeView.submitTestSuccess(false);
                            }

                        }
                        build.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError" + e.toString());
                        build.dismiss();
                        DialogManager.getInstance().showToast(mContext, 0, "提交失败");
                    }
                });
    }

    //再次提交弹窗
    private void showReSubmitDialog() {
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert), "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                iCourseWarePracticeView.submitTestSuccess(true);
            }
        });
    }

    private String answerCallBack, newAnswerCallBack;

    //=========================================================================================
    private float totalPaperScore;

    public int getShowIndex() {
        return showIndex;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    private final Map<String, Long> studyTimeMap = new HashMap<>();

    public void putStudyTimeAdd(String i, long upadteTime) {
        Long aLong = studyTimeMap.get(i);
        if (aLong != null) {
            studyTimeMap.put(i, aLong + upadteTime);
        } else {
            studyTimeMap.put(i, upadteTime);

        }
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    public String getTolalPaperStr() {
        return DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore);
    }

    private void addViewsNum() {
        Log.e("addTime", "学习次数+1");
        TeachBookIdBean teachBookIdBean = new TeachBookIdBean();
        teachBookIdBean.setTeachBookId(teachMaterialID);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).addViews(teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> integerWebApiResponce) {
                        super.onNext(integerWebApiResponce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
