/*
 * Wraps the platform WebView to replace the long-press text-selection menu and to report scrolling
 * and touch phases. resolveActionMode takes each action mode the WebView starts and swaps its
 * items for the titles in mActionList. A click runs a script that reads the page selection and
 * calls back through the "JSInterface" bridge, which hands the text and title to the
 * ActionSelectListener on the UI thread; linkJSInterface must be called first. dispatchTouchEvent
 * tracks each gesture in shared flags that onScrollChanged checks before passing scroll changes to
 * the OnWebViewScrollChangeListener. onTouchEvent and onOverScrolled decide when the parent may
 * intercept touches.
 */
package com.zenreren.x5webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenreren.x5webview.interfaces.ActionSelectListener;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CustomWebView extends WebView
{
    static String TAG = "CustomWebView";
    /**
     * Set by setScrollHide to mute scroll callbacks; each ACTION_DOWN clears it again.
     */
    private boolean isScrollHide;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so scroll changes made while a
     * finger is down are not reported.
     */
    private boolean isUnLink;
    /**
     * Lets startOnTouch fire at most once per gesture; reset on each ACTION_DOWN.
     */
    private boolean isStartMove;
    /**
     * Touch-down position, used as the origin for the vertical-versus-horizontal test on
     * ACTION_MOVE.
     */
    private float startX;
    private float startY;


    public CustomWebView(Context context)
    {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 长按时候弹出的 actionModel
     */
    ActionMode mActionMode;

    /**
     * Menu titles. The clicked title is passed back as the action name, so each title also serves
     * as the action's identifier.
     */
    List<String> mActionList = new ArrayList<>();
    private boolean hasNoteTool = true;
    private boolean hasQuery = true;

    /**
     * 重写 actionMode
     */
    private ActionMode resolveActionMode(ActionMode mActionMode)
    {
        // A null mode from the superclass is returned unchanged and also clears mActionMode.
        if (mActionMode != null)
        {
            Menu menu = mActionMode.getMenu();
            this.mActionMode = mActionMode;
            // Clearing removes the WebView's own items so only the titles below are shown.
            menu.clear();
            // Defaults are filled in only while the list is empty. hasNoteTool and hasQuery
            // therefore take effect only if set before the first menu is built, or after an empty
            // list is passed to setActionList.
            if(mActionList.size() == 0) {
                mActionList.add("复制");
                if(hasNoteTool) {
                    mActionList.add("笔记");
                }
                mActionList.add("翻译");
                if(hasQuery) {
                    mActionList.add("查询");
                }
            }
            for (int i = 0; i < mActionList.size(); i++)
            {
                menu.add(mActionList.get(i));
            }
            for (int index = 0; index < menu.size(); index++)
            {
                MenuItem menuItem = menu.getItem(index);
                // Every item gets the same listener, and the item's title decides the action.
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        getSelectedData((String) item.getTitle());
                        // Closes the menu once the selection script has been queued.
                        releaseAction();
                        return true;
                    }
                });
            }
        }
        this.mActionMode = mActionMode;
        // invalidateContentRect exists only from API 23 (M); it asks a floating action mode to
        // reposition for the changed menu.
        if (mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mActionMode.invalidateContentRect();
        }
        return mActionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback)
    {
        // Both overloads go through resolveActionMode, so the custom menu appears whichever one
        // the system calls.
        ActionMode mode = super.startActionMode(callback);
        return resolveActionMode(mode);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type)
    {
        ActionMode mode = super.startActionMode(callback, type);
        return resolveActionMode(mode);
    }

    /**
     * 释放选择
     */
    private void releaseAction()
    {
        if (mActionMode != null)
        {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * 根据所选择的actionItem 获取 相应的所选的数据（所选文字，图片等）
     */
    private void getSelectedData(String title)
    {
        // The script uses whichever selection API the page offers, then calls
        // JSInterface.callback(text, title). It needs the bridge added by linkJSInterface. The
        // title is placed between double quotes as a string literal.
        String js = "(function getSelectedText() {"
                + "var txt;"
                + "var title = \"" + title + "\";"
                + "if (window.getSelection) {"
                + "txt = window.getSelection().toString();" // for moderately modern browsers
                + "} else if (window.document.getSelection) {"
                + "txt = window.document.getSelection().toString();" // for pretty old browsers
                + "} else if (window.document.selection) {"
                + "txt = window.document.selection.createRange().text;" // for IE <= 8
                + "}" + "JSInterface.callback(txt,title);" + "})()";
        // evaluateJavascript is available from API 19 (KITKAT); older versions run the same script
        // as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            evaluateJavascript("javascript:" + js, null);
        } else
        {
            loadUrl("javascript:" + js);
        }
    }

    /**
     * 必须调用该方法 才能实现js与java 交互
     */
    public void linkJSInterface()
    {
        // The bridge name must stay "JSInterface" because the injected script calls it by that
        // name.
        addJavascriptInterface(new ActionSelectInterface(this), "JSInterface");
    }

    public void setActionList(List<String> actionList)
    {
        this.mActionList = actionList;
    }

    ActionSelectListener mActionSelectListener;

    /**
     * 设置自己的actionItemlistener
     */
    public void setActionSelectListener(ActionSelectListener actionSelectListener)
    {
        this.mActionSelectListener = actionSelectListener;
    }

    /**
     * 释放弹框
     */
    public void dismissAction()
    {
        releaseAction();
    }

    /**
     * js 回调类
     */
    private class ActionSelectInterface
    {
        CustomWebView mContext;

        ActionSelectInterface(CustomWebView c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public void callback(final String selectedData, final String actionName)
        {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // listener call is posted to the UI thread. Empty and whitespace-only selections are
            // dropped here. The cast requires the view's context to be an Activity.
            if (mContext != null && !TextUtils.isEmpty(selectedData) && !TextUtils.isEmpty(selectedData.trim()))
            {
                Activity activity = (Activity) mContext.getContext();
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mActionSelectListener != null)
                        {
                            mActionSelectListener.onClick(actionName, selectedData);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        // When horizontal scrolling reaches an edge, the parent may intercept again. This undoes
        // the block set on ACTION_MOVE, so a continued horizontal swipe can pass to an enclosing
        // scroller.
        if (clampedX) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int webcontent = (int) (getContentHeight() * getScale());
        int webnow = getHeight();
        int scrollY = getScrollY();
        // Only vertical changes are forwarded, and only when they are not muted and no touch is in
        // progress. That leaves changes after the finger lifts, such as a fling, and scrolls
        // started by code.
        if (t - oldt == 0) return;
        if(isScrollHide) return;
        if(isUnLink) return;
        if (mOnScrollChangeListener!= null){
            mOnScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (mOnScrollChangeListener!= null)
                    mOnScrollChangeListener.onDown();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.onUp();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move blocks parent interception until onOverScrolled releases it at a
                // horizontal edge.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masking strips the pointer-index bits so ACTION_POINTER_DOWN matches for any pointer.
        switch (event.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                isStartMove = true;
                isUnLink = true;
                isScrollHide = false;
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                isUnLink = false;
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.endOnTouch();
                // ACTION_UP 的处理到此结束
                break;
            case MotionEvent.ACTION_CANCEL:
                isUnLink = false;
                if (mOnScrollChangeListener != null)
                    mOnScrollChangeListener.endOnTouch();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger's down event is reported as handled without being passed to the
                // WebView.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move counts as vertical when the vertical distance exceeds 0.75 times the
                // horizontal one. dx 40 and dy 35 give 30 < 35, which is vertical; dx 40 and dy 25
                // do not. The first such move calls startOnTouch, then the case falls through to
                // default.
                if(Math.abs(startX-event.getX())*0.75 < Math.abs(startY-event.getY())){
                    if (isStartMove){
                        isStartMove = false;
                        if (mOnScrollChangeListener != null){
                            mOnScrollChangeListener.startOnTouch();
                        }
                    }
                }
            default:
                // All branches end in the superclass dispatch except ACTION_POINTER_DOWN, so the
                // WebView still receives the other events.
                return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private OnWebViewScrollChangeListener mOnScrollChangeListener;
    public void setOnScrollChangeListener(OnWebViewScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    public void setScrollHide(boolean scrollHide){
        this.isScrollHide = scrollHide;
    }

    public void setHasNoteTool(Boolean hasNoteTool) {
        this.hasNoteTool = hasNoteTool;
    }


    public void setHasQuery(boolean hasQuery) {
        this.hasQuery = hasQuery;
    }
}
