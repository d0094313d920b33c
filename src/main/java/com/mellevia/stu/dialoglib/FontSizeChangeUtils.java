/*
 * Lets the user pick a font-size level in a bottom-sheet dialog and turns levels 0 to 3 into a
 * TextView size or a WebView zoom percentage, with separate phone and pad values. The level is
 * kept as an int in private SharedPreferences and read with a default of 1, both by the dialog and
 * by getTextSize/getTextZoom. Each slider change saves the level at once and reports it through
 * upDateFontSize. Cancelling the dialog reports the last level through upDateAllFontSize. The
 * static size and time fields hold that last level and the time of the last accepted open.
 */
package com.mellevia.stu.dialoglib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.widget.FontSizeView;

/**
 * @Name FontSizeChangeUtils
 * @Description 字号调整工具类
 */
public class FontSizeChangeUtils {

  private static final String LG_FREESTUDY_SP = "zenreren_freeStudy_sp";
  private static final String SP_FONT_SIZE = "sp_font_size";

  public static void showFontSizeChangeAlertDialog(final Context mContext, final FontSizeChangeCallBack fontSizeChangeCallBack) {

    // An open within 500 ms of the last accepted one is ignored, so a double tap shows only one
    // dialog.
    if (System.currentTimeMillis() - time < 500) {
      return;
    }
    time = System.currentTimeMillis();
    // The saved level is reloaded on every open, and size then follows slider changes so onCancel
    // can report the latest value.
    size = mContext.getSharedPreferences(LG_FREESTUDY_SP, Activity.MODE_PRIVATE).getInt(SP_FONT_SIZE, 1);
    final AlertDialog alertDialog;
    View view = LayoutInflater.from(mContext).inflate(R.layout.lg_dialog_font_size_change, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog_NoBgColorStyle);
    builder.setView(view);
    alertDialog = builder.create();
    FontSizeView fontSizeView = (FontSizeView) view.findViewById(R.id.fsv_font_size);
    // The cancel text calls dismiss() rather than cancel(), so the OnCancelListener below does not
    // fire on this path.
    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.dismiss();
      }
    });
    alertDialog.show();
    Window window = alertDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // The window spans the full screen width, sits at the bottom and uses the library's dialog
    // animation.
    lp.width = ToolsUtils.getWidthInPx(mContext);
    window.setAttributes(lp);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.lg_DialogAnimation);

    // The slider is placed on the saved level before the change listener is attached.
    fontSizeView.setDefaultPosition(size);
    fontSizeView.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
      @Override
      public void onChangeListener(int value) {
        size = value;
        // apply() updates the in-memory preferences immediately, so getTextSize and getTextZoom
        // see the new level right away.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(LG_FREESTUDY_SP, Activity.MODE_PRIVATE).edit();
        editor.putInt(SP_FONT_SIZE, value);
        editor.apply();
        if (fontSizeChangeCallBack != null) {
          fontSizeChangeCallBack.upDateFontSize(value, getFontSizeForTextView(value, ToolsUtils.isPad(mContext)), getFontSizeForWebView(value, ToolsUtils.isPad(mContext)));
        }
      }
    });
    // Back press cancels the dialog, because the builder leaves it cancelable, and that sends the
    // final upDateAllFontSize with the last chosen level.
    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (fontSizeChangeCallBack != null) {
          fontSizeChangeCallBack.upDateAllFontSize(size, getFontSizeForTextView(size, ToolsUtils.isPad(mContext)), getFontSizeForWebView(size, ToolsUtils.isPad(mContext)));
        }
      }
    });
  }

  /**
   * Holds the level last read from preferences or chosen on the slider; the listeners of the most
   * recent dialog use it.
   */
  private static int size;
  /**
   * Time in ms of the last accepted open, checked by the 500 ms guard.
   */
  private static long time;

  public interface FontSizeChangeCallBack {
    void upDateFontSize(int level, int textSize, int webZoom);

    void upDateAllFontSize(int level, int textSize, int webZoom);
  }

  /**
   * 获取TextView的字体大小
   */
  public static int getTextSize(Context context) {
    int sizeLevel = context.getSharedPreferences(LG_FREESTUDY_SP, Activity.MODE_PRIVATE).getInt(SP_FONT_SIZE, 1);
    return getFontSizeForTextView(sizeLevel, ToolsUtils.isPad(context));
  }

  /**
   * 获取Webview的字体缩放比例
   */
  public static int getTextZoom(Context context) {
    int sizeLevel = context.getSharedPreferences(LG_FREESTUDY_SP, Activity.MODE_PRIVATE).getInt(SP_FONT_SIZE, 1);
    return getFontSizeForWebView(sizeLevel, ToolsUtils.isPad(context));
  }

  /**
   * 获取原生组件对应字号大小,适应于TextView组件
   *
   * @param size  0~3;
   */
  private static int getFontSizeForTextView(int size, boolean isPad) {
    // Sizes step by 2 and the pad value is 3 larger; for example, level 2 gives 17 on a phone and
    // 20 on a pad. A level outside 0 to 3 returns 100.
    switch (size) {
      case 0:
        return isPad ? 16 : 13;
      case 1:
        return isPad ? 18 : 15;
      case 2:
        return isPad ? 20 : 17;
      case 3:
        return isPad ? 22 : 19;
    }
    return 100;
  }

  /**
   * 获取H5字号大小比例，根据此比例设置webView字号大小
   *
   * @param size  0~3
   */
  public static int getFontSizeForWebView(int size, boolean isPad) {
    // Percentages step by 20; for example, level 1 gives 100 on a phone and 120 on a pad. A level
    // outside 0 to 3 also returns 100.
    switch (size) {
      case 0:
        return isPad ? 100 : 80;
      case 1:
        return isPad ? 120 : 100;
      case 2:
        return isPad ? 140 : 120;
      case 3:
        return isPad ? 160 : 140;
    }
    return 100;
  }
}
