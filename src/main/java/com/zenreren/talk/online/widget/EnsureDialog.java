/*
 * Shows a confirm dialog with a message and two buttons, whose texts and options are collected by
 * the nested Builder before build() creates the wrapper. The AlertDialog is created on the first
 * show() and reused afterward, with its views bound only once. Either button notifies the listener
 * as onLeft or onRight and then closes the dialog. In single mode the left button is hidden.
 */
package com.zenreren.talk.online.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.talk.online.R;

public class EnsureDialog implements View.OnClickListener{
    private Builder mBuilder;
    private AlertDialog mDialog;
    private TextView mTv, mLeftBtn, mRightBtn;
    private OnEnsureListener mListener;

    private EnsureDialog(Builder builder) {
        this.mBuilder = builder;
    }

    public void show(){
        if (null == mDialog){
            // setView with a layout id inflates the layout only when the dialog is shown, so
            // initView must run after show() to find the views.
            mDialog = new AlertDialog.Builder(mBuilder.context)
                    .setCancelable(mBuilder.cancelable)
                    .setView(R.layout.talk_dialog_ensure)
                    .show();
            initView();
        }else if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    private void initView() {
        if (null == mBuilder)
            return;
        Window window = mDialog.getWindow();
        mTv = (TextView) window.findViewById(R.id.tv);
        mLeftBtn = (TextView) window.findViewById(R.id.leftBtn);
        mRightBtn = (TextView) window.findViewById(R.id.rightBtn);
        // Null or empty texts keep whatever the layout itself defines.
        if (!TextUtils.isEmpty(mBuilder.left))
            mLeftBtn.setText(mBuilder.left);
        if (!TextUtils.isEmpty(mBuilder.right))
            mRightBtn.setText(mBuilder.right);
        if (!TextUtils.isEmpty(mBuilder.msg))
            mTv.setText(mBuilder.msg);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        // GONE removes the left button from the layout, so only the right one remains and onLeft
        // cannot be triggered.
        if (mBuilder.single)
            mLeftBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            if (null != this.mListener)
                this.mListener.onLeft();
        } else if (id == R.id.rightBtn) {
            if (null != this.mListener)
                this.mListener.onRight();
        }
        // Dismissal follows the callback for both buttons, so the listener runs while the dialog
        // is still showing.
        dismiss();
    }

    public void dismiss(){
        if (null != mDialog && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * The message is saved on the builder so that a dialog not yet shown picks it up in initView.
     * Once the views exist, the text is also updated directly.
     */
    public void setMsg(CharSequence msg){
        this.mBuilder.msg = msg;
        if (null != mTv)
        mTv.setText(msg);
    }

    public void setOnEnsureListener(OnEnsureListener listener){
        this.mListener = listener;
    }

    public interface OnEnsureListener{
        void onLeft();
        void onRight();
    }

    public static class Builder{
        private CharSequence msg;
        private CharSequence left;
        private CharSequence right;
        /**
         * Cancelable by default; setCancelable(false) stops the back key from closing the dialog.
         */
        private boolean cancelable = true;
        private boolean single;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMsg(CharSequence msg){
            this.msg = msg;
            return this;
        }

        public Builder setLeft(CharSequence left){
            this.left = left;
            return this;
        }

        public Builder setRight(CharSequence right){
            this.right = right;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSingle(boolean single){
            this.single = single;
            return this;
        }
        public EnsureDialog build(){
            return new EnsureDialog(this);
        }
    }
}
