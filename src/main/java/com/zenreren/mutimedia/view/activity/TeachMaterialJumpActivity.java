/*
 * Reads material parameters from the launching URI's query string, or from a "data" extra holding
 * a string in the same format, and sends the user to the next screen. Without a materialID it
 * opens the courseware list for the teach material. With one, it asks the main server at baseUrl
 * for the English sub-system servers of the three system IDs and stores their addresses in static
 * HttpConnectionConstants fields and SharedPreferences. It then fetches the multimedia tool
 * configuration, retrying once, saves the tool flags and version code, opens the courseware
 * details browse screen and finishes. The parsed fields are shared with the network callbacks, so
 * init must run only after parsing.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MulimediaConfig;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsLookActivity;
import com.zenreren.mutimedia.ui.browse.list.CourseWareListBrowseActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeachMaterialJumpActivity extends BaseActivity {
    private static final String TAG = "TeachMaterialJumpActivi";
    private String baseUrl;
    private String materialName;
    private String materialID;
    private String teachMaterialID;
    private int materialType;
    private String teachMaterialName;
    /**
     * Holds every parsed key/value pair; a key repeated in the query overwrites its earlier value.
     */
    private HashMap<String, String> map = new HashMap<>();
    // 930: 多媒体, A00: 知识点, 629: 公共库
    private String[] systemIDArray = {"930","A00","629"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the app status to 0 before the base onCreate runs.
        AppStatusManager.getInstance().setAppStatus(0);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_teach_material_jump;
    }

    @Override
    protected void setUpViewAndData() {
        setStatusBarColor(this);
        Intent intent = getIntent();
        if(null != intent) {
            // The URI this activity was started with; it is null when the activity is started
            // through either launch method, so the else branch parses the "data" extra instead.
            String dataStr = intent.getDataString();
            Log.e(TAG, "getBaseInfoSuccesss: " + dataStr);
            if(!TextUtils.isEmpty(dataStr)){
                String[] data = dataStr.split("\\?");
                String[] params = data.length > 1 ? data[1].split("&") : new String[0];
                for(String param : params){
                    Log.e(TAG, "param: " + param);
                    // A pair with no '=' or with an empty value splits to one element and is
                    // skipped; for "materialID=", the trailing empty string is dropped. A value
                    // that contains '=' keeps only the text before its first '='.
                    String[] values = param.split("=");
                    if (values.length < 2) {
                        continue;
                    }
                    map.put(values[0],values[1]);
                    switch (values[0]){
                        case "materialID": {
                            materialID = values[1];
                            break;
                        }
                        case "materialType": {
                            try {
                                // A non-numeric value leaves materialType at its previous value,
                                // which is 0 unless it was set earlier.
                                materialType = Integer.parseInt(values[1]);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "teachMaterialID": {
                            teachMaterialID = values[1];
                            break;
                        }
                        case "teachMaterialName": {
                            teachMaterialName = values[1];
                            try {
                                // Only the two names are URL-decoded; the IDs and baseUrl are
                                // stored exactly as they appear in the query.
                                teachMaterialName = URLDecoder.decode(teachMaterialName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "materialName": {
                            materialName = values[1];
                            try {
                                materialName = URLDecoder.decode(materialName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "baseUrl": {
                            baseUrl = values[1];
                            break;
                        }

                    }
                }
            }else{
                // Runs the same parsing on the extra set by launch(Context, String). A missing or
                // empty extra yields no params, so every field keeps its default.
                String data = intent.getStringExtra("data");
                Log.e(TAG, "data1: " + data);
                String[] data1 = TextUtils.isEmpty(data) ? new String[0] : data.split("\\?");
                String[] params = data1.length > 1 ? data1[1].split("&") : new String[0];
                for(String param : params){
                    Log.e(TAG, "param: " + param);
                    String[] values = param.split("=");
                    if (values.length < 2) {
                        continue;
                    }
                    map.put(values[0],values[1]);
                    switch (values[0]){
                        case "materialID": {
                            materialID = values[1];
                            break;
                        }
                        case "materialType": {
                            try {
                                materialType = Integer.parseInt(values[1]);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "teachMaterialID": {
                            teachMaterialID = values[1];
                            break;
                        }
                        case "teachMaterialName": {
                            teachMaterialName = values[1];
                            try {
                                teachMaterialName = URLDecoder.decode(teachMaterialName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "materialName": {
                            materialName = values[1];
                            try {
                                materialName = URLDecoder.decode(materialName, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "baseUrl": {
                            baseUrl = values[1];
                            break;
                        }

                    }
                }
            }
        }
        // The static flag is reset before either route is taken.
        TeachMaterialManager.isForbidAddBrowseStudyTime = false;
        // A missing or empty materialID selects the list route, where teachMaterialID and
        // teachMaterialName may still be null.
        if(TextUtils.isEmpty(materialID)) {
            Log.e(TAG,"去扫码课时列表界面");
            Log.e("eee", "teachMaterialID:" + teachMaterialID);
            Log.e("eee", "teachMaterialName:" + teachMaterialName);
            TeachMaterial teachMaterial = new TeachMaterial();
            teachMaterial.setTeachMaterialID(teachMaterialID);
            teachMaterial.setTeachMaterialLibraryName(teachMaterialName);
            CourseWareListBrowseActivity.launch(this,baseUrl,teachMaterial);
        } else {
            Log.e(TAG,"去扫码课时详情界面");
            init();
        }
    }

    @Override
    protected void setStatusBarColor(Activity activity) {
        // 透明状态栏，布局延伸到状态栏下方
        Window window = activity.getWindow();
        // On Lollipop and newer, the content is laid out under a transparent status bar. On
        // KitKat, only the translucent-status flag is set. Older versions are left unchanged.
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.LOLLIPOP){
            View decorView =  (ViewGroup) window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if(sdkInt >= Build.VERSION_CODES.KITKAT){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("eeee", "onActivityResult 透明界面" + data);
        // Finishes on any returned result, whatever its request or result code.
        finish();
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    private void startCoursewareDetailsLook(String teachMaterialID, String materialID, String materialName) {
        // Passes on only the two IDs, with an empty string and 0 in the remaining positions.
        CourseWareDetailsLookActivity.launch(this,teachMaterialID,materialID,"",0);
    }

    /**
     * Starts the activity with no data URI and no extra, so materialID stays empty and the list
     * route is taken with null IDs.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, TeachMaterialJumpActivity.class);
        context.startActivity(intent);
    }


    public void init() {
        StringBuilder systemIds = new StringBuilder();
        // Joins the IDs with a comma before each one except the first, giving "930,A00,629".
        for (String systemID : systemIDArray) {
            if (!TextUtils.isEmpty(systemIds.toString())) {
                systemIds.append(",");
            }
            systemIds.append(systemID);
        }
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // Uses the subject stored in preferences, falling back to UserInfoConstants.subjectId when
        // none is stored.
        String subjectID = sp.getString("subjectId", UserInfoConstants.subjectId);
        // Sends the fixed value "000" together with EncryptUtil.reverseMD5 of it, the joined
        // system IDs, the current school ID and the subject ID. The subscription is bound to this
        // activity's lifecycle through RxLife.
        Network.getJsonData1(LoginApi.class, "http://" + baseUrl).getSubSystemsMainServerBySubjectID("000", EncryptUtil.reverseMD5("000"),
                systemIds.toString(), CurrentUser.SchoolID, subjectID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>(){

                    @Override
                    public void onNext(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> response) {
                        super.onNext(response);
                        List<CloudPlatformConfigModel.SystemServerMsgModel> sysServerInfo = response.getData();
                        // Only entries whose subjectID contains "English" are used. When several
                        // entries share a sysID, the last one in the list wins.
                        for(CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : sysServerInfo){
                            if (!TextUtils.isEmpty(systemServerMsgModel.getSubjectID())) {
                                if (systemServerMsgModel.getSubjectID().contains("English")) {
                                    if (TextUtils.equals("930",systemServerMsgModel.getSysID())) {
                                        // System 930 supplies both the multimedia address and the
                                        // multimedia web API address.
                                        HttpConnectionConstants.multimediaUrl = systemServerMsgModel.getWsSvrAddr();
                                        HttpConnectionConstants.multimediaWebApiUrl = systemServerMsgModel.getWsSvrAddr();
                                    }
                                    if (TextUtils.equals("A00",systemServerMsgModel.getSysID())) {
                                        HttpConnectionConstants.klgUrl = systemServerMsgModel.getWsSvrAddr();
                                        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                    }
                                    if (TextUtils.equals("629",systemServerMsgModel.getSysID())) {
                                        HttpConnectionConstants.PublicLibUrl = systemServerMsgModel.getWsSvrAddr();
                                    }
                                }
                            }
                        }
                        // Copied even when no 629 entry matched, in which case it carries whatever
                        // PublicLibUrl already held.
                        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                        SharedPreferences.Editor sharedPreferences = sp.edit();
                        sharedPreferences.putString("multimediaUrl", HttpConnectionConstants.multimediaWebApiUrl);
                        sharedPreferences.putString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                        sharedPreferences.putString("klgUrl", HttpConnectionConstants.klgUrl);
                        // The device ID is written only once; the MAC address is stored with its
                        // colons removed, so "AA:BB:CC" becomes "AABBCC".
                        if (TextUtils.isEmpty(sp.getString("sp_ai_mac_id", ""))) {
                            String tempMac = "" + DeviceUtils.getMacAddress();
                            String reallMac = tempMac.replace(":", "");
                            sharedPreferences.putString("sp_ai_mac_id", reallMac);
                        }
                        sharedPreferences.apply();
                        // Passing true allows openingFunction one retry; it runs only after the
                        // addresses are set, since it reads multimediaWebApiUrl.
                        openingFunction(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the server lookup fails, the activity closes without opening any
                        // screen.
                        finish();
                    }
                });
    }

    /**
     * Requests the tool configuration from multimediaWebApiUrl. A status of 200 or 201 with data
     * applies that configuration. Any other response, or an error, first triggers one retry with
     * isTryAgain false, then falls back to a default MulimediaConfig. Every path that ends without
     * a retry reaches setToolConfig, which opens the details screen.
     */
    private void openingFunction(boolean isTryAgain) {
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).openingFunction()
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<MulimediaConfig>>(){

                    @Override
                    public void onNext(MultimediaWebApiResponce<MulimediaConfig> responce) {
                        super.onNext(responce);
                        Log.e("aaaaaaa", "openingFunction,onNext");
                        if((responce.getStatus() == 201 || responce.getStatus() == 200) && responce.getData() != null) {
                            MulimediaConfig mulimediaConfig = responce.getData();
                            setToolConfig(mulimediaConfig);
                            Log.e("eeeee","isAudioAns:" + mulimediaConfig.isAudioAns());
                            // Runs after setToolConfig has started the details screen and called
                            // finish; finish does not stop this method, so the address is still
                            // saved.
                            saveHttpPortAndAddress(responce.getData().getHttpAddressAndPort());
                        }else{
                            if(isTryAgain){
                                openingFunction(false);
                            }else {
                                setToolConfig(new MulimediaConfig());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaaa", "openingFunction,onError" + e.toString());
                        if(isTryAgain){
                            openingFunction(false);
                        }else {
                            setToolConfig(new MulimediaConfig());
                        }
                    }
                });
    }

    private void saveHttpPortAndAddress(String address){
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!(TextUtils.isEmpty(address) || address.endsWith("/"))) {
            address += "/";
        }
        editor.putString("sp_multimedia_task_media_address", address);
        editor.apply();
    }

    private void setToolConfig(MulimediaConfig data) {
        // A null config returns early, so no screen is opened and the activity is not finished.
        if (data == null) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // The user type defaults to 2 when none is stored, and only type 2 counts as a student.
        // The collection and image-upload tools are enabled only when the server allows them and
        // the user is a student.
        int currentUserType = sp.getInt("currentUserType", 2);
        SharedPreferences.Editor sharedPreferences = sp.edit();
        boolean isOpenCollectWordsFunction = data.getIsOpenCollectWordsFunction();
        boolean isStudent = currentUserType == 2;
        sharedPreferences.putBoolean("sp_multimedia_tool_collection", isOpenCollectWordsFunction && isStudent);
        sharedPreferences.putBoolean("sp_multimedia_tool_image_upload", data.isUpImageFunction() && isStudent);
        sharedPreferences.putBoolean("sp_multimedia_tool_task_output", data.isTaskPrintFunction());
        sharedPreferences.putBoolean("sp_multimedia_tool_evaluation", data.isMutualEvaluation());
        sharedPreferences.putBoolean("sp_multimedia_tool_audio_answer", data.isAudioAns());
        sharedPreferences.putBoolean("sp_multimedia_tool_push_bigDate_classId", data.isBigdataClassID());
        sharedPreferences.putBoolean("sp_multimedia_tool_relative_file_url", data.isRelativePath());
        sharedPreferences.putBoolean("sp_multimedia_tool_newpystatistics", data.isNewPyStatistics());
        // 版本号形如 "R5.3"，去掉首字母后解析
        float versionCode = 5;
        try {
            String aiBookServerVersion = data.getAiBookServerVersion();
            if (!TextUtils.isEmpty(aiBookServerVersion)) {
                versionCode = Float.parseFloat(aiBookServerVersion.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("pppp", "versionCode:" + versionCode);
        MultiMediaManager.isNewTypeMaterial = versionCode >= 5.3F;
        sharedPreferences.putFloat("sp_teach_material_version_code", versionCode);
        sharedPreferences.apply();
        Log.e("eee", "1materialName:" + materialName);
        Log.e("eee", "2materialName:" + UrlEncodeUtils.toUtf8String(materialName));
        // Builds the event text from the fixed Chinese prefix, the re-encoded teach material name
        // and the re-encoded material name, separated by '-'.
        String eventContent = "我的AI教材库-"+ UrlEncodeUtils.toUtf8String(teachMaterialName)+"-"+ UrlEncodeUtils.toUtf8String(materialName);
        // Launches the details screen and then finishes, so this screen does not stay in the back
        // stack.
        CourseWareDetailsBrowseActivity.launch(this,teachMaterialID,materialID,teachMaterialName,materialName,materialType,eventContent);
        finish();
    }

    /**
     * Places info in the "data" extra. It is parsed only when the intent carries no data URI, and
     * must contain '?' followed by key=value pairs joined with '&'.
     */
    public static void launch(Context context,String info){
        Intent intent = new Intent(context, TeachMaterialJumpActivity.class);
        intent.putExtra("data",info);
        context.startActivity(intent);
    }
}
