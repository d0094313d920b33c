/*
 * Custom pull-down header for SmartRefreshLayout, built from the view_header layout with a hint
 * text, a header image and its shadow. The refresh layout drives it through onStateChanged, which
 * sets the hint and, on release-to-refresh, starts endless pulsing scale animations on both
 * images. onFinish stops the animations, sets the result hint and keeps the header open briefly
 * before it retracts.
 */
package com.zenreren.znbkk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.znbkk.base.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyHeaderView extends InternalAbstract implements RefreshHeader {
    //需要展示隐藏的控件
    private TextView tvHint;
    private ImageView ivShadow, ivHeader;
    /**
     * Each hint constant is empty, so every setText call below clears the hint.
     */
    private static final String REFRESH_HEADER_PULLING = "";
    private static final String REFRESH_HEADER_RELEASE = "";
    private static final String REFRESH_HEADER_LOADING = "";
    private static final String REFRESH_HEADER_FINISH = "";
    private static final String REFRESH_HEADER_FAILED = "";
    private ScaleAnimation scaleHeader;
    private ScaleAnimation scaleShadow;


    /**
     * The constructors chain down to the three-argument one, so the layout is inflated only once.
     */
    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {//defStyleAttr  样式
        // After super, view_header is inflated with this header as its root, so its views become
        // this header's own children.
        super(context, attrs, defStyleAttr);


        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_header, this);

        //获取view
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        ivShadow = (ImageView) view.findViewById(R.id.iv_shadow);

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The pulses started on release repeat without end, so they must be cleared here or they
        // would keep running after the refresh.
        ivHeader.clearAnimation();
        ivShadow.clearAnimation();
        if (success) {
            tvHint.setText(REFRESH_HEADER_FINISH);
        } else {
            tvHint.setText(REFRESH_HEADER_FAILED);
        }
        super.onFinish(layout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * 监控状态改变
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh://下拉开始
                tvHint.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh://下拉松手
                tvHint.setText(REFRESH_HEADER_RELEASE);
                // Only ReleaseToRefresh starts the pulse, so it begins once the pull passes the
                // trigger point and continues through Refreshing.
                executeAnimation();
                break;
            case Refreshing://下拉刷新中
                tvHint.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }

    /**
     * 执行Header缩放动画
     */
    private void executeAnimation() {
        // Animation.RESTART has the same value as RELATIVE_TO_SELF (1), so the pivot sits at 80%
        // of each image's width and height. The scale grows from 0.8 to 1.2 over one second, then
        // REVERSE plays it back, repeating until cleared.
        scaleHeader = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RESTART, 0.80f, Animation.RESTART, 0.8f);
        scaleHeader.setDuration(1000);
        scaleHeader.setRepeatCount(Animation.INFINITE);
        scaleHeader.setRepeatMode(Animation.REVERSE);

        scaleShadow = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RESTART, 0.8f, Animation.RESTART, 0.8f);
        scaleShadow.setDuration(1000);
        scaleShadow.setRepeatCount(Animation.INFINITE);
        scaleShadow.setRepeatMode(Animation.REVERSE);

        // Each call makes new animations; startAnimation replaces any animation already on the
        // view.
        ivHeader.startAnimation(scaleHeader);
        ivShadow.startAnimation(scaleShadow);
    }
}
