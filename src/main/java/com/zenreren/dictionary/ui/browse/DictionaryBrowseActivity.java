/*
 * Search screen for dictionary terms. Typing in the toolbar box fires afterTextChanged, which
 * refreshes the menu and asks the server for fuzzy matches; the matches are shown with the typed
 * text highlighted in the RecyclerView. Submitting a term (editor action, search menu item, event
 * bus event or a history pick) goes through enterKlgStudyByKlgCode. That method cancels any
 * pending match request, swaps in a KnowledgeEnglishFragment and, once it loads, records the term
 * in the local history table. Empty text or the clear icon brings back the history fragment. The
 * fields time, disposable, fragment and lastSearchContent are state shared by these paths.
 */
package com.zenreren.dictionary.ui.browse;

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
import androidx.fragment.app.FragmentManager;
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

public class DictionaryBrowseActivity extends BaseKlgActivity implements TextWatcher {


    /**
     * Timestamp in ms of the last accepted action. onClick, searchKlgCourseWare and
     * onKlgListSearch all check and set it, so an action on one path blocks the others for 500 ms.
     */
    private long time;
    private RecyclerView matchContentRv;
    /**
     * Backing list handed to the adapter in initHeadView. It is cleared and refilled in place,
     * then notifyDataSetChanged is called, rather than being reassigned.
     */
    private final List<Spannable> spannableList = new ArrayList<>();
    private static final String EXTRA_KEY_SEARCH_CONTENT = "searCHContent";
    /**
     * Argument keys for the Bundle given to KnowledgeEnglishFragment.
     */
    public static final String KEY_KLGCODE = "klgCode";
    public static final String KEY_EXPANDTRAIN = "expandTrain";
    /**
     * Last term sent to the detail view. searchKlgCourseWare ignores a repeat of it, and
     * loadHistoryFragment resets it to "" so the same term can be searched again.
     */
    private String lastSearchContent;

    private EditText editText;
    private ImageView img_clear;


    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_activity_klg_dictionary;
    }

    @Override
    protected void setViewAndUpdata() {
        initHeadView();
    }


    /**
     * @param content 搜索的内容
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, DictionaryBrowseActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_CONTENT, content);
        context.startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lcdic_menu_operate, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu from afterTextChanged and judges the trimmed text, so
     * "  " counts as empty. Empty text shows cancel, hides search and the clear icon, and cuts the
     * current detail fragment's connection. This relies on editText and img_clear already being
     * set by initHeadView.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.tv_cancle).setVisible(TextUtils.isEmpty(editText.getText().toString().trim()));
        menu.findItem(R.id.tv_search).setVisible(!TextUtils.isEmpty(editText.getText().toString().trim()));
        img_clear.setVisibility(TextUtils.isEmpty(editText.getText().toString().trim()) ? View.INVISIBLE : View.VISIBLE);

        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            if (fragment != null) {
                fragment.removeConnection();
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Search submits the trimmed text and cancel closes the screen; both still fall through to
        // super.
        if (itemId == R.id.tv_search) {
            Log.e("xxxx", "查询");
            enterKlgStudyByKlgCode(editText.getText().toString().trim());
        } else if (itemId == R.id.tv_cancle) {
            Log.e("xxxx", "取消");
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the search box inside the toolbar in place of the hidden title. The text watcher is
     * attached before the launch text is set, so a non-empty extra starts a fuzzy request straight
     * away. The one-shot layout listener then either searches that text or shows history.
     */
    private void initHeadView() {

        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.toolbar_title).setFocusable(false);


        View view = LayoutInflater.from(this).inflate(R.layout.lcdic_include_search_layout, mToolbar, false);
        mToolbar.addView(view);


        editText = view.findViewById(R.id.edit_text);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editText.setOnClickListener(this);


        img_clear = view.findViewById(R.id.img_clear_search);
        img_clear.setVisibility(View.GONE);
        view.findViewById(R.id.img_clear_search).setOnClickListener(this);

        editText.addTextChangedListener(this);

        // Any action id, Enter included, submits the trimmed text. Returning false leaves the
        // default editor handling in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                Log.e("aaaaaaaa", "actionId:" + actionId);


                enterKlgStudyByKlgCode(editText.getText().toString().trim());

                return false;
            }
        });


        final String content = getIntent().getStringExtra(EXTRA_KEY_SEARCH_CONTENT);
        if (!TextUtils.isEmpty(content)) {

            // Because the watcher is already attached, this triggers afterTextChanged and a match
            // request. The cursor is moved to the end.
            editText.setText(content);
            editText.setSelection(content.length());

        }


        // Deferred until the field has been laid out so that focus and the soft keyboard apply to
        // a visible view. It removes itself first so it runs only once.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //加载完成后移除监听
                editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final String content = getIntent().getStringExtra(EXTRA_KEY_SEARCH_CONTENT);
                // With no launch text, the box gets focus and the keyboard, and history is shown.
                // Otherwise the term is searched directly, and enterKlgStudyByKlgCode disposes the
                // match request that setText just started and clears the list.
                if (TextUtils.isEmpty(content)) {
                    editText.setFocusable(true);
                    editText.requestFocus();
                    //弹出输入法
                    DicInputManager.getInstances(DictionaryBrowseActivity.this).showSoftInput(DictionaryBrowseActivity.this);
                    loadHistoryFragment();

                } else {
                    enterKlgStudyByKlgCode(content);
                }


            }
        });

        // Holds the fuzzy-match suggestions filled by loadData.
        matchContentRv = (RecyclerView) findViewById(R.id.rv_search_match_content);
        matchContentRv.setLayoutManager(new LinearLayoutManager(this));

        spannableList.clear();

        final SearchKlgListAdapter adapter = new SearchKlgListAdapter(spannableList);

        matchContentRv.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * super runs before the 500 ms debounce. The debounce is checked before the id, so any click,
     * including one on the edit box, restarts the window. The clear icon shows history, which also
     * empties the text.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();


        if (v.getId() == R.id.img_clear_search) {
            loadHistoryFragment();
        }
    }

    /**
     * Three guards in turn: the shared debounce, empty trimmed text, and a repeat of
     * lastSearchContent. For example, with lastSearchContent "apple", the text " apple " trims to
     * an equal value and nothing happens. The KlgDbConstant URLs are set before the list opens.
     */
    private void searchKlgCourseWare() {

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
        //显示查询结果列表
        enterKlgListByKlgCode(editText.getText().toString().trim());
        //隐藏输入法
        DicInputManager.getInstances(DictionaryBrowseActivity.this).hideSoftInput(editText);
    }


    /**
     * Replaces the frame with a result list tagged by the code. commitAllowingStateLoss lets this
     * run even after state has been saved.
     */
    public void enterKlgListByKlgCode(String klgCode) {
        final FragmentManager smm = getSupportFragmentManager();
        final FragmentTransaction transaction = smm.beginTransaction();
        final Fragment fragment = SearchKlgListBrowseFragment.loadFragment(klgCode);
        transaction.replace(R.id.framelayout, fragment, klgCode);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Current detail fragment, kept so its connection can be removed before it is replaced or when
     * the text empties.
     */
    private SubjectKnowledgeFragment fragment;

    /**
     * 加载知识点详情，加载成功后记录搜索历史
     *
     * @param klgCode
     */
    private void enterKlgStudyByKlgCode(final String klgCode) {

        // The pending match request is disposed first so a late reply cannot refill the list that
        // is cleared next. This clearing happens even when klgCode is empty.
        if (disposable != null) {
            disposable.dispose();
        }
        if (matchContentRv != null && matchContentRv.getAdapter() != null) {
            spannableList.clear();
            matchContentRv.getAdapter().notifyDataSetChanged();
        }


        // An empty code stops here and leaves lastSearchContent unchanged.
        if (TextUtils.isEmpty(klgCode)) {
            return;
        }
        lastSearchContent = klgCode;
        DicInputManager.getInstances(this).hideSoftInput(editText);

        final FragmentManager smm = getSupportFragmentManager();
        final FragmentTransaction transaction = smm.beginTransaction();
        // The old fragment's connection is removed before a new fragment takes its frame.
        if (fragment != null) {
            fragment.removeConnection();
        }

        fragment = new KnowledgeEnglishFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_KLGCODE, klgCode);
        bundle.putBoolean(KEY_EXPANDTRAIN, false);
        bundle.putBoolean("hideLoading", true);

        fragment.setArguments(bundle);
        transaction.replace(R.id.framelayout, fragment, klgCode);
        transaction.commitAllowingStateLoss();


        // Set after commit; the commit runs asynchronously, so the fragment has not loaded yet
        // when the listener is attached.
        fragment.setLoadDataSuccess(new SubjectKnowledgeFragment.LoadDataSuccess() {
            @Override
            public void onLoadSuccess() {
                // Nothing is saved once the activity is finishing. History is written only on
                // success, so failed lookups are never recorded, and database errors are printed
                // and ignored.
                if (isFinishing()) {
                    return;
                }
                try {


                    final DbManager dbManager = DictionaryHelper.getDbManager();
                    if (dbManager != null) {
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
     * Delivered on the main thread and subject to the shared debounce. The watcher is detached
     * around setText so no match request or menu refresh fires, then it is reattached and the term
     * is searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgListSearch(KlgSearchEventBean bean) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();

        editText.removeTextChangedListener(this);
        editText.setText(bean.getSearchContent());
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);

        enterKlgStudyByKlgCode(bean.getSearchContent());

    }

    /**
     * 加载历史记录
     */
    private void loadHistoryFragment() {
        Log.e("pmmm", "loadHistoryFragment");

        findViewById(R.id.img_clear_search).setVisibility(View.GONE);
        editText.setText("");

        final FragmentManager smm = getSupportFragmentManager();
        final FragmentTransaction transaction = smm.beginTransaction();

        final SearchHistoryFragment fragment = new SearchHistoryFragment();
        transaction.replace(R.id.framelayout, fragment, System.currentTimeMillis() + "");
        transaction.commitAllowingStateLoss();
        lastSearchContent = "";
    }


    /**
     * content must be non-null because of content.length(). setText starts a match request, which
     * enterKlgStudyByKlgCode then disposes and clears.
     */
    public void searchContentFromHistroy(String content) {

        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        editText.setText(content);
        editText.setSelection(content.length());

        enterKlgStudyByKlgCode(content);
        //去掉输入法
        DicInputManager.getInstances(DictionaryBrowseActivity.this).hideSoftInput(editText);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The menu is invalidated before suggestions are requested. Both run on every edit, including
     * programmatic setText calls while the watcher is attached.
     */
    @Override
    public void afterTextChanged(Editable s) {
        invalidateOptionsMenu();

        showSearchList(s.toString());

    }

    @Override
    protected String getTitleName() {
        return null;
    }


    /**
     * The in-flight match request. Each new request or detail search disposes the previous one, so
     * only the latest query's reply can reach loadData.
     */
    private Disposable disposable;

    /**
     * Unlike the submit paths, the text is not trimmed here, so "  " is sent as a query. Empty
     * text cancels the request and clears the list without a network call.
     */
    private void showSearchList(String content) {

        if (TextUtils.isEmpty(content)) {

            if (disposable != null) {
                disposable.dispose();
            }

            if (matchContentRv != null && matchContentRv.getAdapter() != null) {
                spannableList.clear();
                matchContentRv.getAdapter().notifyDataSetChanged();
            }


            return;
        }

        if (disposable != null) {
            disposable.dispose();
        }

        // User context comes from preferences, with "" as the default; missing values go to the
        // server as empty strings.
        final SharedPreferences freeStudySP = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);

        String currentUserStudentRognitionLevel = freeStudySP.getString("currentUserStudentRognitionLevel", "");
        String currentUserId = freeStudySP.getString("currentUserId", "");
        String currentUserSchoolId = freeStudySP.getString("currentUserSchoolId", "");
        String currentUserGlobalGrade = freeStudySP.getString("currentUserGlobalGrade", "");

        // Asks for page 1 with up to 100 matches. The request uses common schedulers and is bound
        // to this activity's lifecycle through RxLife.
        disposable = Network.getJsonData(DictionaryApi.class, HttpConnectionConstants.PublicLibUrl)
                .fuzzyKnowledge(DictionaryHelper.userToken, currentUserSchoolId,
                        currentUserId, UserInfoConstants.subjectId, currentUserStudentRognitionLevel,
                        currentUserGlobalGrade, content, 1, 100)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<DictionaryResponse<List<String>>>() {
                    @Override
                    public void onNext(DictionaryResponse<List<String>> listResult) {
                        super.onNext(listResult);
                        // Only a non-negative status with non-empty data replaces the list. An
                        // empty or failed reply leaves the previous suggestions showing.
                        if (listResult.getStatus() >= 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                            loadData(listResult.getData(), content);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }
                });

    }

    /**
     * Highlights the first case-insensitive occurrence of the query in each word. For example,
     * query "ap" and word "Apple" give index 0, so span 0..2 colours "Ap". Words without the query
     * are added uncoloured.
     */
    private void loadData(List<String> words, String content) {
        if (matchContentRv != null && matchContentRv.getAdapter() != null) {

            spannableList.clear();

            for (String currentWord : words) {
                SpannableString spannableString = new SpannableString(currentWord);
                if (currentWord.toLowerCase().contains(content.toLowerCase())) {

                    int index = currentWord.toLowerCase().indexOf(content.toLowerCase());

                    spannableString.setSpan(new ForegroundColorSpan(0xFFFF6600), index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                spannableList.add(spannableString);
            }

            matchContentRv.getAdapter().notifyDataSetChanged();

        }
    }
}
