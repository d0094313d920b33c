/*
 * Makes a floating helper layout draggable inside a bounding rectangle, snaps it to the nearer
 * side edge on release with a bouncing slide, and places a tip text beside it. onTouch moves the
 * layout with layout() and clamps it to mRect. On release, handlerDidEvent rewrites the
 * RelativeLayout margins to the snapped spot and stores the horizontal jump in mChangeX, which
 * anim plays back. Taps are told apart from drags by the touch slop, and only taps reach the
 * listener. mShow and mIsOpen gate the show, open and tip calls, and a TimerMonitor counts
 * mShowTipValue down to hide the tip again.
 */
package com.zenreren.ai.test.student.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.TimerMonitor;
import com.zenreren.ai.test.base.widget.AnimationListener;
import com.zenreren.ai.test.student.R;
import com.zenreren.ai.test.student.view.HelperView;

import static com.zenreren.ai.test.base.lib.Constant.DP;

public class DragFloatAction implements View.OnTouchListener, View.OnClickListener {
    private View mDragLayout;

    private int mTouchSlop;

    private boolean mShow;
    private boolean mShowTip;

    private HelperView mHelperView;
    private ImageView mHelperIv;
    private TextView mTipTv;

    private AnimationDrawable mAnimationDrawable;

    private boolean mIsOpen;

    /**
     * Area the layout may occupy: the full screen width, from below the status bar and action bar
     * down to the bottom of depend. Its bottom stays 0 until the posted runnable runs.
     */
    private Rect mRect = new Rect();
    private float mDownX;
    private float mDownY;
    private boolean mIsClick = true;
    private float mLastX;
    private float mLastY;
    private OnDragFloatEventListener mListener;
    /**
     * Horizontal distance from the left edge before snapping to the snapped left edge.
     * handlerDidEvent sets it and anim reads it.
     */
    private float mChangeX;

    private Animation mAnimation;

    private TimerMonitor mMonitor;
    /**
     * Remaining scheduled ticks for which the tip stays shown.
     */
    private int mShowTipValue;

    /**
     * @param dragLayout 拖动布局
     * @param tipTv      提示
     * @param depend     依附底部布局（set居底边界）
     */
    @SuppressLint("ClickableViewAccessibility")
    public DragFloatAction(View dragLayout, TextView tipTv, View depend) {
        mDragLayout = dragLayout;
        mHelperView = (HelperView) dragLayout.findViewById(R.id.view_help);
        mHelperIv = (ImageView) dragLayout.findViewById(R.id.iv_helper_ico);
        mTipTv = tipTv;

        mDragLayout.setOnClickListener(this);
        mDragLayout.setOnTouchListener(this);

        Context context = dragLayout.getContext().getApplicationContext();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAnimationDrawable = (AnimationDrawable) context.getDrawable(R.drawable.ai_student_frame_appointment_helper_ico);
        } else {
            mAnimationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.ai_student_frame_appointment_helper_ico);
        }

        mRect.left = 0;
        mRect.top = ScreenSizeUtil.getActionBarSize(context) + ScreenSizeUtil.getStatusBarHeight(context);
        mRect.right = ScreenSizeUtil.getScreenWidth(context);
        // Deferred with post because a view reports a bottom of 0 before it has been laid out.
        depend.post(new Runnable() {
            @Override
            public void run() {
                mRect.bottom = depend.getBottom();
            }
        });

        mMonitor = new TimerMonitor(new TimerMonitor.OnScheduleCallback() {
            @Override
            public void onSchedule() {
                // While ticks remain, the first tick that finds the tip hidden shows it and places
                // it through handlerDidEvent. After that the tip is hidden on each tick and the
                // count keeps going down.
                if (mShowTipValue > 0) {
                    if (!mShowTip) {
                        mShowTip = true;
                        handlerDidEvent(true);
                    }
                    mShowTip = true;
                } else {
                    mShowTip = false;
                    mTipTv.setVisibility(View.GONE);
                }
                mShowTipValue -= 1;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the view itself moves during the drag, which
        // would shift its local coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mIsClick = true;
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                mDragLayout.clearAnimation();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Deltas are taken from the previous move event, not from the press, so each move
                // shifts the layout by only the new motion.
                int dx = (int) (event.getRawX() - mLastX);
                int dy = (int) (event.getRawY() - mLastY);
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    handlerDidEvent(false);
                }
                int l = v.getLeft() + dx;
                int t = v.getTop() + dy;
                int r = v.getRight() + dx;
                int b = v.getBottom() + dy;
                // 下面判断移动是否超出边界
                if (l < mRect.left) {
                    l = mRect.left;
                    r = l + v.getWidth();
                }
                if (r > mRect.right) {
                    r = mRect.right;
                    l = r - v.getWidth();
                }
                if (t < mRect.top) {
                    t = mRect.top;
                    b = t + v.getHeight();
                }
                if (b > mRect.bottom) {
                    b = mRect.bottom;
                    t = b - v.getHeight();
                }
                // layout() moves the view at once, but the parent's next layout pass can undo it.
                // handlerDidEvent later stores the position in the layout params.
                mDragLayout.layout(l, t, r, b);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                /*处理滑动冲突*/
                mDragLayout.getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                handlerDidEvent(true);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Tap detection uses the total distance from the press. It runs here, before the
                // click that the view delivers after ACTION_UP.
                checkClick((int) (event.getRawX() - mDownX), (int) (event.getRawY() - mDownY));
                handlerDidEvent(true);
                anim();
            }
            break;
        }

        // Returning false lets the view's own touch handling run, which is what calls onClick.
        return false;
    }

    @Override
    public void onClick(View v) {
        // mIsClick is false once the gesture moved beyond the touch slop, so a drag ending on the
        // view does not count as a click.
        if (mIsClick) {
            if (this.mListener != null) {
                this.mListener.onDragFloatClick();
            }
        }
    }

    public void setOnDragFloatEventListener(OnDragFloatEventListener listener) {
        this.mListener = listener;
    }

    public void setShow(boolean show) {
        mShow = show;
        if (mShow) {
            mDragLayout.setVisibility(View.VISIBLE);
            return;
        }
        // While open, a hide request leaves the layout visible, though mShow is still recorded as
        // false.
        if (mIsOpen) {
            return;
        }

        recycle();
        mDragLayout.setVisibility(View.INVISIBLE);
        mTipTv.setVisibility(View.INVISIBLE);
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShowTip() {
        if (!mShow) {
            return;
        }
        if (mIsOpen) {
            return;
        }
        // The tip stays up for 10 scheduled ticks of the monitor.
        mShowTipValue = 10;
        mMonitor.start();
    }

    public void setOpen(boolean open) {
        if (!mShow) {
            return;
        }

        // Opening stops the countdown, hides the tip and swaps the static icon for the frame
        // animation. Closing restores the static icon.
        if (open) {
            if (!mIsOpen) {
                recycle();

                mShowTip = false;
                mTipTv.setVisibility(View.INVISIBLE);

                mHelperView.startAnimation();
                mHelperIv.setImageDrawable(mAnimationDrawable);
                mAnimationDrawable.start();
            }
        } else {
            mHelperView.clearAnimation();
            mAnimationDrawable.stop();

            mHelperIv.setImageResource(R.mipmap.ai_student_ic_appointment_helper_ico);
        }
        mIsOpen = open;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void recycle() {
        mMonitor.stop();
        mHelperView.clearAnimation();
        mAnimationDrawable.stop();

        mHelperIv.setImageResource(R.mipmap.ai_student_ic_appointment_helper_ico);
    }

    /**
     * 集中处理布局位置事件
     *
     * @param didMeasure true 时贴边对齐并放置提示，false 时只隐藏提示
     */
    private void handlerDidEvent(boolean didMeasure) {
        if (!didMeasure) {
            mTipTv.setVisibility(View.GONE);
            return;
        }
        int l = mDragLayout.getLeft();
        mChangeX = l;
        int w = mDragLayout.getWidth();
        // Snaps to the left when the view's center is in the left half. With a 1080px width and a
        // 120px view, the limit is 540 - 60 = 480, so left=400 snaps left and left=500 snaps
        // right.
        boolean isLeft = l <= mRect.width() / 2 - w / 2;

        int left;
        int right;

        if (isLeft) {
            left = (int) (12 * DP);
            right = left + w;
        } else {
            right = mRect.width() - (int) (12 * DP);
            left = right - w;
        }

        int top = mDragLayout.getTop();
        int bottom = mDragLayout.getBottom();
        // The parent must be a RelativeLayout. The right and bottom rules and margins are cleared
        // so that the left and top margins alone fix the position.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDragLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        mDragLayout.setLayoutParams(layoutParams);
        // Example: a drop at left=400 snapped to a 12dp margin of 36px gives mChangeX = 364.
        mChangeX = mChangeX - left;

        /*文本*/
        if (!mShowTip) {
            mTipTv.setVisibility(View.GONE);
            return;
        }
        mTipTv.setVisibility(View.VISIBLE);

        boolean isTop = top <= mRect.height() / 2;
        int w1 = mTipTv.getWidth();
        int h1 = mTipTv.getHeight();
        // The tip goes below the view in the top half and above it in the bottom half. It sits
        // 12dp inside the view's left edge, or ends 12dp inside its right edge, and each quadrant
        // gets its own background.
        if (isLeft && isTop) {
            mTipTv.setBackgroundResource(R.mipmap.ai_student_bg_appointment_helper_tip_rb);
            left += 12 * DP;
        } else if (isLeft) {
            mTipTv.setBackgroundResource(R.mipmap.ai_student_bg_appointment_helper_tip_rt);
            left += 12 * DP;
            bottom = top - h1;
        } else if (isTop) {
            mTipTv.setBackgroundResource(R.mipmap.ai_student_bg_appointment_helper_tip_lb);
            left = (int) (right - 12 * DP);
            left -= w1;
        } else {
            mTipTv.setBackgroundResource(R.mipmap.ai_student_bg_appointment_helper_tip_lt);
            left = (int) (right - 12 * DP);
            left -= w1;
            bottom = top - h1;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTipTv.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        params.addRule(RelativeLayout.ABOVE, 0);
        params.rightMargin = 0;
        params.leftMargin = left;
        params.topMargin = bottom;
        mTipTv.setLayoutParams(params);

    }

    private void checkClick(int dx, int dy) {
        if (mIsClick) {
            if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                mIsClick = false;
            }
        }
    }

    private void anim() {
        float w = mRect.width() / 2f;
        // Duration scales with the jump relative to half the width. A 270px jump on a 1080px width
        // lasts 270 / 540 * 200 = 100 ms.
        int time = (int) (Math.abs(mChangeX) / w * 200);
        // The layout already sits at its snapped place, so the slide starts offset by mChangeX,
        // where the finger let go, and bounces to zero.
        mAnimation = new TranslateAnimation(mChangeX, 0, 0, 0);
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new BounceInterpolator());
        mAnimation.setDuration(time);
        mAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing on end drops the fill-after transform, and the view remains at its
                // layout position.
                mDragLayout.clearAnimation();
            }
        });
        mDragLayout.startAnimation(mAnimation);
    }

    public interface OnDragFloatEventListener {

        void onDragFloatClick();
    }
}
