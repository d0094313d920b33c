/*
 * Shows a loading dialog with a spinning image and an optional message over a transparent,
 * half-dimmed window. A Builder holds the context, text and cancel flag. The first show() creates
 * the dialog, inflates the content, and sets the dismiss and touch listeners; later calls only
 * show it again. Each show restarts the rotation and each dismiss clears it. When cancelable, a
 * touch outside the visible dialog layout dismisses it.
 */
package com.zenreren.ai.test.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import com.zenreren.ai.test.base.R;

/**
 * 类的功能描述：加载框
 */
public class LoadDialog implements DialogInterface.OnDismissListener, View.OnTouchListener {
    public static class Builder {
        private Context context;
        private CharSequence msg;
        private boolean cancelable = true;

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

    private AlertDialog mDialog;
    private Builder mBuilder;
    private ImageView mIv;
    private TextView mTv;
    private Animation mAnimation;
    private View mDialogLayout;
    /**
     * Reused buffer for the layout's on-screen bounds in onTouch.
     */
    private Rect mRect;

    private LoadDialog(Builder builder) {
        mBuilder = builder;
        mRect = new Rect();
    }

    public void show() {
        if (mDialog == null) {
            // Uses create() rather than show() so the window can be styled before it appears.
            mDialog = new AlertDialog.Builder(mBuilder.context).setCancelable(mBuilder.cancelable).create();
            Window window = mDialog.getWindow();
            window.getDecorView().setBackgroundColor(0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            mAnimation = createAnimation();

            View view = LayoutInflater.from(mBuilder.context).inflate(R.layout.ai_base_dialog_load, null);
            initView(view);

            // While the activity is finishing, nothing is shown or animated.
            if (isFinish(mBuilder.context))
                return;

            mDialog.show();
            // Set after show(), because AlertDialog installs its own content when first shown,
            // which would replace a view set earlier.
            mDialog.setContentView(view);
            mDialog.setOnDismissListener(this);
        } else {
            if (isFinish(mBuilder.context))
                return;

            mDialog.show();
        }

        // Started on every show, since onDismiss clears it.
        mIv.startAnimation(mAnimation);
    }

    private void initView(View view) {
        mDialogLayout = view.findViewById(R.id.dialogLayout);
        mIv = (ImageView) view.findViewById(R.id.iv);
        mTv = (TextView) view.findViewById(R.id.tv);

        if (!TextUtils.isEmpty(mBuilder.msg)) mTv.setText(mBuilder.msg);

        // Touches outside the layout dismiss the dialog only when it is cancelable.
        if (mBuilder.cancelable) {
            view.setOnTouchListener(this);
        }
    }

    public static Animation createAnimation() {
        // Rotates about the centre from 1800 to 0 degrees, which is five counter-clockwise turns
        // every 3 seconds (600 degrees a second), repeating endlessly.
        RotateAnimation animation = new RotateAnimation(1800f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    private boolean isFinish(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * 设置内容
     *
     * @param msg
     */
    public void setMsg(CharSequence msg) {
        mBuilder.msg = msg;
        if (mTv != null) mTv.setText(mBuilder.msg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the endless rotation once the dialog is hidden.
        mIv.clearAnimation();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing() && !isFinish(mBuilder.context))
            mDialog.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Takes the layout's bounds in screen coordinates so they compare with the raw touch
        // point.
        mDialogLayout.getGlobalVisibleRect(mRect);
        if (!mRect.contains((int) event.getRawX(), (int) event.getRawY()))
            dismiss();
        // Returns false so the touch is not consumed.
        return false;
    }
}
