/*
 * Inflates a small popup holding delete, top and reply text buttons plus an arrow, shows it to the
 * left of an anchor view and vertically centred on it, and reports which button was tapped to one
 * listener. Callers should configure the buttons with setState or setCommentState before show,
 * because those methods re-measure the root and store the size that show uses for placement. A
 * button tap sets mClicked and then dismisses the window, and the dismiss listener checks that
 * flag before reporting onDimiss. Reply is reported after a 100 ms delay through Global.postDelay,
 * while delete and top are reported at once.
 */
package com.zenreren.talk.online.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.talk.online.R;
import com.zenreren.talk.online.view.TriangleDrawable;
import com.zenreren.visit.image.global.Global;

/**
 * 描述：帖子操作
 */


public class Operate implements View.OnClickListener {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private OnOperateClickListener mListener;
    private TextView mDeleteTv;
    private TextView mTopTv;
    private TextView mReplyTv;
    private View mRoot;
    /**
     * Measured width and height of mRoot, written only by measure; both stay 0 until setState or
     * setCommentState has run, and then show puts the popup's left edge at the anchor's left edge
     * instead of beside it.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set to true by onClick before it dismisses the window, so the dismiss listener can tell a
     * button dismissal apart from other dismissals.
     */
    private boolean mClicked;

    public Operate(Activity activity) {
        mActivity = activity;
        // Inflated with no parent, so the window size comes from the WRAP_CONTENT values that
        // onCreate passes to PopupWindow.
        mRoot = LayoutInflater.from(activity).inflate(R.layout.talk_pop_operate, null);

        initView(mRoot);
        onCreate(mRoot);
        setListener(mRoot);
    }

    private void initView(View root) {
        // The arrow points right, toward the anchor, because show places the popup on the anchor's
        // left side.
        TriangleDrawable d = new TriangleDrawable(Color.parseColor("#333333"));
        d.setDirection(TriangleDrawable.Direction.RIGHT);
        root.findViewById(R.id.v_arrow).setBackgroundDrawable(d);

        mDeleteTv = (TextView) root.findViewById(R.id.tv_delete);
        mTopTv = (TextView) root.findViewById(R.id.tv_top);
        mReplyTv = (TextView) root.findViewById(R.id.tv_reply);
    }

    private void measure(View v) {
        // Size 0 with UNSPECIFIED lets the view report its natural wrap-content size, which show
        // then needs for its offsets.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        mWidth = v.getMeasuredWidth();
        mHeight = v.getMeasuredHeight();
    }

    private void onCreate(View root) {
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background drawable, let an
        // outside touch or the back key close the window; those dismissals reach the listener
        // below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // A dismissal that no button caused (an outside touch or back) is reported as onDimiss.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!mClicked && mListener != null) {
                    mListener.onDimiss();
                }
            }
        });
    }

    private void setListener(View root) {
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        root.findViewById(R.id.tv_top).setOnClickListener(this);
        root.findViewById(R.id.tv_reply).setOnClickListener(this);
    }

    /**
     * Reply is always the right-hand button here and its visibility is not changed; the leftmost
     * visible button gets the left shape and a middle one the centre shape. Example: canDelete
     * false and canTop true gives top on the left and reply on the right, and both false leaves
     * reply alone with the full rounded shape.
     */
    public void setState(boolean canDelete, boolean canTop, String topText) {
        if (canDelete) {
            mDeleteTv.setVisibility(View.VISIBLE);
            mDeleteTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_left);
            if (canTop) {
                mTopTv.setVisibility(View.VISIBLE);
                mTopTv.setText(topText);
                mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_center);
            } else {
                mTopTv.setVisibility(View.GONE);
            }
            mReplyTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_right);
        } else {
            mDeleteTv.setVisibility(View.GONE);
            if (canTop) {
                mTopTv.setVisibility(View.VISIBLE);
                mTopTv.setText(topText);
                mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_left);
                mReplyTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_right);
            } else {
                mTopTv.setVisibility(View.GONE);
                mReplyTv.setBackgroundResource(R.drawable.talk_shape_pop_bg);
            }
        }

        // Re-measured after the visibility changes because hiding a button changes the width that
        // show subtracts.
        measure(mRoot);
    }

    /**
     * All three buttons are optional here. Example: canDelete true with canTop and canReply false
     * leaves delete alone with the full shape, and delete, top and reply together become left,
     * centre and right.
     */
    public void setCommentState(boolean canDelete, boolean canTop, boolean canReply, String topText) {
        if (canDelete) {
            mDeleteTv.setVisibility(View.VISIBLE);
            if (canTop) {
                mDeleteTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_left);
            } else {
                if (canReply) {
                    mDeleteTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_left);
                } else {
                    mDeleteTv.setBackgroundResource(R.drawable.talk_shape_pop_bg);
                }
            }
        } else {
            mDeleteTv.setVisibility(View.GONE);
        }

        if (canTop) {
            mTopTv.setVisibility(View.VISIBLE);
            mTopTv.setText(topText);

            if (canReply) {
                if (canDelete) {
                    mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_center);
                } else {
                    mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_left);
                }
            } else if (canDelete) {
                mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_right);
            } else {
                mTopTv.setBackgroundResource(R.drawable.talk_shape_pop_bg);
            }

        } else {
            mTopTv.setVisibility(View.GONE);
        }

        if (canReply) {
            mReplyTv.setVisibility(View.VISIBLE);
            mReplyTv.setBackgroundResource(R.drawable.talk_shape_pop_bg_right);
        } else {
            mReplyTv.setVisibility(View.GONE);
        }

        measure(mRoot);
    }

    public void show(View anchoredView) {
        int[] locations = new int[2];
        anchoredView.getLocationOnScreen(locations);

        // Example: an anchor at screen (500, 800) with height 60 and a 300×100 popup gives x = 500
        // − 300 = 200 and y = 800 + 30 − 50 = 780, so the popup's right edge meets the anchor's
        // left edge and their centres line up.
        float destX = (float) locations[0] - mWidth;
        float destY = (float) locations[1] + anchoredView.getHeight() / 2f - (float) mHeight / 2f;
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) destX, (int) destY);
    }

    @Override
    public void onClick(View v) {
        // The flag is set before dismiss so the dismiss listener sees that a button caused this
        // dismissal and does not also report onDimiss.
        mClicked = true;
        mPopupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.tv_delete) {
            if (mListener != null)
                mListener.onDelete();
        } else if (id == R.id.tv_top) {
            if (mListener != null)
                mListener.onTop();
        } else if (id == R.id.tv_reply) {
            // The listener is read inside the runnable, so a listener cleared during the 100 ms
            // delay is not called.
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null)
                        mListener.onReply();
                }
            }, 100);
        }
    }

    public void setOnOperateClickListener(OnOperateClickListener l) {
        mListener = l;
    }

    public interface OnOperateClickListener {
        void onDelete();

        void onTop();

        void onReply();

        void onDimiss();
    }

}
