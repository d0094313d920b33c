/*
 * Wraps an AppCompat alert dialog with a title, a message, left and right buttons, and an optional
 * extra view. A Builder collects the texts and flags, and build() passes it to the dialog. The
 * first show() inflates the layout and fills the views; later show() calls only redisplay the same
 * dialog. Either button calls the registered listener and then dismisses. Showing and dismissing
 * are skipped while the owning activity is finishing.
 */
package com.zenreren.ai.test.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.ai.test.base.R;

/**
 * 类的功能描述：确认框
 */
public class EnsureDialog implements View.OnClickListener {
    /**
     * Texts left unset stay null, which keeps the layout's own text. Cancelable defaults to true
     * and single to false.
     */
    public static class Builder {

        private Context context;
        private CharSequence title, msg, left, right;
        private boolean cancelable = true, single;
        private View child;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(CharSequence msg) {
            this.msg = msg;
            return this;
        }

        public Builder setLeft(CharSequence left) {
            this.left = left;
            return this;
        }

        public Builder setRight(CharSequence right) {
            this.right = right;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setChild(View child) {
            this.child = child;
            return this;
        }

        public EnsureDialog build() {
            return new EnsureDialog(this);
        }
    }

    private AlertDialog mDialog;
    private Builder mBuilder;
    private TextView mRightBtn, mLeftBtn, mTv, mTitleTv;
    private OnEnsureListener mListener;

    /**
     * Private, so instances come only from Builder.build().
     */
    private EnsureDialog(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        if (isFinish(mBuilder.context))
            return;

        // The dialog is created once per instance. initView runs only here because the views exist
        // only after show() has inflated the layout given to setView.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mBuilder.context).setCancelable(mBuilder.cancelable)
                    .setView(R.layout.ai_base_dialog_ensure).show();
            initView();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void initView() {
        if (mBuilder == null)
            return;

        Window window = mDialog.getWindow();
        // Makes the window background transparent so only the layout's own background shows.
        window.getDecorView().setBackgroundColor(0);
        window.setBackgroundDrawable(new ColorDrawable(0));
        mTitleTv = (TextView) window.findViewById(R.id.tv_title);
        mTv = (TextView) window.findViewById(R.id.tv);
        mLeftBtn = (TextView) window.findViewById(R.id.leftBtn);
        mRightBtn = (TextView) window.findViewById(R.id.rightBtn);
        // Null or empty texts leave the layout's default text in place.
        if (!TextUtils.isEmpty(mBuilder.title)) mTitleTv.setText(mBuilder.title);
        if (!TextUtils.isEmpty(mBuilder.msg)) mTv.setText(mBuilder.msg);
        if (!TextUtils.isEmpty(mBuilder.left)) mLeftBtn.setText(mBuilder.left);
        if (!TextUtils.isEmpty(mBuilder.right)) mRightBtn.setText(mBuilder.right);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        // Single mode hides the left button and the divider, leaving only the right button.
        if (mBuilder.single) {
            mLeftBtn.setVisibility(View.GONE);
            window.findViewById(R.id.view_line).setVisibility(View.GONE);
        }

        if (mBuilder.child != null) {
            LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.layout_content);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inserts the child at position 2 of the content layout, so that layout must already
            // hold at least two children or addView throws.
            linearLayout.addView(mBuilder.child, 2, params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {//左
            if (mListener != null) mListener.onLeft();
        } else if (id == R.id.rightBtn) {//右
            if (mListener != null) mListener.onRight();
        }
        // Dismisses after either button, whether or not a listener is set.
        dismiss();
    }

    /**
     * Only an Activity context can be checked; any other context counts as not finishing.
     */
    private boolean isFinish(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public void dismiss() {
        // Does nothing if the dialog was never shown, is already hidden, or its activity is
        // finishing.
        if (mDialog != null && mDialog.isShowing() && !isFinish(mBuilder.context))
            mDialog.dismiss();
    }

    /**
     * 设置内容
     *
     * @param msg
     */
    public void setMsg(CharSequence msg) {
        // Also stored in the builder, so a message set before the first show() is applied by
        // initView.
        mBuilder.msg = msg;
        if (mTv != null) mTv.setText(mBuilder.msg);
    }

    public void setOnEnsureListener(OnEnsureListener listener) {
        mListener = listener;
    }

    public interface OnEnsureListener {
        void onLeft();

        void onRight();
    }
}
