/*
 * Base fragment for a local courseware screen. onViewCreated reads the courseware path and ID from
 * the fragment arguments, prepares a reusable Toast and then calls the abstract initView. The host
 * calls public methods for pause, resume, back, web back and font size, and these forward to
 * protected hooks that subclasses override. enableShowFontSizeChange and addSubLearnKnowledge
 * reach the host only when it is a LocalResourceDetailsActivity. A broadcast receiver refreshes
 * VIP styling on a payment-success action, and the runnable and showFlotView slide the
 * img_klgTypeChange icon in or out together with a full-screen toggle.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenreren.classlessplan.ui.activity.LocalResourceDetailsActivity;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 课件Fragment
 */
public abstract class LocalResourceBaseFragment extends BaseFragment {
    /**
     * 课件路径key
     */
    public static final String KEY_RESPATH = "resPath";
    /**
     * 课件ID key
     */
    public static final String KEY_RESID = "resID";

    /**
     * Set from the arguments on every onViewCreated, before initView runs, so subclasses can read
     * both inside initView; Bundle.getString gives null when a key is absent.
     */
    protected String resPath;
    protected String resID;

    /**
     * The callback returns false, so every message falls through to the Handler's own
     * handleMessage; the Handler binds to the looper of the thread that constructs the fragment.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Created once with no text, so one Toast instance can have its text changed and be shown
     * again.
     */
    protected Toast mToast;
    /**
     * Not registered in this class; onPause unregisters it only when a subclass has assigned it.
     */
    protected CallBackReceiver callBackReceiver;

    /**
     * When true, the runnable returns without showing the floating icon.
     */
    protected boolean isFinishOnTouch;

    /**
     * When run, it calls showFlotView(true), which switches to full-screen scrolling and slides
     * the icon in, unless isFinishOnTouch is already set.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) {
                return;
            }
            //自动全屏或者显示
            showFlotView(true);
        }
    };

    /**
     * May stay null; showFlotView then still calls scrollToScreen but animates nothing.
     */
    protected ImageView img_klgTypeChange;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resPath = getArguments().getString(KEY_RESPATH);
        resID = getArguments().getString(KEY_RESID);
        mToast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
        // initView runs last, so resPath, resID and mToast are already set when subclasses build
        // their views.
        initView(view);
    }

    public class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("aaaa", "收到通知：" + action);
            // TextUtils.equals treats a null action as no match, so only this exact action reaches
            // the upDateVipStyle hook.
            if (TextUtils.equals(action, "action_vip_pay_success")) {
                Log.e("aaaa", "vip 购买成功");
                upDateVipStyle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only when the activity is gone or finishing, so an ordinary pause such as
        // going to the background keeps receiving broadcasts.
        if (getActivity() == null || getActivity().isFinishing()) {
            //注销广播接收者
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered or was already removed; the catch keeps that from crashing the pause.
                if (callBackReceiver != null && getContext() != null) {
                    getContext().unregisterReceiver(callBackReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void enableShowFontSizeChange(boolean enableShow) {
        // The instanceof test is false for a null activity, so calls made after detaching do
        // nothing.
        if (getActivity() instanceof LocalResourceDetailsActivity) {
            ((LocalResourceDetailsActivity) getActivity()).showFontSizeChange(enableShow);
        }
    }

    protected void addSubLearnKnowledge(String knowledgeID) {
        if (getActivity() instanceof LocalResourceDetailsActivity) {
            ((LocalResourceDetailsActivity) getActivity()).addSubLearnKnowledge(knowledgeID);
        }
    }

    protected void upDateVipStyle() {
    }

    /**
     * 是否全屏滚动
     *
     * @param isFinish
     * true：全屏 false：不全屏
     */
    protected void scrollToScreen(boolean isFinish) {
    }

    /**
     * Returns the isBackToAbove hook, which is false unless overridden.
     */
    public boolean enableBack() {
        return isBackToAbove();
    }

    public void pauseStudy() {
        pauseMedia();
    }

    public void resumeStudy() {
        resumeMedia();
    }

    /**
     * Returns the result of goBackWebView, which is false unless a subclass overrides it.
     */
    public boolean goBackForWebView() {
        return goBackWebView();
    }

    protected boolean isBackToAbove() {
        //由子类实现
        return false;
    }

    protected void pauseMedia() {
        //暂停当前播放的媒体文件
    }

    protected void resumeMedia() {
        //恢复可能存在的视频播放
    }

    protected boolean goBackWebView() {
        //由子类实现
        return false;
    }


    public void upDateFontSize(int fontSize) {
        changeFontSize(fontSize);
    }

    public void upDateFontSize(int fontSize, int initialSize) {
        changeFontSize(fontSize, initialSize);
    }

    /**
     * 改变字体大小
     */
    protected void changeFontSize(int fontSize) {
        //由子类实现
    }

    /**
     * 增加减少字号
     *
     * @param fontSize    字号大小
     * @param initialSize 初始字号大小
     */
    protected void changeFontSize(int fontSize, int initialSize) {
        //由子类实现
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * fadeIn
     *
     * @param v
     * @param layoutWidth
     */
    protected void fadeIn(final View v, int layoutWidth) {
        // An already visible view is left alone, so repeated calls do not restart the slide.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        int c;
        if (ToolsUtils.isPad(getContext())) {
            c = layoutWidth / 2;
        } else {
            c = layoutWidth / 4;
        }
        // The slide starts layoutWidth + c pixels to the right and ends in place after 300 ms;
        // with a width of 200 a phone gives c = 50 and a start at 250, while a pad gives c = 100
        // and a start at 300.
        Animation animation = new TranslateAnimation(layoutWidth + c, 0, 0, 0);
        animation.setDuration(300);
        v.startAnimation(animation);
        // Enabled only at this point, which re-enables a view that fadeOut disabled.
        v.setEnabled(true);
    }

    /**
     * fadeOut
     *
     * @param v
     * @param layoutWidth
     */
    protected void fadeOut(final View v, int layoutWidth) {
        // Only a visible view is slid out; otherwise the call returns at once.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Disabled before sliding so it takes no clicks while leaving.
        v.setEnabled(false);
        int c;
        if (ToolsUtils.isPad(getContext())) {
            c = layoutWidth / 2;
        } else {
            c = layoutWidth / 4;
        }
        Animation animation = new TranslateAnimation(0, layoutWidth + c, 0, 0);
        animation.setDuration(300);
        // The fill flags keep the view at the end offset when the animation finishes instead of
        // jumping back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    /**
     * 显示滑动消息
     *
     * @param isShow
     */
    protected void showFlotView(boolean isShow) {
        // Returns once the fragment is detached, because fadeIn and fadeOut pass getContext to
        // ToolsUtils.isPad.
        if (getContext() == null) {
            return;
        }
        scrollToScreen(isShow);
        if (img_klgTypeChange != null) {
            if (isShow) {
                // The icon's current width sets the distance; a width of 0 before layout makes
                // both offsets 0, so the icon appears without moving.
                fadeIn(img_klgTypeChange, img_klgTypeChange.getWidth());
            } else {
                fadeOut(img_klgTypeChange, img_klgTypeChange.getWidth());
            }
        }
    }
}
