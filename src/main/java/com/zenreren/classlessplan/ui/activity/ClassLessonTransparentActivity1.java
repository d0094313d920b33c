/*
 * Relays a task ID straight to the teaching-plan request without parsing. launch stores "taskID"
 * and "resID" extras, and onCreate builds a BaseTransparentPresenter with this activity as its
 * IBaseInfoView. When getBaseInfoSuccesss arrives, the taskID is sent to getTeachingPlanInfo. A
 * good reply fills ClassPlanManager statics, saves the plan name to preferences and opens
 * MainTextExplainDetailsActivity. A rejected reply, a network error or a base-info error goes
 * through getBaseInfoError, and every path ends in finish().
 */
package com.zenreren.classlessplan.ui.activity;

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
import android.view.Window;
import android.view.WindowManager;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;
import com.zenreren.classlessplan.presenter.BaseTransparentPresenter;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.json.JSONObject;

public class ClassLessonTransparentActivity1 extends Activity implements IBaseInfoView {

    private BaseTransparentPresenter basePresenter;

    /**
     * Sets app status 0 before super.onCreate and sets no content view. The activity only
     * registers itself, styles the window and waits for the presenter's callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(0);
        super.onCreate(savedInstanceState);
        setStatusBarColor(this);
        AddressOperater addressOperater = new AddressOperater(this);
        basePresenter = new BaseTransparentPresenter(this, this, addressOperater.getBaseAddress());
        ActivityCollectorUtils.addActivity(this);
    }

    /**
     * Lollipop and later get a transparent status bar with content laid out behind it. KitKat gets
     * the translucent-status flag, and older versions are untouched.
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    /**
     * Any returning result closes this activity, whatever its request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void getBaseInfoSuccesss() {
        //获取到地址
        requestRec();
    }

    /**
     * Shared exit for each failure; the type argument is ignored.
     */
    @Override
    public void getBaseInfoError(int type) {
        postDimissEvent(0);
        finish();
    }


    /**
     * The taskID extra is used as the lesson plan assignment ID exactly as launched.
     */
    private void requestRec() {
        postDimissEvent(1);
        String taskID = getIntent().getStringExtra("taskID");
        String resId = getIntent().getStringExtra("resID");
        getTeachingPlanInfo(taskID);
    }

    /**
     * Uses request code 66 and puts only taskID and resID into the intent.
     */
    public static void launch(Activity activity, String taskID, String resID) {
        Intent intent = new Intent(activity, ClassLessonTransparentActivity1.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("resID", resID);
        activity.startActivityForResult(intent, 66);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtils.removeActivity(this);
        if (basePresenter != null) {
            basePresenter.removeConnection();
        }
    }


    /**
     * 获取教案信息
     */
    private void getTeachingPlanInfo(String lessonPlanAssignmentID) {
        // Builds the client against classLessonPlanUrl for each request and authenticates with
        // CurrentUser.Token.
        ClassLessonApi classLessonApi = Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl);
        classLessonApi.getTeachingPlanInfo(CurrentUser.Token, lessonPlanAssignmentID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<LessonPlanAssignmentModel>>() {
                    @Override
                    public void onNext(ApiResponse<LessonPlanAssignmentModel> apiResponse) {
                        super.onNext(apiResponse);
                        //更改备课目标
                        if (apiResponse.getData() != null && apiResponse.getStatus() >= 0) {
                            // These static ClassPlanManager fields persist after this activity
                            // finishes.
                            ClassPlanManager.preparingTarget = apiResponse.getData().getPreparingTarget();
                            String lessonPlanName = apiResponse.getData().getTeachClassProgramName();
                            String lessonPlanID = apiResponse.getData().getTeachClassProgramID();//教案的id
                            String teacherID = apiResponse.getData().getTeacherID();//教师ID
                            String teacherName = apiResponse.getData().getTeacherName();//教师name
                            ClassPlanManager.LessonPlanAssignmentName = apiResponse.getData().getLessonPlanAssignmentName();
                            ClassPlanManager.LessonPlanID = apiResponse.getData().getLessonPlanID();/*教案 ID*/
                            // Overwrites "bigdata_lessonPlanAssignmentName" with the teach-class
                            // program name.
                            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("bigdata_lessonPlanAssignmentName", lessonPlanName);
                            Log.e("eee", "lessonPlanName：" + lessonPlanName);
                            edit.apply();
                            // The launch here never sets subCourseWareID, so unless the intent
                            // carries it from elsewhere the extra is null and an empty string is
                            // passed.
                            String subCourseWareID = getIntent().getStringExtra("subCourseWareID");
                            MainTextExplainDetailsActivity.launch(ClassLessonTransparentActivity1.this, lessonPlanID, lessonPlanName, TextUtils.isEmpty(subCourseWareID) ? "" : subCourseWareID, "", teacherID, teacherName, CurrentUser.UserID, lessonPlanName);
                            finish();
                        } else {
                            getBaseInfoError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getBaseInfoError(0);
                    }
                });
    }


    @Override
    public void getUserPhotoSuccess(String photoUrl) {

    }


    @Override
    public void receiveAliveMsg(JSONObject serverMsg) {

    }

    private void postDimissEvent(int type) {

    }
}
