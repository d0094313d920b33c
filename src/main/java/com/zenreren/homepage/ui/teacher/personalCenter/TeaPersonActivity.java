/*
 * Builds the teacher personal-center screen by reading the user's level data and class ids from
 * app preferences. When no level is stored it parses a built-in sample JSON instead, then fills a
 * PersonConfig from that bean plus CurrentUser and AiManager values. The config is handed to a
 * TeaPersonFragment placed in R.id.container under the tag "PersonFragment", and that tag is how
 * later avatar refreshes find the fragment again. Two UserInfoRxBus subscriptions drive those
 * refreshes, and a settings menu item opens system settings behind a 500 ms repeat-tap guard.
 */
package com.zenreren.homepage.ui.teacher.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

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

public class TeaPersonActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_teacher_person;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String levelStr = sharedPreferences.getString("sp_ai_user_current_train_level_rank_str", "");
        final String sp_all_course_class_ids = sharedPreferences.getString("sp_all_course_class_ids", "");

        // When nothing has been saved under the level key, the empty default from the read above
        // is replaced by a fixed sample JSON, so the page still gets level fields to show.
        if (TextUtils.isEmpty(levelStr)) {
            levelStr = "{\"currentCognitionScore\":5774.0,\"currentLeval\":0,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语六级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
        }
        ExamTypeBean mExamTypeBean = new Gson().fromJson(levelStr, ExamTypeBean.class);
        final PersonConfig config = new PersonConfig();
        config.setUserID(CurrentUser.UserID);
        config.setUserName(CurrentUser.UserName);
        Calendar cal = Calendar.getInstance();
        long timeStamp = cal.getTime().getTime();


        // If parsing yields no bean, the method returns before the fragment is added or the bus
        // subscriptions are made, so the container stays empty and updateUserHeadImg later finds
        // nothing.
        if (mExamTypeBean == null) {
            return;
        }

        // The current time in milliseconds is appended as a query parameter, giving a URL like
        // path?t=<millis> that differs on each opening, so an image cache keyed by URL does not
        // serve an older picture.
        config.setUserImg(CurrentUser.PhotoPath + "?t=" + timeStamp);
        config.setLevel(mExamTypeBean.getCurrentLeval());
        config.setsLevel(mExamTypeBean.getCurrentLevelStr());
        config.setExamTypeCode(mExamTypeBean.getExamtypeID());
        config.setMaxLevel(mExamTypeBean.getTotalLevel());
        config.setClassName(sharedPreferences.getString("currentUserGroupName", ""));
        config.setClassID(sp_all_course_class_ids);
        config.setPushUrl(HttpConnectionConstants.pushUrl);//通知接口调用
        config.setQuestionAskUrl(AiManager.paperSearchUrl);
        config.setMsgCount(AiManager.nofityUnReadCount);
        config.setTodoCount(AiManager.todoListCount);//待办事宜数量、
        // Joins every class into comma-separated strings: the first element seeds both builders
        // and the loop skips index 0, so classes A, B, C give "A,B,C". These differ from the
        // single ClassID taken from preferences above.
        if (AiManager.courseClassStructList != null && AiManager.courseClassStructList.size() > 0) {
            StringBuilder classIds = new StringBuilder(AiManager.courseClassStructList.get(0).getCourseClassID());
            StringBuilder classNames = new StringBuilder(AiManager.courseClassStructList.get(0).getCourseClassName());
            for (int i = 0; i < AiManager.courseClassStructList.size(); i++) {
                if (i != 0) {
                    classIds.append(",").append(AiManager.courseClassStructList.get(i).getCourseClassID());
                    classNames.append(",").append(AiManager.courseClassStructList.get(i).getCourseClassName());
                }
            }
            config.setClassIds(classIds.toString());
            config.setClassNames(classNames.toString());
        }
        TeaPersonFragment personFragment = TeaPersonFragment.newInstance();
        personFragment.setConfig(config);
        FragmentManager fragmentManager = getSupportFragmentManager();//得到fragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();//创建事务

        // The tag must stay equal to the one used in updateUserHeadImg, or avatar updates will not
        // reach the fragment.
        fragmentTransaction.replace(R.id.container, personFragment, "PersonFragment");
        // Allowing state loss lets the commit go through even after the activity state was saved,
        // at the cost that the change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
        // The new path is stored in CurrentUser first so that the fragment's updateUserImg builds
        // its URL from it, and the refresh is posted to the UI thread in case the event arrives on
        // another thread.
        UserInfoRxBus.getDefault().subscribe(this, "updateHead", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String path) {
                CurrentUser.PhotoPath = path;
                runOnUiThread(() -> {
                    updateUserHeadImg();
                });
            }
        });
        //头像路径更新后刷新头像
        UserInfoRxBus.getDefault().subscribe(this, "Update_Path", new UserInfoRxBus.Callback<String>() {
            @Override
            public void onEvent(String path) {
                TeaPersonActivity.this.updateUserHeadImg();
            }
        });
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TeaPersonActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ai_menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu tap within 500 ms of the previous one is consumed without action; a second tap
        // after 300 ms is ignored. The timestamp is updated for every item, not only settings.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        clickTime = System.currentTimeMillis();
        int i = item.getItemId();

        if (i == R.id.menu_setting) {
            SystemSettingActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateUserHeadImg() {
        // The lookup by tag returns null when setup returned early, and then nothing is refreshed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PersonFragment");
        if (fragment instanceof TeaPersonFragment) {
            ((TeaPersonFragment) fragment).updateUserImg();
        }
    }


}
