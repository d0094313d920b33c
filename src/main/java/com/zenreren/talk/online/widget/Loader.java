/*
 * Drives a placeholder view that covers a list or page while data loads. It switches the text,
 * icon and button between loading, empty and network-failure states, and hides the view on
 * success. mState records the last state shown, so the button opens the system settings screen
 * only in the failure state.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.talk.online.R;

public class Loader implements View.OnClickListener {

    private static final String STATE_LOADING = "拼命加载中...";
    private static final String STATE_NO_DATA = "暂无内容";
    private static final String STATE_FAIL = "网络异常，请检测网络！";

    private View mLoadView;
    private ImageView mLoadIv;
    private TextView mLoadTv;
    private TextView mLoadBtn;
    private Activity mActivity;
    private int mState;//0：正在加载，1：网络请求成功但无数据，2：网络请求失败

    public Loader(Activity activity, View loadView) {
        mActivity = activity;
        mLoadView = loadView;

        findView();
        setListener();
    }

    private void findView() {
        mLoadIv = mLoadView.findViewById(R.id.loadIv);
        mLoadTv = mLoadView.findViewById(R.id.loadTv);
        mLoadBtn = mLoadView.findViewById(R.id.loadBtn);
    }

    private void setListener() {
        mLoadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button is also hidden in states 0 and 1, so in practice a click only arrives after
        // setFail.
        if (v.getId() == R.id.loadBtn && mState == 2) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Hides the placeholder exactly as setSucceed does, and leaves mState unchanged.
     */
    public void setLoading() {
        mLoadView.setVisibility(View.GONE);
    }

    public void setLoad() {
        mState = 0;
        mLoadTv.setText(STATE_LOADING);
        mLoadBtn.setVisibility(View.GONE);
        mLoadIv.setVisibility(View.VISIBLE);
        mLoadIv.setImageResource(R.mipmap.talk_ic_load_loading);
        mLoadView.setVisibility(View.VISIBLE);
    }

    public void setNoData() {
        mState = 1;
        mLoadTv.setText(STATE_NO_DATA);
        mLoadBtn.setVisibility(View.GONE);
        mLoadIv.setVisibility(View.VISIBLE);
        mLoadIv.setImageResource(R.mipmap.talk_empty);
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setNoData(), but shows the caller's text in place of the default.
     */
    public void setNoData(String text) {
        mState = 1;
        mLoadTv.setText(text);
        mLoadBtn.setVisibility(View.GONE);
        mLoadIv.setVisibility(View.VISIBLE);
        mLoadIv.setImageResource(R.mipmap.talk_empty);
        mLoadView.setVisibility(View.VISIBLE);
    }

    public void setFail() {
        mState = 2;
        mLoadTv.setText(STATE_FAIL);
        mLoadBtn.setVisibility(View.VISIBLE);
        // The label is set on every failure, whatever text the layout defines.
        mLoadBtn.setText("检查网络");
        mLoadIv.setVisibility(View.VISIBLE);
        mLoadIv.setImageResource(R.mipmap.talk_ic_load_fail);
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * mState keeps its last value, but the whole view, button included, is hidden.
     */
    public void setSucceed() {
        mLoadView.setVisibility(View.GONE);
    }

}
