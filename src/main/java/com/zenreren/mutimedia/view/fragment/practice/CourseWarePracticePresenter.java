package com.zenreren.mutimedia.view.fragment.practice;

import android.content.Context;
import android.media.MediaPlayer;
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
import com.zenreren.mutimedia.model.CourseWareTestSubmitResult;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.PracticeAnswerBean;
import com.zenreren.mutimedia.model.requestBean.TaskInfoBean;
import com.zenreren.mutimedia.model.requestBean.TeachBookIdBean;
import com.zenreren.mutimedia.model.requestBean.UploadSaveTestBean;
import com.zenreren.mutimedia.model.requestBean.UploadSubmitTestBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.core.BasePopupView;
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

public class CourseWarePracticePresenter extends BasePresenter {

    //题型List
    private List<Type> typeList;

    private String paperName;
    private String teachMaterialID;
    private String materialID;
    private ICourseWarePracticeView iCourseWarePracticeView;

    private int lastStudyTime;
    private String paperJson;
    private String tijiao;
    //显示状态，仅为 0 时暂存作答
    private int showIndex = -1;

    private float totalPaperScore;

    private String answerCallBack;
    private String newAnswerCallBack;
    private final Map<String, Long> studyTimeMap = new HashMap<>();
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";

    public CourseWarePracticePresenter(Context context, LifecycleOwner owner, String teachMaterialID, String materialID, ICourseWarePracticeView iCourseWarePracticeView) {
        super(context, owner);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.iCourseWarePracticeView = iCourseWarePracticeView;
    }

    public void requestInfo() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getMaterialExerciseNew(teachMaterialID, materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<CourseWarePager>, MultimediaWebApiResponce<CourseWarePager>>() {
                    @Override
                    public MultimediaWebApiResponce<CourseWarePager> apply(MultimediaWebApiResponce<CourseWarePager> responce) {
                        if (responce.getData() != null && responce.getData().getPaperJsonContent() != null) {
                            Gson gson = new Gson();
                            totalPaperScore = 0.0F;
                            paperName = responce.getData().getPaperName();
                            typeList = gson.fromJson(responce.getData().getPaperJsonContent(), new TypeToken<List<Type>>() {
                            }.getType());
                            ExamViewBean bean = new ExamViewBean();
                            bean.setTypeList(typeList);
                            ConstantBean.Companion.setConstantExamBean(bean);
                            for (Type type : typeList) {
                                List<Ques> quesList = type.getQuesList();
                                for (Ques ques : quesList) {
                                    List<Child> childList = ques.getChildList();
                                    for (Child child : childList) {
                                        if ("20".equals(ques.getGenreID())) {
                                            List<Item> itemList = child.getItemList();
                                            for (Item item : itemList) {
                                            }
                                        } else {
                                            String typeNo = ques.getTypeNo();
                                            switch (typeNo) {
                                                case "P":
                                                case "U":
                                                case "S":
                                                case "m":
                                                    List<Item> itemList = child.getItemList();
                                                    for (Item item : itemList) {
                                                    }
                                                    break;
                                            }
                                        }

                                        List<Item> childListItemList = child.getItemList();
                                        for (Item item : childListItemList) {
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
                        return responce;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWarePager>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWarePager> coursePaperMultimediaWebApiResponce) {
                        super.onNext(coursePaperMultimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        if (coursePaperMultimediaWebApiResponce.getStatus() == 200) {
                            showIndex = 0;
                            paperJson = coursePaperMultimediaWebApiResponce.getData().getPaperJsonContent();
                            iCourseWarePracticeView.loadingSuccess(coursePaperMultimediaWebApiResponce.getData(), LoadStatus.REFRESH);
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
     * 获取历史答案
     */
    public void getAnswerInfo() {
        iCourseWarePracticeView.showLoadingPg();
        String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");
        TaskInfoBean taskInfoBean = new TaskInfoBean("", teachMaterialID, materialID, sp.getString("currentUserId", ""), classId, CurrentUser.Token);

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAnswerOrZcAnswerNew(taskInfoBean)
                .map(new Function<MultimediaWebApiResponce<CourseWareAnswer>, MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public MultimediaWebApiResponce<CourseWareAnswer> apply(MultimediaWebApiResponce<CourseWareAnswer> someThingResponce) {
                        if (someThingResponce.getData() != null) {
                            String newAnswerData = someThingResponce.getData().getNewAnswerData();
                            lastStudyTime = (int) (someThingResponce.getData().getUseTime());
                            if (!TextUtils.isEmpty(newAnswerData)) {
                                int returnCode = someThingResponce.getData().getReturnCode();
                                showIndex = returnCode == 2 ? 0 : 1;
                                totalPaperScore = 0.0F;
                                typeList = new Gson().fromJson(newAnswerData, new TypeToken<List<Type>>() {
                                }.getType());
                                ExamViewBean bean = new ExamViewBean();
                                bean.setTypeList(typeList);
                                ConstantBean.Companion.setConstantExamBean(bean);
                                for (Type type : typeList) {
                                    List<Ques> quesList = type.getQuesList();
                                    for (Ques ques : quesList) {
                                        String genreID = ques.getGenreID();
                                        List<Child> childList = ques.getChildList();
                                        for (Child child : childList) {
                                            if ("20".equals(ques.getGenreID())) {
                                                List<Item> itemList = child.getItemList();
                                                for (Item item : itemList) {
                                                }
                                            } else {
                                                String typeNo = ques.getTypeNo();
                                                switch (typeNo) {
                                                    case "P":
                                                    case "U":
                                                    case "S":
                                                    case "m":
                                                        List<Item> itemList = child.getItemList();
                                                        for (Item item : itemList) {
                                                        }
                                                        break;
                                                }
                                            }

                                            List<Item> childListItemList = child.getItemList();
                                            for (Item item : childListItemList) {
                                                totalPaperScore += item.getTotalScore();

                                                if (item.getStuAnswer() == null) {
                                                    item.setStuAnswer("");

                                                } else if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                                    Log.e("tanslateAnswer", "" + item.getStuAnswer());
                                                    if (showIndex == 1) {
                                                        item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                    } else {
                                                        if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                                            String[] answerArray = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                                            List<ItemAsk> itemAskList = item.getItemAskList();
                                                            if (itemAskList == null || itemAskList.size() == 0) {
                                                                continue;
                                                            }

                                                            for (int i = 0; i < itemAskList.size(); i++) {
                                                                ItemAsk itemAsk = itemAskList.get(i);
                                                                if (i < answerArray.length) {
                                                                    itemAsk.setStuAnswer(answerArray[i]);
                                                                }
                                                            }
                                                            item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                        }
                                                    }
                                                }

                                                float score = item.getTotalScore();
                                                float myScore = item.getEvalScore();
                                                int state = item.getState();

                                                String imagePath = item.getImagePath();
                                                if (!TextUtils.isEmpty(imagePath)) {
                                                    String[] arrayPaths = imagePath.split("\\|");
                                                    List<String> imagePathList = new ArrayList<>();
                                                    Collections.addAll(imagePathList, arrayPaths);
                                                    item.setImagePathList(imagePathList);

                                                    Log.e("eeee", "作文题作答：" + item.getStuAnswer());
                                                    if (item.getStuAnswer() != null) {
                                                        item.setImgRecognitionTxt(item.getStuAnswer());
                                                    }
                                                }
                                                if (state == 0) {
                                                    item.setEvalScore(-1f);
                                                } else {
                                                    if (score > 0) {
                                                        item.setScoreRate(myScore / score);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return someThingResponce;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> ceshibenMultimediaWebApiResponce) {
                        super.onNext(ceshibenMultimediaWebApiResponce);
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

    public void uploadImages(List<String> imageList, ImageEventBean event) {
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (int i = 0; i < imageList.size(); i++) {
            File file = new File(imageList.get(i));
            MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + i, true, null);
            parts.add(part);
        }

        if (parts.size() == 0) {
            return;
        }

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .uploadImage(parts)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {

                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext");


                        List<String> images = new ArrayList<>();
                        if (listMultimediaWebApiResponce.getStatus() == 200 && listMultimediaWebApiResponce.getData() != null) {
                            for (String url : listMultimediaWebApiResponce.getData()) {
                                String taskAddress = sp.getString("sp_multimedia_task_media_address", "");
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                                    images.add(url);
                                } else {
                                    if (taskAddress.endsWith("/")) {
                                        taskAddress = taskAddress.substring(0, taskAddress.length() - 1);
                                    }
                                    if (url.startsWith("/")) {
                                        url = url.substring(1);
                                    }

                                    images.add(taskAddress + "/" + url);
                                }
                            }
                        }
                        uploadCallBack(true, images, event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, event);
                    }
                });

    }

    private void uploadCallBack(boolean isSuccess, List<String> images, ImageEventBean event) {
        ImageCallBackEventBean callBackEventBean = new ImageCallBackEventBean();
        callBackEventBean.setImgList(images);
        callBackEventBean.setChildIndex(event.getChildIndex());
        callBackEventBean.setTypeIndex(event.getTypeIndex());
        callBackEventBean.setQueseIndex(event.getQueseIndex());
        callBackEventBean.setSuccess(isSuccess && images != null && images.size() > 0);
        EventBus.getDefault().post(callBackEventBean);
    }


    public void uploadAudio(AudioUpLoadEventBean event) {
        String audioLocalPath = event.getAudioLocalPath();
        if (TextUtils.isEmpty(audioLocalPath)) {
            return;
        }
        File file = new File(audioLocalPath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file" + 0, true, null);

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .uploadAudioFile(part)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<List<String>>, MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public MultimediaWebApiResponce<List<String>> apply(MultimediaWebApiResponce<List<String>> listMultimediaWebApiResponce) throws Exception {


                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(event.getAudioLocalPath());
                            player.prepare();
                            int duration = player.getDuration();
                            event.setAudioDuration(duration / 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            player.release();
                        }
                        return listMultimediaWebApiResponce;
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<MultimediaWebApiResponce<List<String>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<String>> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaaaaa", "onNext");

                        String audioUrl = "";

                        if (listMultimediaWebApiResponce.getStatus() == 200 && listMultimediaWebApiResponce.getData() != null) {
                            for (String url : listMultimediaWebApiResponce.getData()) {
                                String taskAddress = sp.getString("sp_multimedia_task_media_address", "");
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }

                                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                                    audioUrl = url;
                                } else {
                                    if (taskAddress.endsWith("/")) {
                                        taskAddress = taskAddress.substring(0, taskAddress.length() - 1);
                                    }
                                    if (url.startsWith("/")) {
                                        url = url.substring(1);
                                    }
                                    audioUrl = taskAddress + "/" + url;
                                }
                            }
                        }
                        uploadCallBack(true, audioUrl, event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        uploadCallBack(false, null, event);
                    }
                });
    }

    private void uploadCallBack(boolean isSuccess, String audioUrl, AudioUpLoadEventBean event) {
        AudioUpLoadCallBackEventBean callBackEventBean = new AudioUpLoadCallBackEventBean();
        callBackEventBean.setAudioPath(audioUrl);
        callBackEventBean.setChildIndex(event.getChildIndex());
        callBackEventBean.setTypeIndex(event.getTypeIndex());
        callBackEventBean.setQueseIndex(event.getQueseIndex());
        callBackEventBean.setSuccess(isSuccess && !TextUtils.isEmpty(audioUrl));
        callBackEventBean.setAudioDuration(event.getAudioDuration());
        Log.e("音频时长", event.getAudioDuration() + "");
        EventBus.getDefault().post(callBackEventBean);
    }


    public void submitPractice(Context context, SubmitEventBean bean, int allUseTime) {
        buildSubmitTrainData(context,allUseTime);

    }


    public void buildSavePracticeData(int allUseTime) {
        if (showIndex != 0) {
            return;
        }
        Observable.create((ObservableOnSubscribe<UploadSaveTestBean>) emitter -> {
            String taskAddress = sp.getString("sp_multimedia_task_media_address", "");
            //用于 解析 教材的所有子项答案
            List<String> answerList = new ArrayList<>();

            UploadSaveTestBean mTestSubmitBean = null;

            for (Type type : typeList) {
                if (type.getQuesList() == null) {
                    continue;
                }
                for (Ques ques : type.getQuesList()) {
                    String genreID = ques.getGenreID();
                    List<Child> childList = ques.getChildList();

                    for (Child child : childList) {

                        List<Item> itemList = child.getItemList();
                        for (Item item : itemList) {
                            StringBuilder sb = new StringBuilder();
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            Long audioDuration = item.getAudioDuration();
                            List<String> imagePathList = item.getImagePathList();
                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    StringBuilder sbAllAskAnswer = new StringBuilder();
                                    for (int j = 0; j < itemAskList.size(); j++) {
                                        ItemAsk itemAsk = itemAskList.get(j);
                                        String answer = itemAsk.getStuAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            answer = "";
                                        }
                                        sbAllAskAnswer.append(answer);
                                        if (j != itemAskList.size() - 1) {
                                            sbAllAskAnswer.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    if (TextUtils.isEmpty(sbAllAskAnswer.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                        item.setStuAnswer("");
                                    } else {
                                        item.setStuAnswer(sbAllAskAnswer.toString());
                                    }
                                    stuAnswer = item.getStuAnswer();
                                }
                            }


                            switch (writtingAnswerType) {
                                case 0://文字
                                default:
                                    if (stuAnswer != null) {
                                        sb.append(stuAnswer);
                                    } else {
                                        sb.append("");
                                    }
                                    break;
                                case 1://语音
                                    if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                        audioPath = audioPath.replace(taskAddress, "");
                                        sb.append(audioPath);
                                        sb.append("\u0002");
                                        sb.append(audioDuration);
                                        sb.append("\u0001");
                                    }
                                    if (stuAnswer != null) {
                                        sb.append(stuAnswer);
                                    } else {
                                        sb.append("");
                                    }
                                    break;
                                case 2://图片
                                    if (item.getImgRecognitionTxt() != null) {
                                        sb.append(item.getImgRecognitionTxt());
                                    }
                                    //识别文字与图片路径的分隔符
                                    sb.append("\u2121\u2116\u2121");
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        for (int j = 0; j < imagePathList.size(); j++) {
                                            String s = imagePathList.get(j);
                                            s = s.replace(taskAddress, "");
                                            sb.append(s);
                                            if (j < imagePathList.size() - 1) {
                                                sb.append("|");
                                            }
                                        }
                                    }
                                    break;
                            }


                            //把选择题选项字母转为数字
                            if (TextUtils.equals("" + child.getChildAnswerType(), "1") && !TextUtils.isEmpty(stuAnswer)) {
                                answerList.add("" + (stuAnswer.charAt(0) - 64));
                            } else {
                                answerList.add(sb.toString());
                            }
                        }
                    }
                }
            }
            Gson gson = new Gson();
            String currentUserId = sp.getString("currentUserId", "");
            String userName = sp.getString("currentUserName", "");
            mTestSubmitBean = new UploadSaveTestBean();
            mTestSubmitBean.setUseTime(allUseTime);
            mTestSubmitBean.setTechLibraryId(teachMaterialID);
            mTestSubmitBean.setMaterialId(materialID);
            mTestSubmitBean.setUserName(userName);
            mTestSubmitBean.setUserId(currentUserId);
            mTestSubmitBean.setExercisAnswer(gson.toJson(answerList));
            tijiao = new Gson().toJson(mTestSubmitBean);
            emitter.onNext(mTestSubmitBean);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(uploadSubmitTestBean -> {
            save(uploadSubmitTestBean);
        }, throwable -> {
            Log.e("buildSavePracticeData", "save data not built", throwable);
        });
    }

    private void save(UploadSaveTestBean uploadSubmitTestBean) {

        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .answerZCData(uploadSubmitTestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<UploadSaveTestBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<UploadSaveTestBean> uploadMultimediaWebApiResponce) {
                        super.onNext(uploadMultimediaWebApiResponce);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    public void buildSubmitTrainData(Context context,int allUseTime) {

        if (typeList == null) {
            return;
        }
        BasePopupView loadDialog = LoadDialogHelper.showLoadPopup(context, R.string.ev_submiting, false);
        Observable.create((ObservableOnSubscribe<UploadSubmitTestBean>) emitter -> {
            String taskAddress = sp.getString("sp_multimedia_task_media_address", "");
            //用于 解析 教材的所有子项答案
            List<String> rightAnswerList = new ArrayList<>();
            List<String> answerTypeList = new ArrayList<>();
            List<String> answerList = new ArrayList<>();

            for (Type type : typeList) {
                List<Ques> quesList = type.getQuesList();
                for (Ques ques : quesList) {
                    String genreID = ques.getGenreID();
                    List<Child> childList = ques.getChildList();

                    for (Child child : childList) {
                        List<Item> itemList = child.getItemList();
                        for (Item item : itemList) {
                            String itemAnswer = item.getItemAnswer();
                            rightAnswerList.add(itemAnswer);

                            int childAnswerType = child.getChildAnswerType();
                            answerTypeList.add("" + childAnswerType);

                            StringBuilder sb = new StringBuilder();
                            int writtingAnswerType = item.getWrittingAnswerType();
                            String stuAnswer = item.getStuAnswer();
                            String audioPath = item.getAudioPath();
                            Long audioDuration = item.getAudioDuration();
                            List<String> imagePathList = item.getImagePathList();

                            switch (writtingAnswerType) {
                                case 0://文字
                                default:
                                    if (stuAnswer != null) {
                                        sb.append(stuAnswer);
                                    } else {
                                        sb.append("");
                                    }
                                    break;
                                case 1://语音
                                    if (audioPath != null && !TextUtils.isEmpty(audioPath)) {
                                        audioPath = audioPath.replace(taskAddress, "");
                                        sb.append(audioPath);
                                        sb.append("\u0002");
                                        sb.append(audioDuration);
                                        sb.append("\u0001");
                                    }
                                    if (stuAnswer != null) {
                                        sb.append(stuAnswer);
                                    } else {
                                        sb.append("");
                                    }
                                    break;
                                case 2://图片
                                    if (item.getImgRecognitionTxt() != null) {
                                        sb.append(item.getImgRecognitionTxt());
                                    }
                                    //识别文字与图片路径的分隔符
                                    sb.append("\u2121\u2116\u2121");
                                    if (imagePathList != null && imagePathList.size() > 0) {
                                        for (int j = 0; j < imagePathList.size(); j++) {
                                            String s = imagePathList.get(j);
                                            s = s.replace(taskAddress, "");
                                            sb.append(s);
                                            if (j < imagePathList.size() - 1) {
                                                sb.append("|");
                                            }
                                        }
                                    }
                                    break;
                            }

                            if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {

                                List<ItemAsk> itemAskList = item.getItemAskList();
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    StringBuilder sbAllAskAnswer = new StringBuilder();
                                    //清除
                                    sb.delete(0, sb.length());
                                    for (int j = 0; j < itemAskList.size(); j++) {
                                        ItemAsk itemAsk = itemAskList.get(j);
                                        String answer = itemAsk.getStuAnswer();
                                        if (TextUtils.isEmpty(answer)) {
                                            answer = "";
                                        }
                                        sbAllAskAnswer.append(answer);
                                        if (j != itemAskList.size() - 1) {
                                            sbAllAskAnswer.append(TRANSLATE_APPEND_CHAR);
                                        }
                                    }
                                    if (TextUtils.isEmpty(sbAllAskAnswer.toString().replace(TRANSLATE_APPEND_CHAR, ""))) {
                                        item.setStuAnswer("");
                                        sb.append("");
                                    } else {
                                        item.setStuAnswer(sbAllAskAnswer.toString());
                                        sb.append(sbAllAskAnswer);
                                    }
                                }
                            }

                            Log.e("eeeee", "stuAnswer:" + stuAnswer);
                            if (TextUtils.equals("" + child.getChildAnswerType(), "1") && !TextUtils.isEmpty(stuAnswer)) {
                                char answer = stuAnswer.charAt(0);
                                Log.e("eeeee", "answer:" + answer);
                                answerList.add("" + (answer - 64));

                            } else {
                                answerList.add(sb.toString());
                            }
                            Log.e("eeeee", "stuAnswer end");

                        }
                    }
                }
            }

            Gson gson = new Gson();
            String currentUserId = sp.getString("currentUserId", "");
            String userName = sp.getString("currentUserName", "");
            String term = sp.getString("currentUserTerm", "");
            String subjectId = sp.getString("subjectId", "");

            UploadSubmitTestBean mTestSubmitBean = new UploadSubmitTestBean();
            mTestSubmitBean.setUserTime(allUseTime);
            mTestSubmitBean.setTechLibraryId(teachMaterialID);
            mTestSubmitBean.setMaterialId(materialID);
            mTestSubmitBean.setUserName(userName);
            mTestSubmitBean.setUserId(currentUserId);
            mTestSubmitBean.setAnswerType(gson.toJson(answerTypeList));
            mTestSubmitBean.setExercisAnswer(gson.toJson(answerList));
            mTestSubmitBean.setRightanswer(gson.toJson(rightAnswerList));
            mTestSubmitBean.setTerm(term);
            mTestSubmitBean.setSubjectID(subjectId);

            String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");
            mTestSubmitBean.setClassID(classId);

            tijiao = new Gson().toJson(mTestSubmitBean);
            emitter.onNext(mTestSubmitBean);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(uploadSubmitTestBean -> {
            submitAnswerDate(uploadSubmitTestBean, loadDialog);
        }, throwable -> {
            if (loadDialog != null && loadDialog.isShow()) {
                loadDialog.dismiss();
            }
            Log.e("eee", "提交 error:" + throwable.toString());
            iCourseWarePracticeView.submitTestSuccess(false);
        });
    }


    private void submitAnswerDate(UploadSubmitTestBean uploadSubmitTestBean, BasePopupView loadDialog) {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .submitAnswerNew(uploadSubmitTestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<MultimediaWebApiResponce<CourseWareTestSubmitResult>, MultimediaWebApiResponce<CourseWareTestSubmitResult>>() {
                    @Override
                    public MultimediaWebApiResponce<CourseWareTestSubmitResult> apply(MultimediaWebApiResponce<CourseWareTestSubmitResult> uploadMultimediaWebApiResponce) {
                        if (uploadMultimediaWebApiResponce.getData() != null) {
                            String answerData = uploadMultimediaWebApiResponce.getData().getAnswerData();
                            newAnswerCallBack = uploadMultimediaWebApiResponce.getData().getNewAnswerData();
                            answerCallBack = answerData;
                            int returnCode = uploadMultimediaWebApiResponce.getData().getReturnCode();
                            boolean isReSubmit = returnCode == 2;

                            if (!TextUtils.isEmpty(answerData)) {
                                Gson gson = new Gson();
                                try {
                                    //答案列表
                                    List<PracticeAnswerBean> answerList = gson.fromJson(
                                            answerData,
                                            new TypeToken<List<PracticeAnswerBean>>() {
                                            }.getType());

                                    int index = 0;
                                    for (Type type : typeList) {
                                        if (type.getQuesList() == null) {
                                            continue;
                                        }
                                        for (Ques ques : type.getQuesList()) {
                                            String genreID = ques.getGenreID();

                                            if (ques.getChildList() == null) {
                                                continue;
                                            }
                                            for (Child childBean : ques.getChildList()) {
                                                if (childBean.getItemList() == null) {
                                                    continue;
                                                }
                                                for (Item item : childBean.getItemList()) {
                                                    int writtingAnswerType = item.getWrittingAnswerType();
                                                    switch (writtingAnswerType) {
                                                        case 0://文字
                                                            item.setImagePath("");
                                                            item.setAudioPath("");
                                                            item.setAudioLocalPath("");
                                                            break;
                                                        case 1://语音
                                                            item.setImagePath("");
                                                            if (item.getStuAnswer() != null && genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                                                                Log.e("tanslateAnswer", "" + item.getStuAnswer());
                                                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                                            }

                                                            break;
                                                        case 2://图片
                                                            item.setAudioPath("");
                                                            item.setAudioLocalPath("");
                                                            item.setStuAnswer("");
                                                            break;
                                                    }
                                                    if (index < answerList.size()) {
                                                        PracticeAnswerBean mAnswerBean = answerList.get(index);
                                                        String score = mAnswerBean.getScore();
                                                        try {
                                                            float fenshu = Float.parseFloat(score);
                                                            item.setEvalScore(fenshu);
                                                            float totalScore = item.getTotalScore();
                                                            if (totalScore > 0) {
                                                                item.setScoreRate(fenshu / totalScore);
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        index++;

                                                        if (!isReSubmit) {
                                                            continue;
                                                        }
                                                        String stuans = mAnswerBean.getStuans();

                                                        item.setStuAnswer("");
                                                        item.setImagePathList(new ArrayList<>());
                                                        item.setAudioPath("");
                                                        item.setAudioLocalPath("");
                                                        //stuans 这里存储 语音路径 或者 图片路径 或者文字答案

                                                        String taskAddress = sp.getString("sp_multimedia_task_media_address", "");
                                                        if (taskAddress.endsWith("/")) {
                                                            taskAddress = taskAddress.substring(0, taskAddress.length() - 1);
                                                        }
                                                        if (!TextUtils.isEmpty(stuans)) {
                                                            if (stuans.contains("\u2121\u2116\u2121")) {
                                                                //此时说明是图片路径
                                                                String[] strings = stuans.split("\u2121\u2116\u2121");
                                                                if (strings.length == 2) {

                                                                    String imageString = strings[1];
                                                                    if (!TextUtils.isEmpty(imageString)) {
                                                                        String[] images = imageString.split("\\|");
                                                                        List<String> imagesList = new ArrayList<>();
                                                                        for (String s : images) {

                                                                            if (s.startsWith("/")) {
                                                                                imagesList.add(taskAddress + s);
                                                                            } else {
                                                                                imagesList.add(taskAddress + "/" + s);
                                                                            }
                                                                        }
                                                                        item.setImagePathList(imagesList);
                                                                        item.setWrittingAnswerType(2);
                                                                    }
                                                                }


                                                            } else if (stuans.contains("\u0002")) {
                                                                String[] strings = stuans.split("\u0002");
                                                                String audioPath = strings[0];
                                                                if (!TextUtils.isEmpty(audioPath)) {
                                                                    if (audioPath.startsWith("/")) {
                                                                        item.setAudioPath(taskAddress + audioPath);
                                                                    } else {
                                                                        item.setAudioPath(taskAddress + "/" + audioPath);
                                                                    }
                                                                }

                                                                String answer = strings[1];
                                                                String[] split = answer.split("\u0001");
                                                                if (split.length == 2) {
                                                                    answer = split[1];
                                                                    item.setStuAnswer(answer);
                                                                }
                                                            } else {//文字答案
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
                        }
                        return uploadMultimediaWebApiResponce;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareTestSubmitResult>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareTestSubmitResult> uploadMultimediaWebApiResponce) {
                        super.onNext(uploadMultimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        if (uploadMultimediaWebApiResponce.getData() != null) {

                            showIndex = uploadMultimediaWebApiResponce.getData().getIsShow();
                            int returnCode = uploadMultimediaWebApiResponce.getData().getReturnCode();
                            switch (returnCode) {
                                case 1:
                                    if (!TeachMaterialManager.isForbidAddStudyTime) {
                                        addViewsNum();
                                        TeachMaterialManager.isForbidAddStudyTime = true;
                                    }
                                    iCourseWarePracticeView.submitTestSuccess(true);
                                    break;
                                case 2://重测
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
        SingleConfirmDialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.fsbl_resubmit_alert), "查看成绩", new SingleConfirmDialogHelper.ConfirCallBack() {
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

    public void putStudyTimeAdd(String classBeanID, long time) {
        Long aLong = studyTimeMap.get(classBeanID);
        if (aLong != null) {
            studyTimeMap.put(classBeanID, (aLong + time));
        } else {
            studyTimeMap.put(classBeanID, time);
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
