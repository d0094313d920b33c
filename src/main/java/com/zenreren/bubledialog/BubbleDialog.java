/*
 * Shows a dialog whose content sits inside a BubbleLayout and places the window beside a clicked
 * view, with the bubble's pointer aimed at that view. The setters store state: layout, content,
 * clicked view, side, size and margin. Content is moved into the bubble layout as soon as it is
 * set. onCreate installs the bubble layout as the window content on a transparent,
 * top-left-anchored window. show() then calls place(), which measures the bubble, computes and
 * clamps screen coordinates, and tells the bubble where its pointer goes. Position, clicked view
 * and size changes made after show() apply only when show() runs again.
 */
package com.zenreren.bubledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 气泡弹窗：内容放在 BubbleLayout 里，显示在被点击控件的一侧，尖角指向该控件。
 */
public class BubbleDialog extends Dialog {

    /**
     * 弹窗相对被点击控件的位置
     */
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Defaults to a plain BubbleLayout built in the constructor; onCreate installs whichever
     * layout is current when the dialog is first created.
     */
    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    /**
     * Side of the clicked view on which the bubble appears; place() treats every value other than
     * LEFT, RIGHT and BOTTOM as TOP.
     */
    private Position position = Position.TOP;
    /**
     * Zero or less, including WRAP_CONTENT, lets the bubble measure itself up to the screen size;
     * a positive value is an exact pixel size.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Pixel gap between the bubble and the clicked view on the chosen side; zero until setLayout
     * is called.
     */
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        // Must run before the window content is created, so it is done here rather than in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        // With no content yet there is nothing to move, and attachContent needs a non-null
        // contentView.
        if (contentView != null) {
            attachContent();
        }
        return this;
    }

    public BubbleDialog setBubbleContentView(View view) {
        contentView = view;
        attachContent();
        return this;
    }

    /**
     * One-argument overload that routes to setBubbleContentView, so it replaces any earlier
     * content rather than adding to it.
     */
    public BubbleDialog addContentView(View view) {
        return setBubbleContentView(view);
    }

    /**
     * Precondition: contentView is non-null. The view is detached from any previous parent first,
     * because adding a view that still has a parent throws. The bubble is then cleared so it holds
     * only this one child.
     */
    private void attachContent() {
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(contentView);
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    /**
     * 弹窗宽高，margin 为弹窗与被点击控件之间的距离
     */
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    /**
     * Only clears the dim flag; the transparent window background itself is set in onCreate.
     */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView would throw if the bubble layout were still attached elsewhere, so it is
        // detached first.
        if (bubbleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubbleLayout.getParent()).removeView(bubbleLayout);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the bubble's drawn shape and pointer show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Top-left gravity makes params.x and params.y in place() offsets from the top-left
            // corner.
            window.setGravity(Gravity.START | Gravity.TOP);
        }
    }

    @Override
    public void show() {
        // place() runs after super.show(), which creates the window content via onCreate.
        super.show();
        place();
    }

    /**
     * 按被点击控件在屏幕上的位置摆放弹窗，尖角朝向控件中心
     */
    private void place() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The pointer sits on the bubble side facing the clicked view, the opposite of the
        // position: a bubble LEFT of the view points RIGHT.
        switch (position) {
            case LEFT: bubbleLayout.setLook(BubbleLayout.Look.RIGHT); break;
            case RIGHT: bubbleLayout.setLook(BubbleLayout.Look.LEFT); break;
            case BOTTOM: bubbleLayout.setLook(BubbleLayout.Look.TOP); break;
            default: bubbleLayout.setLook(BubbleLayout.Look.BOTTOM); break;
        }
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        // Used for the window width; the window height takes the height field directly.
        int w = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Measures before layout so the bubble's size is known for positioning. The pointer side
        // was set just above, so the measured size includes the pointer padding.
        bubbleLayout.measure(
                width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int bw = bubbleLayout.getMeasuredWidth();
        int bh = bubbleLayout.getMeasuredHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = w;
        params.height = height;
        // With no clicked view, only width and height are applied and the window keeps its gravity
        // position.
        if (clickedView != null) {
            int[] loc = new int[2];
            clickedView.getLocationOnScreen(loc);
            // cx and cy are the clicked view's centre in screen pixels.
            int cx = loc[0] + clickedView.getWidth() / 2;
            int cy = loc[1] + clickedView.getHeight() / 2;
            int x;
            int y;
            // Example for TOP: a 100×40 view at (200,500), a 160×80 bubble and margin 10 give
            // cx=250, x=250-80=170 and y=500-80-10=410.
            switch (position) {
                case LEFT:
                    x = loc[0] - bw - margin;
                    y = cy - bh / 2;
                    break;
                case RIGHT:
                    x = loc[0] + clickedView.getWidth() + margin;
                    y = cy - bh / 2;
                    break;
                case BOTTOM:
                    x = cx - bw / 2;
                    y = loc[1] + clickedView.getHeight() + margin;
                    break;
                default:
                    x = cx - bw / 2;
                    y = loc[1] - bh - margin;
                    break;
            }
            // Keeps the bubble on screen, and max runs last so a bubble wider than the screen
            // still gets 0. Example: a view centred at cx=50 would give x=-30, which becomes 0.
            x = Math.max(0, Math.min(screenW - bw, x));
            y = Math.max(0, Math.min(screenH - bh, y));
            params.x = x;
            params.y = y;
            // The pointer offset is measured from the bubble's own left or top edge. In the
            // clamped example, x=0 gives setLookPosition(50), so the pointer still lands on the
            // view's centre rather than the bubble's middle.
            if (position == Position.TOP || position == Position.BOTTOM) {
                bubbleLayout.setLookPosition(cx - x);
            } else {
                bubbleLayout.setLookPosition(cy - y);
            }
        }
        window.setAttributes(params);
    }
}
