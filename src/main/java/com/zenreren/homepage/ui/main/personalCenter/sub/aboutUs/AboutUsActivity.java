/*
 * Shows the app name, the installed version name and a rounded logo, a description indented by
 * four non-breaking spaces, and three tappable entries: the user service agreement, the privacy
 * agreement and an update check. setUpViewAndData wires the views and registers this activity as
 * their click listener, and onClick routes the taps after a 500 ms debounce.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.aboutUs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.privacyAgreement.UserAgreementActivity;
import com.zenreren.homepage.utils.AppUpdateController;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class AboutUsActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last click that onClick accepted; it starts at 0, so the first
     * click always passes the 500 ms check.
     */
    private long subTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_about_us;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.ai_about_us);
    }

    @Override
    protected void setUpViewAndData() {
        TextView tvAppName=findViewById(R.id.tv_app_name);
        TextView tvVersionCode=findViewById(R.id.tv_version_code);
        findViewById(R.id.tv_user_service_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_protect_agreement).setOnClickListener(this);
        // Both labels are set only when the package lookup succeeds; on NameNotFoundException they
        // keep their layout text and the stack trace is printed.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String version = pi.versionName;
            tvAppName.setText(R.string.ai_app_name);
            tvVersionCode.setText(String.format("Version %s",version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_update).setOnClickListener(this);
        TextView tvAboutDescription=findViewById(R.id.tv_about_description);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Html.fromHtml turns the four &nbsp; entities into non-breaking spaces, which gives the
        // description a fixed first-line indent.
        builder.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"));
        builder.append(getString(R.string.ai_version_content));
        tvAboutDescription.setText(builder);
        ImageView ivAppLogo=findViewById(R.id.img_app_logo);
        RequestOptions requestOptions = new RequestOptions();
        // The circleCrop and 8 dp RoundedCorners transforms go onto these options, which become
        // the default options for this Glide request manager before the mipmap logo loads. The dp
        // value is converted to pixels.
        requestOptions.circleCrop().transform(new RoundedCorners(ToolsUtils.dip2px(this,8)));
        Glide.with(this).applyDefaultRequestOptions(requestOptions).load(R.mipmap.ai_app_logo).into(ivAppLogo);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id=view.getId();
        // Clicks within 500 ms of the last accepted one are dropped and do not move subTime. For
        // example, if a click is accepted at 10000, a tap at 10300 is ignored and one at 10600 is
        // handled. super.onClick above still runs for every click.
        if (System.currentTimeMillis() - subTime < 500)
            return;
        subTime=System.currentTimeMillis();
        if (id==R.id.tv_privacy_protect_agreement){
            // false opens the privacy agreement, and true (below) opens the user service agreement
            // in the same activity.
            UserAgreementActivity.launch(this,false);
        }else if (id==R.id.tv_user_service_agreement){
            UserAgreementActivity.launch(this,true);
        }else if (id==R.id.tv_update){
            // A new controller is created for each accepted tap, so the debounce is what keeps a
            // double tap from starting two update checks.
            new AppUpdateController().getMobileUpdateInfo(this,this,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 跳转关于我们
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }
}
