/*
 * Shows a one-time guide overlay on top of the activity's decor view and remembers, per user in
 * SharedPreferences, that it was dismissed. tryGuide chooses one of three keys. With a catalog
 * view it uses the score key or the answer key and lines the guide's catalog image up over that
 * view. Without one it uses the mark key and hides both catalog images. Tapping the confirm button
 * records the same key and removes the overlay, so that guide does not appear again for that user.
 */
package com.zenreren.ai.test.examination.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.examination.R;

/**
 * 使用引导
 */
public class UseGuide implements View.OnClickListener {
    public static final String NAME = "use_guide";
    /**
     * The keys append the user ID read when this object is built, so a later change of user is not
     * reflected in an existing instance.
     */
    private final String KEY_QUESTION_ANSWER = "key_question_answer_" + Constant.sUserID;
    private final String KEY_QUESTION_SCORE = "key_question_score_" + Constant.sUserID;
    private final String KEY_MARK = "key_mark_" + Constant.sUserID;

    private Activity mActivity;
    private View mCatalogView;
    private boolean mIsScore;
    private View mGuideView;

    public UseGuide(Activity activity) {
        this(activity, null);
    }

    public UseGuide(Activity activity, View catalogView) {
        this(activity, catalogView, false);
    }

    public UseGuide(Activity activity, View catalogView, boolean isScore) {
        mActivity = activity;
        mCatalogView = catalogView;
        mIsScore = isScore;
    }

    /**
     * Nothing is added when the chosen key already has a record.
     */
    public void tryGuide() {
        if (mCatalogView != null) {
            if (!hasRecord(mIsScore ? KEY_QUESTION_SCORE : KEY_QUESTION_ANSWER)) {
                addGuide();
                // 需要时间拿到视图数据
                mCatalogView.post(new Runnable() {
                    @Override
                    public void run() {
                            // 相对屏幕的位置
                            int[] locations = new int[2];
                            mCatalogView.getLocationOnScreen(locations);
                            // Centre of the catalog view in screen coordinates.
                            final float x = locations[0] + mCatalogView.getWidth() / 2f;
                            final float y = locations[1] + mCatalogView.getHeight() / 2f;

                            final View catalog = mGuideView.findViewById(R.id.iv_guide_catalog);
                            // 需要时间拿到视图数据
                            catalog.post(new Runnable() {
                                @Override
                                public void run() {
                                    final float w = catalog.getWidth();
                                    final float h = catalog.getHeight();
                                    // The top margin puts the image's vertical centre on the
                                    // catalog view's centre.
                                    final float top = y - h / 2f;
                                    // The right margin is the guide width minus the right edge of
                                    // the image when it is centred on x; for example a width of
                                    // 1080, x of 1000 and w of 100 give a left edge of 950, a
                                    // right edge of 1050 and a margin of 30. This treats the
                                    // full-screen overlay as aligned with screen coordinates.
                                    final float right = (mGuideView.getWidth() - (x - w / 2f) - w);
                                    // The guide layout must give this image a RelativeLayout
                                    // parent, or the cast fails.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) catalog.getLayoutParams();
                                    params.topMargin = (int) top;
                                    params.rightMargin = (int) right;
                                    catalog.setLayoutParams(params);
                                }
                            });
                        }
                });
            }
        } else {
            if (!hasRecord(KEY_MARK)) {
                addGuide();
                // The mark guide hides both catalog images.
                mGuideView.findViewById(R.id.iv_guide_catalog).setVisibility(View.GONE);
                mGuideView.findViewById(R.id.iv_guide_catalog_click).setVisibility(View.GONE);
            }
        }
    }

    private void addGuide() {
        // The decor view is cast to FrameLayout, so the overlay is stacked above the activity
        // content.
        final FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        // The decor view is passed as the parent but not attached, so the view is added explicitly
        // below with match-parent size.
        mGuideView = mActivity.getLayoutInflater().inflate(R.layout.ai_exam_layout_guide, decorView, false);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(mGuideView, params);
        // Only this button dismisses the guide and records it.
        mGuideView.findViewById(R.id.iv_guide_i_know).setOnClickListener(this);
        // 试题评分时改变图片
        if (mIsScore) {
            ((ImageView) mGuideView.findViewById(R.id.iv_guide_catalog))
                    .setImageResource(R.mipmap.ai_exam_guide_card);
        }
    }

    private void removeGuide() {
        final FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        decorView.removeView(mGuideView);
    }

    @Override
    public void onClick(View v) {
        // The key choice mirrors tryGuide, so the record matches the key that was checked.
        if (mCatalogView != null) {
            record(mIsScore ? KEY_QUESTION_SCORE : KEY_QUESTION_ANSWER);
        } else {
            record(KEY_MARK);
        }
        removeGuide();
    }

    public void record(String key) {
        final SharedPreferences sp = mActivity.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The stored value does not matter; hasRecord only tests whether the key is present.
        edit.putString(key, "1");
        // apply writes to disk asynchronously, while the in-memory value is visible to hasRecord
        // at once.
        edit.apply();
    }

    public boolean hasRecord(String key) {
        final SharedPreferences sp = mActivity.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null) != null;
    }
}
