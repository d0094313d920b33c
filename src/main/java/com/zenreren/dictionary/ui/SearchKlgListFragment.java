/*
 * Fetches knowledge items whose text fuzzily matches a keyword and shows them in a RecyclerView,
 * colouring the first case-insensitive occurrence of the keyword. The keyword travels in the
 * fragment arguments under "searchContent", set by loadFragment, and is read both when building
 * the request and when highlighting. initView starts fuzzyKnowledge, which reads user and school
 * values from SharedPreferences and calls DictionaryApi. The response is routed to loadData,
 * loadEmptyKlg or the base class's failure view, and reloadData repeats the same request.
 */
package com.zenreren.dictionary.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.dictionary.R;
import com.zenreren.dictionary.api.DictionaryApi;
import com.zenreren.dictionary.data.model.DictionaryResponse;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.bean.ErrorStates;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SearchKlgListFragment extends BaseKlgFragment {


    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_fragment_klg_search_list;
    }

    @Override
    protected void initView(View view) {

        fuzzyKnowledge();
    }

    /**
     * This fragment must be created here: fuzzyKnowledge and loadData both read "searchContent"
     * from the arguments and assume it is present.
     */
    public static Fragment loadFragment(String searchContent) {
        SearchKlgListFragment knowledgeEnglishListFragment = new SearchKlgListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchContent", searchContent);
        knowledgeEnglishListFragment.setArguments(bundle);
        return knowledgeEnglishListFragment;
    }

    private void fuzzyKnowledge() {
        showLoadingProgress();
        // Missing preference keys fall back to empty strings, so the request is still sent with
        // blank values.
        SharedPreferences klgCoursewareSliderSp = this.getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String currentUserRole = klgCoursewareSliderSp.getString("currentUserStudentRognitionLevel", "");
        String currentUserSchoolId = klgCoursewareSliderSp.getString("currentUserId", "");
        String currentSchoolId = klgCoursewareSliderSp.getString("currentUserSchoolId", "");
        String grade = klgCoursewareSliderSp.getString("currentUserGlobalGrade", "");
        String subjectId = UserInfoConstants.subjectId;
        String keyWord = getArguments().getString("searchContent");
        // Arguments are positional, so their order here must match the DictionaryApi method
        // declaration. RxLife ties the subscription to this fragment's lifecycle.
        Network.getJsonData(DictionaryApi.class, HttpConnectionConstants.PublicLibUrl).fuzzyKnowledge(DictionaryHelper.userToken, currentSchoolId, currentUserSchoolId, subjectId, currentUserRole, grade, keyWord, 1, 100)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<DictionaryResponse<List<String>>>() {
                    @Override
                    public void onNext(DictionaryResponse<List<String>> listDictionaryResponse) {
                        super.onNext(listDictionaryResponse);
                        // A non-negative status counts as success, and an empty or null data list
                        // then shows the empty page instead of the list. A negative status shows
                        // the data-error state, and a thrown error shows the network-error state.
                        if (listDictionaryResponse.getStatus() >= 0) {
                            if (listDictionaryResponse.getData() != null && listDictionaryResponse.getData().size() > 0) {
                                loadData(listDictionaryResponse.getData());
                            } else {
                                loadEmptyKlg();
                            }
                        } else {
                            showFailureLoad(ErrorStates.DATAERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showFailureLoad(ErrorStates.NETERROR);
                    }
                });
    }

    /**
     * Re-issues the same request with the same keyword from the arguments.
     */
    @Override
    protected void reloadData() {
        super.reloadData();

        fuzzyKnowledge();
    }

    private void loadEmptyKlg() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // findViewById finds the ViewStub only before its first inflation, because inflating
        // replaces it in the hierarchy. Later calls skip straight to showing rl_empty.
        ViewStub inflate = ((ViewStub) convertView.findViewById(R.id.viewstub_empty));
        if (inflate != null) {
            inflate.inflate();
        }
        convertView.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_empty_page)).setText("未查询到相关内容");
    }

    private void loadData(List<String> data) {
        if (loadingView != null) {

            loadingView.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are installed on each call, replacing any previous
        // result list.
        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Spannable> list = new ArrayList<>();
        // Matching is case-insensitive: both the keyword and each item are lower-cased before
        // comparison.
        String lowerSearchContent = getArguments().getString("searchContent").toLowerCase();
        for (String content : data) {
            SpannableString spannableString = new SpannableString(content);
            if (content.toLowerCase().contains(lowerSearchContent)) {
                // Only the first occurrence is coloured. For keyword "ab" and content "Cab ab",
                // indexOf gives 1 and the span covers indices 1 to 3, the "ab" inside "Cab"; the
                // later "ab" stays plain.
                int keyStart = content.toLowerCase().indexOf(lowerSearchContent);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF6600);
                spannableString.setSpan(foregroundColorSpan, keyStart, keyStart + lowerSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Items without the keyword are still listed, just without a span.
            list.add(spannableString);
        }
        recyclerView.setAdapter(new SearchKlgListAdapter(list));
    }
}
