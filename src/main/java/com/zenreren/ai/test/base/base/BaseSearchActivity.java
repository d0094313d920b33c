/*
 * Provides a base search screen with a text box, a clear icon, a search-history panel and a list
 * that subclasses fill through loadDataFirstPage. findView binds the views, initView turns off
 * refresh and load-more and builds the loader and emoji filter, setListener wires the focus, text,
 * editor-action and loader callbacks, and loadData builds the history record once and shows it
 * after 500 ms. Text changes keep mCanSearchOnClick and the clear icon in step, and the search key
 * only proceeds while that flag is set. A touch outside the input hides the keyboard and makes the
 * box unfocusable, and the next touch elsewhere restores focusability.
 */
package com.zenreren.ai.test.base.base;

import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.SoftInput;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.base.widget.SearchRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseSearchActivity extends BaseUiActivity implements OnRefreshListener, OnLoadMoreListener {

    private FrameLayout mAreaLayout;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    private EditText mEditText;
    private TextView mSearchTv;
    private ImageView mEmptyIv;
    protected Loader mLoader;
    /**
     * Created lazily in loadData and null until then, which is why the focus listener, onDestroy
     * and onBackPressed check it.
     */
    private SearchRecord mSearchRecord;
    /**
     * Set by afterTextChanged: true only when the trimmed text is non-empty, so whitespace-only
     * input counts as empty for searching.
     */
    private boolean mCanSearchOnClick;
    /**
     * Allocated in initData and reused for each ACTION_DOWN hit test on the clear icon, so no Rect
     * is created per touch.
     */
    private Rect mRect;

    @Override
    protected void initData() {
        mRect = new Rect();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_base_activity_search;
    }

    @Override
    protected void findView() {
        super.findView();
        mAreaLayout = findViewById(R.id.layout_area);
        mEditText = findViewById(R.id.et);
        mSearchTv = findViewById(R.id.tv_search);
        mEmptyIv = findViewById(R.id.iv_empty);
        mRefreshLayout = findViewById(R.id.srl);
        mRecyclerView = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();
        //设置SmartRefreshLayout
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        //设置RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //加载控件
        mLoader = new Loader.Builder()
                .setHasRefreshView(false)
                .setCanRefreshOnFail(false)
                .setHasButtonOnNoData(false)
                .build(this, findViewById(R.id.layout_load_base));
        //过滤表情
        mEditText.setFilters(new InputFilter[]{SoftInput.getEmojiFilter()});
    }

    /**
     * Only changes the hint; the text and the search state are left as they are.
     */
    protected void setHint(String charSequence) {
        mEditText.setHint(charSequence);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The history panel does not exist before loadData has run, so focus gained
                    // earlier shows nothing.
                    if (mSearchRecord != null)
                        mSearchRecord.show(mAreaLayout);
                }
            }
        });

        //设置删除图标显示与隐藏
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "  " trims to empty and so disables search and hides the icon,
                // while "ab " keeps both enabled.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    //编辑框有字符时，搜索图标可点击；显示删除图标
                    mCanSearchOnClick = true;
                    mEmptyIv.setVisibility(View.VISIBLE);
                } else {
                    //编辑框没有字符时，搜索图标无法点击；隐藏删除图标
                    mCanSearchOnClick = false;
                    mEmptyIv.setVisibility(View.GONE);
                }
            }
        });

        //设置搜索功能
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed and returns true; any other action
                // returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mCanSearchOnClick) {
                        //隐藏键盘
                        SoftInput.hideSoftInput(mEditText.getWindowToken(), mActivity.getApplicationContext());
                        //编辑框不能编辑
                        mEditText.setFocusable(false);
                        //请求数据
                        String text = mEditText.getText().toString();
                        // 保存并关闭搜索记录
                        mSearchRecord.record(text);
                        // Requires loadData to have created mSearchRecord. The keyword is recorded
                        // before the panel closes, and the untrimmed text is what both the record
                        // and loadDataFirstPage receive.
                        mSearchRecord.dismiss();
                        //刷新数据
                        loadDataFirstPage(text);
                    } else {
                        //未输入关键字时提示
                        String text = mEditText.getText().toString();
                        // Reached when the trimmed text is empty; the warning shows only if the
                        // raw text is empty too, so whitespace-only input gets no toast.
                        if (TextUtils.isEmpty(text))
                            ToastUtil.warning("请输入关键字搜索");
                    }
                    return true;
                }
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        //页面状态监听器
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onBack() {
                // The loader's back action closes the screen; onLoad does nothing, and the loader
                // was built with refresh-on-fail and the no-data button turned off.
                finish();
            }

            @Override
            public void onLoad() {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch, on ACTION_DOWN only; the mEditText check skips
        // touches that arrive before findView has bound the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mEditText != null) {
            View v = mActivity.getCurrentFocus();
            if (SoftInput.shouldHideInput(v, ev)) {
                //隐藏键盘
                SoftInput.hideSoftInput(v.getWindowToken(), mActivity.getApplicationContext());
                //编辑框不能编辑
                mEditText.setFocusable(false);
            } else {
                // Restoring both focus flags lets a tap on the input open the keyboard again after
                // a search or a dismiss made it unfocusable.
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                //如果删除图标显示且被点击，清空编辑框
                mEmptyIv.getGlobalVisibleRect(mRect);
                // Raw screen coordinates are compared with the icon's global rect. For example, a
                // tap at (1000, 150) clears the text when the visible icon spans x 960–1040 and y
                // 120–180.
                if (mEmptyIv.getVisibility() == View.VISIBLE && mRect.contains(x, y)) {
                    mEditText.setText("");
                }
            }
        }
        // Always forwards to super, so the checks above never consume a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, and a click on tv_search then finishes the activity.
        if (v.getId() == R.id.tv_search) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoader != null)
            mLoader.recycle();
        // The panel is dismissed first, and save is then called for whatever was recorded during
        // this screen.
        if (mSearchRecord != null) {
            mSearchRecord.dismiss();
            mSearchRecord.save();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open history panel; the activity only goes back when there is no
        // panel or it is already dismissed.
        if (mSearchRecord == null || mSearchRecord.isDismiss()) {
            super.onBackPressed();
        } else {
            mSearchRecord.dismiss();
        }
    }

    @Override
    protected void loadData() {
        //设置搜索记录
        if (mSearchRecord == null) {
            mSearchRecord = new SearchRecord(this);
            mSearchRecord.setName(getRecordName());
            mSearchRecord.read();//读取搜索记录
            mSearchRecord.setOnRecordStateChangeListener(new SearchRecord.OnRecordStateChangeListener() {
                // Setting the text fires afterTextChanged, which enables search and the clear icon
                // before the first page for the record is loaded.
                @Override
                public void onRecordSelected(String record) {
                    //编辑框填充记录内容
                    mEditText.setText(record);
                    //刷新数据
                    loadDataFirstPage(record);
                }

                @Override
                public void onDismiss() {
                    //隐藏键盘
                    View view = mActivity.getCurrentFocus();
                    // getCurrentFocus returns null when no view holds focus, so the keyboard is
                    // only hidden when a focused view exists.
                    if (view != null) {
                        SoftInput.hideSoftInput(view.getWindowToken(), mActivity.getApplicationContext());
                    }
                    //输入框不可编辑
                    mEditText.setFocusable(false);
                }
            });
        }

        // Showing the panel is posted through the input's message queue with a 500 ms delay rather
        // than done at once.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchRecord.show(mAreaLayout);
            }
        }, 500);
    }

    /**
     * 搜索记录名称
     */
    protected String getRecordName() {
        // Returns null by default; subclasses override it to choose the name handed to
        // SearchRecord.setName.
        return null;
    }

    /**
     * 搜索请求
     *
     * @param keyword 关键字
     */
    protected abstract void loadDataFirstPage(String keyword);
}
