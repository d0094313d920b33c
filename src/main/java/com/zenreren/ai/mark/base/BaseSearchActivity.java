/*
 * Base screen for keyword search: a text field that filters emoji, a delete icon, a cancel button,
 * and a content area into which subclasses inflate their own layout. Each edit calls search() with
 * the trimmed text. When getRecordName() returns a non-empty name, loadData() builds a
 * SearchRecord history panel over the content area. Focusing the field opens that panel, and the
 * keyboard's search action records the keyword and calls loadDataFirstPage(). Touch dispatch hides
 * the keyboard for outside taps and clears the field when the delete icon is hit, and onDestroy()
 * saves the history and releases the keyboard helpers.
 */
package com.zenreren.ai.mark.base;

import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.SoftKeyBoard;
import com.zenreren.ai.test.base.lib.ToastUtil;

public abstract class BaseSearchActivity extends BaseActivity {

    /**
     * Subclasses can read the current query from this field.
     */
    protected EditText mEditText;
    private ImageView mDeleteIv;
    /**
     * Allocated once in initData() and reused on every ACTION_DOWN to hold the delete icon's
     * on-screen bounds.
     */
    private Rect mRect;
    /**
     * True only while the trimmed text is non-empty; it gates the keyboard's search action.
     */
    private boolean mCanSearchOnClick;
    /**
     * Set by the cancel button so that onBackPressed() leaves the screen even while the history
     * panel is open.
     */
    protected boolean mIsBackFromCancel;
    private FrameLayout mAreaLayout;
    /**
     * Stays null unless getRecordName() is non-empty; it is created once in loadData().
     */
    private SearchRecord mSearchRecord;
    private SoftKeyBoard mSoftKeyBoard;
    /**
     * Kept so that onDestroy() can remove the same keyboard listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mTmpListener;

    @Override
    protected void initData() {
        mRect = new Rect();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_common_search;
    }

    @Override
    protected int getStatusBarId() {
        return R.id.space_status_bar;
    }

    @Override
    protected void findView() {
        super.findView();
        mAreaLayout = findViewById(R.id.layout_search_content);
        mEditText = findViewById(R.id.et_input);
        mDeleteIv = findViewById(R.id.iv_delete);
    }

    @Override
    protected void initView() {
        super.initView();
        // setFilters replaces the whole filter array, so the emoji filter is the field's only
        // input filter.
        mEditText.setFilters(new InputFilter[]{SoftInput.getEmojiFilter()});

        // A value of zero or less means the subclass adds no content of its own.
        int layoutId = getContentLayoutId();
        if (layoutId > 0) {
            FrameLayout frameLayout = findViewById(R.id.layout_search_content);
            getLayoutInflater().inflate(layoutId, frameLayout, true);
        }

        // Released in onDestroy().
        mSoftKeyBoard = SoftKeyBoard.assistActivity(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty: the delete icon is hidden
                // and search is disabled, yet search("") still runs.
                String keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    mCanSearchOnClick = true;
                    mDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    mCanSearchOnClick = false;
                    mDeleteIv.setVisibility(View.GONE);
                }
                // Runs on every change, including clearing by the delete icon and setText from a
                // selected record.
                BaseSearchActivity.this.search(keyword);
            }
        });

        // Without a record name, neither the focus listener nor the editor-action listener is set,
        // and the search key gets the default handling.
        if (!TextUtils.isEmpty(getRecordName())) {
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus opens the panel; show() does nothing while the history is
                    // empty.
                    if (hasFocus) {
                        if (mSearchRecord != null) {
                            mSearchRecord.show(mAreaLayout);
                        }
                    }
                }
            });

            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (mCanSearchOnClick) {
                            // The keyboard is hidden and focus dropped so the panel does not
                            // reopen until the user taps the field again.
                            SoftInput.hideSoftInput(mEditText.getWindowToken(), mActivity.getApplicationContext());
                            mEditText.setFocusable(false);
                            // The raw, untrimmed text is recorded and searched, unlike the trimmed
                            // value passed to search().
                            String keyword = mEditText.getText().toString();
                            if (mSearchRecord != null) {
                                mSearchRecord.record(keyword);
                                mSearchRecord.dismiss();
                            }
                            loadDataFirstPage(keyword);
                        } else {
                            String keyword = mEditText.getText().toString();
                            // For "   " the text is not empty, so no warning appears and the
                            // action is consumed without searching.
                            if (TextUtils.isEmpty(keyword)) {
                                ToastUtil.warning("请输入关键字搜索");
                            }
                        }
                        return true;
                    }
                    // Other editor actions are left to the system.
                    return false;
                }
            });
        }

        mTmpListener = SoftInput.listenKeyBoard(mActivity, new SoftInput.OnKeyBoardStateChangeListener() {
            @Override
            public void onKeyBoardStateChange(boolean status, int height) {
                // A closing keyboard takes focus away from the field.
                if (!status) {
                    mEditText.setFocusable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Must be set before onBackPressed() so an open history panel does not just dismiss.
            mIsBackFromCancel = true;
            onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch-down of a gesture is examined, and only after the views have been
        // found.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mEditText != null) {
            View v = mActivity.getCurrentFocus();
            if (SoftInput.shouldHideInput(v, ev)) {
                SoftInput.hideSoftInput(v.getWindowToken(), mActivity.getApplicationContext());
                mEditText.setFocusable(false);
            } else {
                // Restores focusability removed by earlier hides, so a tap on the field can focus
                // it and open the history.
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                // The icon's rect is in screen coordinates, matching the raw touch coordinates.
                mDeleteIv.getGlobalVisibleRect(mRect);
                if (mDeleteIv.getVisibility() == View.VISIBLE) {
                    if (mRect.contains(x, y)) {
                        // Clearing goes through afterTextChanged, which hides the icon and calls
                        // search("").
                        mEditText.setText("");
                    }
                }
            }
        }
        // The event is always passed on, so the views still receive it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismiss first, then persist; save() copies the list before writing in the background.
        if (mSearchRecord != null) {
            mSearchRecord.dismiss();
            mSearchRecord.save();
        }
        if (mSoftKeyBoard != null) {
            mSoftKeyBoard.release();
        }
        if (mTmpListener != null) {
            SoftInput.removeKeyBoardListener(this, mTmpListener);
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel visible, a plain back press only closes it, and a second press leaves;
        // after cancel the screen leaves at once.
        if (mSearchRecord != null) {
            if (!mSearchRecord.isDismiss()) {
                if (mIsBackFromCancel) {
                    super.onBackPressed();
                } else {
                    mSearchRecord.dismiss();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Layout inflated into the content area; return zero or less for none.
     */
    protected abstract int getContentLayoutId();

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(getRecordName())) {
            // The panel is built once; later loadData() calls only schedule another show.
            if (mSearchRecord == null) {
                mSearchRecord = new SearchRecord(this);
                mSearchRecord.setName(getRecordName());
                mSearchRecord.read();
                mSearchRecord.setOnRecordStateChangeListener(new SearchRecord.OnRecordStateChangeListener() {
                    @Override
                    public void onShow() {
                        onSearchRecordStateChange(true);
                    }

                    @Override
                    public void onDismiss() {
                        onSearchRecordStateChange(false);
                        View v = mActivity.getCurrentFocus();
                        if (v != null) {
                            SoftInput.hideSoftInput(v.getWindowToken(), mActivity.getApplicationContext());
                        }
                        mEditText.setFocusable(false);
                    }

                    @Override
                    public void onRecordSelected(String record) {
                        // setText triggers search(record) through the text watcher before the
                        // first page loads; the selection is not recorded again.
                        mEditText.setText(record);
                        loadDataFirstPage(record);
                    }
                });
            }
            // If read() has not filled the list within 500 ms, show() returns false and nothing
            // appears.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchRecord.show(mAreaLayout);
                }
            }, 500L);
        }
    }

    /**
     * Hook for panel visibility; true on show, false on dismiss.
     */
    protected void onSearchRecordStateChange(boolean show) {

    }

    /**
     * Hook for a committed search from the keyboard or a chosen record.
     */
    protected void loadDataFirstPage(String keyword) {
    }

    /**
     * Hook for each text change, with the trimmed keyword.
     */
    protected void search(String keyword) {
    }

    /**
     * Null or empty disables the history panel and its listeners.
     */
    protected String getRecordName() {
        return null;
    }

    /**
     * Only the label changes; a click still acts as cancel.
     */
    protected void setButtonText(String text) {
        TextView tv = findViewById(R.id.tv_cancel);
        tv.setText(text);
    }
}
