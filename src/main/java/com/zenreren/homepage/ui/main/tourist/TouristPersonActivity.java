/*
 * Builds the guest personal-center screen. setUpViewAndData parses a fixed JSON level description
 * into ExamTypeBean and fills a PersonConfig from it, from fixed user values and from the counters
 * and class list held statically in AiManager. It then places a TouristPersonFragment carrying
 * that config in the container. The options menu opens system settings, and repeat taps are
 * debounced through clickTime.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.zenreren.homepage.AiManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.ExamTypeBean;
import com.zenreren.homepage.module.PersonConfig;
import com.zenreren.homepage.ui.main.personalCenter.PersonFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.Calendar;

import zenreren.com.learningbaselib.base.BaseActivity;

public class TouristPersonActivity extends BaseActivity {


    public static void launch(Context context) {
        Intent intent = new Intent(context, TouristPersonActivity.class);
        context.startActivity(intent);
    }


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
        // Makes the toolbar transparent so the fragment's header shows through it.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        //  TODO 获取当前用户的等级信息
        String s = "{\"currentCognitionScore\":9300.0,\"currentLeval\":5,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语四级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
        String nowTime = Calendar.getInstance().getTime().getTime() + "";

        // Level, level string, exam type code and maximum level below all come from this parsed
        // bean.
        ExamTypeBean bean = new Gson().fromJson(s, ExamTypeBean.class);
        PersonConfig config = new PersonConfig();
        config.setUserID("123456");
        config.setUserName("王小明");
        // If Gson yields no bean, the method returns before any fragment is added, leaving the
        // container empty.
        if (bean != null) {
            config.setUserImg(R.mipmap.ai_user_default_photo);
            config.setLevel(bean.getCurrentLeval());
            config.setsLevel(bean.getCurrentLevelStr());
            config.setExamTypeCode(bean.getExamtypeID());
            config.setMaxLevel(bean.getTotalLevel());
        } else {
            return;
        }

        config.setClassName(("公共学院一班"));
        config.setPushUrl(HttpConnectionConstants.pushUrl);
        config.setClassID("");
        config.setQuestionAskUrl(AiManager.paperSearchUrl);
        config.setMsgCount(AiManager.nofityUnReadCount);
        config.setTodoCount(AiManager.todoListCount);
        // Joins all course class ids and names into comma-separated strings. The builders start
        // with element 0, so the loop appends only from index 1. For example, classes A, B and C
        // give "A,B,C".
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
        // setConfig must run before the fragment's view exists, because the fragment's initView
        // reads the model that setConfig builds.
        Fragment fragment = TouristPersonFragment.newInstance();
        ((TouristPersonFragment) fragment).setConfig(config);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The tag "PersonFragment" is what updateUserHeadImg uses to find this fragment again.
        transaction.replace(R.id.container, fragment, "PersonFragment");
        // commitAllowingStateLoss does not throw if the activity's state was already saved; in
        // that case the replacement may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ai_menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap within 500 ms of the last handled one is consumed by returning true and does
        // nothing. Only handled taps update clickTime.
        if ((System.currentTimeMillis() - clickTime) < 500)
            return true;
        clickTime = System.currentTimeMillis();

        int id = item.getItemId();
        if (id == R.id.menu_setting) {
            //进入系统设置界面
            TouristSystemSettingActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //TODO 刷新界面头像-通知头像修改更新
    private void updateUserHeadImg() {
        FragmentManager fm = getSupportFragmentManager();
        // Finds the fragment by the tag set in setUpViewAndData and refreshes the image only when
        // the found fragment is a PersonFragment.
        Fragment tempFragment = fm.findFragmentByTag("PersonFragment");
        if (tempFragment instanceof PersonFragment) {
            ((PersonFragment) tempFragment).updateUserImg();
        }
    }

}
