/*
 * Routes a push notification to the screen it refers to: each entry point switches on the system
 * id and turns the message text into the arguments that the matching activity, manager or
 * OpenTarget needs. pushMessageReceiverControl handles a payload format where the useful part
 * follows the last %@% separator and fields are comma- or &-separated. It checks
 * OpenTarget.canOpen first and records the handled id in sLastSystemId.
 * pushNewMessageReceiverControl passes most messages on unparsed and neither reads nor writes that
 * state. replaceAITestModel is the hook through which a user-type-2 OpenTarget puts the AI test
 * fragment into the main screen.
 */
package com.zenreren.homepage.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.OpenTarget;
import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.NoticeDetailsActivity;
import com.zenreren.lessonPlan.aiTest.ui.details.AiTestTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.entity.HomeworkJumpBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.mutimedia.view.activity.MultiMediaTransparentActivity;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.RequestConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.jump.TeaTeachMaterialTransparentActivity;
import com.zenreren.znbkk.base.utils.ToastUtils;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;

/**
 * 统一处理推送消息跳转
 */
public class PushMessageControlUtils {

    /**
     * System id of the last call to pushMessageReceiverControl that reached the end of the method;
     * the early returns for canOpen and for an empty 930 message leave it unchanged.
     */
    private static String sLastSystemId;

    /**
     * 推送跳转
     *
     * @param activity 当前页面的 Activity
     * @param systemId 系统Id
     * @param msg      推送消息内容
     * @param pushCode 推送编码
     */
    public static synchronized void pushMessageReceiverControl(final Activity activity, String systemId, String msg,
                                                               String pushCode) {
        Log.e("My", systemId + "=======>" + msg);

        // Captured before any check, but only the user-type-2 OpenTarget for 751, J00 and 753 uses
        // it.
        boolean isMainPager = RequestConstants.isInMainActivity;

        // When OpenTarget refuses to open, the push is dropped entirely and sLastSystemId keeps
        // its previous value.
        if (!OpenTarget.canOpen()) {
            return;
        }

        // UI opened for a 751 push is cleared only when the next push has a different id; repeated
        // 751 pushes keep it.
        if ("751".equals(sLastSystemId) && !"751".equals(systemId)) {
            //上一次推送是 751 而本次不是，清理其打开的界面
            OpenTarget.clearUi();
        }

        // Switching on a String throws NullPointerException when systemId is null, so callers must
        // pass a non-null id.
        switch (systemId) {
            // For these ids only the %@% prefix is stripped and nothing is opened; for example
            // "head%@%body" becomes "body".
            case "624":
                //直播通知
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    // split drops trailing empty strings, so a message made only of separators
                    // yields an empty array and msg is left as it was.
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                break;
            case "622":
                //互动消息通知
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                String[] msg1 = msg.split(",");
                break;
            case "621":
                //回放通知
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                String[] msg2 = msg.split(",");
                break;
            case "751":
            case "J00":
            case "753":
                // User type 1 uses the default OpenTarget; type 2 overrides two hooks; any other
                // user type opens nothing.
                if (CurrentUser.UserType == 1) {
                    new OpenTarget(activity).open(msg, systemId);
                } else if (CurrentUser.UserType == 2) {
                    new OpenTarget(activity, isMainPager) {
                        @Override
                        protected void jumpToAiTest(int moduleType, OpenTarget.Param param) {
                            PushMessageControlUtils.replaceAITestModel(activity, moduleType, param);
                        }

                        @Override
                        protected boolean toMainPagerWhenEnterSecondPager() {
                            return false;
                        }
                    }.open(msg, systemId);
                }
                break;
            case "510": {
                //作业
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                // Fields are read from the end: "T1,Math,x" gives taskID T1 and taskName Math. At
                // least three fields are needed, otherwise indexing throws.
                String[] taskMsg = msg.split(",");
                String taskID = taskMsg[taskMsg.length - 3];
                String taskName = taskMsg[taskMsg.length - 2];

                HomeworkJumpBean bean = new HomeworkJumpBean();
                bean.setTaskID(taskID);
                bean.setTaskName(taskName);
                HomeworkManager.startJumpToHomework(activity, bean);
                break;
            }
            case "630": {
                //课前预习作业
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                String[] task = msg.split(",");
                String taskId = task[0];

                String courseClassId = "";
                // The course class id is the second field only when there are at least three
                // fields: "T9,C3,z" yields C3, while "T9,C3" leaves it empty.
                if (task.length >= 3) {
                    courseClassId = task[1];

                }
                PreviewTaskDetailsActivity.launcher(activity, taskId, courseClassId);
                break;
            }
            case "400":
                //班级通知
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                NoticeDetailsActivity.launch(activity, msg);
                break;
            case "627":
                if (msg.contains("%@%")) {
                    String[] msgArray = msg.split("%@%");
                    if (msgArray.length > 0) {
                        msg = msgArray[msgArray.length - 1];

                        // Only inside the %@% branch is the message cut to its first comma field,
                        // so "a%@%L5,x" launches with L5 and a message without %@% goes through
                        // unchanged.
                        String[] arr = msg.split(",");
                        if (arr.length > 1) {
                            msg = arr[0];
                        }
                    }
                }

                // The cast throws ClassCastException unless the calling activity is a
                // FragmentActivity.
                ProEngTrainModule.INSTANCE.launch((androidx.fragment.app.FragmentActivity) activity, HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", msg);
                break;
            case "930":
                //930-教材模块审核修改
                if (TextUtils.isEmpty(msg)) {
                    if (!TextUtils.isEmpty(pushCode)) {
                        if (TextUtils.equals("93001", pushCode)) {
                            DialogManager.getInstance().showToast(activity,1,"移动端暂不支持教材审核功能");
                        } else if (TextUtils.equals("93003", pushCode)) {
                            DialogManager.getInstance().showToast(activity,1,"移动端暂不支持教材修改功能");
                        }
                    }
                    return;
                }
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }

                // User type 2 opens the multimedia viewer; every other type opens the teacher
                // material screen.
                if (CurrentUser.UserType == 2) {
                    MultiMediaTransparentActivity.launch(activity, msg);
                } else {
                    TeaTeachMaterialTransparentActivity.launch(activity, msg);
                }
                break;
            case "626":
                //推送的课时备课编辑功能跳转
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                    String[] split = msg.split(",");
                    if (split.length > 0) {
                        msg = split[0];
                    }
                }
                ClassLessonTransparentActivity.launch(activity, msg, "");
                break;
            case "P12":
            {
                // Takes the value of the first & pair: "PaperID=77&x=1" gives "77". A first pair
                // without "=" throws ArrayIndexOutOfBoundsException.
                String paperID = msg.split("&")[0].split("=")[1];

                AibkAnalysisResultActivity.Companion.launch(activity, "", paperID, "",
                        false, true, true, systemId,"","",
                        "","","");
                break;
            }
            case "P41":
            case "P42":
            case "P46":
            case "P43":
            case "P47":
                //消息为 & 分隔的 key=value 参数
                String examSetID = "";
                String paperID = "";
                String examType = "";
                String courseClassID = "";
                // Everything up to the first "&" is dropped, so a message containing "com" must
                // also contain "&" or msgArr[1] throws.
                if (msg.contains("com")) {
                    //服务器发了一个com串，需要额外剔除一下
                    String[] msgArr = msg.split("&", 2);
                    msg = msgArr[1];
                }
                String[] argument = msg.split("&");
                // Keys are matched by substring and a later pair overwrites an earlier match, so
                // "ExamSetID=5&PaperID=9&ExamType=2&CourseClassID=3" gives set 5, paper 9, type 2,
                // class 3; missing keys stay empty.
                for (int i = 0; i < argument.length; i++) {
                    if (argument[i].contains("PaperID")) {
                        paperID = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("SetID")) {
                        examSetID = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("ExamType")) {
                        examType = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("CourseClassID")) {
                        courseClassID = argument[i].split("=")[1];
                    }
                }

                AibkAnalysisResultActivity.Companion.launch(activity, examSetID, paperID, "",
                        false, true, false, systemId,examType,"",
                        courseClassID,"","");
                break;
            case "640": {
                //错题本
                Intent intent = new Intent(activity, WrongQuesReviewActivity.class);
                // The message content is ignored; the screen is opened only with the configured
                // URL.
                intent.putExtra("CNT_URL", HttpConnectionConstants.wrongProblemUrl);
                activity.startActivity(intent);
                break;
            }
            case "P16":
            {
                if (msg.contains("%@%")) {
                    String[] strings = msg.split("%@%");
                    if (strings.length > 0) {
                        msg = strings[strings.length - 1];
                    }
                }
                String[] array = msg.split(",");
                // Needs at least four comma fields: "u1,c2,m3,z" gives classId c2, moduleId m3 and
                // courseId u1, because the user id is passed in the course id slot.
                String userId = array[array.length - 4];
                String classId = array[array.length - 3];
                String moduleId = array[array.length - 2];
                String courseId = userId;
                AiTestTaskDetailsActivity.launcher(activity, classId, moduleId, courseId);
                break;
            }
            default:
                // Unknown ids open nothing but still become sLastSystemId.
                break;

        }

        // Runs last so the 751 check above compares against the previous push and not the current
        // one.
        sLastSystemId = systemId;
    }

    /**
     * Does nothing unless the activity is AIMainActivity and its bottom navigation view is
     * present.
     */
    public static void replaceAITestModel(Activity activity, int moduleType, OpenTarget.Param param) {

        if (activity instanceof AIMainActivity) {
            BottomNavigationView bottomNavigationView = activity.findViewById(com.zenreren.homepage.R.id.bottomNavigationView);
            if (bottomNavigationView == null) {
                return;
            }
            AIMainActivity aiMainActivity = (AIMainActivity) activity;

            //AI 测试模块所在的 Fragment 位置为 1
            Fragment fragment = aiMainActivity.getSupportFragmentManager().findFragmentByTag("1");
            if (fragment == null) {
                OpenAiTest.sIsVisitorsAiTest = false;
                fragment = OpenAiTest.createFragment(moduleType, param);
            } else {
                OpenAiTest.setStartParam(fragment, param);

            }
            aiMainActivity.loadModuleFragment(1, fragment);
        }
    }

    /**
     * 推送跳转
     *
     * @param activity 当前页面的 Activity
     * @param systemId 系统Id
     * @param msg      推送消息内容
     */
    public static synchronized void pushNewMessageReceiverControl(final Activity activity, String systemId, String msg) {
        // Both entry points are static synchronized, so they share the class lock and never run at
        // the same time; this one skips the canOpen check and the sLastSystemId tracking.
        Log.e("messageJump", systemId + "==>" + msg);
        switch (systemId) {
            case "630": {
                //课前预习作业
                PreviewTaskDetailsActivity.launcher(activity, msg);
                break;
            }
            case "510": {
                //作业
                HomeworkManager.startJumpToHomework(activity, msg);
                break;
            }
            case "930": {
                //930-教材模块审核修改
                if (CurrentUser.UserType == 2) {
                    MultiMediaTransparentActivity.launch(activity, msg);
                } else {
                    TeaTeachMaterialTransparentActivity.launch(activity, msg);
                }
                break;
            }
            case "626":
                //推送的课时备课编辑功能跳转
                ClassLessonTransparentActivity.launch(activity, msg);
                break;
            case "P16":
            {
                AiTestTaskDetailsActivity.launcher(activity, msg);
                break;
            }
            case "751":
            case "753":
            case "J00":
                // Unlike the other entry point, every user type gets the default OpenTarget here,
                // with no AI-test hook.
                new OpenTarget(activity).open(msg, systemId);
                break;
            case "P12": {
                // Same first-pair parsing as the other entry point: "PaperID=77&x=1" gives "77".
                String paperID = msg.split("&")[0].split("=")[1];
                AibkAnalysisResultActivity.Companion.launch(activity, "", paperID, "",
                        false, true, true, systemId,"","",
                        "","","");
                break;
            }
            case "P41":
            case "P42":
            case "P43":
            case "P46":
            case "P47":
            {
                //消息为 & 分隔的 key=value 参数
                String examSetID = "";
                String paperID = "";
                String examType = "";
                String courseClassID = "";
                String[] argument;
                if (msg.contains("com")) {
                    //服务器发了一个com串，需要额外剔除一下
                    String[] msgArr = msg.split("&", 2);
                    argument = msgArr[1].split("&");
                } else {
                    argument = msg.split("&");
                }
                // Messages with fewer than four & pairs after the optional prefix is removed are
                // dropped without any feedback.
                if (argument.length < 4) {
                    return;
                }
                for (int i = 0; i < argument.length; i++) {
                    if (argument[i].contains("PaperID")) {
                        paperID = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("SetID")) {
                        examSetID = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("ExamType")) {
                        examType = argument[i].split("=")[1];
                    }
                    if (argument[i].contains("CourseClassID")) {
                        courseClassID = argument[i].split("=")[1];
                    }
                }
                // A missing PaperID key leaves paperID empty, so the user sees a toast instead of
                // an analysis screen opened without a paper.
                if(paperID.isEmpty()){
                    ToastUtils.showToast("PaperID不能为空");
                    return;
                }
                AibkAnalysisResultActivity.Companion.launch(activity, examSetID, paperID, "",
                        false, true, false, systemId,examType,"",
                        courseClassID,"","");
                break;
            }
            default:
                break;
        }
    }
}
