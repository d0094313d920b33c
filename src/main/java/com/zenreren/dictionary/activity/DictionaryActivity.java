/*
 * Search screen for a knowledge-point dictionary. The toolbar holds an EditText. Each text change
 * refreshes the options menu and asks the server for fuzzy matches, which are listed with the
 * matched part coloured. Submitting a term loads a KnowledgeEnglishFragment for it into the
 * container, and a successful load saves the term as search history. A term is submitted by the
 * keyboard action, the search menu item, a KlgSearchEventBean on the EventBus or a history pick.
 * Empty start and the clear icon show SearchHistoryFragment instead. The fields time,
 * lastSearchContent, disposable and fragment are shared across these paths.
 */
package com.zenreren.dictionary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.dictionary.R;
import com.zenreren.dictionary.api.DictionaryApi;
import com.zenreren.dictionary.data.model.DictionaryResponse;
import com.zenreren.dictionary.data.model.SearchHistory;
import com.zenreren.dictionary.ui.KlgSearchEventBean;
import com.zenreren.dictionary.ui.SearchHistoryFragment;
import com.zenreren.dictionary.ui.SearchKlgListAdapter;
import com.zenreren.dictionary.ui.SearchKlgListFragment;
import com.zenreren.dictionary.utils.DicInputManager;
import com.zenreren.klgcourseware.base.BaseKlgActivity;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.SubjectKnowledgeFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class DictionaryActivity extends BaseKlgActivity implements TextWatcher {

    /**
     * The adapter keeps this same list instance. Filling or clearing it and then calling
     * notifyDataSetChanged is how the suggestion list updates.
     */
    private final List<Spannable> spannableList = new ArrayList<>();
    /**
     * The pending fuzzy request. It is disposed before each new request and on each submit, so a
     * late reply cannot refill the list.
     */
    private Disposable disposable;

    private RecyclerView matchContentRv;
    public static final String KEY_KLGCODE = "klgCode";
    public static final String KEY_EXPANDTRAIN = "expandTrain";
    private EditText editText;
    /**
     * Time of the last accepted action in ms, shared by onClick, searchKlgCourseWare and
     * onKlgListSearch. For example, an event accepted at 1000 makes a click at 1300 return early,
     * because 300 < 500, while a click at 1600 is handled.
     */
    private long time;
    private ImageView img_clear;
    /**
     * Set on each submit and reset to "" by loadHistoryFragment; searchKlgCourseWare skips a term
     * equal to it.
     */
    private String lastSearchContent;

    @Override
    protected String getTitleName() {
        // No title is used, because initHeadView hides the toolbar title and puts the search box
        // in its place.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_activity_klg_dictionary;
    }

    @Override
    protected void setViewAndUpdata() {
        initHeadView();
    }

    /**
     * With non-empty content the screen submits it after the first layout; with null or empty
     * content it opens history and shows the keyboard.
     */
    public static void launch(Context context, String searCHContent) {
        Intent intent = new Intent(context, DictionaryActivity.class);
        intent.putExtra("searCHContent", searCHContent);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lcdic_menu_operate, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after invalidateOptionsMenu in afterTextChanged. Empty trimmed text shows cancel,
        // hides search and the clear icon, and disconnects the current fragment. Any other text
        // shows search and the clear icon.
        menu.findItem(R.id.tv_cancle).setVisible(TextUtils.isEmpty(editText.getText().toString().trim()));
        menu.findItem(R.id.tv_search).setVisible(!TextUtils.isEmpty(editText.getText().toString().trim()));
        img_clear.setVisibility(TextUtils.isEmpty(editText.getText().toString().trim()) ? View.INVISIBLE : View.VISIBLE);
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            if (fragment != null) fragment.removeConnection();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.tv_search) {
            Log.e("xxxx", "查询");
            // Empty text still reaches enterKlgStudyByKlgCode, which then only clears the
            // suggestions.
            enterKlgStudyByKlgCode(editText.getText().toString().trim());

        } else if (itemId == R.id.tv_cancle) {
            Log.e("xxxx", "取消");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initHeadView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            //EventBus事件注册
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setFocusable(false);
        // Inflated without attaching and then added by hand, so the toolbar's layout params apply.
        View view = LayoutInflater.from(this).inflate(R.layout.lcdic_include_search_layout, mToolbar, false);


        mToolbar.addView(view);
        editText = view.findViewById(R.id.edit_text);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editText.setOnClickListener(this);


        img_clear = view.findViewById(R.id.img_clear_search);
        img_clear.setVisibility(View.GONE);
        view.findViewById(R.id.img_clear_search).setOnClickListener(this);
        // The watcher is registered before the intent text is set below, so preset content also
        // triggers a fuzzy request.
        editText.addTextChangedListener(this);


        // Any action id submits the text. Returning false leaves the default editor handling in
        // place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("aaaaaaaa", "actionId:" + actionId);
                enterKlgStudyByKlgCode(editText.getText().toString().trim());
                return false;
            }
        });
        String searCHContent = getIntent().getStringExtra("searCHContent");
        if (!TextUtils.isEmpty(searCHContent)) {
            editText.setText(searCHContent);
            editText.setSelection(searCHContent.length());
        }
        // Deferred to the first layout pass so focus, the keyboard and the fragment change happen
        // once the view is attached. The listener removes itself, so this runs only once.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String klgCode = getIntent().getStringExtra("searCHContent");
                if (TextUtils.isEmpty(klgCode)) {
                    editText.setFocusable(true);
                    //获取焦点
                    editText.requestFocus();
                    DicInputManager.getInstances(DictionaryActivity.this).showSoftInput(DictionaryActivity.this);
                    loadHistoryFragment();
                } else {
                    enterKlgStudyByKlgCode(klgCode);
                }

            }
        });

        matchContentRv = findViewById(R.id.rv_search_match_content);
        matchContentRv.setLayoutManager(new LinearLayoutManager(this));
        spannableList.clear();
        SearchKlgListAdapter searchKlgListAdapter = new SearchKlgListAdapter(spannableList);
        matchContentRv.setAdapter(searchKlgListAdapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            //EventBus事件反注册
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps within 500 ms of the last accepted action are dropped.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        int viewId = v.getId();
        if (viewId == R.id.img_clear_search) {
            // Opening history also empties the text, which clears the suggestions through
            // afterTextChanged.
            loadHistoryFragment();
        }
    }


    /**
     * 获取知识点列表
     */
    private void searchKlgCourseWare() {
        // The throttle comes first and stamps time before the other checks, so an empty or
        // repeated term still uses up the 500 ms window.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return;
        }

        if (TextUtils.equals(editText.getText().toString().trim(), lastSearchContent)) {

            return;
        }
        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        enterKlgListByKlgCode(editText.getText().toString().trim());
        DicInputManager.getInstances(DictionaryActivity.this).hideSoftInput(editText);
    }

    public void enterKlgListByKlgCode(String klgCode) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment searchKlgListFragment = SearchKlgListFragment.loadFragment(klgCode);

        // The term is used as the fragment tag.
        fragmentTransaction.replace(R.id.framelayout, searchKlgListFragment, klgCode);
        // Allowing state loss avoids an exception after the state is saved, but the change can be
        // lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The KnowledgeEnglishFragment currently shown. removeConnection is called on it before it is
     * replaced and whenever the text becomes empty.
     */
    private SubjectKnowledgeFragment fragment;

    private void enterKlgStudyByKlgCode(String klgCode) {
        // Pending suggestions are cancelled and cleared before the empty check, so even an empty
        // submit hides the list.
        if (disposable != null) disposable.dispose();
        if (matchContentRv != null && matchContentRv.getAdapter() != null) {
            spannableList.clear();
            matchContentRv.getAdapter().notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(klgCode)) {

            return;
        }
        this.lastSearchContent = klgCode;
        DicInputManager.getInstances(DictionaryActivity.this).hideSoftInput(editText);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is disconnected before the new one replaces it.
        if (fragment != null) fragment.removeConnection();
        fragment = new KnowledgeEnglishFragment();
        Bundle mArg = new Bundle();
        mArg.putString(KEY_KLGCODE, klgCode);
        mArg.putBoolean(KEY_EXPANDTRAIN, false);
        mArg.putBoolean("hideLoading", true);
        fragment.setArguments(mArg);

        fragmentTransaction.replace(R.id.framelayout, fragment, klgCode);
        fragmentTransaction.commitAllowingStateLoss();
        // Set after commit, which runs later on the main thread, so the listener is in place
        // before the fragment loads.
        fragment.setLoadDataSuccess(new SubjectKnowledgeFragment.LoadDataSuccess() {
            @Override
            public void onLoadSuccess() {

                // Skips the history save once the activity is closing.
                if (isFinishing()) return;
                try {
                    DbManager dbManager = DictionaryHelper.getDbManager();
                    if (dbManager != null) {
                        // Saves the term with the current time and an empty string.
                        dbManager.saveOrUpdate(new SearchHistory(klgCode, new Date(), ""));
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailure() {

            }

            @Override
            public void onSoundPlay() {

            }
        });
    }

    /**
     * Delivered on the main thread because it edits views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgListSearch(KlgSearchEventBean e) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        // The watcher is detached while the text is set, so choosing a result neither starts a
        // fuzzy request nor refreshes the menu.
        editText.removeTextChangedListener(this);
        editText.setText(e.getSearchContent());
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
        enterKlgStudyByKlgCode(e.getSearchContent());
    }

    private void loadHistoryFragment() {
        Log.e("pmmm", "loadHistoryFragment");
        findViewById(R.id.img_clear_search).setVisibility(View.GONE);
        // Emptying the text triggers afterTextChanged, which shows cancel, disconnects the
        // fragment and clears the suggestions.
        editText.setText("");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SearchHistoryFragment searchHistoryFragment = new SearchHistoryFragment();
        // A time-based tag gives each history load a distinct tag.
        fragmentTransaction.replace(R.id.framelayout, searchHistoryFragment, System.currentTimeMillis() + "");
        fragmentTransaction.commitAllowingStateLoss();
        lastSearchContent = "";
    }

    /**
     * The watcher stays attached here, so setText starts a fuzzy request that
     * enterKlgStudyByKlgCode disposes and clears right after.
     */
    public void searchContentFromHistroy(String content) {
        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        editText.setText(content);
        editText.setSelection(content.length());
        enterKlgStudyByKlgCode(content);
        DicInputManager.getInstances(DictionaryActivity.this).hideSoftInput(editText);
    }


    private void showSearchList(String content) {
        if (TextUtils.isEmpty(content)) {
            // Empty text cancels any pending request and empties the list without a server call.
            if (disposable != null) disposable.dispose();

            if (matchContentRv != null && matchContentRv.getAdapter() != null) {
                spannableList.clear();
                matchContentRv.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        if (disposable != null) disposable.dispose();
        // User details come from shared preferences; a missing key is sent as "".
        SharedPreferences preferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String recognitionLevel = preferences.getString("currentUserStudentRognitionLevel", "");
        String currentUserId = preferences.getString("currentUserId", "");
        String currentUserSchoolId = preferences.getString("currentUserSchoolId", "");
        String currentUserGlobalGrade = preferences.getString("currentUserGlobalGrade", "");
        // Scheduling comes from commonSchedulers, and RxLife ties the subscription to this
        // activity's lifecycle.
        disposable = Network.getJsonData(DictionaryApi.class, HttpConnectionConstants.PublicLibUrl)
                .fuzzyKnowledge(DictionaryHelper.userToken, currentUserSchoolId,
                        currentUserId, UserInfoConstants.subjectId, recognitionLevel, currentUserGlobalGrade, content, 1, 100)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<DictionaryResponse<List<String>>>() {
                    @Override
                    public void onNext(DictionaryResponse<List<String>> dictionaryResponse) {
                        super.onNext(dictionaryResponse);
                        // A negative status or empty data returns early, so the previous
                        // suggestions stay shown.
                        if (dictionaryResponse.getStatus() < 0) return;
                        if (dictionaryResponse.getData() == null || dictionaryResponse.getData().size() <= 0)
                            return;
                        loadData(dictionaryResponse.getData(), content);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void loadData(List<String> data, String searchContent) {
        if (matchContentRv != null && matchContentRv.getAdapter() != null) {
            spannableList.clear();
            for (String datum : data) {
                SpannableString spannableString = new SpannableString(datum);
                // Only the first match is coloured, ignoring case: for the entry "Apple", the
                // query "app" or "App" colours positions 0 to 3.
                if (datum.toLowerCase().contains(searchContent.toLowerCase())){
                    int start = datum.toLowerCase().indexOf(searchContent.toLowerCase());
                    // The end is derived from the query's length, so the span covers exactly the
                    // matched run.
                    int end = start + searchContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(0xFFFF6600), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableList.add(spannableString);
            }
            matchContentRv.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refreshes the menu, then updates the suggestions for the new text.
        invalidateOptionsMenu();
        showSearchList(s.toString());

    }


}
