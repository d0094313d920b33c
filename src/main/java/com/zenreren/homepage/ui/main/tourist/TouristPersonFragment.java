/*
 * Shows the guest personal-center panel made of four custom widgets plus a settings icon. The
 * hosting activity calls setConfig, which turns the PersonConfig into a PersonModle for the
 * picture widget. onViewCreated then binds the widgets and registers this fragment as their
 * callback and as the click listener. Most widget callbacks log the tap and route to the shared
 * login prompt. The about entry opens AboutUsActivity, the settings icon opens system settings,
 * and product feedback and message info do nothing further.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonConfig;
import com.zenreren.homepage.ui.main.personalCenter.sub.aboutUs.AboutUsActivity;
import com.zenreren.homepage.ui.widget.PersonInfo;
import com.zenreren.homepage.ui.widget.PersonPicture;
import com.zenreren.homepage.ui.widget.PersonPlatform;
import com.zenreren.homepage.ui.widget.PersonToolMenu;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TouristPersonFragment extends BaseFragment implements PersonToolMenu.IPersonMenu,
        PersonPlatform.IPersonPlatform, PersonInfo.IPersonInfo, PersonPicture.IPersonPicture {
    private PersonToolMenu personToolMenu;

    private PersonPlatform personPlatform;

    private PersonPicture personPicture;

    private PersonInfo personInfo;

    private PersonPicture.PersonModle personModle;

    private PersonConfig config;

    private ImageView iv_setting;


    public static TouristPersonFragment newInstance() {
        Bundle args = new Bundle();
        TouristPersonFragment fragment = new TouristPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the config fields into a fresh PersonModle. A null config stores null and leaves
     * personModle as it was, which is null if no earlier call built one.
     */
    public void setConfig(PersonConfig config) {
        this.config = config;
        if (config != null) {
            personModle = new PersonPicture.PersonModle();
            personModle.setCourseClass(config.getClassName());
            personModle.setUserID(config.getUserID());
            personModle.setUserName(config.getUserName());
            personModle.setLevel(config.getLevel());
            personModle.setUrl(config.getUserImg());
            personModle.setLevelStr(config.getsLevel());
            personModle.setClassIds(config.getClassIds());
            personModle.setClassNames(config.getClassNames());
            personModle.setExamTpyeCode(config.getExamTypeCode());
            personModle.setLevelCount(config.getMaxLevel());
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_person;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initListener, because registering listeners dereferences the
        // widget fields that initView assigns.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        initListener();
    }

    public void initData() {

    }

    private void initView(View view) {
        personToolMenu = view.findViewById(R.id.person_tool);
        personPlatform = view.findViewById(R.id.person_plateform);
        personPicture = view.findViewById(R.id.person_pic);
        personInfo = view.findViewById(R.id.person_info);
        iv_setting = view.findViewById(R.id.iv_setting);
        // The model is handed over as is, so it is null when setConfig was never called with a
        // config.
        personPicture.setPersonModle(personModle);

        if (config != null) {
            // The message badge turns on only when the unread count is above zero; without a
            // config the badge state is left untouched.
            personToolMenu.reFreshMessageState(config.getMsgCount() > 0);
        }

        // On tablets the settings icon's top margin becomes 60 dp converted to pixels. The cast
        // requires the icon's parent to be a RelativeLayout.
        if (ToolsUtils.isPad(getContext())) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_setting.getLayoutParams();
            layoutParams.topMargin= ToolsUtils.dip2px(getContext(), 60);
            iv_setting.setLayoutParams(layoutParams);
        }
    }

    public void initListener() {
        personInfo.setiPersonInfo(this);
        personPicture.setiPersonPicture(this);
        personPlatform.setiPersonPlatform(this);

        personPlatform.setUserType(2);

        personToolMenu.setiPersonMenu(this);
        // The fragment is the icon's click listener, and onClick reacts only to the iv_setting id.
        iv_setting.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_setting) {
            Log.e("aaaa", "点击了设置");
            TouristSystemSettingActivity.launch(getActivity());
        }
    }

    /**
     * Like most of the widget callbacks below, this one only logs the tap and shows the login
     * prompt.
     */
    @Override
    public void onMsgClick() {
        Log.e("aaaa", "点击了消息通知");
        showLoginDialog();
    }

    @Override
    public void onCollectClick() {
        Log.e("aaaa", "点击了我的收藏");
        showLoginDialog();
    }


    @Override
    public void onRecommendClick() {
        Log.e("aaaa", "点击了我的推荐");
        showLoginDialog();
    }

    @Override
    public void onNoteClick() {
        Log.e("aaaa", "点击了我的笔记");
        showLoginDialog();
    }

    @Override
    public void onQuestionAskClick() {
        Log.e("aaaa", "点击了问卷调查");
        showLoginDialog();
    }

    @Override
    public void onAssistanceClick() {
        Log.e("aaaa", "点击了帮助说明");
        showLoginDialog();
    }

    /**
     * About is reachable without logging in and opens AboutUsActivity directly.
     */
    @Override
    public void onAboutClick() {
        Log.e("aaaa", "点击了关于我们");
        gotoAboutUsActivity();
    }

    @Override
    public void onProductFeedBack() {
        // Product feedback only logs the tap and opens nothing.
        Log.e("aaaa", "点击了产品反馈");
    }

    @Override
    public void onClassClick() {
        Log.e("aaaa", "点击了我的班级");
        showLoginDialog();
    }

    @Override
    public void onFootPrintClick() {
        Log.e("aaaa", "点击了我的足迹");
        showLoginDialog();
    }

    @Override
    public void onFaceRecognitionClick() {
        Log.e("aaaa", "点击了人脸识别");
        showLoginDialog();
    }

    @Override
    public void onPersonPicture(Object o) {
        Log.e("aaaa", "点击了我的头像");
        showLoginDialog();
    }

    @Override
    public void onMessageInfo() {

    }

    public void gotoAboutUsActivity() {
        AboutUsActivity.launch(getActivity());
    }

    /**
     * Uses the fragment's current context, so this should be called only while the fragment is
     * attached.
     */
    private void showLoginDialog() {
        TouristMainPageHelper.showLoginDialog(getContext());
    }

}
