/*
 * Shows a fixed list of image paths in a full-screen pager with a "current / total" counter and a
 * close button. openPicturePreview is the entry point: it drops empty lists and repeated launches,
 * clamps the start index and passes both through Intent extras. initData reads those extras back,
 * and initView builds the pager from them.
 */
package com.zenreren.ai.test.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.gallery.adapter.ImagePreviewAdapter;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    /**
     * Static, so the 1500 ms repeat-launch guard covers every call in the process, not just one
     * screen.
     */
    private static long sTime;

    private int mCurrentIndex;
    private ArrayList<String> mPaths;
    private ViewPager mViewPager;
    private TextView mCountTv;

    public static void openPicturePreview(Context context, ArrayList<String> paths, int currentIndex) {
        if (paths == null || paths.isEmpty()) return;
        long current = System.currentTimeMillis();
        if (current - sTime < 1500) {
            //重复点击
            return;
        }
        sTime = current;
        // An out-of-range index falls back to the last image: with 5 paths, an index of 7 or -1
        // becomes 4.
        if (currentIndex < 0 || currentIndex >= paths.size()) {
            currentIndex = paths.size() - 1;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("CurrentIndex", currentIndex);
        intent.putStringArrayListExtra("Paths", paths);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        UiManager.addUi(this);
        Intent intent = getIntent();
        mPaths = intent.getStringArrayListExtra("Paths");
        mCurrentIndex = intent.getIntExtra("CurrentIndex", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_gallery_activity_preview;
    }

    @Override
    protected void findView() {
        mViewPager = findViewById(R.id.vp);
        mCountTv = findViewById(R.id.tv_count);
    }

    @Override
    protected void initView() {
        View closeBtn = findViewById(R.id.iv_close);
        // Pushes the close button down by the status bar height; skipped when it has no layout
        // params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeBtn.getLayoutParams();
        if (params != null) {
            int topMargin = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
            params.topMargin = topMargin;
            closeBtn.setLayoutParams(params);
        }

        ImagePreviewAdapter adapter = new ImagePreviewAdapter(getSupportFragmentManager(), mPaths);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        int total = mPaths.size();
        // The counter is 1-based: index 2 of 5 reads "3 / 5". It is hidden when there is only one
        // image.
        if (total > 1) {
            String countText = (mCurrentIndex + 1) + " / " + total;
            mCountTv.setText(countText);
        } else {
            mCountTv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                String text = (i + 1) + " / " + mPaths.size();
                mCountTv.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered, so any click here closes the preview.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiManager.removeUi(this);
    }
}
