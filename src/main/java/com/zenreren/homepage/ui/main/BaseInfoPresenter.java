/*
 * Loads and caches the startup data the home screen needs, either by replaying a JSON snapshot
 * saved in SharedPreferences or by running a long RxJava chain of network calls after login.
 * getBaseInfo picks the path. loadCacheData restores server addresses, exam type and course
 * classes from the snapshot, then refreshes part of them through loadSys. getUserInfo fetches
 * user, course class, product, subsystem address, VIP, term, server time and exam type data in
 * sequence. Both paths fill the shared initBean and static holders such as
 * HttpConnectionConstants, AiManager and UserInfoBean, write the snapshot back and report to the
 * IMainBaseInfoView.
 */
package com.zenreren.homepage.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.helper.VipHelper;
import com.google.gson.Gson;
import com.zenreren.answer.helper.PictureRecognitionHelper;
import com.zenreren.answer.imageIdentification.entity.identify.ImgIdentifyBean;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginUserInfoResponse;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;
import com.zenreren.homepage.module.FAQHotWords;
import com.zenreren.homepage.module.bean.InitBean;
import com.zenreren.homepage.module.message.MessageCountBean;
import com.zenreren.homepage.module.message.MsgBaseResponse;
import com.zenreren.homepage.module.message.MsgUnReadCount;
import com.zenreren.homepage.utils.data.InitDataUtils;
import com.zenreren.homepage.utils.lock.LockStateBean;
import com.zenreren.homepage.view.IMainBaseInfoView;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.ObsConfigMsgBean;
import com.zenreren.klgcourseware.entity.ResourcePlatFormConfigure;
import com.zenreren.klgcourseware.entity.bean.KlgConstant;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.proengtrain.manager.ProEngInfoManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.SystemInfo;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.MKUtils;
import com.rxjava.rxlife.RxLife;
import com.ralrato.xiansheng.SSoundManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.data.ZnbkBaseData;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.data.znbk.ZnbkObsInfo;
import zenreren.com.learningbaselib.data.znbk.ZnbkUserInfo;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter tied to a LifecycleOwner. Every request except the error-log upload goes through
 * RxLife.as(this), so its callbacks are bound to that lifecycle. The instance fields mirror what
 * is copied into initBean and the saved snapshot, and several are also pushed into static holders
 * that other modules read.
 */
public class BaseInfoPresenter extends BasePresenter {

    /**
     * View that receives base-info success or failure, the unread notification total and module
     * lock states; every callback into it comes from a subscriber in this presenter.
     */
    private final IMainBaseInfoView iBaseInfoView;

    /**
     * Set only in the remind-count branch of getMessageNotifyUnReadCount. In every other case it
     * keeps its last value (0 at first), and that value is still added into the unread total.
     */
    private int noticeCount;
    /**
     * Task unread count from the latest MsgUnReadCount. It is copied to AiManager each time a
     * count response with data arrives.
     */
    private int todoListCount;
    /**
     * System unread count from the latest MsgUnReadCount. It is mirrored to AiManager together
     * with the other two counts.
     */
    private int messageCount;
    private int nofityUnReadCount;

    /**
     * Login server base address, set by getBaseInfo. It is used for every LoginApi and BaseApi
     * call and, joined with the user ID, forms the cache key that getBaseInfo checks. getUserInfo
     * does nothing when it is empty.
     */
    private String baseUrl;
    private String teachIDStr = "";//多个用|分开

    /**
     * Teacher names joined with | in the same order as teachIDStr. Both are built in one pass over
     * the course class list.
     */
    private String teacherNameStr = "";

    /**
     * Holds the course class list exactly as the server returned it, duplicates included; the
     * de-duplication in getUserInfo only affects the teacher strings and the condition list.
     */
    private List<CourseClassBean.CourseClassModel> courseClassStructList;//枚举课程班

    /**
     * Reset to empty before the subsystem address response is parsed, then taken from initBean;
     * loadCacheData restores it from the snapshot.
     */
    private String paperSearchUrl = "";
    /**
     * Default subject code, replaced in getUserInfo according to the product use range and
     * restored from the snapshot by loadCacheData.
     */
    private String subjectID = "S1-English";

    /**
     * Live list handed out by getAllExamTypeList. loadSys clears it before refilling; getUserInfo
     * and loadCacheData only append to it.
     */
    private final List<ExamTypeCodeFuncResponce> allExamTypeList;
    /**
     * Exam type chosen by the latest successful load. Its ID is also written to UserInfoBean and
     * to the cognition-level preference, and the bean is published on AiManager.
     */
    private ExamTypeBean currentExamTypeBean;
    /**
     * Accumulator for everything loaded. It is serialized to sp_ai_cache_data_json when a load
     * finishes, and loadCacheData replaces it with the deserialized snapshot.
     */
    private InitBean initBean;
    /**
     * Course class IDs joined with commas. When persisted, the commas become |, and an empty or
     * null value is stored as an empty string.
     */
    private String courseClassIDStr;

    /**
     * Gate for unread-count requests. getUserInfo sets it only when a message URL was resolved,
     * and loadCacheData sets it unconditionally.
     */
    private boolean hasPushMessage;

    public BaseInfoPresenter(Context context, IMainBaseInfoView iBaseInfoView
            , LifecycleOwner lifecycleOwner) {
        // AiManager.clear() runs here, before either load path assigns AiManager's static fields.
        super(context, lifecycleOwner);
        this.iBaseInfoView = iBaseInfoView;
        // The list is final and created once, so callers holding it from getAllExamTypeList see
        // later additions.
        allExamTypeList = new ArrayList<>();
        initBean = new InitBean();
        AiManager.clear();
    }


    /**
     * Returns true when the snapshot is used and false when a network load starts or nothing
     * starts. The snapshot counts as valid only if the stored key equals baseUrl +
     * CurrentUser.UserID and the stored force_update_code is at least 23. For example, base "B"
     * and user "u1" need the key "Bu1". Both success writers store 23, so a snapshot saved without
     * that int (default 0) forces getUserInfo.
     */
    public boolean getBaseInfo(Context mContext, String baseUrl) {
        this.baseUrl = baseUrl;
        // The value under this key is not user data itself; it is the base-address-plus-user-ID
        // marker written at the end of a successful load, while the JSON lives under
        // sp_ai_cache_data_json.
        String sp_ai_cache_data = sp.getString("sp_ai_cache_data", "");//本地缓存的用户信息
        int mCurrentVersionCode = sp.getInt("force_update_code", 0);
        if (!TextUtils.isEmpty(sp_ai_cache_data) && TextUtils.equals(sp_ai_cache_data, baseUrl + CurrentUser.UserID)
                && mCurrentVersionCode >= 23) {
            //本地缓存有数据
            loadCacheData();
            // Returning true does not mean loading is finished. loadCacheData still starts refresh
            // requests, and loadSys later calls the view's success callback again.
            return true;
        } else {
            //登录
            getUserInfo(mContext);
        }
        // Also reached when getUserInfo returns at once because baseUrl is empty; in that case the
        // view gets no callback at all.
        return false;
    }


    /**
     * Fetches FAQ hot words for the current user type and school and stores them as JSON under
     * key_faq_hot_words. A negative status or null data leaves the previously stored value in
     * place, and errors are left to NormalSubscriber's default handling.
     */
    private void getFAQHotKey() {
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                .getFAQHotKey("CONTEXT03", CurrentUser.UserType, CurrentUser.SchoolID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<FAQHotWords>>() {
                    @Override
                    public void onNext(ApiResponse<FAQHotWords> responseBaseResponse) {
                        super.onNext(responseBaseResponse);
                        if (responseBaseResponse.getStatus() < 0 || responseBaseResponse.getData() == null) {
                            return;
                        }
                        FAQHotWords data = responseBaseResponse.getData();
                        // Stored as Gson JSON, so readers must deserialize it back into
                        // FAQHotWords for the field names to match.
                        String json = new Gson().toJson(data);
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("key_faq_hot_words", json);
                        e.apply();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getKlgConfig() {
        Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                .getPlatFormConfigure()
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<KlgApiResponse<ResourcePlatFormConfigure>>() {
                    @Override
                    public void onNext(KlgApiResponse<ResourcePlatFormConfigure> ppborkBaseBean) {
                        super.onNext(ppborkBaseBean);
                        if (ppborkBaseBean.getState() == 1) {
                            ResourcePlatFormConfigure data = ppborkBaseBean.getData();
                            String mediaUrl = "http://" + data.getHttpIP() + ":" + data.getHttpPort() + "/";
                            // The same address goes to KlgCourseWareManager and into initBean, so
                            // it is also saved in the snapshot when the load completes.
                            KlgCourseWareManager.setMediaUrl(mContext, mediaUrl);
                            initBean.setKlgMediaUrl(mediaUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void getV56VersionConfigMsg() {
        Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                .getObsConfig()
                .onErrorResumeNext(Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                        .getObsConfigNew())
                .flatMap(registerBaseResponse -> {
                    if (registerBaseResponse == null) {
                        return Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                                .getObsConfigNew();
                    }
                    return Observable.just(registerBaseResponse);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ObsConfigMsgBean>() {
                    @Override
                    public void onNext(ObsConfigMsgBean baseResponseResultSingleModel) {
                        super.onNext(baseResponseResultSingleModel);
                        // This static address is read elsewhere through KlgDbConstant. It is also
                        // handed to KlgCourseWareManager and initBean so the snapshot keeps it.
                        KlgDbConstant.mediaUrl = "http://" +
                                baseResponseResultSingleModel.getBucketName()
                                + "."
                                + baseResponseResultSingleModel.getEndpoint()
                                + "/";
                        KlgCourseWareManager.setMediaUrl(mContext, KlgDbConstant.mediaUrl);
                        initBean.setKlgMediaUrl(KlgDbConstant.mediaUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //如果获取不到云端课件,则采用旧的获取配置的方式
                        getKlgConfig();
                    }
                });

    }

    /**
     * Variant used when klgUrl is empty. It first asks the login server for subsystem A00's
     * address and stores the first entry's WsSvrAddr as klgUrl, then runs the same two-step config
     * lookup as getV56VersionConfigMsg. With a null or empty list, klgUrl is left unchanged for
     * the requests that follow.
     */
    private void getV56VersionConfigMsg1() {
        // The sign comes from EncryptUtil.reverseMD5 applied to the same code string that is
        // passed as the first request argument; the other LoginApi calls here use the same
        // pairing.
        String Sign = EncryptUtil.reverseMD5("000");
        Network.getJsonData1(LoginApi.class, baseUrl)
                .getSubSystemsMainServerBySubjectID("000", Sign, "A00", CurrentUser.SchoolID, "")
                .flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>,
                        ObservableSource<ObsConfigMsgBean>>() {
                    @Override
                    public ObservableSource<ObsConfigMsgBean> apply(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> listLoginBaseResponse) throws Exception {
                        if (listLoginBaseResponse != null) {
                            List<CloudPlatformConfigModel.SystemServerMsgModel> data = listLoginBaseResponse.getData();
                            if (data != null && data.size() > 0) {
                                HttpConnectionConstants.klgUrl = data.get(0).getWsSvrAddr();//minio configuration 获取访问路径
                            }
                        }
                        // Built inside apply rather than when the chain is assembled, so it reads
                        // the klgUrl just assigned above; building it earlier would capture the
                        // old value.
                        return Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                                .getObsConfig()
                                .onErrorResumeNext(Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                                        .getObsConfigNew());
                    }
                })
                .flatMap(registerBaseResponse -> {
                    if (registerBaseResponse == null) {
                        return Network.getJsonData(KlgEnglishApi.class, HttpConnectionConstants.klgUrl)
                                .getObsConfigNew();
                    }
                    return Observable.just(registerBaseResponse);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ObsConfigMsgBean>() {
                    @Override
                    public void onNext(ObsConfigMsgBean baseResponseResultSingleModel
                    ) {
                        super.onNext(baseResponseResultSingleModel);
                        KlgDbConstant.mediaUrl = "http://" +
                                baseResponseResultSingleModel.getBucketName()
                                + "."
                                + baseResponseResultSingleModel.getEndpoint()
                                + "/";
                        KlgCourseWareManager.setMediaUrl(mContext, KlgDbConstant.mediaUrl);
                        initBean.setKlgMediaUrl(KlgDbConstant.mediaUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one from the address lookup, ends in
                        // getKlgConfig, which uses whatever klgUrl holds at that moment.
                        super.onError(e);
                        //如果获取不到云端课件,则采用旧的获取配置的方式
                        getKlgConfig();
                    }
                });

    }

    /**
     * Refresh chain run after the snapshot is restored: term, then server time, then the exam type
     * list, then exam type function data. The order matters because each step starts only when the
     * previous one emits. Success ends in loadBaseMsgComplete, which rewrites the snapshot. Any
     * error, including a server-time status other than 1, reports getBaseInfoError(1).
     */
    private void loadSys() {
        String sign = EncryptUtil.reverseMD5("000");
        Network.getJsonData1(LoginApi.class, baseUrl).getTerm("000", sign, CurrentUser.SchoolID)
                .flatMap(termResponseLoginBaseResponse -> {
                    if (termResponseLoginBaseResponse.getData() != null) {
                        // The term goes to three places: the static UserInfoConstants, initBean
                        // for the snapshot, and the currentUserTerm preference.
                        UserInfoConstants.term = termResponseLoginBaseResponse.getData().getTerm();
                        initBean.setTerm(UserInfoConstants.term);
                        SharedPreferences.Editor e = sp.edit();
                        e.putString("currentUserTerm", UserInfoConstants.term);
                        e.apply();
                    }
                    // The server-time request runs even when the term data is null; a missing term
                    // only skips the three writes above.
                    return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                            .getServerTime();
                }).flatMap(responseBaseResponse -> {
            if (responseBaseResponse.getStatus() == 1) {
                Network.serverTime = TimeUtils.getDateMilliSecond(responseBaseResponse.getData());// 换算成毫秒
                Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                // The stored offset is server time minus local time, e.g. 1,000,500 − 1,000,000 =
                // 500 ms. loadCacheData adds it back to the local clock.
                initBean.setSaltTime(Network.serverTime - Network.localTime);
                // For user type 1 both exam type requests are skipped. The empty response has null
                // data, so the next step emits an empty function response, and onNext only calls
                // loadBaseMsgComplete, leaving currentExamTypeBean as restored from the cache.
                if (CurrentUser.UserType == 1) {
                    return Observable
                            .just(new ApiResponse<List<ExamTypeCodeFuncResponce>>());
                }

                // This flag was saved by getUserInfo and defaults to false, so the request then
                // sends 0.
                boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
                return Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getExamTypeCodes(CurrentUser.GlobalGrade, isEnglishStudent ? 1 : 0);
            }
            return Observable.error(new HttpErrors.DataError());
        }).flatMap(apiResponse -> {
            if (apiResponse.getData() != null) {
                initBean.setExamTypeList(apiResponse.getData());
                // Cleared before adding so the list mirrors only this response and does not grow
                // on top of the cached entries.
                allExamTypeList.clear();
                allExamTypeList.addAll(initBean.getExamTypeList());
                boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
                return Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getExamTypeCodeFunc(CurrentUser.SchoolID, CurrentUser.UserID,
                                CurrentUser.Token, UserInfoConstants.subjectId, CurrentUser.GlobalGrade,
                                isEnglishStudent ? 1 : 0, "");
            }
            // With no exam type list, an empty function response is emitted; onNext then skips the
            // bean update but still completes the load.
            return Observable.just(new ApiResponse<ExamTypeCodeFuncResponce>());
        }).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<ExamTypeCodeFuncResponce>>() {
                    @Override
                    public void onNext(ApiResponse<ExamTypeCodeFuncResponce> examTypeCodeFuncResponceApiResponse) {
                        super.onNext(examTypeCodeFuncResponceApiResponse);
                        if (examTypeCodeFuncResponceApiResponse.getData() != null) {
                            // Maps the response into an ExamTypeBean. The range list feeds both
                            // the level-weight list and the range list.
                            ExamTypeBean data = new ExamTypeBean();
                            data.setExamtypeID(examTypeCodeFuncResponceApiResponse.getData().getExamTypeCode());
                            data.setExamtypeName(examTypeCodeFuncResponceApiResponse.getData().getExamTypeName());
                            data.setTotalLevel(examTypeCodeFuncResponceApiResponse.getData().getTotalLevel());
                            data.setLevalWeightList(examTypeCodeFuncResponceApiResponse.getData().getRangeList());
                            data.setCurrentLeval(examTypeCodeFuncResponceApiResponse.getData().getCurrentLevelInt());
                            data.setTotalScore(examTypeCodeFuncResponceApiResponse.getData().getAllScore());
                            data.setCurrentCognitionScore(examTypeCodeFuncResponceApiResponse.getData().getAllCScore());
                            data.setRangeListList(examTypeCodeFuncResponceApiResponse.getData().getRangeList());
                            data.setHasCognition(examTypeCodeFuncResponceApiResponse.getData().isHasCognition());

                            currentExamTypeBean = data;

                            //保存考试类型ID，后面有用
                            UserInfoBean.ExamTypeID = currentExamTypeBean.getExamtypeID();
                            // HTestID receives the same exam type ID as ExamTypeID.
                            UserInfoBean.HTestID = currentExamTypeBean.getExamtypeID();

                            // From here on the cognition-level preference holds the exam type ID
                            // rather than the study level seeded in getUserInfo.
                            updateCognitionLevel(data.getExamtypeID());
                            initBean.setExamTypeBean(data);
                            SharedPreferences.Editor e = sp.edit();
                            e.putString("sp_ai_user_current_train_level_rank_str",
                                    new Gson().toJson(currentExamTypeBean));
                            e.apply();
                        }
                        // Runs whether or not exam type data arrived, so a cache load completes
                        // even when the server gives no exam type.
                        loadBaseMsgComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iBaseInfoView.getBaseInfoError(1);
                    }
                });

    }

    /**
     * Finishes the cache-refresh path. It persists server addresses, subject, term and course
     * data, marks the snapshot valid with the baseUrl + UserID key and version 23, and serializes
     * initBean. It then applies the VIP overrides, stores the user info, starts file cleanup,
     * publishes the exam type bean and tells the view the load succeeded.
     */
    private void loadBaseMsgComplete() {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("klgUrl", HttpConnectionConstants.klgUrl);
        editor.putString("publicUrl", HttpConnectionConstants.PublicLibUrl);
        editor.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
        editor.putString("multimediaUrl", HttpConnectionConstants.multimediaUrl);
        editor.putString("noteUrl", HttpConnectionConstants.noteUrl);
        editor.putString("talkOnlineUrl", HttpConnectionConstants.talkOnlineUrl);
        editor.putString("subjectId", UserInfoConstants.subjectId);
        editor.putString("sp_all_course_class_ids",
                TextUtils.isEmpty(courseClassIDStr)? "": courseClassIDStr.replace(",", "|"));
        editor.putString("sp_all_teacher_ids", teachIDStr);
        editor.putString("sp_all_teacher_names", teacherNameStr);
        editor.putString("currentUserTerm", UserInfoConstants.term);
        // This key and version 23 below are the two conditions getBaseInfo checks; writing them
        // makes the next start use the cache.
        editor.putString("sp_ai_cache_data", baseUrl + CurrentUser.UserID);
        editor.putString("sp_ai_cache_data_json", gson.toJson(initBean));
        editor.putBoolean("sp_tools_relative_teaching_is_open", true);

        editor.putInt("force_update_code", 23);
        // apply is asynchronous, but later reads through the same SharedPreferences instance
        // already see these values.
        editor.apply();

        // One fixed user ID and any debug build both clear the VIP limit after the snapshot is
        // written, so the saved snapshot does not depend on this override.
        if (TextUtils.equals("demouser01", CurrentUser.UserID)) {
            HttpConnectionConstants.hasVipLimit = false;
        }

        if (ToolsUtils.isApkInDebug(mContext)) {
            HttpConnectionConstants.hasVipLimit = false;
        }

        addV2LoginSysInfo();
        addCurrentUserInfo();
        clearOldFile();
        // Published last, just before the view is told, so AiManager holds the final bean when the
        // view reacts.
        AiManager.currentExamTypeBean = this.currentExamTypeBean;
        iBaseInfoView.getBaseInfoSuccesss();
    }


    //初始化云课堂所需数据
    public void initSkegn(Context context) {
        // Chooses how the OBS media address is resolved: with a known klgUrl it is queried
        // directly, otherwise it is first looked up on the login server. mediaUrl is then reset to
        // empty; it is set again only when a config response arrives.
        if (!TextUtils.isEmpty(HttpConnectionConstants.klgUrl)) {
            getV56VersionConfigMsg();
        } else {
            getV56VersionConfigMsg1();
        }
        KlgDbConstant.mediaUrl = "";
        SSoundManager.getInstance(context);
        // Only the KlgConstant copies below are skipped when sp is null; the requests above have
        // already started.
        if (sp == null) {
            return;
        }

        // These values come from keys written by addCurrentUserInfo and updateCognitionLevel, so
        // calling this before a load has finished gives defaults or the previous user's values.
        KlgConstant.userID = sp.getString("currentUserId", "");
        KlgConstant.subjectID = sp.getString("subjectId", "");
        // The exam type code is read from the cognition-level key, which holds the study level
        // early in getUserInfo and the exam type ID once one is chosen.
        KlgConstant.mExamTypeCode = sp.getString("currentUserStudentRognitionLevel", "");
        KlgConstant.schoolID = sp.getString("currentUserSchoolId", "");
    }

    /**
     * On a background thread, deletes entries in the app's external files/res folder whose last
     * change is at least 30 days old. A file changed 31 days ago (31.0 ≥ 30) is deleted, while one
     * changed 29.9 days ago is kept. File.delete returns false on a non-empty directory, so only
     * files and empty folders go, and any exception is only printed.
     */
    private void clearOldFile() {
        new Thread(() -> {
            try {
                File file = new File(Environment.getExternalStorageDirectory() +
                        "/Android/data/" + mContext.getApplicationInfo().packageName + "/files/res");
                File[] files = file.listFiles();
                // listFiles returns null when the folder does not exist or cannot be read, so
                // there is nothing to clean.
                if (files == null) {
                    return;
                }
                List<String> absolutePathList = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                for (File tempFile : files) {
                    long lastModified = tempFile.lastModified();
                    // Dividing by 1000.0 makes the arithmetic floating point, so part days count,
                    // e.g. 2,592,000,000 ms gives exactly 30.0 days.
                    double days = (currentTime - lastModified) / 1000.0 / 60 / 60 / 24;
                    if (days >= 30) {
                        absolutePathList.add(tempFile.getAbsolutePath());
                    }
                }
                // Paths are collected first and deleted in a second pass, so the array being
                // walked is not changed while it is iterated.
                for (String path : absolutePathList) {
                    File tempFile = new File(path);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Full load after login, as one RxJava chain: token, user info, course classes, product info,
     * subsystem addresses, VIP state, P41 and P47 addresses, term, server time, exam type list and
     * exam type function data, then the snapshot. Each step starts only after the previous one
     * emits. A DataError anywhere stops the chain and reports error code 0; other failures report
     * 1.
     */
    private void getUserInfo(Context mContext) {

        // Returns without calling the view, so the caller gets neither success nor error.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Seeds the cognition-level preference with the study level; the exam type step below
        // overwrites it with the exam type ID.
        updateCognitionLevel(CurrentUser.StudyLevel);
        // The emitted value is not read; the request passes CurrentUser.Token as its user
        // argument.
        getTokenObservable(mContext).flatMap(token -> {
            String userId = CurrentUser.Token;
            String sign = EncryptUtil.reverseMD5("000");
            return Network.getJsonData(LoginApi.class, baseUrl).getUserInfo("000", sign, userId);
        }).flatMap(responseBaseResponse -> {
            // Needs status code 200 and data. Anything else becomes a DataError, which the view
            // receives as error code 0.
            if (responseBaseResponse.getStatusCode() == 200 && responseBaseResponse.getData() != null) {
                SharedPreferences.Editor editor = sp.edit();
                LoginUserInfoResponse loginUserInfoResponses = responseBaseResponse.getData();
                // The English flag is stored both in ProEngInfoManager (1 or 0) and in
                // preferences, where loadSys, the exam type requests and getStudentExamTypeCode
                // read it.
                ProEngInfoManager.INSTANCE.setEnglish(loginUserInfoResponses.isEnglish() ? 1 : 0);
                editor.putBoolean("cuerrentUserIsEnglishStudent", responseBaseResponse.getData().isEnglish());
                // The whole user-info response is saved as JSON alongside the flag.
                editor.putString("cuerrentUserAllMessage", new Gson().toJson(responseBaseResponse.getData()));
                editor.apply();
                //获取课程类
                String sign = EncryptUtil.reverseMD5("000");
                return Network.getJsonData(LoginApi.class, baseUrl)
                        .getCourseClassInfo("000", sign, CurrentUser.UserID, CurrentUser.SchoolID);
            }
            return Observable.error(new HttpErrors.DataError());
        }).flatMap(responseBaseResponse -> {
            // Builds the comma-joined course class IDs, the |-joined teacher IDs and names, and
            // the condition list in a single pass.
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder teacherIds = new StringBuilder();
            StringBuilder teacherNames = new StringBuilder();
            List<CourseClassCondition> courseClassConditionList = new ArrayList<>();
            if (responseBaseResponse.getData() == null) {
                return Observable.error(new HttpErrors.DataError());
            }
            List<CourseClassBean.CourseClassModel> data = responseBaseResponse.getData();

            // For user type 2, a record whose course number matches an earlier kept record adds
            // only its class ID; its teacher and condition entry are skipped. For other user types
            // every record is kept. Example for type 2: (c1, No1, T1), (c2, No1, T2), (c3, No2,
            // T3) gives IDs "c1,c2,c3" and teachers "T1|T3".
            for (int i = 0; i < data.size(); i++) {
                CourseClassBean.CourseClassModel model = data.get(i);
                String studyNo = model.getCourseNO();
                boolean isFind = false;
                // Linear search over the conditions kept so far. The number of comparisons grows
                // with the square of the list size, and TextUtils.equals treats two null course
                // numbers as equal.
                for (CourseClassCondition cond : courseClassConditionList) {
                    String no = cond.getCourseNo();
                    if (TextUtils.equals(studyNo, no)) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind && CurrentUser.UserType == 2) {
                    //同一课程已存在
                    stringBuilder.append(model.getCourseClassID());
                    // Separators are decided by position in the full server list, not by the
                    // number of kept records.
                    if (i != data.size() - 1) {
                        stringBuilder.append(",");
                    }
                } else {
                    Log.e("123321", i + "进来了。。。" + studyNo);
                    stringBuilder.append(model.getCourseClassID());
                    teacherIds.append(model.getTeacherID());
                    teacherNames.append(model.getTeacherName());
                    if (i != data.size() - 1) {
                        stringBuilder.append(",");
                        teacherIds.append("|");
                        teacherNames.append("|");
                    }
                    // Only kept records become conditions. The teach-course-class name is set to
                    // the same class name.
                    CourseClassCondition temp = new CourseClassCondition();
                    temp.setCourseClassID(model.getCourseClassID());
                    temp.setCourseClassName(model.getCourseClassName());
                    temp.setCourseNo(model.getCourseNO());
                    temp.setCourseName(model.getCourseName());

                    temp.setTeachCourseClassName(model.getCourseClassName());
                    courseClassConditionList.add(temp);
                }
            }
            // 默认添加一个，全部的
            CourseClassCondition temp = new CourseClassCondition();
            // An "all courses" entry is put at index 0 and carries the full comma-joined ID
            // string, e.g. "c1,c2,c3", so selecting it covers every class.
            temp.setCourseClassID(stringBuilder.toString());
            temp.setCourseClassName("全部课程");
            courseClassConditionList.add(0, temp);

            List<CourseClassBean.CourseClassModel> models = responseBaseResponse.getData();

            // The unfiltered server list is what is stored and published, not the de-duplicated
            // conditions.
            courseClassStructList = models;
            AiManager.courseClassStructList = courseClassStructList;
            courseClassIDStr = stringBuilder.toString();
            UserInfoBean.CourseClassID = courseClassIDStr;
            teacherNameStr = teacherNames.toString();
            teachIDStr = teacherIds.toString();

            initBean.setTeachIDStr(teachIDStr);
            initBean.setTeacherNameStr(teacherNameStr);
            initBean.setCourseClassStructList(courseClassStructList);
            initBean.setCourseClassIDStr(courseClassIDStr);

            SharedPreferences.Editor editor = sp.edit();
            // course_class_ids
            editor.putString("sp_all_course_class_ids",
                    TextUtils.isEmpty(courseClassIDStr)? "": courseClassIDStr.replace(",", "|"));
            // The condition list, with the "all" entry first, is saved as JSON under
            // key_course_class_ai.
            String courseClassConditionJson = new Gson().toJson(courseClassConditionList);
            editor.putString("key_course_class_ai", courseClassConditionJson);
            editor.apply();
            String sign = EncryptUtil.reverseMD5("000");
            return Network.getJsonData(BaseApi.class, baseUrl).getBaseProductsInfo("000", sign);
        }).flatMap(productUserBean -> {
            // When data is null the subject keeps its current value: the "S1-English" default or
            // whatever an earlier run set.
            ProductUserBean data = productUserBean.getData();
            if (data != null) {
                // Maps the product use range to a subject code, e.g. 9 gives S4-English, 5 gives
                // S3-English, 12 gives S2-English, and any unlisted value such as 7 gives
                // S1-English.
                switch (data.getProductUseRange()) {
                    case 6:
                    case 9:
                        subjectID = "S4-English";
                        break;
                    case 5:
                    case 8:
                        subjectID = "S3-English";
                        break;
                    case 3:
                    case 4:
                    case 10:
                    case 12:
                        subjectID = "S2-English";
                        break;
                    default:
                        subjectID = "S1-English";
                        break;
                }
            }
            initBean.setSubjectId(subjectID);
            // The system codes to look up are sent in this fixed order. The log line below reports
            // how many there are (32).
            List<String> list = new ArrayList<>();
            list.add("640");
            list.add("831");
            list.add("930");
            list.add("626");
            list.add("D00");
            list.add("990");
            list.add("U11");
            list.add("627");
            list.add("624");
            list.add("P12");
            list.add("P41");
            list.add("P46");
            list.add("753");
            list.add("P31");
            list.add("662");
            list.add("661");
            list.add("812");
            list.add("S22");
            list.add("629");
            list.add("A00");
            list.add("621");
            list.add("200");
            list.add("400");
            list.add("501");
            list.add("510");
            list.add("630");
            list.add("P16");
            list.add("J00");
            list.add("P51");
            list.add("U11");
            list.add("J21");
            list.add("P47");

            Log.e("qwq", "system个数：" + list.size());
            // Joins with a comma before every code except the first, e.g. ["a", "b"] becomes
            // "a,b".
            StringBuilder builder = new StringBuilder();
            for (String id : list) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(",");
                }
                builder.append(id);
            }
            String sign = EncryptUtil.reverseMD5("000");

            // Asks the login server for the main server of each listed system, filtered by school
            // and the subject just chosen.
            return Network.getJsonData1(LoginApi.class, baseUrl).getSubSystemsMainServerBySubjectID("000", sign,
                    builder.toString(), CurrentUser.SchoolID, subjectID);
        }).flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>,
                ObservableSource<ApiResponse<List<MemberInfoBean>>>>() {
            @Override
            public ObservableSource<ApiResponse<List<MemberInfoBean>>> apply(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> listLoginBaseResponse) throws Exception {
                // These are reset before parsing, so an empty or failed response leaves them empty
                // instead of holding values from an earlier run.
                paperSearchUrl = "";
                AiManager.paperSearchUrl = "";
                hasPushMessage = false;
                if (listLoginBaseResponse.getData() != null && listLoginBaseResponse.getData().size() > 0) {
                    // InitDataUtils fills initBean from the server list; the paper search and
                    // message URLs read next come from what it stored.
                    InitDataUtils.loadInitDataBean(initBean, listLoginBaseResponse.getData());
                    paperSearchUrl = initBean.getPaperSearchUrl();
                    AiManager.paperSearchUrl = paperSearchUrl;
                    // Unread-count requests run only when this flag is set, which here requires a
                    // message URL.
                    if ((initBean != null) && !TextUtils.isEmpty(initBean.getMessageUrl())) {
                        hasPushMessage = true;
                    }

                    initImgIndentify();
                    // The VIP flags are cleared before the VIP state is queried.
                    HttpConnectionConstants.isVip = false;
                    HttpConnectionConstants.hasVipLimit = false;
                    addV2LoginSysInfo();
                    //若能获取到云平台地址，则访问更新会员地址
                    Log.e("12321", "getVipState");
                    // An empty or null server list skips the VIP request and ends the chain with a
                    // DataError.
                    return VipHelper.getVipState(mContext, HttpConnectionConstants.vipUrl);
                }
                return Observable.error(new HttpErrors.DataError());
            }
        }).flatMap(new Function<ApiResponse<List<MemberInfoBean>>,
                ObservableSource<ZnbkBaseData<String>>>() {
            @Override
            public ObservableSource<ZnbkBaseData<String>> apply(ApiResponse<List<MemberInfoBean>> listApiResponse) throws Exception {
                Log.e("12321", "getVipState flatMap");
                // The member list is saved into initBean; on a later cache start, loadCacheData
                // sets VipManager from it.
                if (listApiResponse != null && listApiResponse.getData() != null) {
                    List<MemberInfoBean> list = listApiResponse.getData();
                    initBean.setVipList(list);
                }
                Log.e("12321", "getKaofuUrlP41");
                //P41微平台地址配置错误时跳过
                if (TextUtils.equals(HttpConnectionConstants.P41Url, "http://192.168.3.158:8111/")) {
                    return Observable.just(new ZnbkBaseData());
                }
                // User type 2 sends 0 and every other type sends 1, together with the token and
                // user ID.
                return Network.getJsonData1(AILessonApi.class, HttpConnectionConstants.P41Url)
                        .getKaofuUrl("P41",
                                CurrentUser.UserType == 2 ? 0 : 1,
                                CurrentUser.Token,
                                CurrentUser.UserID);
            }
        }).flatMap(new Function<ZnbkBaseData<String>, ObservableSource<ZnbkBaseData<String>>>() {
            @Override
            public ObservableSource<ZnbkBaseData<String>> apply(ZnbkBaseData<String> stringZnbkBaseData) throws Exception {
                // Only code 1 with data updates the address, which is written to URLConstant, to
                // MKUtils storage and to initBean.
                if (stringZnbkBaseData.getCode() == 1) {
                    if (stringZnbkBaseData.getData() != null) {
                        URLConstant.Companion.setKAOFU_URL(stringZnbkBaseData.getData());
                        MKUtils.INSTANCE.encode("KAOFU_URL", URLConstant.Companion.getKAOFU_URL());
                        initBean.setKaofuUrl(stringZnbkBaseData.getData());
                        Log.e("444444", "p41旧的url:" + HttpConnectionConstants.P41Url);
                        Log.e("444444", "p41新的url:" + stringZnbkBaseData.getData());
                    }
                }
                Log.e("12321", "getKaofuUrlP47");
                //P47微平台地址配置错误时跳过
                if (TextUtils.equals(HttpConnectionConstants.P47Url, "http://192.168.3.158:8111/")) {
                    return Observable.just(new ZnbkBaseData());
                }
                // Same lookup as for P41, against the P47 address, with the same user-type flag.
                return Network.getJsonData1(AILessonApi.class, HttpConnectionConstants.P47Url)
                        .getKaofuUrl("P47",
                                CurrentUser.UserType == 2 ? 0 : 1,
                                CurrentUser.Token,
                                CurrentUser.UserID);
            }
        }).flatMap(new Function<ZnbkBaseData<String>, ObservableSource<LoginBaseResponse<TermResponse>>>() {
            @Override
            public ObservableSource<LoginBaseResponse<TermResponse>> apply(ZnbkBaseData<String> stringZnbkBaseData) throws Exception {
                // Code 1 with data sets the weak-point review address in URLConstant, MKUtils and
                // initBean.
                if (stringZnbkBaseData.getCode() == 1) {
                    if (stringZnbkBaseData.getData() != null) {
                        URLConstant.Companion.setWEAK_POINT_REVIEW_URL(stringZnbkBaseData.getData());
                        MKUtils.INSTANCE.encode("WEAK_POINT_REVIEW_URL", stringZnbkBaseData.getData());
                        initBean.setP47Url(stringZnbkBaseData.getData());
                        Log.e("444444", "p47旧的url:" + HttpConnectionConstants.P47Url);
                        Log.e("444444", "p47新的url:" + stringZnbkBaseData.getData());

                    }
                }
                String sign = EncryptUtil.reverseMD5("000");
                Log.e("12321", "getTerm");
                // The term request is made whatever the P47 step returned.
                return Network.getJsonData1(LoginApi.class, baseUrl).getTerm("000", sign, CurrentUser.SchoolID);
            }
        }).flatMap(termResponseLoginBaseResponse -> {
            // Same term handling as in loadSys: stored in the static, in initBean and in the
            // currentUserTerm preference.
            if (termResponseLoginBaseResponse.getData() != null) {
                UserInfoConstants.term = termResponseLoginBaseResponse.getData().getTerm();
                initBean.setTerm(UserInfoConstants.term);
                SharedPreferences.Editor e = sp.edit();
                e.putString("currentUserTerm", UserInfoConstants.term);
                e.apply();
            }
            // When the public library address equals this fixed literal, server time is not
            // requested and an empty response moves on.
            if (TextUtils.equals(HttpConnectionConstants.PublicLibUrl, "http://192.168.3.158:8111/")) {
                return Observable.just(new ApiResponse<String>());
            }
            return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                    .getServerTime();
        }).flatMap(responseBaseResponse -> {
            // The empty response from the step above arrives here. With status 0 and null data,
            // the exam type requests are skipped and the default exam type is used later.
            if (responseBaseResponse.getStatus() == 0 && responseBaseResponse.getData() == null) {
                return Observable
                        .just(new ApiResponse<List<ExamTypeCodeFuncResponce>>());
            }
            // Status 1 stores the clock offset, e.g. server 2,000,300 − local 2,000,000 = 300 ms,
            // and then asks for the exam type list. Any other status becomes a DataError.
            if (responseBaseResponse.getStatus() == 1) {
                Network.serverTime = TimeUtils.getDateMilliSecond(responseBaseResponse.getData());// 换算成毫秒
                Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                initBean.setSaltTime(Network.serverTime - Network.localTime);

                boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
                return Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getExamTypeCodes(CurrentUser.GlobalGrade, isEnglishStudent ? 1 : 0);
            }
            return Observable.error(new HttpErrors.DataError());
        }).flatMap(apiResponse -> {
            if (apiResponse.getData() != null) {
                initBean.setExamTypeList(apiResponse.getData());
                // Appends without clearing, unlike loadSys.
                allExamTypeList.addAll(initBean.getExamTypeList());
                boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
                return Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getExamTypeCodeFunc(CurrentUser.SchoolID, CurrentUser.UserID, CurrentUser.Token,
                                UserInfoConstants.subjectId, CurrentUser.GlobalGrade,
                                isEnglishStudent ? 1 : 0, "");
            } else {
                //不能从云课堂获取考试类型，则走默认的考试类型
                ApiResponse<ExamTypeCodeFuncResponce> defaultResponse = new ApiResponse<>();
                ExamTypeCodeFuncResponce model = new ExamTypeCodeFuncResponce();
                // The fallback is derived from the global grade and the English flag; see
                // getStudentExamTypeCode.
                Pair<String, String> studentExamTypeCode = getStudentExamTypeCode();
                model.setExamTypeCode(studentExamTypeCode.first);
                model.setExamTypeName(studentExamTypeCode.second);
                defaultResponse.setData(model);
                return Observable.just(defaultResponse);
            }
        }).map(new Function<ApiResponse<ExamTypeCodeFuncResponce>, ApiResponse<ExamTypeCodeFuncResponce>>() {
            // Turns whatever exam type response arrives into currentExamTypeBean and writes the
            // full snapshot with the same keys loadBaseMsgComplete writes. Either path therefore
            // leaves a cache that getBaseInfo accepts. The same response is passed on unchanged to
            // the subscriber.
            @Override
            public ApiResponse<ExamTypeCodeFuncResponce> apply(ApiResponse<ExamTypeCodeFuncResponce> examTypeCodeFuncResponceApiResponse) throws Exception {
                if (examTypeCodeFuncResponceApiResponse.getData() == null) {
                    //云课堂未给出考试类型，则走默认的考试类型
                    ExamTypeCodeFuncResponce model = new ExamTypeCodeFuncResponce();
                    // E.g. a K10 student with no exam type from the server gets code "C".
                    Pair<String, String> studentExamTypeCode = getStudentExamTypeCode();
                    model.setExamTypeCode(studentExamTypeCode.first);
                    model.setExamTypeName(studentExamTypeCode.second);
                    examTypeCodeFuncResponceApiResponse.setData(model);
                }
                ExamTypeBean data = new ExamTypeBean();
                // Data is never null at this point, because the branch above fills it with the
                // default.
                data.setExamtypeID(examTypeCodeFuncResponceApiResponse.getData().getExamTypeCode());
                data.setExamtypeName(examTypeCodeFuncResponceApiResponse.getData().getExamTypeName());
                data.setTotalLevel(examTypeCodeFuncResponceApiResponse.getData().getTotalLevel());
                data.setLevalWeightList(examTypeCodeFuncResponceApiResponse.getData().getRangeList());
                data.setCurrentLeval(examTypeCodeFuncResponceApiResponse.getData().getCurrentLevelInt());
                data.setTotalScore(examTypeCodeFuncResponceApiResponse.getData().getAllScore());
                data.setCurrentCognitionScore(examTypeCodeFuncResponceApiResponse.getData().getAllCScore());
                data.setRangeListList(examTypeCodeFuncResponceApiResponse.getData().getRangeList());
                data.setHasCognition(examTypeCodeFuncResponceApiResponse.getData().isHasCognition());

                currentExamTypeBean = data;
                //保存考试类型ID，后面有用
                UserInfoBean.ExamTypeID = currentExamTypeBean.getExamtypeID();
                UserInfoBean.HTestID = currentExamTypeBean.getExamtypeID();
                // The cognition-level preference now holds the exam type ID, replacing the study
                // level seeded at the start.
                updateCognitionLevel(data.getExamtypeID());
                initBean.setExamTypeBean(data);

                SharedPreferences.Editor e = sp.edit();
                e.putString("sp_ai_user_current_train_level_rank_str",
                        new Gson().toJson(currentExamTypeBean));

                Gson gson = new Gson();
                e.putString("klgUrl", HttpConnectionConstants.klgUrl);
                e.putString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                e.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
                e.putString("multimediaUrl", HttpConnectionConstants.multimediaUrl);
                e.putString("noteUrl", HttpConnectionConstants.noteUrl);
                e.putString("talkOnlineUrl", HttpConnectionConstants.talkOnlineUrl);
                e.putString("subjectId", UserInfoConstants.subjectId);
                e.putString("sp_all_course_class_ids",
                        TextUtils.isEmpty(courseClassIDStr)? "": courseClassIDStr.replace(",", "|"));
                e.putString("sp_all_teacher_ids", teachIDStr);
                e.putString("sp_all_teacher_names", teacherNameStr);
                e.putString("currentUserTerm", UserInfoConstants.term);
                // The snapshot key and version 23 below are written together with the JSON, so
                // getBaseInfo accepts the cache only after a load that got this far.
                e.putString("sp_ai_cache_data", baseUrl + CurrentUser.UserID);
                e.putString("sp_ai_cache_data_json", gson.toJson(initBean));
                e.putBoolean("sp_tools_relative_teaching_is_open", true);

                e.putInt("force_update_code", 23);
                e.apply();

                if (TextUtils.equals("demouser01", CurrentUser.UserID)) {
                    HttpConnectionConstants.hasVipLimit = false;
                }

                if (ToolsUtils.isApkInDebug(mContext)) {
                    HttpConnectionConstants.hasVipLimit = false;
                }
                // Published before the view is notified in the subscriber.
                AiManager.currentExamTypeBean = currentExamTypeBean;
                return examTypeCodeFuncResponceApiResponse;
            }
        }).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<Object>() {
                    // Starts the follow-up loads once the main chain succeeds: user info is saved,
                    // old files are cleaned, storage credentials and user region data are fetched,
                    // a login record is sent, FAQ words and unread counts are loaded. Only then is
                    // the view told the load succeeded. The follow-up requests run independently
                    // and do not delay that callback.
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        addV2LoginSysInfo();
                        addCurrentUserInfo();
                        clearOldFile();
                        getObsInfo();
                        getOBSConfig();
                        getZnbkBaseUserInfo();
                        addLoginRecord();
                        getFAQHotKey();
                        getMessageNotifyUnReadCount(true, true);
                        iBaseInfoView.getBaseInfoSuccesss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("12345", "onError getBaseInfoError");
                        // Unread counts are still requested on failure. DataError (missing or
                        // rejected data) reports 0, and every other throwable reports 1.
                        getMessageNotifyUnReadCount(true, true);
                        iBaseInfoView.getBaseInfoError(!(e instanceof HttpErrors.DataError) ? 1 : 0);
                    }
                });
    }

    /**
     * Fetches unread counts only when push messages are enabled and a push address is known.
     * isTryAgain allows one retry, because the retry passes false, so there are at most two
     * attempts. haiCallBack decides whether the view gets the new total.
     */
    public void getMessageNotifyUnReadCount(boolean isTryAgain, boolean haiCallBack) {
        if (hasPushMessage && !TextUtils.isEmpty(HttpConnectionConstants.pushUrl)) {
            // When the push address equals this fixed literal, the message server is asked
            // directly, and noticeCount is not refreshed.
            if (TextUtils.equals(HttpConnectionConstants.pushUrl, "http://192.168.3.158:8111/")) {
                Network.getJsonData1(MessageNotifyApi.class, HttpConnectionConstants.messageUrl)
                        .getUnReadMsgCount(CurrentUser.UserID)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(this))
                        .subscribeWith(new NormalSubscriber<MsgBaseResponse<MsgUnReadCount>>() {
                            @Override
                            public void onNext(MsgBaseResponse<MsgUnReadCount> msgUnReadCountMsgBaseResponse) {
                                super.onNext(msgUnReadCountMsgBaseResponse);
                                MsgUnReadCount msgUnReadCount;
                                if (msgUnReadCountMsgBaseResponse.getData() == null) {
                                    // Null data counts as a failure and triggers the single retry.
                                    if (isTryAgain) {
                                        getMessageNotifyUnReadCount(false, haiCallBack);
                                    }
                                } else {
                                    msgUnReadCount = msgUnReadCountMsgBaseResponse.getData();
                                    todoListCount = msgUnReadCount.getTaskUnReadCount();
                                    messageCount = msgUnReadCount.getSysUnReadCount();

                                    AiManager.todoListCount = todoListCount;
                                    AiManager.messageCount = messageCount;
                                    AiManager.noticeCount = noticeCount;

                                    // The total includes noticeCount, which this branch never
                                    // updates, so it adds whatever value was last stored.
                                    AiManager.nofityUnReadCount = todoListCount + messageCount + noticeCount;
                                    nofityUnReadCount = AiManager.nofityUnReadCount;
                                    if (haiCallBack) {
                                        iBaseInfoView.updateNotifyMessageCount(nofityUnReadCount);
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isTryAgain) {
                                    getMessageNotifyUnReadCount(false, haiCallBack);
                                }
                            }
                        });
            } else {
                // The message address is read once here, so the comparison inside the flatMap uses
                // the value from call time.
                String messageUrl = HttpConnectionConstants.messageUrl;


                // The remind-count request sends the token twice, once as a field and once in the
                // form "X-Token=" + token.
                Network.getJsonData(MessageNotifyApi.class, HttpConnectionConstants.pushUrl)
                        .getNewRemindCount(CurrentUser.SchoolID, CurrentUser.UserID, CurrentUser.UserType,
                                CurrentUser.Token, "002", "", "",
                                "X-Token=" + CurrentUser.Token)
                        .flatMap(remindCountResponse -> {
                            // When the message address equals the fixed literal, the counts come
                            // from the remind response and no second request is made. If that
                            // response has no data, the built response has null data and the retry
                            // path runs.
                            if (TextUtils.equals(messageUrl, "http://192.168.3.158:8111/")) {
                                MsgBaseResponse<MsgUnReadCount> response = new MsgBaseResponse<MsgUnReadCount>();
                                MsgUnReadCount msgUnReadCount = new MsgUnReadCount();
                                MessageCountBean messageCountBean = remindCountResponse.getData();
                                if (messageCountBean != null) {
                                    int messageCount = messageCountBean.getMessageCount();
                                    int todoListCount = messageCountBean.getTodoListCount();
                                    int noticeCount = messageCountBean.getNoticeCount();

                                    msgUnReadCount.setSysUnReadCount(messageCount);
                                    msgUnReadCount.setTaskUnReadCount(todoListCount);
                                    msgUnReadCount.setInformationUnReadCount(noticeCount);
                                    // Qualified with the outer class because the local noticeCount
                                    // shadows the field; this branch is the only place the field
                                    // is set.
                                    BaseInfoPresenter.this.noticeCount = noticeCount;
                                    response.setData(msgUnReadCount);
                                }
                                return Observable.just(response);
                            }
                            // Otherwise the counts come from the message server, and the
                            // remind-count response is not used.
                            return Network.getJsonData1(MessageNotifyApi.class,
                                    HttpConnectionConstants.messageUrl)
                                    .getUnReadMsgCount(CurrentUser.UserID);
                        })
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(this))
                        .subscribeWith(new NormalSubscriber<MsgBaseResponse<MsgUnReadCount>>() {
                            @Override
                            public void onNext(MsgBaseResponse<MsgUnReadCount> msgUnReadCountMsgBaseResponse) {
                                super.onNext(msgUnReadCountMsgBaseResponse);
                                MsgUnReadCount msgUnReadCount;
                                if (msgUnReadCountMsgBaseResponse.getData() == null) {
                                    if (isTryAgain) {
                                        getMessageNotifyUnReadCount(false, haiCallBack);
                                    }
                                } else {
                                    msgUnReadCount = msgUnReadCountMsgBaseResponse.getData();
                                    todoListCount = msgUnReadCount.getTaskUnReadCount();
                                    messageCount = msgUnReadCount.getSysUnReadCount();

                                    AiManager.todoListCount = todoListCount;
                                    AiManager.messageCount = messageCount;
                                    AiManager.noticeCount = noticeCount;

                                    // E.g. task 4, system 0 and a notice count of 2 kept from an
                                    // earlier call give a total of 6.
                                    AiManager.nofityUnReadCount = todoListCount + messageCount + noticeCount;
                                    nofityUnReadCount = AiManager.nofityUnReadCount;
                                    if (haiCallBack) {
                                        iBaseInfoView.updateNotifyMessageCount(nofityUnReadCount);
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isTryAgain) {
                                    getMessageNotifyUnReadCount(false, haiCallBack);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Copies CurrentUser into preferences under currentUser* keys, which initSkegn and other
     * readers use, and then maps the study level to a training level.
     */
    public void addCurrentUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("subjectId", UserInfoConstants.subjectId);
        editor.putString("currentUserName", CurrentUser.UserName);
        editor.putString("currentUserId", CurrentUser.UserID);
        editor.putString("currentUserGradeName", CurrentUser.GradeName);
        editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
        editor.putString("currentUserToken", CurrentUser.Token);
        editor.putString("currentUserGradeId", CurrentUser.GradeID);
        editor.putInt("currentUserType", CurrentUser.UserType);
        editor.putString("currentUserSchoolId", CurrentUser.SchoolID);
        editor.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
        editor.putString("currentUserGroupId", CurrentUser.GroupID);
        editor.putString("currentUserGroupName", CurrentUser.GroupName);
        editor.putString("currentUserSchoolName", CurrentUser.SchoolName);
        editor.putString("currentUserStudyLevel", CurrentUser.StudyLevel);
        editor.putInt("currentUserClass", CurrentUser.UserClass);
        editor.putBoolean("sp_open_talk_online", true);

        //编辑权限
        editor.putBoolean("currentUserOperateLimit",
                ((CurrentUser.UserClass / 10) % 10 == 1));
        // The operate-limit flag stored above is true when the tens digit of UserClass is 1, e.g.
        // 12 gives 1 (true), 21 gives 2 (false) and 112 gives 1 (true).
        editor.apply();
        //将级别写入本地配置
        setTrainLevel(mContext, CurrentUser.StudyLevel);
    }

    /**
     * 将级别写入本地配置
     *
     * @param studyLevel
     */
    private void setTrainLevel(Context mContext, String studyLevel) {
        // The starting value 2 is always replaced. A, B and D give 0; C and E give 1; F, H and J
        // give 2; any other letter, or an empty or null level, gives −1. The value goes to a
        // separate preferences file, not to sp.
        int level = 2;
        if (!TextUtils.isEmpty(studyLevel)) {
            switch (studyLevel) {
                case "A":
                case "B":
                case "D":
                    level = 0;
                    break;
                case "C":
                case "E":
                    level = 1;
                    break;
                case "F":
                case "H":
                case "J":
                    level = 2;
                    break;
                default:
                    level = -1;
                    break;
            }
        } else {
            level = -1;
        }
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                "zenreren_sp_klg_course", Context.MODE_PRIVATE).edit();
        editor.putInt("train_level", level);
        editor.apply();
    }


    /**
     * Null until a load path has picked an exam type, or restored one from a snapshot that holds
     * one.
     */
    public ExamTypeBean getCurrentExamTypeBean() {
        return currentExamTypeBean;
    }


    /**
     * Returns the live internal list, not a copy.
     */
    public List<ExamTypeCodeFuncResponce> getAllExamTypeList() {
        return allExamTypeList;
    }


    /**
     * Stores whatever its caller passes: the study level early in getUserInfo, and the exam type
     * ID once one is chosen.
     */
    private void updateCognitionLevel(String levelCognition) {
        SharedPreferences.Editor e = sp.edit();
        e.putString("currentUserStudentRognitionLevel", levelCognition);
        e.apply();
    }

    /**
     * Restores state from the snapshot. It first starts the error-log upload and enables push
     * messages, then copies cached addresses into the static holders, restarts side requests and
     * finally runs loadSys to refresh term, time and exam type. An empty snapshot falls back to a
     * full getUserInfo load.
     */
    public void loadCacheData() {
        upLoadErrorFile();
        hasPushMessage = true;

        String json = sp.getString("sp_ai_cache_data_json", "");
        if (!TextUtils.isEmpty(json)) {
            // The deserialized bean replaces the one built in the constructor; loadSys later
            // updates and re-saves this same instance.
            initBean = new Gson().fromJson(json, InitBean.class);
            if (initBean.getExamTypeList() != null) {
                allExamTypeList.addAll(initBean.getExamTypeList());
            }

            paperSearchUrl = initBean.getPaperSearchUrl();
            AiManager.paperSearchUrl = paperSearchUrl;
            long serverTime, localTime;
            long saltTime = initBean.getSaltTime();
            // Server time is estimated as local now plus the saved offset, e.g. 5,000,000 + 500 =
            // 5,000,500 ms; getServerTime1 later replaces it with a fresh value.
            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
            Network.serverTime = localTime = Network.localTime + saltTime;
            serverTime = Network.serverTime;
            localTime = System.currentTimeMillis();
            AiManager.courseClassStructList = initBean.getCourseClassStructList();

            // Both fields come from the snapshot; a snapshot without a course list leaves them
            // null.
            courseClassStructList = AiManager.courseClassStructList;
            currentExamTypeBean = initBean.getExamTypeBean();

            if (currentExamTypeBean != null) {
                //保存考试类型ID，后面有用
                UserInfoBean.ExamTypeID = currentExamTypeBean.getExamtypeID();
                UserInfoBean.HTestID = currentExamTypeBean.getExamtypeID();
                updateCognitionLevel(currentExamTypeBean.getExamtypeID());
            }
            // Assigned even when empty, in which case initSkegn resolves the address through the
            // login server.
            HttpConnectionConstants.klgUrl = initBean.getKlgUrl();

            // Guarded assignments keep the current value when the snapshot field is empty;
            // unguarded ones below overwrite it even with null.
            if (!TextUtils.isEmpty(initBean.getPublicUrl())) {
                HttpConnectionConstants.PublicLibUrl = initBean.getPublicUrl();
            }
            if (!TextUtils.isEmpty(initBean.getClassLessonPlanUrl())) {
                HttpConnectionConstants.classLessonPlanUrl = initBean.getClassLessonPlanUrl();
            }
            if (!TextUtils.isEmpty(initBean.getSys_p31())) {
                HttpConnectionConstants.p31Url = initBean.getSys_p31();
            }

            if (!TextUtils.isEmpty(initBean.getMarkUrl())) {
                HttpConnectionConstants.markUrl = initBean.getMarkUrl();
            }

            HttpConnectionConstants.multimediaUrl = initBean.getMultimediaUrl();
            HttpConnectionConstants.multimediaWebApiUrl = initBean.getMultimediaUrl();
            HttpConnectionConstants.noteUrl = initBean.getNoteUrl();
            HttpConnectionConstants.gradeUrl = initBean.getGradeUrl();
            if (!TextUtils.isEmpty(initBean.getAiSelfTestUrl())) {
                HttpConnectionConstants.aiTestSelfUrl = initBean.getAiSelfTestUrl();
            }

            if (!TextUtils.isEmpty(initBean.getNotificationUrl())) {
                HttpConnectionConstants.notificationUrl = initBean.getNotificationUrl();
            }
            if (!TextUtils.isEmpty(initBean.getSystem661Url())) {
                HttpConnectionConstants.system661Url = initBean.getSystem661Url();
            }

            // Only a cached push address triggers an unread-count request here; hasPushMessage was
            // already set at the top of this method.
            if (!TextUtils.isEmpty(initBean.getPushUrl())) {
                HttpConnectionConstants.pushUrl = initBean.getPushUrl();
                getMessageNotifyUnReadCount(true, true);
            }
            if (!TextUtils.isEmpty(initBean.getWeikeUrl())) {
                HttpConnectionConstants.weikeUrl = initBean.getWeikeUrl();
            }
            if (!TextUtils.isEmpty(initBean.getTalkOnlineUrl())) {
                HttpConnectionConstants.talkOnlineUrl = initBean.getTalkOnlineUrl();
                // The online talk module reads its base address from SystemInfo, so it is kept
                // equal to talkOnlineUrl.
                SystemInfo.BASE_URL = HttpConnectionConstants.talkOnlineUrl;
            }

            if (!TextUtils.isEmpty(initBean.getPassTrainUrl())) {
                HttpConnectionConstants.passTrainUrl = initBean.getPassTrainUrl();
            }

            //产品意见反馈地址
            if (!TextUtils.isEmpty(initBean.getProductFeedbackUrl())) {
                HttpConnectionConstants.productFeedbackUrl = initBean.getProductFeedbackUrl();
            }


            HttpConnectionConstants.liveOnlineUrl = initBean.getLiveOnlineUrl();
            HttpConnectionConstants.diagnoseURL = initBean.getDignoseUrl();
            if (!TextUtils.isEmpty(initBean.getWrongProblemUrl())) {
                HttpConnectionConstants.wrongProblemUrl = initBean.getWrongProblemUrl();
            }

            if (!TextUtils.isEmpty(initBean.getMessageUrl())) {
                HttpConnectionConstants.messageUrl = initBean.getMessageUrl();
            }
            if (!TextUtils.isEmpty(initBean.getU11Url())) {
                URLConstant.Companion.setU11_URL(initBean.getU11Url());
            }
            if (!TextUtils.isEmpty(initBean.getP47Url())) {
                URLConstant.Companion.setWEAK_POINT_REVIEW_URL(initBean.getP47Url());
                MKUtils.INSTANCE.encode("WEAK_POINT_REVIEW_URL", initBean.getP47Url());
            }
            subjectID = initBean.getSubjectId();
            HttpConnectionConstants.teachPlanEvaluationUrl = initBean.getHomeWorkUrl();
            HttpConnectionConstants.homeWorkUrl = initBean.getHomeWorkUrl();
            HttpConnectionConstants.taskCommonUrl = initBean.getHomeWorkCommonUrl();
            // Network's default base address and the self-study address both come from the cached
            // word training address.
            Network.baseUrl = initBean.getWordTrainUrl();

            HttpConnectionConstants.selfStudyUrl = Network.baseUrl;
            HttpConnectionConstants.weikeUrl = initBean.getWeikeUrl();

            UserInfoConstants.subjectId = initBean.getSubjectId();
            courseClassIDStr = initBean.getCourseClassIDStr();
            UserInfoBean.CourseClassID = courseClassIDStr;
            teachIDStr = initBean.getTeachIDStr();
            teacherNameStr = initBean.getTeacherNameStr();
            // Restores the cached media address; initSkegn may later replace it.
            KlgCourseWareManager.setMediaUrl(mContext, initBean.getKlgMediaUrl());

            if (!TextUtils.isEmpty(initBean.getOneOnoneUrl())) {
                URLConstant.Companion.setONEONONE_URL(initBean.getOneOnoneUrl());
                Log.e("121212", "xxooxx==ONEONONE_URL:" + initBean.getOneOnoneUrl());
            }
            if (!TextUtils.isEmpty(initBean.getKaofuUrl())) {
                URLConstant.Companion.setKAOFU_URL(initBean.getKaofuUrl());
            }
            if (!TextUtils.isEmpty(initBean.getEnglishUrl())) {
                URLConstant.Companion.setENGLISH_URL(initBean.getEnglishUrl());
                HttpConnectionConstants.vipUrl = initBean.getEnglishUrl();
            }

            if (!TextUtils.isEmpty(initBean.getU11Url())) {
                URLConstant.Companion.setU11_URL(initBean.getU11Url());
            }

            if (!TextUtils.isEmpty(initBean.getAiTestUrl())) {
                HttpConnectionConstants.aiTestUrl = initBean.getAiTestUrl();
            }
            if (!TextUtils.isEmpty(initBean.getOverallScoreUrl())) {
                HttpConnectionConstants.overallScoreUrl = initBean.getOverallScoreUrl();
            }

            // VIP counts as open only when the cached member list is non-empty; otherwise both
            // VipManager fields are cleared.
            if (initBean.getVipList() != null && initBean.getVipList().size() > 0) {
                VipManager.isVipOpened = true;
                VipManager.memberInfoBeanList = initBean.getVipList();
            } else {
                VipManager.isVipOpened = false;
                VipManager.memberInfoBeanList = null;
            }

            //缓存数据的时候，初始化放到这
            initImgIndentify();
            // Writes the current URLConstant values back to MKUtils storage, including values
            // loaded in earlier runs.
            MKUtils.INSTANCE.encode("ONEONONE_URL", URLConstant.Companion.getONEONONE_URL());
            MKUtils.INSTANCE.encode("ENGLISH_URL", URLConstant.Companion.getENGLISH_URL());
            MKUtils.INSTANCE.encode("U11_URL", URLConstant.Companion.getU11_URL());
            MKUtils.INSTANCE.encode("KAOFU_URL", URLConstant.Companion.getKAOFU_URL());
            URLConstant.DIGNOSE_URL = HttpConnectionConstants.diagnoseURL;
            // Built from the wrong-problem address, e.g. "base/" gives "base/api/".
            UserInfoBean.CNT_URL = HttpConnectionConstants.wrongProblemUrl + "api/";

            HttpConnectionConstants.previewUrl = initBean.getPreviewUrl();

            KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
            KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
            HttpConnectionConstants.noteUrl = initBean.getNoteUrl();
            URLConstant.NOTE_URL = initBean.getNoteUrl();

            // The dictionary gets the courseware endpoint, built as PublicLibUrl +
            // "/api/Resources/GetCourseware", together with the bare public address.
            DictionaryHelper.setUp(HttpConnectionConstants.PublicLibUrl + "/api/Resources/GetCourseware",
                    HttpConnectionConstants.PublicLibUrl);
            getFAQHotKey();

            // Refreshes serverTime and localTime from the public server; saltTime in initBean is
            // updated only by loadSys.
            getServerTime1();

            getVipState();
            clearOldFile();
            getObsInfo();
            getOBSConfig();
            getZnbkBaseUserInfo();
            addLoginRecord();
            addV2LoginSysInfo();

            AiManager.currentExamTypeBean = currentExamTypeBean;
            // Started last, so its requests use the addresses restored above; on completion it
            // calls loadBaseMsgComplete, which notifies the view.
            loadSys();

        } else {
            // No snapshot JSON, so a full network load runs instead.
            getUserInfo(mContext);
        }
    }

    private void getVipState() {
        // Subscribes only so the request runs; both the result and any error are ignored here.
        VipHelper.getVipState(mContext, HttpConnectionConstants.vipUrl)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<ApiResponse<List<MemberInfoBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<MemberInfoBean>> listApiResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Fetches object-storage credentials and paths from the wrong-problem server into UserInfoBean
     * statics; null data leaves the old values.
     */
    private void getObsInfo() {
        Network.getJsonData1(AILessonApi.class, HttpConnectionConstants.wrongProblemUrl)
                .getObsInfo(CurrentUser.Token, CurrentUser.UserID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ZnbkBaseData<ZnbkObsInfo>>() {
                    @Override
                    public void onNext(ZnbkBaseData<ZnbkObsInfo> modelResultSingleModel) {
                        super.onNext(modelResultSingleModel);
                        if (modelResultSingleModel.getData() == null) {
                            return;
                        }
                        UserInfoBean.AccessKeyID = modelResultSingleModel.getData().getAccessKeyID();
                        UserInfoBean.SecretAccessKey = modelResultSingleModel.getData().getSecretAccessKey();
                        UserInfoBean.BucketName = modelResultSingleModel.getData().getBucketName();
                        UserInfoBean.ServerNoBucket = modelResultSingleModel.getData().getServerNoBucket();
                        UserInfoBean.ServerWithBucket = modelResultSingleModel.getData().getServerWithBucket();
                        UserInfoBean.SysOBSRelativePath = modelResultSingleModel.getData().getSysOBSRelativePath();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    private void getOBSConfig() {
        // Runs only when a one-on-one address is known; isEmpty already covers null.
        if ((URLConstant.Companion.getONEONONE_URL() != null) &&
                !TextUtils.isEmpty(URLConstant.Companion.getONEONONE_URL())) {
            Network.getJsonData1(AILessonApi.class, URLConstant.Companion.getONEONONE_URL())
                    .getOBSConfig(CurrentUser.Token, CurrentUser.UserID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ZnbkBaseData<ZnbkObsInfo>>() {
                        @Override
                        public void onNext(ZnbkBaseData<ZnbkObsInfo> modelResultSingleModel) {
                            super.onNext(modelResultSingleModel);
                            if (modelResultSingleModel.getData() == null) {
                                return;
                            }
                            // These OneOnOne credentials are separate from the ones set by
                            // getObsInfo, so both sets can coexist.
                            UserInfoBean.OneOnOneAccessKeyID = modelResultSingleModel.getData().getAccessKeyID();
                            UserInfoBean.OneOnOneSecretAccessKey = modelResultSingleModel.getData().getSecretAccessKey();
                            UserInfoBean.OneOnOneBucketName = modelResultSingleModel.getData().getBucketName();
                            UserInfoBean.OneOnOneServerNoBucket = modelResultSingleModel.getData().getServerNoBucket();
                            UserInfoBean.OneOnOneServerWithBucket = modelResultSingleModel.getData().getServerWithBucket();
                            UserInfoBean.OneOnOneSysOBSRelativePath = modelResultSingleModel.getData().getSysOBSRelativePath();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
    }

    /**
     * Fetches the base address, region IDs and course classes for the current token. The course
     * classes are split into three parallel lists, where index i in each list refers to the same
     * class.
     */
    private void getZnbkBaseUserInfo() {
        Network.getJsonData1(AILessonApi.class, HttpConnectionConstants.wrongProblemUrl)
                .getBaseUserInfo(CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ZnbkBaseData<ZnbkUserInfo>>() {
                    @Override
                    public void onNext(ZnbkBaseData<ZnbkUserInfo> modelResultSingleModel) {
                        super.onNext(modelResultSingleModel);
                        if (modelResultSingleModel.getData() == null) {
                            return;
                        }
                        UserInfoBean.BK_BASE_URL = modelResultSingleModel.getData().getBaseUrl();
                        UserInfoBean.Companion.setCollegeID(modelResultSingleModel.getData().getCollegeID());
                        UserInfoBean.Companion.setCountyID(modelResultSingleModel.getData().getCountyID());
                        UserInfoBean.Companion.setCityID(modelResultSingleModel.getData().getCityID());
                        UserInfoBean.Companion.setProvinceID(modelResultSingleModel.getData().getProvinceID());
                        ArrayList<String> sysCourseNameList = new ArrayList<>();
                        ArrayList<String> sysCourseIdList = new ArrayList<>();
                        ArrayList<String> sysTidList = new ArrayList<>();
                        // Each index is read from the same element, so the name, ID and teacher
                        // lists stay the same length and in the same order.
                        int length = modelResultSingleModel.getData().getCourseClassList().size();
                        for (int i = 0; i < length; i++) {
                            String courseClassName = modelResultSingleModel.getData().getCourseClassList().get(i).getCourseClassName();
                            String courseClassID = modelResultSingleModel.getData().getCourseClassList().get(i).getCourseClassID();
                            String teacherID = modelResultSingleModel.getData().getCourseClassList().get(i).getTeacherID();
                            sysCourseNameList.add(courseClassName);
                            sysCourseIdList.add(courseClassID);
                            sysTidList.add(teacherID);
                        }
                        UserInfoBean.Companion.setSysCourseNameList(sysCourseNameList);
                        UserInfoBean.Companion.setSysCourseIdList(sysCourseIdList);
                        UserInfoBean.Companion.setSysTidList(sysTidList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Records a login on the diagnose server, and is skipped when that address is empty. The
     * region IDs are read when the request is built; getZnbkBaseUserInfo, started just before it,
     * fills them only when its response arrives.
     */
    private void addLoginRecord() {
        if (TextUtils.isEmpty(URLConstant.DIGNOSE_URL)) {
            return;
        }
        Network.getJsonData1(AILessonApi.class, URLConstant.DIGNOSE_URL)
                .addLoginRecord(CurrentUser.UserID, CurrentUser.SchoolID,
                        UserInfoBean.Companion.getProvinceID(), UserInfoBean.Companion.getCityID(),
                        UserInfoBean.Companion.getCountyID())
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ZnbkBaseData<Boolean>>() {
                    @Override
                    public void onNext(ZnbkBaseData<Boolean> booleanZnbkBaseData) {
                        super.onNext(booleanZnbkBaseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //上传错误日志文件
    public void upLoadErrorFile() {
        // Uploads the request log from external storage when storage is mounted and the file
        // exists. The part is named UserName_yyyyMMddHHmmss, using the current time. The log file
        // is deleted only when the server answers with data TRUE, and this upload is not bound to
        // the lifecycle.
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String PATH_LOGS_CACHE = Environment.getExternalStorageDirectory() +
                    "/Android/data/com.zenreren.aiLessonPreparatio/files/logs/";
            file = new File(PATH_LOGS_CACHE + "log-request.txt");
        }
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }
        String mToken = CurrentUser.Token;
        String mUserID = CurrentUser.UserID;
        String mSchoolID = CurrentUser.SchoolID;
        String mContext = "CONTEXT03";
        List files = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        File logFile = file;
        files.add(UpLoadPart.getInstance().getPart(logFile, (CurrentUser.UserName + "_" + time), false, null));
        if (files.size() == 0) {
            return;
        }
        // Each form field is sent as a text/plain body through convertToRequestBody.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("Token", convertToRequestBody(mToken));
        params.put("UserID", convertToRequestBody(mUserID));
        params.put("SchoolID", convertToRequestBody(mSchoolID));
        params.put("Context", convertToRequestBody(mContext));
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                .uploadErrorFile(params, files)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> modelResultSingleModel) {
                        super.onNext(modelResultSingleModel);
                        if (Boolean.TRUE.equals(modelResultSingleModel.getData())) {
                            logFile.delete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private RequestBody convertToRequestBody(String param) {
        // Wraps a string as a text/plain request body for the multipart upload.
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Updates the server and local time pair together, so Network's offset stays consistent; a
     * status other than 1 leaves both values unchanged.
     */
    private void getServerTime1() {
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                .getServerTime()
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> stringBaseResponse) {
                        super.onNext(stringBaseResponse);
                        if (stringBaseResponse.getStatus() == 1) {
                            Network.serverTime = TimeUtils.getDateMilliSecond(stringBaseResponse.getData());//换算成毫秒
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Only the map's keys are sent, joined with commas in the map's iteration order, e.g. keys a
     * and b give "a,b"; an empty map sends an empty string. The view receives the lock states only
     * when the response and its data are non-null.
     */
    public void requestSysLockState(Map<String, Integer> lockNameLockIdMap) {
        StringBuilder lockIds = new StringBuilder();
        for (Map.Entry<String, Integer> entry : lockNameLockIdMap.entrySet()) {
            String lockId = entry.getKey();
            if (!TextUtils.isEmpty(lockIds)) {
                lockIds.append(",");
            }
            lockIds.append(lockId);
        }
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl)
                .getModuleStateInfoEx(CurrentUser.SchoolID, lockIds.toString())
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiSmallResponse<List<LockStateBean>>>() {
                    @Override
                    public void onNext(ApiSmallResponse<List<LockStateBean>> listApiSmallResponse) {
                        super.onNext(listApiSmallResponse);
                        if (listApiSmallResponse != null) {
                            List<LockStateBean> lockStateBeans = listApiSmallResponse.getData();
                            if (lockStateBeans != null) {
                                iBaseInfoView.updateLockState(lockStateBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 初始化图片识别
     */
    private void initImgIndentify() {
        // Image recognition gets a config only when both the J21 and U11 addresses are set;
        // otherwise it is initialised with null.
        String j21Url = initBean.getJ21Url();
        String u11Url = initBean.getU11Url();
        baseUrl.contains("172.16.41.220");
        if (j21Url == null || u11Url == null) {
            PictureRecognitionHelper.init(mContext, null);
        } else {
            ImgIdentifyBean bean = new ImgIdentifyBean();
            bean.setU11Url(u11Url);
            bean.setJ21Url(j21Url);
            bean.setSchoolID(CurrentUser.SchoolID);
            bean.setSystemID("Android_college");
            PictureRecognitionHelper.init(mContext, bean);
        }
    }

    /**
     * 返回默认使用的考试类型ID和名称
     * first为ID，second为名称
     *
     * @return Pair<String, String>
     */
    public Pair<String, String> getStudentExamTypeCode() {
        // Maps the global grade and English flag to a default exam type code and display name.
        // K6–K9 give B, K10–K12 give C, H1–H2 and H3 give D with different names. Other grades
        // depend on the flag: non-English U1/U2 gives F and any other non-English grade G; English
        // U1/U2 gives H and any other English grade I.
        boolean isEnglishStudent = sp.getBoolean("cuerrentUserIsEnglishStudent", false);
        String globalGrade = CurrentUser.GlobalGrade;
        if ("K6".equals(globalGrade)
                || "K7".equals(globalGrade)
                || "K8".equals(globalGrade)
                || "K9".equals(globalGrade)) {
            return new Pair<>("B", "中学");
        } else if ("K10".equals(globalGrade)
                || "K11".equals(globalGrade)
                || "K12".equals(globalGrade)) {
            return new Pair<>("C", "中学");
        } else if ("H1".equals(globalGrade)
                || "H2".equals(globalGrade)) {
            return new Pair<>("D", "高职英语B级");
        } else if ("H3".equals(globalGrade)) {
            return new Pair<>("D", "高职英语A级");
        } else {
            // Reached by every grade not matched above, including null, e.g. a non-English U3
            // student gets G and an English U3 student gets I.
            if (!isEnglishStudent && ("U1".equals(globalGrade) || "U2".equals(globalGrade))) {
                return new Pair<>("F", "大学英语四级");
            }
            if (!isEnglishStudent) {
                return new Pair<>("G", "大学英语六级");
            }
            if (isEnglishStudent && ("U1".equals(globalGrade) || "U2".equals(globalGrade))) {
                return new Pair<>("H", "英语专业四级");
            }
            return new Pair<>("I", "英语专业八级");
        }
    }
}
