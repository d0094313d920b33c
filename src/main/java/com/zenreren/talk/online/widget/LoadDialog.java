/*
 * Shows a modal loading dialog: a spinning image and optional message inside a transparent,
 * undimmed window. It is configured with a Builder. show() builds the dialog the first time and
 * reuses it later, and it starts the spin each time, while onDismiss stops it. When the dialog is
 * cancelable, a touch outside the inner layout dismisses it. Pressing back reports to the optional
 * OnDismissCallBack.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.talk.online.R;

public class LoadDialog implements DialogInterface.OnDismissListener, View.OnTouchListener {

    private AlertDialog mDialog;
    private Builder mBuilder;
    private View mDialogLayout;
    private ImageView mIv;
    private TextView mTv;
    private Rect mRect;
    private Animation mAnimation;
    private OnDismissCallBack callBack;

    /**
     * Reached only through Builder.build().
     */
    private LoadDialog(Builder builder) {
        mBuilder = builder;
        mRect = new Rect();
    }

    public void setCallBack(OnDismissCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        if (mDialog == null) {
            // cancelable decides whether the back key dismisses the dialog.
            mDialog = new AlertDialog.Builder(mBuilder.context)
                    .setCancelable(mBuilder.cancelable)
                    .create();
            mDialog.setOnDismissListener(this);
            //设置返回键处理事件
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (callBack != null)
                            callBack.onDimiss();
                    }
                    return false;
                }
            });
            Window window = mDialog.getWindow();
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);//设置透明，达到只留出中间的矩形（mDialogLayout指定的）
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            params.dimAmount = 0;
            window.setAttributes(params);

            //创建动画
            mAnimation = getAnimation();

            View view = LayoutInflater.from(mBuilder.context).inflate(R.layout.talk_dialog_load, null);
            initView(view);
            // If the activity is finishing, show() returns before the dialog is shown or the spin
            // starts. mDialog is already set by then, so the next call takes the else branch.
            if (isFinish(mBuilder.context)) return;
            mDialog.show();
            mDialog.setContentView(view);
        } else {
            if (isFinish(mBuilder.context)) return;
            mDialog.show();
        }
        // Restarts the spin on every show, because onDismiss clears it.
        mIv.startAnimation(mAnimation);
    }

    private void initView(View view) {
        mDialogLayout = view.findViewById(R.id.dialogLayout);
        mIv = view.findViewById(R.id.iv);
        mTv = view.findViewById(R.id.tv);
        // With an empty or null message, the text from the layout stays.
        if (!TextUtils.isEmpty(mBuilder.msg))
            mTv.setText(mBuilder.msg);

        // The outside-touch dismissal is only wired up for cancelable dialogs.
        if (mBuilder.cancelable) {
            view.setOnTouchListener(this);
        }
    }

    private Animation getAnimation() {
        // Turns from 1800 degrees down to 0 around the image centre. That is five
        // counter-clockwise turns per 3000 ms cycle, or 600 ms a turn, at constant speed.
        RotateAnimation animation = new RotateAnimation(
                1 * 360.0f * 5f, 0 * 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(-1);//无限重复
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    /**
     * A Context that is not an Activity is always treated as not finishing.
     */
    private boolean isFinish(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * Storing the text in the builder too means a message set before the first show is applied by
     * initView.
     */
    public void setMsg(CharSequence msg) {
        mBuilder.msg = msg;
        if (mTv != null)
            mTv.setText(msg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIv.clearAnimation();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //触摸到提示框外时，会关闭dialog
        mDialogLayout.getGlobalVisibleRect(mRect);
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        if (!mRect.contains(loc[0] + (int) event.getX(), loc[1] + (int) event.getY())) {
            dismiss();
        }
        return false;
    }

    public static class Builder {

        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private CharSequence msg;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMsg(CharSequence msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadDialog build() {
            return new LoadDialog(this);
        }
    }

    public interface OnDismissCallBack {
        void onDimiss();
    }
}
