/*
 * Shows the teacher personal-center page from a PersonConfig that the hosting activity hands in
 * before the view exists. setConfig copies config fields into a PersonPicture.PersonModle, which
 * initView gives to the PersonPicture widget; later level and avatar updates write to both the
 * config and the widget. The fragment listens to the tool menu, platform, info and picture widgets
 * and maps each callback to an activity launch or a log line. For face recognition it first tries
 * to open directly, and if that fails it fetches a test config from the server and opens again
 * once the response is accepted.
 */
package com.zenreren.homepage.ui.teacher.personalCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.module.PersonConfig;
import com.zenreren.homepage.module.TestConfigBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.aboutUs.AboutUsActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.footTrace.AIFootTraceActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.helpExplain.HelpExplainActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.myClass.MyClassActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.MyCollectionActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.homepage.ui.widget.LevelRoundImageView;
import com.zenreren.homepage.ui.widget.PersonInfo;
import com.zenreren.homepage.ui.widget.PersonPicture;
import com.zenreren.homepage.ui.widget.PersonPlatform;
import com.zenreren.homepage.ui.widget.PersonToolMenu;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.rxjava.rxlife.RxLife;

import java.util.Calendar;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaPersonFragment extends BaseFragment implements
        PersonToolMenu.IPersonMenu,
        PersonPlatform.IPersonPlatform,
        PersonInfo.IPersonInfo,
        PersonPicture.IPersonPicture {

    //工具
    private PersonToolMenu personToolMenu;
    //平台管理
    private PersonPlatform personPlatform;
    //人物图片
    private PersonPicture personPicture;

    private PersonInfo personInfo;
    private PersonConfig config;


    private ImageView iv_setting;

    /**
     * Arguments are an empty Bundle; all data arrives through setConfig instead.
     */
    public static TeaPersonFragment newInstance() {
        Bundle args = new Bundle();
        TeaPersonFragment fragment = new TeaPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before the view is created, because initView reads both config and personModle. A
     * null config leaves personModle as it was, which is null on a fresh instance.
     */
    public void setConfig(PersonConfig config) {
        this.config = config;
        if (this.config != null) {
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


    /**
     * Holds the class ids, names and exam code that onClassClick passes on; updateExamCode changes
     * the exam code here without touching config.
     */
    private PersonPicture.PersonModle personModle;

    /**
     * 更新考试类型代码
     *
     * @param examTypeID
     */
    public void updateExamCode(String examTypeID) {
        if (personModle == null) {
            return;
        }
        personModle.setExamTpyeCode(examTypeID);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_tea_person;
    }

    /**
     * initView must come before initListener, which registers listeners on the widgets initView
     * looks up; initData has an empty body.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        initListener();
    }


    private void initView(View view) {
        personToolMenu = view.findViewById(R.id.person_tool);
        personPlatform = view.findViewById(R.id.person_plateform);
        personPicture = view.findViewById(R.id.person_pic);

        // Hides the level background, level text, cognition text, arrow, seekbar and level range
        // inside PersonPicture, so the shared widget shows only the teacher's details.
        personPicture.findViewById(R.id.img_bg).setVisibility(View.GONE);
        personPicture.findViewById(R.id.tv_level).setVisibility(View.GONE);
        personPicture.findViewById(R.id.tv_cognition).setVisibility(View.GONE);
        personPicture.findViewById(R.id.img_arror).setVisibility(View.GONE);
        personPicture.findViewById(R.id.seekbar).setVisibility(View.GONE);
        personPicture.findViewById(R.id.rl_level_range).setVisibility(View.GONE);


        personInfo = view.findViewById(R.id.person_info);


        iv_setting = view.findViewById(R.id.iv_setting);


        // The message badge is set from the count even though the tool menu is hidden just below;
        // refreshMsgCount updates the same widget later.
        personPicture.setPersonModle(personModle);
        if (config != null) {
            personToolMenu.reFreshMessageState(config.getMsgCount() > 0);
        }
        personToolMenu.setVisibility(View.GONE);
        // On tablets the settings icon is moved down by 60 dp, converted to pixels for the layout
        // params.
        if (ToolsUtils.isPad(getContext())) {
            RelativeLayout.LayoutParams settingLp = (RelativeLayout.LayoutParams) iv_setting.getLayoutParams();
            settingLp.topMargin = ToolsUtils.dip2px(getContext(), 60);
            iv_setting.setLayoutParams(settingLp);
        }


        LevelRoundImageView mPicImageView = view.findViewById(R.id.img_teacher_icon);
        // Loads the timestamped URL stored in config, so a new avatar is fetched rather than
        // served from cache.
        Glide.with(getContext()).load(config.getUserImg()).into(mPicImageView);
        mPicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPersonPicture("");

            }
        });
        TextView mUserCodeTextView = view.findViewById(R.id.tv_teacher_name);

        // Only the user name is styled, at 18 dp (the size span's dip flag is true) and in white;
        // the fixed suffix after it keeps the TextView's own style.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString span = new SpannableString(CurrentUser.UserName);
        span.setSpan(new AbsoluteSizeSpan(18, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(span);
        ssb.append(" 老师");
        mUserCodeTextView.setText(ssb);


        TextView mClassNameTextView = view.findViewById(R.id.tv_teacher_class_name);
        mClassNameTextView.setText(this.config.getClassName());


    }

    public void initListener() {
        personInfo.setiPersonInfo(this);
        personPicture.setiPersonPicture(this);
        personPlatform.setiPersonPlatform(this);
        personPlatform.setUserType(1);
        personToolMenu.setiPersonMenu(this);
        // Setting icon clicks come back to this fragment's onClick.
        iv_setting.setOnClickListener(this);
    }


    public void initData() {

    }

    /**
     * ************************
     * 相关方法：
     * 处理点击事件
     */


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the setting icon is handled here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_setting) {
            Log.e("aaaa", "点击了设置");
            SystemSettingActivity.launch(getActivity());

        }
    }

    /**
     * 工具栏消息通知：
     */
    @Override
    public void onMsgClick() {
        Log.e("aaaa", "点击了消息通知");
        gotoMessageNotifyActivity();
    }

    /**
     * 工具栏我的收藏：
     */
    @Override
    public void onCollectClick() {
        Log.e("aaaa", "点击了我的收藏");
        MyCollectionActivity.launch(getContext());
    }

    /**
     * 工具栏我的推荐：
     * 暂无
     */
    @Override
    public void onRecommendClick() {
        // Only logs; no screen is opened.
        Log.e("aaaa", "点击了我的推荐");
    }

    /**
     * 工具栏我的笔记：
     */
    @Override
    public void onNoteClick() {
        Log.e("aaaa", "点击了我的笔记");
        gotoMyNoteActivity();
    }

    /**
     * 工具栏问卷调查：
     */
    @Override
    public void onQuestionAskClick() {
        Log.e("aaaa", "点击了问卷调查");
        gotoKnowPlatFromActivity();
    }

    /**
     * 工具栏帮助说明：
     */
    @Override
    public void onAssistanceClick() {
        Log.e("aaaa", "点击了帮助说明");
        // Help and About both open AboutUsActivity; HelpExplainActivity is reached through
        // onQuestionAskClick instead.
        gotoAboutUsActivity();
    }

    /**
     * 工具栏关于我们：
     */
    @Override
    public void onAboutClick() {
        Log.e("aaaa", "点击了关于我们");
        gotoAboutUsActivity();
    }

    @Override
    public void onProductFeedBack() {
        Log.e("aaaa", "点击了产品反馈");
    }

    /**
     * 问卷调研点击：
     */
    @Override
    public void onMessageInfo() {
        gotoQuestionPaperActivity();
    }

    @Override
    public void onClassClick() {
        Log.e("aaaa", "点击了我的班级");

        // Reads personModle directly, so it relies on setConfig having been given a non-null
        // config.
        MyClassActivity.launch(getActivity(), personModle.getClassIds(), personModle.getClassNames(), personModle.getExamTpyeCode());
    }

    @Override
    public void onFootPrintClick() {
        Log.e("aaaa", "点击了我的足迹");

        // Only UserType 2 opens the foot trace page; any other type just gets a toast.
        if (CurrentUser.UserType == 2) {
            AIFootTraceActivity.launcher(getActivity());
        } else {
            ToastHelper.showToast(getContext(), Toast.LENGTH_SHORT, R.string.ai_my_courseclass);

        }
    }

    @Override
    public void onFaceRecognitionClick() {
        Log.e("aaaa", "点击了人脸识别");
        // When the direct open reports false, the server config is fetched and the open is tried
        // again from its response.
        if (!OpenAiTest.openFace(requireActivity(), HttpConnectionConstants.aiTestUrl)) {
            getGetTestConfig();
        }
    }

    /**
     * 点击图片：
     */
    @Override
    public void onPersonPicture(Object extra) {
        Log.e("aaaa", "点击了我的头像");
        AddressOperater addressOperater = new AddressOperater(getContext());
        // The user-info page gets the base address from AddressOperater along with the current
        // token and user id.
        new Personalset().goToUserInfoActivity(getActivity(), addressOperater.getBaseAddress(), CurrentUser.Token, CurrentUser.UserID);
    }

    public void getGetTestConfig() {
        // Both onNext and onError dismiss this dialog, and doFinally also dismisses it when the
        // request is disposed with the page.
        final AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(getContext(), Toast.LENGTH_SHORT, false);
        TestConfigBean testConfigBean = new TestConfigBean();
        testConfigBean.setToken(CurrentUser.Token);
        // The request sends only the current token; schedulers come from NetworkTransformer, and
        // RxLife ties the subscription to this fragment's lifecycle.
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.aiTestUrl)
                .getSystemConfigByPhone(testConfigBean)
                .compose(NetworkTransformer.commonSchedulers())
                .doFinally(() -> alertDialog.dismiss())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        alertDialog.dismiss();
                        // If the response is not accepted, onTestConfitError runs; its body is
                        // empty, so the dialog simply closes with no message.
                        boolean lm = OpenAiTest.explainFaceData(jsonObject.toString());
                        if (!lm) {
                            onTestConfitError();
                        } else {
                            OpenAiTest.openFace(requireActivity(), HttpConnectionConstants.aiTestUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        alertDialog.dismiss();
                        onTestConfitError();
                    }
                });
    }

    private void onTestConfitError() {
    }

    /**
     * ************************
     * 相关方法：
     */
    public void gotoMessageNotifyActivity() {
        // The push URL and counts are only logged; the notification screen is opened without them.
        Log.e("eee", "消息通知：" + config.getPushUrl());
        Log.e("eee", "待办消息数：" + config.getTodoCount());
        Log.e("eee", "系统消息数：" + config.getMsgCount());
        MessageNotificationActivity.launch(getActivity());

    }

    public void gotoMyNoteActivity() {
    }

    public void gotoKnowPlatFromActivity() {
        HelpExplainActivity.launch(getContext());
    }

    public void gotoQuestionPaperActivity() {
        // A null or empty questionnaire URL returns without any navigation or feedback.
        if (TextUtils.isEmpty(config.getQuestionAskUrl())) {
            return;
        }
        Log.e("eeee", "进入问卷调查界面：" + config.getQuestionAskUrl());
        ProEngTrainModule.INSTANCE.gotoQuestionnaire(getActivity(), config.getQuestionAskUrl());

    }

    public void gotoAboutUsActivity() {
        AboutUsActivity.launch(getActivity());
    }

    /**
     * 更新消息数
     */
    public void refreshMsgCount(int todoCount) {
        // Guarded because personToolMenu is null until initView runs.
        if (personToolMenu != null) {
            personToolMenu.reFreshMessageState(todoCount > 0);
        }
    }

    /**
     * 更新等级的相关信息：
     *
     * @param levelStr
     * @param level
     */
    public void updateLevel(String levelStr, int level, String examTypeCode) {
        //更新数据源
        this.config.setExamTypeCode(examTypeCode);
        this.config.setsLevel(levelStr);
        this.config.setLevel(level);

        personPicture.updateLevel(levelStr, level, examTypeCode);
    }

    public void updateUserImg() {
        // Builds a fresh URL from CurrentUser.PhotoPath in the same path?t=<millis> form as the
        // activity, so the changed avatar is reloaded rather than taken from cache.
        if (config == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        long timeStamp = cal.getTime().getTime();
        String path = CurrentUser.PhotoPath + "?t=" + timeStamp;
        config.setUserImg(path);
        personPicture.updatePersonImg(path);
    }


}
