/*
 * Shows one gallery image in a preview view and lets the user retry a failed remote load. initData
 * reads the image path from the arguments and builds shared Glide options; findView binds the
 * image and the loading-state views; loadData then starts the load. Glide's listener callbacks
 * switch the state layout between spinning, failed and hidden. A tap on the state layout calls
 * loadData again, and refresh swaps in a new path before reloading.
 */
package com.zenreren.ai.test.gallery.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenreren.ai.test.base.base.BaseFragment;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.view.ImagePreview;

public class PreviewFragment extends BaseFragment {


    /**
     * Image source from the "Path" argument: a leading "/" means a local file and a leading "http"
     * a remote one. Anything else is passed to Glide unchanged.
     */
    private String mPath;

    private ImagePreview mIv;
    private ImageView mStateIv;
    private TextView mStateTv;
    private View mStateLayout;

    /**
     * Built once in initData and applied as the default options for every load from loadData.
     */
    private RequestOptions mRequestOptions;

    private Animation mAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_gallery_activity_preview_item;
    }

    @Override
    protected void initData() {
        mPath = getArguments().getString("Path");
        // Without a path, mWillContinue is cleared and setup stops, so the animation and request
        // options are never built.
        if (mPath == null) {
            mWillContinue = false;
            return;
        }
        mAnimation = getAnimation();
        // The transparent drawable serves as both placeholder and error image, so nothing visible
        // is drawn while loading or after a failure.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        int width = ScreenSizeUtil.getScreenWidth(getContext().getApplicationContext());
        // override with one value requests a square size, e.g. a 1080 px wide screen gives a
        // 1080x1080 bitmap.
        mRequestOptions = RequestOptions.placeholderOf(colorDrawable).error(colorDrawable)
                .override(width);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findView() {
        mIv = (ImagePreview) findViewById(R.id.iv);
        mStateLayout = findViewById(R.id.state_layout);
        mStateIv = (ImageView) findViewById(R.id.iv_state);
        mStateTv = (TextView) findViewById(R.id.tv_state);
    }

    @Override
    protected void loadData() {
        // Requires initData and findView to have run, because the options, views and animation are
        // all used here.
        String path = mPath;
        if (mPath.startsWith("/")) {
            path = "file://" + mPath;
        } else if (mPath.startsWith("http")) {
            // Only remote loads show the spinner and "Loading..." text, so only they get failure
            // and retry feedback.
            mStateLayout.setVisibility(View.VISIBLE);
            mStateIv.setVisibility(View.VISIBLE);
            mStateIv.startAnimation(mAnimation);
            mStateTv.setText("加载中...");
        }

        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(mRequestOptions)
                .asBitmap()
                .load(path)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The check limits UI changes to loads that showed the state layout.
                        // Hiding the icon is what lets onClick accept a retry.
                        if (mStateLayout.getVisibility() == View.VISIBLE) {
                            mStateIv.clearAnimation();
                            mStateIv.setVisibility(View.GONE);
                            mStateTv.setText("加载失败，点击重试");
                        }

                        // Returning false lets Glide carry on and set the error drawable into the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (mStateLayout.getVisibility() == View.VISIBLE) {
                            mStateLayout.setVisibility(View.GONE);
                            mStateIv.clearAnimation();
                        }
                        // Runs on every successful load, local or remote, after the state layout
                        // is cleared.
                        mIv.updateSafely();
                        return false;
                    }
                })
                .into(mIv);

    }

    @Override
    protected void setListener() {
        mStateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A visible icon means a remote load is still spinning, so taps are ignored; after a
        // failure the icon is gone and a tap reloads.
        if (mStateIv.getVisibility() == View.VISIBLE) {
            return;
        }
        loadData();
    }

    private Animation getAnimation() {
        // Rotates from 1800 to 0 degrees over 3000 ms, five backward turns at 600 degrees per
        // second. Because 1800 is a multiple of 360, each restart joins seamlessly.
        RotateAnimation animation = new RotateAnimation(1800, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStateIv.clearAnimation();
    }

    /**
     * The path must not be null, since loadData calls startsWith on it.
     */
    public void refresh(String path) {
        mPath = path;
        loadData();
    }
}
