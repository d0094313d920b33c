/*
 * Adds a bold countdown label to the top-right of a FrameLayout and lets the user drag it inside
 * that layout, snapping it to the nearer side edge when released. The drag bounds are the root's
 * size taken once in the constructor. On touch down the raw position is stored and any animation
 * stopped; each move shifts the view by the finger's delta, clamped to the bounds. On up or cancel
 * the position is rewritten as left and top margins at the chosen edge, and on up a bounce
 * animation slides it from where it was dropped. mChangeX carries that horizontal offset from
 * handlerDidEvent to anim.
 */
package com.zenreren.ai.test.examination.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.widget.AnimationListener;
import com.zenreren.ai.test.examination.R;

public class DragWait implements View.OnTouchListener{
    /**
     * Assigned by createView, which the constructor calls before using it, so an overriding
     * createView must set it.
     */
    protected TextView mTv;
    /**
     * mLastX and mLastY hold raw screen coordinates of the last touch; mChangeX holds the distance
     * from the dropped left edge to the snapped one.
     */
    private float mLastX, mLastY, mChangeX;
    private Rect mRect;
    private Animation mAnimation;

    public DragWait(Activity activity, FrameLayout rootView) {
        createView(activity, rootView);
        mTv.setClickable(true);
        mTv.setOnTouchListener(this);
        // Bounds come from the root's size at construction and are not refreshed later.
        mRect = new Rect();
        mRect.left  = 0;
        mRect.top   = 0;
        mRect.right = rootView.getWidth();
        mRect.bottom= rootView.getHeight();
    }

    protected void createView(Activity activity, FrameLayout rootView) {
        int width = (int) (42 * Constant.DP);
        int height = (int) (50 * Constant.DP);

        mTv = new TextView(activity);
        mTv.setTextSize(12);
        mTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTv.setTextColor(Color.parseColor("#ff6600"));
        mTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mTv.setBackgroundResource(R.mipmap.ai_exam_ic_countdown_down_answer);
        // Centres a 12sp line vertically: the top padding is half of what the view's height leaves
        // after the text size.
        int paddingTop = (int) ((height - 12 * Constant.SP) / 2.0f);
        mTv.setPadding(0, paddingTop, 0, 0);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = (int) (58 * Constant.DP);
        layoutParams.rightMargin = (int) (20 * Constant.DP);

        rootView.addView(mTv, layoutParams);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            mTv.setVisibility(View.VISIBLE);
        } else {
            mTv.clearAnimation();
            mTv.setVisibility(View.GONE);
        }
    }

    public void setText(String text) {
        mTv.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                mTv.clearAnimation();

                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta independent of the view moving under the
                // finger.
                int dx = (int) (event.getRawX() - mLastX);
                int dy = (int) (event.getRawY() - mLastY);

                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                // Each side is clamped and its opposite edge recomputed from the view's size, e.g.
                // left -5 becomes 0 and right becomes the view width.
                if (left < mRect.left) {
                    left = mRect.left;
                    right = left + v.getWidth();
                }

                if (right > mRect.right) {
                    right = mRect.right;
                    left = right - v.getWidth();
                }

                if (top < mRect.top) {
                    top = mRect.top;
                    bottom = top + v.getHeight();
                }

                if (bottom > mRect.bottom) {
                    bottom = mRect.bottom;
                    top = bottom - v.getHeight();
                }

                // layout() moves the view without changing its layout params, so handlerDidEvent
                // later writes margins to keep the position through the next layout pass.
                mTv.layout(left, top, right, bottom);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Stops the parent from taking over the gesture mid-drag.
                mTv.getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_CANCEL:
                handlerDidEvent();
                break;
            case MotionEvent.ACTION_UP:
                handlerDidEvent();
                anim();
                break;
        }
        // Returning false lets the clickable TextView's own touch handling still run.
        return false;
    }

    private void handlerDidEvent() {
        int left = mTv.getLeft();
        mChangeX = left;
        int width = mTv.getWidth();
        int margin = (int)(15 * Constant.DP);
        //判断拖拽的view中心点是否在左侧
        boolean isLeft = !(left > mRect.width() / 2 - width / 2);
        if (isLeft) {
            left = margin;
        } else {
            left = mRect.width() - margin - width;
        }

        int top = mTv.getTop();
        mTv.getBottom();
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mTv.getLayoutParams());
        // Gravity and right and bottom margins are cleared so position comes only from leftMargin
        // and topMargin, measured from the top-left.
        layoutParams.gravity = Gravity.NO_GRAVITY;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;

        mTv.setLayoutParams(layoutParams);

        // Old left minus new left, e.g. dropped at 300 and snapped to 40 gives 260, so the
        // animation starts 260 px right of the final place.
        mChangeX -= left;
    }

    private void anim() {
        float halfScreenWidth = mRect.width() / 2.0f;
        // Duration scales with distance, 200 ms per half width: half width 500 and a change of 260
        // give 104 ms; no change gives 0.
        int duration = (int) (Math.abs(mChangeX) / halfScreenWidth * 200);

        mAnimation = new TranslateAnimation(mChangeX, 0, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new BounceInterpolator());
        mAnimation.setDuration(duration);
        mAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing at the end removes the fill-after transform, leaving only the margins
                // to place the view.
                mTv.clearAnimation();
            }
        });
        mTv.startAnimation(mAnimation);
    }

}
