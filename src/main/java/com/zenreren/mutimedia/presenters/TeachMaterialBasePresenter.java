/*
 * Base presenter that obtains an access token and then loads the server feature configuration into
 * SharedPreferences and static fields. getBaseConfigUrl starts the chain: getAccesstoken sends a
 * signed request and stores the returned token in RequestEncryptInterceptor.Authorization.
 * openingFunction then fetches MulimediaConfig, retrying once and falling back to a default
 * config. setToolConfig writes the tool flags and version code, sets
 * MultiMediaManager.isNewTypeMaterial, and then runs onSuccessLockPoint and the
 * getTeachMaterailConfigCallBack hook. Token failures go to the loadConfigError hook instead.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.MulimediaConfig;
import com.zenreren.mutimedia.model.MultimediaResponce;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.UUID;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.data.model.AuthorizationBean;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeachMaterialBasePresenter extends BaseLockPointPresenter {

    private static final String TAG = "TeachMaterialBasePresen";

    String baseUrl;
    /**
     * Set to true only in getFreeStudyUrl, after a configuration has been written; it is never
     * reset here.
     */
    protected boolean isLoadSuccess;

    protected TeachMaterialBasePresenter(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    /**
     * The only step is the token request; the configuration load follows from its success.
     */
    public void getBaseConfigUrl() {
        getAccesstoken();

    }

    /**
     * On returnCode 1 with a non-empty result, this overwrites the static multimediaWebApiUrl that
     * later requests built here read; on error it starts the token request.
     */
    private void getWebapiInfo() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaUrl).getWebapiInfo().compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<MultimediaResponce<String>>() {
            @Override
            public void onNext(MultimediaResponce<String> multimediaResponce) {
                super.onNext(multimediaResponce);
                if (multimediaResponce.getReturnCode() == 1) {
                    if (!TextUtils.isEmpty(multimediaResponce.getResult())) {
                        HttpConnectionConstants.multimediaWebApiUrl = multimediaResponce.getResult();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getAccesstoken();
            }
        });
    }

    private void getAccesstoken() {
        String nonce = UUID.randomUUID().toString();
        // The timestamp is the server time plus the local time elapsed since Network.localTime was
        // recorded, so the device clock offset cancels out. Example: serverTime 1000000, localTime
        // 400000, now 400500 gives 1000500.
        long currentLocalTime = Network.serverTime + (System.currentTimeMillis() - Network.localTime);
        String timestamp = currentLocalTime + "";
        // The signature is the MD5 of the fixed string, the timestamp and the nonce concatenated
        // in that order, and the same timestamp and nonce are sent alongside it.
        String sginMD5 = "YOUR_APP_SECRET" + timestamp + nonce;
        sginMD5 = EncryptUtil.MD5(sginMD5);//md5加密

        Network.getJsonData(BaseApi.class, HttpConnectionConstants.multimediaWebApiUrl).getAccesstoken(CurrentUser.Token,
                sginMD5, timestamp, nonce, "bookeditormobile").compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<TeachMaterialWebApiResponce<AuthorizationBean>>() {
            @Override
            public void onNext(TeachMaterialWebApiResponce<AuthorizationBean> stringTeachMaterialWebApiResponce) {
                super.onNext(stringTeachMaterialWebApiResponce);
                if (stringTeachMaterialWebApiResponce.getStatus() == 200 ||
                        stringTeachMaterialWebApiResponce.getStatus() == 201) {
                    // The token is stored in the interceptor's static field before openingFunction
                    // is called, so the config request is sent after the token is set.
                    RequestEncryptInterceptor.Authorization = stringTeachMaterialWebApiResponce.getData().getAccessToken();
                    openingFunction(true);
                } else {
                    // A non-success status reports 0 and onError reports 1, following the
                    // loadConfigError convention.
                    loadConfigError(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadConfigError(1);
            }
        });
    }

    private void getFreeStudyUrl() {
        isLoadSuccess = true;
        onSuccessLockPoint();

    }

    /**
     * The flag is true on the first attempt. A bad status, null data or an error retries once with
     * false, and a second failure writes a default MulimediaConfig so the flags are still stored
     * and the callbacks still run.
     */
    private void openingFunction(boolean flag) {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).openingFunction()
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<MulimediaConfig>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<MulimediaConfig> responce) {
                        super.onNext(responce);
                        Log.e("aaaaaaa", "openingFunction,onNext");
                        if ((responce.getStatus() == 201 || responce.getStatus() == 200) && responce.getData() != null) {
                            MulimediaConfig mulimediaConfig = responce.getData();
                            setToolConfig(mulimediaConfig);
                            Log.e("eeeee", "isAudioAns:" + mulimediaConfig.isAudioAns());
                            // The address is saved after setToolConfig, so onSuccessLockPoint and
                            // the hook run before it is stored.
                            saveHttpPortAndAddress(responce.getData().getHttpAddressAndPort());
                        }else {
                            if (flag) {
                                openingFunction(false);
                            }else {
                                setToolConfig(new MulimediaConfig());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaaa", "openingFunction,onError"+e.toString());
                        if (flag) {
                            openingFunction(false);
                        }else {
                            setToolConfig(new MulimediaConfig());
                        }
                    }
                });

    }

    private void saveHttpPortAndAddress(String httpAddressAndPort) {
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(httpAddressAndPort)) {
            if (!httpAddressAndPort.endsWith("/")) {
                httpAddressAndPort = httpAddressAndPort + "/";
            }
        }
        //端口 : 地址
        editor.putString("sp_multimedia_task_media_address", httpAddressAndPort);
        editor.apply();
    }

    private void setToolConfig(MulimediaConfig mulimediaConfig) {
        if (mulimediaConfig == null) return;
        // The role defaults to 2 when unset; the word-collection and image-upload tools are
        // enabled only for role 2.
        int role = sp.getInt("currentUserType", 2);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sp_multimedia_tool_collection", mulimediaConfig.getIsOpenCollectWordsFunction() && role == 2);
        editor.putBoolean("sp_multimedia_tool_image_upload", mulimediaConfig.isUpImageFunction() && role == 2);
        editor.putBoolean("sp_multimedia_tool_task_output", mulimediaConfig.isTaskPrintFunction());
        editor.putBoolean("sp_multimedia_tool_evaluation", mulimediaConfig.isMutualEvaluation());
        editor.putBoolean("sp_multimedia_tool_audio_answer", mulimediaConfig.isAudioAns());
        editor.putBoolean("sp_multimedia_tool_push_bigDate_classId", mulimediaConfig.isBigdataClassID());
        editor.putBoolean("sp_multimedia_tool_relative_file_url", mulimediaConfig.isRelativePath());
        editor.putBoolean("sp_multimedia_tool_newpystatistics", mulimediaConfig.isNewPyStatistics());

        // Drops the first character of the server version and parses the rest: "v5.3" gives 5.3
        // and the new material type, "v5.10" gives 5.1 and the old one. A missing or unparseable
        // value keeps 5.0.
        float versionCode = 5.0F;
        boolean isNewTypeMaterialPath = false;
        try {
            String aiBookServerVersion = mulimediaConfig.getAiBookServerVersion();
            if (!TextUtils.isEmpty(aiBookServerVersion)) {
                aiBookServerVersion = aiBookServerVersion.substring(1);
                versionCode = Float.parseFloat(aiBookServerVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("pppp","versionCode:"+versionCode);
        if (versionCode >= 5.3F){
            isNewTypeMaterialPath = true;
        }else {
            isNewTypeMaterialPath = false;
        }

        // A static flag shared process-wide, set before the preferences are applied.
        MultiMediaManager.isNewTypeMaterial = isNewTypeMaterialPath;
        editor.putFloat("sp_teach_material_version_code", versionCode);
        editor.apply();
        // getFreeStudyUrl marks success and calls onSuccessLockPoint before the subclass hook
        // runs.
        getFreeStudyUrl();
        getTeachMaterailConfigCallBack();
    }

    /**
     * Hook for subclasses with an empty default; it runs after each configuration write, including
     * the default fallback.
     */
    protected void getTeachMaterailConfigCallBack() {

    }

    /**
     * 网络请求配置信息出错
     *
     * @param errorType 0:数据错误   1：网络错误
     */
    protected void loadConfigError(int errorType) {

    }

    @Override
    public void removeConnection() {
        super.removeConnection();
    }

}
