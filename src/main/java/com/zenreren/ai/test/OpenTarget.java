/*
 * Turns an encoded notification payload into a screen to open. The string form of open strips an
 * optional prefix and marks a static busy flag. It then decodes and decrypts the payload on a
 * background thread into a Param, and hands that Param to start on the UI thread. start chooses
 * between four routes, depending on whether this instance belongs to the main activity and whether
 * the app or child module is initialised: jumpToAiTest, re-dispatching through open(Param),
 * loading base info and opening a detail screen directly, or launching MsgMainActivity. Static
 * flags shared by all instances reject a new message while one is being parsed or started.
 */
package com.zenreren.ai.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.Base64DecoderUtil;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.org.AiTestInit;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.student.bean.TestBaseInfo;
import com.zenreren.ai.test.student.call.GetAStudentOrderInfo;
import com.zenreren.ai.test.student.ui.activity.AppointmentActivity;
import com.zenreren.ai.test.subject.ui.XStuScoreCountActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;

import java.util.ArrayList;

public class OpenTarget {
    private static final String TAG = OpenTarget.class.getName();

    /**
     * Only read in this class: open(Param) and start use it to choose between acting on the
     * current UI and launching MsgMainActivity.
     */
    public static boolean sIsInit;
    /**
     * Set by start when the app is not yet initialised; while true, the string form of open
     * rejects every new message.
     */
    public static boolean sIsStartRunning;

    /**
     * Counterparts of sIsInit and sIsStartRunning that are consulted instead when the instance was
     * built with isInMainActivity set.
     */
    public static boolean sIsChildInit;
    public static boolean sIsChildStartRunning;

    /**
     * Guards the window between receiving a message and start returning. Every early exit of the
     * string form of open clears it, including the exits inside both posted runnables.
     */
    private static boolean sIsRunning;

    private Activity mActivity;
    private boolean mIsInMainActivity;

    /**
     * Non-cancelable, so the user cannot dismiss it while a base-info or order request is in
     * flight; shared by start and openTest.
     */
    private LoadDialog mLoadDialog;

    public OpenTarget(Activity activity) {
        this(activity, false);
    }

    public OpenTarget(Activity activity, boolean isInMainActivity) {
        mActivity = activity;
        mIsInMainActivity = isInMainActivity;
        mLoadDialog = new LoadDialog.Builder(activity)
                .setCancelable(false)
                .build();
    }

    public static boolean canOpen() {
        return Constant.sCanOpenNotification;
    }

    public static void clearUi() {
        AiApp.exitApp();
    }

    /**
     * Payloads containing the separator must split into exactly three parts, and only the third is
     * decoded. For example, "a%@%b%@%c" yields "c", while "a%@%b" yields two parts and is
     * rejected. "a%@%b%@%" is also rejected, because split drops the trailing empty string.
     */
    public void open(final String data, final String sysId) {
        if (sIsRunning || sIsStartRunning || sIsChildStartRunning) {
            Log.e(TAG, "启动中，不允许打开其他消息");
            return;
        }
        sIsRunning = true;
        // An empty payload does not fail silently; openSpecial may still route the user, and the
        // flag is cleared afterwards because that path is synchronous.
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, "参数为空，请联系管理员");
            openSpecial();
            sIsRunning = false;
            return;
        }
        String encoded = data;
        if (data.contains("%@%")) {
            String[] array = data.split("%@%");
            if (array.length != 3) {
                Log.e(TAG, "参数结构错误，请联系管理员");
                sIsRunning = false;
                return;
            }
            encoded = array[2];
        }
        final String encodedData = encoded;
        // Decryption and JSON parsing run off the UI thread. The result is posted back because
        // start shows dialogs and starts activities.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                final Param param = parse(encodedData, sysId);
                if (param == null) {
                    Log.e(TAG, "参数解析错误，请联系管理员");
                    sIsRunning = false;
                    return;
                }
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // parse always overwrites the default -1 or returns null, so this is
                        // reached only when the payload itself carries type -1.
                        if (param.type == -1) {
                            Log.e(TAG, "参数结构错误，请联系管理员");
                            sIsRunning = false;
                            return;
                        }
                        start(param);
                        sIsRunning = false;
                    }
                });
            }
        });
    }

    /**
     * The Param built here has no list. That is tolerated because none of the type 300 branches in
     * open(Param) index param.param.
     */
    private void openSpecial() {
        if (Constant.sUserType == 1) {
            Param param = new Param();
            param.type = 300;
            open(param);
        }
    }

    /**
     * Two parallel switches: inside the main activity the tab is switched by event, elsewhere
     * backMain is used. Types 300, 400 and 30 map to tab 1, and 100, 150 and 40 map to tab 0. Any
     * other type does nothing.
     */
    public void open(Param param) {
        if (mIsInMainActivity) {
            switch (param.type) {
                case 10:
                    // Index 1 exists only because parse adds two entries for type 10. A Param of
                    // type 10 built any other way must supply both entries.
                    if (TextUtils.equals(param.param.get(1), "0")) {
                        openTest(param);
                    }
                    if (sIsChildInit) {
                        EventBus.post("TARGET_Student_AppointmentFragment");
                    }
                    break;
                case 20:
                    openPaper(param);
                    break;
                case 200:
                    lookResult(param);
                    break;
                case 300:
                case 400:
                    if (sIsChildInit) {
                        changeModuleState(1);
                    }
                    break;
                case 30:
                    if (sIsChildInit) {
                        changeModuleState(1);
                    }
                    break;
                case 100:
                case 150:
                    if (sIsChildInit) {
                        changeModuleState(0);
                    }
                    break;
                case 40:
                    if (sIsChildInit) {
                        changeModuleState(0);
                    }
                    break;
            }
            return;
        }
        switch (param.type) {
            case 10:
                if (TextUtils.equals(param.param.get(1), "0")) {
                    openTest(param);
                }
                if (sIsInit) {
                    EventBus.post("TARGET_Student_AppointmentFragment");
                }
                break;
            case 20:
                openPaper(param);
                break;
            case 200:
                lookResult(param);
                break;
            case 300:
            case 400:
                if (sIsInit) {
                    backMain(1, param);
                }
                break;
            case 30:
                if (sIsInit) {
                    backMain(1, param);
                }
                break;
            case 100:
            case 150:
                if (sIsInit) {
                    backMain(0, param);
                }
                break;
            case 40:
                if (sIsInit) {
                    backMain(0, param);
                }
                break;
        }
    }

    /**
     * The null handle target and the integer are what the main activity's event receiver gets; the
     * integer is the tab index chosen by open(Param).
     */
    private void changeModuleState(int type) {
        EventBus.postUi("TARGET_app_MainActivity", new EventBus.EventHandle(null, type));
    }

    /**
     * If the main activity is already on top, an event is enough; otherwise it is brought forward
     * with CLEAR_TOP and no transition animation.
     */
    private void backMain(int type, Param param) {
        if (AiApp.isMainTop()) {
            EventBus.postUi("TARGET_app_MainActivity", new EventBus.EventHandle(null, type));
        } else {
            Intent intent = MsgMainActivity.createIntent(mActivity, type, param);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Called only from the UI runnable in open; synchronized on this instance.
     */
    private synchronized void start(final Param param) {
        if (mIsInMainActivity) {
            if (!sIsChildInit) {
                sIsChildStartRunning = true;
            }
            // Example: type 20 gives tab 1, while type 10 or 200 gives tab 0.
            jumpToAiTest((param.type == 20 || param.type == 30 || param.type == 300 || param.type == 400) ? 1 : 0, param);
            return;
        }
        // Already initialised, so the message is handled in place exactly as open(Param) would
        // handle it.
        if (sIsInit) {
            open(param);
            return;
        }
        sIsStartRunning = true;

        // Second pagers may be opened directly after base info is loaded; others go through the main page
        boolean isSecondPager = false;
        int type = 0;
        // Example: type 10 with jumpTarget "0" is a detail screen with tab 0, while type 30 goes
        // to the main page with tab 1. Types 20, 30, 300 and 400 select tab 1.
        switch (param.type) {
            case 10:
                if (TextUtils.equals(param.param.get(1), "0")) {
                    isSecondPager = true;
                } else {
                    isSecondPager = false;
                }
                break;
            case 20:
                isSecondPager = true;
                type = 1;
                break;
            case 30:
                type = 1;
                break;
            case 300:
            case 400:
                type = 1;
                break;
            case 200:
                isSecondPager = true;
                break;
        }
        // The base toMainPagerWhenEnterSecondPager returns true, so in this class the direct route
        // is taken only when a subclass overrides it to return false.
        if (isSecondPager && !toMainPagerWhenEnterSecondPager()) {
            mLoadDialog.setMsg("加载中...");
            mLoadDialog.show();
            new AiTestInit().initBaseInfoForExam(mActivity.getApplicationContext(), new OnResultCallback<Void, String>() {
                @Override
                public void onSuccess(Void result, Object extra) {
                    mLoadDialog.dismiss();
                    toTargetPager(param);
                }

                @Override
                public void onFailure(String msg) {
                    mLoadDialog.dismiss();
                    ToastUtil.error("出现了一点意外~");
                }

                @Override
                public boolean isCancel() {
                    return false;
                }
            });
            // Both flags are cleared as soon as the request is issued, not when its callback runs.
            sIsStartRunning = false;
            sIsChildStartRunning = false;
            return;
        }
        // MsgMainActivity receives the tab index and the whole Param, so it can continue to the
        // target screen itself.
        Intent intent = MsgMainActivity.createIntent(mActivity, type, param);
        mActivity.startActivity(intent);
    }

    /**
     * Same targets as open(Param) for types 10, 20 and 200, but without posting the appointment
     * refresh event; any other type is ignored.
     */
    private void toTargetPager(Param param) {
        switch (param.type) {
            case 10:
                if (TextUtils.equals(param.param.get(1), "0")) {
                    openTest(param);
                }
                break;
            case 20:
                openPaper(param);
                break;
            case 200:
                lookResult(param);
                break;
        }
    }

    /**
     * Base64-decodes the payload as UTF-8, decrypts it using sysId as the key, then reads JSON
     * fields into a positional list. Any exception, including a missing field causing a null
     * dereference, yields null. Example: {"type":20,"testId":"7","paperId":"9","taskType":"0"}
     * gives type 20 with ["7","9","0"]. Types without a case get an empty list.
     */
    private Param parse(String data, String sysId) {
        String content;
        try {
            content = Base64DecoderUtil.decode(data, "UTF-8");
            content = EncryptUtil.DecryptCode(sysId, content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        JsonObject obj;
        try {
            obj = new JsonParser().parse(content).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Param param = new Param();
        try {
        param.type = obj.get("type").getAsInt();
        ArrayList<String> list = new ArrayList<>();
        switch (param.type) {
            case 10:
                list.add(obj.get("testId").getAsString());
                list.add(obj.get("jumpTarget").getAsString());
                break;
            case 20:
                list.add(obj.get("testId").getAsString());
                list.add(obj.get("paperId").getAsString());
                list.add(obj.get("taskType").getAsString());
                break;
            case 30:
                list.add(obj.get("testId").getAsString());
                break;
            case 200:
                list.add(obj.get("testId").getAsString());
                break;
        }
        // The list size is fixed per type, so spare capacity is dropped before the Param is stored
        // or parcelled.
        list.trimToSize();
        param.param = list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return param;
    }

    /**
     * Shows the dialog, then requests order info for the test id at index 0. Only the first
     * returned record is checked. Codes 1 to 5 show a message and stop, other non-zero codes stop
     * silently, and only 0 opens AppointmentActivity.
     */
    private void openTest(final Param param) {
        if (!NetworkState.hasNetwork(mActivity.getApplicationContext())) {
            ToastUtil.info("没有网络");
            return;
        }
        mLoadDialog.setMsg("正在进入...");
        mLoadDialog.show();
        GetAStudentOrderInfo call = new GetAStudentOrderInfo();
        call.setCallback(new OnResultCallback<GetAStudentOrderInfo.Result, String>() {

            @Override
            public void onSuccess(GetAStudentOrderInfo.Result result, Object extra) {
                mLoadDialog.dismiss();
                // An empty or missing list is treated as a test that does not exist or has
                // expired.
                if (result == null || result.getLstTBI() == null || result.getLstTBI().isEmpty()) {
                    ToastUtil.info("该场考试不存在或已过期");
                    return;
                }
                TestBaseInfo info = result.getLstTBI().get(0);
                int operateCode = info.getOperateCode();
                if (operateCode == 1) {
                    ToastUtil.info("该场考试已经预约");
                } else if (operateCode == 2) {
                    ToastUtil.info("该场考试正在考试中");
                } else if (operateCode == 3) {
                    ToastUtil.info("该场考试正在阅卷中");
                } else if (operateCode == 4) {
                    ToastUtil.info("该场考试已结束");
                } else if (operateCode == 5) {
                    ToastUtil.info("该场考试正在刷座中");
                }
                if (operateCode != 0) {
                    return;
                }

                Intent intent = new Intent(mActivity, AppointmentActivity.class);
                intent.putExtra("TestId", info.getExamId());
                intent.putExtra("StartDate", info.getExamStartDate());
                intent.putExtra("EndDate", info.getExamEndDate());
                intent.putExtra("TestName", info.getExamName());
                intent.putExtra("TeacherName", info.getCreaterName());
                intent.putExtra("TestState", info.getExamState());
                intent.putExtra("ExamDuration", info.getExamDuration());
                mActivity.startActivity(intent);
            }

            @Override
            public void onFailure(String msg) {
                mLoadDialog.dismiss();
                ToastUtil.fail(msg);
            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
        String testId = param.param.get(0);
        // Arguments are positional: the token is at index 8, the test id at index 9 and the app
        // version at index 10.
        String[] args = new String[]{"", "", "", "", "", "", "1", "1", Constant.sToken,
                testId, Constant.getAppVersion()};
        call.request(Constant.sSystemAddress, args);
    }

    /**
     * Empty hook; start calls it whenever the instance belongs to the main activity, with tab 1
     * for types 20, 30, 300 and 400 and tab 0 otherwise.
     */
    protected void jumpToAiTest(int tabPager, Param param) {
    }

    /**
     * Expects the three entries parse builds for type 20: test id, paper id and task type. Task
     * type "1" is refused with a message and nothing opens.
     */
    private void openPaper(Param param) {
        String testId = param.param.get(0);
        String paperId = param.param.get(1);
        if ("1".equals(param.param.get(2))) {
            ToastUtil.forbid("暂不支持雅思！");
            return;
        }
        Intent intent = new Intent(mActivity, XStuScoreCountActivity.class);
        intent.putExtra("TestId", testId);
        intent.putExtra("PaperId", paperId);
        mActivity.startActivity(intent);
    }

    private void lookResult(Param param) {
        String testId = param.param.get(0);
        ScoreActivity.launcher(mActivity, testId);
    }

    /**
     * Overridable switch read only by start. Returning false lets detail screens open directly
     * after base info loads instead of going through MsgMainActivity.
     */
    protected boolean toMainPagerWhenEnterSecondPager() {
        return true;
    }

    /**
     * type selects the route; param holds string fields whose meaning and order depend on type, as
     * laid out by parse. Parcelable lets it be written into a Parcel.
     */
    public static class Param implements Parcelable {
        public int type = -1;
        public ArrayList<String> param;

        public Param() {
        }

        /**
         * Must read in the same order writeToParcel writes: the int first, then the string list.
         */
        protected Param(Parcel in) {
            type = in.readInt();
            param = in.createStringArrayList();
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeStringList(param);
        }
    }
}
