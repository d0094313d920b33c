/*
 * Shows a loading dialog with an endlessly spinning image and an optional message, built and shown
 * through TipLoading.Builder. initView sets up an ObjectAnimator that turns the image once per
 * second. When requested, it also adds a trailing-dots label driven from that animator's update
 * callbacks. onDismiss tears the animator down, and hide lets the caller close the instance
 * returned by Builder.pop.
 */
package com.zenreren.ai.test.base.widget;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.base.BaseDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class TipLoading extends BaseDialog {
    private final static String TAG = Tip.class.getName();

    private Builder mBuilder;
    /**
     * Set only in initView, which is why onDismiss checks it for null.
     */
    private ObjectAnimator mAnimator;

    public TipLoading() {
    }

    private TipLoading(Builder builder) {
        mBuilder = builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_base_dialog_tip_loading;
    }

    @Override
    protected int getTouchViewId() {
        return mBuilder.cancelable ? R.id.layout_content : 0;
    }

    @Override
    protected void initView() {
        setCancelable(mBuilder.cancelable);

        TextView tv = findViewById(R.id.tv);
        // A null or empty message hides the text, and with it the dots tail below.
        if (TextUtils.isEmpty(mBuilder.msg)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(mBuilder.msg);
        }

        final ImageView iv = findViewById(R.id.iv);
        // Rotates from 0 to 360 degrees in 1000 ms at constant speed, restarting until cancelled.
        mAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);

        final TextView tv_tail = findViewById(R.id.tv_tail);
        // The tail is used only when the message is visible and setTail was called.
        if (tv.getVisibility() == View.VISIBLE && mBuilder.hasTail) {
            tv_tail.setText("...");
            // Posted so it runs after layout, when getWidth gives the width with three dots. That
            // width is then fixed so the label does not shrink as dots are removed.
            tv_tail.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = tv_tail.getLayoutParams();
                    layoutParams.width = tv_tail.getWidth();
                    tv_tail.setLayoutParams(layoutParams);

                    // Uses the rotation's frame updates as its clock instead of a separate timer.
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        int times;
                        long lastTime;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            long nowTime = System.currentTimeMillis();
                            // lastTime starts at 0, so the first frame steps at once; after that,
                            // at most one step happens per 800 ms. times 1 to 4 show no dots, one,
                            // two, then three dots and reset to 0, so a full cycle takes about 3.2
                            // s.
                            if (nowTime - lastTime >= 800) {
                                lastTime = nowTime;
                                times++;
                                if (times == 1)
                                    tv_tail.setText("");
                                else if (times == 2)
                                    tv_tail.setText(".");
                                else if (times == 3)
                                    tv_tail.setText("..");
                                else if (times == 4) {
                                    times = 0;
                                    tv_tail.setText("...");
                                }
                            }

                            // Once the animator is no longer running, this listener removes itself
                            // along with every other update listener.
                            if (!mAnimator.isRunning())
                                mAnimator.removeAllUpdateListeners();
                        }
                    });
                }
            });
        } else {
            tv_tail.setVisibility(View.GONE);
        }

        mAnimator.start();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Listeners are removed and the rotation cancelled so the infinite animation and its
        // callbacks stop with the dialog.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
    }

    private void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    /**
     * dismissAllowingStateLoss lets this close the dialog even after the host's state has been
     * saved.
     */
    public void hide() {
        dismissAllowingStateLoss();
    }

    public static class Builder {
        /**
         * Default message used when setMsg is never called.
         */
        private String msg = "数据加载中...";
        private boolean cancelable, hasTail;

        public Builder() {
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTail() {
            this.hasTail = true;
            return this;
        }

        /**
         * Returns the shown dialog so the caller can later end it with hide.
         */
        public TipLoading pop(FragmentManager fm) {
            TipLoading tipLoading = new TipLoading(this);
            tipLoading.pop(fm);
            return tipLoading;
        }
    }
}
