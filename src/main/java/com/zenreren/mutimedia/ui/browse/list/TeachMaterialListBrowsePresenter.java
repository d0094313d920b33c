/*
 * Resolves server addresses for several subsystems, verifies the multimedia service, then loads
 * one teaching material's catalog for the view. init asks the login API for addresses, stores them
 * in static constants and in the shared preferences `sp`, and then calls openingFunction.
 * openingFunction fetches a config and allows one retry, and setToolConfig turns that config, or a
 * default one, into flags in `sp`. setToolConfig then calls requestInfo, which reports success or
 * failure to the view. requestInfo reads multimediaWebApiUrl, so init must have filled it first.
 */
package com.zenreren.mutimedia.ui.browse.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.MulimediaConfig;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterialBrowseBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeachMaterialListBrowsePresenter extends BasePresenter {

    private static final String TAG = "TeachMaterialPresenter";
    private final ITeachMaterialListBrowseView iCourseWareView;
    private final String teachMaterialID;
    private boolean isFirstLoad;
    /**
     * Subsystem IDs joined into "930,A00,629" for the lookup; the response handler maps 930 to the
     * multimedia addresses, A00 to the klg address and 629 to the public library address.
     */
    private String[] systemIDArray = new String[]{"930", "A00", "629"};

    private String baseUrl;
    private boolean isNeedInit;

    public TeachMaterialListBrowsePresenter(Context context, ITeachMaterialListBrowseView iCourseWareView,
                                            String baseUrl, String teachMaterialID, LifecycleOwner lifecycle) {
        super(context, lifecycle);
        this.iCourseWareView = iCourseWareView;
        this.teachMaterialID = teachMaterialID;
        this.isFirstLoad = false;
        this.baseUrl = baseUrl;
    }

    /*
     * 请求各子系统的服务器地址
     * */
    public void init() {
        // The comma is added only once the builder is non-empty, so it goes between items, never
        // before the first.
        StringBuilder systemId = new StringBuilder();
        for (String s : systemIDArray) {
            if (!TextUtils.isEmpty(systemId.toString())) {
                systemId.append(",");
            }
            systemId.append(s);
        }
        // The digest of "000" is passed along with the same "000" as the first argument.
        String reverseMD5 = EncryptUtil.reverseMD5("000");
        // The request is bound to this presenter's lifecycle through RxLife, so it ends with the
        // owner; callbacks run on the schedulers set by commonSchedulers.
        Network.getJsonData1(LoginApi.class, "http://" + baseUrl).getSubSystemsMainServerBySubjectID("000", reverseMD5, systemId.toString(), "", "")
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>() {
                    @Override
                    public void onNext(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> response) {
                        super.onNext(response);
                        // Only entries whose subject ID contains "English" are used, and a later
                        // entry with the same sysID overwrites an earlier one. A00 also needs the
                        // exact subject "S1-English".
                        for (CloudPlatformConfigModel.SystemServerMsgModel systemsServer : response.getData()) {
                            if (!TextUtils.isEmpty(systemsServer.getSubjectID())) {
                                if (systemsServer.getSubjectID().contains("English")) {
                                    //请求多媒体的址
                                    if (TextUtils.equals("930", systemsServer.getSysID())) {
                                        HttpConnectionConstants.multimediaUrl = systemsServer.getWsSvrAddr();
                                        HttpConnectionConstants.multimediaWebApiUrl = systemsServer.getWsSvrAddr();
                                        //获取当前的科目id
                                        UserInfoConstants.subjectId = "S1-English";
                                    }
                                    if (TextUtils.equals("A00", systemsServer.getSysID()) && TextUtils.equals("S1-English", systemsServer.getSubjectID())) {
                                        HttpConnectionConstants.klgUrl = systemsServer.getWsSvrAddr();
                                        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                    }
                                    //获取公共库的地址
                                    if (TextUtils.equals("629", systemsServer.getSysID())) {
                                        HttpConnectionConstants.PublicLibUrl = systemsServer.getWsSvrAddr();
                                    }
                                }
                            }
                        }
                        // The value saved under "publicUrl" is read before the editor below writes
                        // the new one, so an address stored on an earlier run wins over the one
                        // just received.
                        KlgDbConstant.klgPublicUrl = sp.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                        KlgDbConstant.klgPublicUrl = sp.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);

                        // The three resolved addresses are saved for later launches; any of them
                        // can be null if no matching entry came back.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("multimediaUrl", HttpConnectionConstants.multimediaWebApiUrl);
                        editor.putString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                        editor.putString("klgUrl", HttpConnectionConstants.klgUrl);
                        // The device id is created once: only when none is stored, with colons
                        // stripped, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". requestInfo
                        // later sends it with the catalog request.
                        String ai_mac_id = sp.getString("sp_ai_mac_id", "");
                        if (TextUtils.isEmpty(ai_mac_id)) {
                            String macAddress = "" + DeviceUtils.getMacAddress();
                            macAddress = macAddress.replace(":", "");
                            editor.putString("sp_ai_mac_id", macAddress);
                        }
                        // apply updates the in-memory preferences at once, so requestInfo can read
                        // "sp_ai_mac_id" even before the disk write ends.
                        editor.apply();

                        // true allows a single retry inside openingFunction.
                        openingFunction(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Code 1 is used for a failed address lookup; requestInfo also uses 1 for
                        // network errors and 0 for bad data.
                        iCourseWareView.loadingFailure(1);
                    }
                });
    }

    /*
     * 开启多媒体方法校验
     * */

    private void openingFunction(boolean isTryAgain) {
        // Uses the address set in init; before init has run, this static field may be unset.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).openingFunction()
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<MulimediaConfig>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<MulimediaConfig> o) {
                        super.onNext(o);
                        Log.e("aaaaaaa", "openingFunction," + "onNext");
                        // Success needs status 200 or 201 and non-null data. setToolConfig starts
                        // the catalog request before saveHttpPortAndAddress stores the media
                        // address.
                        if ((o.getStatus() == 201 || o.getStatus() == 200) && o.getData() != null) {
                            MulimediaConfig data = o.getData();
                            setToolConfig(data);
                            Log.e("eeeee", "isAudioAns:" + data.isAudioAns());
                            saveHttpPortAndAddress(o.getData().getHttpAddressAndPort());
                        } else {
                            // At most two attempts are made: the first failure retries with false,
                            // and the second falls back to a default config. requestInfo is
                            // therefore still reached.
                            if (isTryAgain) {
                                openingFunction(false);
                            } else {
                                setToolConfig(new MulimediaConfig());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaaa", "openingFunction," + "onError" + e.toString());
                        // Same retry rule as a bad status: one repeat, then the default config.
                        if (isTryAgain) {
                            openingFunction(false);
                        } else {
                            setToolConfig(new MulimediaConfig());
                        }
                    }
                });
    }

    /*
     * 保存的通信地址
     * */
    private void saveHttpPortAndAddress(String httpDressAndPort) {
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(httpDressAndPort)) {
            if (!httpDressAndPort.endsWith("/")) {
                httpDressAndPort += "/";
            }
        }
        editor.putString("sp_multimedia_task_media_address", httpDressAndPort);
        editor.apply();
    }

    /*
     * 设置工具条的配置信息
     * */
    private void setToolConfig(MulimediaConfig data) {
        // With null data, nothing is saved and requestInfo is not called from here.
        if (data == null) {
            return;
        }
        // A missing user type counts as 2. The collection and image-upload tools are enabled only
        // for type 2; the other flags copy the config as they are.
        int currentUserType = sp.getInt("currentUserType", 2);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sp_multimedia_tool_collection", data.getIsOpenCollectWordsFunction() && currentUserType == 2);
        editor.putBoolean("sp_multimedia_tool_image_upload", data.isUpImageFunction() && currentUserType == 2);
        editor.putBoolean("sp_multimedia_tool_task_output", data.isTaskPrintFunction());
        editor.putBoolean("sp_multimedia_tool_evaluation", data.isMutualEvaluation());
        editor.putBoolean("sp_multimedia_tool_audio_answer", data.isAudioAns());
        editor.putBoolean("sp_multimedia_tool_push_bigDate_classId", data.isBigdataClassID());
        editor.putBoolean("sp_multimedia_tool_relative_file_url", data.isRelativePath());
        editor.putBoolean("sp_multimedia_tool_newpystatistics", data.isNewPyStatistics());

        // Defaults to 5.0. The first character of the version string is skipped, so "V5.3" gives
        // 5.3. A string that cannot be parsed, including a one-character one that leaves "",
        // throws and is caught, which keeps 5.0.
        float versionCode = 5.0f;
        try {
            String aiBookServerVersion = data.getAiBookServerVersion();
            if (!TextUtils.isEmpty(aiBookServerVersion)) {
                versionCode = Float.parseFloat(aiBookServerVersion.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("pppp", "versionCode:" + versionCode);
        // 5.3 or higher switches the new material format on; the 5.0 default leaves it off.
        MultiMediaManager.isNewTypeMaterial = versionCode >= 5.3f;
        editor.putFloat("sp_teach_material_version_code", versionCode);
        editor.apply();
        // Both the success path and the default-config fallback lead here, so the catalog is
        // always requested after a config has been applied.
        requestInfo();
    }

    /**
     * 请求教材信息
     */
    public void requestInfo() {
        //获取本地缓存
        String ai_mac_id = sp.getString("sp_ai_mac_id", "");
        // An empty id is sent if init never stored one.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getAiBookCatalog(teachMaterialID, ai_mac_id)
                .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialBrowseBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialBrowseBean> o) {
                        super.onNext(o);
                        // On 200 or 201, the course class IDs are saved for later use and the data
                        // is passed to the view along with status. Any other status reports code
                        // 0.
                        if (o.getStatus() == 200 || o.getStatus() == 201) {
                            String courseClassIds = o.getData().getCourseClassIds();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("sp_course_class_id_in_r02v04_event", courseClassIds);
                            editor.apply();
                            iCourseWareView.loadingSuccess(o.getData(), status);
                        } else {
                            iCourseWareView.loadingFailure(0);
                        }
                    }

                    // No view call happens here; in this class the view is told only from
                    // onDataError (code 0) and onNetError (code 1).
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iCourseWareView.loadingFailure(0);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iCourseWareView.loadingFailure(1);
                    }
                });
    }

}
