/*
 * Runs the welcome flow: a four-page swipeable intro with a dot indicator, behind a
 * privacy-agreement dialog that appears on create and again whenever the enter button is tapped
 * before the user agrees. Agreement is kept as the boolean "private_protect_self3" in the
 * "zenreren_freeStudy_sp" preferences, where true or absent means not yet agreed, and the dialog's
 * agree button sets it false. Only once it is false does the enter button set a start flag, reset
 * the address and FileManager state, and launch the splash activity by class name before
 * finishing. Below Android M the dialog is replaced by a notice whose confirm button closes the
 * activity.
 */
package com.zenreren.homepage.ui.welcome;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.privacyAgreement.UserAgreementActivity;
import com.zenreren.homepage.ui.welcome.fragment.AiWelcomeFragment1;
import com.zenreren.homepage.ui.widget.ScaleCircleNavigator;
import com.zenreren.homepage.utils.MyPreferences;
import com.opensource.svgaplayer.SVGAParser;

import java.io.IOException;

import zenreren.com.learningbaselib.utils.ToolsUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Acts as the click listener for the enter button; the indicator is fed by the ViewPager2 callback
 * registered in initView, not by this class's page-change methods.
 */
public class AiWelcomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "AiWelcomeActivity";

    private MagicIndicator magicIndicator;
    /**
     * Time in milliseconds of the last accepted click, used for a 500 ms debounce; it starts at 0,
     * so the first click always passes.
     */
    private long time;
    /**
     * Built once on the first showPrivacyServiceAlert call and reused afterwards, so later calls
     * re-show the same view with the same listeners.
     */
    private AlertDialog alertDialog;

    public static void launch(Context context) {
        Log.e("aaaa", "AiWelcomeActivity,launch");
        Intent intent = new Intent(context, AiWelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_welcome);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarColor(this);
        SVGAParser.Companion.shareParser().init(this);
        // The pages are built before the dialog is shown, so the intro already sits behind the
        // non-cancelable dialog.
        initView();
        showPrivacyServiceAlert();
    }

    /**
     * The layout flags let content draw under the status bar, and the bar itself is made
     * transparent, so the pager reaches the top edge.
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void initView() {
        TextView tvEnter = findViewById(R.id.tv_enter);
        tvEnter.setOnClickListener(this);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // With a limit of 4 and only 4 pages, every page stays created once built instead of being
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(4);
        // Every page is the same fragment class, told apart only by the "position" argument, which
        // runs 0 to 3.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                AiWelcomeFragment1 fragment = new AiWelcomeFragment1();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Must stay equal to setCircleCount(4) in initMagicIndicator, or the dots and
                // pages drift apart.
                return 4;
            }
        });
        // Runs before the callback below is registered, so magicIndicator is non-null by the time
        // any page event is forwarded to it.
        initMagicIndicator();

        // Each ViewPager2 event is passed by hand to the indicator, because nothing else binds the
        // two here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(4);
        // ARGB value: black at alpha 0x44 (68 of 255, about 27%) for unselected dots.
        scaleCircleNavigator.setNormalCircleColor(0x44000000);
        scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
        magicIndicator.setNavigator(scaleCircleNavigator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Example: clicks at 1000 ms and 1300 ms, where the second is 300 ms later, so it returns
        // without updating time; a click at 1600 ms is 600 ms after 1000 and is accepted.
        if ((System.currentTimeMillis() - time) < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (viewId == R.id.tv_enter) {
            SharedPreferences tf = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = tf.edit();
            // Defaulting to true means a fresh install with nothing stored counts as not yet
            // agreed.
            boolean privateProtectSelf3 = tf.getBoolean("private_protect_self3", true);
            if (privateProtectSelf3) {
                showPrivacyServiceAlert();
            } else {
                // apply writes asynchronously, so the flag may reach disk after the next activity
                // has started.
                edit.putBoolean("sp_start_movie_13", true);
                edit.apply();
                AddressOperater addressOperater = new AddressOperater(this);
                try {
                    // Failures while writing the empty address are only printed, so the launch
                    // below still goes ahead.
                    addressOperater.writeAddress("");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileManager.getInstence().clearMemory();
                FileManager.getInstence().resetFile();
                // The target is named by its full class name inside this app's package rather than
                // by a class reference; if no such activity exists, startActivity throws
                // ActivityNotFoundException.
                ComponentName comp = new ComponentName(getPackageName(), "com.zenreren.aiLessonPreparatio.ui.splash.SplashActivity");
                Intent intent = new Intent();
                intent.setComponent(comp);
                startActivity(intent);
                // Finishing removes the welcome screen, so Back from the splash activity does not
                // return here.
                finish();
            }
        }
    }


    /**
     * 隐私政策弹框
     */
    private void showPrivacyServiceAlert() {
        // Below API 23 the notice is shown instead, and alertDialog stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showVersionBuildLimitDialog();
            return;
        }
        if (alertDialog == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.ai_alert_privacy_agreement, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoBgColorStyle);
            // Non-cancelable, so only the agree or disagree buttons close it; back presses and
            // outside taps are ignored.
            builder.setCancelable(false);
            builder.setView(inflate);
            alertDialog = builder.create();
            // The dialog is shown before its window width is changed so the new attributes apply
            // to the created window.
            alertDialog.show();
            int widthInPx = ToolsUtils.getWidthInPx(this);
            // Example: a pad 1200 px wide at density 2 gives 430 dp = 860 px; since 1200 > 860,
            // the dialog is fixed at 860 px wide, while phones keep the layout's own width.
            if (ToolsUtils.isPad(this)) {//是Pad 且 宽度大于430dp才设置大小
                if (widthInPx > ToolsUtils.dip2px(this, 430)) {
                    Window window = alertDialog.getWindow();
                    if (null == window) {
                        return;
                    }
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = ToolsUtils.dip2px(this, 430);
                    layoutParams.alpha = 1.0f;//透明度
                    window.setAttributes(layoutParams);
                }
            }
            TextView tvMessage = inflate.findViewById(R.id.tv_message);

            SpannableStringBuilder span = new SpannableStringBuilder();

            SpannableString ss_rights = new SpannableString("《AI一体化教学平台用户使用协议》");
            // Blue, underlined and clickable; a tap opens the agreement page with true, and the
            // privacy link below passes false.
            ss_rights.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), 0, ss_rights.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss_rights.setSpan(new UnderlineSpan(), 0, ss_rights.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Overriding updateDrawState reapplies the blue colour and underline and drops any
            // shadow, so the link keeps this look instead of the default link colour.
            ss_rights.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Log.e("aaaa", "点击了。。。。");
                    UserAgreementActivity.launch(AiWelcomeActivity.this, true);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();//去除阴影
                }
            }, 0, ss_rights.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ss_agreement = new SpannableString("《AI一体化教学平台隐私政策》");
            ss_agreement.setSpan(new ForegroundColorSpan(Color.parseColor("#0aa9fb")), 0, ss_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span turns its underline off, but the clickable span added after it sets
            // underline back on when drawing.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(false);//去除下划线
                }
            };
            ss_agreement.setSpan(underlineSpan, 0, ss_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss_agreement.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    UserAgreementActivity.launch(AiWelcomeActivity.this, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0aa9fb"));
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();//去除阴影
                }
            }, 0, ss_agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // &nbsp; entities give a first-line indent that plain spaces would not keep. The
            // second fragment adds a line break and then indents again.
            span.append(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            // The message reads: indent, the content1 string resource, line break plus indent, a
            // sentence, then the two links joined by "、" and a closing sentence.
            span.append(new SpannableString(getString(R.string.ai_user_privacy_protect_alert_content1)));
            span.append(Html.fromHtml("<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));
            span.append("AI英语教学为了更好地保护您的隐私和信息，根据国家相关法律规定制定了");
            span.append(ss_rights);
            span.append("、");
            span.append(ss_agreement);
            span.append("，请您在使用前务必仔细阅读并透彻理解，您同意并接受全面条款后再开始使用我们的产品/服务。");

            tvMessage.setText(span);
            // A transparent highlight stops a tapped link from flashing a background colour.
            tvMessage.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // Agreeing dismisses the dialog and stores both the false flag and the agreement in
            // MyPreferences; the user must then tap enter again to move on.
            inflate.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                alertDialog.dismiss();
                SharedPreferences tf = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = tf.edit();
                //保存用户数据隐私保护弹框状态
                edit.putBoolean("private_protect_self3", false);
                edit.apply();
                MyPreferences.getInstance(this).setAgreePrivacyAgreement(true);
                new Thread(() -> {

                }).start();
            });
            // Disagreeing only dismisses, so the flag stays true and the next tap on enter shows
            // the same dialog again.
            inflate.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
                alertDialog.dismiss();
            });
        } else {
            // Re-shows the existing dialog with its views and listeners as they are.
            alertDialog.show();
        }
    }

    /**
     * 版本过低提示弹框
     */
    private void showVersionBuildLimitDialog() {
        // Confirming dismisses the notice and finishes the activity; the cancel and dismiss
        // callbacks do nothing.
        DialogManager.getInstance().showEnsureDialog(this, "温馨提示",
                "抱歉，当前设备系统版本过低，请在更高的系统版本设备上使用",
                "我知道了", new DialogManager.DialogCallBack() {
                    @Override
                    public void onEnsure(AlertDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }
}
