/*
 * Tencent X5 WebView subclass that reports scroll changes and touch phases to an
 * OnWebViewScrollChangeListener and decides per touch whether the parent may intercept.
 * dispatchTouchEvent records the down point and per-gesture flags. onInterceptTouchEvent compares
 * the current point with that down point to allow or block parent interception, and
 * onScrollChanged forwards only vertical changes made outside a touch. setStopDistribute and
 * setInQuesAsk adjust the intercept decision, and release drops the listener.
 */
package com.zenreren.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.tencent.smtt.sdk.WebView;

public class ObservableX5WebView extends WebView {

    public ObservableX5WebView(Context context) {
        super(context);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float webcontent = getContentHeight() * getScale();
        Log.e("aaaaa","webcontent:"+webcontent+",t:"+t+",oldt:"+oldt);
        int webnow = getHeight();
        int scrollY = getScrollY();
        // Forwards only vertical changes that are not muted by setScrollHide and do not occur
        // while a finger is down.
        if (t - oldt == 0) return;
        if(isScrollHide) return;
        if(isUnLink) return;
        if (mOnScrollChangeListener!= null){
            mOnScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
        }
    }
    /**
     * Muted by setScrollHide until the next ACTION_DOWN clears it.
     */
    private boolean isScrollHide;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; scroll callbacks are suppressed
     * meanwhile.
     */
    private boolean isUnLink;
    private boolean isStartMove;
    private float startX;
    private float startY;
    private float oldX;
    private float oldY;

    private boolean isDown;
    private OnWebViewScrollChangeListener mOnScrollChangeListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("aaaaa","event.getAction:"+event.getAction());
        // The action is not masked here, so pointer events reach the default branch. Down, up and
        // move notify the listener and return false, reporting them as not consumed. Only other
        // actions reach the X5 WebView's own handling.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.e("aaaaa","ACTION_DOWN");
                if (mOnScrollChangeListener!= null)
                    mOnScrollChangeListener.endOnTouch();
                return false;
            case MotionEvent.ACTION_UP:
                Log.e("aaaaa","ACTION_UP");
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.onUp();
                return false;
            case MotionEvent.ACTION_MOVE:
                Log.e("aaaaa","ACTION_MOVE");
                return false;
            default:return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                isStartMove = true;
                isUnLink = true;
                isScrollHide = false;
                isDown = true;
                startX = event.getX();
                startY = event.getY();
                Log.e("aaaaa","dispatchTouchEvent ACTION_DOWN");
                Log.e("aaaa","按下去 onInterceptTouchEvent:"+event.getAction()+"...x:"+event.getX()+"....y:"+event.getY());
                if (mOnScrollChangeListener!= null)
                    mOnScrollChangeListener.onDown();
                break;
            case MotionEvent.ACTION_UP:
                Log.e("ObservableX5WebView","MotionEvent.ACTION_UP");
                isUnLink = false;
                isDown = false;
                // 继续执行 ACTION_CANCEL 的处理
            case MotionEvent.ACTION_CANCEL:
                // An ACTION_UP therefore calls endOnTouch and onUp once each, the same as a
                // cancel.
                isUnLink = false;
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.endOnTouch();
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.onUp();
                isDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as vertical when the vertical distance exceeds 0.75 times the
                // horizontal one. The first such move triggers startOnTouch once per gesture, then
                // the case falls through to default.
                if(Math.abs(startX-event.getX())*0.75 < Math.abs(startY-event.getY())){
                    if (isStartMove){
                        isStartMove = false;
                        if (mOnScrollChangeListener != null){
                            mOnScrollChangeListener.startOnTouch();
                        }
                    }
                }
            default:
                return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        oldX = event.getX();
        oldY = event.getY();
        // setStopDistribute(true) blocks parent interception for every event, whatever the
        // direction.
        if(isStopDistribute){
            Log.e("ObservableX5WebView","onInterceptTouchEvent:isStopDistribute:"+isStopDistribute);
            getParent().requestDisallowInterceptTouchEvent(true);
        }else {
            Log.e("ObservableX5WebView","onInterceptTouchEvent222:"+(Math.abs(startX-oldX)>Math.abs(startY-oldY)));
            // Compares displacement from the down point recorded in dispatchTouchEvent. A start of
            // (100,100) and a current point of (160,120) give 60 > 20, so the parent may
            // intercept. A mostly vertical move blocks it unless setInQuesAsk(true) was called.
            if(Math.abs(startX-oldX)>Math.abs(startY-oldY)){
                getParent().requestDisallowInterceptTouchEvent(false);
            }else {
                getParent().requestDisallowInterceptTouchEvent(!isInQuesAsk);
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    public void setOnScrollChangeListener(OnWebViewScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }
    public void setScrollHide(boolean scrollHide){
        this.isScrollHide = scrollHide;
    }
    /**
     * Drops the listener so no further callbacks are sent; touch handling goes on without it.
     */
    public void release(){
        this.mOnScrollChangeListener = null;
    }

    /**
     * 停止分发触摸事件
     * @param stopDistribute 是否停止分发
     */
    private boolean isStopDistribute;
    public void setStopDistribute(boolean stopDistribute){
        this.isStopDistribute = stopDistribute;
    }

    /**
     * 为 true 时纵向滑动不阻止父布局拦截触摸事件
     * @param inQuesAsk 是否允许父布局拦截纵向滑动
     */
    private boolean isInQuesAsk;
    public void setInQuesAsk(boolean inQuesAsk){
        this.isInQuesAsk = inQuesAsk;
    }
}
