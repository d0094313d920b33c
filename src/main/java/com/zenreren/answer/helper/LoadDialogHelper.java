/*
 * Offers three ways to put up a loading indicator: two AlertDialogs built from the same
 * ev_dialog_loading layout and an XPopup loading popup. The dialog variants share their steps:
 * inflate, set cancelability from needsBack, show, set or hide the text, lighten the dim to 0.1
 * and swap in the loading animation drawable. They differ in how they guard the context and in
 * whether they hide the navigation bar. Each method returns the dialog or popup so the caller can
 * dismiss it.
 */
package com.zenreren.answer.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * 加载对话框
 */

public class LoadDialogHelper {

    /**
     * 展示正在加载的窗口
     * 此方法效果是：存在底部导航栏
     */
    public static AlertDialog showLoadDialog(Context context, int txtRes, boolean needsBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ev_dialogStyle);
        builder.setView(view);
        builder.setCancelable(needsBack);
        final AlertDialog alertDialog = builder.create();
        try {
            // Shows only when the context is not a finishing Activity; the setup below still runs,
            // and the dialog is returned whether shown or not.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                alertDialog.show();
            }
            // A txtRes of 0 means no text, so the label is set to GONE.
            if (txtRes != 0) {
                TextView textView = view.findViewById(R.id.tv_load);
                textView.setText(txtRes);
            } else {
                view.findViewById(R.id.tv_load).setVisibility(View.GONE);
            }
            final Window dialogWindow = alertDialog.getWindow();
            WindowManager.LayoutParams dialogWindowAttributes = dialogWindow.getAttributes();
            dialogWindowAttributes.dimAmount = 0.1f;
            dialogWindow.setAttributes(dialogWindowAttributes);

            ProgressBar progressBar = view.findViewById(R.id.img_load);
            Drawable bg = context.getResources().getDrawable(R.drawable.ev_loading_animation);
            progressBar.setIndeterminateDrawable(bg);//设置中间的加载图
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * 展示加载窗口，隐藏导航栏
     */
    public static AlertDialog showLoadDialogWithNoNavigation(Context context, int txtRes, boolean needsBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.ev_dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ev_dialogStyle);
        builder.setView(view);

        builder.setCancelable(needsBack);
        AlertDialog alertDialog = builder.create();

        // Window flags are set before show, clearing translucent status, drawing bar backgrounds
        // and requesting hidden navigation with sticky immersive mode; the same visibility flags
        // are copied into the layout params below.
        final Window dialogWindow = alertDialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Unlike showLoadDialog, the context must be an Activity here, as it is cast without a
        // check, and nothing is wrapped in try/catch.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
        if (txtRes != 0) {
            TextView textView = view.findViewById(R.id.tv_load);
            textView.setText(txtRes);
        } else {
            view.findViewById(R.id.tv_load).setVisibility(View.GONE);
        }
        WindowManager.LayoutParams l = dialogWindow.getAttributes();
        l.dimAmount = 0.1f;

        l.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        dialogWindow.setAttributes(l);
        ProgressBar progressBar = view.findViewById(R.id.img_load);
        Drawable bg = context.getResources().getDrawable(R.drawable.ev_loading_animation);
        progressBar.setIndeterminateDrawable(bg);
        return alertDialog;
    }

    public static BasePopupView showLoadPopup(Context context, int resId, boolean cancelalbe) {
        // Touching outside never dismisses it; back press does only when cancelalbe is true, and
        // it appears without animation or a shadow background.
        BasePopupView loadPopup = new XPopup.Builder()
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(cancelalbe)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asCustom(new LoadingPopupView(context, 0, resId))
                .show();
        return loadPopup;
    }
}
