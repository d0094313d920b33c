/*
 * Acts as a transparent, fading bridge screen that opens one courseware from a teaching-material
 * catalog. Control runs from setUpViewAndData to TransparentPresenter, then loadingSuccess,
 * requestRec, requestInfo and startAICourseWareDetails, which starts CourseWareDetailsActivity for
 * the matching row. On the way it writes class and course identifiers to the
 * "zenreren_freeStudy_sp" preferences and sets static fields on MultiMediaManager and
 * TeachMaterialManager. Any result returned by the launched screen finishes this activity, and
 * onDestroy cancels the pending request and releases the presenter.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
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

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.helper.LearnIngPareUtils;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.presenters.TransparentPresenter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Implements BaseIView<String> so the presenter can report its outcome through loadingSuccess or
 * loadingFailure; the String value itself is ignored.
 */
public class MultiMediaTransparentActivity1 extends BaseActivity implements BaseIView<String> {

    /**
     * Created in setUpViewAndData and null before that, which is why reloadRequest and onDestroy
     * check it.
     */
    private TransparentPresenter basePresenter;
    /**
     * Holds the catalog subscription from requestInfo so onDestroy can cancel it if the screen
     * closes before the response arrives; each requestInfo call replaces it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the status is already in place for whatever setup the base
        // class runs there.
        AppStatusManager.getInstance().setAppStatus(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_transparent;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected void setUpViewAndData() {
        // The loading view stays visible until loadingSuccess hides it.
        showLoadingProgress();
        AddressOperater addressOperater = new AddressOperater(this);
        // The presenter's outcome comes back through loadingSuccess, which starts the catalog
        // request, or loadingFailure, which shows the failure page.
        basePresenter = new TransparentPresenter(this, this, addressOperater.getBaseAddress(), this);
    }

    @Override
    protected void reloadRequest() {
        // A retry reruns the presenter's request, not the catalog request; the catalog fetch
        // follows again from loadingSuccess.
        super.reloadRequest();
        if (basePresenter != null) {
            basePresenter.requestInfo();
        }
    }

    @Override
    public void loadingSuccess(String s, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // requestRec is only called from here, so the catalog request always waits for the
        // presenter to succeed.
        requestRec();
    }

    @Override
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // On Lollipop and newer, content is laid out beneath a fully transparent status bar. On
        // KitKat the translucent-status flag gives the nearest effect, and older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public void loadingFailure(int errCode) {
        // The presenter's error code goes straight to the failure page.
        showFailureLoad(errCode);
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the details screen closes this screen, whatever its requestCode or
        // resultCode, so the user returns to the original caller.
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("eeee", "onActivityResult 透明界面" + data);
        finish();
    }

    private void requestRec() {

        postDimissEvent(1);

        // The three-argument launch sets both extras. The two-argument launch sets only "Data", so
        // both values are null here in that case.
        String mMaterialID = getIntent().getStringExtra("teachMaterialID");
        String mWEarId = getIntent().getStringExtra("coursewareID");
        requestInfo(mMaterialID, mWEarId);
    }


    /**
     * Stores only the "Data" extra, from which startAICourseWareDetails reads moduleID;
     * teachMaterialID and coursewareID stay unset.
     */
    public static void launch(Activity context, String data) {
        Intent intent = new Intent(context, MultiMediaTransparentActivity1.class);
        intent.putExtra("Data", data);
        context.startActivityForResult(intent, 0X42);//66
        Log.e("eeee", "onActivityResult 透明界面" + data);
        // Called after startActivityForResult so that this launch uses a fade instead of the
        // default transition.
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Passes the material and courseware IDs that requestRec reads. With no "Data" extra, moduleID
     * resolves to 0.
     */
    public static void launch(Activity context, String data, String coursewareId) {
        Intent intent = new Intent(context, MultiMediaTransparentActivity1.class);
        intent.putExtra("teachMaterialID", data);
        intent.putExtra("coursewareID", coursewareId);
        context.startActivityForResult(intent, 0X42);//66
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the subscription keeps the observer from calling back into a destroyed
        // activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (basePresenter != null) {
            basePresenter.freeLockPoint();
            basePresenter.removeConnection();

        }
    }


    /**
     * Loads the catalog for material classUnitBeanId using the current user's token. On status 200
     * or 201 with a body, it saves identifiers to preferences and opens the courseware. Any other
     * status or a null body gives failure code 0, and a network error gives code 1.
     */
    public void requestInfo(String classUnitBeanId, String coursewareID) {
        Log.e("aaaa", "课时列表获取数据。。。");
        // Opened once here and captured by the observer, which reads and writes it when the
        // response arrives.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        disposable = Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAiBookCatalog(classUnitBeanId, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<MultimediaWebApiResponce<TeachMaterialDetails>>(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> classUnitBeanMultimediaWebApiResponce) {
                        super.onNext(classUnitBeanMultimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        if (classUnitBeanMultimediaWebApiResponce.getStatus() == 201 || classUnitBeanMultimediaWebApiResponce.getStatus() == 200) {
                            if (classUnitBeanMultimediaWebApiResponce.getData() != null) {
                                String classID = "";
                                String allClass = "";
                                SharedPreferences.Editor editor = sp.edit();
                                allClass = sp.getString("sp_all_course_class_ids", "");
                                Log.e("eee", "所有班级：" + allClass);
                                // The stored value is a "|"-separated list of ids. The first one
                                // found among the comma-separated getCourseClassIds() wins, empty
                                // segments skipped. For example, "A1|B2" against "B2,C3" gives
                                // "B2". An empty stored value leaves classID as "".
                                if (!TextUtils.isEmpty(allClass)) {
                                    String[] allClassSplit = allClass.split("\\|");
                                    for (String aClassSplit : allClassSplit) {
                                        if (!TextUtils.isEmpty(aClassSplit) && Arrays.asList(classUnitBeanMultimediaWebApiResponce.getData().getCourseClassIds().split(",")).contains(aClassSplit)) {
                                            classID = aClassSplit;
                                            Log.e("eeee", "R02_V04事件 需要推送的班级:" + aClassSplit);
                                            break;
                                        }
                                    }
                                }

                                // This flag controls both class fields below: when it is false,
                                // both are stored as "", whatever classID matched.
                                boolean existenceInClass = sp.getBoolean("sp_multimedia_tool_push_bigDate_classId", false);

                                editor.putString("sp_course_class_id_in_r02v04_event", existenceInClass ? classID : "");

                                // Stores the whole comma-separated class list, not just the
                                // matched id.
                                editor.putString("sp_course_class_id", existenceInClass ? classUnitBeanMultimediaWebApiResponce.getData().getCourseClassIds() : "");
                                editor.putString("sp_course_no", classUnitBeanMultimediaWebApiResponce.getData().getCourseNos());
                                editor.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(classUnitBeanMultimediaWebApiResponce.getData().getLearningPare()));
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so later reads in this process see the
                                // new values.
                                editor.apply();
                                startAICourseWareDetails(classUnitBeanMultimediaWebApiResponce.getData(), coursewareID);
                            } else {
                                getBaseInfoError(0);
                            }
                        } else {
                            getBaseInfoError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        getBaseInfoError(1);
                    }
                });
    }


    /**
     * Finds coursewareID among the material's rows by exact ID comparison; TextUtils.equals also
     * treats two nulls as equal, so a null coursewareID matches the first row whose ID is null.
     */
    private void startAICourseWareDetails(TeachMaterialDetails teachMaterialDetails, String coursewareID) {

        int position = 0;
        String typeName = "";
        boolean has = false;
        MaterialCourse matchedBean = null;
        // position ends as the index of the matching entry, so a match on the third row gives 2.
        // With no match, nothing is launched and the failure page is shown.
        for (MaterialCourse bean : teachMaterialDetails.getTeachMaterialRowDatas()) {
            if (TextUtils.equals(bean.getMaterialID(), coursewareID)) {
                // The title joins a fixed label (written twice), the library name and the
                // courseware name with "-".
                typeName = "我的AI教材库" + "-" + "我的AI教材库" + "-" +
                        teachMaterialDetails.getTeachMaterialLibraryName() + "-" +
                        bean.getMaterialName();
                matchedBean = bean;
                has = true;
                break;
            }
            position++;
        }

        if (has) {

            MaterialCourse bean = matchedBean;
            int courseLearningType = bean.getMaterialType();
            TeachMaterial material =
                    new TeachMaterial();
            material.setTeachMaterialLibraryName(teachMaterialDetails.getTeachMaterialLibraryName());
            material.setTeachMaterialID(teachMaterialDetails.getTeachMaterialID());
            Log.e("eeee", "教材名称：" + teachMaterialDetails.getTeachMaterialLibraryName());
            String mData = getIntent().getStringExtra("Data");

            int    moduleID = 0;

            // the second-to-last comma-separated field of "Data" carries the moduleID
            if (!TextUtils.isEmpty(mData)) {
                String split[] = mData.split(",");
                // With fewer than seven fields, moduleID stays 0. For example, "a,b,c,d,e,1,g"
                // gives moduleid "1" and so moduleID 1, while any value other than exactly "1"
                // gives 0.
                if (split.length >= 7) {
                    String moduleid = split[split.length - 2];
                    Log.e("eee", "moduleID:" + moduleid);
                    moduleID = TextUtils.equals("1", moduleid)?1:0;
                }
            }

            // The static manager fields are set before the launch because the details screen is
            // started with only the arguments below.
            TeachMaterialManager.isForbidAddStudyTime = false;
            MultiMediaManager.sence = teachMaterialDetails.getScene();
            MultiMediaManager.speedRate = teachMaterialDetails.getSpeedRate();
            MultiMediaManager.theme = bean.getSecTopicName();
            MultiMediaManager.coursewareFormat = bean.getCoursewareFormat();
            CourseWareDetailsActivity.launch(this, material, bean.getMaterialID(), bean.getMaterialName(),
                    typeName, bean.getClassNo(), courseLearningType, position, moduleID);

            postDimissEvent(1);
            // Fades the switch to the details screen; this activity stays open underneath until
            // onActivityResult finishes it.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            postDimissEvent(0);
            getBaseInfoError(0);
        }
    }


    /**
     * cod goes straight to the failure page: 0 for a bad status, a missing body or no matching
     * row, and 1 for a network error.
     */
    public void getBaseInfoError(int cod) {
        showFailureLoad(cod);
    }


    private void postDimissEvent(int tag) {

    }

}
