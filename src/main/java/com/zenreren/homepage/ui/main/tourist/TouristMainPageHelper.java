/*
 * Sets up the guest home screen's module tiles and the login prompt shared by the guest screens.
 * moduleInteract gives each tile a click handler that sends a fixed index to launchModule. When
 * the host is TouristMainActivity, every tap shows that activity's login dialog; with any other
 * host, the index picks a feature screen. For word training, gotoWordTrainSystem first fetches the
 * plan list behind a loading dialog, then opens either the existing plans or plan creation.
 * showLoginDialog offers a confirm dialog whose positive button finishes the collected activities,
 * logs out and opens login.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.classlessplan.ui.activity.ClassLessonPlanListActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.homepage.R;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;
import com.zenreren.lessonPlan.preview.ui.main.PreviewMainActivity;
import com.zenreren.mutimedia.view.activity.TeachingMaterialMainActivity;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 游客页面、相关小型弹窗处理
 */
public class TouristMainPageHelper {
    //静态页面的模块交互
    public static void moduleInteract(final AppCompatActivity mContext) {
        // The integer passed to launchModule is the only thing that tells the tiles apart, so
        // these indices must stay in step with the switch cases in launchModule.
        mContext.findViewById(R.id.tv_teach_material).setOnClickListener(v -> {
            launchModule(mContext, 0);
        });
        mContext.findViewById(R.id.tv_class_lesson).setOnClickListener(v -> {
            launchModule(mContext, 1);
        });
        mContext.findViewById(R.id.tv_preview).setOnClickListener(v -> {
            launchModule(mContext, 2);
        });
        mContext.findViewById(R.id.tv_homework).setOnClickListener(v -> {
            launchModule(mContext, 3);
        });
        mContext.findViewById(R.id.tv_word_train).setOnClickListener(v -> {
            launchModule(mContext, 4);
        });
        mContext.findViewById(R.id.tv_pass_train).setOnClickListener(v -> {
            launchModule(mContext, 5);
        });
        mContext.findViewById(R.id.tv_weike).setOnClickListener(v -> {
            launchModule(mContext, 6);
        });
        mContext.findViewById(R.id.tv_wrong_book).setOnClickListener(v -> {
            launchModule(mContext, 7);
        });

        mContext.findViewById(R.id.tv_testwork).setOnClickListener(v -> {
            launchModule(mContext, 9);
        });
    }

    /**
     * 跳转到模块页面
     */
    private static void launchModule(final AppCompatActivity activity, int moudleIndex) {
        // With a TouristMainActivity host, the index is ignored and every tile ends in that
        // activity's login prompt; the switch runs only for other hosts.
        if (activity instanceof TouristMainActivity) {
            ((TouristMainActivity) activity).showLoginDialog();
        } else
            switch (moudleIndex) {
                case 0: //AI教材
                    TeachingMaterialMainActivity.launch(activity, "AI教材");
                    break;
                case 1: //课堂教案
                    // The class lesson plan list needs the server base address, which is read from
                    // AddressOperater at tap time and passed in with the screen title.
                    String baseAddress = new AddressOperater(activity).getBaseAddress();
                    ClassLessonPlanListActivity.launch(activity, baseAddress, "课堂教案");
                    break;
                case 2:
                    PreviewMainActivity.launcher(activity);
                    break;
                case 3: //作业
                    HomeworkMainActivity.launcher(activity);
                    break;
                case 4:
                    gotoWordTrainSystem(activity);
                    break;
                case 5:
                    // Passes the pass-train server URL and the current subject id from the shared
                    // constants, together with fixed string arguments.
                    ProEngTrainModule.INSTANCE.launch(activity,
                            HttpConnectionConstants.passTrainUrl,
                            UserInfoConstants.subjectId,
                            "123",
                            "listen");
                    break;
                case 7: //纠错本
                    // The teacher ids stored in the shared preferences file are copied into the
                    // static UserInfoBean.TID before the wrong-question screen starts. If the key
                    // is missing, an empty string is stored.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                    UserInfoBean.TID = sharedPreferences.getString("sp_all_teacher_ids", "");
                    Intent intent = new Intent(activity, WrongQuesReviewActivity.class);
                    // The wrong-question screen gets its server URL through the CNT_URL extra
                    // rather than from a constant of its own.
                    intent.putExtra("CNT_URL", HttpConnectionConstants.wrongProblemUrl);
                    activity.startActivity(intent);
                    break;
                case 8: //薄弱点复习
                    ExamsHomeworkListActivity.Companion.launch(activity, "薄弱点复习", "");
                    break;
                case 9: //考辅作业
                    ExamsHomeworkListActivity.Companion.launch(activity, "考辅作业", "");
            }
    }

    /**
     * Returns silently when no activity is given. Otherwise it shows a loading dialog that both
     * the success and the error callback dismiss, so the dialog never outlives the request's
     * outcome.
     */
    private static void gotoWordTrainSystem(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        AlertDialog wordTrianLoadingDailog = LoadDialogHelper.showLoadDialog(activity, 0, true);

        SharedPreferences sp = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // Requests the plan list for the user id and school id saved in preferences; an absent key
        // sends an empty string. The response is delivered on the schedulers from
        // commonSchedulers, and the subscription is bound to the activity's lifecycle through
        // RxLife.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getPlanList(sp.getString("currentUserId", ""),
                        "CONTEXT03",
                        sp.getString("currentUserSchoolId", ""),
                        0)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(activity))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<PlanListModel>>>() {

                    @Override
                    public void onNext(ApiResponse<List<PlanListModel>> baseResult) {
                        super.onNext(baseResult);
                        wordTrianLoadingDailog.dismiss();
                        // Existing plans open only when the status is 1 and the data list is
                        // non-empty. Every other response opens plan creation: for example, status
                        // 1 with an empty list, or status 0.
                        if (baseResult.getStatus() == 1 && baseResult.getData() != null &&
                                baseResult.getData().size() > 0) {
                            WordTrainManager.launch(activity, 0);
                        } else {
                            if (baseResult.getStatus() == 1 || baseResult.getStatus() == 0) {
                                WordTrainManager.launchCreate(activity, 0);
                            } else {
                                WordTrainManager.launchCreate(activity, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error no screen opens; the dialog is closed and a failure
                        // toast is shown instead.
                        super.onError(e);
                        wordTrianLoadingDailog.dismiss();
                        loadWordTrainListFailure(activity);
                    }
                });


    }

    private static void loadWordTrainListFailure(AppCompatActivity activity) {
        ToastHelper.showToast(activity, 2, R.string.ai_word_train_open_failure);
    }

    /**
     * Only the positive button acts; the cancel button just closes the dialog.
     */
    public static void showLoginDialog(Context context) {
        ConfirmDialogHelper.showConfirmDialog(context, 1, "提示",
                "抱歉，需要账号登录方可使用该功能",
                "去登录",
                "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                //退出当前账号，清除当前用户信息，进入登录界面
                ActivityCollectorUtils.finishAll();
                LoginOperate loginOperate = new LoginOperate(context);
                loginOperate.logOut();
                loginOperate.goToLoginActivity(context);
            }
        });
    }


}
