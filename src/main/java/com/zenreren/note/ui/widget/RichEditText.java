/*
 * An EditText for note content that switches between browse mode (EDIT_MODE 0) and the edit modes
 * (1 and 2), and between two sets of behaviour chosen by TYPE. Each text change marks the note as
 * edited and notifies a change callback. When TYPE is not 0 and the static MONITORING flag is set,
 * each change also reapplies every toolbar style to the changed range. A touch release rebuilds
 * the list of image sources from the ImageSpans, and in browse mode with TYPE 1 a tap on an image
 * reports its index to OnImgClick. Call setTYPE before setTextWatcher and setFoucseChangeListener,
 * since each reads TYPE once when it registers its listener.
 */
package com.zenreren.note.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenreren.note.ui.widget.getter.RichEditImageGetter;
import com.zenreren.note.ui.widget.styleHandler.IARE_Style;
import com.zenreren.note.ui.widget.styleItem.IARE_ToolItem;
import com.zenreren.note.ui.widget.styleItem.IARE_Toolbar;

import java.util.ArrayList;
import java.util.List;

public class RichEditText extends EditText {
    /**
     * The field is static, so it is shared by every instance: stopMonitor on one editor pauses
     * style application in all of them.
     */
    private static boolean MONITORING;
    /**
     * Holds image sources in span order and is rebuilt by initImageList. It stays null until the
     * first rebuild, and onTouchEvent rebuilds it before onTouchUpSpan reads it.
     */
    private ArrayList<String> mImageList;
    public boolean isEdited = false;
    /**
     * 0 is browse mode; 1 and 2 are the edit modes that setEditMode handles.
     */
    public int EDIT_MODE = 0;
    /**
     * 0 selects the plain watcher and focus listener, and any other value selects the
     * style-applying ones. The image tap path checks for exactly 1.
     */
    public int TYPE = 0;
    /**
     * Has one entry per toolbar item, in the toolbar's order, and is filled by setToolbar. Null
     * entries are skipped when styles are applied.
     */
    private List<IARE_Style> mToolbarStylesList = new ArrayList<>();
    private IARE_Toolbar mToolbar;
    private IShowToolBar iShowToolBar;
    private OnImgClick onImgClick;
    IClipCallback mlistener;
    IHideClearTitleView hideClearTitleView;

    public RichEditText(Context context) {
        super(context);
        initView(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    /**
     * 显示样式按钮
     */
    public interface IShowToolBar {
        void onShowToolBar(boolean isShow);
    }

    public void setiShowToolBar(IShowToolBar iShowToolBar) {
        this.iShowToolBar = iShowToolBar;
    }

    private void initView(Context context) {

    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    public void setMlistener(IClipCallback mlistener) {
        this.mlistener = mlistener;
    }

    public interface IClipCallback {
        void onPaste();

        void onCut();

        void onCopy();
    }


    public interface IHideClearTitleView {
        void showClearView(boolean isShow);
    }

    public void setHideClearTitleView(IHideClearTitleView hideClearTitleView) {
        this.hideClearTitleView = hideClearTitleView;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public void setOnImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    public interface OnImgClick{
        void onImgClick(int i,ArrayList<String> imgs);
    }

    public interface NoteContentChangeCallBack {
        public void onNoteChange();
    }

    /**
     * Each call adds another watcher without removing earlier ones, so calling this twice notifies
     * callBack twice per change. callBack must not be null, because both branches call it on every
     * change.
     */
    public void setTextWatcher(NoteContentChangeCallBack callBack) {

        if (TYPE == 0) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Changes made in browse mode, such as loading text, leave isEdited untouched.
                    if (EDIT_MODE != 0) {
                        isEdited = true;
                    }

                    callBack.onNoteChange();
                    // The text is not trimmed here, so whitespace-only content still shows the
                    // clear view, while the focus listener trims before it checks.
                    if (s.toString().equals("")) {
                        if (hideClearTitleView != null) {
                            hideClearTitleView.showClearView(false);
                        }

                    } else {
                        if (hideClearTitleView != null) {
                            hideClearTitleView.showClearView(true);
                        }

                    }
                }
            });
        } else {
            addTextChangedListener(new TextWatcher() {
                // Records the range of the latest change so afterTextChanged can pass it to the
                // styles.
                private int startPos; // 起始位置
                private int endPos; // 终点位置

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {


                    // Runs in onTextChanged, so the callback fires before afterTextChanged has
                    // applied any styles.
                    callBack.onNoteChange();


                    Log.e("aaaa", "内容发生了修改：" + s);


                    if (EDIT_MODE != 0) {
                        isEdited = true;

                    }


                    // While monitoring is off, startPos and endPos keep their old values, but
                    // afterTextChanged also returns early, so that old range is never applied.
                    if(!MONITORING){
                        return;
                    }

                    startPos = start;
                    // For example, typing "ab" at offset 5 gives start 5 and count 2, so the
                    // styles receive the range 5 to 7.
                    endPos = start + count;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(!MONITORING){
                        return;
                    }

                    for (IARE_Style style : mToolbarStylesList) {
                        if (style != null) {
                            style.applyStyle(s, startPos, endPos);
                        }
                    }

                }
            });
            // Monitoring turns on as soon as the watcher is added. Because the flag is static,
            // this also resumes it for other instances.
            startMonitor();
        }

    }

    public void setFoucseChangeListener() {
        if (TYPE == 0) {
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // In browse mode, focus changes leave the toolbar and the clear view as they
                    // are.
                    if (EDIT_MODE == 0) {
                        return;
                    }
                    if (hasFocus) {
                        if (iShowToolBar != null) {
                            iShowToolBar.onShowToolBar(false);
                        }

                        String content = getText().toString().trim();
                        if (content.equals("")) {
                            if (hideClearTitleView != null) {
                                hideClearTitleView.showClearView(false);
                            }
                        } else {
                            if (hideClearTitleView != null) {
                                hideClearTitleView.showClearView(true);
                            }
                        }

                    } else {
                        if (hideClearTitleView != null) {
                            hideClearTitleView.showClearView(false);
                        }

                    }
                }
            });
        } else {
            // For a non-zero TYPE this listener replaces any earlier one but does nothing in any
            // mode.
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    switch (EDIT_MODE) {
                        case 0:

                            break;
                    }
                }
            });
        }

    }

    /**
     * Returning true without calling super consumes the menu action, so paste, cut and copy do
     * nothing in browse mode. In the edit modes the super implementation handles them.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {

        // 浏览模式下屏蔽粘贴、剪切和复制
        switch (id) {
            case android.R.id.paste:
                if (EDIT_MODE == 0) {
                    return true;
                }
                break;
            case android.R.id.cut:

                if (EDIT_MODE == 0) {
                    return true;
                }
                break;
            case android.R.id.copy:

                if (EDIT_MODE == 0) {
                    return true;
                }

                break;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        Log.e("aaaaaaaaaaaaa"," onSelectionChanged");
        // Each tool item sees the new selection; before setToolbar is called, nothing is notified.
        if (mToolbar != null)
            for (IARE_ToolItem item : mToolbar.getToolItems()) {
                item.onSelectionChanged(selStart, selEnd);
            }
    }

    /**
     * Values other than 0, 1 and 2 are stored but change no view state.
     */
    public void setEditMode(int EDIT_MODE) {
        this.EDIT_MODE = EDIT_MODE;
        switch (EDIT_MODE) {
            case 0://浏览模式
                setCursorVisible(false);
                setShowSoftInputOnFocus(false);
                setSelected(false);
                // Entering browse mode resets isEdited, while the edit modes keep whatever value
                // it had.
                isEdited = false;


                break;
            case 1:
            case 2://编辑模式,编辑模式也需要显示出工具栏
                setShowSoftInputOnFocus(true);
                setCursorVisible(true);
                setSelected(true);
                setFocusable(true);
                break;
        }
    }

    /**
     * Stores the down position so that the release can be told apart as a tap or a drag.
     */
    float lastX = 0;
    float lastY = 0;

    //设置一个接口回调，当前如果在没有编辑模式时，我如何知道，是否点中了一张图片？图片有一个图片的框框，
    //实现的方式就是根据坐标
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Rebuilt on every release so that mImageList matches the current spans before
                // onTouchUpSpan looks up an index.
                initImageList(getText().toString());//初始化
                // The toolbar is shown only for TYPE 1 in an edit mode; every other release hides
                // it.
                if (TYPE==1&&EDIT_MODE!=0&&iShowToolBar!=null) {
                    iShowToolBar.onShowToolBar(true);
                }else{
                    if (iShowToolBar!=null){
                        iShowToolBar.onShowToolBar(false);
                    }
                }

                // Returning true skips super.onTouchEvent, so a tap on an image does not go on to
                // the default touch handling.
                if (EDIT_MODE==0&&TYPE==1&&onTouchUpSpan(event)) {
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Treats the release as a tap when it moved less than 10 pixels on each axis from the down
     * point. For example, a down at (100, 50) and an up at (105, 58) is a tap, but an up at (115,
     * 50) is not. It returns true for a tap on an ImageSpan even when no listener is set.
     */
    private boolean onTouchUpSpan(MotionEvent event) {
        float x1 = event.getX();
        float y1 = event.getY();
        float offsetX = Math.abs(x1-lastX);
        float offsetY = Math.abs(y1-lastY);
        int pos = getPos(event);
        // The query range is empty at pos, so spans that end or start exactly at pos are returned
        // too.
        ImageSpan[] imageSpans = getText().getSpans(pos,pos,ImageSpan.class);

        if(offsetX<10&&offsetY<10) {

            if (imageSpans.length>0){
                for (int i = 0; i < imageSpans.length; i++) {
                    int start = getText().getSpanStart(imageSpans[i]);
                    int end = getText().getSpanEnd(imageSpans[i]);
                    if (pos>=start&&pos<=end){
                        Log.e("aaaaaaaaaaaaaaaaaa","点击的是某一张图片："+imageSpans[i].getSource());
                        // indexOf compares sources with equals, so duplicate images resolve to the
                        // first occurrence, and an unknown source gives -1.
                        int index = mImageList.indexOf(imageSpans[i].getSource());
                        if (onImgClick!=null)
                            onImgClick.onImgClick(index,mImageList);
                        return true;
                    }
                }


                return true;
            }


        }
        return false;
    }

    /**
     * Converts the touch point to layout coordinates by removing the padding and adding the
     * scroll, then maps it to a line and the offset nearest x. For example, y 120 with top padding
     * 20 and scrollY 300 becomes 400.
     */
    private int getPos(MotionEvent event){
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return off;
    }

    /**
     * Loads html into the text. Style monitoring is paused while the text is set.
     */
    public void fromHtml(String html) {
        // Pausing monitoring keeps the watcher from applying toolbar styles to the text that
        // setText inserts. Monitoring is resumed afterwards even if it was stopped before this
        // call.
        stopMonitor();
        int flag = 0;
        setText(CustomHtml.fromHtml(getContext(), html, flag, new RichEditImageGetter(getContext(), this), null));
        startMonitor();
    }

    /**
     * Converts the current text to html.
     *
     * @return text with html tags
     */
    public String getHtml() {
        int flag = 1;
        return CustomHtml.toHtml(getContext(), getText(), flag);
    }


    /*********************************** Auxiliary ****************************************************/

    /**
     * Start the listener for the styles
     * You can disable it temporarily
     */
    public static void startMonitor() {
        MONITORING = true;
    }

    /**
     * Stops the listener for styles.
     * To enable again {@link #startMonitor()}
     */
    public static void stopMonitor() {
        MONITORING = false;
    }

    public void setToolbar(IARE_Toolbar toolbar) {
        // Styles from a previous toolbar are dropped so that only the new toolbar's styles are
        // applied. toolbar must not be null.
        mToolbarStylesList.clear();
        this.mToolbar = toolbar;
        toolbar.setEditText(this);

        for (IARE_ToolItem item : toolbar.getToolItems()) {
            IARE_Style style = item.getStyle();
            mToolbarStylesList.add(style);
        }

    }


    /**
     * Also refreshes mImageList as a side effect.
     */
    public int getImgCount() {
        return initImageList(getText().toString());
    }



    /**
     * Returns the number of ImageSpans in the current text. content is only checked for null; the
     * spans are read from getText(), not parsed from content. Empty text leaves the list empty and
     * returns 0.
     */
    protected int initImageList(String content){
        if(mImageList == null){
            mImageList = new ArrayList<>();
        }

        mImageList.clear();

        if(content == null){
            return 0;
        }

        if (TextUtils.isEmpty(getText())) {
            return 0;
        }

        // The list follows the order getSpans returns, and the index passed to OnImgClick depends
        // on that order.
        ImageSpan[] imageSpans = getText().getSpans(0, getText().length(), ImageSpan.class);
        for (int i = 0; i < imageSpans.length; i++){
            mImageList.add(imageSpans[i].getSource());

        }
        return mImageList.size();
    }
}
