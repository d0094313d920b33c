/*
 * Dictionary search sheet. As the user types, it queries the fuzzy-knowledge endpoint and lists
 * matching terms with the typed text highlighted. On submit it replaces the child fragment with
 * the knowledge result and records successful searches in search history. The container
 * frame_layout_dictionary holds either the history fragment or one result fragment, and each
 * switch is a replace. Typing calls showSearchList. The search button, the keyboard action, or a
 * KlgSearchEventBean posted on EventBus calls enterSearchListFragment, and the clear icon returns
 * to history. initView registers with EventBus and onDestroyView unregisters.
 */
package com.zenreren.dictionary.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.dictionary.R;
import com.zenreren.dictionary.api.DictionaryApi;
import com.zenreren.dictionary.data.model.DictionaryResponse;
import com.zenreren.dictionary.data.model.SearchHistory;
import com.zenreren.dictionary.utils.DicInputManager;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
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

public class DictionaryDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener, TextWatcher {

    private static final String TAG = "DictionaryDialog";

    /**
     * Argument keys put into the result fragment's bundle.
     */
    public static final String KEY_KLGCODE = "klgCode";
    public static final String KEY_EXPANDTRAIN = "expandTrain";
    private EditText editText;
    private RecyclerView matchContentRv;
    /**
     * Backing list shared with the suggestion adapter. It is cleared and refilled in place and
     * then followed by notifyDataSetChanged, so the adapter must keep this same list instance.
     */
    private List<Spannable> spannableList = new ArrayList<>();
    /**
     * Pending suggestion request. It is disposed before each new request or result, so a late
     * reply cannot replace newer suggestions.
     */
    private Disposable disposable;
    /**
     * Term of the result currently shown. It is reset to empty when history is shown.
     */
    private String lastSearchContent;

    /**
     * Time of the last searchKlgCourseWare call, used for its 500 ms throttle.
     */
    private long time;

    @Override
    public void initView() {

        if(rootView == null){
            Log.e("pmm","initView rootVIew is null");
        }
        // EventBus throws if the same object registers twice, so this must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        View frameLayout = rootView.findViewById(R.id.frame_layout_dictionary);

        Log.e("pmm","frame_layout_dictionary is null " + (frameLayout == null));

        rootView.findViewById(R.id.img_clear_search).setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        // Runs before the text watcher is added below, so the setText("") inside it starts no
        // suggestion request.
        loadHistoryFragment();
        editText = rootView.findViewById(R.id.edit_text);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.e("aaaaaaaa", "actionId:" + actionId);
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                enterSearchListFragment(editText.getText().toString().trim());
                return false;
            }
        });
        rootView.findViewById(R.id.tv_search).setOnClickListener(this);
        editText.addTextChangedListener(this);
        matchContentRv = (RecyclerView) rootView.findViewById(R.id.rv_search_match_content);
        matchContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list field outlives a view recreation while the adapter is new, so old entries are
        // dropped here.
        spannableList.clear();
        SearchKlgListAdapter searchAdapter = new SearchKlgListAdapter(spannableList);
        matchContentRv.setAdapter(searchAdapter);
    }


    /**
     * Shows the dialog in a new transaction tagged DictionaryDialog with an empty argument bundle.
     * search needs rootView, which exists only after the view has been created.
     */
    public static DictionaryDialog launchDictionaryDialog(FragmentManager fragmentManager) {

        DictionaryDialog dialog = new DictionaryDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager.beginTransaction(), TAG);
        return dialog;
    }

    /**
     * Returns to history. It hides the clear icon, empties the input and replaces the child with a
     * fresh SearchHistoryFragment tagged with the current time. Resetting lastSearchContent lets
     * the same term be searched again.
     */
    private void loadHistoryFragment() {
        Log.e("pmmm","loadHistoryFragment");
        rootView.findViewById(R.id.img_clear_search).setVisibility(View.GONE);
        ((EditText) rootView.findViewById(R.id.edit_text)).setText("");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        transaction.replace(R.id.frame_layout_dictionary, fragment, System.currentTimeMillis() + "");
        // Allows committing after state is saved, at the cost of losing this change if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        lastSearchContent = "";
    }

    /**
     * Searches a given term. setText fires afterTextChanged, which starts a suggestion request.
     * enterSearchListFragment then disposes that request and clears the list, so only the result
     * stays.
     */
    public void search(String content) {

        EditText editText = rootView.findViewById(R.id.edit_text);

        // Sets the static base URLs in KlgDbConstant before the result fragment is created.
        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;

        editText.setText(content);
        editText.setSelection(content.length());

        enterSearchListFragment(content);

        DicInputManager.getInstances(getContext()).hideSoftInput(editText);
    }

    /**
     * Ignores calls within 500 ms of the previous one, empty text, and the term already shown. The
     * timestamp is updated before the text checks, so a rejected call still starts a new 500 ms
     * window.
     */
    private void searchKlgCourseWare() {
        EditText editText = rootView.findViewById(R.id.edit_text);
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
        enterKlgStudyByKlgCode(editText.getText().toString().trim());
        DicInputManager.getInstances(getContext()).hideSoftInput(editText);
    }

    /**
     * Unlike enterSearchListFragment, it clears suggestions before the empty check and records no
     * history. It opens a SearchKlgListFragment instead.
     */
    private void enterKlgStudyByKlgCode(String content) {

        if (disposable != null) {
            disposable.dispose();
        }

        if (matchContentRv != null) {
            spannableList.clear();
            matchContentRv.getAdapter().notifyDataSetChanged();
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        lastSearchContent = content;

        rootView.findViewById(R.id.img_clear_search).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = SearchKlgListFragment.loadFragment(lastSearchContent);
        transaction.replace(R.id.frame_layout_dictionary, fragment, "" + content);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Opens the result for content. Empty text is ignored. Otherwise it cancels the pending
     * suggestion request, clears suggestions, hides the keyboard, shows the clear icon and
     * replaces the child with a SearchKlgFragment.
     */
    private void enterSearchListFragment(String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (disposable != null) {
            disposable.dispose();
        }

        if (matchContentRv != null) {
            spannableList.clear();
            matchContentRv.getAdapter().notifyDataSetChanged();
        }

        DicInputManager.getInstances(getContext()).hideSoftInput(editText);

        lastSearchContent = content;

        rootView.findViewById(R.id.img_clear_search).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        SearchKlgFragment fragment = new SearchKlgFragment();

        Bundle bundle = new Bundle();

        bundle.putString(KEY_KLGCODE, content);
        bundle.putBoolean(KEY_EXPANDTRAIN, false);
        bundle.putBoolean("hideLoading", true);

        fragment.setArguments(bundle);

        transaction.replace(R.id.frame_layout_dictionary, fragment, "" + content);
        transaction.commitAllowingStateLoss();

        // The listener goes on the same instance that was committed. On success the term is saved
        // with the current date and an empty meaning. Because the term is the key, a repeated
        // search only updates its date.
        fragment.setLoadDataSuccess(new SubjectKnowledgeFragment.LoadDataSuccess() {
            @Override
            public void onLoadSuccess() {
                try {
                    DbManager dbManager = DictionaryHelper.getDbManager();
                    // When DictionaryHelper gives no manager, the search is simply not recorded.
                    if (dbManager != null) {
                        dbManager.saveOrUpdate(new SearchHistory(content, new Date(), ""));
                    }
                } catch (DbException e) {
                    // A database error only prints the stack trace; the result stays on screen.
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

    @Override
    public void onClick(View v) {
        // clickTime is shared with onKlgListSearch, so a click and an event within 500 ms of each
        // other also suppress each other.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int view = v.getId();
        if (view == R.id.tv_search) {
            EditText editText = rootView.findViewById(R.id.edit_text);
            enterSearchListFragment(editText.getText().toString().trim());
        } else if (view == R.id.img_clear_search) {
            loadHistoryFragment();
        } else if (view == R.id.img_close) {
            // Allows dismissal even after state is saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Before the dialog closes, restarts the host activity's class with REORDER_TO_FRONT,
        // which brings the existing instance forward rather than creating a new one. If the
        // fragment is detached, getActivity returns null and the NullPointerException is caught
        // and logged. The dismissal still proceeds.
        try {
            FragmentActivity activity = getActivity();
            Log.i(TAG, "dialog dismiss, resume activity " + activity.getLocalClassName());
            Intent intent = new Intent(getActivity(), activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (NullPointerException e) {
            Log.i(TAG, "dialog dismiss, resume activity failed, null pointer exception occurs");
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgListSearch(KlgSearchEventBean bean) {

        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();

        editText.removeTextChangedListener(this);

        editText.setText(bean.getSearchContent());
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
        enterSearchListFragment(bean.getSearchContent());
    }

    /**
     * Empty text cancels any request and clears the list. Otherwise it cancels the previous
     * request and asks for page 1 of up to 100 matches. User, school and grade values come from
     * shared preferences and default to empty. currentUserStudentRognitionLevel is sent as
     * ExamTypeCode and currentUserGlobalGrade as GlobalGrade. RxLife ties the subscription to this
     * fragment's lifecycle.
     */
    private void showSearchList(String content) {
        Log.e("dialog", "content:" + content);
        if (TextUtils.isEmpty(content)) {

            if (disposable != null) {
                disposable.dispose();
            }

            if (matchContentRv != null) {
                spannableList.clear();
                matchContentRv.getAdapter().notifyDataSetChanged();
            }
            Log.e("dialog", "为空了:" + content);
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String globalGrade = sharedPreferences.getString("currentUserStudentRognitionLevel", "");
        String userId = sharedPreferences.getString("currentUserId", "");
        String schoolId = sharedPreferences.getString("currentUserSchoolId", "");
        String subjectGrade = sharedPreferences.getString("currentUserGlobalGrade", "");

        disposable = Network.getJsonData(DictionaryApi.class, HttpConnectionConstants.PublicLibUrl)
                .fuzzyKnowledge(DictionaryHelper.userToken, schoolId, userId,
                       UserInfoConstants.subjectId, globalGrade, subjectGrade,
                        content, 1, 100)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<DictionaryResponse<List<String>>>() {
                    @Override
                    public void onNext(@NonNull DictionaryResponse<List<String>> stringListDictionaryResponse) {
                        super.onNext(stringListDictionaryResponse);
                        // A negative status, null data or an empty list leaves the current
                        // suggestions as they are.
                        if (stringListDictionaryResponse.getStatus() >= 0) {
                            if (stringListDictionaryResponse.getData() != null && stringListDictionaryResponse.getData().size() > 0) {
                                loadData(stringListDictionaryResponse.getData(), content);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Errors go only to the base subscriber, and the list is unchanged.
                        super.onError(t);
                    }
                });

    }

    /**
     * Rebuilds the suggestion list, coloring the first occurrence of the typed text. Example:
     * content "ab" with entry "CAB" gives lowercase "cab", indexOf returns 1, so characters 1 to 3
     * are colored.
     */
    private void loadData(List<String> list, String content) {
        if (matchContentRv != null) {
            if (matchContentRv.getAdapter() != null) {
                spannableList.clear();
                // highlight the typed text case-insensitively
                String lowerContent = content.toLowerCase();
                // Entries that lack the text are still listed, just without color.
                for (String entry : list) {
                    SpannableString spannableString = new SpannableString(entry);
                    if (entry.toLowerCase().contains(lowerContent)) {
                        int start = entry.toLowerCase().indexOf(lowerContent);
                        // 0xFFFF6600 is an opaque ARGB orange. EXCLUSIVE_EXCLUSIVE keeps the span
                        // from growing when text is inserted at its edges.
                        spannableString.setSpan(new ForegroundColorSpan(0xFFFF6600), start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableList.add(spannableString);
                }

                matchContentRv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit, including a setText from code, starts a new suggestion request. Quick successive
     * edits each dispose the request before them.
     */
    @Override
    public void afterTextChanged(Editable s) {
        showSearchList(s.toString());
    }
}
