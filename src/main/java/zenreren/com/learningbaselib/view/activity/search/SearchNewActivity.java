/*
 * Search screen opened for a result: the user types a term or picks one from history, and the term
 * comes back with result code 7002 before the screen closes. A SearchNewPersenter keyed by the
 * launch "type" owns the history list. setUpViewAndData loads that list before choosing what fills
 * the frame: tag "1" (SearchHistoryFragment) when terms exist, otherwise tag "0"
 * (SearchNoDataFragment). Typing hides the frame and emptying the field shows it again. Touch
 * handling adds a clear icon inside the field and hides the keyboard on taps outside it.
 */
package zenreren.com.learningbaselib.view.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class SearchNewActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * 搜索栏
     **/
    private EditText keyword;
    /**
     * Built in setUpViewAndData before initView, because the text watcher and getSearchHistoryData
     * both go through it.
     */
    private SearchNewPersenter mPresenter;
    private Drawable mClearDrawable;
    /**
     * Tag of the fragment now shown; -1 means none yet, so the first loadFragment call always
     * runs.
     */
    private int lastTag = -1;

    /**
     * Uses request code 7001; the caller receives the chosen term in the "search" extra of a 7002
     * result.
     */
    public static void launch(Activity activity, String keyword, int type) {
        Intent searchIntent = new Intent(activity, SearchNewActivity.class);
        searchIntent.putExtra("type", type);
        searchIntent.putExtra("keyword", keyword);
        activity.startActivityForResult(searchIntent, 7001);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_activity_new_search;
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new SearchNewPersenter(getIntent());
        // History has to be in the list before the fragment is chosen from its size and before
        // SearchHistoryFragment picks up the list in its onCreate.
        mPresenter.readHistory(this);

        initView();
        if (mPresenter.getmSearchData().size() > 0) {
            loadFragment(1);
        } else {
            loadFragment(0);
        }
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toSearch(keyword.getText().toString());
            }
            // Returns true for every action, so the editor action is consumed even when it is not
            // IME search.
            return true;
        });
        // After 400 ms, with the subscription bound to the activity lifecycle through RxLife, the
        // keyboard is raised, the field focused and the cursor placed after any prefilled keyword.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    InputManager.getInstances(SearchNewActivity.this).showSoftInput(SearchNewActivity.this);
                    keyword.setFocusable(true);
                    keyword.requestFocus();
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {//设置光标在文字最后面
                        keyword.setSelection(getIntent().getStringExtra("keyword").length());
                    }
                });
    }


    private void loadFragment(int tag) {
        // Skipping a tag that is already shown keeps repeated calls from adding duplicate
        // fragments.
        if (lastTag == tag) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 先隐藏上一个添加的fragment
        Fragment fragment = fragmentManager.findFragmentByTag(lastTag + "");
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
        // 加载tag对应的fragment。
        Fragment f = fragmentManager.findFragmentByTag(tag + "");
        // Each tag's fragment is created once and afterwards only hidden or shown, so switching
        // between "0" and "1" reuses the existing instances.
        if (f == null) {
            Fragment newFragment = (tag == 0) ? new SearchNoDataFragment() : SearchHistoryFragment.getInstance(getIntent().getStringExtra("keyword"));
            fragmentTransaction.add(R.id.frame_layout_search, newFragment, tag + "");
        } else {
            fragmentTransaction.show(f);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        lastTag = tag;
    }


    /**
     * 标题 按钮 绑定点击事件以及设置其他控件显示的数据
     */
    public void initView() {
        if (getIntent() == null) {
            return;
        }
        keyword = findViewById(R.id.search_keyword);
        keyword.setOnTouchListener(this);//内置清除
        keyword.addTextChangedListener(new EditChangedListener());
        TextView enter = findViewById(R.id.search_enter);
        enter.setOnClickListener(this);
        LinearLayout searchLayout = findViewById(R.id.layout_search);
        // Left padding is 50dp, and the top padding and the added height each take half of
        // getTopPadding: with getTopPadding 48px and 28dp equal to 84px, the bar is 108px tall
        // with 24px of top padding.
        searchLayout.setPadding(ToolsUtils.dip2px(this, 50), getTopPadding() / 2, 0, 0);
        ViewGroup.LayoutParams params = searchLayout.getLayoutParams();
        params.height = ToolsUtils.dip2px(this, 28) + getTopPadding() / 2;
        searchLayout.setLayoutParams(params);


        keyword.setText(getIntent().getStringExtra("keyword"));
        keyword.setHint(R.string.fsbl_keyword_hind);
        mClearDrawable = getResources().getDrawable(R.drawable.fsbl_close_icon);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's existing
        // bounds, unlike the WithIntrinsicBounds variant.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(!TextUtils.isEmpty(keyword.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_enter) {
            toSearch(keyword.getText().toString());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mClearDrawable != null) {
            // The hit zone is the strip between the total right padding, which includes the right
            // drawable, and the plain right padding: with width 300, paddingRight 10 and
            // totalPaddingRight 50, an up at x between 250 and 290 clears the text. While the icon
            // is hidden and no other right drawable is set, the two paddings are equal and the
            // strip is empty.
            boolean isInnerWidth = (event.getX() > (keyword.getWidth() - keyword.getTotalPaddingRight()))
                    && (event.getX() < ((keyword.getWidth() - keyword.getPaddingRight())));
            if (isInnerWidth) {
                keyword.setText("");
            }
        }
        // Returning false lets the EditText still process the touch, so cursor placement and focus
        // behave as usual.
        return false;
    }

    /**
     * 点击任意空白处隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When nothing has focus, v fails the instanceof check in isShouldHideInput, so v is
            // non-null by the time its window token is read.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN go to the window first and then to onTouchEvent, the same
        // path the base Activity dispatch uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据 EditText 是否有内容决定是否显示清空按钮
     */
    public void setClearIconVisible(boolean visible) {
        Drawable visibleDrawable = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged; only the right slot
        // switches between the clear icon and null.
        keyword.setCompoundDrawables(keyword.getCompoundDrawables()[0],
                keyword.getCompoundDrawables()[1], visibleDrawable, keyword.getCompoundDrawables()[3]);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons count a touch exactly on an edge as outside; when the focused
            // view is not an EditText the method returns false and the keyboard is left alone.
            return !(event.getX() > left && event.getX() < right

                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    public void toSearch(String text) {
        //执行搜索操作
        Log.e("toSearch", "searchContent:" + text);
        // writeHistory ignores empty or blank text, but the result is still set and the screen
        // still closes.
        mPresenter.writeHistory(this, text);
        Intent data = new Intent();
        data.putExtra("search", text);
        setResult(7002, data);
        finish();
    }

    public void toEmpty() {
        // The presenter clears the stored history and the shared list; switching to tag "0" hides
        // the history fragment.
        mPresenter.clearHistory(this);
        loadFragment(0);
    }

    public List<String> getSearchHistoryData() {
        // Returns the presenter's own list, which SearchHistoryFragment keeps; readHistory refills
        // it in place.
        return mPresenter.getmSearchData();
    }


    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text hides the fragment frame; emptying the field reloads history into the
            // shared list and shows the frame again, without changing which fragment it holds.
            if (s.length() > 0) {
                setClearIconVisible(!TextUtils.isEmpty(keyword.getText()));
                findViewById(R.id.frame_layout_search).setVisibility(View.GONE);
            } else {
                setClearIconVisible(false);
                mPresenter.readHistory(SearchNewActivity.this);
                findViewById(R.id.frame_layout_search).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
