/*
 * Drives a loading-state panel through loading, no-data, failure and success modes by rewriting
 * its text, image and two buttons, and records the current mode in mState so onClick can decide
 * what the right button does. A Builder holds the options that every state method reads, and the
 * public constructor uses a Builder with its defaults. The loading mode plays a GIF that is
 * decoded once through Global.submit and then reused. recycle() frees that GIF and signals any
 * decode still running. Button taps are reported to an OnLoadStateChangedListener.
 */
package com.zenreren.ai.test.base.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.NetworkState;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Loader implements View.OnClickListener {

    private static final String STATE_LOADING = "拼命加载中...";
    private static final String STATE_NO_DATA = "什么都没有，去其他地方看看吧";
    private static final String STATE_FAIL = "数据走丢了，再找找看";
    private static final String STATE_NO_NET = "没有发现网络";

    /**
     * Mode codes stored in mState; -1 means no mode, which is the state after construction and
     * after setSucceed.
     */
    private static final int MODE_LOAD = 0;
    private static final int MODE_NO_DATA = 1;
    private static final int MODE_FAIL = 2;

    /**
     * Starts at -1 rather than MODE_LOAD so the first setLoad call is not skipped by its early
     * return.
     */
    private int mState = -1;
    private Activity mActivity;
    private View mLoadView;
    private Builder mBuilder;
    private ImageView mLoadIv;
    private GifImageView mGifImageView;
    private TextView mLoadTv;
    private TextView mLoadLeftBtn;
    private TextView mLoadRightBtn;
    /**
     * True from setLoad until setNoData, setFail, setSucceed or recycle runs; the UI callback
     * after a GIF decode reads it so a late decode does not show the GIF once the panel has left
     * loading.
     */
    private AtomicBoolean mIsLoading = new AtomicBoolean(false);

    private GifDrawable mGifDrawable;
    /**
     * Written by recycle() and read by the decode task, so it is volatile to make the write
     * visible there.
     */
    private volatile boolean mIsRecycle;

    private OnLoadStateChangedListener mListener;


    public Loader(Activity activity, View loadView) {
        this(activity, loadView, new Builder());
    }

    /**
     * findView must run before initView because setLoad touches the found views; with the default
     * Builder the panel is already in loading mode when the constructor returns.
     */
    private Loader(Activity activity, View loadView, Builder builder) {
        mActivity = activity;
        mLoadView = loadView;
        mBuilder = builder;

        findView();
        initView();
        setListener();
    }

    public static int getRootId() {
        return R.id.layout_load_base;
    }

    public TextView getLeftBtn() {
        return mLoadLeftBtn;
    }

    public TextView getRightBtn() {
        return mLoadRightBtn;
    }

    private void findView() {
        mLoadIv = (ImageView) mLoadView.findViewById(R.id.iv_state);
        mGifImageView = (GifImageView) mLoadView.findViewById(R.id.gif);
        mLoadTv = (TextView) mLoadView.findViewById(R.id.tv_state);
        mLoadLeftBtn = (TextView) mLoadView.findViewById(R.id.tv_left);
        mLoadRightBtn = (TextView) mLoadView.findViewById(R.id.tv_right);
    }

    private void initView() {
        if (mBuilder.isLoadInFirst) {
            setLoad();
        }
    }

    private void setListener() {
        mLoadLeftBtn.setOnClickListener(this);
        mLoadRightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button is only made visible by setFail (when canRefreshOnFail), so tapping it
        // means retry: the panel switches to loading first, then the listener is asked to load.
        if (id == R.id.tv_left) {
            setLoad();
            if (mListener != null) {
                mListener.onLoad();
            }
        } else if (id == R.id.tv_right) {
            // The right button's action follows mState. In no-data mode it calls onLoad or onBack,
            // matching the label setNoData chose; in fail mode it opens the system settings
            // screen; in any other mode the tap does nothing. With no listener set, a no-data tap
            // is ignored.
            if (mState == MODE_NO_DATA) {
                if (mListener != null) {
                    if (mBuilder.isRefreshOnNoData) {
                        // Unlike the left button, this does not call setLoad; the panel keeps
                        // showing no-data until the caller changes it.
                        mListener.onLoad();
                    } else {
                        mListener.onBack();
                    }
                }
            } else if (mState == MODE_FAIL) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivity.startActivity(intent);
            }
        }
    }


    public void setLoad() {
        // With hasRefreshView false, setLoad changes nothing: the panel, mState and mIsLoading
        // stay as they were.
        if (!mBuilder.hasRefreshView) {
            return;
        }
        // A repeated call while already loading returns here, so the GIF is neither restarted nor
        // decoded again.
        if (mState == MODE_LOAD) {
            return;
        }
        mIsLoading.set(true);
        mLoadView.setVisibility(View.VISIBLE);
        mState = MODE_LOAD;
        // A null or empty custom text falls back to the built-in loading text; the same fallback
        // is used for the no-data and fail texts.
        mLoadTv.setText(TextUtils.isEmpty(mBuilder.stateLoad) ? STATE_LOADING : mBuilder.stateLoad);
        mLoadLeftBtn.setVisibility(View.GONE);
        mLoadRightBtn.setVisibility(View.GONE);
        mLoadIv.setVisibility(View.GONE);

        // A drawable from an earlier call is reused as long as it has not been recycled; after
        // recycle() the next setLoad decodes a fresh one.
        if (mGifDrawable != null && !mGifDrawable.isRecycled()) {
            mGifImageView.setVisibility(View.VISIBLE);
            mGifImageView.setImageDrawable(mGifDrawable);
            mGifDrawable.start();
        } else {
            // Reset before queueing the decode so that the check after the decode only sees a
            // recycle() made after this setLoad() call.
            mIsRecycle = false;
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If decoding throws IOException, the trace is printed and the GIF view
                        // stays hidden while the loading text still shows.
                        mGifDrawable = new GifDrawable(mActivity.getResources(), R.mipmap.ai_base_ic_load_load);

                        // recycle() was called after this setLoad, so the new drawable is freed
                        // instead of shown.
                        if (mIsRecycle) {
                            mGifDrawable.recycle();
                        } else {
                            Global.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The panel moved to another mode before this ran, so the GIF
                                    // is not shown; the drawable is kept for the next setLoad.
                                    if (!mIsLoading.get()) {
                                        return;
                                    }
                                    mGifImageView.setVisibility(View.VISIBLE);
                                    mGifImageView.setImageDrawable(mGifDrawable);
                                    mGifDrawable.start();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Not guarded by hasRefreshView, so the panel becomes visible even when loading display is
     * turned off.
     */
    public void setNoData() {
        mLoadView.setVisibility(View.VISIBLE);
        mState = MODE_NO_DATA;
        mLoadTv.setText(TextUtils.isEmpty(mBuilder.stateNoData) ? STATE_NO_DATA : mBuilder.stateNoData);
        mLoadLeftBtn.setVisibility(View.GONE);
        // The right button's label here must match the branch onClick takes on isRefreshOnNoData.
        if (mBuilder.hasButtonOnNoData) {
            mLoadRightBtn.setVisibility(View.VISIBLE);
            if (mBuilder.isRefreshOnNoData) {
                mLoadRightBtn.setText("刷新");
            } else {
                mLoadRightBtn.setText("返回");
            }
        } else {
            mLoadRightBtn.setVisibility(View.GONE);
        }
        mLoadIv.setVisibility(View.VISIBLE);
        // The unset int field is 0, so only a positive resource id replaces the default picture.
        if (mBuilder.stateNoDataResId > 0) {
            mLoadIv.setImageResource(mBuilder.stateNoDataResId);
        } else {
            mLoadIv.setImageResource(R.mipmap.ai_base_ic_load_null);
        }

        // Stopped rather than recycled, so the next setLoad can restart the same drawable.
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
        mGifImageView.setVisibility(View.GONE);

        mIsLoading.set(false);
    }

    public void setFail() {
        mLoadView.setVisibility(View.VISIBLE);
        mState = MODE_FAIL;
        if (mBuilder.canRefreshOnFail) {
            mLoadLeftBtn.setVisibility(View.VISIBLE);
            mLoadLeftBtn.setText("刷新");
        } else {
            mLoadLeftBtn.setVisibility(View.GONE);
        }
        if (mBuilder.hasButtonOnFail) {
            mLoadRightBtn.setVisibility(View.VISIBLE);
            mLoadRightBtn.setText("检查网络");
        } else {
            mLoadRightBtn.setVisibility(View.GONE);
        }
        mLoadIv.setVisibility(View.VISIBLE);

        // The message and picture depend on connectivity at the moment of the call; without a
        // network a fixed text is shown and any custom stateFail is ignored.
        if (NetworkState.hasNetwork(mActivity)) {
            mLoadTv.setText(TextUtils.isEmpty(mBuilder.stateFail) ? STATE_FAIL : mBuilder.stateFail);
            mLoadIv.setImageResource(R.mipmap.ai_base_ic_load_error);
        } else {
            mLoadTv.setText(STATE_NO_NET);
            mLoadIv.setImageResource(R.mipmap.ai_base_ic_load_net);
        }
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
        mGifImageView.setVisibility(View.GONE);

        mIsLoading.set(false);
    }

    /**
     * Resetting mState to -1 lets the next setLoad run; the GIF is only stopped, not freed.
     */
    public void setSucceed() {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
        mLoadView.setVisibility(View.GONE);
        mState = -1;
        mIsLoading.set(false);
    }

    /**
     * Frees the GIF and sets mIsRecycle so that a decode still in progress frees its own result
     * rather than showing it.
     */
    public void recycle() {
        mIsRecycle = true;

        if (mGifDrawable != null) {
            mGifDrawable.recycle();
        }
        mIsLoading.set(false);
    }

    public boolean isLoading() {
        return mIsLoading.get();
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void setOnLoadStateChangedListener(OnLoadStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Loader keeps this Builder itself and reads its fields on every state call, so changes made
     * through getBuilder() after construction affect later calls.
     */
    public static class Builder {
        private boolean isLoadInFirst = true;
        private boolean isRefreshOnNoData = false;
        private boolean hasButtonOnNoData = true;
        private boolean hasButtonOnFail = true;
        private boolean canRefreshOnFail = true;
        private boolean hasRefreshView = true;
        private String stateLoad;
        private String stateNoData;
        private String stateFail;
        private int stateNoDataResId;

        public Builder setLoadInFirst(boolean loadInFirst) {
            isLoadInFirst = loadInFirst;
            return this;
        }

        public Builder setRefreshOnNoData(boolean refreshOnNoData) {
            isRefreshOnNoData = refreshOnNoData;
            return this;
        }

        public Builder setHasButtonOnNoData(boolean hasButtonOnNoData) {
            this.hasButtonOnNoData = hasButtonOnNoData;
            return this;
        }

        public Builder setHasButtonOnFail(boolean hasButtonOnFail) {
            this.hasButtonOnFail = hasButtonOnFail;
            return this;
        }

        public Builder setCanRefreshOnFail(boolean canRefreshOnFail) {
            this.canRefreshOnFail = canRefreshOnFail;
            return this;
        }

        public Builder setHasRefreshView(boolean hasRefreshView) {
            this.hasRefreshView = hasRefreshView;
            return this;
        }

        public Builder setStateLoad(String stateLoad) {
            this.stateLoad = stateLoad;
            return this;
        }

        public Builder setStateNoData(String stateNoData) {
            this.stateNoData = stateNoData;
            return this;
        }

        public Builder setStateFail(String stateFail) {
            this.stateFail = stateFail;
            return this;
        }

        public Builder setStateNoDataResId(int stateNoDataResId) {
            this.stateNoDataResId = stateNoDataResId;
            return this;
        }

        /**
         * Passes this same Builder, not a copy, so Loaders built from one Builder share their
         * options.
         */
        public Loader build(Activity activity, View loadView) {
            return new Loader(activity, loadView, this);
        }
    }

    /**
     * Receives the button taps: onLoad when the user asks for a reload, onBack from the no-data
     * button when refresh is not configured.
     */
    public interface OnLoadStateChangedListener {
        void onLoad();

        void onBack();
    }

}
