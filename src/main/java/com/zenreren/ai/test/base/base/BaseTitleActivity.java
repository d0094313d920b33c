/*
 * Binds a title bar's views and routes its clicks: findView looks up the title, the right-hand
 * text and three right-hand icons, setListener hooks the back icon, and onClick turns a back click
 * into onBackPressed. Each setter fills its view and makes it visible, and the right-hand setters
 * also register this activity as click listener so subclasses receive those clicks in onClick.
 * Each setter returns quietly when its view is absent from the layout. The id_ methods expose the
 * right-hand ids for subclasses that compare v.getId().
 */
package com.zenreren.ai.test.base.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.ai.test.base.R;

public abstract class BaseTitleActivity extends BaseActivity {

    protected TextView mTitleTv, mRightTv;
    protected ImageView mRightIv, mRightIv0, mRightIv1;

    @Override
    protected int getStatusBarId() {
        return R.id.space_status_bar;
    }

    @Override
    protected void findView() {
        mTitleTv = findViewById(R.id.tv_title);
        mRightTv = findViewById(R.id.tv_right);
        mRightIv = findViewById(R.id.iv_right);
        mRightIv0 = findViewById(R.id.iv_right_0);
        mRightIv1 = findViewById(R.id.iv_right_1);
    }

    @Override
    protected void setListener() {
        // Only the back icon is registered here; the right-hand views get their listener when a
        // setter shows them.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void setTitleTv(CharSequence charSequence) {
        if (mTitleTv == null) {
            return;
        }
        mTitleTv.setText(charSequence);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    //右侧tv
    public void setRightTv(CharSequence charSequence) {
        if (mRightTv == null) {
            return;
        }
        mRightTv.setText(charSequence);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(this);
    }

    //右侧iv
    protected void setRightIv(int resId) {
        if (mRightIv == null) {
            return;
        }
        mRightIv.setImageResource(resId);
        mRightIv.setOnClickListener(this);
        mRightIv.setVisibility(View.VISIBLE);
    }

    /**
     * Each icon is handled separately, so a layout that has only one of the two still gets that
     * one shown.
     */
    protected void setRightIv(int resId, int resId1) {
        if (mRightIv0 != null) {
            mRightIv0.setImageResource(resId);
            mRightIv0.setOnClickListener(this);
            mRightIv0.setVisibility(View.VISIBLE);
        }
        if (mRightIv1 != null) {
            mRightIv1.setImageResource(resId1);
            mRightIv1.setOnClickListener(this);
            mRightIv1.setVisibility(View.VISIBLE);
        }
    }

    protected int id_tv_right() {
        return R.id.tv_right;
    }

    protected int id_iv_right() {
        return R.id.iv_right;
    }

    protected int id_iv_right_0() {
        return R.id.iv_right_0;
    }

    protected int id_iv_right_1() {
        return R.id.iv_right_1;
    }
}
