/*
 * Builds the personal-center screen by gathering the saved level JSON and class data from shared
 * preferences, plus the shared CurrentUser and AiManager state, into a PersonConfig. That config
 * is handed to a PersonFragment placed in the container under a fixed tag. If no level JSON is
 * saved, a built-in record is parsed instead. Two user-info bus subscriptions refresh the
 * fragment's avatar, which is found again by that tag. The toolbar menu opens system settings, and
 * taps that follow an accepted one within 500 ms are ignored.
 */
package com.zenreren.homepage.ui.main.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.PersonConfig;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.useraccount.rxbus.UserInfoRxBus;

import java.util.Calendar;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * 个人中心页面：等级、设置、账号信息等
 */

public class PersonActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_person;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setUpViewAndData() {
        //透明标题栏
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        SharedPreferences pre = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

        String levelStr = pre.getString("sp_ai_user_current_train_level_rank_str", "");

        String courseClassIds = pre.getString("sp_all_course_class_ids", "");

        // An empty or missing preference falls back to the fixed record below, so the parse always
        // receives some JSON.
        if(TextUtils.isEmpty(levelStr)){
            levelStr = "{\"currentCognitionScore\":5774.0,\"currentLeval\":0,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语六级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
        }

        Gson gson = new Gson();
        ExamTypeBean bean = gson.fromJson(levelStr, ExamTypeBean.class);

        PersonConfig config = new PersonConfig();
        config.setUserID(CurrentUser.UserID);
        config.setUserName(CurrentUser.UserName);
        long timeMillis = Calendar.getInstance().getTime().getTime();

        // If parsing yields null, setup stops here, and no fragment or bus subscription is
        // created.
        if (bean == null) {
            return;
        }
        // The timestamp query changes the image URL on every open, so the photo is requested
        // afresh even when the path is the same.
        config.setUserImg(CurrentUser.PhotoPath + "?t=" + timeMillis);
        config.setLevel(bean.getCurrentLeval());
        config.setsLevel(bean.getCurrentLevelStr());
        config.setExamTypeCode(bean.getExamtypeID());
        config.setMaxLevel(bean.getTotalLevel());

        //班级信息
        config.setClassName(pre.getString("currentUserGroupName", ""));
        // classID is the raw preference string, while classIds and classNames below are rebuilt
        // from AiManager's list.
        config.setClassID(courseClassIds);

        //设置地址
        config.setPushUrl(HttpConnectionConstants.pushUrl);
        config.setQuestionAskUrl(AiManager.paperSearchUrl);

        //消息设置，设置红点显示
        config.setMsgCount(AiManager.nofityUnReadCount);
        config.setTodoCount(AiManager.todoListCount);

        //班级列表， 班级名称， 班级id，以 “ , ” 分割
        if (AiManager.courseClassStructList != null && AiManager.courseClassStructList.size() > 0) {
            StringBuilder classIds = new StringBuilder(AiManager.courseClassStructList.get(0).getCourseClassID());
            StringBuilder classNames = new StringBuilder(AiManager.courseClassStructList.get(0).getCourseClassName());
            for (int i = 0; i < AiManager.courseClassStructList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                classIds.append(",");
                classIds.append(AiManager.courseClassStructList.get(i).getCourseClassID());
                classNames.append(",");
                classNames.append(AiManager.courseClassStructList.get(i).getCourseClassName());
            }
            config.setClassIds(classIds.toString());
            config.setClassNames(classNames.toString());
        }


        PersonFragment fragment = PersonFragment.newInstance();
        fragment.setConfig(config);

        //添加碎片
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.replace(R.id.container, fragment, "PersonFragment");
        // Allowing state loss lets the replace go through even after the activity state has been
        // saved; the transaction can then be lost on restore.
        beginTransaction.commitAllowingStateLoss();

        // The updateHead event carries the new photo path, which is stored globally. The refresh
        // is posted with runOnUiThread so the view work runs on the main thread, whichever thread
        // delivers the event.
        UserInfoRxBus.getDefault().subscribe(this, "updateHead", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String photoPath) {
                CurrentUser.PhotoPath = photoPath;
                runOnUiThread(()->{
                    updateUserHeadImg();
                });
            }
        });

        // The Update_Path event only triggers the refresh, which is called directly on whichever
        // thread delivers the event.
        UserInfoRxBus.getDefault().subscribe(this, "Update_Path", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                updateUserHeadImg();
            }
        });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ai_menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //重复点击
        if (System.currentTimeMillis() - clickTime < 500) {
            // A tap within 500 ms of the last accepted one is consumed and does nothing.
            return true;
        }
        clickTime = System.currentTimeMillis();

        if (item.getItemId() == R.id.menu_setting) {
            SystemSettingActivity.launch(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateUserHeadImg() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is found by the tag used in the replace; nothing happens if it is not
        // attached, for example when setup stopped early.
        Fragment fragment = manager.findFragmentByTag("PersonFragment");
        if (fragment instanceof PersonFragment) {
            ((PersonFragment) fragment).updateUserImg();
        }
    }
}
