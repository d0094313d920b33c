/*
 * Builds app dialogs from plain arguments so callers need not write their own layouts. The mission
 * methods fill an LgCustomAlertDialog or LgResureAlertDialog builder and return what build()
 * gives. The other methods inflate a layout into an AlertDialog with a background-free style, show
 * it (the loading dialog only if its Activity is not finishing), then size and dim its window and
 * fill its views. Both confirm dialogs share the static subTime, so a button tap is dropped if it
 * comes within 200 ms of the last accepted tap on either kind. Each accepted tap dismisses the
 * dialog before calling the ConfirCallBack.
 */
package com.mellevia.stu.dialoglib;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.widget.LgCustomAlertDialog;
import com.mellevia.stu.dialoglib.widget.LgResureAlertDialog;

/**
 * @Name DialogFactory
 * @Description 封装dialog类，传入参数，不需要自己定义布局去实现基本的dialog功能：
 * 包括：
 * 1.加载dialog
 * 2.答题错误/答案正确的dialog
 * 3.自定义dialog
 * 4.确定/取消
 */
public class DialogFactory {

  //防止用户多次点击弹窗
  private static long subTime;

  //任务->答题结果弹窗-关闭弹窗利群方法
  public static AlertDialog newMissionStatusDialog(Context context, int contentMsg,
                                                   boolean showCorrectImg, boolean cancelBtnVisible,
                                                   LgCustomAlertDialog.OnCloseListener onCloseClickListener) {
    // Delegates with outSideClik set to true and passes every other argument through unchanged.
    return newMissionStatusDialog(context, contentMsg, showCorrectImg, cancelBtnVisible, true, onCloseClickListener);
  }

  //任务->答题结果弹窗-关闭弹窗利群方法
  public static AlertDialog newMissionStatusDialog(Context context, int contentMsg,
                                                   boolean showCorrectImg, boolean cancelBtnVisible, boolean outSideClik,
                                                   LgCustomAlertDialog.OnCloseListener onCloseClickListener) {
    // Each argument goes to one builder setter, and the result is whatever build() returns.
    LgCustomAlertDialog.Builder builder = new LgCustomAlertDialog.Builder(context);
    builder.setCancelBtnVisible(cancelBtnVisible);
    builder.setContentMsg(contentMsg);
    builder.setShowCorrectOrErrorImg(showCorrectImg);
    builder.setOutSideClickable(outSideClik);
    builder.setOnCloseClickListener(onCloseClickListener);
    return builder.build();
  }

  //任务->确认弹窗-关闭弹窗利群方法
  public static AlertDialog newMissionConfirmDialog(Context context,
                                                    int title, int contentMsg,
                                                    boolean outSideClik, LgResureAlertDialog.OnCloseListener onCloseClickListener) {
    // Passing -1 for both text resources means neither setSure nor setCancel is called, so the
    // builder keeps its own button texts.
    return newMissionConfirmDialog(context, title, contentMsg, outSideClik, -1, -1, onCloseClickListener);
  }

  //任务->确认弹窗-关闭弹窗利群方法
  public static AlertDialog newMissionConfirmDialog(Context context,
                                                    int title, int contentMsg, boolean outSideClik,
                                                    int okTextRes, int cancelTextRes,
                                                    LgResureAlertDialog.OnCloseListener onCloseClickListener) {
    LgResureAlertDialog.Builder builder = new LgResureAlertDialog.Builder(context);
    builder.setOutSideClickable(outSideClik);
    builder.setTitle(title);
    builder.setContentMsg(contentMsg);
    builder.setOnCloseClickListener(onCloseClickListener);
    // -1 is the "not given" marker; any other value, including 0, is passed on as a resource id.
    if (okTextRes != -1) {
      //能设置才设置
      builder.setSure(okTextRes);
    }
    if (cancelTextRes != -1) {
      //能设置才设置
      builder.setCancel(cancelTextRes);
    }
    return builder.build();
  }

  /**
   * The Context must be an Activity, because it is cast to one for the isFinishing check; any
   * other Context throws ClassCastException. canalCancel decides whether back press can close the
   * dialog. The caller gets the dialog back and is responsible for dismissing it.
   */
  public static AlertDialog showLoadDialog(Context context, int content, boolean canalCancel) {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_NoBgColorStyle);
    builder.setView(view);
    builder.setCancelable(canalCancel);
    AlertDialog alertDialog = builder.create();
    // When the Activity is finishing, show() is skipped, but the unshown dialog is still
    // configured and returned.
    if (!((Activity) context).isFinishing()) {
      alertDialog.show();
    }

    // A content of 0 means no message, so the text view is hidden instead of showing empty text.
    if (content != 0) {
      ((TextView) view.findViewById(R.id.tv_load)).setText(content);
    } else {
      view.findViewById(R.id.tv_load).setVisibility(View.GONE);
    }
    Window window = alertDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The 0.1 dim is lighter than the 0.3 used by the confirm dialogs, so the screen behind the
    // spinner stays mostly visible.
    lp.dimAmount = 0.1f;
    window.setAttributes(lp);
    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.img_load);
    progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.dialog_loading_animation));
    return alertDialog;
  }

  /**
   * type picks the icon, and the four strings are set as given. The dialog is not cancelable, so
   * only its two buttons or the caller can close it. switchCallBacks is called from both buttons,
   * so it must not be null.
   */
  public static AlertDialog showConfirmDialog(Context mContext, int type,
          String title,
          String content,
          String okText,
          String noText,
          com.mellevia.stu.dialoglib.DialogFactory.ConfirCallBack switchCallBacks) {
    final AlertDialog alertDialog;
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_answer_type, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_NoBgColorStyle);
    builder.setView(view);
    builder.setCancelable(false);
    alertDialog = builder.create();
    alertDialog.show();
    Window dialogWindow = alertDialog.getWindow();
    // Without a window, the dialog is returned already shown, with its texts, icon and click
    // handlers left unset.
    if (dialogWindow == null) {
      return alertDialog;
    }
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
    int screenWidth = d.widthPixels;  // 屏幕宽度（像素）
    float density = mContext.getResources().getDisplayMetrics().density;
    // Default width is 280/375 of the screen in integer pixels, e.g. 1080 * 280 / 375 = 806; it is capped at 280 dp.
    int defaultWidth = screenWidth * 280 / 375;
    lp.width = Math.min(defaultWidth, (int) (density * 280));
    // This also sets how much the window behind the dialog is dimmed.
    lp.dimAmount = 0.3f;
    alertDialog.getWindow().setAttributes(lp);
    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
    ImageView img_logo = (ImageView) view.findViewById(R.id.img_logo);

    // 1 gives the yellow prompt icon, 2 the red error icon and 3 the green correct icon; any other
    // value, such as 0, falls back to the blue prompt icon.
    switch (type) {
      case 1:
        img_logo.setImageResource(R.drawable.dialog_vector_prompt_yellow);
        break;
      case 2:
        img_logo.setImageResource(R.drawable.dialog_vector_error_red);
        break;
      case 3:
        img_logo.setImageResource(R.drawable.dialog_vector_correct_green);
        break;
      default:
        img_logo.setImageResource(R.drawable.dialog_vector_prompt_blue);
        break;
    }

    tv_cancel.setText(noText);
    tv_sure.setText(okText);
    tv_content.setText(content);
    tv_title.setText(title);
    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // subTime is static, so this guard spans every confirm and single-confirm dialog. For
        // example, if the last accepted tap was at 10,000 ms, a tap at 10,150 ms is ignored and
        // one at 10,250 ms proceeds.
        if (System.currentTimeMillis() - subTime < 200) {
          return;
        }

        subTime = System.currentTimeMillis();
        // The dialog is dismissed before the callback is invoked, so the callback runs with this
        // dialog already closed.
        alertDialog.dismiss();
        switchCallBacks.onCancel();
      }
    });
    // This button uses the same debounce and the same dismiss-then-callback order as the cancel
    // button, but it ends in onSure.
    view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
      if (System.currentTimeMillis() - subTime < 200) {
        return;
      }

      subTime = System.currentTimeMillis();
      alertDialog.dismiss();
      switchCallBacks.onSure();
    });
    return alertDialog;
  }

  /**
   * Single-button variant of showConfirmDialog. It has no icon or cancel button but keeps the
   * non-cancelable window, the width rule, the 0.3 dim and the shared subTime debounce.
   */
  public static AlertDialog showSingConfirmDialog(Context mContext,
          String title,
          String content,
          String okText,
          ConfirCallBack switchCallBacks) {
    AlertDialog dialog;
    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_confirm, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_NoBgColorStyle);
    builder.setView(view);
    builder.setCancelable(false);
    dialog = builder.create();
    dialog.show();
    Window dialogWindow = dialog.getWindow();
    if (dialogWindow == null) {
      return dialog;
    }
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
    int screenWidth = d.widthPixels;  // 屏幕宽度（像素）
    // 280 dp in pixels, e.g. density 2.75 gives 770 px.
    int maxWidth = (int) (mContext.getResources().getDisplayMetrics().density * 280);
    // For example, a screen 1080 px wide at density 2.75 gives 1080 * 280 / 375 = 806 against 770,
    // so the width is 770.
    lp.width = Math.min(screenWidth * 280 / 375, maxWidth);
    lp.dimAmount = 0.3f;
    dialog.getWindow().setAttributes(lp);

    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

    tv_sure.setText(okText);
    tv_content.setText(content);
    tv_title.setText(title);

    view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
      if (System.currentTimeMillis() - subTime < 200) {
        return;
      }

      subTime = System.currentTimeMillis();
      dialog.dismiss();
      switchCallBacks.onSure();
    });
    return dialog;
  }

  /**
   * Both methods are empty defaults, so a caller overrides only what it needs. The cancel button
   * of showConfirmDialog calls onCancel, and every sure button calls onSure.
   */
  public static abstract class ConfirCallBack {
    public void onSure() {
    }

    public void onCancel() {
    }
  }
}
