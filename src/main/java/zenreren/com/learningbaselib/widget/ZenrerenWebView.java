/*
 * Extends WebView so that selecting text shows a custom menu of three labels, and the selected
 * text is passed to host listeners through a JavaScript bridge named "js". When the selection menu
 * opens through the two-argument startActionMode, the selection is first sent to IGetHighState,
 * and its answer decides whether the first label marks or deletes. Clicking a label stores its id
 * (100 plus its index) and a click flag. getText then injects a script whose answer returns
 * through WebAppInterface.callback, which picks the listener by that id and resets it. Page
 * progress, page load, scroll and touch events go to listeners, and a second bridge named
 * "android" forwards events that the page starts.
 */
package zenreren.com.learningbaselib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ZenrerenWebView extends WebView {

    /**
     * The selection menu now showing. resolveActionMode sets it, and releaseAction finishes it and
     * nulls it on touch-down, on scroll and after a label is clicked.
     */
    public ActionMode mActionMode;
    /**
     * Menu labels in order. The label at index i gets item id 100+i, so id 100 is whichever label
     * is first (mark or delete), 101 is the second and 102 the third. resetActionList rewrites
     * this list.
     */
    private final List<String> mActionList = new ArrayList<>();
    /**
     * Id of the last clicked label. 0 means no click is waiting, and callback sets it back to 0
     * after dispatching.
     */
    private int itemId = 0;
    private boolean isLrcWebView = false;//该WebView用于放歌词接口
    /**
     * Tells callback whether an answer belongs to a menu click (true) or to the selection probe
     * started by getKnoText (false).
     */
    private boolean isItemClick = false;
    // Set on the UI thread, cleared by the page's answer on the JavaScript bridge thread.
    private volatile boolean isGetingText = false;

    private IGetHighState iGetHighState;
    private OnDeletEmphasisListener mOnDeleteEmphasisListener;
    private OnLoadDataDoneListener mOnPageLoadDoneListener;
    private OnScrollChangeListener mOnScrollChangeListener;
    private OnMarkEmphasisListener markEmphasisListener;
    private OnHandleMediaPlay onHandleMediaPlay;
    private INoteListener iNoteListener;

    /**
     * Text the probe captured. It is passed to the delete listener when the first label reads as
     * delete, then set to "".
     */
    private String currentDeletePoint;
    /**
     * Last probed selection, stored as "" instead of null. It is passed to the page's markText.
     */
    private String currentSelectText = "";

    public void setiGetHighState(IGetHighState iGetHighState) {
        this.iGetHighState = iGetHighState;
    }

    public void setmOnDeleteEmphasisListener(OnDeletEmphasisListener mOnDeleteEmphasisListener) {
        this.mOnDeleteEmphasisListener = mOnDeleteEmphasisListener;
    }

    public void setOnHandleMediaPlay(OnHandleMediaPlay onHandleMediaPlay) {
        this.onHandleMediaPlay = onHandleMediaPlay;
    }

    public void setLrcWebView(boolean lrcWebView) {
        isLrcWebView = lrcWebView;
    }

    public ZenrerenWebView(Context context) {
        this(context, null);
    }

    public ZenrerenWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenrerenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor reaches this through the chain of constructors. The "js" object receives
     * the answers of every injected selection script, and the "android" object receives calls the
     * page makes on its own.
     */
    private void init(Context context) {
        //添加长按按钮(分类知识点)
        mActionList.add("标记疑难点");
        mActionList.add("查询");
        mActionList.add("做笔记");

        WebSettings webSettings = getSettings();
        webSettings.setDefaultFontSize(15);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        setVerticalScrollBarEnabled(true);
        addJavascriptInterface(new WebAppInterface(), "js");
        addJavascriptInterface(new WebAppInterface(), "js");
        addJavascriptInterface(new AndroidInterface(), "android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(false);
            getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }

        // Sends each progress value to the load listener, if one is set.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null != mOnPageLoadDoneListener) {
                    mOnPageLoadDoneListener.updateProgress(view, newProgress);
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null or empty url returns false, so WebView loads it itself. Any other url is
                // rewritten by processUrl and loaded in this view, and returning true keeps the
                // navigation inside it.
                ZenrerenWebView.this.clearFocus();
                if (url == null || url.length() == 0) {
                    return false;
                }
                view.loadUrl(processUrl(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != mOnPageLoadDoneListener) {
                    // The listener receives the page title, not the url.
                    mOnPageLoadDoneListener.onLoadDone(view.getTitle());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });
    }

    /**
     * Only changes urls that contain both "wifi" and "url=". It keeps the text after the first
     * "url=" up to the next "&" or the end, then decodes it as UTF-8. Example:
     * "a?wifi&url=x%2Fy&k=1" gives "x%2Fy", which decodes to "x/y". Other urls are returned
     * unchanged.
     */
    private String processUrl(String url) {
        if (url.contains("wifi") && url.contains("url=")) {
            url = url.substring(url.indexOf("url=") + 4);
            int end = url.length();
            if (url.contains("&")) {
                end = url.indexOf("&");
            }
            url = url.substring(0, end);

            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Runs only below API 11. Reflection errors are caught and printed, so construction goes on.
     */
    private void getControlls() {
        try {
            Class<?> webviewclass = Class.forName("android.webkit.WebView");
            Method m = webviewclass.getMethod("getZoomButtonsController");

            ZoomButtonsController controller = (ZoomButtonsController) m.invoke(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowDic(boolean showDic) {
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode mode = super.startActionMode(callback);
        mode = resolveActionMode(mode);
        return mode;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode actionMode = super.startActionMode(callback, type);
        Log.e("aaaaaaaaaaaaaaaa", "startActionMode222222222");
        // The probe must run before resolveActionMode, so that the menu built from mActionList
        // shows whether the selection is already marked. It runs only when IGetHighState is set.
        if (iGetHighState != null) {
            getKnoText();
        }
        actionMode = resolveActionMode(actionMode);
        return actionMode;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private ActionMode resolveActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.mActionMode = actionMode;
            menu.clear();

            for (int i = 0; i < mActionList.size(); i++) {
                menu.add(Menu.NONE, 100 + i, Menu.NONE, mActionList.get(i));
            }

            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The click flag and the id must be set before getText, because callback
                        // reads both to choose the listener that gets the text.
                        isItemClick = true;
                        itemId = item.getItemId();
                        getText();
                        releaseAction();
                        if (mOnScrollChangeListener != null) {
                            mOnScrollChangeListener.endOnTouch();
                        }
                        return true;
                    }
                });
            }

        }
        mActionMode = actionMode;

        if (actionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            actionMode.invalidateContentRect();

        return actionMode;
    }

    /**
     * Android 6.0以上，ActionMode打开后立即获取选中文本，不用点击按钮
     */
    private void getKnoText() {
        // Lyric views skip the probe, so their menu keeps its current labels.
        if (isLrcWebView) {
            return;
        }
        // The flag is raised before the script loads, so that its answer is accepted. Clearing
        // isItemClick marks that answer as a probe.
        isGetingText = true;
        isItemClick = false;
        String javaScript = "javascript:js.callback(window.getSelection().toString())";
        loadUrl(javaScript);
        //等待js回调重置mActionList，最多等1秒：页面没有回调时按原有菜单弹出，过时的回调不再改菜单
        long deadline = SystemClock.uptimeMillis() + 1000;
        // Polls every 5 ms on the calling thread. The answer arrives on the JavaScript bridge
        // thread, and resetActionList lowers the flag there.
        while (isGetingText && SystemClock.uptimeMillis() < deadline) {
            Log.e("aaa", "正在获取长按的单词文本！！！！！");
            SystemClock.sleep(5);
        }
        isGetingText = false;
    }

    /**
     * A result of -1 leaves the list as it is. 0 turns the first label into delete, and any other
     * value turns it into mark. The second and third labels stay the same. The flag is lowered
     * only after the list is rebuilt, so the waiting thread never builds a menu from a half-filled
     * list.
     */
    private void resetActionList(int result) {
        if (!isGetingText) {
            return;
        }
        if (result == -1) {
            Log.e("aaa", "遇到点意外，不重质Action了！！！！");
            isGetingText = false;//线程解放
            return;
        }
        mActionList.clear();
        if (result == 0) {//当前文本已标记为疑难点,根据Result重置mActionList
            mActionList.add("删除疑难点");
            mActionList.add("查询");
            mActionList.add("做笔记");
        } else {//没有标记疑难点
            mActionList.add("标记疑难点");
            mActionList.add("查询");
            mActionList.add("做笔记");
        }
        Log.e("aaa", "重置action完毕！！！！");
        isGetingText = false;//解放线程
    }

    /**
     * 根据ItemId处理对应的processText
     */
    private void getText() {
        // Id 100 has three outcomes. A lyric view asks the page for the selection, which callback
        // then sends to onCopy. A delete label calls the delete listener directly, with no script.
        // Otherwise the page's markText runs.
        if (itemId == 100) {
            if (isLrcWebView) {
                String javaScript = "javascript:js.callback(window.getSelection().toString())";
                loadUrl(javaScript);
            } else {
                if (mActionList.get(0).equals("删除疑难点")) {
                    if (mOnDeleteEmphasisListener != null) {
                        mOnDeleteEmphasisListener.onDeleteEmphasis(currentDeletePoint);
                        currentDeletePoint = "";
                        // isItemClick is reset only when a delete listener exists.
                        isItemClick = false;
                    }
                } else {
                    //点击标记疑难点
                    Log.e("vvvvvvvvvv", "准备调用标记疑难点的js");
                    String selectWord = currentSelectText;
                    selectWord = selectWord.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
                    // markText stores its value in the page variable result. The second load sends
                    // that value through js.callback, which runs onMarkEmphasis because the id is
                    // 100 and the click flag is set.
                    String javaScript = "javascript:var result = markText(" + "'" + selectWord + "'" + ");";
                    loadUrl(javaScript);
                    javaScript = "javascript:js.callback(result)";
                    loadUrl(javaScript);
                }
            }
        } else if (itemId == 101) {
            // Ids 101 and 102 fetch the selection in the same way. They differ only in the
            // listener that callback calls: onCopy for 101, onNoteClick for 102.
            String javaScript = "javascript:js.callback(window.getSelection().toString())";
            loadUrl(javaScript);
        } else if (itemId == 102) {
            Log.e("aaaaa", "点击了做笔记：" + itemId);
            String javaScript = "javascript:js.callback(window.getSelection().toString())";
            loadUrl(javaScript);
        }
    }

    private void releaseAction() {
        // Does nothing when no menu is showing, so callers need no check.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    public void setLoadDataDoneListener(OnLoadDataDoneListener onLoadDataDoneListener) {
        this.mOnPageLoadDoneListener = onLoadDataDoneListener;
    }

    public void setOnMarkEmphasisListener(OnMarkEmphasisListener onMarkEmphasisListener) {
        this.markEmphasisListener = onMarkEmphasisListener;
    }

    /**
     * Called by page scripts through the "js" object, on the JavaScript bridge thread.
     */
    public class WebAppInterface {
        @JavascriptInterface
        public void callback(String content) {
            // Only probe answers update the stored texts and the menu. Answers to a click skip
            // this block.
            if (!isItemClick) {
                currentSelectText = content == null ? "" : content;
                if (iGetHighState != null) {
                    currentDeletePoint = content;
                    resetActionList(iGetHighState.onGetHighState(content));
                }
            }
            //content 是由js文件中的 “js.callback(window.getSelection().toString())”语句传出来的值。
            if (!TextUtils.equals("null", content)) {
                // All three branches sit inside this check, so the note listener is reached only
                // when a mark listener is also set.
                if (markEmphasisListener != null) {
                    if (itemId == 100) {
                        //这里是用来做歌词操作的
                        if (isLrcWebView) {
                            if (isItemClick) {
                                markEmphasisListener.onCopy(content);
                                itemId = 0;
                            }
                        } else {//标记疑难点
                            if (isItemClick) {
                                markEmphasisListener.onMarkEmphasis(content);
                                itemId = 0;
                            }
                        }
                        // The click flag is cleared even when no click was waiting, so the next
                        // answer counts as a probe.
                        isItemClick = false;
                    } else if (itemId == 101) {
                        if (isItemClick) {
                            markEmphasisListener.onCopy(content);
                            itemId = 0;
                        }
                        isItemClick = false;
                    } else if (itemId == 102) {//长按做笔记
                        Log.e("aaaa", "触发了做笔记回调：" + itemId);
                        if (isItemClick) {
                            isItemClick = false;
                            itemId = 0;
                            if (iNoteListener != null) {
                                iNoteListener.onNoteClick(content);
                            }
                        }

                    }
                }
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    public void setiNoteListener(INoteListener iNoteListener) {
        this.iNoteListener = iNoteListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Scrolling clears focus and closes the selection menu after the listener is told.
        this.clearFocus();
        this.releaseAction();
    }

    /**
     * Both bridge objects stay registered. After this, every listener call they make is skipped by
     * its null check.
     */
    public void release() {
        iGetHighState = null;
        mOnDeleteEmphasisListener = null;
        mOnPageLoadDoneListener = null;
        mOnScrollChangeListener = null;
        markEmphasisListener = null;
        onHandleMediaPlay = null;
        iNoteListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down closes any open menu and starts a touch. Up and cancel end it.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                releaseAction();
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.startOnTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.endOnTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.endOnTouch();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Returns true without calling super, so a second finger never reaches WebView.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface IGetHighState {
        /**
         * @param selectWord 选中的文本
         * @return int型的数据，0=高亮，-1=无法判断此词，其他=非高亮
         */
        int onGetHighState(String selectWord);
    }

    public interface OnDeletEmphasisListener {
        void onDeleteEmphasis(String mark);
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void startOnTouch();

        void endOnTouch();
    }

    public interface OnLoadDataDoneListener {
        void onLoadDone(String url);

        void updateProgress(WebView view, int newProgress);
    }

    public interface OnMarkEmphasisListener {
        void onMarkEmphasis(String mark);

        void onCopy(String mark);

        void knoClick(String name);

        void workDone(String name);
    }

    public interface OnHandleMediaPlay {
        void onMediaPlay(String path);
    }

    public interface INoteListener {
        void onNoteClick(String msg);
    }

    /**
     * Target type for Gson. Only Content is read.
     */
    public class MediaPathBean {
        public String Content;
    }

    /**
     * Registered as "android". Each method forwards to its listener only when that listener is
     * set.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public void knoClick(String noteShortTitle) {
            if (null != markEmphasisListener) {
                markEmphasisListener.knoClick(noteShortTitle);
            }
        }

        @JavascriptInterface
        public void WorkDone(String workInfo) {
            if (null != markEmphasisListener) {
                markEmphasisListener.workDone(workInfo);
            }
        }

        /**
         * @param jsonString json示列： "{\"Success\":true,\"Content\":\"http://media.example\",\"Message\":\"操作成功\"}"
         */
        @JavascriptInterface
        public void webMesHandle(String jsonString) {
            Log.e("aaaa", "拿到的多媒体路劲是：" + jsonString);
            if (null != onHandleMediaPlay) {
                // The JSON is parsed only when a media listener is set, and only its Content field
                // is passed on.
                MediaPathBean bean = new Gson().fromJson(jsonString, MediaPathBean.class);
                onHandleMediaPlay.onMediaPlay(bean.Content);
            }
        }
    }
}
