/*
 * Shows the personal-center screen: an avatar header, a tool menu, platform entries and a
 * membership card. The host passes a PersonConfig through setConfig, which builds the PersonModle
 * that initView hands to the picture widget. A config set after the view is created therefore does
 * not reach that widget. The fragment registers itself as the listener of all four widgets and
 * turns each callback into an activity launch. The membership card is rebuilt from VipManager's
 * static list when the view is created and on every resume. Face recognition fetches a test config
 * over the network when the first attempt to open it returns false.
 */
package com.zenreren.homepage.ui.main.personalCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.ui.card.VipModuleAdapter;
import com.example.memberVip.ui.card.VipRightsAndInterestsDialog;
import com.example.memberVip.util.TxtTypeFaceUtil;
import com.google.gson.JsonObject;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.helper.LoadDialogHelper;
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
import com.zenreren.homepage.ui.main.personalCenter.sub.note.AINoteManager;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.MessageNotificationActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;
import com.zenreren.homepage.ui.widget.PersonInfo;
import com.zenreren.homepage.ui.widget.PersonPicture;
import com.zenreren.homepage.ui.widget.PersonPlatform;
import com.zenreren.homepage.ui.widget.PersonToolMenu;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.rxjava.rxlife.RxLife;

import java.util.Calendar;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PersonFragment extends BaseFragment implements PersonToolMenu.IPersonMenu, PersonPlatform.IPersonPlatform, PersonInfo.IPersonInfo, PersonPicture.IPersonPicture {
    private PersonToolMenu personToolMenu;
    private PersonPlatform personPlatform;
    private PersonPicture personPicture;
    private PersonInfo personInfo;
    /**
     * Built by setConfig from a non-null config and null until then; read by the class entry, by
     * updateExamCode and, once, by initView.
     */
    private PersonPicture.PersonModle personModle;
    private PersonConfig config;
    private ImageView iv_setting;
    /**
     * Time of the last accepted click on either membership control; both listeners share it to
     * ignore repeat taps within 500 ms.
     */
    private long time;
    /**
     * Membership picked by initVip with the latest expiration; its product type is passed to the
     * membership page.
     */
    private MemberInfoBean memberInfoBean = null;

    public PersonFragment() {
        // Required empty public constructor
    }

    @Override

    protected int getContentViewId() {
        return R.layout.ai_fragment_person;
    }

    /**
     * The Bundle is empty and the config is not stored in it, so a fragment the system re-creates
     * has a null config until setConfig is called again.
     */
    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the config's user, class, level and exam fields into a fresh PersonModle; a null
     * config clears config but leaves any earlier personModle in place.
     */
    public void setConfig(PersonConfig config) {
        this.config = config;
        if(config!=null){
            personModle = new PersonPicture.PersonModle();
            personModle.setCourseClass(config.getClassName());//班级ID和班级名称数组（不知道是班主任）
            personModle.setUserID(config.getUserID());//用户ID
            personModle.setUserName(config.getUserName());//用户名
            personModle.setLevel(config.getLevel());
            personModle.setUrl(config.getUserImg());
            personModle.setLevelStr(config.getsLevel());
            personModle.setClassIds(config.getClassIds());//多个班级ID
            personModle.setClassNames(config.getClassNames());//多个班级名称
            personModle.setExamTpyeCode(config.getExamTypeCode());
            personModle.setLevelCount(config.getMaxLevel());
        }
    }

    /**
     * Changes only the model, not config, and does nothing before a non-null config has been set.
     */
    public void updateExamCode(String code) {
        if (personModle == null) {
            return;
        }
        personModle.setExamTpyeCode(code);
    }

    public void initData() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListener, because it fills the widget fields that
        // initListener registers on.
        initData();
        initView(view);
        initListener();
        initVip(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-runs initVip on every resume so membership changes made on other screens show on
        // return.
        if (getView() != null) {
            initVip(getView());
        }
    }

    /**
     * Fills the membership card from VipManager's static list, or hides it when the feature is off
     * or the list is null.
     */
    private void initVip(View view) {
        List<MemberInfoBean> memberInfos = VipManager.memberInfoBeanList;
        if (VipManager.isVipOpened && memberInfos != null) {
            boolean isVip = false;
            for (MemberInfoBean bean : memberInfos) {
                if (bean.getIsMember()) {
                    isVip = true;
                    break;
                }
            }
            // Starting at -1, only beans whose expiration exceeds -1 can be chosen. If none
            // qualifies, currTime stays empty and memberInfoBean keeps its value from an earlier
            // call.
            long a = -1;
            String currTime = "";
            // An active member picks the active membership with the latest expiration, and
            // otherwise the latest one overall. Example: A active until 1000, B inactive until
            // 5000, C active until 3000 gives C; with A inactive too, B is picked.
            for (MemberInfoBean bean : memberInfos) {
                if (isVip) {
                    if (bean.getIsMember() && bean.getExpirationTimeLongMillis() > a) {
                        a = bean.getExpirationTimeLongMillis();
                        currTime = bean.getExpirationTime();
                        memberInfoBean = bean;
                    }
                } else {
                    if (bean.getExpirationTimeLongMillis() > a) {
                        a = bean.getExpirationTimeLongMillis();
                        currTime = bean.getExpirationTime();
                        memberInfoBean = bean;
                    }
                }
            }
            //VIP资产模块
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view_module);
            // The adapter is rebuilt on each call with the current active flag.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new VipModuleAdapter(isVip));
            //跳转到开通或续费页面
            view.findViewById(R.id.bt_goto_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a click at 1000 ms is accepted; one at 1300 is ignored because 300
                    // < 500 and time is not updated; one at 1600 passes because 1600 - 1000 = 600.
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();
                    // Falls back to product type 1 when no membership was picked.
                    VipManager.gotoVipMemberActivity(getContext(), memberInfoBean == null ? 1 : memberInfoBean.getProductType());
                }
            });
            //查看详情
            view.findViewById(R.id.tv_vip_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();
                    VipRightsAndInterestsDialog.showVipRightsAndInterestsDialog(getChildFragmentManager());
                }
            });
            TextView tv_vip_name = view.findViewById(R.id.tv_vip_name);
            TextView tv_vip_details = view.findViewById(R.id.tv_vip_details);
            ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
            TextView tv_vip_date = view.findViewById(R.id.tv_vip_date);
            Button bt_goto_vip = view.findViewById(R.id.bt_goto_vip);
            TxtTypeFaceUtil.setShuHeiTiBoldTxtStyle(tv_vip_name);
            // In the active style the date line is always shown. The button reads renew when an
            // expiration text exists and open when it is empty.
            if (isVip) {//已是VIP
                view.findViewById(R.id.iv_vip_bg).setBackgroundResource(R.drawable.vip_drawable_bright_bg);
                tv_vip_name.setTextColor(0xFF592B08);
                tv_vip_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_black, 0, 0, 0);
                tv_vip_details.setTextColor(0x80592B05);
                iv_arrow.setImageResource(R.mipmap.vip_icon_arror_dark);
                tv_vip_date.setVisibility(View.VISIBLE);
                tv_vip_date.setTextColor(0x80592B08);
                bt_goto_vip.setText(TextUtils.isEmpty(currTime) ? "立即开通" : "立即续费");
                tv_vip_date.setText(String.format("您的会员将于%s到期，请及时续费！", currTime));
            } else {//VIP过期
                view.findViewById(R.id.iv_vip_bg).setBackgroundResource(R.drawable.vip_drawable_dark_bg);
                tv_vip_name.setTextColor(0xFFF0DCB9);
                tv_vip_name.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.vip_icon_hg_bright, 0, 0, 0);
                tv_vip_details.setTextColor(0x80F0DCB9);
                iv_arrow.setImageResource(R.mipmap.vip_icon_arror_bright);
                // In the expired style the date line is hidden when no expiration text was found,
                // so the sentence is not shown with an empty date.
                tv_vip_date.setVisibility(TextUtils.isEmpty(currTime) ? View.GONE : View.VISIBLE);
                tv_vip_date.setText(String.format("您的会员于%s已到期，请及时续费！", currTime));
                bt_goto_vip.setText(TextUtils.isEmpty(currTime) ? "立即开通" : "立即续费");
                tv_vip_date.setTextColor(0x80F0DCB9);
            }

            View rl_vip = view.findViewById(R.id.rl_vip);
            // The card is capped at the 470 dp value only when the screen width less 60 dp is
            // wider. Example with getWidthInPx 1200, dip2px(60)=120 and dip2px(470)=940: screen is
            // 1080 and 940 < 1080, so the width becomes 940. At 1000 px, screen is 880 and the
            // width is left unchanged.
            int screen = ToolsUtils.getWidthInPx(getContext()) - ToolsUtils.dip2px(getContext(), 60);
            Log.e("333333", "整屏幕宽度->" + screen);
            Log.e("333333", "470dp->" + ToolsUtils.dip2px(getContext(), 470));
            int limit = ToolsUtils.dip2px(getContext(), 470);
            if (limit < screen) {
                ViewGroup.LayoutParams layoutParams = rl_vip.getLayoutParams();
                layoutParams.width = limit;
                rl_vip.setLayoutParams(layoutParams);
            }
        } else {
            // Hiding the card only when there is no data means an earlier visible card is not
            // shown again here.
            view.findViewById(R.id.rl_vip).setVisibility(View.GONE);
        }
    }


    /**
     * Binds the widgets and hands the current personModle, which may be null, to the picture
     * widget. The message dot is lit when the config reports more than zero messages.
     */
    private void initView(View view) {
        personToolMenu = view.findViewById(R.id.person_tool);
        personPlatform = view.findViewById(R.id.person_plateform);
        personPicture = view.findViewById(R.id.person_pic);
        personInfo = view.findViewById(R.id.person_info);
        iv_setting = view.findViewById(R.id.iv_setting);

        personPicture.setPersonModle(personModle);
        if (config != null) {
            personToolMenu.reFreshMessageState(config.getMsgCount() > 0);
        }

        // On tablets the settings icon gets a 60 dp top margin; the cast needs the icon's parent
        // to be a RelativeLayout.
        if (ToolsUtils.isPad(getContext())){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iv_setting.getLayoutParams();
            lp.topMargin = ToolsUtils.dip2px(getContext(),60);
            iv_setting.setLayoutParams(lp);
        }
    }


    /**
     * The fragment is the callback target of all four widgets; the settings icon is routed to this
     * fragment's onClick.
     */
    public void initListener() {
        personInfo.setiPersonInfo(this);
        personPicture.setiPersonPicture(this);
        personPlatform.setiPersonPlatform(this);
        personPlatform.setUserType(2);
        personToolMenu.setiPersonMenu(this);
        iv_setting.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The base class handles the click first, and only the settings icon is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_setting) {
            Log.e("aaaa", "点击了设置");
            SystemSettingActivity.launch(getActivity());
        }
    }

    /**
     * Each widget callback below only logs and, where it does more, opens one destination screen.
     */
    @Override
    public void onMsgClick() {
        gotoMessageNotifyActivity();
    }

    @Override
    public void onCollectClick() {
        Log.e("aaaa", "点击了我的收藏");
        MyCollectionActivity.launch(getContext());
    }

    /**
     * Recommendations and footprints open the same footprint screen.
     */
    @Override
    public void onRecommendClick() {
        Log.e("aaaa", "点击了我的推荐");
        AIFootTraceActivity.launcher(getActivity());
    }

    @Override
    public void onMessageInfo() {
    }

    @Override
    public void onNoteClick() {
        Log.e("aaaa", "点击了我的笔记");
        gotoMyNoteActivity();
    }

    @Override
    public void onQuestionAskClick() {
        Log.e("aaaa", "点击了问卷调查");
        gotoQuestionPaperActivity();
    }

    @Override
    public void onAssistanceClick() {
        Log.e("aaaa", "点击了帮助说明");
        gotoKnowPlatFromActivity();

    }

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
     * Needs a model from setConfig and passes its class ids, class names and exam type code to the
     * class screen.
     */
    @Override
    public void onClassClick() {
        Log.e("aaaa", "点击了我的班级");
        if (personModle == null) {
            return;
        }
        MyClassActivity.launch(getActivity(), personModle.getClassIds(), personModle.getClassNames(), personModle.getExamTpyeCode());
    }

    @Override
    public void onFootPrintClick() {
        Log.e("aaaa", "点击了我的足迹");
        AIFootTraceActivity.launcher(getActivity());
    }

    /**
     * The first open attempt uses whatever config is already loaded. When it returns false, the
     * config is fetched and opening is tried again.
     */
    @Override
    public void onFaceRecognitionClick() {
        Log.e("aaaa", "点击了人脸识别");
        if (!OpenAiTest.openFace(requireActivity(), HttpConnectionConstants.aiTestUrl)) {
            getGetTestConfig();
        }
    }

    private void onTestConfitError() {
    }

    /**
     * Opens the user-info screen with the base address and the token and user id held statically
     * in CurrentUser.
     */
    @Override
    public void onPersonPicture(Object object) {
        Log.e("aaaa", "点击了我的头像");
        AddressOperater User = new AddressOperater(getContext());
        new Personalset().goToUserInfoActivity(getActivity(), User.getBaseAddress(), CurrentUser.Token, CurrentUser.UserID);
    }

    /**
     * The request body carries only the current token, and the call goes to the same test host
     * that openFace uses.
     */
    public void getGetTestConfig() {
        // The loading dialog is dismissed on success, on error and when RxLife disposes the
        // request with this fragment's lifecycle.
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(getContext(), 0, false);
        TestConfigBean testConfigBean = new TestConfigBean();
        testConfigBean.setToken(CurrentUser.Token);
        Network.getJsonData(AILessonApi.class, HttpConnectionConstants.aiTestUrl)
                .getSystemConfigByPhone(testConfigBean)
                .compose(NetworkTransformer.<JsonObject>commonSchedulers())
                .doFinally(() -> alertDialog.dismiss())
                .as(RxLife.<JsonObject>as(this))
                .subscribeWith(new NormalSubscriber<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        alertDialog.dismiss();
                        // When the response cannot be parsed as face data, opening is not retried.
                        if (!OpenAiTest.explainFaceData(jsonObject.toString())) {
                            onTestConfitError();
                            return;
                        }
                        // requireActivity throws if the fragment is no longer attached to an
                        // activity.
                        OpenAiTest.openFace(requireActivity(), HttpConnectionConstants.aiTestUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                        onTestConfitError();
                    }
                });
    }

    /**
     * Opens the note list with the third-party build flag off.
     */
    public void gotoMyNoteActivity() {
        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        noteBuildParamsBean.setThirdBuild(false);
        AINoteManager.launcherNoteListActivity(getContext(), noteBuildParamsBean);
    }

    /**
     * The message screen opens whether or not a config is present; only the logging needs it.
     */
    public void gotoMessageNotifyActivity() {
        if (config != null) {
            Log.e("eee", "消息通知：" + config.getPushUrl());
            Log.e("eee", "待办消息数："+config.getTodoCount());
            Log.e("eee", "系统消息数："+config.getMsgCount());
        }
        MessageNotificationActivity.launch(getActivity());

    }

    public void gotoKnowPlatFromActivity() {
        HelpExplainActivity.launch(getContext());
    }

    /**
     * Does nothing when no config or no questionnaire URL is available.
     */
    public void gotoQuestionPaperActivity() {
        if (config == null || TextUtils.isEmpty(config.getQuestionAskUrl())) {
            return;
        }
        Log.e("eeee", "进入问卷调查界面：" + config.getQuestionAskUrl());
        ProEngTrainModule.INSTANCE.gotoQuestionnaire(getActivity(), config.getQuestionAskUrl());
    }

    public void gotoAboutUsActivity() {
        AboutUsActivity.launch(getActivity());
    }

    /**
     * Before initView runs, personToolMenu is null and the count is dropped; initView later lights
     * the dot from the config's count instead.
     */
    public void refreshMsgCount(int count) {
        if(personToolMenu!=null){
            personToolMenu.reFreshMessageState(count > 0);
        }

    }

    /**
     * Requires a non-null config and a created view, because config and personPicture are used
     * without checks. personModle is not updated here.
     */
    public void updateLevel(String levelStr,int level,  String examTypeCode) {
        config.setExamTypeCode(examTypeCode);
        config.setsLevel(levelStr);
        config.setLevel(level);
        personPicture.updateLevel(levelStr, level, examTypeCode);
    }

    /**
     * Checks only config; personPicture must already be bound by initView.
     */
    public void updateUserImg() {
        if (config == null) {
            return;
        }
        // A query with the current time in milliseconds, for example path + "?t=123456", makes
        // each update a new URL, so an image cache keyed by URL does not return the old picture.
        String url = CurrentUser.PhotoPath + "?t=" + Calendar.getInstance().getTime().getTime();
        config.setUserImg(url);
        personPicture.updatePersonImg(url);
    }

}
