/*
 * Connects the home-page module buttons to their screens and reopens a task picked from the
 * recent-task list. moduleInteract binds each button to launchModule with a fixed index, and
 * launchModule switches on that index to start the matching screen. launchRecentTask switches on
 * the task's system ID instead and builds the extras that screen expects. Both methods share the
 * static clickTime, so a tap in either path within 500 ms of the last accepted tap is ignored. The
 * word-challenge button goes through gotoWordTrainSystem, which posts a login record built by
 * getAutoLearningCollection, then fetches the plan list and chooses between the plan screen and
 * the create screen.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CourseWareInfoBean;
import com.zenreren.classlessplan.ui.activity.ClassLessonPlanListActivity;
import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareBean;
import com.zenreren.classlessplan.ui.dialog.ChoiceCourseWareDialog;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.view.activity.EnglishTrainMainActivity;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.AiBookLastTaskModel;
import com.zenreren.homepage.module.AiExamTaskBean;
import com.zenreren.homepage.module.HomeWorkLastTaskModel;
import com.zenreren.homepage.module.LessonPlanLastTaskModel;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.utils.lock.KaofuLockStateBean;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.entity.HomeworkJumpBean;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.main.PreviewMainActivity;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TeachingMaterialMainActivity;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class MainPageHelper {

    /**
     * Time in milliseconds of the last accepted tap. It is static, so the module buttons and the
     * recent-task entries share one debounce window.
     */
    private static long clickTime;

    /**
     * Call this only after the activity's content view is set, because each button is looked up by
     * ID. A missing view makes findViewById return null, and the setOnClickListener call then
     * throws.
     */
    public static void moduleInteract(final AppCompatActivity activity) {
        activity.findViewById(R.id.tv_teach_material).setOnClickListener(v -> launchModule(activity, 0));
        activity.findViewById(R.id.tv_class_lesson).setOnClickListener(v -> launchModule(activity, 1));
        activity.findViewById(R.id.tv_preview).setOnClickListener(v -> launchModule(activity, 2));
        activity.findViewById(R.id.tv_homework).setOnClickListener(v -> launchModule(activity, 3));
        activity.findViewById(R.id.tv_word_train).setOnClickListener(v -> launchModule(activity, 4));
        activity.findViewById(R.id.tv_pass_train).setOnClickListener(v -> launchModule(activity, 5));
        activity.findViewById(R.id.tv_weike).setOnClickListener(v -> launchModule(activity, 6));
        activity.findViewById(R.id.tv_wrong_book).setOnClickListener(v -> launchModule(activity, 7));
        activity.findViewById(R.id.tv_fuxi).setOnClickListener(v -> launchModule(activity, 8));
        activity.findViewById(R.id.tv_testwork).setOnClickListener(v -> launchModule(activity, 9));
        activity.findViewById(R.id.tv_ai_test).setOnClickListener(v -> launchModule(activity, 10));
        // Forces the tv_fuxi button visible whatever its layout sets.
        activity.findViewById(R.id.tv_fuxi).setVisibility(View.VISIBLE);
    }

    /**
     * Debounce comes first. A tap at t=1000 is accepted and sets clickTime to 1000. A tap at 1300
     * gives 300 < 500 and returns without touching clickTime. A tap at 1550 gives 550, so it is
     * accepted.
     */
    private static void launchModule(AppCompatActivity activity, int index) {
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();

        // Only an AIMainActivity host supplies lock states. With any other host lockMap stays
        // null, and cases 8 and 9 send a KaofuLockStateBean with its default values.
        Map<String, Integer> lockMap = null;
        if (activity instanceof AIMainActivity) {
            lockMap = ((AIMainActivity) activity).getLockMap();
        }
        switch (index) {
            case 0://ai教材
                // The screen opens only when multimediaWebApiUrl is set, non-empty and different
                // from the fixed address below. Any other value shows the not-deployed toast
                // through showDialogError.
                if (HttpConnectionConstants.multimediaWebApiUrl != null &&
                        !TextUtils.isEmpty(HttpConnectionConstants.multimediaWebApiUrl) &&
                        !TextUtils.equals(HttpConnectionConstants.multimediaWebApiUrl, "http://192.168.3.158:8111/")) {
                    Log.e("jump", "AI教材->" + HttpConnectionConstants.multimediaWebApiUrl);
                    TeachingMaterialMainActivity.launch(activity, "AI教材");
                } else {
                    showDialogError(activity);
                }
                break;
            case 1://课堂教案
                // The base address comes from an AddressOperater built on this activity.
                ClassLessonPlanListActivity.launch(activity,
                        new AddressOperater(activity).getBaseAddress(), "课堂教案");
                break;
            case 2://AI预习
                PreviewMainActivity.launcher(activity);
                break;
            case 3://AI作业
                HomeworkMainActivity.launcher(activity);
                break;
            case 4://单词挑战
                gotoWordTrainSystem(activity);
                break;
            case 5://AI口语
                ProEngTrainModule.INSTANCE.launch(activity, HttpConnectionConstants.passTrainUrl,
                        UserInfoConstants.subjectId, "123", "listen");
                break;
            case 7:
                // Copies the teacher IDs saved under sp_all_teacher_ids into the static
                // UserInfoBean.TID before the wrong-question screen starts. The value is "" when
                // the key is absent.
                UserInfoBean.TID = activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
                        .getString("sp_all_teacher_ids", "");
                Intent intent = new Intent(activity, WrongQuesReviewActivity.class);
                intent.putExtra("CNT_URL", HttpConnectionConstants.wrongProblemUrl);
                activity.startActivity(intent);
                break;
            case 8:
                // Only the P41, P42 and P46 entries present in lockMap are copied. A missing key
                // leaves the bean's default for that field. The bean reaches the list screen as a
                // JSON string.
                KaofuLockStateBean lockStateBean = new KaofuLockStateBean();
                if (lockMap != null) {
                    Integer p41Lock = lockMap.get("P41");
                    Integer p42Lock = lockMap.get("P42");
                    Integer p46Lock = lockMap.get("P46");
                    if (p41Lock != null) {
                        lockStateBean.setP41(p41Lock);
                    }
                    if (p42Lock != null) {
                        lockStateBean.setP42(p42Lock);
                    }
                    if (p46Lock != null) {
                        lockStateBean.setP46(p46Lock);
                    }
                }

                ExamsHomeworkListActivity.Companion
                        .launch(activity, "薄弱点复习", new Gson().toJson(lockStateBean));
                break;
            case 9:
                // Builds the same lock JSON as case 8. Only the title passed to
                // ExamsHomeworkListActivity differs.
                KaofuLockStateBean bean = new KaofuLockStateBean();
                if (lockMap != null) {
                    Integer p41Lock = lockMap.get("P41");
                    Integer p42Lock = lockMap.get("P42");
                    Integer p46Lock = lockMap.get("P46");
                    if (p41Lock != null) {
                        bean.setP41(p41Lock);
                    }
                    if (p42Lock != null) {
                        bean.setP42(p42Lock);
                    }
                    if (p46Lock != null) {
                        bean.setP46(p46Lock);
                    }
                }

                Log.e("考辅作业", "CurrentUser.SchoolID->" + CurrentUser.SchoolID);

                ExamsHomeworkListActivity.Companion
                        .launch(activity, "考辅作业", new Gson().toJson(bean));
                break;
            case 10:
                EnglishTrainMainActivity.launch(activity);
                break;
        }
    }

    /**
     * Shows a loading dialog, then posts the login record for sysId "624". Only after that request
     * emits does flatMap request the plan list. Delivery uses the schedulers from
     * NetworkTransformer.commonSchedulers and is bound to the activity through RxLife. A failure
     * in either request reaches onError.
     */
    private static void gotoWordTrainSystem(AppCompatActivity activity) {
        // A null activity returns before any dialog or request is created.
        if (activity == null) return;
        final AlertDialog wordTrianLoadingDailog = LoadDialogHelper.showLoadDialog(activity,
                0, true);
        SharedPreferences preferences = activity.getSharedPreferences("zenreren_freeStudy_sp",
                Context.MODE_PRIVATE);
        //单词挑战系统-学情同步接口定义
        Disposable disposable = Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .addLoginSysInfo(getAutoLearningCollection(preferences, "624"))
                .flatMap(approvalResponse -> {
                    // The login response is not inspected; it only gates the plan request. The
                    // user and school IDs here default to "" when absent from preferences, unlike
                    // getAutoLearningCollection, which falls back to CurrentUser.
                    return Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                            .getPlanList(preferences.getString("currentUserId", ""),
                                    "CONTEXT03",
                                    preferences.getString("currentUserSchoolId", ""),
                                    0);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(activity))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<PlanListModel>>>() {
                    @Override
                    public void onNext(ApiResponse<List<PlanListModel>> apiResponse) {
                        super.onNext(apiResponse);
                        wordTrianLoadingDailog.dismiss();
                        // Only status 1 with a non-empty list opens the existing plan through
                        // launch. Every other reply opens creation through launchCreate. For
                        // example, status 1 with an empty list, status 0, or status 2 all reach
                        // launchCreate.
                        if (apiResponse.getStatus() == 1 && apiResponse.getData() != null &&
                                apiResponse.getData().size() > 0) {
                            WordTrainManager.launch(activity, 0);
                        } else if (apiResponse.getStatus() != 1 && apiResponse.getStatus() != 0) {

                            WordTrainManager.launchCreate(activity, 0);
                        } else {
                            WordTrainManager.launchCreate(activity, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Dismissing here also fires the dismiss listener below, which disposes
                        // the finished chain before the failure toast shows.
                        wordTrianLoadingDailog.dismiss();
                        loadWordTrainListFailure(activity);
                    }
                });

        // Any dismissal of the loading dialog disposes the request chain, so a reply that arrives
        // afterwards is dropped. The listener needs the disposable returned by subscribeWith, so
        // it can only be attached after subscribing.
        wordTrianLoadingDailog.setOnDismissListener(dialogInterface -> {
            if (disposable != null) disposable.dispose();
        });
    }

    /**
     * Shows the word-train open-failure string with toast type 2.
     */
    private static void loadWordTrainListFailure(AppCompatActivity activity) {
        ToastHelper.showToast(activity, 2,
                R.string.ai_word_train_open_failure);
    }


    /**
     * Uses the same 500 ms debounce and shared clickTime as launchModule. The switch on a String
     * throws if getSysID returns null. A system ID that matches no case does nothing beyond
     * updating clickTime.
     */
    public static void launchRecentTask(AppCompatActivity activity, RecentlyTaskBean bean) {
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();

        String taskName = bean.getTaskName();
        String taskCode = bean.getTaskCode();
        String sysId = bean.getSysID();
        switch (sysId) {
            case "510"://作业
                // For system ID 510 the bean must carry KHList; its stage, assignment ID, name and
                // class ID are copied into the jump bean.
                HomeWorkLastTaskModel model = bean.getKHList();
                HomeworkJumpBean homeworkJumpBean = new HomeworkJumpBean();
                homeworkJumpBean.setTestStage(model.getTestStage());
                homeworkJumpBean.setTaskID(model.getAssignmentID());
                homeworkJumpBean.setTaskName(model.getAssignmentName());
                homeworkJumpBean.setClassIDs(model.getClassID());
                HomeworkManager.startJumpToHomework(activity, homeworkJumpBean);
                break;
            case "626":
                LessonPlanLastTaskModel lessonPlanLastTaskModel = bean.getKTJAList();
                String teacherID = bean.getTeacherID();
                String teacherName = bean.getTeacherName();
                String userID = CurrentUser.UserID;
                List<CourseWareInfoBean> subjectTextlist = bean.getSubjectTextlist();
                // The static ClassPlanManager fields are set from KTJAList before either branch
                // runs. Both the chooser dialog and the direct preview therefore start with them
                // filled.
                ClassPlanManager.preparingTarget = bean.getKTJAList().getPreparingTarget();
                ClassPlanManager.LessonPlanAssignmentName = bean.getKTJAList()
                        .getLessonPlanAssignmentName();
                ClassPlanManager.LessonPlanID = bean.getKTJAList().getLessonPlanID();
                //当前课件与课堂教案个数大于一,表示课堂教案被分配到一个或者多个课件,这时候需选择课件的界面
                if (null != subjectTextlist && subjectTextlist.size() > 1) {
                    ChoiceCourseWareBean choiceBean = new ChoiceCourseWareBean();
                    choiceBean.setLessonPlanID(lessonPlanLastTaskModel.getLessonPlanID());
                    choiceBean.setLessonPlanName(lessonPlanLastTaskModel.getLessonPlanAssignmentName());
                    choiceBean.setTeacherID(teacherID);
                    choiceBean.setTeacherName(teacherName);
                    choiceBean.setUserID(userID);
                    ChoiceCourseWareDialog.launch(activity.getSupportFragmentManager(), subjectTextlist, choiceBean);
                } else {//已分配一个课件,直接预览
                    // With taskCode "T1" and taskName "Unit 1", param becomes
                    // "sysID=626&subjectID=S1-English&taskID=T1&taskName=Unit
                    // 1&resID=&resName=&resType=". Values are concatenated as they are.
                    String param = "sysID=626" +
                            "&subjectID=S1-English&taskID=" + taskCode +
                            "&taskName=" + taskName +
                            "&resID=&resName=&resType=";
                    ClassLessonTransparentActivity.launch(activity, param);
                }
                break;
            case "630": // 预习
                PreviewTaskDetailsActivity.launcher(activity, bean.getTaskCode(), bean.getTaskName());
                break;
            case "930"://AI教材
                AiBookLastTaskModel aiBookLastTaskModel = bean.getAiBookList();
                // The material is built from the task code and name plus the AiBookList details.
                // The single icon URL is wrapped in a one-element list, which holds null if
                // getIconUrl returns null.
                TeachMaterial teachMaterial = new TeachMaterial();
                teachMaterial.setTeachMaterialID(taskCode);
                teachMaterial.setTeachMaterialLibraryName(taskName);
                teachMaterial.setLearningPare(aiBookLastTaskModel.getLearningPare());
                teachMaterial.setUsername(bean.getTeacherName());
                String iconUrl = aiBookLastTaskModel.getIconUrl();
                List<String> urls = new ArrayList<>();
                urls.add(iconUrl);
                teachMaterial.setUserAvatarPath(urls);
                teachMaterial.setFasciculeinfo(aiBookLastTaskModel.getCourseCount());
                teachMaterial.setCoverImagePath(aiBookLastTaskModel.getTeachMaterialLibraryCoverPath());

                CourseWareListActivity.launch(activity, taskName, taskCode, teachMaterial, true);
                break;

            // These five system IDs share one path. getSysID is passed through so the analysis
            // screen receives which one it was.
            case "P43":
            case "P47":
            case "P41":
            case "P42":
            case "P46":

                AiExamTaskBean aiExamTaskBean = bean.getAiExamTaskBean();
                // The JSON is built only for the log line.
                String taskJson = new Gson().toJson(aiExamTaskBean);
                Log.e("aiExam", taskJson);
                String classId;
                // When the task has a null or empty course class ID, the one stored in
                // UserInfoBean.CourseClassID is used.
                if (TextUtils.isEmpty(aiExamTaskBean.getCourseClassID())) {
                    classId = UserInfoBean.CourseClassID;
                } else {
                    classId = aiExamTaskBean.getCourseClassID();
                }

                AibkAnalysisResultActivity.Companion.launch(activity, aiExamTaskBean.getSetID(),
                        aiExamTaskBean.getPaperID(),
                        aiExamTaskBean.getPaperName(), false, true, false,
                        bean.getSysID(), aiExamTaskBean.getExamType(), "", classId, "", "");
                break;
        }
    }

    /**
     * Assembles the login record sent before the word-train plan list is requested.
     */
    protected static AutoLearingCollection getAutoLearningCollection(SharedPreferences preferences, String sysId) {
        // The stored value, or the GroupID fallback, is read as a JSON array of
        // CourseClassCondition. Input that is empty or not such an array gives an empty list.
        String key_course_class_ai = preferences.getString("key_course_class_ai",
                CurrentUser.GroupID);
        Type type = new TypeToken<List<CourseClassCondition>>() {
        }.getType();
        List<CourseClassCondition> courseClassConditions;
        try {
            courseClassConditions = new Gson().fromJson(key_course_class_ai, type);
        } catch (JsonSyntaxException e) {
            courseClassConditions = null;
        }
        if (courseClassConditions == null) courseClassConditions = new ArrayList<>();

        StringBuilder courseNo = new StringBuilder();
        StringBuilder courseName = new StringBuilder();
        // The first parsed entry is dropped before joining. The rest are joined with "|". With
        // entries (A,a), (B,b), (C,c), courseNo becomes "B|C" and courseName becomes "b|c". A
        // single entry gives "" for both.
        if (courseClassConditions.size() > 0) {
            courseClassConditions.remove(0);
        }
        for (CourseClassCondition cc :
                courseClassConditions) {
            // The separator is added only once courseName is non-empty. Remaining entries (B,"")
            // then (C,"c") therefore give courseNo "BC" and courseName "c".
            if (!TextUtils.isEmpty(courseName)) {
                courseNo.append("|");
                courseName.append("|");
            }
            courseNo.append(cc.getCourseNo());
            courseName.append(cc.getCourseName());
        }
        AutoLearingCollection bean = new AutoLearingCollection();
        bean.setToken(CurrentUser.Token);
        // Matches the CONTEXT03 context used by the plan-list request in gotoWordTrainSystem.
        bean.setContext("CONTEXT03");
        // Each field prefers the value saved in zenreren_freeStudy_sp and falls back to CurrentUser
        // when that key is absent. Term has no fallback and defaults to "".
        bean.setUserID(preferences.getString("currentUserId", CurrentUser.UserID));
        bean.setUserName(preferences.getString("currentUserName", CurrentUser.UserName));
        bean.setSubjectID(preferences.getString("subjectId",
                UserInfoConstants.subjectId));
        bean.setSubjectName("英语");
        bean.setCourseNO(courseNo.toString());
        bean.setCourseName(courseName.toString());
        bean.setClassID(preferences.getString("currentUserGroupId",
                CurrentUser.GroupID));
        bean.setClassName(preferences.getString("currentUserGroupName",
                CurrentUser.GroupName));
        bean.setGradeID(preferences.getString("currentUserGradeId",
                CurrentUser.GradeID));
        bean.setGradeName(preferences.getString("currentUserGradeName",
                CurrentUser.GradeName));
        bean.setSchoolID(preferences.getString("currentUserSchoolId",
                CurrentUser.SchoolID));
        bean.setSchoolName(preferences.getString("currentUserSchoolName",
                CurrentUser.SchoolName));
        // The start time is the current time formatted by TimeUtils.changeTime; the end time is
        // left empty.
        bean.setStartTime(TimeUtils.changeTime(System.currentTimeMillis()));
        bean.setEndTime("");
        bean.setTerm(preferences.getString("currentUserTerm", ""));
        // The system ID comes from the caller; gotoWordTrainSystem passes "624".
        bean.setSysID(sysId);
        bean.setGlobalGrade(preferences.getString("currentUserGlobalGrade",
                CurrentUser.GlobalGrade));
        // The flag is read under the key spelled cuerrentUserIsEnglishStudent and defaults to
        // false. It is stored as 1 for true and 0 for false.
        boolean b = preferences.getBoolean("cuerrentUserIsEnglishStudent", false);
        bean.setIsEnglish(b ? 1 : 0);
        bean.setPhotoPath(CurrentUser.PhotoPath);
        return bean;
    }

    /**
     * Shows a fixed message saying the module is not deployed, with toast type 0.
     */
    private static void showDialogError(Context context) {
        ToastHelper.showToast(context, 0, "该模块未部署");
    }
}
