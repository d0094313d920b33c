/*
 * Animates a WebView's scroll to a target by driving one shared OverScroller. fling computes an
 * end point and posts a FlingRunnable, which steps the scroller every 10 ms and scrolls the view
 * until the scroller finishes or cancelFling force-finishes it. The view is held weakly, so posted
 * steps stop once it is gone.
 */
package com.zenreren.ai.test.base.lib;

import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

public class WebViewScroller {
    private WeakReference<WebView> mWebView;
    private OverScroller mScroller;
    private FlingRunnable mFlingRunnable;

    public WebViewScroller(WebView webView) {
        mWebView = new WeakReference<>(webView);
        mScroller = new OverScroller(webView.getContext().getApplicationContext());
    }

    // 外部调用fling任务
    public void fling(int toY) {
        int startY = mWebView.get().getScrollY();
        // The sign passed as velocityY points away from the move; FlingRunnable negates it, giving
        // a speed of 1 toward toY.
        fastFling(0, startY, 0, toY, 0, toY - startY > 0 ? -1 : 1);
    }

    // 快速fling
    private void fastFling(
            int startX, int startY,
            int originX, int originY,
            int velocityX, int velocityY) {
        if (mWebView == null || mWebView.get() == null) {
            return;
        }

        mFlingRunnable = new FlingRunnable();
        // Width 50 dp and height 18 dp put the end point at the box centre: x = 25 dp, y = toY + 9
        // dp.
        mFlingRunnable.fling(startX, startY
                , originX, originY
                , (int) (50 * Constant.DP), (int) (18 * Constant.DP)
                , velocityX, velocityY);
        mWebView.get().post(mFlingRunnable);
    }

    // 终止fling处理
    public void cancelFling() {
        if (mFlingRunnable != null) {
            mFlingRunnable.cancelFling();
            mFlingRunnable = null;
        }
    }

    private class FlingRunnable implements Runnable {
        int mCurrentX;
        int mCurrentY;

        void fling(
                int startX, int startY,
                int originX, int originY,
                int width, int height,
                int velocityX, int velocityY) {
            final int centerX = (int) (originX + width / 2f);
            final int centerY = (int) (originY + height / 2f);
            mCurrentX = startX;
            mCurrentY = startY;
            // Min and max are the same point on each axis, so the scroller springs to that point
            // rather than coasting. If the start already equals it, the scroller is left as it
            // was.
            if (startX != centerX || startY != centerY) {
                mScroller.fling(startX, startY, -velocityX, -velocityY, centerX, centerX, centerY, centerY);
            }
        }

        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            View layout = mWebView.get();
            if (layout != null && mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();

                layout.scrollTo(newX, newY);
                mCurrentX = newX;
                mCurrentY = newY;
                // Reposting itself every 10 ms repeats the step until computeScrollOffset reports
                // the end.
                layout.postDelayed(this, 10);
            }
        }

        void cancelFling() {
            // Because the scroller is shared, this also ends any runnable still posted, which
            // returns at its next isFinished check.
            mScroller.forceFinished(true);
        }
    }
}
