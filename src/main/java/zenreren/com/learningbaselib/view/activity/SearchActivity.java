/*
 * Search screen: the user types a keyword or picks a history entry, and that text is written to
 * history through the presenter and returned to the caller under "search" with result code 7002.
 * initView binds the views and prefills the keyword from the intent. setUpViewAndData relies on
 * those views: it has SearchPersenter read history, shows it as a list and as flow-layout tags,
 * and wires the edit field's focus, touch, text and IME listeners. Emptying the field reloads
 * history and rebuilds the tags. Touches outside a focused EditText hide the soft keyboard.
 */
package zenreren.com.learningbaselib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.interfaces.ISearchView;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;
import zenreren.com.learningbaselib.view.presenter.SearchPersenter;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

/*搜索*/
public class SearchActivity extends BaseActivity implements ISearchView {

    protected EditText keyword;
    private TextView search;
    private TextView tag;
    private TextView clear;
    private ListView list;
    protected AutoFlowLayout autoFlowLayout;
    /**
     * Delegates to SearchNewActivity, so this launcher never opens this class itself.
     */
    public static void launch(Activity activity, String word ,int requestCode){
        SearchNewActivity.launch(activity,word,requestCode);
    }

    protected SearchPersenter persenter;
    private SearchPersenter.SearchAdapter mAdapter;
    private Drawable mClearDrawable;

    protected LayoutInflater mLayoutInflater;

    private boolean hasFoucs;//控件是否有焦点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_activity_search;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected void setUpViewAndData() {
        mLayoutInflater=LayoutInflater.from(this);
        // The activity serves as both context and ISearchView for the presenter, which also reads
        // the launching intent.
        persenter = new SearchPersenter(this, this, getIntent());
        persenter.readHistory();
        mAdapter = persenter.getAdapter();
        list.setAdapter(mAdapter);
        // More than one entry is required here to show the clear button and history label, so a
        // single entry shows the no-history text.
        if (mAdapter.getCount() > 1) {
            clear.setVisibility(View.VISIBLE);
            tag.setText(R.string.fsbl_history_search);
        } else {
            clear.setVisibility(View.GONE);
            tag.setText(R.string.fsbl_search_not_history);
        }
        list.setOnItemClickListener((parent, view, position, id) -> toSearch(mAdapter.getItem(position)));
        // Each tag is inflated at 15sp and gets the selected color when its text equals the
        // intent's keyword extra.
        autoFlowLayout.setAdapter(new FlowAdapter(persenter.getmSearchData()) {
            @Override
            public View getView(int position) {
                String text=persenter.getmSearchData().get(position);
                View view=mLayoutInflater.inflate(R.layout.fsbl_list_item_word_study_second,null);
                TextView tv_word=view.findViewById(R.id.tv_word);
                tv_word.setTextSize(15);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))&&text.equals(getIntent().getStringExtra("keyword"))) {
                    tv_word.setTextColor(getResources().getColor(R.color.fsbl_color_word_selected));
                }else {
                    tv_word.setTextColor(getResources().getColor(R.color.fsbl_color_main_txt));

                }
                tv_word.setText(text);
                return view;
            }
        });
        autoFlowLayout.setOnItemClickListener((position, v) -> {
            Log.e("eee","autoFlowLayout onItemClick:"+position);
            toSearch(mAdapter.getItem(position));
        });
        // Index 2 is the right-hand drawable, with the close icon as the fallback. Bounds must be
        // set because setCompoundDrawables draws drawables at their existing bounds.
        mClearDrawable = keyword.getCompoundDrawables()[2];
        if (mClearDrawable == null)
            mClearDrawable = getResources().getDrawable(R.drawable.fsbl_close_icon);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        keyword.setOnFocusChangeListener(this);
        keyword.setOnTouchListener(this);
        keyword.addTextChangedListener(new EditChangedListener());
        // Returning true consumes every editor action, but only IME_ACTION_SEARCH starts a search.
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) toSearch(keyword.getText().toString());
            return true;
        });
        keyword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {//输入框获取焦点
                // Removed on the first callback, so the keyboard and focus request run once, after
                // the first layout pass.
                keyword.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                InputManager.getInstances(SearchActivity.this).showSoftInput(SearchActivity.this);
                if (keyword != null) {
                    keyword.setFocusable(true);
                    keyword.requestFocus();
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))){
                        // Places the cursor at the end of the keyword that initView prefilled from
                        // the same extra.
                        keyword.setSelection(getIntent().getStringExtra("keyword").length());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // With no intent, no view is bound and no click listener is set.
        if (getIntent() == null)
            return;
        keyword = (EditText) findViewById(R.id.search_keyword);
        search = (TextView) findViewById(R.id.search_enter);
        tag = (TextView) findViewById(R.id.search_tag);
        clear = (TextView) findViewById(R.id.search_clear);
        list = (ListView) findViewById(R.id.search_list_content);
        autoFlowLayout= (AutoFlowLayout) findViewById(R.id.afl_word);
        search.setOnClickListener(this);
        clear.setOnClickListener(this);
        LinearLayout layoutSearch= (LinearLayout) findViewById(R.id.layout_search);
        // On SDK 19 and later, half of getTopPadding goes to the top padding and is added to a
        // 28dp height; a top padding of 50px gives 25px padding and a height of dip2px(28) + 25.
        if (Build.VERSION.SDK_INT >= 19) {//版本不低于19时，向下留出顶部空间
            layoutSearch.setPadding(ToolsUtils.dip2px(this, 50), getTopPadding() / 2, 0, 0);
            ViewGroup.LayoutParams lp = layoutSearch.getLayoutParams();
            lp.height = ToolsUtils.dip2px(this, 28) + (getTopPadding() / 2);
            layoutSearch.setLayoutParams(lp);
        }
        keyword.setText(getIntent().getStringExtra("keyword"));
        keyword.setHint(R.string.fsbl_keyword_hind);
    }

    @Override
    public void setClearIconVisible(boolean visible) {
        Log.e("eee","setClearIconVisible:"+visible);
        Drawable right = visible ? mClearDrawable : null;
        // Only the right drawable changes; the left, top and bottom drawables are passed back
        // unchanged.
        keyword.setCompoundDrawables(keyword.getCompoundDrawables()[0], keyword.getCompoundDrawables()[1], right, keyword.getCompoundDrawables()[3]);
    }

    @Override
    public void showHistory(boolean isShow) {
        // Switching between history and no-history states always hides the clear icon.
        setClearIconVisible(false);
        if (isShow) {
            clear.setVisibility(View.VISIBLE);
            tag.setText(R.string.fsbl_history_search);
        } else {
            clear.setVisibility(View.GONE);
            tag.setText(R.string.fsbl_search_not_history);
        }
    }

    @Override
    public void updateSearch() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button searches the field text as it stands; the clear button asks the
        // presenter to clear history.
        if (id == R.id.search_enter) {
            toSearch(keyword.getText().toString());
        } else if (id == R.id.search_clear) {
            persenter.clearHistory();
        }
    }

    @Override
    public EditText getKeyword() {
        return keyword;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        hasFoucs = hasFocus;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null) {
            // An ACTION_UP counts only when x lies in the right drawable's strip; with width 600,
            // total right padding 80 and right padding 20, x must fall between 520 and 580.
            boolean touchable = event.getX() > (keyword.getWidth() - keyword.getTotalPaddingRight())
                    && (event.getX() < ((keyword.getWidth() - keyword.getPaddingRight())));
            if (touchable) {
                persenter.setShakeAnimation();
                clearSeachContent();
            }
        }
        // Returning false lets the EditText handle the touch as usual.
        return false;
    }

    @Override
    public void clearHistoryCallBack() {
        clear.setVisibility(View.GONE);
        tag.setText(R.string.fsbl_search_not_history);
        autoFlowLayout.clearViews();
    }
    @Override
    public void setSearchHistory(String searchHistory) {

    }

    /**
     * Empty here; subclasses can override it because it is protected.
     */
    protected void clearSeachContent() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events can hide the keyboard; they then take the normal dispatch path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//如果是down事件
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) { //点击输入框以外的区域
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 非down事件直接交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // True when the touch lies outside the field's rectangle in window coordinates. The
            // comparisons are strict, so a touch on the border also hides the keyboard; with left
            // 100 and width 400, x = 100 counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // 焦点不是EditText时不隐藏输入法
        return false;
    }

    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Non-empty text hides the history clear button and shows the clear icon. Empty text
            // reloads history, refreshes the list, rebuilds the tags and shows history when at
            // least one entry exists.
            int length = charSequence.length();
            if (length > 0) {
                clear.setVisibility(View.GONE);
                setClearIconVisible(!TextUtils.isEmpty(keyword.getText()));
            } else {
                persenter.readHistory();
                mAdapter.notifyDataSetChanged();
                updataSeachTab();
                showHistory(mAdapter.getCount() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * 更新搜索标签
     */
    private void updataSeachTab() {
        if (autoFlowLayout == null) {
            return;
        }
        // Removes the old tag views before a fresh adapter is built over the presenter's current
        // search data.
        autoFlowLayout.clearViews();
        autoFlowLayout.setAdapter(new FlowAdapter(persenter.getmSearchData()) {
            @Override
            public View getView(int position) {
                String text=persenter.getmSearchData().get(position);
                View view=mLayoutInflater.inflate(R.layout.fsbl_list_item_word_study_second,null);
                TextView tv_word=view.findViewById(R.id.tv_word);
                tv_word.setTextSize(15);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))&&text.equals(getIntent().getStringExtra("keyword"))) {
                    tv_word.setTextColor(getResources().getColor(R.color.fsbl_color_word_selected));
                }else {
                    tv_word.setTextColor(getResources().getColor(R.color.fsbl_color_main_txt));

                }
                tv_word.setText(text);
                return view;
            }
        });
        autoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.e("eee","autoFlowLayout onItemClick:"+position);
                toSearch(mAdapter.getItem(position));
            }
        });
    }

    /**
     * Writes the text to history first, then returns it and finishes. The text is not checked, so
     * an empty field is also written and returned.
     */
    protected void toSearch(String searchContent) {
        Log.e("toSearch","searchContent:"+searchContent);
        persenter.writeHistory(searchContent);
        Intent intent=new Intent();
        intent.putExtra("search",searchContent);
        setResult(7002, intent);
        finish();
    }
}
