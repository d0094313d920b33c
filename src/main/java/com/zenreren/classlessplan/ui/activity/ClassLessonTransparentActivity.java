/*
 * Shows no content of its own: it turns the "Data" extra into a lesson plan assignment ID, fetches
 * that teaching plan and hands over to MainTextExplainDetailsActivity. onCreate makes the status
 * bar transparent and builds a BaseTransparentPresenter with the stored base address, passing this
 * activity as its IBaseInfoView, so the result of the address lookup comes back through
 * getBaseInfoSuccesss or getBaseInfoError. On success requestRec parses the extra and calls
 * getTeachingPlanInfo, whose reply either opens the detail screen or falls back to
 * getBaseInfoError. Both paths end in finish().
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

import com.zenreren.answer.helper.ToastHelper;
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

public class ClassLessonTransparentActivity extends Activity implements IBaseInfoView {

    private BaseTransparentPresenter basePresenter;

    /**
     * Sets app status 0 before super.onCreate and never sets a content view. The activity only
     * sets up the window, registers with ActivityCollectorUtils and waits for the presenter's
     * callbacks.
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
     * On Lollipop and later the content is laid out behind a transparent status bar. On KitKat the
     * translucent-status flag is used instead, and older versions are left unchanged.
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
     * Any activity result closes this activity too, whatever its request or result code.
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
     * Each failure ends here: a failed address lookup, an unsupported "Data" field count, a
     * rejected reply or a network error. The type argument is ignored and the activity closes.
     */
    @Override
    public void getBaseInfoError(int type) {
        postDimissEvent(0);
        finish();
    }


    /**
     * Picks the assignment ID by the number of comma-separated fields in "Data" and stores a name
     * under "bigdata_lessonPlanAssignmentName" first. A successful reply later overwrites that key
     * with the plan name.
     */
    private void requestRec() {
        postDimissEvent(1);
        String data = getIntent().getStringExtra("Data");
        String[] split = data.split(",");
        // Six or more fields: field 0 is stored and the field five from the end is requested. For
        // example, "p,x,t,n,u,y" stores "p" and requests "x"; with seven fields the requested
        // index is 2.
        if (split.length >= 6) {
            String programId = split[0];
            String lessonPlanAssignmentName = split[split.length - 5];
            String teacherId = split[2];
            String teacherName = split[3];
            String userId = split[4];
            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("bigdata_lessonPlanAssignmentName", programId);
            edit.apply();
            getTeachingPlanInfo(lessonPlanAssignmentName);
        } else if (split.length == 5) {
            String name = split[1];
            String assignmentId = split[split.length - 5];
            String teacherId = split[2];
            String teacherName = split[3];
            String teachId = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("currentUserId", "");
            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("bigdata_lessonPlanAssignmentName", name);
            edit.apply();
            getTeachingPlanInfo(assignmentId);
        } else if (split.length < 2) {
            String lessonPlanAssignmentID = getIntent().getStringExtra("Data");
            getTeachingPlanInfo(lessonPlanAssignmentID);
        } else {
            getBaseInfoError(0);
        }
    }

    /**
     * Starts this activity with request code 66, carrying the raw comma-separated "Data" string
     * and a subCourseWareID that is later passed to the detail screen.
     */
    public static void launch(Activity activity, String data, String subCourseWareID) {
        Intent intent = new Intent(activity, ClassLessonTransparentActivity.class);
        intent.putExtra("Data", data);
        intent.putExtra("subCourseWareID", subCourseWareID);
        activity.startActivityForResult(intent, 66);
    }

    /**
     * Parses a query-style string. The first "&" part that contains "taskID" anywhere and splits
     * on "=" into exactly two pieces with a non-empty value is used; for example, "a=1&taskID=42"
     * launches with Data "42". If no part qualifies, an error toast is shown and nothing starts.
     */
    public static void launch(Activity activity, String data) {
        String[] split = data.split("&");
        Log.e("launch", "splite:" + split.length);
        for (String s : split) {
            if (s.contains("taskID")) {
                String[] split1 = s.split("=");
                if ((split1.length == 2) && !TextUtils.isEmpty(split1[1])) {
                    Intent intent = new Intent(activity, ClassLessonTransparentActivity.class);
                    intent.putExtra("Data", split1[1]);
                    activity.startActivityForResult(intent, 66);
                    return;
                }
            }
        }
        ToastHelper.showToast(activity, 2, "跳转失败");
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
        // Builds the API client against classLessonPlanUrl on each call and authenticates with
        // CurrentUser.Token. The reply is handled by onNext or onError below.
        ClassLessonApi classLessonApi = Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl);
        classLessonApi.getTeachingPlanInfo(CurrentUser.Token, lessonPlanAssignmentID)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<LessonPlanAssignmentModel>>() {
                    @Override
                    public void onNext(ApiResponse<LessonPlanAssignmentModel> apiResponse) {
                        super.onNext(apiResponse);
                        //更改备课目标
                        if (apiResponse.getData() != null && apiResponse.getStatus() >= 0) {
                            // Preparing target, assignment name and lesson plan ID go into static
                            // ClassPlanManager fields, which outlive this activity.
                            ClassPlanManager.preparingTarget = apiResponse.getData().getPreparingTarget();
                            String lessonPlanName = apiResponse.getData().getTeachClassProgramName();
                            String lessonPlanID = apiResponse.getData().getTeachClassProgramID();//教案的id
                            String teacherID = apiResponse.getData().getTeacherID();//教师ID
                            String teacherName = apiResponse.getData().getTeacherName();//教师name
                            ClassPlanManager.LessonPlanAssignmentName = apiResponse.getData().getLessonPlanAssignmentName();
                            ClassPlanManager.LessonPlanID = apiResponse.getData().getLessonPlanID();/*教案 ID*/
                            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("bigdata_lessonPlanAssignmentName", lessonPlanName);
                            Log.e("eee", "lessonPlanName：" + lessonPlanName);
                            edit.apply();
                            // subCourseWareID is only set by the three-argument launch, so an
                            // empty string is passed when it is absent. The plan name fills both
                            // the name slot and the last argument.
                            String subCourseWareID = getIntent().getStringExtra("subCourseWareID");
                            MainTextExplainDetailsActivity.launch(ClassLessonTransparentActivity.this, lessonPlanID, lessonPlanName, TextUtils.isEmpty(subCourseWareID) ? "" : subCourseWareID, "", teacherID, teacherName, CurrentUser.UserID, lessonPlanName);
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
