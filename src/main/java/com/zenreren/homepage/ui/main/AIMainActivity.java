/*
 * The student home screen hosts five bottom-navigation tabs as fragments tagged "0" to "4" in one
 * container, switching by showing and hiding them rather than replacing them. Setup sends
 * non-student users elsewhere, loads tab 0 and asks BaseInfoPresenter for base info. The presenter
 * answers through getBaseInfoSuccesss or getBaseInfoError, which dismiss the loading dialog and,
 * on success, start engines, token refresh and a lock-state query that fills sysLockMap. Tab 1 is
 * gated by a lock-control request whose callback reselects the tab, held locks are renewed every
 * 60 seconds and released when finishing, and EventBus and UserInfoRxBus events drive navigation
 * and avatar refreshes.
 */
package com.zenreren.homepage.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.ai.test.AiApp;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.eventBean.ImageDownLoadEventBean;
import com.zenreren.answer.model.eventBean.KlgEventBean;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;
import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.ExamTypeCodeFuncResponce;
import com.zenreren.homepage.ui.main.mainPage.MainPageFragment;
import com.zenreren.homepage.ui.main.overallScore.OverallScoreFragment;
import com.zenreren.homepage.ui.main.personalCenter.PersonFragment;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.homepage.utils.AppUpdateController;
import com.zenreren.homepage.utils.PushMessageControlUtils;
import com.zenreren.homepage.utils.lock.LockControlBean;
import com.zenreren.homepage.utils.lock.LockControlCallBack;
import com.zenreren.homepage.utils.lock.LockControlUtils;
import com.zenreren.homepage.utils.lock.LockStateBean;
import com.zenreren.homepage.view.IMainBaseInfoView;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.useraccount.rxbus.UserInfoRxBus;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.route.OutSchoolFragmentUtil;
import com.zenreren.znbkk.base.utils.ToastUtils;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;
import com.rxjava.rxlife.RxLife;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.helper.VoiceBoadcastHelper;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * AI 主页面
 */
public class AIMainActivity extends BaseActivity implements IMainBaseInfoView {

    private static final String TAG = "AIMainActivity";
    /**
     * Created in initView only for students, which is why most callers null-check it.
     */
    private BaseInfoPresenter presenter;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;

    /**
     * System ID to state. It is seeded with 0 in initLockModule, overwritten by updateLockState,
     * and read for "P12" when building tab 2; getLockMap hands out this same instance.
     */
    private Map<String, Integer> sysLockMap = new HashMap<>();
    /**
     * Position of the fragment now shown, which is also its tag; -1 means none yet, so the first
     * lookup of tag "-1" finds nothing to hide.
     */
    private int currentPosion = -1;

    /**
     * When set through setCurrentExamTypeBean, its exam type ID replaces CurrentUser.StudyLevel in
     * loadModuleFragment.
     */
    private ExamTypeBean currentExamTypeBean;

    /**
     * Stays null when the cache check in initView skips the dialog, so both base-info callbacks
     * test it before dismissing.
     */
    private AlertDialog loadDialog;
    /**
     * Indexed by tab position, but only index 1 is read or written: it starts false and becomes
     * true once the callback reports system "751", after which tab 1 opens without a lock request.
     */
    private final boolean lockArray[] = new boolean[]{true, false, true, true, true};
    /**
     * Set by either base-info callback; until then onResume skips its refreshes.
     */
    private boolean hasLoadSuccess;
    private Toast mToast;

    /**
     * One-shot flag: loadModuleFragment(int, Fragment) sets it before selecting the nav item
     * itself, so the listener consumes that selection without loading anything a second time.
     */
    private boolean hasJumpLimit;
    /**
     * Set by every callback run, whatever its system ID or isSuccess, so the next tab 1 selection
     * passes the lock gate; the listener clears it after each selection it handles fully.
     */
    private boolean hasLockLimit;

    /**
     * System IDs whose locks are renewed by the timer and released in releaseLockPoint; it is null
     * until initLockModule runs.
     */
    private List<String> loopSysIDLockKeepList;
    /**
     * Runs when LockControlUtils finishes a lock request; isSuccess is only logged. For "751" it
     * unlocks tab 1 and records the ID for renewal, and outside the initial load it reselects the
     * AI test item, which re-enters the nav listener and now passes the gate.
     */
    private final LockControlCallBack callBack = (isSuccess, lockControlBean) -> {
        Log.e("callBack", "LockControlCallBack,isSuccess:" + isSuccess);
        hasLockLimit = true;
        if ("751".equals(lockControlBean.getSystemID())) {
            lockArray[1] = true;
            loopSysIDLockKeepList.add("751");
            //初始化加载返回则不进行 tab 跳转
            if (lockControlBean.isIniteLoad()) {
                return;
            }
            BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
            navigationView.setSelectedItemId(R.id.action_ai_test);
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.ai_main_activity;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    public void receiveAliveMsg(JSONObject message) {
    }

    @Override
    protected void setUpViewAndData() {
        initView();
    }

    private void initView() {
        // These libraries are initialised before the routing checks below and before any fragment
        // is created.
        AiApp.initOther(getApplication());
        ScopedStorageUtil.init(this);
        ToastUtils.init(getApplication());
        MMKV.initialize(getApplication());
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        UserInfoConstants.aiMainActivityAlive = true;
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // UserType 0 closes the screen and 1 opens the teacher screen; any other value continues.
        // EventBus is already registered here, and onDestroy unregisters it.
        if (CurrentUser.UserType == 0) {
            this.finish();
            return;
        }
        if (CurrentUser.UserType == 1) {
            TeaMainActivity.launch(this);
            return;
        }
        StatusBarUtils.setStatusBarMode(this, true);
        // Tab 0 is loaded before the listener is installed, so the first tab never goes through
        // the lock check.
        loadModuleFragment(0);
        BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list keeps each icon's own colours instead of tinting them.
        navigationView.setItemIconTintList(null);
        navigationView.setOnItemSelectedListener(item -> {
            if (hasJumpLimit) {
                hasJumpLimit = false;
                return true;
            }
            // Built on every selection but only used when tab 1 has to request its lock.
            LockControlBean lockControlBean = new LockControlBean();
            lockControlBean.setControlCallBack(callBack);
            lockControlBean.setIniteLoad(false);
            lockControlBean.setJumpControl(false);
            int itemId = item.getItemId();
            if (itemId == R.id.action_main_page) {
                Log.e("ai", "首页");
                StatusBarUtils.setStatusBarMode(this, true);
                loadModuleFragment(0);
            } else if (itemId == R.id.action_ai_test) {
                // If tab 1 is still locked and no callback has run since the last handled
                // selection, a lock request is sent and the fragment is not switched; the callback
                // later reselects the tab.
                if (!lockArray[1]) {
                    if (!hasLockLimit) {
                        lockControlBean.setSystemID("751");
                        lockControlBean.setLockID(132);
                        LockControlUtils.showLockControlLoading(AIMainActivity.this, lockControlBean);
                        return true;
                    }
                }
                loadModuleFragment(1);
                StatusBarUtils.setStatusBarMode(this, false);
            } else if (itemId == R.id.action_ai_help) {
                Log.e("ai", "AI辅导");
                StatusBarUtils.setStatusBarMode(this, true);
                loadModuleFragment(2);
            } else if (itemId == R.id.action_ai_recognive) {
                Log.e("ai", "AI认知");
                StatusBarUtils.setStatusBarMode(this, false);
                loadModuleFragment(3);
            } else if (itemId == R.id.action_ai_personal) {
                Log.e("ai", "个人中心");
                StatusBarUtils.setStatusBarMode(this, false);
                loadModuleFragment(4);
            }
            // Cleared so that while tab 1 stays locked, a later selection asks for the lock again.
            hasLockLimit = false;
            return true;
        });
        presenter = new BaseInfoPresenter(AIMainActivity.this, this, AIMainActivity.this);
        AddressOperater addressOperater = new AddressOperater(this);
        presenter.getBaseInfo(AIMainActivity.this, addressOperater.getBaseAddress());
        // Both cached values live in the same preferences file that loadModuleFragment reads.
        SharedPreferences preferences = (getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE));
        String cacheUrl = preferences.getString("sp_ai_cache_data", "");
        final int forceUpdateCode = preferences.getInt("force_update_code", 0);
        Log.e("getBaseInfo", forceUpdateCode + "。。。cacheUrl:" + cacheUrl);
        // The lock module must run first so loopSysIDLockKeepList exists before any callback adds
        // to it.
        initLockModule();
        initLoad();
        // Cache key is the base address joined with the user ID; for base "A/" and user "u1" the
        // cached value must be exactly "A/u1".
        String newBaseUrlIdEx = addressOperater.getBaseAddress() + CurrentUser.UserID;
        //已有当前用户缓存且强制更新code符合时不显示加载提示
        if (!TextUtils.isEmpty(cacheUrl) && TextUtils.equals(cacheUrl, newBaseUrlIdEx) && forceUpdateCode >= 23) {
            return;
        }
        //加载提示
        loadDialog = LoadDialogHelper.showLoadDialog(this, 0, false);
        Log.e("kaofu", "initView");
    }

    private void initLockModule() {
        // Created before the first lock request so the callback's add never meets a null list.
        loopSysIDLockKeepList = new ArrayList<>();
        RxTimer rxTimer = new RxTimer();
        LockControlBean bean = new LockControlBean();
        bean.setControlCallBack(callBack);
        bean.setIniteLoad(true);
        bean.setJumpControl(false);
        bean.setSystemID("751");
        bean.setLockID(132);
        //初始化进来拿到锁控权限则不进行 tab 跳转
        LockControlUtils.showLockControlLoading(this, bean);
        // Every 60000 ms each recorded system ID has its lock renewed.
        rxTimer.interval(60000, this, number -> {
            for (String sysID : loopSysIDLockKeepList) {
                Log.e("pppp", "开始维持锁控:" + sysID);
                LockControlUtils.keepLock(this, this, sysID);
            }
        });
        // Keys seeded with 0 decide which systems requestSysLockState asks about; until a reply
        // arrives, "P12" is not 1, so tab 2 is built with its error view.
        sysLockMap.put("930", 0);
        sysLockMap.put("626", 0);
        sysLockMap.put("624", 0);
        sysLockMap.put("627", 0);
        sysLockMap.put("P41", 0);
        sysLockMap.put("P42", 0);
        sysLockMap.put("P46", 0);
        sysLockMap.put("630", 0);
        sysLockMap.put("510", 0);
        sysLockMap.put("P12", 0);
        sysLockMap.put("751", 0);
        sysLockMap.put("640", 0);
        sysLockMap.put("831", 0);
    }

    private void releaseLockPoint() {
        // Null when initView returned for a non-student before initLockModule ran.
        if (loopSysIDLockKeepList == null) {
            return;
        }
        for (String sysID : loopSysIDLockKeepList) {
            Log.e("pppp", "开始释放锁控:" + sysID);
            LockControlUtils.releaseLock(this, this, sysID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that after recreation, when the FragmentManager has restored the tagged
        // fragments, the next switch hides the right one.
        outState.putInt("currentPosion", currentPosion);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentPosion = savedInstanceState.getInt("currentPosion", -1);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 设置展示主页面fragment
     */
    private void loadModuleFragment(int position) {
        // Selecting the shown tab does nothing, so no duplicate fragment is added.
        if (currentPosion == position) {
            return;
        }
        String ExamTypeID = CurrentUser.StudyLevel;
        if (currentExamTypeBean != null) {
            ExamTypeID = currentExamTypeBean.getExamtypeID();
        }
        // These UserInfoBean static fields are rewritten on every switch, even when an existing
        // fragment is only shown again.
        UserInfoBean.TID = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getString("sp_all_teacher_ids", "");
        UserInfoBean.HTestID = ExamTypeID;
        String CourseClassID = getApplicationContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE)
                .getString("sp_all_course_class_ids", "");
        UserInfoBean.CourseClassID = CourseClassID;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Tags are positions as strings, so the old and new fragments are found by position.
        Fragment currentFragment = fm.findFragmentByTag(currentPosion + "");
        Fragment fragment = fm.findFragmentByTag(position + "");
        // A fragment is created only on its first visit; later visits show the existing one.
        if (fragment == null) {
            switch (position) {
                case 0: {
                    fragment = new MainPageFragment();
                    break;
                }
                case 1: {
                    OpenAiTest.sIsVisitorsAiTest = false;
                    fragment = OpenAiTest.createFragment(CourseClassID);
                    break;
                }
                case 2: {
                    // Prefers the presenter's current exam type, falling back to the value worked
                    // out above.
                    UserInfoBean.ExamTypeID = presenter.getCurrentExamTypeBean() != null ? (presenter.getCurrentExamTypeBean().getExamtypeID()) : ExamTypeID;
                    Integer code = sysLockMap.get("P12");
                    Log.e("123332", "P12:" + code);
                    boolean showErrorView = false;
                    // Any state other than 1 for "P12", including the seeded 0, builds the
                    // fragment in its error mode.
                    if (code != 1) {
                        showErrorView = true;
                    }
                    fragment = OutSchoolFragmentUtil.INSTANCE.newInstance(showErrorView);
                    break;
                }
                case 3: {
                    UserInfoBean.ExamTypeID = presenter.getCurrentExamTypeBean() != null ? (presenter.getCurrentExamTypeBean().getExamtypeID()) : ExamTypeID;
                    // The returned list is not used here.
                    presenter.getAllExamTypeList();
                    // The first course class becomes the current grade, so this list must be
                    // non-null and non-empty at this point.
                    List<CourseClassBean.CourseClassModel> courseClassModels = AiManager.courseClassStructList;

                    ChangeGradeBean bean = new ChangeGradeBean();
                    bean.setGrade(courseClassModels.get(0).getCourseClassName());
                    bean.setGradeID(courseClassModels.get(0).getCourseClassID());
                    bean.setTargetID(UserInfoBean.ExamTypeID);
                    // The selectable grade list includes every entry, the first one too.
                    List<ChangeGradeBean> list = new ArrayList<>();
                    for (int i = 0; i < courseClassModels.size(); i++) {
                        ChangeGradeBean gradeBean = new ChangeGradeBean();
                        gradeBean.setGrade(courseClassModels.get(i).getCourseClassName());
                        gradeBean.setGradeID(courseClassModels.get(i).getCourseClassID());
                        list.add(gradeBean);
                    }

                    fragment = new StudyDiagnosisFragment(bean, list);
                    break;
                }
                case 4: {
                    // On first creation tab 4 forces the true status bar mode, overriding the
                    // false the listener set just before.
                    StatusBarUtils.setStatusBarMode(this, true);
                    fragment = OverallScoreFragment.lauchFragment();
                    break;
                }
                default:
                    break;
            }
            // Fragment is null only for a position outside 0 to 4; then nothing is added and
            // currentPosion stays the same.
            if (fragment != null) {
                transaction.add(R.id.framelayout, fragment, position + "");
            }
        } else {
            if (fragment instanceof PersonFragment) {
                ((PersonFragment) fragment).updateExamCode(ExamTypeID);
            }
            transaction.show(fragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Allows the commit even after state is saved, at the cost of the change being lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
        if (fragment != null) {
            currentPosion = position;
        }
        // Read by keepToken and onResume to tell whether the AI test tab is showing.
        OpenAiTest.sIsInAiTest = currentPosion == 1;
    }


    /**
     * Shows a caller-supplied fragment under the given position's tag, unless that tag already
     * exists, in which case the existing fragment is shown. Example: from tab 0, calling it with
     * position 1 and fragment f adds f as "1", hides "0", sets currentPosion to 1, then selects
     * the AI test item with hasJumpLimit set so the listener neither reloads nor runs the lock
     * check.
     */
    public void loadModuleFragment(int position, Fragment fragment) {
        if (currentPosion == position) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentByTag(currentPosion + "");
        Fragment targetFragment = fm.findFragmentByTag(position + "");
        if (targetFragment == null) {
            if (fragment == null) {
                // With no fragment given, the normal loader builds it, and the nav selection below
                // is not changed.
                loadModuleFragment(position);
                return;
            }
            transaction.add(R.id.framelayout, fragment, position + "");
        } else {
            transaction.show(targetFragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.commitAllowingStateLoss();
        currentPosion = position;

        hasJumpLimit = true;
        BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
        // The AI test item is selected whatever position was passed.
        navigationView.setSelectedItemId(R.id.action_ai_test);
    }

    /**
     * 教师端，教务端不能登录该界面
     */
    public static void launch(Activity from) {
        // Only UserType 2 opens this screen, with request code 12; CLEAR_TOP removes activities
        // above an existing instance.
        if (CurrentUser.UserType == 2) {
            final Intent intent = new Intent(from, AIMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            from.startActivityForResult(intent, 12);
        } else {
            TeaMainActivity.launch(from);
        }
    }


    @Override
    public void updateNotifyMessageCount(int msgTotalNum) {
        // instanceof is false when the tab has not been created yet, so missing tabs are skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("0");
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).updateUpReadMessageCount();
        }

        Fragment personFragment = getSupportFragmentManager().findFragmentByTag("4");
        if (personFragment instanceof PersonFragment) {
            ((PersonFragment) personFragment).refreshMsgCount(msgTotalNum);
        }
    }

    @Override
    public void updateLockState(List<LockStateBean> lockStateBeanList) {
        // Each reported state overwrites or adds its system ID, which fragments read later through
        // getLockMap.
        for (LockStateBean lockStateBean : lockStateBeanList) {
            sysLockMap.put(lockStateBean.getSysID(), lockStateBean.getSysState());
        }
    }

    @Override
    public void getBaseInfoSuccesss() {
        Log.e("kaofu", "getBaseInfoSuccesss");
        hasLoadSuccess = true;
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        initEngine();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("0");
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).updateExamTypeLevel(presenter.getCurrentExamTypeBean(), true);
        }
        BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
        Menu menu = navigationView.getMenu();
        // The personal tab is hidden when overallScoreUrl equals this fixed address literal.
        menu.findItem(R.id.action_ai_personal).setVisible(!TextUtils.equals("http://192.168.3.158:8111/", HttpConnectionConstants.overallScoreUrl));
        Log.e("kaofu", "getBaseInfoSuccesss2" + HttpConnectionConstants.overallScoreUrl);
        presenter.requestSysLockState(sysLockMap);
    }


    @Override
    public void getBaseInfoError(int errorCode) {
        Log.e("kaofu", "getBaseInfoError");
        hasLoadSuccess = true;
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (presenter != null) {
            presenter.addCurrentUserInfo();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("0");
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).showRecentlyTaskEmpty();
        }
        BottomNavigationView navigationView = findViewById(R.id.bottomNavigationView);
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.action_ai_personal).setVisible(!TextUtils.equals("http://192.168.3.158:8111/", HttpConnectionConstants.overallScoreUrl));
        menu.findItem(R.id.action_ai_recognive).setVisible(!TextUtils.equals("http://192.168.3.158:8111/", HttpConnectionConstants.diagnoseURL));
    }

    @Override
    public void getUserPhotoSuccess(String photoPath) {
        // The path arrives URL-encoded and is stored decoded.
        CurrentUser.PhotoPath = Uri.decode(photoPath);
        updateUserHeadImg(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception is printed and skips the remaining steps of this block.
        try {
            UserInfoRxBus.getDefault().unregister(this);
            EventBus.getDefault().unregister(this);
            UserInfoConstants.aiMainActivityAlive = false;
            OpenAiTest.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Locks are released and every tracked activity finished only when this screen is
        // finishing, not on an ordinary pause.
        if (isFinishing()) {
            releaseLockPoint();
            ActivityCollectorUtils.finishAll();
        }
    }

    /**
     * 获取基础数据后调用
     */
    private void initEngine() {
        // A speech-synthesis failure is caught so the evaluation engine, token refresh and update
        // check still run.
        try {
            //语音合成初始化
            VoiceBoadcastHelper.initialTts(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (presenter != null) {
            //语音评测引擎初始化
            presenter.initSkegn(AIMainActivity.this);
        }
        //刷新token保活
        keepToken();
        //词典工具初始化userToken
        DictionaryHelper.userToken = CurrentUser.Token;
        // The update check runs only in non-debug builds.
        if (!ToolsUtils.isApkInDebug(this)) {
            AppUpdateController appUpdateController = new AppUpdateController();
            appUpdateController.getMobileUpdateInfo(this, this);
        }

    }

    /**
     * 设置当前科目
     */
    public void setCurrentExamTypeBean(ExamTypeBean bean) {
        currentExamTypeBean = bean;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Clears the flag if another screen left it set while a tab other than 1 is shown.
        if (currentPosion != 1) {
            OpenAiTest.sIsInAiTest = false;
        }
        // Until base info has arrived, the unread count and recent tasks are not refreshed.
        if (!hasLoadSuccess) {
            return;
        }
        if (presenter != null) {
            presenter.getMessageNotifyUnReadCount(false, true);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("0");
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).updateRecentTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgEvent(KlgEventBean eventBean) {
        // Events less than 500 ms after the last handled one are dropped, so a double tap opens
        // one card.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // Events without a knowledge code are ignored.
        if (!TextUtils.isEmpty(eventBean.getKlgCode())) {
            KlgConfigBean bean = new KlgConfigBean();
            bean.setKlgCode(eventBean.getKlgCode());
            bean.setUniqueCode(eventBean.getUniqueCode());
            bean.setKlgName(eventBean.getKlgName());
            bean.setUserPhoto(CurrentUser.PhotoPath);
            bean.setUserName(CurrentUser.UserName);
            bean.setUserID(CurrentUser.UserID);
            // The flag is inverted: training enabled in the event means basic training is not
            // closed.
            bean.setCloseBasicTrain(!eventBean.isEnableTrain());
            AddressOperater operater = new AddressOperater(this);
            bean.setBasePlateUrl(operater.getBaseAddress());
            KlgManager.gotoKlgCardMainActivity(this, bean);
        }
    }


    /**
     * 延时处理推送消息，并订阅头像更新事件
     */
    private void initLoad() {
        if (findViewById(R.id.bottomNavigationView) == null) {
            return;
        }
        // Pending push data is handled 100 ms later and cleared whether or not it was handled, so
        // each message is handled at most once.
        findViewById(R.id.bottomNavigationView).postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(UserInfoConstants.message_sysID)) {
                PushMessageControlUtils.pushMessageReceiverControl(AIMainActivity.this, UserInfoConstants.message_sysID,
                        UserInfoConstants.message_data, UserInfoConstants.message_templateID);
            }
            UserInfoConstants.message_sysID = "";
            UserInfoConstants.message_data = "";
            UserInfoConstants.message_templateID = "";

        }, 100);
        updateUserHeadImg(false);
        // CurrentUser.PhotoPath is updated at once, but an empty path skips saving and refreshing;
        // the rest runs on the UI thread.
        UserInfoRxBus.getDefault().subscribe(this, "updateHead", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String headPath) {
                CurrentUser.PhotoPath = headPath;
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(CurrentUser.PhotoPath)) {
                        return;
                    }
                    Log.e("aaaa", "  UserInfoRxBus.getDefault().subscribeSticky:");
                    SharedPreferences preferences = (getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE));
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                    editor.apply();
                    updateUserHeadImg(true);
                });
            }
        });
        // Unlike "updateHead", an empty path is saved too, and the refresh runs on the thread that
        // delivers the event.
        UserInfoRxBus.getDefault().subscribe(this, "Update_Path", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String photoUrl) {
                Log.e("aaaa", "photoUrl,UserInfoRxBus,Update_Path:" + photoUrl);
                CurrentUser.PhotoPath = photoUrl;
                SharedPreferences preferences = (getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                editor.apply();
                updateUserHeadImg(true);
            }
        });
    }

    /**
     * Refreshes the avatar on the home and personal tabs if they exist; only when asked is the AI
     * test view given the new photo.
     */
    private void updateUserHeadImg(boolean needChangeAiTestUrl) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("0");
        if (fragment instanceof MainPageFragment) {
            ((MainPageFragment) fragment).updateUserPhoto();
        }
        Fragment personFragment = getSupportFragmentManager().findFragmentByTag("4");
        if (personFragment instanceof PersonFragment) {
            ((PersonFragment) personFragment).updateUserImg();
        }
        if (needChangeAiTestUrl) {
            OpenAiTest.refreshPhoto(CurrentUser.PhotoPath);
        }
    }

    @Override
    public void onBackPressed() {
        // An OverallScoreFragment in tag "4" can consume back presses by returning false from
        // enableCallBack.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("4");
        if (fragment instanceof OverallScoreFragment) {
            if (!((OverallScoreFragment) fragment).enableCallBack()) {
                return;
            }
        }
        // Example: a press at 0 ms shows the toast, a press at 1500 ms exits, while a press at
        // 2500 ms would show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            if (mToast != null) {
                mToast.setText(R.string.ai_back_press_again);
                mToast.show();
            }
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 保活token
     */
    private void keepToken() {
        // Every 30000 ms, with RxLife ending the subscription with this activity's lifecycle, a
        // new token is requested unless the AI test tab is showing.
        Observable.interval(30000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (currentPosion == 1 || OpenAiTest.sIsInAiTest) {//ai 测试页面token 保活判断
                        return;
                    }
                    new LoginOperate(getApplicationContext()).getNewToken((errorCode, token) -> {
                        // Only errorCode 0 counts as success; the new token then goes to
                        // CurrentUser, the dictionary and the AI test module.
                        if (errorCode == 0) {
                            CurrentUser.Token = token;
                            DictionaryHelper.userToken = token;
                            OpenAiTest.keepToken();
                        }
                    });
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImgDownLoad(ImageDownLoadEventBean downloadBean) {
        AIMainHelper.onImgDownLoad(downloadBean, this);
    }

    /**
     * 更新对应fragment状态栏颜色
     */
    public void updateStateColor(int currentPosion, boolean isDrakColor) {
        // Only the fragment at the shown position may change the status bar.
        if (this.currentPosion == currentPosion) {
            StatusBarUtils.setStatusBarMode(this, isDrakColor);
        }
    }

    /**
     * 获取科目列表数据
     */
    public List<ExamTypeCodeFuncResponce> getAllExamTypeList() {
        // Null is returned until the presenter exists.
        if (presenter != null) {
            return presenter.getAllExamTypeList();
        }
        return null;
    }

    public ExamTypeBean getCurrentExamTypeBean() {
        if (presenter != null) {
            return presenter.getCurrentExamTypeBean();
        }
        return null;
    }

    public void updateUserLevel(ExamTypeBean examTypeBean, ExamTypeBean oldExamTypeBeean) {
        Fragment personFragment = getSupportFragmentManager().findFragmentByTag("4");
        // A null new bean changes nothing; otherwise the old bean must be non-null, since it
        // provides the level text, the level and the stored HTestID, and the new bean only
        // provides the exam type ID.
        if (examTypeBean == null) {
            return;
        }
        if (personFragment instanceof PersonFragment) {
            ((PersonFragment) personFragment).updateLevel(oldExamTypeBeean.getCurrentLevelStr(),
                    oldExamTypeBeean.getCurrentLeval(), examTypeBean.getExamtypeID());
        }
        UserInfoBean.HTestID = oldExamTypeBeean.getExamtypeID();
    }

    /**
     * Returns the live map, so changes made by callers affect the lock checks here.
     */
    public Map<String, Integer> getLockMap() {
        return sysLockMap;
    }

}
