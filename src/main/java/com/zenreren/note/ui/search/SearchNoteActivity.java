/*
 * Runs the note search screen: a search box added to the toolbar, above a container that shows
 * either the search history fragment or a SearchNoteFragment for one query. enterKlgStudyByKlgCode
 * is the single path for running a search. It is reached from the keyboard action, the toolbar
 * menu item, a history selection, or an initial query in the intent extra "searCHContent".
 * lastSearchContent blocks repeat searches and doubles as the result fragment's tag. The result
 * fragment calls back into addSearchContent to save the query as history, and into
 * gotoEditActivity to open a note.
 */
package com.zenreren.note.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.note.R;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.note.ui.search.history.SearchHistory;
import com.zenreren.note.ui.search.history.SearchHistoryFragment;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.Date;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 笔记搜索
 */

public class SearchNoteActivity extends BaseActivity implements TextWatcher {

    /**
     * Read from the "isThirdEnter" extra each time a search runs, then passed to the result
     * fragment and the edit screen.
     */
    protected boolean isThirdBuild;

    /**
     * Only the isThirdEnter flag is set here; a prefilled query comes from the "searCHContent"
     * extra, which this launcher does not add.
     */
    public static void launcher(Context context, boolean isThirdEnter) {
        Intent intent = new Intent(context, SearchNoteActivity.class);
        intent.putExtra("isThirdEnter", isThirdEnter);
        context.startActivity(intent);
    }

    private EditText editText;
    /**
     * Empty while history is shown; otherwise the query of the result fragment on screen, which is
     * also that fragment's tag.
     */
    private String lastSearchContent = "";

    @Override
    protected int getContentViewId() {
        return R.layout.note_activity_note_search;
    }

    @Override
    protected void setUpViewAndData() {
        initHeadView();
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar search item runs the trimmed text through the same path as the keyboard
        // action.
        if (item.getItemId() == R.id.tv_search) {
            Log.e("xxxx", "查询");
            enterKlgStudyByKlgCode(editText.getText().toString().trim());
        }
        return super.onOptionsItemSelected(item);
    }

    private void initHeadView() {
        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setFocusable(false);
        // Inflated against mToolbar for its layout params but not attached, then inserted as the
        // first child with a 28dp height converted to pixels.
        View headerView = LayoutInflater.from(this).inflate(R.layout.note_include_search_layout, mToolbar, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolsUtils.dip2px(this, 28));
        Log.e("eee", "childCount:" + mToolbar.getChildCount());
        mToolbar.addView(headerView, 0, layoutParams);
        editText = (EditText) headerView.findViewById(R.id.edit_text);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editText.setOnClickListener(this);
        headerView.findViewById(R.id.img_clear_search).setVisibility(View.GONE);
        headerView.findViewById(R.id.img_clear_search).setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.setHint("请输入笔记标题");
        // Every editor action runs the search; returning false leaves the default action handling
        // in place.
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            enterKlgStudyByKlgCode(editText.getText().toString().trim());
            return false;
        });
        String oldSearchContent = getIntent().getStringExtra("searCHContent");
        if (!TextUtils.isEmpty(oldSearchContent)) {
            editText.setText(oldSearchContent);
            editText.setSelection(oldSearchContent.length());
        }
        // Waits for the first layout so focus and the soft keyboard are requested on a laid-out
        // field; the listener removes itself so this runs once.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String oldSearchContent = getIntent().getStringExtra("searCHContent");
                // With no initial query the user gets focus, the keyboard and the history list;
                // otherwise the query runs at once.
                if (TextUtils.isEmpty(oldSearchContent)) {
                    editText.setFocusable(true);
                    editText.requestFocus();
                    SoftInputUtil.showSoftInput(SearchNoteActivity.this, editText);
                    loadHistoryFragment();
                } else {
                    enterKlgStudyByKlgCode(oldSearchContent);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks within 500 ms of the last handled one, tracked in the inherited clickTime, are
        // dropped.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // The clear icon goes back to history, which also empties the text.
        if (view.getId() == R.id.img_clear_search) {
            loadHistoryFragment();
        }
    }

    private void loadHistoryFragment() {
        Log.e("pmmm", "loadHistoryFragment");
        findViewById(R.id.img_clear_search).setVisibility(View.GONE);
        editText.setText("");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        // A timestamp tag keeps the history fragment from colliding with the query tags used by
        // result fragments.
        transaction.replace(R.id.framelayout, fragment, System.currentTimeMillis() + "");
        transaction.commitAllowingStateLoss();
        // Resetting the last query lets the same text be searched again after returning to
        // history.
        lastSearchContent = "";
    }

    private void enterKlgStudyByKlgCode(String searCHContent) {
        // Empty text, or the query already on screen, starts nothing.
        if (TextUtils.isEmpty(searCHContent)) {
            return;
        }
        if (TextUtils.equals(searCHContent, lastSearchContent)) {
            return;
        }
        KeyboardUtils.hideSoftInput(editText);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous result fragment is found by its query tag and hidden before the new one
        // replaces the container.
        if (lastSearchContent != null && !TextUtils.isEmpty(lastSearchContent)) {
            Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(lastSearchContent);
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
        }
        // The assignment inside the call refreshes isThirdBuild from the intent before the edit
        // screen can use it.
        Fragment fragment = SearchNoteFragment.getInstance(searCHContent, isThirdBuild = getIntent().getBooleanExtra("isThirdEnter", false));
        // Tagging with the query lets the next search find this fragment by lastSearchContent.
        transaction.replace(R.id.framelayout, fragment, searCHContent);
        transaction.commitAllowingStateLoss();
        lastSearchContent = searCHContent;
    }


    /**
     * The text watcher callbacks do nothing, so typing never searches; only explicit actions do.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void searchContentFromHistroy(String content) {
        // Sets the KlgDbConstant base URLs from HttpConnectionConstants before a history query is
        // run.
        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        editText.setText(content);
        // Places the cursor at the end; content must not be null because its length is read.
        editText.setSelection(content.length());
        enterKlgStudyByKlgCode(content);
    }

    /**
     * Saves the query of the result currently shown, not the box text; a null manager skips
     * saving, and database errors are printed and ignored.
     */
    public void addSearchContent() {
        DbManager dbManager = null;
        try {
            dbManager = NoteDataHelper.getDbManager();
            if (dbManager != null) {
                dbManager.saveOrUpdate(new SearchHistory(lastSearchContent, new Date(), ""));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void gotoEditActivity(NoteMsgBean noteMsgBean) {
        gotoEditNoteActivity(noteMsgBean);
    }

    /**
     * 进入新建/编辑笔记
     *
     * @param noteEditParamsBean 储存笔记信息的 bean 对象
     */
    protected void gotoEditNoteActivity(NoteMsgBean noteEditParamsBean) {
        // The note reaches the edit screen through the static NoteManager.noteEditParamsBean
        // field, together with the third-entry flag.
        NoteManager.noteEditParamsBean = noteEditParamsBean;
        NoteEditActivity.launcher(SearchNoteActivity.this, isThirdBuild);
    }

}
